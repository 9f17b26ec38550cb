/*
 * Builds a request for a member's profile. getUrl names the userCenter endpoint, and the response
 * type holds one GgjLogin.Member, read through getMember.
 */
package com.garritro.gugujiang.api.mine;

import com.garritro.gugujiang.api.registerlogin.GgjLogin;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

import java.io.Serializable;

/**
 * 获取用户信息
 */
public class GetMemberById extends NewAPIBaseRequest<GetMemberById.GetMemberByIdResponse>implements Serializable {
    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/userCenter/getMemberById";
    }

    public static class GetMemberByIdResponse extends BaseResponseData {

        /**
         * Read only through getMember, and it stays null unless something fills it.
         */
        private GgjLogin.Member entity;

        public GgjLogin.Member getMember() {
            return entity;
        }
    }

}
