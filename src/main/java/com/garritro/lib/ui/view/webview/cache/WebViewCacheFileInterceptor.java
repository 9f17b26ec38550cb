/*
 * Caches web resources on disk through a DownloadManager limited to 100 * 1024 * 1024 =
 * 104,857,600 bytes. Two URL rules are tried in order. One already requires a listed file
 * extension at the end of the URL, and the other matches a whole host and then checks the
 * extension parsed from the URL. The first rule that fully passes calls fetchResponse, which
 * fetches synchronously and wraps the OkHttp body stream as a WebResourceResponse. clearCache
 * removes the cache directory from the app's cache folder.
 */
package com.garritro.lib.ui.view.webview.cache;

import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceResponse;

import com.garritro.lib.download.DownloadManager;
import com.garritro.lib.util.FileUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.UrlUtil;
import com.garritro.lib.util.Util;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import okhttp3.Response;

/**
 * webview缓存文件拦截器
 */
public class WebViewCacheFileInterceptor implements IWebViewCacheInterceptor {

    private static final String logTag = WebViewCacheFileInterceptor.class.getSimpleName();

    private static final String CACHE_DIR = "webviewcache";

    /**
     * Used both for the regex alternation in the first rule and by checkExtension. It must stay
     * declared above fileInfos, because static fields are initialized in order and
     * buildExtensionRegex reads this list.
     */
    private static final CopyOnWriteArrayList<String>cacheExtensions = new CopyOnWriteArrayList<>(Arrays.asList(
            "js", "icon", "css", "png", "svg",
            "jpg", "jpeg", "gif", "bmp", "ttf", "woff", "woff2", "otf",
            "eot", "svg", "xml", "swf", "txt", "text", "conf", "webp"));

    /**
     * The first rule sets isCheckExtension to false because its regex already ends in the
     * extension group; the second matches any path on its host and so needs the separate check.
     */
    private static final CopyOnWriteArrayList<WebViewCacheFileInfo> fileInfos
            = new CopyOnWriteArrayList<>(Arrays.asList(
                    new WebViewCacheFileInfo("^(http|https)://(devweb|devwap2|devwap|testweb|testwap2|testwap|preweb|prewap2|prewap|web|wap2|wap)\\.webapp\\.example/(app-view|app-h5|app-active-web|app-edu-web)[\\s\\S]*\\.(" + buildExtensionRegex() + ")$", false),
                    new WebViewCacheFileInfo("^(http|https)://assets\\.cdn\\.example/[\\s\\S]*", true)));

    private DownloadManager downloadManager;

    public WebViewCacheFileInterceptor() {
        try {
            // If construction throws, downloadManager stays null; the NullPointerException in
            // fetchResponse is then caught, and every lookup yields null.
            downloadManager = new DownloadManager(CACHE_DIR, 100 * 1024 * 1024);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static class WebViewCacheFileInfo {
        String regExp;
        boolean isCheckExtension;

        WebViewCacheFileInfo(String regExp, boolean isCheckExtension) {
            this.regExp = regExp;
            this.isCheckExtension = isCheckExtension;
        }

        @Override
        public String toString() {
            return "[mIsCheckExtension[" + isCheckExtension + "] mRegExp[" + regExp + "]]";
        }
    }

    @Override
    public WebResourceResponse getWebResourceResponse(Context context, String url,
                                                      Map<String, String>requestHeaders) {
        WebResourceResponse webResourceResponse = null;

        for(WebViewCacheFileInfo fileInfo : fileInfos) {
            Pattern pattern = Pattern.compile(fileInfo.regExp, Pattern.CASE_INSENSITIVE);
            if(pattern.matcher(url).matches()) {
                // A URL that matches a rule but fails its extension check falls through to the
                // next rule instead of stopping.
                if(!fileInfo.isCheckExtension || checkExtension(url)) {
                    webResourceResponse = fetchResponse(context, url, requestHeaders);
                    break;
                }
            }
        }

        LogUtil.i(logTag, "getWebResourceResponse result[" + webResourceResponse + "] url[" + url + "]");
        return webResourceResponse;
    }

    public static void clearCache(Context context) {
        // Deletes the cache directory, named by CACHE_DIR, inside the app's cache folder.
        FileUtil.deleteFile(new File(context.getCacheDir(), CACHE_DIR));
    }

    private WebResourceResponse fetchResponse(Context context, String url, Map<String, String>requestHeaders) {
        WebResourceResponse response = null;
        try {
            // Blocks the calling thread until the download manager returns; a null response leaves
            // the result null.
            Response okResponse = downloadManager.getResponseSync(url, requestHeaders);
            if(okResponse != null) {
                LogUtil.i(logTag, "getWebResource byteStream["
                        + okResponse.body().byteStream() + "]");
                String mimeType = UrlUtil.getMimeTypeFromUrl(url);
                // The MIME type is derived from the URL, and the encoding is passed as an empty
                // string.
                response = new WebResourceResponse(mimeType, "", okResponse.body().byteStream());

                // setResponseHeaders exists only from API 21. OkHttp's multi-valued header map is
                // reduced by Util.multiMapToSingle to one value per name.
                if(Build.VERSION.SDK_INT >= 21) {
                    response.setResponseHeaders(Util.multiMapToSingle(okResponse.headers().toMultimap()));
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return response;
    }

    private boolean checkExtension(String url) {
        boolean result = false;

        // 判断后缀
        String extension = UrlUtil.getFileExtensionFromUrl(url);
        // Case-insensitive comparison, so an extension of "PNG" matches "png".
        for(String ext : cacheExtensions) {
            if(ext.equalsIgnoreCase(extension)) {
                result = true;
                break;
            }
        }

        LogUtil.i(logTag, "checkExtension result[" + result + "] extension[" + extension + "]"
                + " url[" + url + "]");
        return result;
    }

    /**
     * Joins the extensions with '|' and trims the trailing pipe, giving "js|icon|css|...|webp". It
     * requires a non-empty list, since an empty one would make substring(0, -1) throw.
     */
    private static String buildExtensionRegex() {
        StringBuilder extRegExp = new StringBuilder();
        for(String ext : cacheExtensions) {
            extRegExp.append(ext).append("|");
        }
        extRegExp = new StringBuilder(extRegExp.substring(0, extRegExp.length() - 1));

        return extRegExp.toString();
    }
}
