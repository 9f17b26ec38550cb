/*
 * Checks every routed navigation for a login requirement before it proceeds. process lets the
 * postcard through unless the user is logged out and the target route's extra flags include 1. In
 * that case it wraps the target path and extras in a RouterJumpInfo, opens the re-login page with
 * it, and interrupts the original navigation.
 */
package com.garritro.lib.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.Util;

@Interceptor(priority = 5, name = "LoginInterceptor")
public class LoginInterceptor implements IInterceptor {

    private static final String TAG = "LoginInterceptor";

    private Context context = null;

    private boolean isNeedLogin(Postcard postcard) {
        LogUtil.i(TAG, "isNeedLogin extra[" + Integer.toBinaryString(postcard.getExtra()) + "]");
        // 标记位1表示需要登录
        return RouterUtil.hasFlag(postcard.getExtra(), 1);
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        LogUtil.i(TAG, "process postcard[" + postcard + "]");

        // Login state is tested first, so for a logged-in user isNeedLogin and its log line never
        // run.
        if (!Util.isLogin() && isNeedLogin(postcard)) {
            LogUtil.i(TAG, "process result[  被拦截 ]");
            RouterJumpInfo info = new RouterJumpInfo(postcard.getPath(), postcard.getExtras());
            RouterUtil.openReloginDetailWithJump(info);
            // Each branch makes exactly one callback call, and ARouter waits on one of them before
            // it finishes this interceptor's step.
            callback.onInterrupt(null);
        } else {
            LogUtil.i(TAG, "process result[ 通过 ]");
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
