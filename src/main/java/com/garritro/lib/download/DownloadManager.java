/*
 * Wraps one OkHttpClient for blocking HTTP GETs that return either the Response or its body
 * stream. The constructor decides whether a disk cache and two interceptors are installed. When
 * they are, every network response is rewritten to be cacheable, and while the device is offline
 * requests are limited to cached copies. getInputStreamSync builds on getResponseSync, and both
 * turn any exception into a null result instead of throwing.
 */
package com.garritro.lib.download;

import android.text.TextUtils;


import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    private static final String TAG = "DownloadManager";

    /**
     * Stays null if building the client throws in the constructor; getResponseSync then fails
     * inside its try and returns null.
     */
    private OkHttpClient client = null;

    /**
     * Non-null only when a cache path and a positive size were given.
     */
    private Cache cache = null;

    /**
     * cachePath names a directory under the app's cache dir and cacheSize is its byte limit; an
     * empty path or a size of zero or less gives a client with only the timeouts.
     */
    public DownloadManager(String cachePath, int cacheSize) {
        do {
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS);
                if (!TextUtils.isEmpty(cachePath) && cacheSize > 0) {

                    File cacheFile = new File(BaseApplication.getAppContext().getCacheDir(), cachePath);
                    cache = new Cache(cacheFile, cacheSize);
                    builder.cache(cache)
                            .addNetworkInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Interceptor.Chain chain) throws IOException {
                                    Response originalResponse = chain.proceed(chain.request());
                                    return originalResponse.newBuilder()
                                            .header("Cache-Control",
                                                    "public, max-age=3153600000")
                                            .removeHeader("Pragma")
                                            .build();
                                }
                            })
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Interceptor.Chain chain) throws IOException {
                                    Request request = chain.request();
                                    // serve only from cache while offline
                                    if (!Util.hasNetwork(BaseApplication.getAppContext())) {
                                        // max-stale lets a cached entry be used however stale it
                                        // is, up to that bound; if nothing is cached, OkHttp
                                        // answers with a 504 response rather than reaching the
                                        // network.
                                        request = request.newBuilder()
                                                .header("Cache-Control",
                                                        "public, only-if-cached, max-stale=3153600000")
                                                .build();
                                    }

                                    return chain.proceed(request);
                                }
                            });
                }
                client = builder
                        .build();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }

    public DownloadManager() {
        this(null, 0);
    }

    /**
     * Runs the GET on the calling thread, so Android forbids calling it from the main thread. It
     * returns null on any error, and non-2xx responses come back as they are for the caller to
     * inspect.
     */
    public Response getResponseSync(String url, Map<String, String> headers) {
        Response response = null;

        do {
            try {
                Request.Builder builder = new Request.Builder().url(url);
                addHeaders(builder, headers);

                // Offline, FORCE_CACHE is set even when no cache was configured, and then the call
                // yields OkHttp's unsatisfiable-request response.
                if (!Util.hasNetwork(BaseApplication.getAppContext())) {
                    builder.cacheControl(CacheControl.FORCE_CACHE);
                }

                Request request = builder.build();
                response = client.newCall(request).execute();
                LogUtil.i(TAG, "getResponseSync response[" + response + "]");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                response = null;
            }
        } while (false);

        return response;
    }

    /**
     * The returned stream belongs to the caller, who must close it to release the response; null
     * means the request itself failed.
     */
    public InputStream getInputStreamSync(String url, Map<String, String> headers) {
        InputStream inputStream = null;

        do {
            try {
                Response response = getResponseSync(url, headers);
                LogUtil.i(TAG, "getInputStreamSync response[" + response + "]");
                if (response != null) {
                    inputStream = response.body().byteStream();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);

        return inputStream;
    }

    /**
     * addHeader appends, so a name already on the builder gets a second value instead of being
     * replaced; a null map adds nothing.
     */
    private void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers == null) {
            return;
        }

        Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> elem = it.next();
            builder.addHeader(elem.getKey(), elem.getValue());
        }
    }
}
