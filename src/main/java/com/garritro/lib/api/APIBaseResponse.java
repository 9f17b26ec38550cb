/*
 * Gson fills these fields by reflection. A missing code stays 0, so an envelope without a code
 * counts as not successful.
 */
package com.garritro.lib.api;

/**
 * 接口返回外层：{"code": 1, "message": "...", "data": {...}}，code 为 1 表示成功（见 APIBase）
 */
public class APIBaseResponse<T> {

    public static final int CODE_SUCCESS = 1;

    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
