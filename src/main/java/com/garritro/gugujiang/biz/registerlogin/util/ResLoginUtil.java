/*
 * Starts the network calls behind the register and login screens: sending an SMS verification
 * code, loading dial area codes, logging in by phone and logging in through a union provider. Each
 * helper builds an API request and sends its result, through an anonymous ResponseListener, back
 * to the activity that started it. The result is only delivered when that activity is of the
 * expected screen type (RegisterLoginActivity or PhoneCodeActivity). How the failure path is
 * handled differs per call, as noted on each listener.
 */
package com.garritro.gugujiang.biz.registerlogin.util;

import android.app.Activity;

import com.garritro.gugujiang.api.registerlogin.GetAreaCodes;
import com.garritro.gugujiang.api.registerlogin.GgjLogin;
import com.garritro.gugujiang.api.registerlogin.SendSMSVeriyCode;
import com.garritro.gugujiang.api.registerlogin.UnionLogin;
import com.garritro.gugujiang.biz.registerlogin.PhoneCodeActivity;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.util.StatisticsUtil;

public class ResLoginUtil {

    /**
     * The request result only matters for the resend countdown; failures and unsuccessful
     * responses are ignored without any UI feedback.
     */
    public static void sendVerifyCode(final Activity activity, String phone, String code, String type) {
        new SendSMSVeriyCode(phone, code, type).request(activity, true, new APIBase.ResponseListener() {
            @Override
            public void onSuccess(Object data, String url, String cacheKey, String msg, boolean
                    isSuccess) {
                handleSendVerifyCodeResponse((SendSMSVeriyCode.SendSMSVeriyCodeResponse) data, url,
                        cacheKey, msg, isSuccess);
            }

            public void handleSendVerifyCodeResponse(SendSMSVeriyCode
                                                             .SendSMSVeriyCodeResponse rsp,
                                                     String url,
                                                     String cacheKey, String msg, boolean
                                                             isSuccess) {
                if (!isSuccess || rsp == null) {
                    return;
                }

                // 发送获取请求正常，启动倒计时
                if (rsp.getLeftLimitSecond() > 0 && activity != null && activity instanceof
                        RegisterLoginActivity) {
                    ((RegisterLoginActivity)activity).startCountdown(rsp
                            .getLeftLimitSecond().longValue());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * Every outcome other than a successful, non-null code list shows the network error view on a
     * PhoneCodeActivity, whether it is a failed request or an empty result.
     */
    public static void loadAreaCodes(final Activity activity) {
        new GetAreaCodes().request(activity, true, new APIBase.ResponseListener() {
            @Override
            public void onSuccess(Object data, String url, String cacheKey, String msg, boolean
                    isSuccess) {
                handleAreaCodesResponse((GetAreaCodes.AreaCodesResponse) data, url,
                        cacheKey, msg, isSuccess);
            }

            public void handleAreaCodesResponse(GetAreaCodes.AreaCodesResponse rsp,
                                                String url,
                                                String cacheKey, String msg, boolean
                                                        isSuccess) {
                if (activity != null && activity instanceof PhoneCodeActivity) {
                    if (isSuccess && rsp != null && rsp.getAreaCodes() != null) {
                        ((PhoneCodeActivity)activity).updatePhoneCodes(rsp.getAreaCodes());
                    } else {
                        ((PhoneCodeActivity)activity).showNetworkError(true);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (activity != null && activity instanceof PhoneCodeActivity) {
                    ((PhoneCodeActivity)activity).showNetworkError(true);
                }
            }
        });
    }

    /**
     * Sends phone, area code and verification code to the GgjLogin API; the GgjLogin constructor
     * also takes the activity.
     */
    public static void loginByPhone(final Activity activity, String phone, String code, String
            verifyCode) {
        new GgjLogin(activity, phone, code, verifyCode).request(activity, true, new APIBase
                .ResponseListener() {
            @Override
            public void onSuccess(Object data, String url, String cacheKey, String msg, boolean
                    isSuccess) {
                handleLoginResponse((GgjLogin.GgjLoginResponse)
                        data, url, cacheKey, msg, isSuccess);
            }

            public void handleLoginResponse(GgjLogin.GgjLoginResponse rsp,
                                            String url,
                                            String cacheKey, String msg, boolean isSuccess) {
                // Unlike loginByUnion, this forwards the response without checking isSuccess or
                // null, so RegisterLoginActivity.onLoginResponse must handle a null or
                // unsuccessful response itself.
                if (activity != null && activity instanceof RegisterLoginActivity) {
                    ((RegisterLoginActivity)activity).onLoginResponse(rsp);
                } else {
                    // When the caller is not a RegisterLoginActivity the response is dropped and
                    // only the same "login" statistics event as a request failure is recorded.
                    StatisticsUtil.onEvent(activity, "login", "\u6ce8\u518c\u767b\u5f55\u5931\u8d25\u6570");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                StatisticsUtil.onEvent(activity, "login", "\u6ce8\u518c\u767b\u5f55\u5931\u8d25\u6570");
            }
        });
    }

    /**
     * The union code selects the third-party login; the response has the same GgjLoginResponse
     * type as a phone login and goes to the same activity callback.
     */
    public static void loginByUnion(final Activity activity, int unionCode) {
        new UnionLogin(unionCode).request(activity, true, new APIBase.ResponseListener() {
            @Override
            public void onSuccess(Object data, String url, String cacheKey, String msg, boolean
                    isSuccess) {
                handleUnionLoginResponse((GgjLogin.GgjLoginResponse) data, url,
                        cacheKey, msg, isSuccess);
            }

            public void handleUnionLoginResponse(GgjLogin.GgjLoginResponse rsp,
                                                 String url,
                                                 String cacheKey, String msg, boolean isSuccess) {
                // Unsuccessful or empty responses stop here, so the activity is only told about
                // usable logins.
                if (!isSuccess || rsp == null) {
                    return;
                }

                if (activity != null && activity instanceof RegisterLoginActivity) {
                    ((RegisterLoginActivity)activity).onLoginResponse(rsp);
                }
            }

            // Union login failures are ignored: no statistics event is recorded and the activity
            // is not notified.
            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

}
