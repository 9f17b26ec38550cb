/*
 * Runs MediaStore queries over external images and videos. Each returns a cursor sorted newest
 * first by DATE_ADDED, which the caller must close. Also tests whether a path lies in a DCIM
 * folder.
 */
package com.garritro.lib.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * 系统媒体库查询
 */
public class MediaUtil {

    /**
     * Newest first. Rows carry DATA, DATE_TAKEN, DATE_ADDED, LATITUDE and LONGITUDE.
     */
    public static Cursor getImageQueryCursor(ContentResolver contentResolver) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN,
                MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.Media.LATITUDE,
                MediaStore.Images.Media.LONGITUDE};
        return contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
    }

    /**
     * Newest first. Rows carry DATA, DURATION, DATE_TAKEN, DATE_ADDED, LATITUDE and LONGITUDE.
     */
    public static Cursor getVideoQueryCursor(ContentResolver contentResolver) {
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.DATE_ADDED,
                MediaStore.Video.Media.LATITUDE, MediaStore.Video.Media.LONGITUDE};
        return contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");
    }

    /**
     * 是否是相机拍摄目录（DCIM 下）中的文件
     */
    public static boolean isCameraPath(String path) {
        // The match ignores case and looks for /dcim/ anywhere in the path. So
        // /storage/emulated/0/DCIM/Camera/a.jpg matches, a path ending in /DCIM without a trailing
        // slash does not, and null gives false.
        return path != null && path.toLowerCase().contains("/dcim/");
    }
}
