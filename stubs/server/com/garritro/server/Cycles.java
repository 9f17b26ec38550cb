// Stand-in for the app's backend: cycle computation of BackendServer (period list, switch and calibration answers, home status, start popup).
package com.garritro.server;

import com.garritro.server.Store.Period;
import com.garritro.server.Store.Settings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Day arithmetic in the JVM's default zone (java.util.Calendar, as the app does); every day is a
 * local midnight in epoch ms. Periods of a member are kept ordered by start, at most the latest
 * one open (end 0).
 */
final class Cycles {

    static final long DAY = 24L * 60 * 60 * 1000;

    /** the formulas sent to the client (formulaEntity); the server evaluates the same ones */
    static final String OVULATION_FORMULA = "m-13";
    static final String PREGNANCY_START_FORMULA = "m-5";
    static final String PREGNANCY_END_FORMULA = "m+4";

    static final int MIN_CYCLE = 21;
    static final int MAX_CYCLE = 45;
    static final int MIN_DURATION = 3;
    static final int MAX_DURATION = 7;
    static final int DEFAULT_CYCLE = 28;
    static final int DEFAULT_DURATION = 5;

    /** a start at most this many days before a later period moves that period's start (type 4) */
    static final int MOVE_START_DAYS = 7;

    /** the start popup asks "has it started?" from this many days before the predicted start */
    static final int ASK_BEFORE_DAYS = 1;

    /** and "has it ended?" when an open period is this many days longer than the set duration */
    static final int ASK_OVER_DAYS = 2;

    private Cycles() {
    }

    static long dayStart(long ms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    static long addDays(long day, int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(day);
        calendar.add(Calendar.DAY_OF_MONTH, n);
        return calendar.getTimeInMillis();
    }

    /** whole days from one day to another (negative when to is earlier) */
    static int days(long from, long to) {
        return (int) Math.round((dayStart(to) - dayStart(from)) / (double) DAY);
    }

    static String monthDay(long day) {
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(day));
    }

    static int cycle(Settings s) {
        return s.menstrualCycle > 0 ? s.menstrualCycle : DEFAULT_CYCLE;
    }

    static int duration(Settings s) {
        return s.menstrualDuration > 0 ? s.menstrualDuration : DEFAULT_DURATION;
    }

    // ---- formulas: "m" stands for the value; + - * / and brackets; the integer part is kept

    static int eval(String formula, int m) {
        String s = formula.replace("m", String.valueOf(m)).replaceAll("\\s+", "");
        int[] pos = {0};
        double value = expression(s, pos);
        if (pos[0] != s.length()) {
            throw new IllegalArgumentException("formula " + formula);
        }
        return (int) value;
    }

    private static double expression(String s, int[] pos) {
        double value = term(s, pos);
        while (pos[0] < s.length() && (s.charAt(pos[0]) == '+' || s.charAt(pos[0]) == '-')) {
            value = s.charAt(pos[0]++) == '+' ? value + term(s, pos) : value - term(s, pos);
        }
        return value;
    }

    private static double term(String s, int[] pos) {
        double value = factor(s, pos);
        while (pos[0] < s.length() && (s.charAt(pos[0]) == '*' || s.charAt(pos[0]) == '/')) {
            value = s.charAt(pos[0]++) == '*' ? value * factor(s, pos) : value / factor(s, pos);
        }
        return value;
    }

    private static double factor(String s, int[] pos) {
        char c = s.charAt(pos[0]);
        if (c == '-' || c == '+') {
            pos[0]++;
            return c == '-' ? -factor(s, pos) : factor(s, pos);
        }
        if (c == '(') {
            pos[0]++;
            double value = expression(s, pos);
            pos[0]++;
            return value;
        }
        int start = pos[0];
        while (pos[0] < s.length() && (Character.isDigit(s.charAt(pos[0])) || s.charAt(pos[0]) == '.')) {
            pos[0]++;
        }
        return Double.parseDouble(s.substring(start, pos[0]));
    }

    /** offsets from a cycle's start: ovulation, fertile window start and end (as the client builds them) */
    static int[] window(int cycle) {
        int ovulation = eval(OVULATION_FORMULA, cycle) - 1;
        return new int[]{ovulation, eval(PREGNANCY_START_FORMULA, ovulation), eval(PREGNANCY_END_FORMULA, ovulation)};
    }

    static Map<String, Object> formula() {
        Map<String, Object> formula = new LinkedHashMap<>();
        formula.put("ovulationdayFormula", OVULATION_FORMULA);
        formula.put("easypregnancyStartFormula", PREGNANCY_START_FORMULA);
        formula.put("easypregnancyEndFormula", PREGNANCY_END_FORMULA);
        return formula;
    }

    // ---- periods

