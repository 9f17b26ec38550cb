/*
 * Builds broadcast intents that announce a changed user name or avatar and sends them through the
 * inherited sendBroadcast; receivers filter on the ACTION_ constants and read the value from the
 * matching EXTRA_ key.
 */
package com.garritro.gugujiang.util;

import android.content.Context;
import android.content.Intent;

import com.garritro.lib.util.BaseBroadcastUtil;

public class GugujiangBroadcastUtil extends BaseBroadcastUtil {

    public static final String ACTION_UPDATE_USER_NAME = "update_user_name";
    public static final String EXTRA_NAME = "name";
    public static final String ACTION_UPDATE_USER_ICON = "update_user_icon";
    public static final String EXTRA_ICON = "icon";

    public static void sendUserNameBroadcast(Context context, String name) {
        Intent intent = new Intent(ACTION_UPDATE_USER_NAME);
        intent.putExtra(EXTRA_NAME, name);
        sendBroadcast(context, intent);
    }

    /**
     * Despite the parameter name, the string is stored under EXTRA_ICON, which is the key
     * ACTION_UPDATE_USER_ICON receivers must read.
     */
    public static void sendUserIconBroadcast(Context context, String name) {
        Intent intent = new Intent(ACTION_UPDATE_USER_ICON);
        intent.putExtra(EXTRA_ICON, name);
        sendBroadcast(context, intent);
    }
}
