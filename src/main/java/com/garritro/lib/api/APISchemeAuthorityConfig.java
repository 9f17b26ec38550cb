package com.garritro.lib.api;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口协议切换
 *
 * A host whose secure connection failed (SSL error) is flagged until the flags are reset, which the
 * app does when the user exits; calls to it stay on https. It sits in the HTTP client of
 * RetrofitBase, so it serves every call of this layer.
 */
public class APISchemeAuthorityConfig implements Interceptor {

    private static APISchemeAuthorityConfig sInstance;

    /**
     * host -> 已切换为 http
     */
    private final Map<String, Boolean> mSchemeAuthoritySwitchFlagMap = new ConcurrentHashMap<>();

    public static synchronized APISchemeAuthorityConfig getInstance() {
        if (sInstance == null) {
            sInstance = new APISchemeAuthorityConfig();
        }
        return sInstance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        try {
            return chain.proceed(request);
        } catch (SSLException e) {
            mSchemeAuthoritySwitchFlagMap.put(url.host(), true);
            throw e;
        }
    }

    public void resetSchemeAuthoritySwitchFlagMap() {
        mSchemeAuthoritySwitchFlagMap.clear();
    }
}
