/*
 * Keeps the upload token JSON, its expiry time, a uuid and named play durations in the private
 * preferences file "qiniu_config". The static helpers go through the single instance created by
 * init. Before init they write nothing and return null, 0, or "expired". getQiniuUploadToken
 * parses the stored JSON with Gson on each call and picks a token by upload type.
 */
package com.qiniu.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garritro.lib.api.qiniu.QiniuTokenReq;
import com.google.gson.Gson;

/**
 * sharedPerences 操作类
 */
public class QiniuSharedPreferencesUtil {

    private static final String PREFERENCE_NAME = "qiniu_config";
    private static final String UUID_STR = "uuid";
    private static final String KEY_QINIU_UPLOAD_TOKEN = "qiniu_upload_token_data";
    private static final String KEY_QINIU_UPLOAD_TOKEN_EXPIRE = "qiniu_upload_token_expires";

    private SharedPreferences mPref;

    private static QiniuSharedPreferencesUtil sInstance;

    /**
     * A null context leaves mPref null, and every instance method then does nothing or returns its
     * default.
     */
    private QiniuSharedPreferencesUtil(Context context) {
        if (context != null) {
            mPref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Only the first call creates the instance. Later calls ignore their context, even when the
     * first one was null.
     */
    public static QiniuSharedPreferencesUtil init(Context context) {
        if (sInstance == null) {
            sInstance = new QiniuSharedPreferencesUtil(context);
        }
        return sInstance;
    }

    public void saveStringConfig(String key, String value) {
        if (mPref == null) {
            return;
        }
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously, while saveLongConfig uses commit, which blocks
        // until written.
        editor.apply();
    }

    public void saveLongConfig(String key, long value) {
        if (mPref == null) {
            return;
        }
        SharedPreferences.Editor editor = mPref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public String getStringConfig(String key) {
        if (mPref == null) {
            return "";
        }
        // An empty string means "not stored", and getQiniuUploadToken treats it as no token.
        return mPref.getString(key, "");
    }

    public long getLongConfig(String key, long defaultValue) {
        if (mPref == null) {
            return defaultValue;
        }
        return mPref.getLong(key, defaultValue);
    }

    public void clearInfor() {
        if (mPref == null) {
            return;
        }

        SharedPreferences.Editor editor = mPref.edit();
        // Clears the whole file, not only the token keys, so the uuid and play durations are
        // erased too.
        editor.clear();
        editor.apply();
    }


    public static void saveQiniuUploadToken(String data) {
        if (sInstance != null) {
            sInstance.saveStringConfig(KEY_QINIU_UPLOAD_TOKEN, data);
        }
    }

    public static void saveQiniuTokenExpireTime(int expires) {
        if (sInstance != null) {
            // expires is in seconds. For example, 3600 stores now + 3,600,000 ms; the 1000L keeps
            // the product in long arithmetic.
            sInstance.saveLongConfig(KEY_QINIU_UPLOAD_TOKEN_EXPIRE, System.currentTimeMillis() + expires * 1000L);
        }
    }

    public static void saveUUID(String uuid) {
        if (sInstance != null) {
            sInstance.saveStringConfig(UUID_STR, uuid);
        }
    }

    public static String getUUID() {
        if (sInstance != null) {
            return sInstance.getStringConfig(UUID_STR);
        }
        return null;
    }

    /**
     * Types 3003, 3005, 4001 and 4000 pick their own token, and any other type (for example 8,
     * 3004 or 3006) gets the default image token. Returns null when there is no instance, no
     * stored JSON, or the parse gives null.
     */
    public static String getQiniuUploadToken(int uploadType) {
        if (sInstance != null) {
            String tokenValue = sInstance.getStringConfig(KEY_QINIU_UPLOAD_TOKEN);
            if (!TextUtils.isEmpty(tokenValue)) {
                Gson gson = new Gson();
                QiniuTokenReq.TokenResponse tokenResponse = gson.fromJson(tokenValue, QiniuTokenReq.TokenResponse.class);

                if (tokenResponse != null) {
                    switch (uploadType) {
                        case 3003:
                            return tokenResponse.getCourseImgToken();
                        case 3005:
                            return tokenResponse.getLectureToken();
                        case 4001:
                            return tokenResponse.getIvybabyVideoCoverPic();
                        case 4000:
                            return tokenResponse.getShortVideoToken();
                        default:
                            return tokenResponse.getDefaultImgToken();
                        }
                }
            }
        }

        return null;
    }

    public static boolean isTokenExpires() {
        if (sInstance != null) {
            long now = System.currentTimeMillis();
            // With no stored expiry, the default is now, so now >= now reports expired.
            long expireTime = sInstance.getLongConfig(KEY_QINIU_UPLOAD_TOKEN_EXPIRE, now);
            return now >= expireTime;
        } else {
            return true;
        }
    }

    public static void clearTokenInfor() {
        if (sInstance != null) {
            sInstance.clearInfor();
        }
    }

    /**
     * Durations share the file with the token data under the caller's key, defaulting to 0.
     * clearTokenInfor removes them as well.
     */
    public static long getLastPlayDuration(String name) {
        if (sInstance != null) {
            return sInstance.getLongConfig(name, 0);
        }
        return 0;
    }

    public static void saveLastPlayDuration(String name, long time) {
        if (sInstance != null) {
            sInstance.saveLongConfig(name, time);
        }
    }
}
