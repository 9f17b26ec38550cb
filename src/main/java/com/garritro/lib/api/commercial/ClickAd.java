/*
 * Request that reports an ad click with the ad number sn and its jump-model JSON to the ad click
 * path; the reply carries no data.
 */
package com.garritro.lib.api.commercial;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 上报广告点击：sn 为广告编号，skipModel 为广告跳转模型的 JSON（可为空）
 */
public class ClickAd extends NewAPIBaseRequest<APIEmptyResponseData> {

    private String sn;

    private String skipModel;

    public ClickAd(String sn, String skipModel) {
        this.sn = sn;
        this.skipModel = skipModel;
    }

    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/ad/clickAd";
    }
}
