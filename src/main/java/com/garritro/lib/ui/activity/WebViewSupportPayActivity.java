/*
 * Shows a payment web page and drives a PayControllerUtil on top of the WebviewActivity base.
 * onCreate builds the controller only when a pay business type and a url were supplied. The
 * WebViewFragment then reports page events through the listener callbacks, which store the
 * agreement state, pay type and coupon and pass order data to the controller. Coupon picks come
 * back through onActivityResult with request code 1000 and update both the loaded url and the
 * controller. For biz types 1 and 2, back presses first show a confirmation dialog.
 */
package com.garritro.lib.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.babyhealth.biz.pay.PayControllerUtil;
import com.garritro.babyhealth.biz.vip.util.PayUtil;
import com.garritro.lib.R;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.constants.EventContants;
import com.garritro.lib.ui.fragment.WebViewFragment;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Route(path = "/pay/web")
public class WebViewSupportPayActivity extends WebviewActivity {

    /**
     * -1 means no type, and the controller is then never built. Types 3 and 4 set the controller's
     * second constructor flag. Types 1 and 2 enable close-on-back and the back dialog, and type 4
     * changes the agreement toast.
     */
    @Autowired(name = "pay_biz_type")
    int mPayBizType = -1;

    @Autowired(name = "url")
    String mLoadUrl;

    @Autowired(name = "from")
    String mFrom;

    @Autowired(name = "couponId")
    String mCouponId;

    /**
     * Matched as a literal substring to detect and replace the coupon parameter inside mLoadUrl.
     */
    private static final String COUPON_ID_PARAM = "couponId=";

