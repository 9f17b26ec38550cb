/*
 * Sets process-wide HTTP behaviour: init installs an in-memory CookieManager, so HttpURLConnection
 * keeps cookies between requests.
 */
package com.garritro.lib.util;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * HTTP连接的全局设置
 */
public class HttpUtil {

    /**
     * 为进程内的 HttpURLConnection 启用 Cookie 保存
     */
    public static void init(Context context) {
        // A handler installed earlier is kept, so repeated calls change nothing.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        }
    }
}
