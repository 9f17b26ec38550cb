/*
 * Request that sends one type number to the push service's isOpenPush path; the reply carries no
 * data.
 */
package com.garritro.lib.api.push;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 上报推送开关：1 系统通知栏已关闭，2 应用内消息已关闭
 */
public class IsOpenPush extends NewAPIBaseRequest<APIEmptyResponseData> {

    private int type;

    public IsOpenPush(int type) {
        this.type = type;
    }

    @Override
    public String getUrl() {
        return APIConfig.NEW_PUSH_BASE + "/push/isOpenPush";
    }
}
