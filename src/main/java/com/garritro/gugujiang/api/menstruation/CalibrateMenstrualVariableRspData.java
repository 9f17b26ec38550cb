package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.BaseResponseData;

/**
 * 生理期校准数据接口
 *  响应体
 */
public class CalibrateMenstrualVariableRspData extends BaseResponseData {


    /**
     * BaseResponseData, 无特殊返回
     **/
}
