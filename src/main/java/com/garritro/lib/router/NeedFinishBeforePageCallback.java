/*
 * Navigation callback that can close the page a navigation was started from. It acts only once
 * ARouter reports that the target was opened. Found, lost and interrupted navigations do nothing,
 * so the starting page stays open when the target is missing or an interceptor such as the login
 * check stops it.
 */
package com.garritro.lib.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.garritro.lib.util.LogUtil;

public class NeedFinishBeforePageCallback implements NavigationCallback {

    private static final String TAG  = "NeedFinishBeforePageCallback";

    private Context context;

    private boolean isNeedFinish;

    public NeedFinishBeforePageCallback(Context context, boolean isNeedFinish) {
        this.context = context;
        this.isNeedFinish = isNeedFinish;
    }

    /**
     * 跳转到下个页面后finish当前页
     */
    @Override
    public void onArrival(Postcard postcard) {
        LogUtil.i(TAG, "onArrival mContext[" + this.context + "] isNeedFinish[" + isNeedFinish + "]");
        // A null context skips the finish. When isNeedFinish is true the context must be an
        // Activity, because any other context fails the cast.
        if (this.context != null && isNeedFinish) {
            ((Activity)this.context).finish();
        }
    }

    @Override
    public void onFound(Postcard postcard) {

    }

    @Override
    public void onLost(Postcard postcard) {

    }

    @Override
    public void onInterrupt(Postcard postcard) {

    }
}
