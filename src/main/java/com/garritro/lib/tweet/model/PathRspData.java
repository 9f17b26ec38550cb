/*
 * Response data whose only own field, path, is exposed read-only through getPath.
 */
package com.garritro.lib.tweet.model;

import com.garritro.lib.api.BaseResponseData;

/**
 * 内容页地址
 */
public class PathRspData extends BaseResponseData {
    // 展示内容的H5页面地址
    private String path;

    public String getPath() {
        return path;
    }
}
