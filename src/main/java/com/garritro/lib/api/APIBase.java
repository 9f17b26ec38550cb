package com.garritro.lib.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garritro.lib.ui.UIUpdateListener;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 接口请求基类
 *
 * Wire format of every call of this layer (APIBaseRequest / NewAPIBaseRequest and the Retrofit
 * services behind RetrofitBase / RetrofitAPIRequest); a replacement server reads exactly this.
 *
 * Request
 * - HTTP POST to an absolute URL: getUrl() of the request object, or for Retrofit services
 *   APIConfig.NEW_API_BASE + "/" + the path of the @POST annotation (e.g. ".../menstrualRecord/recordMenstrualInfo").
 * - Headers (may be ignored): platform ("android"), version, channel, deviceId (APIUtils.getCommonHeaders),
 *   timestamp (ms) and sign (MD5 hex of the sorted "name=value" pairs joined with '&'), see getSignHeader.
 * - Body: Content-Type "application/json; charset=utf-8", one JSON object (Gson, null members left out):
 *   - Retrofit: the @Body object's fields, among them "appDevice" (BaseBody) and "currentDate" (APIBaseBody, ms);
 *   - APIBaseRequest: the request object's own fields under their declared names (static, transient and
 *     @OmittedAnnotation fields left out) plus "appDevice".
 *   "appDevice" is BaseRequestData: {"userId": int, "token": string, "loginType": int (0 phone, 5 guest),
 *   "guest": bool, "birthday", "nickname", "icon", "expectedDate": string, "prematureOpen": bool, "hgestation": int}.
 *   The member is the one of appDevice.token; a call without a token (before any log-in) has "token" missing or "".
 * - Uploads (UploadFile.postFiles): multipart/form-data, part "body" = the JSON object above, one part
 *   "file" per file (its file name, content type image/jpeg or the file's type).
 * Response
 * - HTTP 200, JSON envelope {"code": int, "message": string, "data": object}; code 1 = success.
 *   "data" is mapped with Gson onto the response-data class (T of APIBaseRequest&lt;T&gt; or of the Retrofit
 *   method's APIBaseResponse&lt;T&gt;); send {} when there is nothing to return.
 * - A refused call: code != 1 and a "message" for the user (the callers toast it); "data" may be left out.
 *   Code 500 means "not available" to the pay screens; 401 (log-in data changed) and 402 (token
 *   expired) make the app show its log-in-again dialogs.
 * - Data classes that carry their own "code"/"message" (UpdateMemberById, UpdateMobile,
 *   UpdateMemberMenstrualInfo) come in an envelope with code 1; their own code is the business result.
 *   Some callers toast the envelope's message for those results, so it holds the same text.
 * Delivery to a ResponseListener: on the thread that made the call if it has a Looper (the main thread
 * for UI calls; workers that prepared a Looper run it until the callback quits it), else on the main
 * thread; postInThread: on the worker thread that ran the call.
 * - onSuccess(data, url, String.valueOf(code), message, code == 1) for every envelope read;
 * - onFailure(code, message) when none could be read: transport error (-1), HTTP status != 200 (the
 *   status), unreadable body (-2).
 */
public abstract class APIBase {

    public static final int CODE_NETWORK_ERROR = -1;

    public static final int CODE_DATA_ERROR = -2;

    public static final int CODE_TOKEN_CHECK_FAILED = 401;

    public static final int CODE_TOKEN_EXPIRED = 402;

    /**
     * 接口回调
     */
    public interface ResponseListener<T> {

        /**
         * @param data    返回数据（data）
         * @param url     请求地址
         * @param code    返回码（文字）
         * @param message 服务端消息
         * @param ok      是否成功（code 为 1）
         */
        void onSuccess(T data, String url, String code, String message, boolean ok);

        /**
         * 网络错误、HTTP错误或无法解析的返回
         */
        void onFailure(int code, String msg);
    }

    /**
     * The given headers, a timestamp and a sign over all of them and the parameters. The sign is
     * the MD5 of the sorted "name=value" pairs joined with '&'.
     */
    public static Header[] getSignHeader(String url, Header[] commonHeaders, Map<String, String> params) {
        List<Header> headers = new ArrayList<>();
        if (commonHeaders != null) {
            headers.addAll(Arrays.asList(commonHeaders));
        }
        headers.add(new Header("timestamp", String.valueOf(System.currentTimeMillis())));

        List<String> pairs = new ArrayList<>();
        for (Header header : headers) {
            pairs.add(header.getName() + "=" + header.getValue());
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                pairs.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        Collections.sort(pairs);
        headers.add(new Header("sign", Util.getMD5Str(TextUtils.join("&", pairs))));
        return headers.toArray(new Header[headers.size()]);
    }

    /**
     * Where the result of a call made now on this thread is delivered: this thread's Looper (the
     * main thread for calls from the UI; a worker that prepared a Looper and loops), or the main
     * Looper for a thread without one.
     */
    public static Handler getCallbackHandler() {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * What one call shows around itself (loading dialog, UIUpdateListener, toast) and how its
     * result reaches the listener. Used on the thread that delivers the result.
     */
    public static class RequestHandler<T> {

        private final Context context;
        private final boolean showLoading;
        private final boolean cancelable;
        private final UIUpdateListener uiListener;
        private final boolean toastError;
        private final ResponseListener<T> listener;
        private boolean loadingShown;

        public RequestHandler(Context context, boolean showLoading, boolean cancelable, UIUpdateListener uiListener,
                              boolean toastError, ResponseListener<T> listener) {
            this.context = context;
            this.showLoading = showLoading;
            this.cancelable = cancelable;
            this.uiListener = uiListener;
            this.toastError = toastError;
            this.listener = listener;
        }

        public void onStart() {
            if (showLoading && context != null) {
                DialogUtil.showLoadingDialog(context, cancelable);
                loadingShown = true;
            }
        }

        private void dismissLoading() {
            if (loadingShown) {
                loadingShown = false;
                DialogUtil.dismissLoadingDialog(context);
            }
        }

        /**
         * An envelope was read: success or a refused call.
         */
        public void onAnswer(String url, APIBaseResponse<T> response) {
            dismissLoading();
            T data = response.getData();
            String code = String.valueOf(response.getCode());
            String message = response.getMessage();
            if (response.isSuccess()) {
                if (uiListener != null) {
                    if (data == null || (data instanceof BaseResponseData && ((BaseResponseData) data).isEmpty())) {
                        uiListener.showEmptyContent();
                    } else {
                        uiListener.hideRefreshView();
                    }
                }
            } else {
                onTokenCode(response.getCode());
                if (uiListener != null) {
                    uiListener.showErrorMessage(code, message);
                }
                if (toastError && context != null && !TextUtils.isEmpty(message)) {
                    ToastUtil.show(context, message);
                }
            }
            if (listener != null) {
                listener.onSuccess(data, url, code, message, response.isSuccess());
            }
            if (uiListener != null) {
                uiListener.onLoadComplete();
            }
        }

        /**
         * No envelope: transport error, HTTP error or unreadable body.
         */
        public void onError(int code, String msg, boolean serverError) {
            dismissLoading();
            if (uiListener != null) {
                uiListener.showNetworkError(serverError);
            }
            if (listener != null) {
                listener.onFailure(code, msg);
            }
            if (uiListener != null) {
                uiListener.onLoadComplete();
            }
        }

        /**
         * Token answers ask the user to log in again; an expired token only once until the next
         * log-in resets the flag.
         */
        private void onTokenCode(int code) {
            if (!(context instanceof Activity)) {
                return;
            }
            if (code == CODE_TOKEN_CHECK_FAILED) {
                DialogUtil.showTokenCheckFailedDialog(context);
            } else if (code == CODE_TOKEN_EXPIRED && !ProfileUtil.getNewTokenExpired()) {
                ProfileUtil.setNewTokenExpired(true);
                DialogUtil.showTokenExpiredDialog(context);
            }
        }
    }
}
