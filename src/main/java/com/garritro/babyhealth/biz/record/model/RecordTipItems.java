/*
 * Holds one group of record tips, keyed either by a date or by a record id with a timestamp.
 * RecordTipDataInfor stores this object as JSON and parses it back with Gson.
 */
package com.garritro.babyhealth.biz.record.model;

import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.APIUtils;

import java.util.List;

public class RecordTipItems {

    private long timestamp;

    private String date;

    private int recordId;

    private int type;

	private List<APIEmptyResponseData.RecordTip> list;

    /**
     * This form leaves recordId and timestamp at 0.
     */
    public RecordTipItems(String date, int type, List<APIEmptyResponseData.RecordTip> list){
        this.date = date;
        this.type = type;
        this.list = list;
    }

    /**
     * The date is derived from the timestamp through APIUtils, so the two always agree when built
     * this way. The tip list stays null until setList is called.
     */
    public RecordTipItems(int recordId, int type, long timestamp){
        this.recordId = recordId;
        this.type = type;
        this.timestamp = timestamp;
        this.date = APIUtils.getFormattedTimeStamp(timestamp);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setList(List<APIEmptyResponseData.RecordTip> list) {
        this.list = list;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public List<APIEmptyResponseData.RecordTip> getList() {
        return list;
    }
}
