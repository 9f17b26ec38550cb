/*
 * Fetches an upload token on a background thread and shares it process-wide. getQiniuUploadToken
 * starts a thread that posts the token request on its own Looper, stores the response as JSON in
 * memory and in preferences, then tells each registered OnTokenUpdate the outcome. resetToken
 * drops the cached token so the next call fetches again. mLock keeps two fetch threads from
 * requesting at the same time.
 */
package com.qiniu.android.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.qiniu.QiniuTokenReq;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.Util;
import com.google.gson.Gson;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton holding the cached token JSON and the listeners waiting for an update.
 */
public class QiniuTokenHandler {

    private final Object mLock = new Object();
    private final CopyOnWriteArrayList<OnTokenUpdate> mTokenListeners = new CopyOnWriteArrayList<>();

    /**
     * Volatile because it is read on callers' threads without the lock and written on the fetch
     * thread.
     */
    private volatile String mTokenData;
    private int mExpireTime;

    private QiniuTokenHandler() {
    }

    private static class QiniuTokenHandlerHolder {
        /**
         * Created on the first getInstance call; JVM class initialization makes that creation
         * thread-safe.
         */
        private static QiniuTokenHandler sInstance = new QiniuTokenHandler();
    }

    public static QiniuTokenHandler getInstance() {
        return QiniuTokenHandlerHolder.sInstance;
    }

    public boolean getQiniuUploadToken(final Context context) {

        LogUtil.debug("getQiniuUploadToken mTokenData : " + (mTokenData == null ? "null" : mTokenData));

        // A fetch starts only when nothing is cached and a network is present.
        if (TextUtils.isEmpty(mTokenData) && Util.hasNetwork(context)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    synchronized (mLock) {
                        // Initializes preferences here so the later saveQiniuUploadToken has an
                        // instance to write to.
                        QiniuSharedPreferencesUtil.init(context);
                        // Checked again under the lock. Two calls can both pass the outer test,
                        // and the second thread then finds the token already set and does nothing.
                        if (TextUtils.isEmpty(mTokenData)) {
                            LogUtil.debug("getQiniuUploadToken start");
                            // Looper.loop() below blocks this thread until its looper is quit.
                            // Each callback quits Looper.myLooper() before anything else.
                            Looper.prepare();
                            // A one-element array lets the anonymous callbacks set the flag that
                            // the wait loop reads.
                            final boolean[] finished = new boolean[1];
                            new QiniuTokenReq().post(new APIBase.ResponseListener<QiniuTokenReq.TokenResponse>() {

                                @Override
                                public void onSuccess(QiniuTokenReq.TokenResponse data, String cacheKey, String url, String rawData, boolean ok) {
                                    if (Looper.myLooper() != null) {
                                        Looper.myLooper().quit();
                                    }
                                    boolean result = false;
                                    LogUtil.debug("getQiniuUploadToken onSuccess");
                                    // Only a successful response with a non-empty default
                                    // token is kept; otherwise the listener gets false.
                                    if (ok && data != null && !TextUtils.isEmpty(data.getDefaultImgToken())) {
                                        Gson gson = new Gson();
                                        mTokenData = gson.toJson(data);
                                        LogUtil.debug("getQiniuUploadToken success");
                                        result = true;

                                        QiniuSharedPreferencesUtil.saveQiniuUploadToken(mTokenData);
                                    }

                                    synchronized (mLock) {
                                        LogUtil.debug("getQiniuUploadToken success lock notify");
                                        finished[0] = true;
                                        mLock.notifyAll();
                                    }

                                    // Listeners hear true only when a usable token was stored just
                                    // above, so retrying uploads can read it from preferences.
                                    notifyTokenListeners(result);

                                }

                                @Override
                                public void onFailure(int errorCode, String errorMsg) {
                                    if (Looper.myLooper() != null) {
                                        Looper.myLooper().quit();
                                    }

                                    synchronized (mLock) {
                                        LogUtil.debug("getQiniuUploadToken failed lock notify");
                                        finished[0] = true;
                                        mLock.notifyAll();
                                    }

                                    notifyTokenListeners(false);
                                }
                            });
                            Looper.loop();
                            try {
                                // If a callback already set finished, the wait is skipped. The
                                // loop also re-checks after any wake-up, and wait releases mLock
                                // while blocked.
                                while (!finished[0]) {
                                    mLock.wait();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();

            // True only means a fetch thread was started; the outcome reaches the listeners later.
            return true;
        } else {
            // With no network and no token, listeners are told false at once, so waiting uploads
            // wake up. With a cached token, nothing is notified and false is returned.
            if (TextUtils.isEmpty(mTokenData)) {
                notifyTokenListeners(false);
            }
            return false;
        }
    }

    public void setTokenListener(OnTokenUpdate tokenListener) {
        // Registering the same object again has no effect, so it is notified at most once per
        // update.
        mTokenListeners.addIfAbsent(tokenListener);
    }

    /**
     * Each waiting listener is told once and then forgotten.
     */
    private void notifyTokenListeners(boolean isSuccess) {
        // The iterator walks a snapshot, so removing entries during the loop is allowed. A
        // listener added during notification waits for the next update.
        for (OnTokenUpdate tokenListener : mTokenListeners) {
            mTokenListeners.remove(tokenListener);
            tokenListener.onTokenUpdateFinished(isSuccess);
        }
    }

    public void resetToken() {
        mTokenData = null;
        // Also clears the whole preferences file through clearTokenInfor.
        QiniuSharedPreferencesUtil.clearTokenInfor();
    }

    public interface OnTokenUpdate {

        public void onTokenUpdateFinished(boolean isSuccess);
    }
}
