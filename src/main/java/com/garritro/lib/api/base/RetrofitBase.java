/*
 * Builds the shared OkHttpClient and the Retrofit instance that uses it, each created once,
 * lazily. Every request passes first through APISchemeAuthorityConfig. It then passes through an
 * interceptor that adds the common headers, as signed by APIBase.getSignHeader for that request's
 * URL. Retrofit encodes bodies with RequestBodyConverterFactory and decodes every answer with a
 * Gson adapter for the declared return type. It runs callbacks inline, so RetrofitAPIRequest
 * decides the thread. getFormBody gives the same Gson encoding for bodies built by hand.
 */
package com.garritro.lib.api.base;

import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.APISchemeAuthorityConfig;
import com.garritro.lib.api.APIUtils;
import com.garritro.lib.api.Header;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * HTTP 客户端与 Retrofit 实例（报文格式见 APIBase）
 */
public class RetrofitBase {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Shared by every conversion; a built Gson instance is thread-safe.
     */
    private static final Gson GSON = new Gson();

    private static OkHttpClient sOkHttpClient;

    private static Retrofit sRetrofit;

    /**
     * The one client of every call: scheme switch (APISchemeAuthorityConfig) and the signed common
     * headers on each request.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            // Interceptors run in the order they are added, so the scheme interceptor wraps the
            // header interceptor and sees any SSLException from the connection.
            sOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(APISchemeAuthorityConfig.getInstance())
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            Request.Builder builder = request.newBuilder();
                            // Recomputed for each request because the signature depends on the
                            // URL.
                            for (Header header : APIBase.getSignHeader(request.url().toString(), APIUtils.getCommonHeaders(), null)) {
                                // Null values are left out. builder.header replaces any header
                                // with the same name that the request already carries.
                                if (header.getValue() != null) {
                                    builder.header(header.getName(), header.getValue());
                                }
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * Services with paths relative to APIConfig.NEW_API_BASE; bodies through
     * RequestBodyConverterFactory, answers read with Gson; Call callbacks run on the HTTP worker
     * thread (see RetrofitAPIRequest).
     */
    public static synchronized Retrofit getRetrofit() {
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(APIConfig.NEW_API_BASE + "/")
                    .client(getOkHttpClient())
                    .addConverterFactory(RequestBodyConverterFactory.create())
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
                            return new Converter<ResponseBody, Object>() {
                                @Override
                                public Object convert(ResponseBody value) throws IOException {
                                    try {
                                        // type is the full declared type, e.g.
                                        // APIBaseResponse<UploadResponse>. TypeToken keeps the
                                        // generic argument, so Gson fills data with the right
                                        // class.
                                        return GSON.getAdapter(TypeToken.get(type)).fromJson(value.charStream());
                                    } finally {
                                        // Closed in finally so the connection is released even
                                        // when parsing throws.
                                        value.close();
                                    }
                                }
                            };
                        }
                    })
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // RetrofitAPIRequest hands the result to the caller's thread itself
                            command.run();
                        }
                    })
                    .build();
        }
        return sRetrofit;
    }

    /**
     * The body of a call: the JSON of the object (for a Retrofit @Body the whole object with its
     * appDevice).
     */
    public static RequestBody getFormBody(Object value) {
        // Gson leaves out static and transient fields, and by default also leaves out null values.
        return RequestBody.create(JSON, GSON.toJson(value));
    }
}
