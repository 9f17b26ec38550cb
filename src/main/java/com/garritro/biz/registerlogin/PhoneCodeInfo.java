/*
 * A read-only holder for one country or region calling code, with its display name, its code and
 * the index letter used to group a list.
 */
package com.garritro.biz.registerlogin;

/**
 * 手机区号
 */
public class PhoneCodeInfo {

    /**
     * 国家或地区名
     */
    private String name;

    /**
     * 区号，如 "+86"
     */
    private String code;

    /**
     * 列表分组的索引字母
     */
    private String index;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getIndex() {
        return index;
    }
}
