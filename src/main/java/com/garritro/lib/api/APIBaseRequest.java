/*
 * Sends a request object as a JSON POST through OkHttp and delivers the parsed envelope to a
 * RequestHandler. Every request overload funnels into the seven-argument request. That method
 * builds the handler, can fail at once when there is no network, shows the loading dialog and
 * calls send. send builds the body from getParams, finds the response type from the subclass's
 * generic superclass and enqueues the call. It then routes each outcome either to onAnswer or,
 * through deliverError, to onError, on the caller's Looper or, for postInThread, on the OkHttp
 * thread.
 */
package com.garritro.lib.api;

import android.content.Context;
import android.os.Handler;

import com.garritro.lib.api.base.RetrofitBase;
import com.garritro.lib.ui.UIUpdateListener;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 接口请求基类：子类给出地址（getUrl），自己的字段即请求参数，T 为返回数据类型。
 * 请求在后台线程发出，回调在发起请求的线程（有 Looper 时，否则主线程；postInThread 除外）。报文格式见 APIBase。
 */
public abstract class APIBaseRequest<T> extends APIBase {

    private static final String TAG = "APIBaseRequest";

    /**
     * One Gson instance is shared for building parameters and for parsing answers. Gson is
     * thread-safe, which matters because parsing runs on OkHttp threads.
     */
    private static final Gson GSON = new Gson();

    public abstract String getUrl();

    /**
     * 显示可取消的加载框
     */
    public void request(Context context, ResponseListener<T> listener) {
        // Defaults: the loading dialog is shown and cancelable, with no UI listener, no error
        // toast and no network check.
        request(context, true, null, true, false, false, listener);
    }

    public void request(Context context, boolean showLoading, ResponseListener<T> listener) {
        request(context, showLoading, null, true, false, false, listener);
    }

    public void request(Context context, boolean showLoading, boolean cancelable, ResponseListener<T> listener) {
        request(context, showLoading, null, cancelable, false, false, listener);
    }

    public void request(Context context, UIUpdateListener uiListener, ResponseListener<T> listener) {
        request(context, true, uiListener, true, false, false, listener);
    }

    public void request(Context context, boolean showLoading, UIUpdateListener uiListener, ResponseListener<T> listener) {
        request(context, showLoading, uiListener, true, false, false, listener);
    }

    /**
     * @param context      shows the loading dialog (and the log-in-again dialogs); null shows nothing
     * @param showLoading  加载框
     * @param uiListener   told about empty data, errors and the end of the call; may be null
     * @param cancelable   加载框可否用返回键关闭
     * @param toastError   a refused call toasts the server's message
     * @param checkNetwork without a network the call is not sent and fails at once
     * @param listener     may be null
     */
    public void request(Context context, boolean showLoading, UIUpdateListener uiListener, boolean cancelable,
                        boolean toastError, boolean checkNetwork, ResponseListener<T> listener) {
        RequestHandler<T> handler = new RequestHandler<>(context, showLoading, cancelable, uiListener, toastError, listener);
        // The network check runs only when a context is given, so a null context sends even when
        // offline. A failure here calls onError directly on the calling thread, before any loading
        // dialog appears.
        if (checkNetwork && context != null && !Util.hasNetwork(context)) {
            handler.onError(CODE_NETWORK_ERROR, "no network", false);
            return;
        }
        // The loading dialog is shown before sending, so it is already up when the posted callback
        // dismisses it.
        handler.onStart();
        send(handler, true);
    }

    /**
     * 列表刷新用：上拉加载更多（withoutLoading）时不显示加载框
     */
    public void requestWithDirection(Context context, boolean withoutLoading, boolean cancelable, UIUpdateListener uiListener,
                                     ResponseListener<T> listener) {
        // withoutLoading is inverted into showLoading, so true means no dialog.
        request(context, !withoutLoading, uiListener, cancelable, false, false, listener);
    }

    /**
     * 加载框不可取消（下单、支付）
     */
    public void requestCannotCancel(Context context, ResponseListener<T> listener) {
        request(context, true, null, false, false, false, listener);
    }

    public void requestWithoutLoading(ResponseListener<T> listener) {
        // A null context turns off the loading dialog, the error toast and the log-in-again
        // dialogs.
        request(null, false, null, true, false, false, listener);
    }

    public void requestWithoutLoadingNetwork(Context context, ResponseListener<T> listener) {
        // No network check is made, because checkNetwork is false. The context only lets refused
        // calls show the log-in-again dialogs.
        request(context, false, null, true, false, false, listener);
    }

    /**
     * 无界面请求
     */
    public void post(ResponseListener<T> listener) {
        requestWithoutLoading(listener);
    }

    /**
     * 无界面请求，回调在执行请求的后台线程（调用方不需要 Looper）
     */
    public void postInThread(ResponseListener<T> listener) {
        // There is no context and no callback Handler, so the listener runs directly on the OkHttp
        // thread and must not touch views.
        send(new RequestHandler<>(null, false, true, null, false, listener), false);
    }

