/*
 * Contract for routing providers that handle one URL string each.
 */
package com.garritro.lib.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 页面跳转服务
 *
 */
public interface BaseRouterService extends IProvider {

    void route(String url);
}
