/*
 * Exposes two static controller entry points: starting the service only writes an info log and
 * ignores its arguments, and the support check always reports false.
 */
package com.garritro.biz.floatcontroller;

import android.content.Context;

import com.garritro.lib.util.LogUtil;

public class FloatControllerServiceUtil {

    public static void startServiceController(Context context, boolean isShow, int type) {
        LogUtil.i("FloatControllerServiceUtil", "floatControllerServiceUtil start serviceController");
    }

    public static boolean isFloatControllerSupported(Context context) {
        return false;
    }
}
