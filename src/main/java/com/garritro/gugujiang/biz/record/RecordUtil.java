/*
 * Helpers for menstrual records, mainly for predicting cycle dates. buildCycleInfos reads the
 * stored cycle length, duration and last start from GgjMenstrualUtil. It evaluates the formulas in
 * a MenstrualFormula with a small recursive-descent arithmetic parser (evaluateFormula →
 * parseExpression → parseTerm → parseFactor) to get ovulation and fertile-window offsets. It then
 * lays out CycleInfo entries through addCycleInfo up to a given end time. Day- and month-boundary
 * helpers work in the default time zone, and the one-year-back and three-years-ahead range helpers
 * define the window that fetchMenstrualList requests.
 */
package com.garritro.gugujiang.biz.record;

import android.content.Context;

import com.garritro.gugujiang.api.GGJRetrofit;
import com.garritro.gugujiang.api.menstruation.CycleInfo;
import com.garritro.gugujiang.api.menstruation.MenstrualFormula;
import com.garritro.gugujiang.api.menstruation.MenstrualListBody;
import com.garritro.gugujiang.api.menstruation.MenstrualListRspData;
import com.garritro.gugujiang.biz.menstrual.GgjMenstrualUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.ui.UIUpdateListener;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;


/**
 * 健康记录工具类
 */
public class RecordUtil {
    private static final String logTag = "RecordUtil";

    /**
     * Only the keys are consulted; the Boolean values are never read.
     */
    private static Map<String, Boolean> supportedTypes = new HashMap<String, Boolean>() {
        {
            put("blood_volume", true);
            put("mood", true);
            put("love", true);
            put("dysmenorrhea", true);
        }
    };

