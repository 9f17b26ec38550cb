/*
 * Reports new screenshots between start and stop. start registers two ContentObservers, on the
 * internal and the external image tables. Each change runs handleMediaChange on the main thread,
 * which reads the newest row, asks isScreenShot whether its path and time look like a fresh shot,
 * and then calls the listener. stop unregisters both observers so start can run again. The start
 * time, which filters out older pictures, and the last reported path, which drops repeats, are
 * shared across these calls.
 */
package com.garritro.lib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * 截屏监听：在 start 与 stop 之间观察系统图片库，新增的图片路径像截屏文件且是刚拍下的，就回调
 * onShot。
 */
public class ScreenShotListener {

    private static final String TAG = "ScreenShotListener";

    /**
     * These are compared with the lowercased path, so the entries are lowercase; a match on any
     * one substring is enough.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};

    /**
     * A picture added longer ago than this is an old one showing up, not a new shot.
     */
    private static final long MAX_SHOT_AGE_MS = 10 * 1000;

    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATE_ADDED};

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private OnScreenShotListener listener;

    private ContentObserver internalObserver;

    private ContentObserver externalObserver;

    private long startTime;

    /**
     * The last path passed to onShot. It survives stop and start, so the same file is not reported
     * twice in a row.
     */
    private String lastPath;

    /**
     * The observers are built on this main-looper handler, so onChange, the query and the listener
     * call all run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ScreenShotListener newInstance() {
        return new ScreenShotListener();
    }

    private ScreenShotListener() {
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void start(Context context) {
        // A second start without stop is ignored, so observers are not registered twice and
        // startTime is not moved.
        if (externalObserver != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        final ContentResolver resolver = context.getContentResolver();
        internalObserver = new MediaObserver(resolver, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver = new MediaObserver(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void stop(Context context) {
        ContentResolver resolver = context.getContentResolver();
        try {
            if (internalObserver != null) {
                resolver.unregisterContentObserver(internalObserver);
            }
            if (externalObserver != null) {
                resolver.unregisterContentObserver(externalObserver);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The fields are cleared even if unregistering threw, so a later start registers fresh
        // observers.
        internalObserver = null;
        externalObserver = null;
    }

    private void handleMediaChange(ContentResolver resolver, Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(contentUri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            // Only the newest row by DATE_ADDED is checked; an empty table or a null cursor
            // reports nothing.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
            // When a row has no DATE_TAKEN, DATE_ADDED converted to milliseconds stands in; for
            // example, 1000 s becomes 1000000 ms.
            if (dateTaken == 0) {
                // DATE_ADDED is in seconds.
                dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000;
            }
            if (isScreenShot(path, dateTaken)) {
                lastPath = path;
                LogUtil.i(TAG, "onShot path[" + path + "]");
                if (listener != null) {
                    listener.onShot(path);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A new shot: taken after start and in the last few seconds, a screenshot name, and not the
     * path already reported (the store reports one picture several times).
     */
    private boolean isScreenShot(String path, long dateTaken) {
        if (TextUtils.isEmpty(path) || path.equals(lastPath)) {
            return false;
        }
        // A picture passes only if it was taken after start and no more than 10 s ago. For
        // example, taken 4000 ms before the check it passes; taken 12000 ms before, it fails.
        if (dateTaken < startTime || System.currentTimeMillis() - dateTaken > MAX_SHOT_AGE_MS) {
            return false;
        }
        String lowerPath = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lowerPath.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private class MediaObserver extends ContentObserver {

        private final ContentResolver resolver;

        private final Uri contentUri;

        MediaObserver(ContentResolver resolver, Uri contentUri) {
            // Passing the outer handler makes onChange run on the main looper instead of the
            // binder thread.
            super(handler);
            this.resolver = resolver;
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaChange(resolver, contentUri);
        }
    }
}
