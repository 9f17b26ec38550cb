/*
 * API request for the YouZan store login token. getUrl gives the endpoint under the new API base,
 * and the reply is parsed into GetYouZanTokenRsp, which holds an access token and a cookie key and
 * value.
 */
package com.garritro.lib.third.youzan.api;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 获取有赞商城的登录token（当前用户由 appDevice 给出）
 */
public class GetYouZanToken extends NewAPIBaseRequest<GetYouZanToken.GetYouZanTokenRsp> {

    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/youzan/getToken";
    }

    @SuppressWarnings("serial")
    public static class GetYouZanTokenRsp extends BaseResponseData {

        private String accessToken;

        /**
         * Name of the cookie whose value is cookieValue.
         */
        private String cookieKey;

        private String cookieValue;

        public String getAccessToken() {
            return accessToken;
        }

        public String getCookieKey() {
            return cookieKey;
        }

        public String getCookieValue() {
            return cookieValue;
        }
    }
}
