/*
 * Declares constants tagged with @Insert, each naming the library class it is paired with: a short
 * URL string for Url and two flags, both false, for BaseActivityHelper and WebViewHelper.
 */
package com.garritro.gugujiang.util;

import com.garritro.lib.annotation.Insert;
import com.garritro.lib.constants.Url;
import com.garritro.lib.ui.BaseActivityHelper;
import com.garritro.lib.ui.view.webview.WebViewHelper;

public class InsertUtil {

    @Insert(Url.class)
    public static final String shortUrl = "http://t.cn/ELc03WN";

    @Insert(BaseActivityHelper.class)
    public final static boolean baseActivityHelperFlag = false;

    @Insert(WebViewHelper.class)
    public final static boolean webViewHelperFlag = false;
}
