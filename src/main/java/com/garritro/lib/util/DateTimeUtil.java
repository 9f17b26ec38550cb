/*
 * Converts timestamps into calendar-day, week, month and year differences, and formats or parses
 * them as text. Day arithmetic goes through getDayIndex, which takes a timestamp's local date and
 * re-expresses it as midnight UTC, so that dividing by the day length gives an exact day count.
 * isSameDay, getDiffDay, getDiffWeek, isFutureDay and getCommentTime all build on that index.
 * Parsing and formatting create a new SimpleDateFormat on each call with the default locale and
 * time zone, so no formatter is shared between calls.
 */
package com.garritro.lib.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具类。
 * 天数按设备时区的日历日计算（本地零点为一天的开始），与一天的毫秒数、夏令时和跨月跨年无关。
 */
public class DateTimeUtil {

    /**
     * Exact only in UTC, which is why getDayIndex divides UTC midnights by it and never local
     * times.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static final long MINUTE_MILLIS = 60L * 1000;

    private static final long HOUR_MILLIS = 60L * MINUTE_MILLIS;

    /**
     * 相邻两条消息的间隔小于该值时视为同一时段
     */
    private static final long CLOSE_ENOUGH_MILLIS = 5L * MINUTE_MILLIS;

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 两个日期相差的整年和余下的整月
     */
    public static class TimeInfo {
        /**
         * Negative when the end is before the start; mMonth always holds the remaining 0 to 11
         * months.
         */
        public int mYear;
        public int mMonth;
    }

    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * 时间戳所在日在日历上的序号（1970-01-01 为 0），按本地日期计算
     */
    private static long getDayIndex(long timestamp) {
        Calendar local = new GregorianCalendar();
        local.setTimeInMillis(timestamp);
        // Rebuilding the local year, month and day at UTC midnight drops the zone offset and any
        // DST shift, so the result is an exact multiple of DAY_MILLIS.
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        // Since the value is an exact multiple, the division has no remainder, and dates before
        // 1970 give exact negative indexes; for example, local 1970-01-02 gives 86,400,000 /
        // DAY_MILLIS = 1.
        return utc.getTimeInMillis() / DAY_MILLIS;
    }

    public static boolean isSameDay(long timestamp1, long timestamp2) {
        return getDayIndex(timestamp1) == getDayIndex(timestamp2);
    }

    /**
     * timestamp1 所在日减去 timestamp2 所在日的天数，例如 1月31日 与 2月1日 相差 -1
     */
    public static long getDiffDay(long timestamp1, long timestamp2) {
        return getDayIndex(timestamp1) - getDayIndex(timestamp2);
    }

    /**
     * timestamp1 所在周减去 timestamp2 所在周的周数，每周从周日开始
     */
    public static long getDiffWeek(long timestamp1, long timestamp2) {
        // Both operands are Sunday day indexes, so their difference is a multiple of 7 and the
        // division is exact; for example, indexes 21 and 7 give 2 weeks.
        return (getWeekStartDayIndex(timestamp1) - getWeekStartDayIndex(timestamp2)) / 7;
    }

    private static long getWeekStartDayIndex(long timestamp) {
        // DAY_OF_WEEK minus SUNDAY is 0 for Sunday through 6 for Saturday, so a Wednesday (4)
        // steps back 3 days to its Sunday.
        return getDayIndex(timestamp) - (getDayOfWeek(timestamp) - Calendar.SUNDAY);
    }

    /**
     * 是否是今天之后的某一天
     */
    public static boolean isFutureDay(long timestamp) {
        // Compares whole days, so a later hour of today still returns false.
        return getDayIndex(timestamp) > getDayIndex(getCurrentTimestamp());
    }

