/*
 * Formats pregnancy weeks, the baby's age in whole months and record dates, using the date helpers
 * in DateTimeUtil and the saved baby birthday.
 */
package com.garritro.lib.util;

import java.util.Calendar;

/**
 * 孕周、宝宝月龄与记录日期
 */
public class BabyDateUtil {

    /**
     * 足月孕期天数（40周）
     */
    private static final int PREGNANCY_DAYS = 280;

    /**
     * 只含周数的孕周，例如预产期前 200 天为 "孕11周"（孕 80 天）。未到孕期按 0 周计。
     */
    public static String getPregnantOnlyWeek(long preBirthday, long timestamp) {
        // The days already pregnant are 280 minus the day difference that DateTimeUtil returns.
        long days = PREGNANCY_DAYS - DateTimeUtil.getDiffDay(preBirthday, timestamp);
        if (days < 0) {
            days = 0;
        }
        // Integer division drops part weeks; for example, 13 days gives 1 week.
        return "孕" + (days / 7) + "周";
    }

    /**
     * 宝宝的整月龄，未设生日时为 0
     */
    public static int getBabyMonth() {
        long birthday = UserInforUtil.getBabyBirthdayTimestamp();
        if (birthday <= 0) {
            return 0;
        }
        DateTimeUtil.TimeInfo timeInfo = DateTimeUtil.getDiffTime(birthday, DateTimeUtil.getCurrentTimestamp());
        // Adds the whole years as months; for example, 1 year and 3 months gives 15.
        return timeInfo.mYear * 12 + timeInfo.mMonth;
    }

    /**
     * 记录日期：今年为 "3月5日"，其他年份为 "2018.3.5"
     */
    public static String getRecordDateStr(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // The years are compared in the default time zone.
        if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return DateTimeUtil.format("M月d日", timestamp);
        }
        return DateTimeUtil.format("yyyy.M.d", timestamp);
    }
}