    // evaluates a formula in which "m" stands for the given value, keeping the integer part
    private static int evaluateFormula(String formula, int m) {

        try {
            formula = formula.replaceAll("m", m + "").replaceAll("\\s+", "");
            // A one-element array acts as the shared read cursor that each recursive parse step
            // advances.
            int[] pos = new int[]{0};
            double evalResult = parseExpression(formula, pos);
            // Parsing stops at the first character no rule accepts, so "28)" leaves the cursor at
            // ')' and is rejected here.
            if (pos[0] != formula.length()) {
                throw new IllegalArgumentException("Unexpected character in formula: " + formula);
            }
            String result = String.valueOf(evalResult);
            return Util.parseInt(result.split("\\.")[0]);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Handles + and - between terms, left to right, so "10-3-2" is 5.
     */
    private static double parseExpression(String s, int[] pos) {
        double value = parseTerm(s, pos);
        while (pos[0] < s.length()) {
            char c = s.charAt(pos[0]);
            if (c == '+') {
                pos[0]++;
                value += parseTerm(s, pos);
            } else if (c == '-') {
                pos[0]++;
                value -= parseTerm(s, pos);
            } else {
                break;
            }
        }
        return value;
    }

    /**
     * *, / and % bind tighter than + and -. Arithmetic is in double, so "7/2" is 3.5, and division
     * by zero yields infinity or NaN rather than an exception.
     */
    private static double parseTerm(String s, int[] pos) {
        double value = parseFactor(s, pos);
        while (pos[0] < s.length()) {
            char c = s.charAt(pos[0]);
            if (c == '*') {
                pos[0]++;
                value *= parseFactor(s, pos);
            } else if (c == '/') {
                pos[0]++;
                value /= parseFactor(s, pos);
            } else if (c == '%') {
                pos[0]++;
                value %= parseFactor(s, pos);
            } else {
                break;
            }
        }
        return value;
    }

    /**
     * Accepts unary signs, a parenthesised subexpression, or a run of digits and dots. "1.2.3"
     * reaches Double.parseDouble and throws, and evaluateFormula catches it.
     */
    private static double parseFactor(String s, int[] pos) {
        if (pos[0] >= s.length()) {
            throw new IllegalArgumentException("Unexpected end of formula: " + s);
        }
        char c = s.charAt(pos[0]);
        if (c == '+') {
            pos[0]++;
            return parseFactor(s, pos);
        }
        if (c == '-') {
            pos[0]++;
            return -parseFactor(s, pos);
        }
        if (c == '(') {
            pos[0]++;
            double value = parseExpression(s, pos);
            if (pos[0] >= s.length() || s.charAt(pos[0]) != ')') {
                throw new IllegalArgumentException("Missing ')' in formula: " + s);
            }
            pos[0]++;
            return value;
        }
        int start = pos[0];
        while (pos[0] < s.length() && (Character.isDigit(s.charAt(pos[0])) || s.charAt(pos[0]) == '.')) {
            pos[0]++;
        }
        if (start == pos[0]) {
            throw new IllegalArgumentException("Unexpected character in formula: " + s);
        }
        return Double.parseDouble(s.substring(start, pos[0]));
    }

    /**
     * Every offset is measured from the start day: each add first undoes the previous offset. With
     * start day 0, n=4, ovulationDays=13, start 8 and end 17, the period is days 0–4, ovulation is
     * day 13, and the window is days 8–17. The same calendar is returned, left on day 17.
     */
    private static Calendar addCycleInfo(Calendar calendar, List<CycleInfo> cycleInfos, boolean isFuture, int n, int ovulationDays, int easyPregnancyStart, int easyPregnancyEnd) {
        CycleInfo cycleInfo = new CycleInfo();
        cycleInfo.setMenstrualStartDate(calendar.getTimeInMillis());
        calendar.add(Calendar.DAY_OF_MONTH, n);
        cycleInfo.setMenstrualEndDate(calendar.getTimeInMillis());
        calendar.add(Calendar.DAY_OF_MONTH, -n + ovulationDays);
        cycleInfo.setOvulationDate(calendar.getTimeInMillis());
        calendar.add(Calendar.DAY_OF_MONTH, -ovulationDays + easyPregnancyStart);
        cycleInfo.setPregnancyStartDate(calendar.getTimeInMillis());
        calendar.add(Calendar.DAY_OF_MONTH, -easyPregnancyStart + easyPregnancyEnd);
        cycleInfo.setPregnancyEndDate(calendar.getTimeInMillis());
        if (isFuture) {
            cycleInfo.setFutureInfo(true);
        }
        cycleInfos.add(cycleInfo);
        return calendar;
    }

    public static List<CycleInfo> buildCycleInfos(MenstrualFormula formula, long endTime, long lastStartTime, boolean isFuture) {

        int m = GgjMenstrualUtil.getMenstrualCycle();
        int n = GgjMenstrualUtil.getMenstrualDuration();
        // A positive lastStartTime overrides the stored start date.
        long menstrualStart = lastStartTime > 0 ? lastStartTime : GgjMenstrualUtil.getMenstrualStart();

        long today = System.currentTimeMillis();
        Calendar calendar = getDayStart(menstrualStart);
        long menstrualStartMillis = calendar.getTimeInMillis();

        Calendar calToday = getDayStart(today);
        long todayMillis = calToday.getTimeInMillis();

        // Counts calendar days from the start day through today inclusive; a start three days ago
        // gives 4. The loop moves calendar, which is reset before the entries are built.
        int days = 0;
        while (calendar.getTimeInMillis() <= todayMillis) {
            days++;
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // A null formula yields null, not an empty list.
        if (formula == null) {
            return null;
        }

        String ovulationdayFormula = formula.getOvulationdayFormula();

        // With "m-14" and a 28-day cycle, the offset is 13, so ovulation falls on the 14th day
        // when the start counts as day 1.
        int ovulationDays = evaluateFormula(ovulationdayFormula, m) - 1/* 排卵日 */;

        String easyPregnancyStartFormula = formula.getEasypregnancyStartFormula();

        // The fertile-window formulas take the ovulation offset, not the cycle length, as their m.
        int easyPregnancyStart = evaluateFormula(easyPregnancyStartFormula, ovulationDays);

        String easyPregnancyEndFormula = formula.getEasypregnancyEndFormula();

        int easyPregnancyEnd = evaluateFormula(easyPregnancyEndFormula, ovulationDays);

        LogUtil.i(logTag, "m : " + m + ", n : " + n + ", ovulationDays : " + ovulationDays);

        // Turns the duration into an end offset: a 5-day period starting on day 0 ends on day 4.
        n -= 1;

        List<CycleInfo> cycleInfos = new ArrayList<CycleInfo>();

        boolean plus = false;

        // Within the first cycle, entries are anchored at the last start and each future entry is
        // moved m days ahead before it is added. Otherwise the past cycle is recorded at its real
        // start (unless only future entries were asked for), and stepping continues from today.
        if (days <= m) {
            plus = true;
            calendar.setTimeInMillis(menstrualStartMillis);
        } else {
            if (!isFuture) {
                addCycleInfo(getDayStart(menstrualStart), cycleInfos, false, n, ovulationDays, easyPregnancyStart, easyPregnancyEnd);
            }
            calendar.setTimeInMillis(todayMillis);
        }
        long millis = calendar.getTimeInMillis();
        // Stops once the next entry's start reaches endTime; if endTime is not after the first
        // start, no entries come from the loop.
        while (millis < endTime) {
            if (plus && isFuture) {
                calendar.add(Calendar.DAY_OF_MONTH, m);
            }
            if (!isFuture) {
                // A past cycle's length is the day distance from its start to now, not the
                // configured duration.
                calendar = addCycleInfo(calendar, cycleInfos, false, (int) Math.abs(DateTimeUtil.getDiffDay(menstrualStart, System.currentTimeMillis())), ovulationDays, easyPregnancyStart, easyPregnancyEnd);
            } else {
                calendar = addCycleInfo(calendar, cycleInfos, true, n, ovulationDays, easyPregnancyStart, easyPregnancyEnd);
            }
            // addCycleInfo leaves the calendar at the fertile-window end, so this moves it back to
            // that entry's start day.
            calendar.add(Calendar.DAY_OF_MONTH, -easyPregnancyEnd);
            // when counting from today, advance to the next cycle start here
            if (!plus) {
                calendar.add(Calendar.DAY_OF_MONTH, m);
            }
            millis = calendar.getTimeInMillis();
            // After the first pass, every further entry is flagged as a prediction.
            isFuture = true;
        }
        return cycleInfos;
    }

    /**
     * Returns a new Calendar set to local midnight of the day containing millis.
     */
    public static Calendar getDayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return truncateToDay(calendar);
    }


    /**
     * Changes and returns the same Calendar instance.
     */
    public static Calendar truncateToDay(Calendar calendar) {
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Moves the given calendar to that instant first, then truncates it to midnight as
     * truncateToDay does.
     */
    public static Calendar setDayStart(Calendar calendar, long currMenstrualCycleStartDay){
        calendar.setTimeInMillis(currMenstrualCycleStartDay);
        int yyyy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(yyyy, mm, dd, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }


    /**
     * Moves the passed calendar to 23:59:59 on the last day of its month; the millisecond field is
     * left as it was.
     */
    public static long getMonthEndMillis(Calendar calendar) {
        int maxDay = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), maxDay, 23, 59, 59);
        return calendar.getTimeInMillis();
    }

    /**
     * Gives 23:59:59.999 of the day containing zeroMillis.
     */
    public static long getDayEndMillis(long zeroMillis) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(zeroMillis);
        end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        end.set(Calendar.MILLISECOND, 999);
        return end.getTimeInMillis();
    }

    /**
     * Counts month starts from start's month up to, but not including, end's month. 20 January to
     * 5 March gives 2; the same month, or an end before the start, gives 0.
     */
    public static int countMonthsBetween(long startMillis, long endMillis) {
        Calendar start = getDayStart(startMillis);
        start.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = getDayStart(endMillis);
        end.set(Calendar.DAY_OF_MONTH, 1);
        long endMillis1 = end.getTimeInMillis();
        int months = 0;
        while (start.getTimeInMillis() < endMillis1) {
            months += 1;
            start.add(Calendar.MONTH, 1);
        }
        return months;
    }

    /**
     * Month and day are not zero-padded, for example 3月8日.
     */
    public static String formatMonthDay(long millis) {
        SimpleDateFormat fmt = new SimpleDateFormat("M月d日", Locale.getDefault());
        return fmt.format(new Date(millis));
    }

    public static boolean isSupportedType(String type) {
        return (supportedTypes != null && supportedTypes.containsKey(type));
    }

    /**
     * Local midnight one year before today; from 29 February, Calendar.add lands on 28 February.
     */
    public static long getRangeStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.YEAR, -1);
        return truncateToDay(calendar).getTimeInMillis();
    }


    /**
     * Local midnight three years after today, adjusted the same way as getRangeStart.
     */
    public static long getRangeEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.YEAR, 3);
        return truncateToDay(calendar).getTimeInMillis();
    }

    /**
     * The range bounds are computed anew on each call, so the requested window moves with the
     * current date.
     */
    public static void fetchMenstrualList(Context context, APIBase.ResponseListener<MenstrualListRspData> responseListener, UIUpdateListener updateListener) {

        RetrofitAPIRequest.request(context, GGJRetrofit.getAPIService().getMemberMenstrualList(new MenstrualListBody(getRangeStart(), getRangeEnd())), responseListener,updateListener);
    }
}
