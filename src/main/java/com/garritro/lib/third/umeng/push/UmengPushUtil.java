/*
 * Registers the device with Umeng push and binds the resulting token to the current user on the
 * server. registerPush runs registration on a background thread. A successful callback stores the
 * token through ProfileUtil and calls rebindClient, which posts a Bind request whenever the stored
 * bind tag differs from a freshly built one. The new tag is saved only when the response callback
 * reports proxy as true, so a failed bind is tried again on the next rebindClient call.
 */
package com.garritro.lib.third.umeng.push;

import android.content.Context;
import android.os.Looper;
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
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class UmengPushUtil {

    private static final String TAG = "UmengPushUtil";

    @Insert(PushUtil.class)
    public static void registerPush(final Context context, String channel) {
        try {
            final PushAgent pushAgent = PushAgent.getInstance(context);
            // Registration runs on its own minimum-priority thread. The thread prepares a Looper
            // and then calls Looper.loop(), which blocks, so the thread stays alive after
            // registering; nothing here quits its Looper.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Looper.prepare(); // 先加上，再运行
                        pushAgent.register(new IUmengRegisterCallback() {
                            @Override
                            public void onSuccess(String device_token) {
                                LogUtil.i(TAG, "youmeng register onSuccess device_token[" + device_token + "]");
                                // An empty token is logged but neither saved nor bound.
                                if (!TextUtils.isEmpty(device_token)) {
                                    ProfileUtil.setUmengPushClientId(context, device_token);
                                    rebindClient(context);
                                }
                            }

                            @Override
                            public void onFailure(String code, String desc) {
                                LogUtil.i(TAG, "youmeng register onFailure s[" + code + "]s1[" + desc + "]");
                            }
                        });
                        // Set after register() is called; it names UmengPushService as the class
                        // that handles incoming messages.
                        pushAgent.setPushIntentServiceClass(UmengPushService.class);
                        Looper.loop(); // 运行
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(PushUtil.class)
    public static void onAppStart2(Context context) {
        try {
            // Forwards to PushAgent.onAppStart for the given context, and any error is printed and
            // swallowed.
            PushAgent.getInstance(context).onAppStart();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(PushUtil.class)
    public static void rebindClient(Context context) {
        String oldTag = ProfileUtil.getUmengPushBindTag(context);
        // The tag joins the user id, the push token and today's date. For example, user 42 with
        // token abc gives "42abc" followed by the yyyy-MM-dd date. So even when the user and token
        // are unchanged, the bind is sent again once the day changes.
        String newTag = UserInforUtil.getUserId() + ProfileUtil.getUmengPushClientId(context) + DateTimeUtil.format("yyyy-MM-dd", DateTimeUtil.getCurrentTimestamp());
        LogUtil.i(TAG, "rebindClient newTag[" + newTag + "] oldTag[" + oldTag + "]");
        if (oldTag == null || !oldTag.equals(newTag)) {
            String cid = ProfileUtil.getUmengPushClientId(context);
            // Without a stored token, nothing is reported or posted and the old tag is kept.
            if (!TextUtils.isEmpty(cid)) {
                //上报push的token
                StatisticsUtil.onEvent(context, "push", "bind-umeng");
                try {
                    new Bind(cid).postInThread(new APIBase.ResponseListener() {
                        @Override
                        public void onSuccess(Object response, String url, String method, String channel, boolean proxy) {
                            handleBindResponse((APIEmptyResponseData) response, url, method, channel, proxy);
                        }

                        public void handleBindResponse(APIEmptyResponseData data, String url, String method, String channel, boolean proxy) {
                            LogUtil.i(TAG, "youmeng rebindClient send_token[" + newTag + "]");
                            // The stored tag only advances when proxy is true. Otherwise, and also
                            // in onFailure, it keeps its old value, so the next rebindClient call
                            // posts the bind again.
                            if (proxy) {
                                ProfileUtil.setUmengPushBindTag(context, newTag);
                            } else {
                                LogUtil.i(TAG, "onFailure");
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String response) {
                            LogUtil.i(TAG, "onFailure");
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                LogUtil.i(TAG, "getui rebindClient cid is null");
            }
        }
    }
}
