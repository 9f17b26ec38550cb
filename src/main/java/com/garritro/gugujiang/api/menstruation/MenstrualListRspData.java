/*
 * Reply for a date range: diary records, calendar cycles, the first record date and the formula
 * entity, all read-only.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.BaseResponseData;

import java.util.List;

/**
 * 获取生理期列表数据
 * 包括日历数据
 * 响应体
 */
public class MenstrualListRspData extends BaseResponseData {

    /**
     * 日记数据
     */
    private List<RecordInfo> recordList;
    /**
     * 日历数据
     */
    private List<CycleInfo> cycleList;


    private long firstRecordDate;


    private MenstrualFormula formulaEntity;

    public List<RecordInfo> getRecordList() {
        return recordList;
    }

    public List<CycleInfo> getCycleList() {
        return cycleList;
    }

    public long getFirstRecordDate() {
        return firstRecordDate;
    }

    /**
     * Returns formulaEntity; the getter name differs from the field name, which is the name
     * serializers map by.
     */
    public MenstrualFormula getEntity() {
        return formulaEntity;
    }

}
