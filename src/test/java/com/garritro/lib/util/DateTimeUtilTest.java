/*
 * Checks DateTimeUtil's day and week differences, its same-day test and its day addition under
 * different default time zones. Each test sets the JVM default zone, and the before/after pair
 * restores the previous one so later tests are unaffected. at() parses in the current default
 * zone, so it must be called after setDefault.
 */
package com.garritro.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Locale;
import java.util.TimeZone;

/** Days are calendar days of the device's zone: across month and year ends, the zone's midnight and DST days. */
public class DateTimeUtilTest {

    private TimeZone savedZone;

    @Before
    public void saveZone() {
        savedZone = TimeZone.getDefault();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void daysCountAcrossMonthAndYearEnds() throws ParseException {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // One minute apart across a month end still counts as one day.
        assertEquals(1, DateTimeUtil.getDiffDay(at("2019-02-01 00:00"), at("2019-01-31 23:59")));
        // The result is negative when the first argument is earlier.
        assertEquals(-1, DateTimeUtil.getDiffDay(at("2019-12-31 23:59"), at("2020-01-01 00:00")));
        // 2020 is a leap year: Feb 28 20:00 to Mar 1 08:00 is 36 hours but two calendar days.
        assertEquals(2, DateTimeUtil.getDiffDay(at("2020-03-01 08:00"), at("2020-02-28 20:00")));
        // The year 2020 has 366 days; the times of day do not change the count.
        assertEquals(366, DateTimeUtil.getDiffDay(at("2021-01-01 00:00"), at("2020-01-01 23:59")));
        assertTrue(DateTimeUtil.isSameDay(at("2019-12-31 00:00"), at("2020-01-01 00:00") - 1));
        assertFalse(DateTimeUtil.isSameDay(at("2020-01-01 00:00") - 1, at("2020-01-01 00:00")));
        // Adding days keeps the time of day and rolls over the year end; one day back from
        // 2020-03-01 gives Feb 29.
        assertEquals(at("2020-01-01 10:00"), DateTimeUtil.getAddDayTimestamp(at("2019-12-31 10:00"), 1));
        assertEquals(at("2020-02-29 10:00"), DateTimeUtil.getAddDayTimestamp(at("2020-03-01 10:00"), -1));
        // calendar week pages start on Sunday: 2019-12-29 is one
        assertEquals(1, DateTimeUtil.getDiffWeek(at("2019-12-29 00:00"), at("2019-12-28 23:59")));
        // Sunday Dec 29 through Saturday Jan 4 fall in one week.
        assertEquals(0, DateTimeUtil.getDiffWeek(at("2020-01-04 23:59"), at("2019-12-29 00:00")));
    }

    @Test
    public void daysStartAtTheMidnightOfTheDeviceZone() {
        // 15:30Z and 16:30Z are both on June 30 in UTC; in Shanghai (UTC+8) they are 23:30 and
        // 00:30 on consecutive days.
        long before = Instant.parse("2019-06-30T15:30:00Z").toEpochMilli();
        long after = Instant.parse("2019-06-30T16:30:00Z").toEpochMilli();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals(0, DateTimeUtil.getDiffDay(after, before));
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals(1, DateTimeUtil.getDiffDay(after, before));
        assertFalse(DateTimeUtil.isSameDay(after, before));

        // 06:30Z is 23:30 on June 30 in Los Angeles (UTC-7 in summer), so adding one hour crosses
        // local midnight.
        long lateEvening = Instant.parse("2019-07-01T06:30:00Z").toEpochMilli();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        assertEquals(1, DateTimeUtil.getDiffDay(lateEvening + 60 * 60 * 1000, lateEvening));
    }

    @Test
    public void daysWithADstChangeAreOneDayEach() throws ParseException {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // 2019-03-10 has 23 hours, 2019-11-03 has 25
        assertEquals(1, DateTimeUtil.getDiffDay(at("2019-03-11 00:00"), at("2019-03-10 00:00")));
        // March includes the short DST day and still counts as 31 days.
        assertEquals(31, DateTimeUtil.getDiffDay(at("2019-04-01 00:00"), at("2019-03-01 00:00")));
        // The 25-hour day still counts as one day from its start to 23:59.
        assertEquals(0, DateTimeUtil.getDiffDay(at("2019-11-03 23:59"), at("2019-11-03 00:00")));
        // The result keeps the wall-clock time 12:00 even though only 23 hours pass across the DST
        // start.
        assertEquals(at("2019-03-10 12:00"), DateTimeUtil.getAddDayTimestamp(at("2019-03-09 12:00"), 1));
        assertEquals(at("2019-11-04 12:00"), DateTimeUtil.getAddDayTimestamp(at("2019-11-03 12:00"), 1));
    }

    /** a local time of the default zone */
    private static long at(String time) throws ParseException {
        // SimpleDateFormat takes the default zone when it is created; Locale.US fixes how the
        // digits and pattern are read.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime();
    }
}