    /**
     * 请求参数：本类以下各层声明的字段（静态、transient、@OmittedAnnotation 字段除外，空值不发），
     * 加上 appDevice
     */
    protected JsonObject getParams() {
        JsonObject params = new JsonObject();
        // Walks from the concrete class up to, but not including, APIBaseRequest, so fields of
        // this class and of APIBase never become parameters.
        for (Class<?> clazz = getClass(); clazz != null && clazz != APIBaseRequest.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // The has check means a subclass field shadows a superclass field of the same
                // name. Synthetic fields, such as an inner class's outer reference, are skipped as
                // well.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(OmittedAnnotation.class) || params.has(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    // Null fields are left out of the JSON rather than sent as null.
                    if (value != null) {
                        // Nested objects and lists become JSON trees; for example, an int field
                        // count holding 3 becomes "count": 3.
                        params.add(field.getName(), GSON.toJsonTree(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Added last, so it replaces any subclass field that is also named appDevice.
        params.add("appDevice", GSON.toJsonTree(BaseRequestData.getInstance()));
        return params;
    }

    protected RequestBody getRequestBody() {
        // The body encoding is left to RetrofitBase.getFormBody. A subclass can override this
        // method to send a different body.
        return RetrofitBase.getFormBody(getParams());
    }

    /**
     * T as the subclass names it, e.g. GgjLogin.GgjLoginResponse for GgjLogin.
     */
    private Type getResponseType() {
        // Example: for C extends B<R>, where B<X> extends APIBaseRequest<X>, the first step
        // already sees B<R> and returns R. Any type argument that is still a TypeVariable sends
        // the walk one level up.
        for (Class<?> clazz = getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && APIBaseRequest.class.isAssignableFrom((Class<?>) ((ParameterizedType) superType).getRawType())) {
                Type type = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(type instanceof TypeVariable)) {
                    return type;
                }
            }
        }
        // The fallback when no concrete argument is found, as for a raw subclass; data is then
        // parsed as BaseResponseData.
        return BaseResponseData.class;
    }

    /**
     * @param onCallerThread deliver through getCallbackHandler(), else on the worker thread
     */
    private void send(final RequestHandler<T> handler, boolean onCallerThread) {
        // Taken here on the calling thread, because Looper.myLooper only reflects that thread.
        // Inside the OkHttp callback, it would see an OkHttp thread.
        final Handler callbackHandler = onCallerThread ? getCallbackHandler() : null;
        final String url = getUrl();
        // Builds APIBaseResponse<T>, so that Gson maps data onto the subclass's own type rather
        // than onto a map.
        final Type type = TypeToken.getParameterized(APIBaseResponse.class, getResponseType()).getType();
        Request request;
        try {
            // Building the Request can throw, for example when OkHttp rejects a null or schemeless
            // URL. That case is reported as a network error, and nothing is sent.
            request = new Request.Builder().url(url).post(getRequestBody()).build();
        } catch (RuntimeException e) {
            // an unusable url (e.g. a host key missing from the configuration)
            LogUtil.e(TAG, "url[" + url + "] e[" + e + "]");
            deliverError(handler, callbackHandler, CODE_NETWORK_ERROR, String.valueOf(e.getMessage()), false);
            return;
        }
        LogUtil.i(TAG, "request url[" + url + "]");
        // enqueue runs both callbacks on OkHttp threads, never on the caller's thread.
        RetrofitBase.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "url[" + url + "] e[" + e + "]");
                deliverError(handler, callbackHandler, CODE_NETWORK_ERROR, String.valueOf(e.getMessage()), false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final APIBaseResponse<T> answer;
                try {
                    // Any status other than 200, other 2xx codes included, is an HTTP error. The
                    // status becomes the code, and serverError is true.
                    if (response.code() != 200) {
                        LogUtil.e(TAG, "url[" + url + "] http[" + response.code() + "]");
                        deliverError(handler, callbackHandler, response.code(), response.message(), true);
                        return;
                    }
                    String body = response.body().string();
                    LogUtil.i(TAG, "response url[" + url + "] body[" + body + "]");
                    // Gson returns null for an empty body, which is handled below. Malformed JSON
                    // throws JsonSyntaxException, a RuntimeException, which is reported as a data
                    // error with code -2.
                    answer = GSON.fromJson(body, type);
                } catch (IOException e) {
                    // A failure while reading the body counts as a network error with code -1, not
                    // as a data error.
                    deliverError(handler, callbackHandler, CODE_NETWORK_ERROR, String.valueOf(e.getMessage()), false);
                    return;
                } catch (RuntimeException e) {
                    LogUtil.e(TAG, "url[" + url + "] e[" + e + "]");
                    deliverError(handler, callbackHandler, CODE_DATA_ERROR, String.valueOf(e.getMessage()), true);
                    return;
                } finally {
                    // Closes the response on every path, the early returns included, which
                    // releases the connection.
                    response.close();
                }
                // Delivery happens after the finally block, so the listener never runs while the
                // response is still open.
                if (answer == null) {
                    deliverError(handler, callbackHandler, CODE_DATA_ERROR, "empty response", true);
                } else if (callbackHandler != null) {
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onAnswer(url, answer);
                        }
                    });
                } else {
                    // This is the postInThread path: onAnswer, and with it the listener, runs on
                    // the OkHttp thread.
                    handler.onAnswer(url, answer);
                }
            }
        });
    }

    /**
     * All failure paths share this method, so errors follow the same thread rule as answers.
     */
    private static void deliverError(final RequestHandler<?> handler, Handler callbackHandler, final int code, final String msg,
                                     final boolean serverError) {
        if (callbackHandler != null) {
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onError(code, msg, serverError);
                }
            });
        } else {
            handler.onError(code, msg, serverError);
        }
    }
}
