/*
 * Adds login and tracking query parameters to mall URLs, and derives file extensions and MIME
 * types from URLs. prepare changes only URLs that start with Url.mallUrl, ignoring case. On any
 * failure it prints the stack trace and returns the original string. The extension helper strips
 * the fragment, query and path by hand, and the MIME helpers pass that result to Android's
 * MimeTypeMap.
 */
package com.garritro.lib.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.garritro.lib.constants.Url;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理url
 */
public class UrlUtil {
    public static String prepare(String url) {
        if (Util.startsWithIgnoreCase(url, Url.mallUrl)) {
            try {
                // java.net.URL gives a null query when there is none, and then every extra
                // parameter is appended unchecked.
                String query = new URL(url).getQuery();
                Uri.Builder builder = Uri.parse(url).buildUpon();
                Map<String, String> extraParams = new HashMap<>();
                // token and userTag are added only when non-empty; identifying and type are always
                // added.
                if (!TextUtils.isEmpty(UserProfileUtil.getBaiyangLoginToken())) {
                    extraParams.put("token", UserProfileUtil.getBaiyangLoginToken());
                }
                if (!TextUtils.isEmpty(UserInforUtil.getFansNo())) {
                    extraParams.put("userTag", UserInforUtil.getFansNo());
                }
                extraParams.put("identifying", "yukon");
                extraParams.put("type", "1");
                // HashMap order, so the order of appended parameters is not fixed. A name is
                // skipped when the query already has a parameter of that name, ignoring case.
                Uri parsed = Uri.parse(url);
                for (Map.Entry extraParam : extraParams.entrySet()) {
                    if (query == null || !hasQueryParameter(parsed, (String) extraParam.getKey())) {
                        builder.appendQueryParameter((String) extraParam.getKey(), (String) extraParam.getValue());
                    }
                }
                url = builder.build().toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * Names are matched ignoring case, so an existing TOKEN=x stops token from being appended.
     */
    private static boolean hasQueryParameter(Uri uri, String name) {
        for (String paramName : uri.getQueryParameterNames()) {
            if (paramName.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据URL获得文件拓展名
     */
    public static String getFileExtensionFromUrl(String url) {
        String extension = "";
        if (!TextUtils.isEmpty(url)) {
            url = url.toLowerCase();
            // Because the test is index > 0, a '#' or '?' at position 0 is not stripped.
            int index = url.lastIndexOf('#');
            if (index > 0) {
                url = url.substring(0, index);
            }
            int i = url.lastIndexOf('?');
            if (i > 0) {
                url = url.substring(0, i);
            }
            index = url.lastIndexOf('/');
            if (index >= 0) {
                url = url.substring(index + 1);
            }

            if (!url.isEmpty()) {
                int dotPos = url.lastIndexOf('.');
                // The text after the last dot is returned and may be empty, as for "file."; a name
                // with no dot leaves extension empty.
                if (0 <= dotPos) {
                    url = url.substring(dotPos + 1);
                    extension = url;
                }
            }
        }
        return extension;
    }

    public static String getMimeTypeFromUrl(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(UrlUtil.getFileExtensionFromUrl(url));
    }

    public static String getMimeTypeFromExtension(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
