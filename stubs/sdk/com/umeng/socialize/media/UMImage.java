// Stand-in for Umeng share's UMImage (not served): an image to share, from a url or path, a resource, a file, a bitmap or bytes.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends UMediaObject {

    public enum CompressStyle {
        QUALITY
    }

    /**
     * Null keeps the default compression.
     */
    public CompressStyle compressStyle;

    private Object source;

    public UMImage(Context context, String urlOrPath) {
        super(urlOrPath);
        source = urlOrPath;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, File file) {
        source = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, byte[] data) {
        source = data;
    }

    @Override
    public String toString() {
        return "UMImage[" + source + "]";
    }
}
