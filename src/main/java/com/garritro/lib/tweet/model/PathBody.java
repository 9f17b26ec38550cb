/*
 * Request body that adds one ModuleParams, fixed at construction, to the base body fields.
 */
package com.garritro.lib.tweet.model;

import com.garritro.lib.api.base.APIBaseBody;

/**
 * 获取内容页地址的请求体
 */
public class PathBody extends APIBaseBody {

    private ModuleParams moduleParams;

    public PathBody(ModuleParams moduleParams) {
        this.moduleParams = moduleParams;
    }
}
