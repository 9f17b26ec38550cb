/*
 * Drives the purchase bar at the bottom of a goods web page. The constructor reads the goods id,
 * order id and pay-business flag from the bundle. purchase() lazily builds the GetGoodsButton
 * request and bottom view, then requests it. The response comes back through onSuccess to
 * onGoodsLoaded, which hands the bottom view to the listener once, fills it, and reports the
 * refresh. Failures and a missing network report an error through onPurchaseStateChanged(true).
 * requestGoodsButton and refreshBottomView do nothing until purchase() has run.
 */
package com.garritro.babyhealth.biz.goods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.garritro.babyhealth.biz.virtualmoney.widget.GoodsExchangeBottomView;
import com.garritro.lib.R;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.ymall.GetGoodsButton;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.view.webview.BaseWebView;
import com.garritro.lib.util.BaseBroadcastUtil;
import com.garritro.lib.util.ProfileUtil;
import com.growingio.android.sdk.agent.VdsAgent;

public class GoodsDelegate implements APIBase.ResponseListener<GetGoodsButton.GetGoodsButtonRsp> {

    /**
     * Stays null unless registerVipReceiver actually registers, which lets unregisterVipReceiver
     * skip the call.
     */
    private BroadcastReceiver vipReceiver = null;
    private GetGoodsButton goodsButton;
    private GoodsExchangeBottomView bottomView;

    private int goodsId;
    private String orderId;
    /**
     * Remembers the mode of the latest request so onGoodsLoaded can pass it on to onRefreshed.
     */
    private boolean isSilentRequest = false;
    /**
     * Set by an offline response and cleared by applyPendingPadding, so the padding script runs
     * once per offline result.
     */
    private boolean isOffline = false;
    private boolean isPayBiz = false;
    private Context context;
    private GoodsListener listener;
    private BaseWebView webView;
    /**
     * Density-independent value: for example 150 px at density 3 gives 50, which the script uses
     * as CSS px; it stays 0 when there is no bundle.
     */
    private int bottomHeight;

    public GoodsDelegate(Context context, Bundle bundle, GoodsListener listener) {
        this.context = context;
        if (bundle != null) {
            // A missing id gives 0, and every goods-specific branch below needs a positive id.
            goodsId = bundle.getInt("id", 0);
            orderId = bundle.getString("order");
            bottomHeight = (int) (context.getResources().getDimensionPixelSize(R.dimen.goods_bottom_height) / context.getResources().getDisplayMetrics().density);
            // Any value present other than -1 marks a pay flow; an absent key reads as -1.
            isPayBiz = bundle.getInt("pay_biz_type", -1) != -1;
        }
        this.listener = listener;
    }

    public boolean needsPurchase() {
        return goodsId > 0 && !isPayBiz;
    }

    public void setWebView(BaseWebView webView) {
        this.webView = webView;
    }

    public void registerVipReceiver() {
        // Registers only for a positive goods id and a user who is not VIP; otherwise the field
        // stays null.
        if (goodsId > 0 && !ProfileUtil.getIsVip(context)) {
            vipReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onVipStatusChanged();
                }
            };
            // vip支付成功
            IntentFilter filter = new IntentFilter("vip_pay_or_active_success");
            BaseBroadcastUtil.registerBroadcastReceiver(context, vipReceiver, filter);
        }
    }

    public void unregisterVipReceiver() {
        if (vipReceiver != null) {
            BaseBroadcastUtil.unregisterBroadcastReceiver(context, vipReceiver);
        }
    }

    /**
     * The request and bottom view are created once and reused on later calls. The context must be
     * a BaseActivity for the network check.
     */
    public void purchase() {
        if (goodsButton == null) {
            goodsButton = new GetGoodsButton(goodsId, orderId);
            bottomView = new GoodsExchangeBottomView(context);
        }
        if (((BaseActivity) context).checkNetworkAvailable(true)) {
            requestGoodsButton(false);
        } else if (listener != null) {
            listener.onPurchaseStateChanged(true);
        }
    }

    /**
     * Returns false while purchase() has not yet created the request. A silent request passes a
     * null context and inverts three of the boolean flags.
     */
    public boolean requestGoodsButton(boolean isSilent) {
        if (goodsButton != null) {
            isSilentRequest = isSilent;
            goodsButton.request(isSilent ? null : context, !isSilent, null, true, false, !isSilent, this);
            return true;
        }

        return false;
    }

    public void refreshBottomView() {
        // Re-requests only when the view asks for it and a purchase applies, then clears the flag
        // so repeated calls don't request again.
        if (bottomView != null && bottomView.isNeedRefresh() && needsPurchase()) {
            requestGoodsButton(true);
            bottomView.setIsNeedRefresh(false);
        }
    }

    public void applyPendingPadding() {
        if (isOffline) {
            isOffline = false;
            applyWebViewPadding();
        }
    }

    private void onVipStatusChanged() {
        if (goodsId > 0 && bottomView != null) {
            bottomView.updateVipBeanCount();
        }
    }

    private void applyWebViewPadding() {
        if (webView != null) {
            // Injects script that sets the page body's bottom padding, leaving room for the bar.
            String url = "javascript:document.body.style.paddingBottom=\"" + bottomHeight + "px\"; void 0";
            webView.loadUrl(url);
            // GrowingIO 埋点
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/garritro/lib/ui/view/webview/BaseWebView", "loadUrl",
                    "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) webView, url);
                tracked = true;
            }
            // tracked stops the same load from being reported twice when both class checks match.
            if (!tracked && VdsAgent.isRightClass("com/garritro/lib/ui/view/webview/BaseWebView", "loadUrl",
                    "(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
                VdsAgent.loadUrl((View) webView, url);
            }
        }
    }

    public void onGoodsLoaded(GetGoodsButton.GetGoodsButtonRsp response, String buttonText, String salesText, String originalPrice, boolean isVip) {
        if (response != null) {
            // isOffline is only ever set here, never cleared, until applyPendingPadding consumes
            // it.
            if (response.isOffline()) {
                isOffline = true;
            }

            if (bottomView != null) {
                // Runs only on the first response: an offline page drops the web view's ABOVE
                // rule, and the listener inserts the bar. Later responses only update its content.
                if (!bottomView.isAdded()) {
                    if (webView != null && isOffline) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                        if (params != null) {
                            params.getRules()[RelativeLayout.ABOVE] = 0;
                        }
                    }
                    if (listener != null) {
                        listener.onBottomViewAdded(bottomView);
                    }
                }
                bottomView.updateContentView(response, goodsId);
            }

            if (listener != null) {
                listener.onRefreshed(isSilentRequest);
            }
        } else {
            // A null response is handled like a failure with code 0.
            onFailure(0, null);
        }
    }

    @Override
    public void onSuccess(GetGoodsButton.GetGoodsButtonRsp rsp, String buttonText, String salesText, String originalPrice, boolean isVip) {
        onGoodsLoaded(rsp, buttonText, salesText, originalPrice, isVip);
    }

    @Override
    public void onFailure(int code, String msg) {
        // Every failure is reported as hasError true, whatever its code or message.
        if (listener != null) {
            listener.onPurchaseStateChanged(true);
        }
    }
}
