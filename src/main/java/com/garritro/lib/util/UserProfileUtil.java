/*
 * Static hooks for a login token, a login phone and a profile update; the getters return null and
 * the other methods have empty bodies.
 */
package com.garritro.lib.util;

import android.content.Context;

/**
 * 用户登录信息帮助类
 * 
 */
public class UserProfileUtil {

    public static void update(Context context, long subUserId) {
    }

    public static String getBaiyangLoginToken() {
        return null;
    }

    public static String getBaiyangLoginPhone() {
        return null;
    }

    public static void setBaiyangLoginToken(String token) {
    }

    public static void setBaiyangLoginPhone(String phone) {
    }
}
