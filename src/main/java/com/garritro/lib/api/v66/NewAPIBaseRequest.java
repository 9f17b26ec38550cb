package com.garritro.lib.api.v66;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.BaseRequestData;

/**
 * 新网关接口（v66 起）的请求基类。调用方式、报文格式与 APIBaseRequest 相同（见 APIBase），
 * 子类的地址多在 APIConfig.NEW_API_BASE 下。
 */
public abstract class NewAPIBaseRequest<T> extends APIBaseRequest<T> {

    /** 当前登录用户的ID */
    protected int getUid() {
        return BaseRequestData.getInstance().getUserId();
    }
}
