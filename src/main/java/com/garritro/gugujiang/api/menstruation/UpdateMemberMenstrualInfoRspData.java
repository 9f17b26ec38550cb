/*
 * Response data for a menstrual settings update, carrying a result code, a message and the updated
 * MemberMenstrual entity, which getMemberMenstrual returns.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.gugujiang.api.registerlogin.GgjLogin;
import com.garritro.lib.api.BaseResponseData;

public class UpdateMemberMenstrualInfoRspData extends BaseResponseData {

    private int code;
    private String message;
    private GgjLogin.MemberMenstrual entity;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public GgjLogin.MemberMenstrual getMemberMenstrual() {
        return entity;
    }

}
