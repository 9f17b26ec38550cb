/*
 * Pages a ViewPager through calendar weeks, one MenstrualCycleView per page, over a range that
 * runs from one year before to three years after a start time. The constructor aligns page 0 to a
 * Sunday, fixes the page count, caches each page's start time, and finds the pages that hold today
 * and the selected day. instantiateItem builds seven day cells per page and reuses entries from
 * the shared date-keyed map where they exist. refreshWeekView later copies cycle flags from a
 * newer map into live pages, and selectDate moves the selection across both the map and the
 * visible page. Every lookup uses keys from formatDate.
 */
package com.garritro.gugujiang.biz.record.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.biz.record.RecordUtil;
import com.garritro.gugujiang.biz.record.model.AllMenstrualInfo;
import com.garritro.gugujiang.biz.record.model.MenstrualCycleInfo;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 周视图adapter
 */
public class CalendarWeekAdapter extends PagerAdapter implements MenstrualCycleView.OnItemClickListener {

    private Context context;

    private AllMenstrualInfo menstrualInfo;

    /**
     * Live page views by position, filled in instantiateItem and removed in destroyItem; the
     * refresh and update calls do nothing for pages not currently created.
     */
    private Map<Integer, MenstrualCycleView> weekViews;

    /**
     * Loaded once, synchronously, at the flag dimensions, and shared by every page.
     */
    private Bitmap flagBitmap;

    /**
     * Range covered by the pager: one year before to three years after the start given to the
     * constructor.
     */
    private long rangeStartMillis;
    private long rangeEndMillis;

    private int pageCount;
    /**
     * Days from the Sunday on or before rangeStart up to rangeStart; 0 when the range starts on a
     * Sunday. buildFirstWeek leaves this many blank cells.
     */
    private int firstWeekOffset;
    private static final int DAYS_PER_WEEK = 7;

    /**
     * Captured once at construction and used for the today flag on every page.
     */
    private long todayMillis;

    //选中的日期
    private long selectedMillis;

    /**
     * Start time of each page's week, indexed by page position; page 0 starts on the Sunday on or
     * before rangeStart.
     */
    private long weekStartMillis[];

    private ViewPager viewPager;

    /**
     * Both indexes stay 0 when their day falls outside the range.
     */
    private int todayWeekIndex;

    private int selectedWeekIndex;

    //是否已设置过经期数据
    private boolean hasMenstrualInfo = false;



