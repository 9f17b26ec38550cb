/*
 * Builds a request to change the bound phone number. The constructor takes the dial code, number
 * and SMS code, and the response gives back an int code and a message.
 */
package com.garritro.gugujiang.api.mine;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 更换绑定手机号
 */
public class UpdateMobile extends NewAPIBaseRequest<UpdateMobile.UpdateMobileResponse> {
    /**
     * These four constants form a contiguous range from 1 to 4. Only 1 carries a meaning in this
     * class; 2 to 4 are separate values with no label here.
     */
    public final static int SUCCESS = 1;//成功
    public final static int ERROR_1 = 2;
    public final static int ERROR_2 = 3;
    public final static int ERROR_3 = 4;

    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/userCenter/updateMobile";
    }

    public UpdateMobile(String dialCode, String mobile, String smsVerifyCode) {
        this.dialCode = dialCode;
        this.mobile = mobile;
        this.smsVerifyCode = smsVerifyCode;
    }

    public class UpdateMobileResponse extends BaseResponseData {

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        private int code;

        private String message;
    }

    private String dialCode;

    private String mobile;

    private String smsVerifyCode;
}
