/*
 * Groups one month's data: the year and month numbers, start and end bounds in milliseconds, and a
 * SparseArray of per-day info keyed by int. The setters store the values as given, and nothing
 * here checks the array or the bounds against the month and year.
 */
package com.garritro.gugujiang.biz.record.model;

import android.util.SparseArray;

public class MonthInfo{

    private int month;

    //毫秒数
    private long monthStart;
    private long monthEnd;

    private SparseArray<MenstrualCycleInfo> mDayInfoArray;


    public long getMonthStart() {
        return monthStart;
    }

    public void setMonthStart(long monthStart) {
        this.monthStart = monthStart;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setMonth(int month) {
        this.month = month;
    }

    private int year;

    public void setYear(int year) {
        this.year = year;
    }

    public int getYear() {
        return year;
    }

    public long getMonthEnd() {
        return monthEnd;
    }

    public void setMonthEnd(long monthEnd) {
        this.monthEnd = monthEnd;
    }


    public void setDayInfoArray(SparseArray<MenstrualCycleInfo> mDayInfoArray) {
        this.mDayInfoArray = mDayInfoArray;
    }

    public SparseArray<MenstrualCycleInfo> getDayInfoArray() {
        return mDayInfoArray;
    }
}
