/*
 * Serves a fixed list of script URLs from files bundled in the app's assets rather than from the
 * network. Each entry pairs a full-URL pattern, matching http or https and ignoring case, with an
 * asset path, the MIME type for "js" and an empty encoding. The first entry whose pattern matches
 * decides the result. If its asset cannot be opened, null is returned without trying later
 * entries, leaving the caller to move on.
 */
package com.garritro.lib.ui.view.webview.cache;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.garritro.lib.util.FileUtil;
import com.garritro.lib.util.LogUtil;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * webview缓存Asset拦截器
 */
public class WebViewCacheAssetInterceptor implements IWebViewCacheInterceptor {

    private static final String logTag = WebViewCacheAssetInterceptor.class.getSimpleName();

    /**
     * Copy-on-write list: iteration walks a snapshot, so a change to the list does not disturb a
     * loop already in progress.
     */
    private static CopyOnWriteArrayList<WebViewCacheAssetInfo> assetInfos
            = new CopyOnWriteArrayList<>(Arrays.asList(
            new WebViewCacheAssetInfo("^(http|https)://assets\\.cdn\\.example/edu/image/20180907113122/file-8f18cf4e-0bba-4e80-9717-3a670a9a7911\\.js$",
                    "webviewcache/js/file-8f18cf4e-0bba-4e80-9717-3a670a9a7911.js",
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("js"), ""),
            new WebViewCacheAssetInfo("^(http|https)://assets\\.cdn\\.example/edu/image/20180907113111/file-13d0aea9-879c-4f1a-8bc3-9224172c73f5\\.js$",
                    "webviewcache/js/file-13d0aea9-879c-4f1a-8bc3-9224172c73f5.js",
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("js"), ""),
            new WebViewCacheAssetInfo("^(http|https)://assets\\.cdn\\.example/edu/image/20180907112906/file-7fba08f0-846a-4e4b-9067-5f7914eaf0a1\\.js$",
                    "webviewcache/js/file-7fba08f0-846a-4e4b-9067-5f7914eaf0a1.js",
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("js"), ""),
            new WebViewCacheAssetInfo("^(http|https)://assets\\.cdn\\.example/edu/image/20180907113056/file-cde35f22-3c4c-40c7-8825-59888bf335f6\\.js$",
                    "webviewcache/js/file-cde35f22-3c4c-40c7-8825-59888bf335f6.js",
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("js"), "")

    ));

    private static final String assetPathPrefix = "webviewcache/js/";

    /**
     * One mapping from a URL pattern to a bundled asset, with the MIME type and encoding used to
     * build the response.
     */
    private static class WebViewCacheAssetInfo {
        String regExp;
        String assetPath;
        String mimeType;
        String encoding;

        WebViewCacheAssetInfo(String regExp, String assetPath, String mimeType, String encoding) {
            this.regExp = regExp;
            this.assetPath = assetPath;
            this.mimeType = mimeType;
            this.encoding = encoding;
        }
    }

    @Override
    public WebResourceResponse getWebResourceResponse(Context context, String url,
                                                      Map<String, String> requestHeaders) {
        WebResourceResponse webResourceResponse = null;

        for(WebViewCacheAssetInfo assetInfo : assetInfos) {
            // Pattern is compiled on every call for every entry; matches() requires the whole URL
            // to fit, not just a part of it.
            Pattern pattern = Pattern.compile(assetInfo.regExp, Pattern.CASE_INSENSITIVE);
            if(pattern.matcher(url).matches()) {
                InputStream inputStream = FileUtil.getAssetInputStream(context, assetInfo.assetPath);
                if(inputStream != null) {
                    // The stream from the asset becomes the response body.
                    webResourceResponse = new WebResourceResponse(assetInfo.mimeType, assetInfo.encoding,
                            inputStream);
                }
                // Stops at the first matching pattern even when no stream was obtained, in which
                // case the result stays null.
                break;
            }
        }

        LogUtil.i(logTag, "getWebResourceResponse url[" + url + "] webResourceResponse["
                + webResourceResponse + "]");
        return webResourceResponse;
    }
}
