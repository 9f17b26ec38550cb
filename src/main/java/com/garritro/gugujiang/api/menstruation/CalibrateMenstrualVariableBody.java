/*
 * Request body for the calibration endpoint, carrying a calibration type and a day count that the
 * constructor sets once.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.base.APIBaseBody;

/**
 * 生理期校准数据接口
 *  请求体
 */
public class CalibrateMenstrualVariableBody extends APIBaseBody {

    public CalibrateMenstrualVariableBody(int type, int dayCount) {
        this.type = type;
        this.dayCount = dayCount;
    }

    /**
     * 校准类型
     */
    private int type;
    /**
     * 传入的天数
     */
    private int dayCount;


}
