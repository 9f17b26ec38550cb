package com.garritro.lib.api;

/**
 * 无返回数据的接口
 */
@SuppressWarnings("serial")
public class APIEmptyResponseData extends BaseResponseData {

    /**
     * 记录提示（RecordTipItems 的列表项）
     */
    public static class RecordTip {
    }
}
