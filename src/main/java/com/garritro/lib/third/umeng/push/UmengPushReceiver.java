/*
 * Receives the app's own push broadcast, whose action is the package name plus ".umengpush". It
 * logs the Message and PushType string extras and hands them to PushUtil.processPushMessage.
 */
package com.garritro.lib.third.umeng.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.PushUtil;

public class UmengPushReceiver extends BroadcastReceiver {

    private static final String TAG = "UmengPushReceiver";

    /**
     * Computed once when the class loads, so BaseApplication.getAppContext() must already return a
     * context by then.
     */
    private static final String ACTION_UMENG_PUSH = BaseApplication.getAppContext().getPackageName() + ".umengpush";

    public static final String MESSAGE_KEY = "Message";
    public static final String PUSH_TYPE_KEY = "PushType";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(ACTION_UMENG_PUSH.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            // Intents without extras are ignored. A missing key gives a null msg or pushType,
            // which is still forwarded.
            if(bundle != null) {
                String msg = bundle.getString(MESSAGE_KEY);
                String pushType = bundle.getString(PUSH_TYPE_KEY);
                LogUtil.i(TAG, "onReceive message[" + msg + "] pushType[" + pushType + "]");
                PushUtil.processPushMessage(context, msg, pushType);
            }
        }
    }
}
