/*
 * Forwards analytics calls to the Umeng SDK. init configures UMConfigure and MobclickAgent, and
 * the event, pause/resume, page and kill-process methods then report through MobclickAgent. Every
 * method catches any Throwable and prints it, so SDK failures never propagate to callers.
 */
package com.garritro.lib.third.umeng.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.garritro.lib.annotation.Insert;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.AnalyticsConstants;

public class UmengStatisticsUtil {

    private static final String TAG = "UmengStatisticsUtil";

    @Insert(StatisticsUtil.class)
    public static void init(Context context, String channel) {
        try {
            // The app key and message secret are read through Util.getApplicationMetaData under
            // the names UMENG_APPKEY and UMENG_MESSAGE_SECRET. The channel is passed as given,
            // with no google_play renaming.
            UMConfigure.init(context, Util.getApplicationMetaData(context, "UMENG_APPKEY"), channel, UMConfigure.DEVICE_TYPE_PHONE, Util.getApplicationMetaData(context, "UMENG_MESSAGE_SECRET"));
            MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
            // Activity duration tracking is turned off here, which leaves page timing to the
            // onPageStart and onPageEnd calls below.
            MobclickAgent.openActivityDurationTrack(false);
            // Only the google_play channel clears AnalyticsConstants.CHECK_DEVICE. That is a
            // static flag, and no code here sets it back.
            if("google_play".equals(channel)) {
                AnalyticsConstants.CHECK_DEVICE = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(StatisticsUtil.class)
    public static void onEvent(Context context, String event) {
        try {
            // Null or empty event names are ignored without logging.
            if (!TextUtils.isEmpty(event)) {
                MobclickAgent.onEvent(context, event);
                LogUtil.i(TAG, "onEvent Event[" + event + "]");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(StatisticsUtil.class)
    public static void onEventWithLabel(Context context, String event, String label) {
        try {
            if (!TextUtils.isEmpty(event)) {
                // A null context is replaced by the application context once the event name is
                // known to be non-empty. An empty or null label falls back to the unlabelled
                // onEvent call.
                if(context == null) {
                    context = BaseApplication.getAppContext();
                }
                if (!TextUtils.isEmpty(label)) {
                    MobclickAgent.onEvent(context, event, label);
                    LogUtil.i(TAG, "onEvent[" + event + "] label[" + label + "]");
                } else {
                    MobclickAgent.onEvent(context, event);
                    LogUtil.i(TAG, "onEvent[" + event + "]");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(StatisticsUtil.class)
    public static void onPause(Context context) {
        try {
            MobclickAgent.onPause(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(StatisticsUtil.class)
    public static void onResume(Context context) {
        try {
            MobclickAgent.onResume(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(StatisticsUtil.class)
    public static void onPageStart(Context context, String pageName) {
        try {
            // The context argument is not used here; only pageName reaches MobclickAgent, and the
            // same holds in onPageEnd.
            MobclickAgent.onPageStart(pageName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(StatisticsUtil.class)
    public static void onPageEnd(Context context, String pageName) {
        try {
            MobclickAgent.onPageEnd(pageName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(StatisticsUtil.class)
    public static void onKillProcess(Context context) {
        try {
            // Passes the context to MobclickAgent.onKillProcess. The TalkingData helper has no
            // counterpart to this method.
            MobclickAgent.onKillProcess(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
