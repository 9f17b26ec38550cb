/*
 * Builds a request for area codes, sent to the verifyCode path rather than userCenter; the
 * response returns the codes as one String, not a parsed list.
 */
package com.garritro.gugujiang.api.registerlogin;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 获取区域代码列表
 */
public class GetAreaCodes extends NewAPIBaseRequest<GetAreaCodes.AreaCodesResponse> {

    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/verifyCode/getAreaCodes";
    }

    public class AreaCodesResponse extends BaseResponseData {

        public String getAreaCodes() {
            return areaCodes;
        }

        private String areaCodes;
    }
}
