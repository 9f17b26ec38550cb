/*
 * Static hooks for each stage of app start-up and shutdown, most of them empty.
 * inApplicationInitThread starts the YouZanUtil SDK with a debug flag and the version code, and
 * inSplashOnCreateRunnable passes the splash activity to GrowingIOStatisticsUtil.
 */
package com.garritro.lib.util;

import android.app.Activity;
import android.app.Application;

import com.garritro.lib.third.growingio.GrowingIOStatisticsUtil;
import com.garritro.lib.third.youzan.YouZanUtil;

/**
 * 应用启动各阶段的初始化入口，第三方模块的初始化挂在这里
 */
public class InitUtil {

    /**
     * Application.onCreate 开始时调用，每个进程都会调用
     */
    public static void inApplicationOnCreate(Application application) {
    }

    /**
     * Application.onCreate 结束时调用，defaultProcess 表示是否主进程
     */
    public static void inApplicationOnCreate(Application application, boolean defaultProcess, String processName) {
    }

    /**
     * 主进程的初始化线程中调用
     */
    public static void inApplicationInitThread(Application application) {
        // Debug is on for every debug setting except none (case ignored); a missing setting also
        // counts as on, since "none".equalsIgnoreCase(null) is false.
        boolean isDebug = !"none".equalsIgnoreCase(Util.getPropertyValue("debug"));
        YouZanUtil.initSdk(application, isDebug, String.valueOf(Util.getAppVersionCode(application)));
    }

    public static void inApplicationOnTerminate(Application application) {
    }

    /**
     * 启动页 onCreate 时调用
     */
    public static void inSplashOnCreateRunnable(Activity activity) {
        GrowingIOStatisticsUtil.initFromActivity(activity);
    }
}
