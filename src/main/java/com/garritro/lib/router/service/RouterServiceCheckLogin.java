/*
 * Routing provider registered at /check/login that forwards to the page named in the URL's path
 * parameter, sending the user through re-login first when they are not logged in.
 */
package com.garritro.lib.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.lib.router.RouterJumpInfo;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.Util;

/**
 * 页面跳转前需要先判断是否登录
 *
 */
@Route(path = "/check/login")
public class RouterServiceCheckLogin implements BaseRouterService {

    private final static String TAG = "RouterServiceCheckLogin";

    @Override
    public void route(String path) {
        // The target comes from the path query parameter; the incoming URL itself is only logged.
        String jumpPath = Util.getUrlParameter(path, "path");
        LogUtil.i(TAG, "process path[" + path + "] jumpPath[" + jumpPath + "]");
        if (Util.isLogin()) {
            RouterUtil.openScheme(jumpPath);
        } else {
            RouterUtil.openReloginDetailWithJump(new RouterJumpInfo(jumpPath, null));
        }
    }

    @Override
    public void init(Context context) {

    }

}
