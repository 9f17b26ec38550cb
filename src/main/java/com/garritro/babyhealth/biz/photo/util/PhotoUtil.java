/*
 * Static helpers over PhotoVideoBean, plus a position callback type. isSupported returns false
 * unconditionally, and the other three methods have empty bodies, so calling them has no effect.
 */
package com.garritro.babyhealth.biz.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.garritro.babyhealth.biz.photo.model.PhotoVideoBean;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;

import java.util.List;

public class PhotoUtil {

    /**
     * Receives an int position; nothing in this class invokes it.
     */
    public interface OnDeleteCallback{
        void onDelete(int pos);
    }

    public static boolean isSupported() {
        return false;
    }

    public static void showDeleteDialog(final Context context, View container, final int pos, List<Integer> selPos, final OnDeleteCallback onDeleteCallback) {

    }

    public static void saveCover(final Context context, PhotoVideoBean photoVideo, final Bitmap coverBitmap) {

    }

    public static void trimVideo(final Context context, final PhotoVideoBean photoVideo, PLVideoEditSetting setting, PLShortVideoEditor shortVideoEditor, long trimBegin, long trimLength) {
    }
}
