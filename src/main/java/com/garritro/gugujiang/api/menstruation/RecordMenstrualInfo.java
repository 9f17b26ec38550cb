/*
 * Plain data holder for one recorded answer, tying a member and a record day to a record item and
 * the option chosen for it.
 */
package com.garritro.gugujiang.api.menstruation;

public class RecordMenstrualInfo {
    // 成员ID
    private String memberId;
    // 记录日ID
    private String recordId;
    // 记录项ID
    private String recordItemId;
    // 选项ID
    private String selectOptionId;

    /**
     * The no-argument constructor leaves all four IDs null, so callers must fill them through the
     * setters.
     */
    public RecordMenstrualInfo() {
    }

    /**
     * Sets all four IDs at once; null arguments are stored as given, with no checks.
     */
    public RecordMenstrualInfo(String memberId, String recordId, String recordItemId, String selectOptionId) {
        this.memberId = memberId;
        this.recordId = recordId;
        this.recordItemId = recordItemId;
        this.selectOptionId = selectOptionId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordItemId() {
        return recordItemId;
    }

    public void setRecordItemId(String recordItemId) {
        this.recordItemId = recordItemId;
    }

    public String getSelectOptionId() {
        return selectOptionId;
    }

    public void setSelectOptionId(String selectOptionId) {
        this.selectOptionId = selectOptionId;
    }
}
