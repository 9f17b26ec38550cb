/*
 * Home-screen helpers. One maps the saved VIP flag to a member type code. The other checks whether
 * any running task returned by the system has, at its base or top, an activity class whose ARouter
 * @Route path is the home route.
 */
package com.garritro.biz.home;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.lib.router.RouterPath;
import com.garritro.lib.util.ProfileUtil;

import java.util.List;

/**
 * 首页
 * */
public class HomeUtil {

    /**
     * 会员类型：会员
     * */
    public static final int MEMBER_TYPE_VIP = 1;

    /**
     * 会员类型：非会员
     * */
    public static final int MEMBER_TYPE_NORMAL = 3;

    /**
     * 会员类型，取自本地保存的会员状态
     * */
    public static int getMemberType(Context context) {
        // Only two codes come out: 1 for a VIP and 3 for everyone else.
        return ProfileUtil.getIsVip(context) ? MEMBER_TYPE_VIP : MEMBER_TYPE_NORMAL;
    }

    /**
     * 首页（路由 /home/main 的页面）是否已在本应用的任务栈中
     * */
    public static boolean hasHomeActivity(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for all tasks. On recent platforms, the system returns only this app's own
            // tasks.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
            if (tasks != null) {
                for (ActivityManager.RunningTaskInfo task : tasks) {
                    if (isHomeActivity(task.baseActivity) || isHomeActivity(task.topActivity)) {
                        return true;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure, such as a null ActivityManager or a SecurityException, is logged, and
            // the method then reports that no home screen exists.
            throwable.printStackTrace();
        }
        return false;
    }

    private static boolean isHomeActivity(ComponentName componentName) {
        if (componentName == null) {
            return false;
        }
        try {
            // Loads the activity class by its name and reads its @Route annotation. A class
            // without the annotation is not the home screen.
            Route route = Class.forName(componentName.getClassName()).getAnnotation(Route.class);
            return route != null && RouterPath.HOME_MAIN.equals(route.path());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
