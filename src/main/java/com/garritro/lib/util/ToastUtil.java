/*
 * Shows toasts from text or a string resource, always through the application context so the toast
 * is not tied to the calling activity. showCenterToast also moves the toast to the middle of the
 * screen.
 */
package com.garritro.lib.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.garritro.lib.sys.BaseApplication;

/**
 * Toast提示
 */
public class ToastUtil {

    public static void show(String text) {
        // This needs BaseApplication to already have its context, that is, an Application already
        // created.
        show(BaseApplication.getAppContext(), text);
    }

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context.getApplicationContext(), resId, duration).show();
    }

    /**
     * 在屏幕中间显示
     */
    public static void showCenterToast(Context context, String text) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