    static Period latest(List<Period> periods) {
        return periods.isEmpty() ? null : periods.get(periods.size() - 1);
    }

    static long latestStart(List<Period> periods) {
        Period latest = latest(periods);
        return latest == null ? 0 : latest.start;
    }

    /** the last period day: its end, or for the open period today (or its start) */
    static long lastDay(Period p, long today) {
        return p.end != 0 ? p.end : Math.max(today, p.start);
    }

    static Period containing(List<Period> periods, long day, long today) {
        for (Period p : periods) {
            if (p.start <= day && day <= lastDay(p, today)) {
                return p;
            }
        }
        return null;
    }

    /** the latest period that started on or before the day */
    static Period startedBy(List<Period> periods, long day) {
        Period found = null;
        for (Period p : periods) {
            if (p.start <= day) {
                found = p;
            }
        }
        return found;
    }

    /** position of the first period starting after the day */
    private static int indexAfter(List<Period> periods, long day) {
        int i = 0;
        while (i < periods.size() && periods.get(i).start <= day) {
            i++;
        }
        return i;
    }

    /**
     * The periods overlapping [from, to], latest first, with ovulation day and fertile window of
     * their cycle: a past cycle is as long as the time to the next start, the latest one as the set
     * cycle. No predictions: the client adds its own.
     */
    static List<Map<String, Object>> cycleList(List<Period> periods, Settings s, long from, long to) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = periods.size() - 1; i >= 0; i--) {
            Period p = periods.get(i);
            if (p.start > to || (p.end != 0 && p.end < from)) {
                continue;
            }
            int length = i + 1 < periods.size() ? days(p.start, periods.get(i + 1).start) : cycle(s);
            int lastOffset = p.end != 0 ? days(p.start, p.end) : duration(s) - 1;
            int[] w = window(length);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("isFutureInfo", false);
            info.put("menstrualStartDate", p.start);
            info.put("menstrualEndDate", p.end);
            boolean fits = w[0] > lastOffset && w[0] < length;
            info.put("ovulationDate", fits ? addDays(p.start, w[0]) : 0L);
            info.put("pregnancyStartDate", fits ? addDays(p.start, Math.max(w[1], lastOffset + 1)) : 0L);
            info.put("pregnancyEndDate", fits ? addDays(p.start, Math.min(w[2], length - 1)) : 0L);
            list.add(info);
        }
        return list;
    }

    /** the answer entity of the switch calls (MenstrualSwitchRspData.Switch) */
    static Map<String, Object> answer(int calibrationType, int calibrationDays, long oldStart, long newStart, long newMenstrualStart) {
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("calibrationType", calibrationType);
        entity.put("calibrationDays", calibrationDays);
        entity.put("oldStartDate", oldStart);
        entity.put("newStartDate", newStart);
        entity.put("newMenstrualStartDate", newMenstrualStart);
        return entity;
    }

    /** a cycle-length suggestion (type 1) when the measured length is plausible and differs from the setting */
    private static Map<String, Object> cycleAnswer(Settings s, Period previous, long start) {
        if (previous != null) {
            int measured = days(previous.start, start);
            if (measured >= MIN_CYCLE && measured <= MAX_CYCLE && measured != s.menstrualCycle) {
                return answer(1, measured, 0, 0, start);
            }
        }
        return answer(0, 0, 0, 0, start);
    }

    /**
     * The period is on at day D. Already a period day: 5 (nothing changes). The day after a closed
     * period: that period goes on (open again when it is today and the latest). Up to
     * MOVE_START_DAYS before a later period: 4, asking to move that start to D. Otherwise a new
     * period starts at D (open when it is the latest, else as long as the set duration) and, being
     * the latest, is the member's start; then 1 when the cycle since the previous start differs
     * from the setting.
     */
    static Map<String, Object> switchOn(Settings s, List<Period> periods, long d, long today) {
        if (d > today) {
            throw new BackendServer.Refusal(0, "不能选择今天以后的日期");
        }
        if (containing(periods, d, today) != null) {
            return answer(5, 0, 0, 0, latestStart(periods));
        }
        int index = indexAfter(periods, d);
        Period previous = index > 0 ? periods.get(index - 1) : null;
        Period next = index < periods.size() ? periods.get(index) : null;
        if (previous != null && previous.end != 0 && days(previous.end, d) == 1) {
            previous.end = next == null && d == today ? 0 : d;
            if (next != null && days(d, next.start) <= 1) {
                previous.end = next.end;
                periods.remove(next);
            }
            return answer(0, 0, 0, 0, latestStart(periods));
        }
        if (next != null && days(d, next.start) <= MOVE_START_DAYS) {
            return answer(4, 0, next.start, d, 0);
        }
        if (next != null) {
            long end = Math.min(addDays(d, duration(s) - 1), addDays(next.start, -2));
            periods.add(index, new Period(d, Math.max(d, end)));
            return answer(0, 0, 0, 0, 0);
        }
        periods.add(new Period(d, 0));
        s.menstrualStart = d;
        s.forbidAsk = false;
        return cycleAnswer(s, previous, d);
    }

    /**
     * The period is off at day D: D is no period day any more. Not a period day: 3 (cannot close).
     * D is the start: the period is removed. Otherwise the period ends the day before D; for the
     * latest period 2 when that length differs from the set duration.
     */
    static Map<String, Object> switchOff(Settings s, List<Period> periods, long d, long today) {
        if (d > today) {
            throw new BackendServer.Refusal(0, "不能选择今天以后的日期");
        }
        Period p = containing(periods, d, today);
        if (p == null) {
            return answer(3, 0, 0, 0, 0);
        }
        boolean isLatest = p == latest(periods);
        if (d == p.start) {
            periods.remove(p);
            if (isLatest && !periods.isEmpty()) {
                s.menstrualStart = latestStart(periods);
            }
            return answer(0, 0, 0, 0, latestStart(periods));
        }
        p.end = addDays(d, -1);
        if (isLatest) {
            int measured = days(p.start, d);
            if (measured >= MIN_DURATION && measured <= MAX_DURATION && measured != s.menstrualDuration) {
                return answer(2, measured, 0, 0, p.start);
            }
        }
        return answer(0, 0, 0, 0, latestStart(periods));
    }

    /** answer 4 accepted: the period starting at oldStart starts at newStart */
    static Map<String, Object> moveStart(Settings s, List<Period> periods, long oldStart, long newStart, long today) {
        Period p = null;
        for (Period period : periods) {
            if (period.start == oldStart) {
                p = period;
            }
        }
        if (p == null) {
            throw new BackendServer.Refusal(0, "经期记录已变化，请刷新后重试");
        }
        if (newStart > today) {
            throw new BackendServer.Refusal(0, "不能选择今天以后的日期");
        }
        int index = periods.indexOf(p);
        Period previous = index > 0 ? periods.get(index - 1) : null;
        if (previous != null && newStart <= lastDay(previous, today)) {
            throw new BackendServer.Refusal(0, "与上一次经期重叠");
        }
        p.start = newStart;
        if (p.end != 0 && p.end < newStart) {
            p.end = newStart;
        }
        if (index == periods.size() - 1) {
            s.menstrualStart = newStart;
            return cycleAnswer(s, previous, newStart);
        }
        return answer(0, 0, 0, 0, 0);
    }

    /** answer 1 or 2 accepted: the setting takes the measured value */
    static void calibrate(Settings s, int type, int dayCount) {
        if (type == 1 && dayCount >= MIN_CYCLE && dayCount <= MAX_CYCLE) {
            s.menstrualCycle = dayCount;
        } else if (type == 2 && dayCount >= MIN_DURATION && dayCount <= MAX_DURATION) {
            s.menstrualDuration = dayCount;
        } else {
            throw new BackendServer.Refusal(0, "校准的天数不在可设置的范围内");
        }
    }

    /** after the initial data: the first period, still open when it lasts until today */
    static void seed(Settings s, List<Period> periods, long today) {
        periods.clear();
        long start = dayStart(s.menstrualStart);
        long end = addDays(start, duration(s) - 1);
        periods.add(new Period(start, end < today ? end : 0));
    }

    /** earliest start the switch may take on the day (the day after the last period, at most a long cycle back) */
    static long dialStart(List<Period> periods, long today) {
        long min = addDays(today, -MAX_CYCLE);
        Period p = startedBy(periods, today);
        if (p != null && p.end != 0) {
            min = Math.max(min, addDays(p.end, 1));
        }
        return min;
    }

    /** MenstrualTipData.MenstrualTip of the day: the member's place in the cycle */
    static Map<String, Object> homeTip(Settings s, List<Period> periods, long today) {
        Map<String, Object> tip = new LinkedHashMap<>();
        tip.put("currentDate", today);
        tip.put("isHasMenstrualSwitch", 1);
        tip.put("isHasGoRecord", 1);
        Period p = startedBy(periods, today);
        if (p == null) {
            tip.put("period", "");
            tip.put("pregnancyChance", "0");
            tip.put("menstrualRemid", "");
            tip.put("warmWords", "记录一次经期，就能预测下次经期和易孕期。");
            tip.put("cycleDayNum", 0);
            tip.put("menstrualSwitchStatus", 0);
            tip.put("isHasTimeDial", 1);
            tip.put("dialStartTime", dialStart(periods, today));
            return tip;
        }
        int dayNum = days(p.start, today) + 1;
        tip.put("cycleDayNum", dayNum);
        if (today <= lastDay(p, today)) {
            int n = duration(s);
            tip.put("period", s.menstrualName + "第" + dayNum + "天");
            tip.put("pregnancyChance", "1");
            if (p.end != 0) {
                tip.put("menstrualRemid", "本次" + s.menstrualName + monthDay(p.end) + "结束");
            } else if (dayNum <= n) {
                tip.put("menstrualRemid", s.menstrualName + "预计" + monthDay(addDays(p.start, n - 1)) + "结束");
            } else {
                tip.put("menstrualRemid", s.menstrualName + "已经来了" + dayNum + "天，结束后记得关闭开关");
            }
            tip.put("warmWords", "经期注意保暖，少吃生冷，好好休息。");
            tip.put("menstrualSwitchStatus", 1);
            tip.put("isHasTimeDial", 0);
            tip.put("dialStartTime", 0L);
            return tip;
        }
        int m = cycle(s);
        long next = addDays(p.start, m);
        int offset = dayNum - 1;
        int[] w = window(m);
        int chance = 5;
        String remind;
        String words;
        if (today < next) {
            tip.put("period", "距下次" + s.menstrualName + "还有" + days(today, next) + "天");
            if (offset >= w[1] && offset <= w[2]) {
                chance = Math.max(10, 33 - 4 * Math.abs(offset - w[0]));
                remind = offset == w[0] ? "今天是排卵日" : "今天是易孕期";
                words = "易孕期有备孕计划的可以把握时机，没有计划请做好防护。";
            } else {
                remind = s.menstrualName + "预计" + monthDay(next) + "来访";
                words = offset < w[1] ? "经期刚过，适合运动和调整作息。" : "临近经期，情绪容易波动，放松心情，早点休息。";
            }
        } else if (today == next) {
            tip.put("period", s.menstrualName + "预计今天来访");
            remind = s.menstrualName + "来了记得打开开关哦";
            words = "临近经期，情绪容易波动，放松心情，早点休息。";
        } else {
            tip.put("period", s.menstrualName + "已推迟" + days(next, today) + "天");
            remind = s.menstrualName + "推迟了，来了记得打开开关哦";
            words = "经期推迟可能与压力、作息有关，持续推迟请咨询医生。";
        }
        tip.put("pregnancyChance", String.valueOf(chance));
        tip.put("menstrualRemid", remind);
        tip.put("warmWords", words);
        tip.put("menstrualSwitchStatus", 0);
        long dial = dialStart(periods, today);
        tip.put("isHasTimeDial", dial < today ? 1 : 0);
        tip.put("dialStartTime", dial);
        return tip;
    }

    /**
     * AppStartPopupRspData.AppStartPopupData of the day, or null: "has it started?" from
     * ASK_BEFORE_DAYS before the predicted start while no period is on, "has it ended?" when the
     * open period runs ASK_OVER_DAYS past the set duration; never after "do not ask again" (until
     * the next period starts).
     */
    static Map<String, Object> popup(Settings s, List<Period> periods, long today) {
        Period p = startedBy(periods, today);
        if (s.forbidAsk || p == null) {
            return null;
        }
        Map<String, Object> popup = new LinkedHashMap<>();
        List<Map<String, Object>> links = new ArrayList<>();
        int dayNum = days(p.start, today) + 1;
        if (today <= lastDay(p, today)) {
            int n = duration(s);
            if (p.end != 0 || dayNum <= n + ASK_OVER_DAYS) {
                return null;
            }
            popup.put("title", s.menstrualName + "走了吗？");
            popup.put("menstrualTip", s.menstrualName + "已经来了" + dayNum + "天，比平时的" + n + "天长，她走了吗？");
            links.add(link("去记录", 134, "/menstrual/add_record"));
            links.add(link("还没走", 0, null));
            popup.put("dialStartTime", 0L);
        } else {
            long next = addDays(p.start, cycle(s));
            int before = days(today, next);
            if (before > ASK_BEFORE_DAYS) {
                return null;
            }
            long dial = dialStart(periods, today);
            popup.put("title", s.menstrualName + "来了吗？");
            popup.put("menstrualTip", before > 0 ? s.menstrualName + "预计" + monthDay(next) + "来访，她来了吗？"
                    : before == 0 ? s.menstrualName + "预计今天来访，她来了吗？" : s.menstrualName + "已推迟" + (-before) + "天，她来了吗？");
            links.add(link("来了", 134, "/home/main?addrecord=true&starttime=" + dial));
            links.add(link("还没来", 0, null));
            popup.put("dialStartTime", dial);
        }
        popup.put("links", links);
        popup.put("doNotAskAgainTip", "本次不再询问");
        return popup;
    }

    private static Map<String, Object> link(String title, int type, String path) {
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("title", title);
        link.put("skipModel", BackendServer.skipModel(type, path));
        return link;
    }
}
