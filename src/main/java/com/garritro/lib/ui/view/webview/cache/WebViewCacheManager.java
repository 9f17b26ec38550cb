/*
 * Picks a cached response for a WebView request by asking two interceptors in order, the
 * bundled-asset one first and then the disk-cache one. The first non-null response wins, and null
 * means the WebView loads normally. Interception happens only while cacheEnabled is set; the flag
 * starts from the stored profile value and setWebViewCacheEnabled both changes and persists it.
 */
package com.garritro.lib.ui.view.webview.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.Util;

import java.util.ArrayList;
import java.util.Map;

public class WebViewCacheManager {

    private static final String logTag = WebViewCacheManager.class.getSimpleName();

    private boolean cacheEnabled;

    /**
     * Order matters: the asset interceptor comes first, so bundled files are served without
     * touching the disk cache.
     */
    private ArrayList<IWebViewCacheInterceptor> interceptors = new ArrayList<>();

    public static void clearCache(Context context) {
        WebViewCacheFileInterceptor.clearCache(context);
    }

    public WebViewCacheManager() {
        interceptors.add(new WebViewCacheAssetInterceptor());
        interceptors.add(new WebViewCacheFileInterceptor());

        this.cacheEnabled = ProfileUtil.isWebViewCache();
    }

    public void setWebViewCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
        ProfileUtil.setIsWebViewCache(enabled);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        LogUtil.i(logTag, "shouldInterceptRequest request[" + request + "]");
        // The request-based path forwards the request's headers to the interceptors.
        return getInterceptedResponse(view.getContext(), request.getUrl().toString(),
                request.getRequestHeaders());
    }

    public WebResourceResponse shouldInterceptUrl(WebView view, String url) {
        LogUtil.i(logTag, "shouldInterceptRequest url[" + url + "]");
        // The URL-only path has no headers, so the interceptors receive null.
        return getInterceptedResponse(view.getContext(), url, null);
    }

    private WebResourceResponse getInterceptedResponse(Context context, String url,
                                                       Map<String, String>requestHeaders) {
        WebResourceResponse webResourceResponse = null;
        // The "http" prefix check also admits https, and it skips schemes such as data: or file:.
        if(cacheEnabled && Util.startsWithIgnoreCase(url, "http")) {
            for(IWebViewCacheInterceptor interceptor : interceptors) {
                webResourceResponse = interceptor.getWebResourceResponse(context, url, requestHeaders);
                // Stops at the first interceptor that produces a response, so later interceptors
                // are not consulted.
                if(webResourceResponse != null) {
                    break;
                }
            }
        }

        return webResourceResponse;
    }
}
