/*
 * Forwards analytics calls to the TalkingData TCAgent SDK. init registers the app id and the
 * channel, and the event, pause/resume and page methods then report activity through TCAgent.
 * Every method catches any Throwable and prints its stack trace, so a failing SDK call never
 * reaches the caller.
 */
package com.garritro.lib.third.talkingdata.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garritro.lib.annotation.Insert;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.tendcloud.tenddata.TCAgent;

public class TalkingdataStatisticsUtil {

    private static final String TAG = "TalkingdataStatisticsUtil";

    /**
     * Passed as the app id to TCAgent.init and written into the init log line.
     */
    private static final String APP_ID = new String("YOUR_TALKINGDATA_APP_ID");

    @Insert(StatisticsUtil.class)
    public static void init(Context context, String channel) {
        try {
            LogUtil.i(TAG, "init channel[" + channel + "] TALKINGDATA_APP_ID[" + APP_ID + "]");
            // The google_play channel is reported to TalkingData as play.google.com; any other
            // channel, null included, is passed through unchanged.
            if(!"google_play".equals(channel)) {
                TCAgent.init(context, APP_ID, channel);
            } else {
                TCAgent.init(context, APP_ID, "play.google.com");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(StatisticsUtil.class)
    public static void onEvent(Context context, String event) {
        try {
            // Null or empty event names are dropped, with nothing sent or logged.
            if (!TextUtils.isEmpty(event)) {
                TCAgent.onEvent(context, event);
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
                // A null context falls back to the application context, but only once the event
                // name has passed the emptiness check.
                if(context == null) {
                    context = BaseApplication.getAppContext();
                }
                // An empty label picks the unlabelled overload, so a label of "" sends the same
                // call as onEvent.
                if (!TextUtils.isEmpty(label)) {
                    TCAgent.onEvent(context, event, label);
                    LogUtil.i(TAG, "onEvent[" + event + "] label[" + label + "]");
                } else {
                    TCAgent.onEvent(context, event);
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
            // The context is cast to Activity. A non-Activity context throws ClassCastException,
            // which the catch block prints and swallows.
            TCAgent.onPause((Activity) context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(StatisticsUtil.class)
    public static void onResume(Context context) {
        try {
            TCAgent.onResume((Activity) context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(StatisticsUtil.class)
    public static void onPageStart(Context context, String pageName) {
        try {
            // TCAgent takes the context along with the page name, and pageName is passed through
            // with no emptiness check.
            TCAgent.onPageStart(context, pageName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(StatisticsUtil.class)
    public static void onPageEnd(Context context, String pageName) {
        try {
            TCAgent.onPageEnd(context, pageName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



}
