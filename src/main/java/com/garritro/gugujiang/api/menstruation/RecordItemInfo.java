/*
 * One saved diary answer that links a record id, an item id and the chosen option id to a member
 * id. The no-argument constructor leaves every field null, and no setters exist, so values arrive
 * only through field-level deserialization.
 */
package com.garritro.gugujiang.api.menstruation;

public class RecordItemInfo {


    /**
     * 记录日的id
     */
    private String recordId;

    /**
     * 记录项的 id
     */
    private String recordItemId;

    /**
     * 记录内容所选的 option 的 id
     **/
    private String selectOptionId;

    /** 对应该项日记的用户id**/
    private String memberId;
    public RecordItemInfo(){}


    public String getMemberId() {
        return memberId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getSelectOptionId() {
        return selectOptionId;
    }

    public String getRecordItemId() {
        return recordItemId;
    }
}
