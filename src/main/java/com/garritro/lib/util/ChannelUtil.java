/*
 * Reads the UMENG_CHANNEL meta-data value once and caches it for the rest of the process.
 */
package com.garritro.lib.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 渠道号，取自 AndroidManifest 中 application 的 meta-data UMENG_CHANNEL
 */
public class ChannelUtil {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    private static String channel;

    public static String getChannel(Context context) {
        // An empty cached value counts as unset, so a missing key is read again on each call.
        if (TextUtils.isEmpty(channel)) {
            String value = Util.getApplicationMetaData(context, CHANNEL_KEY);
            channel = value == null ? "" : value;
        }
        return channel;
    }
}
