/*
 * Compares a time with the current moment and gives today's local day bounds.
 */
package com.garritro.lib.util;

import java.util.Calendar;

/**
 * 以今天为基准的日期工具
 */
public class ConsultDateTimeUtil {

    /**
     * 是否与今天同一天（本地日期）
     */
    public static boolean isSameDay(long timestamp) {
        return DateTimeUtil.isSameDay(timestamp, DateTimeUtil.getCurrentTimestamp());
    }

    /**
     * 今天的起止时间：本地零点，与今天最后一毫秒
     */
    public static TimeInfo getTodayStartAndEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateTimeUtil.getCurrentTimestamp());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        // Adding a calendar day rather than 24 hours keeps the bounds right on days that daylight
        // saving time makes longer or shorter; subtracting 1 gives the day's last millisecond.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new TimeInfo(start, calendar.getTimeInMillis() - 1);
    }
}
