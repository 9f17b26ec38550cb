/*
 * Builds a request for a share image address from the shared base URL; its response holds a single
 * string.
 */
package com.garritro.gugujiang.api.mine;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 获取分享图片地址
 */
public class GetShareImageUrl extends NewAPIBaseRequest<GetShareImageUrl.GetShareImageUrlResponse> {
    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/userCenter/getShareImageUrl";
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing GetShareImageUrl.
     */
    public class GetShareImageUrlResponse extends BaseResponseData {

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        private String shareImageUrl;
    }
}
