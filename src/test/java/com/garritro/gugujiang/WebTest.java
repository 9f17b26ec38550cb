package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;

import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.host.AppHost;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.ui.activity.WebviewActivity;
import com.garritro.lib.ui.view.webview.BaseWebView;
import com.garritro.lib.ui.view.webview.BaseWebViewJavaScriptInterface;
import com.garritro.lib.util.AppHttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The in-app browser and its JavaScript bridge (L-05), and the local HTTP server for web pages (L-04). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebTest {

    /**
     * Runs before each test, so the app's requests and its page URLs resolve to the backend
     * replacement.
     */
    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    /**
     * Destroys the activities that follow() started and clears ARouter, so the next test starts
     * from a fresh app.
     */
    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void agreementOpensInTheBrowserAndItsPageTalksToTheAppThroughTheBridge() {
        WebviewActivity browser = openAgreement();
        BaseWebView page = webViewOf(browser);
        // The agreement URL is loaded exactly as configured; the test at 119 also shows that it
        // carries no sign parameter.
        assertEquals(APIConfig.GUGUJIANG_REGISTER_PROTOCOL, shadowOf(page).getLastLoadedUrl());
        // Besides returning the visible texts, show writes target/screens/web-agreement.png.
        assertTrue(AppHost.show(browser, "web-agreement").contains("用户协议"));

        BaseWebViewJavaScriptInterface bridge = bridgeOf(page);
        bridge.cyt_app_setTitle("用户协议（2024版）");
        // The test thread calls the bridge directly, so the looper must run before the new title
        // can be seen in the views.
        AppHost.run(200);
        assertTrue(AppHost.visibleTexts(browser.getWindow().getDecorView()).contains("用户协议（2024版）"));

        String privacy = AppHost.server().baseUrl() + "/page/privacy";
        // The payload is nested JSON: type 104 with toUrl itself a JSON string, which unescapes to
        // {"title":"隐私政策","url":"<base>/page/privacy"}; the title and url inside become the new
        // browser's extras.
        bridge.yxy_js_app("{\"type\":104,\"toUrl\":\"{\\\"title\\\":\\\"隐私政策\\\",\\\"url\\\":\\\"" + privacy + "\\\"}\"}");
        AppHost.run(200);
        // Waits up to 3 s in real time, because AppHost notes that ARouter makes its routing
        // decisions on its own threads.
        Intent next = AppHost.nextStartedActivity(3000);
        assertNotNull("the skip model opened nothing", next);
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(privacy, next.getStringExtra("url"));
        assertEquals("隐私政策", next.getStringExtra("title"));

        // Closing the page finishes the browser activity itself.
        bridge.cyt_page_close();
        AppHost.run(200);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void pageCallsChangeTheWebViewAndTheAppAnswersThePageOnlyOnceItIsLoaded() {
        WebviewActivity browser = openAgreement();
        BaseWebView page = webViewOf(browser);
        BaseWebViewJavaScriptInterface bridge = bridgeOf(page);

        String next = AppHost.server().baseUrl() + "/page/next";
        // A jump reloads the same WebView instead of starting a new activity.
        bridge.cyt_app_jumpUrl(next);
        AppHost.run(200);
        assertEquals(next, shadowOf(page).getLastLoadedUrl());

        bridge.yxy_js_app("{\"type\":121,\"toUrl\":\"{\\\"height\\\":120}\"}");
        AppHost.run(200);
        // Type 121 takes the height in dp and converts it to px by multiplying by the density and
        // truncating; at density 2.0 the value 120 becomes a height of 240.
        assertEquals((int) (120 * browser.getResources().getDisplayMetrics().density), page.getLayoutParams().height);

        // before the page has loaded the answer waits; it is run when loading ends
        bridge.cyt_app_info();
        AppHost.run(200);
        // The info answer has not been delivered yet: the last URL is still the jump target.
        assertEquals(next, shadowOf(page).getLastLoadedUrl());
        // Reporting progress 100 through the chrome client stands in for the end of loading, which
        // releases the queued answer as a javascript: URL.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals("javascript: cyt_app_info_callback('{}')", shadowOf(page).getLastLoadedUrl());

        // The arguments are a popup type, the message, two button texts and the JavaScript
        // function that receives the choice.
        bridge.cyt_popup(2, "确定要离开吗？", "离开", "留下", "onLeave");
        AppHost.run(200);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.show(popup, "web-popup").contains("确定要离开吗？"));
        // performClick runs synchronously, so the callback URL can be checked without running the
        // looper.
        DebugSwitchTest.withText(popup.getWindow().getDecorView(), "离开").performClick();
        assertEquals("javascript: onLeave(1)", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pagesOfTheAppsOwnHostsGetTheSignedCommonParametersOthersDoNot() {
        WebviewActivity browser = openAgreement();
        assertFalse(shadowOf(webViewOf(browser)).getLastLoadedUrl().contains("sign="));

        // An external URL with a title opens a new WebviewActivity rather than loading in this
        // page.
        bridgeOf(webViewOf(browser)).cyt_open_url("活动", "https://act.vendor.example/page?id=3");
        AppHost.run(200);
        Intent intent = AppHost.nextStartedActivity(3000);
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        BaseWebView page = webViewOf(AppHost.<WebviewActivity>follow(intent));
        // The external page keeps its own query (id=3) and gains platform=android and a
        // 32-character sign; the same values are also sent as HTTP headers.
        Uri loaded = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("act.vendor.example", loaded.getHost());
        assertEquals("3", loaded.getQueryParameter("id"));
        assertEquals("android", loaded.getQueryParameter("platform"));
        assertEquals(32, loaded.getQueryParameter("sign").length());
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        assertEquals(32, headers.get("sign").length());
        assertEquals("android", headers.get("platform"));

        // A direct loadUrl that already has caller headers passes through untouched: no parameters
        // are appended, and the headers are exactly the Referer map.
        Map<String, String> referer = Collections.singletonMap("Referer", "https://act.vendor.example/");
        page.loadUrl("https://other.example.org/page?from=act.vendor.example", referer);
        assertEquals("https://other.example.org/page?from=act.vendor.example", shadowOf(page).getLastLoadedUrl());
        assertEquals(referer, shadowOf(page).getLastAdditionalHttpHeaders());
    }

    @Test
    public void aCertificateErrorOnTheAppsOwnHostsCancelsTheLoadAndHttpsPagesLoadNoHttpContent() {
        BaseWebView page = webViewOf(openAgreement());
        // HTTPS pages may not load HTTP subresources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        List<String> answers = new ArrayList<>();
        // The handler records each answer the WebViewClient gives, so the test can check that
        // exactly one decision was made.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // An untrusted-certificate error for a page on act.vendor.example, delivered straight to
        // the page's WebViewClient.
        SslCertificate certificate = new SslCertificate("act.vendor.example", "someone", "", "");
        shadowOf(page).getWebViewClient().onReceivedSslError(page, handler,
                new SslError(SslError.SSL_UNTRUSTED, certificate, "https://act.vendor.example/page"));
        // The client cancels once and never calls proceed.
        assertEquals(Collections.singletonList("cancel"), answers);
    }

    @Test
    public void localServerAnswersJsonpAndMainBringsTheAppToTheFront() throws IOException {
        // Logs in first; the test then expects /main, with callback cb, to wrap {test:true} and
        // start SplashActivity with FLAG_ACTIVITY_CLEAR_TOP.
        AppFlows.logIn("13800043001");
        assertEquals("cb({test:true})", get("/main?callbackparam=cb"));
        Intent launch = AppHost.nextStartedActivity(3000);
        assertNotNull("/main opened nothing", launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void localServerCleansTheCallbackNameAndOpensNothingForContentThisAppLacks() throws IOException {
        // With no callbackparam the wrapper name is "null". The decoded name jQuery_1.cb<alert(1)>
        // loses its < > ( ) characters and becomes jQuery_1.cbalert1. Neither request starts an
        // activity within 1 s.
        AppFlows.launch();
        assertEquals("null({test:true})", get("/knowledge?id=0"));
        assertEquals("jQuery_1.cbalert1({test:true})", get("/coup?id=12&callbackparam=jQuery_1.cb%3Calert(1)%3E"));
        assertEquals(null, AppHost.nextStartedActivity(1000));
    }

    // ---- steps

    /** the login page's agreement link opens the in-app browser */
    private static WebviewActivity openAgreement() {
        // Opens the login page and clicks its agreement link, which must start WebviewActivity
        // within 3 s.
        RegisterLoginActivity login = AppFlows.openLoginPage();
        login.findViewById(R.id.text_check_protocol).performClick();
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("the agreement link opened nothing", intent);
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        WebviewActivity browser = AppHost.follow(intent);
        // Lets the new browser's posted work, including its first page load, run before the
        // browser is returned.
        AppHost.run(300);
        return browser;
    }

    private static BaseWebView webViewOf(WebviewActivity browser) {
        return browser.findViewById(R.id.fragment_webview);
    }

    /** the object the page reaches as window.android */
    private static BaseWebViewJavaScriptInterface bridgeOf(BaseWebView page) {
        // The Robolectric shadow returns the object registered under "android"; the cast fails if
        // anything else was registered.
        return (BaseWebViewJavaScriptInterface) shadowOf(page).getJavascriptInterface("android");
    }

    /** a GET to the app's local server as a web page would send it, once the server listens */
    private static String get(String path) throws IOException {
        // Retries only on ConnectException, up to 50 times with 100 ms of looper time between
        // attempts (about 5 s), while the app's server starts. Any other IOException propagates at
        // once, and if every attempt is refused the last refusal is rethrown.
        IOException last = null;
        for (int i = 0; i < 50; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:15518" + path).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    // Reads until the end of the stream, where read returns -1.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // A reply alone could come from another process on the port, so the app's own
                    // server must also report itself alive.
                    assertTrue("127.0.0.1:15518 answers, but not from this app: another process holds the port",
                            AppHttpServer.getInstance().isAlive());
                    // The body is decoded as UTF-8.
                    return out.toString(StandardCharsets.UTF_8.name());
                }
            } catch (java.net.ConnectException e) {
                last = e;
                AppHost.run(100);
            }
        }
        throw last;
    }
}
