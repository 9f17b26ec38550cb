/*
 * Handles callbacks from the Xiaomi push SDK, whose PushMessageReceiver base calls the overridden
 * methods. Pass-through content goes to PushUtil.sendPushBroadcast and a clicked notification's
 * content to PushUtil.processPushMessage, both tagged "xiaomi". A successful register command
 * stores the first command argument as the client id and then calls XiaomiPushUtil.rebindClient,
 * which reads that id back from ProfileUtil. Each handler with a body ignores a null message and
 * catches every Throwable, printing its stack trace, so no failure reaches the SDK.
 */
package com.garritro.lib.third.mi.push;

import android.content.Context;
import android.text.TextUtils;

import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.PushUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaomiPushReceiver extends PushMessageReceiver {

	private static final String TAG = "XiaomiPushReceiver";

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {		
        if(message != null) {
            try {
                // The content is logged and passed on without any check for null or empty text.
                String msg = message.getContent();
                LogUtil.i(TAG, "onReceivePassThroughMessage msg[" + msg + "]");
                PushUtil.sendPushBroadcast(context, msg, "xiaomi");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if(message != null) {
            try {
                String msg = message.getContent();
                LogUtil.i(TAG, "onNotificationMessageClicked msg[" + msg + "]");
                PushUtil.processPushMessage(context, msg, "xiaomi", false);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {

	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
        if(message != null) {
            try {
                String command = message.getCommand();
                // Missing arguments leave cid and requestId null: an empty list gives both null,
                // and a one-item list gives only a cid.
                String cid = null;
                List<String> arguments = message.getCommandArguments();
                if (arguments != null && arguments.size() > 0) {
                    cid = arguments.get(0);
                }

                String requestId = null;
                if (arguments != null && arguments.size() > 1) {
                    requestId = arguments.get(1);
                }

                if ("register".equals(command)) {
                    // Any result code other than 0 is only logged, and nothing is stored.
                    if (message.getResultCode() == 0L) {
                        if(!TextUtils.isEmpty(cid)) {
                            // Storing first matters: rebindClient builds its tag and its bind
                            // request from ProfileUtil.getXiaomiPushClientId, so calling it before
                            // this line would use the old id or none.
                            ProfileUtil.setXiaomiPushClientId(context, cid);
                            XiaomiPushUtil.rebindClient(context);
                        }else{
                            LogUtil.i(TAG, "xiaomi onCommandResult cid[" + cid + "]");
                        }
                    }else{
                        LogUtil.i(TAG, "xiaomi onCommandResult getResultCode[" + message.getResultCode() + "]");
                    }
                }else{
                    // Commands other than register are only logged.
                    LogUtil.i(TAG, "xiaomi onCommandResult command[" + command + "]");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if(message != null) {
            try {
                String command = message.getCommand();

                List<String> arguments = message.getCommandArguments();
                // Same argument positions as in onCommandResult; here a successful register only
                // logs the first argument, and nothing is stored or rebound.
                String cmdArg1 = (arguments != null && arguments.size() > 0 ? arguments.get(0) : null);
                String cmdArg2 = (arguments != null && arguments.size() > 1 ? arguments.get(1) : null);

                if ("register".equals(command)) {
                    if (message.getResultCode() == 0L) {
                        String registrationId = cmdArg1;
                        LogUtil.i(TAG, "onReceiveRegisterResult registrationId[" + registrationId + "]");
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
	}
}
