/*
 * Decodes Base64 text, with or without a data URI header, into a Bitmap.
 */
package com.garritro.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Base64与图片的转换
 */
public class Base64Util {

    /**
     * Base64文本转图片，可带 "data:image/png;base64," 这样的前缀
     */
    public static Bitmap stringtoBitmap(String string) {
        String data = string;
        // Drops everything up to the first comma, but only for text starting with "data:".
        if (data.startsWith("data:") && data.indexOf(',') > 0) {
            data = data.substring(data.indexOf(',') + 1);
        }
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
