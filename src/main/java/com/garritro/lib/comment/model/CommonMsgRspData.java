/*
 * Response carrying only a tip string, read through getTip; this class never fills it.
 */
package com.garritro.lib.comment.model;

import com.garritro.lib.api.BaseResponseData;

/**
 * 操作结果提示（删除、举报）
 */
public class CommonMsgRspData extends BaseResponseData {
    // 给用户的提示，空则用默认文案
    private String tip;

    public String getTip() {
        return tip;
    }
}