    /**
     * Updated by onBannerVisible; while it is false, which is its default, onBottomBtnClick stops
     * at the agreement toast.
     */
    private boolean agreeChecked;
    /**
     * Zero-based: onWebAction and onSkipFinished store the page's value minus one.
     */
    private int payType = 0;
    private PayControllerUtil payController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (mPayBizType != -1 && !TextUtils.isEmpty(mLoadUrl)) {
            String from = Util.getQueryParameter(mLoadUrl, "from");
            // When the url's own "from" query differs from the injected extra, it is written into
            // the intent so that initFromIntent below sees the url's value. For example, url
            // ...?from=banner with extra "home" stores "banner".
            if (!TextUtils.isEmpty(from) && !from.equals(mFrom)) {
                intent.putExtra("from", from);
            }
            payController = new PayControllerUtil(activity, mPayBizType == 3 || mPayBizType == 4,
                    null);
            payController.initFromIntent(intent, true);
        }
        // The fragment is created here, because this class overrides the base updateMaskVisibility
        // to do nothing; setRefreshEnabled must follow, since it needs webViewFragment.
        hasSmartBar();
        setRefreshEnabled(mPayBizType == 1 || mPayBizType == 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payController != null) {
            // The controller exists only when onCreate built it, hence the null check.
            payController.unregisterReceiver();
        }
    }

    /**
     * Left empty so that the base onCreate neither creates nor attaches a fragment; hasSmartBar
     * does that instead.
     */
    @Override
    public void updateMaskVisibility() {}

    public void hasSmartBar() {
        webViewFragment = WebViewFragment.newInstance(getIntent().getExtras());
        replaceFragment(R.id.body, webViewFragment);
    }

    public void loadUrl(String url) {
        if (webViewFragment != null) {
            webViewFragment.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The fragment sees every result before the coupon handling below.
        webViewFragment.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode && null != data) {
            switch (requestCode) {
                case 1000:
                    String couponId = data.getStringExtra("id");
                    // An empty id means no coupon: the url gets "0", while mCouponId, and so the
                    // controller, get null.
                    if (TextUtils.isEmpty(couponId)) {
                        couponId = "0";
                        mCouponId = null;
                    } else {
                        mCouponId = couponId;
                    }

                    if (mLoadUrl != null) {
                        // When the url has no coupon parameter yet, it is appended with
                        // Uri.Builder and the page reloads.
                        if (!mLoadUrl.contains(COUPON_ID_PARAM)) {
                            if (!TextUtils.isEmpty(couponId)) {
                                try {
                                    Uri.Builder urlBuilder = Uri.parse(mLoadUrl).buildUpon();
                                    urlBuilder.appendQueryParameter("couponId", couponId);
                                    mLoadUrl = urlBuilder.build().toString();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                loadUrl(mLoadUrl);
                            }
                        } else {
                            // When the parameter already exists, the page reloads only if the
                            // value changed; for example, couponId=12 becomes couponId=0 when the
                            // coupon is cleared. replace swaps every occurrence of that text.
                            String param = Util.getQueryParameter(mLoadUrl, "couponId");
                            if (!TextUtils.isEmpty(param) && !couponId.equals(param)) {
                                mLoadUrl = mLoadUrl.replace(COUPON_ID_PARAM + param, COUPON_ID_PARAM + couponId);
                                loadUrl(mLoadUrl);
                            }
                        }
                    }
                    if (payController != null) {
                        payController.updateCouponId(mCouponId, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes the flag to WebViewFragment.setCloseOnBack; it does nothing before the fragment
     * exists.
     */
    public void setRefreshEnabled(boolean isShowTopBar) {
        if (webViewFragment != null) {
            webViewFragment.setCloseOnBack(isShowTopBar);
        }
    }

    @Override
    public void onBannerVisible(boolean agreeChecked) {
        this.agreeChecked = agreeChecked;
    }

    @Override
    public void onBackStateChanged() {
        StatisticsUtil.onGioVippageDisplayEvent(mPayBizType);
    }

    @Override
    public void onWebAction(int payType) {
        // For example, a page value of 2 stores payType 1.
        this.payType = payType - 1;
    }

    @Override
    public void onUrlSkip(SkipModel.ToUrlInfo shareToUrl) {
        // Stores the coupon, the checkbox state (1 means checked) and the pay type. The intent's
        // "order" and "PayFrom" extras fill only an empty order code or from; they never override
        // the ToUrlInfo.
        mCouponId = shareToUrl.getCouponId();
        onBannerVisible(shareToUrl.getCheckBox() == 1);
        onWebAction(shareToUrl.getPayType());
        if (payController != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("order")) && TextUtils.isEmpty(shareToUrl.getOrderCode())) {
                shareToUrl.setOrderCode(getIntent().getStringExtra("order"));
            }
            if(!TextUtils.isEmpty(getIntent().getStringExtra("PayFrom")) && TextUtils.isEmpty(shareToUrl.getFrom())){
                shareToUrl.setFrom(getIntent().getStringExtra("PayFrom"));
            }
            payController.payWithToUrl(shareToUrl, true);
        }
    }

    @Override
    public void onSkipFinished(SkipModel.ToUrlInfo shareToUrl) {
        if (payController != null) {
            // Starts the payment with the page's parameters, then selects the pay type converted
            // to zero-based.
            payController.startPayWithParams(shareToUrl.getGoodsId(), shareToUrl.getCouponId(), shareToUrl.getPackageId(), shareToUrl.getFrom(), shareToUrl.getBizType(), true,shareToUrl.getOrderCode());
            payType = shareToUrl.getPayType() - 1;
            payController.selectPayType(payType);
        }
    }

    public void onBottomBtnClick(View v) {
        // A fast second tap is ignored.
        if (ButtonClickUtil.isFastDoubleClick(v)) {
            return;
        }
        // Without the agreement box ticked, a toast is shown and nothing is paid; type 4 uses a
        // different message.
        if (!agreeChecked) {
            if (mPayBizType == 4) {
                ToastUtil.show(activity, "\u8bf7\u786e\u5b9a\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u5c31\u8bca\u9884\u5b9a\u91d1\u89c4\u5219");
            } else {
                ToastUtil.show(activity, "\u8bf7\u786e\u5b9a\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u4f1a\u5458\u670d\u52a1\u89c4\u5219");
            }
            return;
        }

        // Statistics are sent before the stored pay type goes to the controller.
        StatisticsUtil.onEvent(activity, PayUtil.getPayFromTag(mPayBizType), EventContants.getNextStepClickStat());
        StatisticsUtil.onGioVipPageNextEvent(mPayBizType);

        if (payController != null) {
            payController.selectPayType(payType);
        }
    }

    @Override
    protected boolean isBackInterceptEnabled() {
        if (mPayBizType == 1 || mPayBizType == 2) {
            DialogUtil.showCustomAlertDialog(this, "90%的妈妈们都觉得很有用，再考虑一下呗", null, "我再想想", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    StatisticsUtil.onEvent(activity, "vip", "选择支付页继续支付");
                    DialogUtil.cancelDialog(v);
                }
            }, "去意已决", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    StatisticsUtil.onEvent(activity, "vip", "选择支付页去意已决");
                    DialogUtil.cancelDialog(v);
                    finish();
                }
            });
            return true;
        }
        return false;
    }
}
