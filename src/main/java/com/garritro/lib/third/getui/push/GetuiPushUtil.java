/*
 * Connects the Getui push SDK to the app. registerPushService names GetuiIntentService as the
 * receiver of SDK callbacks, and initializePush starts the SDK with GetuiPushService. rebindClient
 * posts the stored client id to the server through the Bind request. Binding is limited by a tag
 * made of the user id, the client id and today's date, stored in the profile only after a
 * successful bind. A new request is therefore sent only on a new day, for a new user or client id,
 * or after an earlier bind did not succeed.
 */
package com.garritro.lib.third.getui.push;

import android.content.Context;
import android.text.TextUtils;

import com.garritro.lib.annotation.Insert;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.clienbind.Bind;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.PushUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.UserInforUtil;
import com.igexin.sdk.PushManager;

public class GetuiPushUtil {

    private final static String TAG = "GetuiPushUtil";

    @Insert(target = PushUtil.class)
    public static void registerPushService(Context context) {
        try {
            // The application context is passed rather than the caller's context, so the SDK does
            // not hold on to an Activity.
            PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GetuiIntentService.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(target = PushUtil.class)
    public static void initializePush(Context context) {
        try {
            PushManager.getInstance().initialize(context.getApplicationContext(), GetuiPushService.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定客户端
     */
    @Insert(target = PushUtil.class)
    public static void rebindClient(final Context context) {
        String oldBind = ProfileUtil.getGetuiPushBindTag(context);
        // For example, user id 123 and client id abc give "123abc" followed by today's yyyy-MM-dd
        // date, so the tag changes once per calendar day.
        final String newTag = UserInforUtil.getUserId() + ProfileUtil.getGetuiPushClientId(context)
                + DateTimeUtil.format("yyyy-MM-dd", DateTimeUtil.getCurrentTimestamp());
        LogUtil.i(TAG, "rebindClient newTag[" + newTag + "] oldTag[" + oldBind + "]");
        // A null stored tag means no bind has succeeded yet, so a request is always attempted.
        if (null == oldBind || !oldBind.equals(newTag)) {
            // 个推绑定
            final String clientId = ProfileUtil.getGetuiPushClientId(context);
            // Without a client id there is nothing to bind, so the call ends and the old tag stays
            // in place.
            if (!TextUtils.isEmpty(clientId)) {
                StatisticsUtil.onEvent(context, "push", "bind-getui");
                try {
                    new Bind(clientId).postInThread(new APIBase.ResponseListener<APIEmptyResponseData>() {
                        @Override
                        public void onSuccess(APIEmptyResponseData data, String url, String cacheKey, String optrice, boolean ok) {
                            LogUtil.i(TAG, "onSuccess newTag[" + newTag + "]");
                            if (ok) {
                                // The tag is saved only when the response reports ok, so a
                                // rejected or failed bind is tried again on the next call.
                                ProfileUtil.setGetuiPushBindTag(context, newTag);
                            } else {
                                LogUtil.i(TAG, "onFailure");
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LogUtil.i(TAG, "onFailure");
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
