/*
 * Request body for the switch endpoint: type is TYPE_ON (1) or TYPE_OFF (0), plus the date the
 * switch refers to and today's date, all fixed by the constructor.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.base.APIBaseBody;

/**
 * 操作生理期开关
 * 请求体
 */
public class MenstrualSwitchBody extends APIBaseBody {

    public MenstrualSwitchBody(int type, long operationDate,long todayDate) {
        this.type = type;
        this.operationDate = operationDate;
        this.todayDate = todayDate;
    }

    /**
     * 类型1:打开. 0:关闭
     */
    private int type;
    /**
     * 发起开关伴随的生理期日期
     */
    private long operationDate;

    private long todayDate;

    /**
     * 打月经开关的值
     */
    public static final int TYPE_ON = 1;

    /**
     * 关月经开关的值
     */
    public static final int TYPE_OFF = 0;
}
