/*
 * Request for the current member's menstrual settings at userCenter/getMemberMenstrualByMemberId;
 * the reply entity is a GgjLogin.MemberMenstrual.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.gugujiang.api.registerlogin.GgjLogin;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.ProfileUtil;

/**
 * 根据用户id获取生理期数据
 * 请求体
 */
public class GetMemberMenstrualByMemberId extends NewAPIBaseRequest<GetMemberMenstrualByMemberId.GetMemberMenstrualReponse> {

    public class GetMemberMenstrualReponse extends BaseResponseData{
        private GgjLogin.MemberMenstrual entity;

        public GgjLogin.MemberMenstrual getMemberMenstrual() {
            return entity;
        }
    }

    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/userCenter/getMemberMenstrualByMemberId";
    }

    /**
     * The id is read from ProfileUtil when the request is constructed and stored as a string, so a
     * request built before a login or a user switch carries the earlier id.
     */
    private String memberId = String.valueOf(ProfileUtil.getUserId(BaseApplication.getAppContext()));

}
