/*
 * Shared values for the menstrual settings: day limits and defaults, on/off status codes, the
 * option labels shown in pickers, and the string key for each setting.
 */
package com.garritro.gugujiang.biz.menstrual;

public class MenstrualConstants {
    /**
     * The same text that GgjMenstrualUtil keeps privately as the name applyCustomName replaces and
     * getMenstrualName falls back to.
     */
    public static final String DEFAULT_MENSTRUAL_NAME = "姨妈";

    // 修改生理周期的方式
    public static final int CALIBRATE_TYPE_CYCLE = 1;                                                   // 修改周期

    // 周期时长限制
    public static final int MIN_CYCLE_DAYS = 21;                                                        // 最小周期
    public static final int MAX_CYCLE_DAYS = 45;                                                        // 最大周期
    public static final int MIN_DURATION_DAYS = 3; //  最小经期天数
    public static final int MAX_DURATION_DAYS = 7; //  最大经期天数
    /**
     * The defaults lie inside the limits above: 5 is between 3 and 7 days, and 28 is between 21
     * and 45.
     */
    public static final int DEFAULT_DURATION_DAYS = 5;                                                  // 默认经期天数
    public static final int DEFAULT_CYCLE_DAYS = 28;                                                    // 默认周期长度
    public static final int DEFAULT_WARNING_DAYS = 5;                                                   // 默认提前提醒天数
    public static final int DEFAULT_OVULATION_REMIND_DAYS = 3;                                          // 默认排卵期前多少天提醒

    /**
     * STATUS_OFF and STATUS_ON match the positions in SWITCH_OPTIONS, where index 0 is off and
     * index 1 is on.
     */
    public static final int STATUS_ON = 1;
    public static final int STATUS_OFF = 0;

    /**
     * DELAY_OPTIONS has MAX_DELAY_DAYS + 1 entries, with index 0 being off.
     */
    public static final int MAX_DELAY_DAYS = 10;                                                        // 姨妈迟到提醒最大天数
    public static final int MAX_REMIND_HOUR = 24;                                                        // 提醒时间的小时上限

    // 选项文案
    public static final String[] CYCLE_OPTIONS = {"21", "22", "23", "24", "25", "26", "27", "28", "29", "30"
            , "31", "32", "33", "34", "35", "36", "37", "38", "39", "40"
            , "41", "42", "43", "44", "45",};
    /**
     * CYCLE_OPTIONS lists every day count from MIN_CYCLE_DAYS to MAX_CYCLE_DAYS (25 entries), so a
     * cycle sits at index days − 21; the default 28 is at index 7. DURATION_OPTIONS covers 3 to 7
     * the same way, with the default 5 at index 2.
     */
    public static final String[] DURATION_OPTIONS = {"3", "4", "5", "6", "7"};
    /**
     * The labels run from 5 days ahead down to 1 and then off, so n days ahead sits at index 5 −
     * n. DEFAULT_WARNING_DAYS is at index 0, and off is at index 5.
     */
    public static final String[] WARNING_OPTIONS = {"提前5天", "提前4天", "提前3天", "提前2天", "提前1天", "关闭"};
    /**
     * The list starts with off, so index n means n days late, up to MAX_DELAY_DAYS at index 10.
     */
    public static final String[] DELAY_OPTIONS = {"关闭", "迟到1天", "迟到2天", "迟到3天", "迟到4天", "迟到5天", "迟到6天", "迟到7天", "迟到8天", "迟到9天", "迟到10天"};
    public static final String[] SWITCH_OPTIONS = {"关闭", "开启"};

    // key
    public static final String KEY_CYCLE = "cycle";                                 // 周期
    public static final String KEY_DURATION = "duration";                           // 经期

    public static final String KEY_REMIND_THAT_DAY = "remind_that_day";             // 当天提醒
    public static final String KEY_WARNING = "warning";                             // 提前提醒
    public static final String KEY_REMIND_LATE = "remind_late";                     // 迟到提醒
    public static final String KEY_REMIND_OVULATION_DAY = "remind_ovulation_day";   // 排卵期提醒

    public static final String KEY_REMIND_TIME = "remind_time";
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_RENAME = "rename";
}
