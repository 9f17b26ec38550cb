/*
 * Token plus an operate code matched against the constants below; an unset operate reads as 0,
 * which equals TOKEN_REFRESH.
 */
package com.garritro.lib.model;

public class TokenInfo {

    /**
     * 需要刷新token
     */
    public static final int TOKEN_REFRESH = 0;

    /**
     * 需要重新登录
     */
    public static final int TOKEN_NEED_LOGIN = 1;

    public static final int TOKEN_LOGIN_RETURN = 2;

    private String token;

    private int operate;

    public String getToken() {
        return token;
    }

    /**
     * @Description 请求的类型 0 下次需要重新获取token  1 需要重新登录
     */
    public int getOperate() {
        return operate;
    }
}
