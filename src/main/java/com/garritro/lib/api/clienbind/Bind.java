/*
 * Request that sends clientId and pushType to the push service's bind path; the reply carries no
 * data.
 */
package com.garritro.lib.api.clienbind;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 绑定推送客户端ID与当前用户。pushType 为推送通道：小米传 3，个推、友盟不传（0）
 */
public class Bind extends NewAPIBaseRequest<APIEmptyResponseData> {

    private String clientId;

    private int pushType;

    /**
     * pushType keeps its default of 0 here.
     */
    public Bind(String clientId) {
        this.clientId = clientId;
    }

    public Bind(String clientId, int pushType) {
        this.clientId = clientId;
        this.pushType = pushType;
    }

    @Override
    public String getUrl() {
        return APIConfig.NEW_PUSH_BASE + "/push/bind";
    }
}
