/*
 * Posts status-bar notifications, optionally with a large icon loaded from an image address first.
 * With no image, notify posts at once. Otherwise it waits for ImageUtil and posts from the failed,
 * complete or cancelled callback, with or without the bitmap. post sets up the channel, the
 * pending intent and the sound and vibration defaults from ProfileUtil, then gives the
 * notification to NotificationManager under the given id.
 */
package com.garritro.lib.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import com.garritro.lib.R;

/**
 * 通知栏消息。声音与振动按用户的消息设置（ProfileUtil.isMessageSoundAllowed / isMessageVibrateAllowed）。
 */
public class NotificationUtil {

    private static final String TAG = "NotificationUtil";

    private static final String CHANNEL_ID = "push";

    /**
     * Posts a notification that opens contentIntent: tickerText is its title and title its text.
     * A notification with the same id replaces the earlier one. When img is given it is loaded
     * first and shown as the large icon; if it cannot be loaded the notification is posted
     * without it.
     */
    public static void notify(final Context context, final Intent contentIntent, final int flags, final String tickerText,
                              final String title, final int id, String img) {
        if (TextUtils.isEmpty(img)) {
            post(context, contentIntent, flags, tickerText, title, id, null);
            return;
        }
        // The post happens later, in the image loader's callback, so notify returns before the
        // notification appears.
        ImageUtil.loadImage(img, new ImageUtil.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, ImageUtil.LoadingFailType failType) {
                post(context, contentIntent, flags, tickerText, title, id, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                post(context, contentIntent, flags, tickerText, title, id, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                post(context, contentIntent, flags, tickerText, title, id, null);
            }

            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
            }
        });
    }

    private static void post(Context context, Intent contentIntent, int flags, String tickerText, String title,
                             int id, Bitmap largeIcon) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API level O on, a notification needs a channel. Creating an existing
                // channel id again does not fail, so every post repeats the call.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            // The id is also the request code, and FLAG_UPDATE_CURRENT replaces the extras of an
            // earlier pending intent with the same id. So each notification id opens its own
            // latest intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Lights are always on; sound and vibration are added as bits, so with both allowed
            // the value is LIGHTS|SOUND|VIBRATE.
            int defaults = Notification.DEFAULT_LIGHTS;
            if (ProfileUtil.isMessageSoundAllowed(context)) {
                defaults |= Notification.DEFAULT_SOUND;
            }
            if (ProfileUtil.isMessageVibrateAllowed(context)) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }
            // An app with no icon resource (0) falls back to the system's default app icon.
            int icon = context.getApplicationInfo().icon;
            Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                    .setTicker(tickerText)
                    .setContentTitle(tickerText)
                    .setContentText(title)
                    .setLargeIcon(largeIcon)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(defaults)
                    .build();
            // The caller's flags are ORed onto the flags the builder set, such as auto-cancel,
            // rather than replacing them.
            notification.flags |= flags;
            manager.notify(id, notification);
            LogUtil.i(TAG, "notify id[" + id + "] title[" + tickerText + "]");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
