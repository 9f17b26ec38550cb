/*
 * Receives payment results from the WeChat SDK, turns each into an app broadcast and then closes
 * itself. onCreate and onNewIntent both pass the current intent to the IWXAPI handler, which calls
 * back onResp. onResp drops a repeat of the same prepay id that arrives within two seconds of the
 * last broadcast, using two static fields shared by every instance of this activity. A null
 * response is still broadcast, as failure code -1.
 */
package com.garritro.gugujiang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.util.GugujiangBroadcastUtil;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ShareUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    public static final String appId = ShareUtil.WEIXIN_APPID;

    private IWXAPI api;

    /**
     * Static, so the repeat check still works when a new activity instance receives the duplicate.
     */
    private static String lastPrepayId;

    private static long lastPayTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // The intent is replaced first so that later getIntent calls see the new payment result,
        // not the one that started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses matter here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (null != resp) {
            LogUtil.i(TAG, "onResp this[" + this + "] resp[" + resp + "] errCode[" + resp.errCode + "] errStr[" + resp.errStr + "] transaction[" + resp.transaction + "]");
            // 5: pay response type
            if (resp.getType() == 5) {
                boolean isBroadcast = true;
                if (resp instanceof PayResp) {
                    PayResp payResp = (PayResp) resp;
                    long ts = DateTimeUtil.getCurrentTimestamp();
                    LogUtil.i(TAG, "onResp prepayId[" + payResp.prepayId + "] returnKey[" + payResp.returnKey + "] extData[" + payResp.extData + "] time[" + (ts - lastPayTime) + "]");
                    // skip a repeated response for the same prepay id within 2 seconds
                    if (Util.stringEquals(lastPrepayId, payResp.prepayId) && Math.abs(ts - lastPayTime) < 2000L) {
                        isBroadcast = false;
                    }
                    // The prepay id is recorded even when the broadcast is skipped, but
                    // lastPayTime moves only on a broadcast, so the two-second window counts from
                    // the last real send: a send at t=1000 suppresses a repeat at 2500 (gap 1500)
                    // but lets one at 3100 through (gap 2100).
                    lastPrepayId = payResp.prepayId;
                }

                LogUtil.i(TAG, "onResp isBroadcast[" + isBroadcast + "]");
                if (isBroadcast) {
                    GugujiangBroadcastUtil.sendBroadcastPayResult(this, resp.errCode, resp.errStr, resp.transaction);
                    lastPayTime = DateTimeUtil.getCurrentTimestamp();
                }
            }
        } else {
            GugujiangBroadcastUtil.sendBroadcastPayResult(this, -1, "支付失败", "");
        }
        // The activity finishes on every path, whether or not a broadcast was sent.
        this.finish();
    }
}
