package com.garritro.lib.api;

import java.io.Serializable;

/**
 * 接口返回数据基类（APIBaseResponse 的 data）
 */
@SuppressWarnings("serial")
public class BaseResponseData implements Serializable {

    /**
     * Whether the answer holds nothing to show; a request with a UIUpdateListener then shows the
     * empty view. List responses override it.
     */
    public boolean isEmpty() {
        return false;
    }
}
