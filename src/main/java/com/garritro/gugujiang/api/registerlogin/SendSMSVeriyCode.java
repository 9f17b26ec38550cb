/*
 * Builds a request for an SMS verification code for a dial code and number. Type tells the
 * purpose, bindMobile is the only named value, and the response reports leftLimitSecond.
 */
package com.garritro.gugujiang.api.registerlogin;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 发送短信验证码
 */
public class SendSMSVeriyCode extends NewAPIBaseRequest<SendSMSVeriyCode.SendSMSVeriyCodeResponse> {
    public static final String TYPE_BIND_MOBILE = "bindMobile";//绑定

    public String mobile;
    public String dialCode;
    public String type;

    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/verifyCode/sendSMSVeriyCode";
    }

    public SendSMSVeriyCode(String mobile, String dialCode, String type) {
        this.mobile = mobile;
        this.dialCode = dialCode;
        this.type = type;
    }

    public class SendSMSVeriyCodeResponse extends BaseResponseData {

        public Long getLeftLimitSecond() {
            return leftLimitSecond;
        }

        /**
         * This is a boxed Long, so it can be null, and unboxing it to long without a check throws
         * NullPointerException.
         */
        private Long leftLimitSecond;
    }
}
