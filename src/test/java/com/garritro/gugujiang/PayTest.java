/*
 * Exercises three ways into paying while the test server never completes a payment: a type 137
 * skip model, a web page calling the bridge's cyt_pay, and RouterUtil.openPayOri followed by
 * WeChat pay callbacks. Each path reaches PayActivity, and each test ends by checking that
 * VipUtil.isVipUser is still false. next checks the class of the next started activity, and hosts
 * are pointed at the server before each test and reset after.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import com.garritro.biz.pay.PayActivity;
import com.garritro.biz.vip.VipUtil;
import com.garritro.gugujiang.wxapi.WXPayEntryActivity;
import com.garritro.host.AppHost;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.activity.SchemeFilterActivity;
import com.garritro.lib.ui.activity.WebviewActivity;
import com.garritro.lib.ui.view.webview.BaseWebViewJavaScriptInterface;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Paid products (L-06): billing answers unpaid, so nothing is bought and the VIP state stays off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void payLinkShowsThatBuyingIsNotAvailableAndNoVipIsMade() {
        AppFlows.logIn("13800054001");
        // Three levels of escaping: once placed in the skip model below and parsed, toUrl is a
        // JSON string whose bizArgs is itself a JSON string holding productNo "VIP" and proPkgId
        // 3.
        String control = "{\\\"bizArgs\\\":\\\"{\\\\\\\"productNo\\\\\\\":\\\\\\\"VIP\\\\\\\",\\\\\\\"proPkgId\\\\\\\":3}\\\"}";
        AppHost.follow(new Intent(RuntimeEnvironment.getApplication(), SchemeFilterActivity.class)
                .putExtra("skipmodel", "{\"type\":137,\"toUrl\":\"" + control + "\"}"));
        Activity pay = AppHost.follow(next(PayActivity.class));
        AppHost.run(1500);
        List<String> texts = AppHost.show(pay, "pay-not-available");
        // The order confirmation request reaches the server, but the page shows the server error
        // text.
        assertTrue(texts.toString(), texts.contains(pay.getString(R.string.server_error)));
        assertTrue(AppHost.server().requestLog().toString().contains("pay/getConfirmOrder"));
        assertFalse(VipUtil.isVipUser(pay));
    }

    @Test
    public void webPagePurchaseOffersWeChatAndAlipayAndNeitherPays() {
        AppFlows.logIn("13800054002");
        // A deep link to /web/open with a title and the encoded page address; SchemeFilterActivity
        // starts WebviewActivity.
        Activity web = AppHost.follow(new Intent(RuntimeEnvironment.getApplication(), SchemeFilterActivity.class)
                .setData(Uri.parse(RouterUtil.SCHEME_HOST + "/web/open?title=vip&url="
                        + Uri.encode(AppHost.server().baseUrl() + "/page/vip"))));
        web = AppHost.follow(next(WebviewActivity.class));
        WebView page = TweetTest.firstOf(web.getWindow().getDecorView(), WebView.class);
        // the page's script calls the bridge: buy package 5 (biz type 2)
        ((BaseWebViewJavaScriptInterface) shadowOf(page).getJavascriptInterface("android")).cyt_pay(2, 5);
        AppHost.run(300);
        Intent payIntent = next(PayActivity.class);
        // The package id from the bridge call arrives as pay_id.
        assertEquals(5, payIntent.getIntExtra("pay_id", 0));
        Activity pay = AppHost.follow(payIntent);
        AppHost.show(pay, "pay-choose");

        // Paying before any pay type is tapped ends in the toast that WeChat is not installed.
        pay.findViewById(R.id.pay_ok).performClick();
        AppHost.run(300);
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());

        ListView types = pay.findViewById(R.id.pay_type_list);
        // Picking row 1 and paying sends the Alipay order request, yet the pay page stays open and
        // no VIP is made.
        types.performItemClick(types.getChildAt(1), 1, 1);
        AppHost.run(600);
        pay.findViewById(R.id.pay_ok).performClick();
        AppHost.run(1500);
        assertTrue(AppHost.server().requestLog().toString().contains("aliPay/getOrderInfo"));
        assertFalse(pay.isFinishing());
        assertFalse(VipUtil.isVipUser(pay));
    }

    @Test
    public void weChatPayAnswerReachesTheOpenPayPageOnce() {
        AppFlows.logIn("13800054003");
        RouterUtil.openPayOri(0, 2, 5, "web", null, null);
        Activity pay = AppHost.follow(next(PayActivity.class));
        // A failed WeChat answer: the callback activity finishes and toasts its errStr.
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        failed.errStr = "签名错误";
        failed.prepayId = "wx-prepay-1";
        Activity callback = AppHost.follow(ShareTest.weChatCallback(WXPayEntryActivity.class, failed));
        AppHost.run(300);
        assertTrue(callback.isFinishing());
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
        // The same answer delivered again shows no further toast, so it reaches the pay page only
        // once.
        int toasts = ShadowToast.shownToastCount();
        AppHost.follow(ShareTest.weChatCallback(WXPayEntryActivity.class, failed));
        AppHost.run(300);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(VipUtil.isVipUser(pay));
    }

    // ---- steps

    private static Intent next(Class<? extends Activity> expected) {
        // Waits up to 5000 ms and fails unless an activity of the expected class was started.
        Intent next = AppHost.nextStartedActivity(5000);
        assertNotNull("nothing was opened", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
