/*
 * Stores a record tip as an ORMLite row in the record_tip table, keeping the tip items as a JSON
 * string that Gson turns back into a RecordTipItems object when it is read. The items field is not
 * a database column and is never filled by this code. Callers get items through getRecordItems,
 * which parses the JSON again on each call.
 */
package com.garritro.babyhealth.biz.record.model;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "record_tip")
public class RecordTipDataInfor implements Serializable {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(canBeNull = false)
    private int status = 0;

    @DatabaseField(canBeNull = false)
    private int recordId;
    @DatabaseField(canBeNull = false)
    private String record_tip_item_json;
    @DatabaseField(canBeNull = false)
    private String date;

    private RecordTipItems items;

    public RecordTipDataInfor(){
    }

    /**
     * Status is reset to 0 here. The date is not set by this constructor and has to be supplied
     * through setDate.
     */
    public RecordTipDataInfor(int recordId, String record_tip_item_json) {
        this.recordId = recordId;
        this.record_tip_item_json = record_tip_item_json;
        this.status = 0;
    }

    /**
     * Any parse failure is swallowed and gives null, so callers must null-check the result.
     */
    public RecordTipItems getRecordItems(){
        try {
            return new Gson().fromJson(record_tip_item_json, RecordTipItems.class);
        }catch (Exception e){
            // unparsable JSON yields no items
        }
        return null;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordTipItemJson(String recordTipItemJson) {
        this.record_tip_item_json = recordTipItemJson;
    }
}
