/*
 * Request body for the past-tweet list, holding a cursor time, a day count and a type, all fixed
 * by the constructor.
 */
package com.garritro.lib.tweet.model;

import com.garritro.lib.api.base.APIBaseBody;

/**
 * 往日推列表请求体
 */
public class TweetPastListBody extends APIBaseBody {
    // 从这个时间往前取
    private long cursorTime;
    // 取的天数，负数表示往前
    private int dayCount;
    // 调用方固定传0
    private int type;

    public TweetPastListBody(long cursorTime, int dayCount, int type) {
        this.cursorTime = cursorTime;
        this.dayCount = dayCount;
        this.type = type;
    }
}
