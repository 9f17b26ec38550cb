/*
 * Treats a user as VIP whenever the member type from HomeUtil is anything other than 3.
 */
package com.garritro.biz.vip;

import android.content.Context;

import com.garritro.biz.home.HomeUtil;

/**
 * 会员
 * */
public class VipUtil {

    /**
     * 是否vip会员
     * */
    public static boolean isVipUser(Context context) {
        return HomeUtil.getMemberType(context) != 3;
    }
}
