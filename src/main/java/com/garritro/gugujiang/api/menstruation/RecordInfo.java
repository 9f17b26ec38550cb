/*
 * Read-only pair of a diary record id and the timestamp of its record date.
 */
package com.garritro.gugujiang.api.menstruation;

/**
 * 日记数据
 * 数据类
 */
public class RecordInfo {

    /**
     * 日记的 id
     */
    private String recordId;

    /**
     * 记录日期的时间戳
     */
    private long recordDate;

    public String getRecordId() {
        return recordId;
    }

    public long getRecordDate() {
        return recordDate;
    }

    public RecordInfo(String recordId, long recordDate){
        this.recordId = recordId;
        this.recordDate = recordDate;
    }

    /**
     * Leaves recordId null, so getRecordId returns null for objects built this way.
     */
    public RecordInfo(long recordDate){
        this.recordDate = recordDate;
    }
}
