/*
 * Uploads one local image or audio file to Qiniu and blocks the calling thread until the result is
 * known. uploadImageUseQiNiu compresses an image once, starts the upload through QiniuUploadUtil
 * with this object as its callback, then waits on mLock. complete (and onTokenUpdateFinished after
 * a token refresh) sets the finished and success flags and notifies that monitor. When the server
 * rejects the token with 401 or -4, the token is cleared and fetched again, and the waiting thread
 * restarts the upload.
 */
package com.qiniu.android.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garritro.babyhealth.biz.video.util.HybridImageVideoUtil;
import com.garritro.lib.api.APIUtils;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.UserInforUtil;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * base class for qiniu image upload
 */
public class BaseQiNiuImageUploadRequest implements QiniuTokenHandler.OnTokenUpdate, QiniuUploadInterface {
    private QiNiuImageUploadResultListener mListener;
    private Context mActivity;
    private String mCurPath;
    /**
     * Set after the first compression, so a retry uploads the already compressed file that
     * mCurPath now points to.
     */
    private boolean mIsCompressed = false;
    protected int mUploadType;
    /**
     * A wake-up with this still false means a token refresh succeeded and the upload must be
     * retried. True means mIsUploadSuccess holds the final result.
     */
    private boolean mIsUploadFinished = false;
    private boolean mIsUploadSuccess = false;
    /**
     * Every wait and notify in this class uses this monitor, so the callbacks must synchronize on
     * the same object the uploading thread waits on.
     */
    private final Object mLock;
    protected boolean mIsAudio = false;

    public BaseQiNiuImageUploadRequest(Context activity, String image_path, int uploadType,
                                       QiNiuImageUploadResultListener listener) {
        mActivity = activity;
        mCurPath = image_path;
        mUploadType = uploadType;
        // Without a caller-supplied lock, each request gets its own private monitor.
        mLock = new Object();
        this.mListener = listener;
    }

    /**
     * @param lock that block current thread when waiting for qiniu update credential if needed or qiniu server response
     */
    public BaseQiNiuImageUploadRequest(Context activity, String image_path, int uploadType, Object lock,
                    QiNiuImageUploadResultListener listener){
        mActivity = activity;
        mCurPath = image_path;
        mUploadType = uploadType;
        mLock = lock;
        this.mListener = listener;
    }

    public void setIsAudio(boolean isAudio) {
        this.mIsAudio = isAudio;
    }

    /**
     * Returns true only when complete saw info.isOK(). A missing file, failed compression, an
     * upload error or a failed token refresh all give false.
     */
    public boolean uploadImageUseQiNiu(){
        synchronized (mLock) {
            boolean result = false;
            if (TextUtils.isEmpty(mCurPath) || !new File(mCurPath).exists()) {
                LogUtil.debug("uploadImageUseQiniu filePath null");
                return result;
            }
            if (!mIsAudio && !mIsCompressed) {
                // An Activity is swapped for its application context. The path is replaced by the
                // compressor's output, which may be empty and is checked next.
                mCurPath = HybridImageVideoUtil
                    .compressImage(mActivity instanceof Activity ? mActivity.getApplicationContext() : mActivity,
                            mCurPath, isNeedCropImage());
                mIsCompressed = true;
            }
            if (TextUtils.isEmpty(mCurPath)) {
                LogUtil.debug("uploadImageUseQiniu next filePath null");
                return result;
            }

            if (!new File(mCurPath).exists()) {
                LogUtil.debug("uploadImageUseQiniu file exist false, path : " + mCurPath);
                return result;
            }

            // Reset before each attempt so a flag left from an earlier attempt cannot end the wait
            // early.
            mIsUploadFinished = false;

            LogUtil.debug("uploadImageUseQiniu uploadImage start");

            // The token is read from preferences for this upload type on every attempt, so a retry
            // picks up a freshly stored token.
            QiniuUploadUtil.getInstance().uploadImage(mCurPath, QiniuSharedPreferencesUtil.getQiniuUploadToken(mUploadType), this);

            try {
                LogUtil.debug("uploadImageUseQiniu lock wait start");
                // wait releases mLock so complete and onTokenUpdateFinished can enter their
                // synchronized blocks and notify. Flag writes made before that notify are visible
                // here once the monitor is reacquired.
                mLock.wait();
            } catch (Exception e) {
                LogUtil.debug("uploadImageUseQiniu lock wait exception");
                e.printStackTrace();
            }

            if (!mIsUploadFinished) {
                // The recursive call re-enters the same monitor (Java monitors are reentrant),
                // checks the file again and uploads with the new token. Each successful refresh
                // leads to one more attempt.
                LogUtil.debug("uploadImageUseQiniu after update token, restart last upload");
                result = uploadImageUseQiNiu();
            } else {
                LogUtil.debug("uploadImageUseQiniu result : " + mIsUploadSuccess);
                result = mIsUploadSuccess;
            }
            return result;
        }
    }

