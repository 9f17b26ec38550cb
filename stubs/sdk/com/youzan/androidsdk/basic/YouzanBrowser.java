// Stand-in for Youzan's YouzanBrowser (mall SDK, not served): a plain WebView that loads the page, tells the state events when a page has loaded and sets the synced token's cookie; no mall service answers here.
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsStateEvent;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {

    private final List<AbsAuthEvent> authEvents = new ArrayList<>();
    private final List<AbsStateEvent> stateEvents = new ArrayList<>();

    public YouzanBrowser(Context context) {
        super(context);
        init();
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                for (AbsStateEvent event : new ArrayList<>(stateEvents)) {
                    event.call(getContext());
                }
            }
        });
    }

    /**
     * Kept for a login request from the mall page, which no mall page makes here.
     */
    public void subscribe(AbsAuthEvent event) {
        authEvents.add(event);
    }

    public void subscribe(AbsStateEvent event) {
        stateEvents.add(event);
    }

    /**
     * Sets the token's cookie for the page shown and reloads it, so the page sees the login. Before a
     * page is shown there is no address to set it for.
     */
    public void sync(YouzanToken token) {
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager.getInstance().setCookie(url, token.getCookieKey() + "=" + token.getCookieValue());
        reload();
    }
}
