/*
 * Request that binds a mobile number with a verification code, carrying the number, the code and a
 * dialing code; its response exposes one url string.
 */
package com.garritro.lib.api.vipuser;

import android.text.TextUtils;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;

/**
 * 绑定手机号
 */
public class BindingMobile extends APIBaseRequest<BindingMobile.BindingMobileResponseData> {

    private String mobile;
    private String dialCode;
    private String verificationCode;

    /**
     * Argument order is mobile, code, dialCode, unlike SendVerificationCode, which takes the dial
     * code first.
     */
    public BindingMobile(String mobile, String verificationCode, String dialCode) {
        String code = dialCode;
        // A non-empty dial code loses its first character, so "+86" is stored as "86"; null or
        // empty is kept as given.
        if(!TextUtils.isEmpty(dialCode)){
            code = dialCode.substring(1, dialCode.length());
        }
        this.mobile = mobile;
        this.dialCode = code;
        this.verificationCode = verificationCode;
    }

    @Override
    public String getUrl() {
        return APIConfig.VIP_BASE + "/v55/vipUser/bindingMobile";
    }

    public class BindingMobileResponseData extends BaseResponseData{
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