    /**
     * 星期几，取值同 Calendar.DAY_OF_WEEK（周日为1，周六为7）
     */
    public static int getDayOfWeek(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 加减若干个日历日，时分秒不变
     */
    public static long getAddDayTimestamp(long timestamp, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Calendar.add rolls over month and year ends and keeps the local wall-clock time, even
        // across a DST change.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /**
     * 当前时间往前若干年的时间戳
     */
    public static long getOneYearTimestamp(int years) {
        Calendar calendar = Calendar.getInstance();
        // Calendar pins the day to the last day of the target month, so Feb 29 minus one year
        // gives Feb 28.
        calendar.add(Calendar.YEAR, -years);
        return calendar.getTimeInMillis();
    }

    /**
     * 从 from 到 to 经过的整年和余下的整月；to 早于 from 时年为负
     */
    public static TimeInfo getDiffTime(long from, long to) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(from);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(to);
        // Raw month count from the year and month fields only; for example, 2019-01-31 to
        // 2019-03-15 gives 0 * 12 + 2 - 0 = 2.
        int months = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        // A month counts only once the end day of month reaches the start day, and the time of day
        // is ignored; in the example, 15 < 31 lowers the count to 1.
        if (months > 0 && end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH)) {
            months--;
        } else if (months < 0 && end.get(Calendar.DAY_OF_MONTH) > start.get(Calendar.DAY_OF_MONTH)) {
            months++;
        }
        TimeInfo info = new TimeInfo();
        // Negative counts round toward minus infinity so mMonth stays 0 to 11: -14 gives mYear
        // -((14 + 11) / 12) = -2 and mMonth -14 + 24 = 10.
        info.mYear = months >= 0 ? months / 12 : -((-months + 11) / 12);
        info.mMonth = months - info.mYear * 12;
        return info;
    }

    /**
     * 按 "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd" 解析，为空或无法解析时返回0
     */
    public static long getTimestamp(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        // A date-only string fails against the full pattern and yields 0, so the date-only pattern
        // is tried next.
        long timestamp = getTimestamp(DEFAULT_FORMAT, date);
        return timestamp != 0 ? timestamp : getTimestamp(DATE_FORMAT, date);
    }

    public static long getTimestamp(String format, String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            // Parsing is lenient by default and reads from the start of the text, so trailing text
            // after a full match is ignored; the fields are read in the device time zone.
            Date parsed = new SimpleDateFormat(format, Locale.getDefault()).parse(date.trim());
            return parsed == null ? 0 : parsed.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String format(String format, long timestamp) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timestamp));
    }

    public static String formatDefault(long timestamp) {
        return format(DEFAULT_FORMAT, timestamp);
    }

    /**
     * 例如 "2019年3月5日"
     */
    public static String dateToStr(long timestamp) {
        return format("yyyy年M月d日", timestamp);
    }

    /**
     * 今年的日期不带年份，例如 "3月5日"，其他年份为 "2018年3月5日"
     */
    public static String formatPushMsgDate(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format("M月d日", timestamp);
        }
        return dateToStr(timestamp);
    }

    /**
     * 毫秒时长格式化为 "mm:ss"，满一小时为 "H:mm:ss"
     */
    public static String formatVideoDuration(long duration) {
        // Rounds to the nearest second (1,499 ms gives 1 s, 1,500 ms gives 2 s) and clamps
        // negative durations to 0.
        long totalSeconds = Math.max(0, (duration + 500) / 1000);
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale; for example, 3,725,000 ms
            // gives 3725 s and "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 评论、消息的时间：刚刚、N分钟前、N小时前（今天）、昨天 HH:mm、今年 MM-dd HH:mm、更早 yyyy-MM-dd HH:mm
     */
    public static String getCommentTime(Context context, long timestamp) {
        long now = getCurrentTimestamp();
        long diff = now - timestamp;
        long diffDay = getDiffDay(now, timestamp);
        // Elapsed milliseconds are checked before calendar days, so at 00:30 a message from 23:50
        // the day before reads "40分钟前" rather than "昨天"; a future timestamp has a negative diff
        // and also reads "刚刚".
        if (diff < MINUTE_MILLIS) {
            return "刚刚";
        } else if (diff < HOUR_MILLIS) {
            return diff / MINUTE_MILLIS + "分钟前";
        } else if (diffDay == 0) {
            return diff / HOUR_MILLIS + "小时前";
        } else if (diffDay == 1) {
            return "昨天 " + format("HH:mm", timestamp);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", timestamp);
        }
        return format("yyyy-MM-dd HH:mm", timestamp);
    }

    /**
     * 两个时间是否足够接近，相邻消息据此决定是否显示时间
     */
    public static boolean isCloseEnough(long timestamp1, long timestamp2) {
        // Argument order does not matter, and exactly five minutes apart is not close enough
        // because the comparison is strict.
        return Math.abs(timestamp1 - timestamp2) < CLOSE_ENOUGH_MILLIS;
    }
}
