/*
 * Holds the per-day cycle info map keyed by a formatted date string, plus a start time that
 * CalendarWeekView passes to CalendarWeekAdapter as its range anchor.
 */
package com.garritro.gugujiang.biz.record.model;

import java.util.Map;

public class AllMenstrualInfo {

    private Map<String, MenstrualCycleInfo> map;
    private long start;

    public Map<String, MenstrualCycleInfo> getMap() {
        return map;
    }

    public void setMap(Map<String, MenstrualCycleInfo> map) {
        this.map = map;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }
}
