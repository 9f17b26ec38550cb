/*
 * Screen that receives callbacks from WeChat by handing each incoming intent to the WeChat SDK's
 * handleIntent, with itself as the handler. It closes after logging a response, on any request, or
 * when the SDK does not take the intent.
 */
package com.garritro.lib.third.umeng.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享、授权的回调页面：交给微信SDK解析回调，收到结果后关闭
 */
public class UmengWXCallbackActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "UmengWXCallbackActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once in onCreate and reused by onNewIntent.
        api = WXAPIFactory.createWXAPI(this, ShareUtil.WEIXIN_APPID);
        // An intent that carries no WeChat callback closes the page at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the latest callback.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not served; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            LogUtil.i(TAG, "onResp type[" + resp.getType() + "] errCode[" + resp.errCode + "] errStr[" + resp.errStr + "]");
        }
        finish();
    }
}
