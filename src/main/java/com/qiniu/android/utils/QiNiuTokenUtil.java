/*
 * Starts a token fetch through the shared handler, using the application context.
 */
package com.qiniu.android.utils;

import com.garritro.lib.sys.BaseApplication;

public class QiNiuTokenUtil {

    public static boolean updateQiniuUploadToken(){
        return QiniuTokenHandler.getInstance().getQiniuUploadToken(BaseApplication.getAppContext());
    }
}