    public CalendarWeekAdapter(Context context, long start, AllMenstrualInfo info, long selectedTimestamp) {
        this.context = context;
        this.menstrualInfo = info;
        this.weekViews = new HashMap<>();

        todayMillis = System.currentTimeMillis();

        this.selectedMillis = selectedTimestamp;
        this.flagBitmap = ImageUtil.loadImageSync(ImageUtil.getDrawableResUri(R.drawable.ggj_record_mushroom),
                Util.getPixelFromDimen(context, R.dimen.record_flag_width),
                Util.getPixelFromDimen(context, R.dimen.record_flag_height));


        Calendar selectCal = RecordUtil.getDayStart(selectedTimestamp);

        Calendar calendar = RecordUtil.getDayStart(start);
        calendar.add(Calendar.YEAR, -1);
        rangeStartMillis = calendar.getTimeInMillis();
        // Resets to the raw start rather than its day start, so rangeEnd keeps the time of day of
        // start.
        calendar.setTimeInMillis(start);
        calendar.add(Calendar.YEAR, 3);
        rangeEndMillis = calendar.getTimeInMillis();


        // Whole weeks between the range ends. More pages are added below until the pages reach the
        // range end.
        pageCount = (int)DateTimeUtil.getDiffWeek(rangeEndMillis, rangeStartMillis);


        Calendar todayCal = RecordUtil.getDayStart(todayMillis);

        calendar.setTimeInMillis(rangeStartMillis);

        //首周不是从周日开始时，补到周日
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        if (weekday != Calendar.SUNDAY) {
            // Adds one page for the partial first week. For example, a Wednesday start has
            // DAY_OF_WEEK 4, giving an offset of 3, so the calendar steps back 3 days to Sunday.
            ++pageCount;
            firstWeekOffset = weekday - Calendar.SUNDAY;
            calendar.add(Calendar.DATE, -Math.abs(firstWeekOffset));
        }
        // Works on a clone so that calendar still points at page 0's Sunday for the loop below.
        Calendar pageEndCal = (Calendar) calendar.clone();
        pageEndCal.add(Calendar.WEEK_OF_YEAR, pageCount);
        while (pageEndCal.getTimeInMillis() < rangeEndMillis) {
            ++pageCount;
            pageEndCal.add(Calendar.WEEK_OF_YEAR, 1);
        }


        weekStartMillis = new long[pageCount];
        for (int i = 0; i < pageCount; i++) {
            weekStartMillis[i] = calendar.getTimeInMillis();
            // Truncates to midnight before the comparisons so they match the day-start calendars;
            // the value stored above was taken before this truncation.
            calendar.set(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // True when today is on or after this week's Sunday.
            boolean calendarIsAfter = !todayCal.before(calendar);
            boolean isSelectCalendarAfter = selectCal.after(calendar);

            calendar.add(Calendar.WEEK_OF_YEAR, 1);
            //若今天的日期在这一周内
            if (calendarIsAfter && todayCal.before(calendar)) {
                int comparison = todayCal.compareTo(calendar);
                if (comparison < 0) {
                    // Today in [week start, week start + 7 days) gives this page's index.
                    todayWeekIndex = i;
                } else if (comparison == 0) {
                    todayWeekIndex = i + 1;
                }
            }

            //若选择的的日期在这一周内
            if (isSelectCalendarAfter) {
                // A selected day equal to this week's end is the next page's Sunday, so it gets i
                // + 1. For example, selecting page 5's Sunday sets 5 while the loop is on page 4.
                // Pages before that day compare greater than zero and set nothing.
                int selectComparison = selectCal.compareTo(calendar);
                if (selectComparison < 0) {
                    selectedWeekIndex = i;
                } else if (selectComparison == 0) {
                    selectedWeekIndex = i + 1;
                }
            }
        }
    }

    public void setMenstrualInfo(AllMenstrualInfo menstrualInfo) {
        this.menstrualInfo = menstrualInfo;
        // The map is replaced for later builds and lookups; cells already on live pages keep their
        // objects until refreshWeekView copies the flags.
        hasMenstrualInfo = true;
    }

    /**
     * 刷新周视图中的颜色数据
     * @param currentItem 要刷新的页
     */
    public void refreshWeekView(int currentItem) {
        // Skips the refresh when no page is live or setMenstrualInfo has not been called yet.
        if (weekViews == null || weekViews.isEmpty() || menstrualInfo == null || !hasMenstrualInfo) {
            return;
        }
        MenstrualCycleView weekView = weekViews.get(currentItem);
        if (weekView == null) {
            return;
        }
        long weekMillis = weekStartMillis[currentItem];

        MenstrualCycleInfo[] weekMenstrualInfo = weekView.getWeekMenstrualInfo();

        Calendar startCal = RecordUtil.getDayStart(weekMillis);
        // Pairs each cell, in order, with successive days counted from the week's Sunday, then
        // looks that day up in the current map.
        for (MenstrualCycleInfo info : weekMenstrualInfo) {
            int startYear;
            int startMonth;
            int startDay;
            startYear = startCal.get(Calendar.YEAR);
            startMonth = startCal.get(Calendar.MONTH);
            startDay = startCal.get(Calendar.DAY_OF_MONTH);
            String formatStr = formatDate(startYear, startMonth, startDay);
            MenstrualCycleInfo oneInfo = menstrualInfo.getMap().get(formatStr);
            //某一天也许没有值
            if (oneInfo != null) {
                // Only the four cycle flags are copied; each cell's today, selection and record
                // fields stay as they were.
                info.setInNextCycle(oneInfo.isInNextCycle());
                info.setInCycle(oneInfo.isInCycle());
                info.setInOvulation(oneInfo.isInOvulation());
                info.setOvulationDay(oneInfo.isOvulationDay());
            } else {
                // Days missing from the new map are cleared, so colors from the previous data do
                // not remain.
                info.setInNextCycle(false);
                info.setInCycle(false);
                info.setInOvulation(false);
                info.setOvulationDay(false);
            }
            //下一天
            startCal.add(Calendar.DATE, 1);
        }

        weekView.invalidate();
    }

    /**
     * 记录添加后，立即更新对应的视图的某一天数据
     * @param currentItem 当前页
     * @param recordInfo 当天最新的的数据
     */
    public void updateDayRecord(int currentItem, MenstrualCycleInfo recordInfo) {
        if (weekViews == null || weekViews.isEmpty() || menstrualInfo == null) {
            return;
        }
        MenstrualCycleView weekView = weekViews.get(currentItem);
        if (weekView == null) {
            return;
        }

        long timestamp = recordInfo.getTimestamp();

        MenstrualCycleInfo[] weekMenstrualInfo = weekView.getWeekMenstrualInfo();
        for (MenstrualCycleInfo info : weekMenstrualInfo) {
            //找到对应的那一天
            if (info.getTimestamp() == timestamp) {
                info.setNeedUpdate(true);
                info.setHasRecord(recordInfo.isHasRecord());
                // When hasRecord is false, the flag is cleared but the cell's earlier record
                // object stays in place.
                if (recordInfo.isHasRecord()) {
                    info.setRecord(recordInfo.getRecord());
                }
                break;
            }
        }
        weekView.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public int getTodayWeekIndex() {
        return todayWeekIndex;
    }

    public int getSelectedWeekIndex() {
        return selectedWeekIndex;
    }

    private int findWeekIndex(long timestamp) {
        Calendar calendar = RecordUtil.getDayStart(timestamp);
        Calendar tempCal = RecordUtil.getDayStart(weekStartMillis[0]);

        for (int i = 0; i < weekStartMillis.length; i++) {
            boolean startIsBefore = calendar.before(tempCal);

            // Steps one week per page from page 0's day start and returns the first page whose
            // [start, start + 7 days) holds the day; for example, 10 days after page 0's Sunday
            // returns 1.
            tempCal.add(Calendar.WEEK_OF_YEAR, 1);
            //若该日期在这一周内
            if (!startIsBefore && calendar.before(tempCal)) {
                return i;
            }
        }

        //找不到时默认第一页
        return 0;
    }


    @Override
    public int getCount() {
        return pageCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        MenstrualCycleView menstrualCycleView = new MenstrualCycleView(context);

        List<MenstrualCycleInfo> weekCycleInfos = new ArrayList<>();

        if (position == 0) {
            //首周需要自己构建一个星期的天数
            weekCycleInfos.addAll(buildFirstWeek());
        } else {
            // Later pages start from the cached week start rather than the map, so partial weeks
            // at month edges are filled from both months.
            long startTime = weekStartMillis[position];

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            Map<String, MenstrualCycleInfo> map = menstrualInfo.getMap();
            //封装一周的数据，不完全属于当前遍历的月份
            for (int j = 0; j < DAYS_PER_WEEK; j++) {
                int startYear = calendar.get(Calendar.YEAR);
                int startMonth = calendar.get(Calendar.MONTH);
                int startDay = calendar.get(Calendar.DAY_OF_MONTH);
                String formatStr = formatDate(startYear, startMonth, startDay);
                // A day present in the map uses the map's own object as its cell, so later flag
                // and selection changes on that entry show up on this page.
                MenstrualCycleInfo info = map.get(formatStr);

                //若日期为空值
                if (info == null) {
                    // Only new cells get the day label, timestamp and today flag here; reused map
                    // entries keep their own values.
                    info = new MenstrualCycleInfo();
                    info.setDay(startDay);
                    info.setTimestamp(calendar.getTimeInMillis());

                    boolean isToday = DateTimeUtil.isSameDay(todayMillis, info.getTimestamp());
                    info.setToday(isToday);
                }
                // Selection is only ever switched on here; a reused entry keeps whatever selected
                // state selectDate left on it.
                boolean isSelectedDay = DateTimeUtil.isSameDay(selectedMillis, info.getTimestamp());
                if (isSelectedDay) {
                    info.setSelected(true);
                }

                //下一天
                calendar.add(Calendar.DATE, 1);

                weekCycleInfos.add(info);
            }
        }

        // The adapter is the click listener, so a tap reaches onItemClick.
        menstrualCycleView.initData(weekCycleInfos, flagBitmap, this);
        container.addView(menstrualCycleView);
        weekViews.put(position, menstrualCycleView);

        return menstrualCycleView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Drops the view so refreshes skip this position until it is created again.
        weekViews.remove(position);
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void onItemClick(MenstrualCycleInfo cycleInfo) {
        // Ignored until setViewPager has supplied a pager; a click then selects the day and
        // scrolls that pager.
        if (viewPager != null) {
            selectDate(cycleInfo.getTimestamp(), true);
        }
    }

    /**
     * 选中某个日期
     * @param timeMillis 要选中的日期
     * @param needToSelectWeek 是否切换记录页到该日期
     * @return 该日期所在的周
     */
    public int selectDate(long timeMillis, boolean needToSelectWeek) {
        //map中的所有视图，除掉本次要选中的日期，其余全部取消selected状态
        Map<String, MenstrualCycleInfo> map = menstrualInfo.getMap();
        if (map != null && !map.isEmpty()) {
            Set<String> keys = map.keySet();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            // Built with the same formatDate as the map keys, so the lookup matches only when the
            // map was keyed the same way.
            String selectKey = formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            for (String key : keys) {
                MenstrualCycleInfo value = map.get(key);

                if (key.equals(selectKey)) {
                    // A key match alone is not enough; the entry's timestamp must also fall on the
                    // same day before it is marked selected.
                    boolean inCurrentDay = DateTimeUtil.isSameDay(timeMillis, value.getTimestamp());
                    if (inCurrentDay) {
                        value.setSelected(true);
                    }
                } else if (value != null) {
                    value.setSelected(false);
                }
            }
        }

        int weekIndex = findWeekIndex(timeMillis);
        if (needToSelectWeek) {
            // Counts days, not weeks, from rangeStart until it reaches timeMillis, and moves the
            // record pager to that day index. For example, a date 40 days after rangeStart sets
            // item 40. Dates outside the range leave that pager unchanged.
            Calendar tempCal = RecordUtil.getDayStart(rangeStartMillis);

            int i = 0;
            long tempTime = rangeStartMillis;

            while (tempTime < rangeEndMillis) {
                boolean dateIsInday = DateTimeUtil.isSameDay(tempTime, timeMillis);
                if (dateIsInday) {
                    viewPager.setCurrentItem(i);
                    break;
                }
                i++;
                tempCal.add(Calendar.DATE, 1);
                tempTime = tempCal.getTimeInMillis();
            }
        } else {
            // Without scrolling, the week page is redrawn directly by clearing its old selection
            // and marking timeMillis; if the page is not live, only the map flags change.
            MenstrualCycleView weekView = weekViews.get(weekIndex);
            if (weekView == null) {
                return weekIndex;
            }
            weekView.clearSelectStatus();
            //当不需要滚到某个星期时，就当点击了某个星期，更新UI
            weekView.setSelectStatus(timeMillis);
            weekView.invalidate();
        }
        return weekIndex;
    }

    /**
     * 生成某一天在map中对应的key
     */
    private String formatDate(int startYear, int startMonth, int startDay) {
        // The key format comes from the year_month_day_key resource. The month is Calendar.MONTH,
        // which is zero-based, so map keys have to be built the same way.
        String formatStr = Util.getFormatString(context.getResources().getString(R.string.year_month_day_key), startYear, startMonth, startDay);
        return formatStr;
    }

    /**
     * Page 0 is built fresh rather than from the map: first come blank cells for the days before
     * rangeStart, then dated cells up to Saturday. For example, an offset of 3 gives three empty
     * cells and four dated ones. These cells are never marked selected here.
     */
    private List<MenstrualCycleInfo> buildFirstWeek() {
        List<MenstrualCycleInfo> result = new ArrayList<>();

        long startTime = weekStartMillis[0];

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);

        for (int i = 0; i < firstWeekOffset; i++) {
            // Blank cell: day 0, a null dateStr and a timestamp of 0.
            MenstrualCycleInfo info = new MenstrualCycleInfo();
            result.add(info);
        }

        //空白天之后的第一天
        calendar.add(Calendar.DATE, firstWeekOffset);

        for (int i = firstWeekOffset; i < DAYS_PER_WEEK; i++) {
            int startDay = calendar.get(Calendar.DAY_OF_MONTH);
            MenstrualCycleInfo info = new MenstrualCycleInfo();
            info.setDay(startDay);
            info.setTimestamp(calendar.getTimeInMillis());
            boolean isToday = DateTimeUtil.isSameDay(todayMillis, info.getTimestamp());
            info.setToday(isToday);

            calendar.add(Calendar.DATE, 1);

            result.add(info);
        }
        return result;
    }
}
