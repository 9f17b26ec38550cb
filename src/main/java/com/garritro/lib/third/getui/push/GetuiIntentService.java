/*
 * Handles callbacks from the Getui push SDK's intent service. A transparent message's payload
 * bytes become a string and go to PushUtil.processPushMessage with the source "getui". A newly
 * issued client id is saved in the profile and then used by GetuiPushUtil.rebindClient to bind the
 * device, which reads the id back from the profile, so the save must come first. The other
 * callbacks are left empty.
 */
package com.garritro.lib.third.getui.push;

import android.content.Context;
import android.text.TextUtils;

import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.PushUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GetuiIntentService extends GTIntentService {

    private final static String TAG = "GetuiIntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        if (null != msg) {
            // Throwable is caught so a failing message handler is only printed and does not throw
            // out of the SDK callback.
            try {
                byte[] data = msg.getPayload();
                if (null != data) {
                    // The payload is decoded with the platform default charset, and the whole
                    // resulting text is what gets logged and processed.
                    String type = new String(data);

                    LogUtil.i(TAG, "onReceiveMessageData data[" + type + "]");
                    PushUtil.processPushMessage(context, type, "getui");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.i(TAG, "onReceiveClientId clientid[" + clientid + "]");
        // Null or empty ids are ignored, so a stored client id is never overwritten with a blank
        // one and no bind is attempted for it.
        if (!TextUtils.isEmpty(clientid)) {
            ProfileUtil.setGetuiPushClientId(context, clientid);
            GetuiPushUtil.rebindClient(context);
        }
    }

    @Override
    public void	onReceiveCommandResult(Context context, GTCmdMessage cmd) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
