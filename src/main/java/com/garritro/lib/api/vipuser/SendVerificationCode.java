/*
 * Request that sends a verification code to a mobile number, storing the number and a dialing
 * code; its response adds no fields to BaseResponseData.
 */
package com.garritro.lib.api.vipuser;

import android.text.TextUtils;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;

/**
 * 发送手机验证码
 */
public class SendVerificationCode extends APIBaseRequest<SendVerificationCode.SendVerificationCodeResponseData> {

    private String mobile;
    private String dialCode;

    /**
     * Takes the dial code first; a non-empty one loses its first character, so "+86" becomes "86",
     * and null or empty is kept.
     */
    public SendVerificationCode(String dialCode, String mobile) {
        String code = dialCode;
        if(!TextUtils.isEmpty(dialCode)){
            code = dialCode.substring(1, dialCode.length());
        }
        this.mobile = mobile;
        this.dialCode = code;
    }

    @Override
    public String getUrl() {
        return APIConfig.VIP_BASE + "/v55/vipUser/sendVerificationCode";
    }

    public class SendVerificationCodeResponseData extends BaseResponseData{

    }
}