    @Override
    public Map<String, String> getUploadParams(String s) {
        return null;
    }

    @Override
    public String genFileUId() {
        if (TextUtils.isEmpty(genDir())) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(mIsAudio ? "audio/" : "img/");
        builder.append(genDir()).append("/")
                .append(APIUtils.getDaylogTimeFormat(System.currentTimeMillis())).append("/")
                .append(UserInforUtil.getUserId()).append("/")
                .append(UUID.randomUUID().toString().replace("-", "")).append(mIsAudio ? ".amr" : ".jpg");
        return builder.toString();
    }

    /**
     * Only 3004, 3006 and 8 have a directory. Other types, such as 3003 or 4000, return null.
     */
    public String genDir() {
        String dir = null;
        switch (mUploadType) {
            case 3004:
                dir = "feedback";
                break;
            case 3006:
                // 评论
                dir = "comment";
                break;
            case 8:
                dir = "photo";
                break;
        }
        return dir;
    }

    /**
     * Deletes the file with the same name in the app cache directory, which is where the
     * compressed copy is looked for. Returns false if the context or path is null or no such file
     * exists.
     */
    private boolean deleteTempFile(String filePath) {
        if (mActivity == null || filePath == null) {
            return false;
        }
        boolean result = false;
        File compressFile = new File(filePath);
        File tmpFile = new File(
                (mActivity instanceof Activity ? mActivity.getApplicationContext() : mActivity).getCacheDir()
                        + File.separator + compressFile.getName());
        if (tmpFile.exists()) {

            result = tmpFile.delete();
        }
        return result;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        // Cleared first so every outcome except isOK reports failure.
        mIsUploadSuccess = false;
        mIsUploadFinished = true;
        if (info != null) {
            LogUtil.debug("complete key : " + key + ", info.isOK : " + info.isOK() + ", error : " + info.error + ", code : "
                    + info.statusCode + ", rsp : " + (res == null ? "null" : res.toString()));
            if (info.isOK()) {
                deleteTempFile(mCurPath);
                if (mListener != null) {
                    mListener.complete(true, key);
                }
                mIsUploadSuccess = true;
			} else if (info.statusCode == 401 || info.statusCode == -4) {

				// Keeps the waiting thread from treating this as final, so it retries after the
				// refresh.
				mIsUploadFinished = false;
				if (!TextUtils.isEmpty(info.error)) {
					LogUtil.debug(info.error);
				}
                // Registered before the token is cleared and refetched, so the outcome reaches
                // this request, along with any other request waiting for the same update.
                QiniuTokenHandler.getInstance().setTokenListener(this);
                QiniuTokenHandler.getInstance().resetToken();
                // False means no fetch thread was started. Because the token was just reset,
                // getQiniuUploadToken has already told the listeners false, so
                // onTokenUpdateFinished set the finished flag and notified before this block runs.
                if (!QiNiuTokenUtil.updateQiniuUploadToken()) {
                    if (mListener != null) {
                        mIsUploadFinished = true;
                        synchronized (mLock) {
                            LogUtil.debug("updateQiniuUploadToken complete lock notify");
                            mLock.notify();
                        }
                        mListener.complete(false, key);
                    }
                }
                // the waiting upload is woken up once the token update finishes
                return;
            } else {
                if (mListener != null) {
                    mListener.complete(false, key);
                }
            }
        } else {
            if (mListener != null) {
                mListener.complete(false, key);
            }
        }

        // Reached for success, other error codes and null info, with mIsUploadFinished true, so
        // the waiter returns mIsUploadSuccess.
        synchronized (mLock) {
            LogUtil.debug("complete lock notify");
            mLock.notify();
        }
    }

    @Override
    public boolean isCancelled() {
        // no mechanism to cancel the uploading atual
        return false;
    }

    /**
     * Passed to compressImage as its crop flag. It is false here, and a subclass can override it.
     */
    public boolean isNeedCropImage() {
        return false;
    }

    @Override
    public void progress(String key, double percent) {

    }

    /**
     * On failure the upload ends with false. On success the flag stays false, so the woken thread
     * retries with the new token.
     */
    @Override
    public void onTokenUpdateFinished(boolean success) {
        synchronized (mLock) {
            if (!success) {
                mIsUploadFinished = true;
            }
            LogUtil.debug("onTokenUpdateFinished lock notify");
            mLock.notify();
        }
    }

    public interface QiNiuImageUploadResultListener {

        /**
         * @param isSuccess to notify the success/faliure of uploading image
         * @param key       of touching remote server with this key (such as OSS)
         */
        void complete(boolean isSuccess, String key);

    }

}
