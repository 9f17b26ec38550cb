/*
 * Builds the calendar model for the menstrual record screens. loadCycleData first lays out one
 * MonthInfo per month across a range and marks today. It then walks the server's day records and
 * cycles, plus cycles computed by RecordUtil unless skipLocalCycles is set, and flags each day
 * they cover. Month entries live in months and monthMap, keyed with a 1-based month; day entries
 * live in each month's SparseArray and in dayInfoMap, keyed with the 0-based Calendar.MONTH.
 * getMonths, getDayInfo and getAllInfo reflect data only after loadCycleData has run, and each
 * call to it rebuilds everything.
 */
package com.garritro.gugujiang.biz.record;

import android.content.Context;
import android.util.SparseArray;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.menstruation.CycleInfo;
import com.garritro.gugujiang.api.menstruation.MenstrualListRspData;
import com.garritro.gugujiang.api.menstruation.RecordInfo;
import com.garritro.gugujiang.biz.record.model.AllMenstrualInfo;
import com.garritro.gugujiang.biz.record.model.MenstrualCycleInfo;
import com.garritro.gugujiang.biz.record.model.MonthInfo;
import com.garritro.lib.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenstrualCycleInfoUtil {

    /**
     * Days are stored at their day-of-month index, 1 to 31, so an initial capacity of 32 fits
     * index 31 without growing.
     */
    private static final int DAY_ARRAY_SIZE = 32;
    private Context context;
    private List<MonthInfo> months;
    /**
     * Keyed by getMonthKey with a 1-based month; it holds the same MonthInfo objects as months.
     */
    private Map<String, MonthInfo> monthMap;
    /**
     * Keyed by getDayKey with a 0-based month as Calendar.MONTH returns it. It holds only marked
     * days plus today, and processCycles hands it to allInfo at the end.
     */
    private Map<String, MenstrualCycleInfo> dayInfoMap;

    /**
     * Read once from RecordUtil at construction. rangeStart is the default first month, and
     * rangeEnd fixes where month building stops.
     */
    private long rangeStart;
    private long rangeEnd;
    private AllMenstrualInfo allInfo;

    // 为 true 时不合并 RecordUtil 推算出的周期
    private boolean skipLocalCycles = false;

    public MenstrualCycleInfoUtil(Context context) {
        this(context, false);
    }

    public MenstrualCycleInfoUtil(Context context, boolean skipLocalCycles) {
        this.context = context;
        this.skipLocalCycles = skipLocalCycles;
        this.rangeStart = RecordUtil.getRangeStart();
        this.rangeEnd = RecordUtil.getRangeEnd();
    }

    /**
     * Order matters: processCycles writes into the maps that buildMonths creates. Returns
     * rangeStart, or one year before the day of data.getFirstRecordDate() when that is positive.
     */
    public long loadCycleData(long timestamp, MenstrualListRspData data) {
        buildMonths(timestamp);
        return processCycles(data);
    }

    public AllMenstrualInfo getAllInfo() {
        return allInfo;
    }

    /**
     * 构造数据
     *
     * @param timestamp
     */
    private void buildMonths(long timestamp) {
        // These are today's date parts, with the month made 1-based to match month keys. startTime
        // is today's midnight, used for a newly created today entry.
        Calendar currentMonth = Calendar.getInstance();
        int currentYear = currentMonth.get(Calendar.YEAR);
        int currentMonthInt = currentMonth.get(Calendar.MONTH) + 1;
        int currentDay = currentMonth.get(Calendar.DAY_OF_MONTH);
        long startTime = RecordUtil.truncateToDay(currentMonth).getTimeInMillis();

        // lastTime is the first day of rangeEnd's month, but it keeps rangeEnd's time of day
        // because it is never truncated. The loop below stops at the first month whose midnight
        // start is not earlier than lastTime.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.setTimeInMillis(rangeEnd);
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        long lastTime = lastMonth.getTimeInMillis();

        // With no timestamp the range begins at rangeStart's month. Otherwise it begins twelve
        // months before the timestamp's month: a timestamp on the 20th of some month starts the
        // range on the 1st of that month one year earlier.
        if (timestamp == 0) {
            lastMonth.setTimeInMillis(rangeStart);
        } else {
            lastMonth.setTimeInMillis(timestamp);
            lastMonth.add(Calendar.YEAR, -1);
        }

        lastMonth = RecordUtil.truncateToDay(lastMonth);
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        long lastLastTime = lastMonth.getTimeInMillis();

        // The earlier maps are emptied before being replaced, so any earlier reference to them
        // sees them empty.
        if (monthMap != null) {
            monthMap.clear();
        }
        if (dayInfoMap != null) {
            dayInfoMap.clear();
        }
        if (allInfo != null && allInfo.getMap() != null) {
            allInfo.getMap().clear();
        }

        months = new ArrayList<>();
        monthMap = new HashMap();
        dayInfoMap = new HashMap<>();
        allInfo = new AllMenstrualInfo();
        // Each pass adds one MonthInfo, then sets day 1, adds a month and truncates to midnight,
        // so lastLastTime is always the start of the next month.
        while (lastLastTime < lastTime) {
            int year = lastMonth.get(Calendar.YEAR);
            int month = lastMonth.get(Calendar.MONTH) + 1;
            /**
             * 实例化日信息数组
             */
            MonthInfo monthInfo = new MonthInfo();
            monthInfo.setDayInfoArray(new SparseArray<>(DAY_ARRAY_SIZE));
            // The year is set only for months outside the current year; month keys still use the
            // real year.
            if (year != currentYear) {
                monthInfo.setYear(year);
            }
            monthInfo.setMonth(month);
            monthInfo.setMonthStart(lastLastTime);
            monthInfo.setMonthEnd(RecordUtil.getMonthEndMillis(lastMonth));

            months.add(monthInfo);
            String key = getMonthKey(year, month);
            monthMap.put(key, monthInfo);
            lastMonth.set(Calendar.DAY_OF_MONTH, 1);
            lastMonth.add(Calendar.MONTH, 1);
            lastMonth = RecordUtil.truncateToDay(lastMonth);
            lastLastTime = lastMonth.getTimeInMillis();
        }

        // The current month must lie within the built range here, since its MonthInfo is used
        // directly.
        String key = getMonthKey(currentYear, currentMonthInt);
        MonthInfo monthInfo = monthMap.get(key);
        MenstrualCycleInfo menstrualCycleInfo = (MenstrualCycleInfo) monthInfo.getDayInfoArray().get(currentDay);
        if (menstrualCycleInfo == null) {
            menstrualCycleInfo = new MenstrualCycleInfo();
            menstrualCycleInfo.setDay(currentDay);
            menstrualCycleInfo.setToday(true);
            menstrualCycleInfo.setTimestamp(startTime);
            monthInfo.getDayInfoArray().put(currentDay, menstrualCycleInfo);
        } else {
            menstrualCycleInfo.setToday(true);
        }
        // Passing currentMonthInt - 1 makes this key match the 0-based months used by getDayInfo
        // and markDay.
        String dayKey = getDayKey(currentYear, currentMonthInt - 1, currentDay);
        if (dayInfoMap != null) {
            dayInfoMap.put(dayKey, menstrualCycleInfo);
        }
    }

    /**
     * Returns null for any day that was neither marked nor today.
     */
    public MenstrualCycleInfo getDayInfo(Calendar calendar) {
        String key = getDayKey(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return dayInfoMap.get(key);
    }

    public List<MonthInfo> getMonths() {
        return months;
    }

    /**
     * Marks one day, then advances the passed calendar by one day and returns the same object, so
     * callers can walk a range with day = markDay(day, ...). Days in months outside the built
     * range are skipped, but the calendar still advances. An existing entry is reused, so flags
     * from different types build up on one day. Type 1 stores the record, 2 sets in-ovulation, 3
     * sets ovulation day and in-ovulation, 4 sets in-cycle, and 5 sets in-next-cycle; any other
     * type only creates the entry.
     */
    private Calendar markDay(Calendar calendar, int type, RecordInfo recordInfo) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // The month key adds one to the 0-based Calendar.MONTH, while the day key below uses it
        // unchanged.
        String month_key = getMonthKey(year, month + 1);
        MonthInfo monthInfo = monthMap.get(month_key);
        if (monthInfo != null) {
            MenstrualCycleInfo menstrualCycleInfo = (MenstrualCycleInfo) monthInfo.getDayInfoArray().get(day);
            if (menstrualCycleInfo == null) {
                menstrualCycleInfo = new MenstrualCycleInfo();
                menstrualCycleInfo.setDay(day);
                menstrualCycleInfo.setTimestamp(calendar.getTimeInMillis());
                monthInfo.getDayInfoArray().put(day, menstrualCycleInfo);
            }

            switch (type) {
                case 1:  //记录日

                    menstrualCycleInfo.setHasRecord(true);
                    menstrualCycleInfo.setRecord(recordInfo);
                    break;

                case 2://怀孕期
                    menstrualCycleInfo.setInOvulation(true);
                    break;
                case 3://排卵日
                    menstrualCycleInfo.setOvulationDay(true);
                    menstrualCycleInfo.setInOvulation(true);
                    break;
                case 4://历史例假

                    menstrualCycleInfo.setInCycle(true);
                    break;

                case 5://预测周期


                    menstrualCycleInfo.setInNextCycle(true);
                    break;
                default:
                    break;
            }

            dayInfoMap.put(getDayKey(year, month, day), menstrualCycleInfo);
        }
        calendar.add(Calendar.DATE, 1);

        return calendar;
    }

    /**
     * 处理历史例假
     *
     * @param data
     */
    private long processCycles(MenstrualListRspData data) {
        // Each record with a positive date flags its own day. day is reset for every record, so
        // the advance made by markDay is discarded here.
        List<RecordInfo> myRecords = data.getRecordList();
        Calendar day = Calendar.getInstance();
        if (Util.getCount(myRecords) > 0) {
            for (RecordInfo recordInfo : myRecords) {
                if (recordInfo.getRecordDate() > 0) {
                    day = RecordUtil.setDayStart(day, recordInfo.getRecordDate());
                    markDay(day, 1, recordInfo);
                }
            }
        }

        List<CycleInfo> cycles = data.getCycleList();
        // The first server cycle decides lastMenstrualStart and lastIsRegular, which feed both
        // RecordUtil.buildCycleInfos and the future test below. A cycle whose end is before its
        // start counts as not regular. With a null list they stay 0 and true.
        long lastMenstrualStart = 0;
        boolean lastIsRegular = true;
        if (cycles == null) {
            cycles = new ArrayList<CycleInfo>();
        } else {
            CycleInfo cycle;
            cycle = (CycleInfo) Util.getItem(cycles, 0);
            if (cycle != null) {
                lastMenstrualStart = cycle.getMenstrualStartDate();
                if (cycle.getMenstrualEndDate() >= cycle.getMenstrualStartDate()) {
                    lastIsRegular = true;
                } else {
                    lastIsRegular = false;
                }
            }
        }

        // Locally computed cycles are appended after the server cycles, so the same loop marks
        // them.
        if (!skipLocalCycles) {
            List<CycleInfo> localCycles = RecordUtil.buildCycleInfos(data.getEntity(), rangeEnd, lastMenstrualStart, lastIsRegular);

            if (Util.getCount(localCycles) > 0) {
                cycles.addAll(localCycles);
            }
        }

        if (Util.getCount(cycles) > 0) {
            // Each range is marked only when its start is positive and not after its end. The walk
            // is inclusive: a day is marked while its midnight is at or before the end timestamp.
            for (CycleInfo cycle : cycles) {
                if (0 < cycle.getPregnancyStartDate() && cycle.getPregnancyStartDate() <= cycle.getPregnancyEndDate()) { //设置怀孕期类型
                    day = RecordUtil.setDayStart(day, cycle.getPregnancyStartDate());

                    while (day.getTimeInMillis() <= cycle.getPregnancyEndDate()) {
                        day = markDay(day, 2, null);
                    }
                }

                if (0 < cycle.getOvulationDate()) { //设置排卵日
                    day = RecordUtil.setDayStart(day, cycle.getOvulationDate());
                    markDay(day, 3, null);
                }

                if (0 < cycle.getMenstrualStartDate() && cycle.getMenstrualStartDate() <= cycle.getMenstrualEndDate()) { //设置历史例假
                    long todayStart = RecordUtil.getDayStart(System.currentTimeMillis()).getTimeInMillis();

                    day = RecordUtil.setDayStart(day, cycle.getMenstrualStartDate());

                    while (day.getTimeInMillis() <= cycle.getMenstrualEndDate()) {
                        // When the last cycle is regular, every day of a future cycle is predicted
                        // (type 5). Otherwise only days after today's midnight count as predicted:
                        // for a future cycle spanning yesterday to tomorrow, yesterday and today
                        // get type 4 and tomorrow gets type 5.
                        boolean realFuture = lastIsRegular ? cycle.isFutureInfo() : (cycle.isFutureInfo() && day.getTimeInMillis() > todayStart);
                        day = markDay(day, realFuture ? 5 : 4, null);
                    }
                }
            }
        }

        // allInfo receives dayInfoMap itself. Its start time is the first record date when that is
        // positive, else rangeStart.
        if (allInfo != null && dayInfoMap != null) {
            allInfo.setMap(dayInfoMap);
            if (data.getFirstRecordDate() > 0) {
                allInfo.setStart(data.getFirstRecordDate());
            } else {
                allInfo.setStart(rangeStart);
            }
        }

        long lastDate = rangeStart;
        if (data.getFirstRecordDate() > 0) {
            Calendar firstRecord = RecordUtil.getDayStart(data.getFirstRecordDate());
            firstRecord.add(Calendar.YEAR, -1);
            lastDate = firstRecord.getTimeInMillis();
        }
        return lastDate;
    }

    /**
     * Keys come from a format string resource, so their shape follows that pattern; month here is
     * 1-based.
     */
    private String getMonthKey(int year, int month) {
        return Util.getFormatString(context.getResources().getString(R.string.year_month_key), year, month);
    }

    /**
     * Every caller passes month as the 0-based Calendar.MONTH value.
     */
    private String getDayKey(int year, int month, int day) {
        return Util.getFormatString(context.getResources().getString(R.string.year_month_day_key), year, month, day);
    }
}
