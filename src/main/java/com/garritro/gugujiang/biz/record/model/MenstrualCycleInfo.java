/*
 * Describes one calendar day in the week view: its timestamp, its day-of-month label, flags for
 * cycle, ovulation, ovulation day, predicted next cycle, today, selection and recorded state, and
 * that day's record. CalendarWeekAdapter either reuses these objects from the shared date-keyed
 * map or builds new ones, then copies the cycle flags into them. MenstrualCycleView reads the
 * objects to draw each cell. setDay also fills dateStr, so calling setDateStr afterwards replaces
 * that label.
 */
package com.garritro.gugujiang.biz.record.model;

import com.garritro.gugujiang.api.menstruation.RecordInfo;

/**
 * 经期info
 */
public class MenstrualCycleInfo {

    public static final int TYPE_RECORD = 1;

    public static final int TYPE_OVULATION = 2;

    public static final int TYPE_OVULATION_DAY = 3;

    public static final int TYPE_CYCLE = 4;

    public static final int TYPE_CYCLE_FUTURE = 5;

    /**
     * Milliseconds. CalendarWeekAdapter.updateDayRecord finds a cell only by an exact match on
     * this value.
     */
    private long timestamp;

    //落在一周或者一个月的某一天,比如2
    private int day;

    //落在一周或者一个月的某一天,比如02,比如10
    private String dateStr;

    //是否是排卵期
    private boolean isInOvulation;

    //是否是例假期
    private boolean isInCycle;

    //是否是排卵日
    private boolean isOvulationDay;

    //是否是下一个周期
    private boolean isInNextCycle;

    //是否是今天
    private boolean isToday;

    //是否有记录
    private boolean hasRecord;

    /**
     * CalendarWeekAdapter turns this on for the chosen day and clears it on every other non-null
     * map entry when a new date is selected.
     */
    private boolean isSelected;

    //是否需要更新数据，当用户刚添加完记录时置为true
    private boolean isNeedUpdate;

    //当天的记录信息
    private RecordInfo record;

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public boolean isHasRecord() {
        return hasRecord;
    }

    public boolean isToday() {
        return isToday;
    }

    public boolean isOvulationDay() {
        return isOvulationDay;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isInOvulation() {
        return isInOvulation;
    }

    public boolean isInCycle() {
        return isInCycle;
    }

    public boolean isInNextCycle() {
        return isInNextCycle;
    }

    /**
     * True only when none of the ovulation, cycle and next-cycle flags are set; isOvulationDay and
     * hasRecord play no part.
     */
    public boolean isNormalDay() {
        return !isInOvulation && !isInCycle && !isInNextCycle;
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public void setInOvulation(boolean inOvulation) {
        isInOvulation = inOvulation;
    }

    public void setOvulationDay(boolean ovulationDay) {
        isOvulationDay = ovulationDay;
    }

    public void setInCycle(boolean inCycle) {
        isInCycle = inCycle;
    }

    public void setInNextCycle(boolean inNextCycle) {
        isInNextCycle = inNextCycle;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
        // Pads to two characters, so day 2 gives "02" and day 10 gives "10".
        dateStr = (day < 10) ? "0" + day : String.valueOf(day);
    }

    public RecordInfo getRecord() {
        return record;
    }

    public void setRecord(RecordInfo record) {
        this.record = record;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
