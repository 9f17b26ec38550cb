/*
 * Holds one request header's name and value, set only in the constructor; RetrofitBase skips any
 * header whose value is null.
 */
package com.garritro.lib.api;

/**
 * 请求头（名称/值）
 */
public class Header {

    private String name;

    private String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
