/*
 * Holds a start and an end timestamp, set once by the constructor with no check that the start
 * comes before the end.
 */
package com.garritro.lib.util;

/**
 * 一段时间的起止时间戳
 */
public class TimeInfo {

    private long startTime;

    private long endTime;

    public TimeInfo(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
