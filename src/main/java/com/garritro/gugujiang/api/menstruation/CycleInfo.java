/*
 * Mutable holder for one cycle's key dates as long timestamps: period start and end, ovulation
 * day, and the start and end of the fertile window. A flag marks the cycle as a future one. Every
 * date has a getter and a setter, so the values can come from a reply or be set locally.
 */
package com.garritro.gugujiang.api.menstruation;

/**
 * 单个周期数据
 */
public class CycleInfo {

    /** 是否是未来的周期数据 */
    private boolean isFutureInfo;

    /** 经期开始 **/
    private long menstrualStartDate;
    /** 经期结束 **/
    private long menstrualEndDate;
    /** 排卵日 **/
    private long ovulationDate;
    /** 易孕期开始日 **/
    private long pregnancyStartDate;
    /** 易孕期结束日 **/
    private long pregnancyEndDate;

    public long getMenstrualStartDate() {
        return menstrualStartDate;
    }

    public long getMenstrualEndDate() {
        return menstrualEndDate;
    }

    public long getOvulationDate() {
        return ovulationDate;
    }

    public long getPregnancyStartDate() {
        return pregnancyStartDate;
    }

    public long getPregnancyEndDate() {
        return pregnancyEndDate;
    }

    public void setMenstrualStartDate(long menstrualStartDate) {
        this.menstrualStartDate = menstrualStartDate;
    }

    public void setMenstrualEndDate(long menstrualEndDate) {
        this.menstrualEndDate = menstrualEndDate;
    }

    public void setOvulationDate(long ovulationDate) {
        this.ovulationDate = ovulationDate;
    }

    public void setPregnancyStartDate(long pregnancyStartDate) {
        this.pregnancyStartDate = pregnancyStartDate;
    }

    public void setPregnancyEndDate(long pregnancyEndDate) {
        this.pregnancyEndDate = pregnancyEndDate;
    }

    /**
     * The field is named isFutureInfo, but its accessors drop the prefix. Serializers that map by
     * field name still read and write isFutureInfo.
     */
    public boolean isFutureInfo() {
        return isFutureInfo;
    }

    public void setFutureInfo(boolean futureInfo) {
        isFutureInfo = futureInfo;
    }
}
