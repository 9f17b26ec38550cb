/*
 * Request body for a time range; the constructor stores start and end as given and does not check
 * their order.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.base.APIBaseBody;

/**
 * 获取指定时间段的生理期数据
 * 请求体
 */
public class MenstrualListBody extends APIBaseBody {

    public MenstrualListBody(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * 开始日期
     */
    private long startTime;

    /**
     * 结束日期
     */
    private long endTime;

}
