/*
 * Runs a Retrofit call in the background and hands its outcome to APIBase.RequestHandler, which
 * calls the caller's ResponseListener. The three shorter overloads pass null for whichever of
 * context, listener and UIUpdateListener they lack. The callback Handler is taken on the calling
 * thread before the call is enqueued. Each Retrofit callback arrives on the HTTP worker thread and
 * posts its work to that Handler, so onAnswer and onError run there. An HTTP status other than
 * 200, an empty body, a transport failure and unreadable JSON each take their own error path.
 */
package com.garritro.lib.api.base;

import android.content.Context;
import android.os.Handler;

import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIBaseResponse;
import com.garritro.lib.ui.UIUpdateListener;
import com.garritro.lib.util.LogUtil;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 执行 Retrofit 接口：后台发出，回调在发起请求的线程（有 Looper 时，否则主线程），结果与
 * APIBaseRequest 一样交给 ResponseListener（报文格式见 APIBase）。不显示加载框；context 用于重新登录提示。
 */
public class RetrofitAPIRequest {

    private static final String TAG = "RetrofitAPIRequest";

    /**
     * 不关心结果的请求
     */
    public static <T> void request(Call<APIBaseResponse<T>> call) {
        request(null, call, null, null);
    }

    public static <T> void request(Call<APIBaseResponse<T>> call, APIBase.ResponseListener<T> listener) {
        request(null, call, listener, null);
    }

    public static <T> void request(Context context, Call<APIBaseResponse<T>> call, APIBase.ResponseListener<T> listener) {
        request(context, call, listener, null);
    }

    public static <T> void request(Context context, Call<APIBaseResponse<T>> call, APIBase.ResponseListener<T> listener,
                                   UIUpdateListener uiListener) {
        // Only the context, the UIUpdateListener and the listener vary per call; the other flags
        // are fixed for every Retrofit request.
        final APIBase.RequestHandler<T> handler = new APIBase.RequestHandler<>(context, false, true, uiListener, false, listener);
        final Handler callbackHandler = APIBase.getCallbackHandler();
        // Captured once so both callbacks log and report the same URL.
        final String url = call.request().url().toString();
        LogUtil.i(TAG, "request url[" + url + "]");
        call.enqueue(new Callback<APIBaseResponse<T>>() {
            @Override
            public void onResponse(Call<APIBaseResponse<T>> call, final Response<APIBaseResponse<T>> response) {
                // Posting is needed because RetrofitBase's callback executor runs this method
                // inline on the network thread.
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every status other than 200, other 2xx codes included, goes to onError
                        // with the HTTP code itself as the error code, e.g. 404.
                        if (response.code() != 200) {
                            LogUtil.e(TAG, "url[" + url + "] http[" + response.code() + "]");
                            handler.onError(response.code(), response.message(), true);
                        } else if (response.body() == null) {
                            // A 200 answer with no decoded body still counts as a data error.
                            handler.onError(APIBase.CODE_DATA_ERROR, "empty response", true);
                        } else {
                            handler.onAnswer(url, response.body());
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<APIBaseResponse<T>> call, final Throwable t) {
                LogUtil.e(TAG, "url[" + url + "] e[" + t + "]");
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // IOException: transport; anything else: the answer could not be read
                        if (t instanceof IOException && !(t instanceof MalformedJsonException)) {
                            // String.valueOf turns a null message into the text "null" rather than
                            // passing null.
                            handler.onError(APIBase.CODE_NETWORK_ERROR, String.valueOf(t.getMessage()), false);
                        } else {
                            handler.onError(APIBase.CODE_DATA_ERROR, String.valueOf(t.getMessage()), true);
                        }
                    }
                });
            }
        });
    }
}
