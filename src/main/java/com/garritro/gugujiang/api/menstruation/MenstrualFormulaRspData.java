/*
 * Reply wrapping the MenstrualFormula entity from the formula endpoint, exposed read-only through
 * getEntity.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.BaseResponseData;

/**
 * 获取生理周期和排卵日计算公式接口
 * 响应类
 */
public class MenstrualFormulaRspData extends BaseResponseData {

    private MenstrualFormula entity;

    public MenstrualFormula getEntity() {
        return entity;
    }
}
