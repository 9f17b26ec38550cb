package com.garritro.lib.ui.view.webview.cache;

import android.content.Context;
import android.webkit.WebResourceResponse;

import java.util.Map;

/**
 * Answers a web view request from a local cache. WebViewCacheManager asks its interceptors in
 * turn and takes the first response that is not null.
 */
public interface IWebViewCacheInterceptor {

    /**
     * @return the cached response, or null to leave the request to the next interceptor
     */
    WebResourceResponse getWebResourceResponse(Context context, String url, Map<String, String> requestHeaders);
}
