/*
 * Builds a logout request for the userCenter endpoint; its response type adds no fields, so only
 * what BaseResponseData holds comes back.
 */
package com.garritro.gugujiang.api.registerlogin;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 登出
 */
public class LoginOut extends NewAPIBaseRequest<LoginOut.LoginOutResponseData> {
    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/userCenter/loginOut";
    }
    public class LoginOutResponseData extends BaseResponseData {
    }
}
