/*
 * Hosts a clock-style time picker (RadialPickerLayout) beside a date label, and opens AlertDialog
 * wheel pickers (WheelMain) for choosing a full date and time. The fields year, month, day,
 * hourOfDay and minute are the shared state. Factory methods and setters fill them before the view
 * exists, onCreateView pushes them into the radial picker and labels, and each dialog's done
 * button writes the wheel's choice back into them and into the picker. Hardware keys can also type
 * a time: key codes collect in typedTimes, are checked against a graph of Node objects built for
 * 12- or 24-hour mode, and are parsed back into hour and minute. Results leave through
 * OnTimeSetListener and OnConfirmListener, and every method that touches radialPickerLayout or the
 * labels needs onCreateView to have run first.
 */
package com.sleepbot.datetimepicker.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.garritro.lib.R;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.ConsultDateTimeUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.TimeInfo;
import com.fourmob.datetimepicker.Utils;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.WheelMain;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Fragment to pick a date and time.
 */
@Instrumented
public class TimerPickerFragment extends Fragment implements DatePickerDialog.OnDateSetListener,
        RadialPickerLayout.OnValueSelectedListener {
    /**
     * Tag for the error logs written by keyboard handling and key-code lookup.
     */
    private static final String LOG_TAG = "TimePickerDialog";
    /**
     * Picker indices passed to onValueSelected and setCurrentPickerItem; HOUR_ITEM and MINUTE_ITEM
     * also decide which label gets the selected color.
     */
    public static final int HOUR_ITEM = 0;
    public static final int MINUTE_ITEM = 1;
    public static final int AMPM_ITEM = 2;
    public static final int KEYBOARD_ITEM = 3;

    /**
     * Values of the am/pm slot: values[2] of parseTypedTime and the argument of updateAmPm and
     * getAmPmKeyCode.
     */
    public static final int AM_INDEX = 0;
    public static final int PM_INDEX = 1;

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate and onCreateView.
     */
    private static final String KEY_DAY = "day";
    private static final String KEY_MONTH = "month";
    private static final String KEY_YEAR = "year";

    private static final String KEY_HOUR_OF_DAY = "hour_of_day";
    private static final String KEY_MINUTE = "minute";
    private static final String KEY_IS_24_HOUR_VIEW = "is_24_hour_view";
    private static final String KEY_CURRENT_ITEM_SHOWING = "current_item_showing";
    private static final String KEY_IN_KB_MODE = "in_kb_mode";
    private static final String KEY_TYPED_TIMES = "typed_times";
    private static final String KEY_VIBRATE = "vibrate";

    private static final int TIMEOUT_MILLIS = 300;

    private String lastHistoryText;
    /**
     * Number of whole years the year-based range setters reach back; it is static, so a change
     * affects every instance that computes a range afterwards.
     */
    public static int maxYearsBack = 14;
    /**
     * Handed to the radial picker only inside onCreateView, so setOnTimerPickerTouch must be
     * called before the view is created to have any effect.
     */
    OnTimerPickerTouch touchListener;
    private OnTimeSetListener timeSetListener;
    private RadialPickerLayout radialPickerLayout;
    /**
     * Label colors for the active and inactive picker item; onCreateView loads both from the same
     * color resource.
     */
    private int selectedColor;
    private int unselectedColor;
    /**
     * Locale am/pm strings from DateFormatSymbols; they are announced for accessibility and
     * scanned by getAmPmKeyCode to find the keys that type them.
     */
    private String amString;
    private String pmString;
    private TextView hoursView;
    private TextView minutesView;
    private TextView dateView;
    private TextView lastHistoryView;
    private View dateLayout;
    private String hourDescription;
    private String minuteDescription;
    private String hourSelectText;
    private String minuteSelectText;

    private boolean initialized;
    /**
     * Current selection; month is zero-based as in Calendar, so the labels and onConfirm add one
     * to it.
     */
    private int hourOfDay;
    private int minute;
    private int year;
    private int month;
    private int day;
    private boolean is24HourView;
    private boolean vibrate = true;

    private boolean finishOnMinutes;
    private boolean confirmEnabled;
    private OnConfirmListener confirmListener;
    /**
     * Bounds of the wheel dialogs' date range in epoch milliseconds; a minDate of 0 means no
     * range, and the dialogs then skip setDateRange.
     */
    private long minDate = 0;
    private long maxDate = 0;
    private boolean rangeDisabled = false;
    private WheelMain wheelMain;

    /**
     * Keyboard-mode display text: placeholderText fills an untyped hour or minute, placeholderChar
     * replaces padding spaces, and deletedKeyFormat wraps the name of a deleted key for
     * announcement.
     */
    private String placeholderText;
    private String deletedKeyFormat;
    private char placeholderChar;
    /**
     * Key codes that type AM and PM in 12-hour keyboard mode; -1 until getAmPmKeyCode finds them.
     */
    private int amKeyCode;
    private int pmKeyCode;

    /**
     * True while typed keys drive the labels instead of the radial picker.
     */
    private boolean inKbMode;
    /**
     * Key codes typed so far, oldest first; they are raw key codes, not digit values, so
     * keyCodeToDigit converts them during parsing.
     */
    private ArrayList<Integer> typedTimes;
    /**
     * Root of the valid-sequence graph that buildKeyboardTree builds for the current hour mode.
     */
    private Node rootNode;

    /**
     * Callback from a DatePickerDialog: stores the zero-based month as given and shows it
     * one-based, so monthOfYear 0 appears as month 1; dateView must exist, so this only works
     * after onCreateView.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
        dateView.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
    }

    /**
     * 返回时间、日期选择界面的构造器
     */
    public static TimerPickerFragment newInstance(OnTimeSetListener callback,
                                                  int hourOfDay, int minute,
                                                  boolean is24HourMode) {
        // Delegates with vibration on; the date fields stay at their default 0 until set
        // separately.
        return newInstanceWithFlags(callback, hourOfDay, minute, is24HourMode, true);
    }

    /**
     * Builds an instance through setConfig, which sets only the time, mode and vibration and
     * leaves the date fields untouched.
     */
    public static TimerPickerFragment newInstanceWithFlags(OnTimeSetListener callback,
                                                           int hourOfDay, int minute,
                                                           boolean is24HourMode, boolean vibrate) {
        TimerPickerFragment ret = new TimerPickerFragment();
        ret.setConfig(callback, hourOfDay, minute, is24HourMode, vibrate);
        return ret;
    }

    /**
     * Always builds a 24-hour picker with vibration off; month is zero-based.
     */
    public static TimerPickerFragment newInstanceWithDate(OnTimeSetListener callback,
                                                          int year, int month, int day,
                                                          int hourOfDay, int minute) {
        TimerPickerFragment ret = new TimerPickerFragment();
        ret.setDateTime(callback, year, month, day, hourOfDay, minute, true, false);
        return ret;
    }

    /**
     * Stores the time settings and turns keyboard mode off; the radial picker reads them only in
     * onCreateView, so a later call does not move its hands.
     */
    public void setConfig(OnTimeSetListener callback,
                          int hourOfDay, int minute, boolean is24HourMode, boolean vibrate) {
        this.timeSetListener = callback;
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.is24HourView = is24HourMode;
        this.inKbMode = false;
        this.vibrate = vibrate;
    }

    /**
     * Same as setConfig but also sets the date; month is zero-based because it later feeds
     * Calendar.set and is shown with one added.
     */
    public void setDateTime(OnTimeSetListener callback,
                            int year, int month, int day,
                            int hourOfDay, int minute,
                            boolean is24HourMode, boolean vibrate) {
        this.timeSetListener = callback;
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.is24HourView = is24HourMode;
        this.inKbMode = false;
        this.vibrate = vibrate;

        this.year = year;
        this.month = month;
        this.day = day;
    }


    /**
     * Builds lastHistoryText, which onCreateView puts on the label only if this runs before the
     * view is created; a later call changes the field but not the label.
     */
    public void setLastHistory(Date lastDate) {
        // The given date and now are both reduced to yyyy-MM-dd strings and parsed back, so the
        // comparison below is by calendar day and ignores the time of day.
        SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd");
        String yearStr = yearSdf.format(lastDate);
        String nowStr = yearSdf.format(new Date());
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(lastDate);
            String hour = c.get(Calendar.HOUR_OF_DAY) + "";
            // Pads to two digits, so hour 9 and minute 5 read 09:05.
            if (c.get(Calendar.HOUR_OF_DAY) < 10)
                hour = "0" + hour;
            String min = c.get(Calendar.MINUTE) + "";
            if (c.get(Calendar.MINUTE) < 10)
                min = "0" + min;

            // The same day as today gives one line with only the time; any other day gives three
            // lines: a prefix, the date with a one-based month, and the time.
            if (yearSdf.parse(yearStr).getTime() == yearSdf.parse(nowStr).getTime()) {
                lastHistoryText = "最近一次 今天 " + hour + ":" +
                        min;
            } else {
                lastHistoryText = "最近一次\n" + c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1)
                        + "月" + c.get(Calendar.DAY_OF_MONTH) + "日\n" + hour + ":" +
                        min;
            }

        } catch (ParseException e) {
            // On a parse failure the trace is printed and lastHistoryText keeps its previous
            // value.
            e.printStackTrace();
        }

    }


    /**
     * Parses text in the pattern yyyy-MM-dd HH:mm and passes it to setLastHistory; text in any
     * other shape is logged and ignored, leaving the history text as it was.
     */
    public void setLastHistoryFromString(String lastDateString) {
        SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date lastDate = yearSdf.parse(lastDateString);
            setLastHistory(lastDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the listener that notifyTimeSet and the Enter key report to.
     */
    public void setOnTimeSetListener(OnTimeSetListener callback) {
        timeSetListener = callback;
    }

    /**
     * Set self-defined time for the dialog as the default time.
     *
     * @param hourOfDay Hours in 24-hour format.
     * @param minute    Minutes.
     */
    public void setTime(int hourOfDay, int minute) {
        // Only the fields change; the radial picker reads them in onCreateView, so a call after
        // that does not move the hands.
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.inKbMode = false;
    }

    /**
     * Stores the flag for the next onCreateView and, when the view already exists, forwards it to
     * the radial picker at once.
     */
    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        if (this.radialPickerLayout != null) {
            radialPickerLayout.setVibrate(vibrate);
        }
    }

    /**
     * 为true时，选择分钟后即通知时间设置监听
     */
    public void setFinishOnMinutes(boolean finish) {
        // When false, a minute change only updates its label; when true, notifyTimeSet also
        // reports the stored date with the picker's time.
        this.finishOnMinutes = finish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // State is restored only when all three core keys are present; the other keys fall back to
        // false or 0 if missing. This runs before onCreateView, so the restored values reach the
        // radial picker.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_HOUR_OF_DAY)
                && savedInstanceState.containsKey(KEY_MINUTE)
                && savedInstanceState.containsKey(KEY_IS_24_HOUR_VIEW)) {
            hourOfDay = savedInstanceState.getInt(KEY_HOUR_OF_DAY);
            minute = savedInstanceState.getInt(KEY_MINUTE);
            is24HourView = savedInstanceState.getBoolean(KEY_IS_24_HOUR_VIEW);
            inKbMode = savedInstanceState.getBoolean(KEY_IN_KB_MODE);
            vibrate = savedInstanceState.getBoolean(KEY_VIBRATE);
            year = savedInstanceState.getInt(KEY_YEAR);
            month = savedInstanceState.getInt(KEY_MONTH);
            day = savedInstanceState.getInt(KEY_DAY);
        }
    }

    /**
     * 设置选中时间变化的监听
     */
    public void setConfirmListener(boolean showConfirmBtn, OnConfirmListener confirmListener) {
        // The listener is called by the done buttons of showDateDialog, showPregnancyDateDialog
        // and showDateSelectionDialog through onConfirm, and of showConfirmDateDialog through
        // onConfirmDate.
        this.confirmEnabled = showConfirmBtn;
        this.confirmListener = confirmListener;
    }

    /**
     * Makes later wheel dialogs build WheelMain with false as its second argument;
     * showConfirmDateDialog and the date-row dialog always pass true.
     */
    public void disableRange() {
        rangeDisabled = true;
    }

    /**
     * 根据当前用户状态限制可选日期范围
     */
    public void setRangeByUserStatus() {
        // Every bound is counted from the start of today as returned by ConsultDateTimeUtil, not
        // from the current moment.
        TimeInfo dayInfo = ConsultDateTimeUtil.getTodayStartAndEndTime();

        // Status 1 gets a window around today, status 0 a span reaching maxYearsBack years back
        // and ending today, and any other value the same early start with the later end used for
        // status 1.
        int userStatus = ProfileUtil.getUserStatus(BaseApplication.getAppContext());
        if (userStatus == 1) {
            // 30 days before today up to 279 days after today
            minDate = dayInfo.getStartTime() - 2592000000L;
            maxDate = dayInfo.getStartTime() + 24105600000L;
        } else if (userStatus == 0){
            int thisYear = Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR);
            int numOfLeapYears = countLeapYears(thisYear- maxYearsBack,thisYear);
            // Year span in milliseconds: 365 days (31536000000 ms) per year plus one day (86400000
            // ms) per leap year, so 14 years holding 4 leap years reach 14 × 365 + 4 = 5114 days
            // back.
            minDate = dayInfo.getStartTime() - (maxYearsBack * 31536000000L + numOfLeapYears * 86400000L);
            maxDate = dayInfo.getStartTime();
        } else {
            int thisYear = Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR);
            int numOfLeapYears = countLeapYears(thisYear- maxYearsBack,thisYear);
            minDate = dayInfo.getStartTime() - (maxYearsBack * 31536000000L + numOfLeapYears * 86400000L);
            maxDate = dayInfo.getStartTime() + 24105600000L;
        }
    }

    /**
     * 根据传入的用户状态限制可选日期范围
     */
    public void setRangeByStatus(int userStatus) {
        // Like setRangeByUserStatus, but for a status given by the caller; only 1 and 0 change the
        // range, and any other value leaves minDate and maxDate as they were.
        TimeInfo dayInfo = ConsultDateTimeUtil.getTodayStartAndEndTime();

        if (userStatus == 1) {
            minDate = dayInfo.getStartTime() - 2592000000L;
            maxDate = dayInfo.getStartTime() + 24105600000L;
        } else if(userStatus == 0 ){
            int thisYear = Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR);
            int numOfLeapYears = countLeapYears(thisYear- maxYearsBack,thisYear);
            minDate = dayInfo.getStartTime() - (maxYearsBack * 31536000000L + numOfLeapYears * 86400000L);
            maxDate = dayInfo.getStartTime();
        }

    }

    public void setRangeAroundToday() {
        TimeInfo dayInfo = ConsultDateTimeUtil.getTodayStartAndEndTime();
        // Same window as status 1 in setRangeByUserStatus, applied without looking at any user
        // status.
        minDate = dayInfo.getStartTime() - 2592000000L;
        maxDate = dayInfo.getStartTime() + 24105600000L;
    }

    /**
     * 日期范围 320天前至今天
     */
    public void setRangePastYear() {
        TimeInfo dayInfo = ConsultDateTimeUtil.getTodayStartAndEndTime();
        // 27648000000 ms is 320 × 86400000 ms, so the earliest selectable day is 320 days before
        // the start of today.
        minDate = dayInfo.getStartTime() - 27648000000L;
        maxDate = dayInfo.getStartTime();
    }

    /**
     * 日期范围 最早为maxYearsBack年前，最晚为今天
     */
    public void setRangeYearsBack() {
        TimeInfo dayInfo = ConsultDateTimeUtil.getTodayStartAndEndTime();
        // Leap days are counted for the maxYearsBack years ending with the current year, so the
        // span follows real calendar length.
        int thisYear = Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR);
        int numOfLeapYears = countLeapYears(thisYear- maxYearsBack,thisYear);
        minDate = dayInfo.getStartTime() - (maxYearsBack * 31536000000L + numOfLeapYears * 86400000L);
        maxDate = dayInfo.getStartTime();
    }

    /**
     * 日期范围 320天前至5天前
     */
    public void setRangeExcludeRecent() {
        TimeInfo dayInfo = ConsultDateTimeUtil.getTodayStartAndEndTime();
        minDate = dayInfo.getStartTime() - 27648000000L;
        // 432000000 ms is 5 × 86400000 ms, so the latest selectable day is five days before the
        // start of today.
        maxDate = dayInfo.getStartTime() - 432000000L;
    }

    /**
     * 时间范围以设置的具体时间(毫秒数)为准
     */
    public void setRange(long max, long min) {
        // Arguments come max first; reversed input is swapped, so setRange(100, 200) sets minDate
        // 100 and maxDate 200. A resulting minDate of 0 or below makes the dialogs ignore the
        // range.
        if (max >= min) {
            this.minDate = min;
            this.maxDate = max;
        } else if (min >= max) {
            this.minDate = max;
            this.maxDate = min;
        }
    }

    private boolean isLeapYear(int year){
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400, so a century year is
        // a leap year only when divisible by 400.
        return ( 0 == year % 4 && 0 != year % 100 ) || 0 == year % 400;
    }

    /**
     * Counts leap years from startYear + 1 through endYear inclusive, because i is incremented
     * before the test; countLeapYears(Y - 14, Y) checks the 14 years Y - 13 to Y. When endYear is
     * not above startYear the count is 0.
     */
    private int countLeapYears(int startYear, int endYear){
        int numOfLeapYear = 0;
        for(int i = startYear; i < endYear;){
            i++;
            if(isLeapYear(i)){
                numOfLeapYear++;
            }
        }
        return numOfLeapYear;
    }

    /**
     * Sets the date fields and moves the radial picker's hands to the time of millis; it needs the
     * view, as radialPickerLayout is null before onCreateView. The date label is not updated here.
     */
    public void setDateMillis(long millis){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        radialPickerLayout.setCurrentHoursOfDay(c.get(Calendar.HOUR_OF_DAY));
        radialPickerLayout.setCurrentMinutes(c.get(Calendar.MINUTE));
    }

    /**
     * Counts days from the current moment, not from the selected date, so the hands also jump to
     * the present time; -1 selects yesterday at the current hour and minute. It has the same view
     * precondition as setDateMillis.
     */
    public void addDays(int days){
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        radialPickerLayout.setCurrentHoursOfDay(c.get(Calendar.HOUR_OF_DAY));
        radialPickerLayout.setCurrentMinutes(c.get(Calendar.MINUTE));
    }

    /**
     * 显示选择时间的窗口
     *
     * @param type              0：接种日期    其他：产检日期
     * @param confirmButtonFlag true:取消按钮        false:清除按钮
     * @param listener          点击清除的监听
     */
    public void showDateDialog(final int type, final boolean confirmButtonFlag, final OnNagativeButonClickListener listener) {

        // A fresh WheelMain is built on each call and kept in the field so the done handler reads
        // the wheel of this dialog.
        View timerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.timepicker, null);
        wheelMain = new WheelMain(timerLayout, !rangeDisabled);
        // The range is applied only after a range setter has made minDate positive; with the
        // default 0 the wheels get no bounds from this fragment.
        if (minDate > 0) {
            wheelMain.setDateRange(minDate, maxDate);
        }
        // The wheels start from the stored date but from the picker's live hour and minute, which
        // can differ from hourOfDay and minute once the user has moved the hands.
        wheelMain.setupPickers(year, month, day, radialPickerLayout.getHours(), radialPickerLayout.getMinutes());

        // type picks the title, 0 giving one and any other value the other, and confirmButtonFlag
        // picks the negative button's label.
        android.app.AlertDialog scoreDialog = DialogUtil.getAlertDialog(getActivity())
                .setTitle(type == 0 ? "请确定接种日期" : "请确定产检日期")
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // The wheel's choice is copied into the fields, the radial picker and both
                        // labels before the listener runs, so the listener and a later
                        // getSelectedDateTime agree; onConfirm receives month plus one while the
                        // field stays zero-based.
                        dialog.cancel();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(wheelMain.getDate());
                        year = cal.get(Calendar.YEAR);
                        month = cal.get(Calendar.MONTH);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
                        minute = cal.get(Calendar.MINUTE);
                        radialPickerLayout.setTime(hourOfDay, minute);
                        dateView.setText(year + "年" + (month + 1) + "月" + day + "日");
                        updateHours(hourOfDay, true);
                        updateMinutes(minute);
                        if (confirmListener != null) {
                            confirmListener.onConfirm(cal.getTimeInMillis(), year, month + 1, day, hourOfDay, minute);
                        }
                    }
                })
                .setNegativeButton(confirmButtonFlag ? "取消" : "清除", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Only in clear mode, with confirmButtonFlag false, does the negative
                        // button report to the listener, passing the dialog type and a time of 0.
                        if (!confirmButtonFlag && listener != null) {
                            listener.onNegativeButtonClick(type, 0L);
                        }
                        dialog.cancel();
                    }
                })
                .create();
        // The wheel view is attached with zero spacing after create() and before show().
        scoreDialog.setView(timerLayout, 0, 0, 0, 0);
        scoreDialog.show();
        // The shown flag lets at most the first matching VdsAgent hook run after the dialog is
        // displayed.
        boolean shown = false;
        if (VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) scoreDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) scoreDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) scoreDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) scoreDialog);
        }
        DialogUtil.adjustAlertDialogTitle(scoreDialog,getActivity());
    }

    /**
     * 显示选择时间的窗口
     */
    public void showPregnancyDateDialog(Activity activity, int weekAge) {

        // Uses another layout and no title; otherwise it reads and writes the same state as
        // showDateDialog, and its negative button only closes the dialog. The activity and weekAge
        // arguments are not read here.
        View timerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.pregnanttimepicker, null);
        wheelMain = new WheelMain(timerLayout, !rangeDisabled);
        if (minDate > 0) {
            wheelMain.setDateRange(minDate, maxDate);
        }
        wheelMain.setupPickers(year, month, day, radialPickerLayout.getHours(), radialPickerLayout.getMinutes());

        android.app.AlertDialog scoreDialog = DialogUtil.getAlertDialog(getActivity())
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.cancel();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(wheelMain.getDate());
                        year = cal.get(Calendar.YEAR);
                        month = cal.get(Calendar.MONTH);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
                        minute = cal.get(Calendar.MINUTE);
                        radialPickerLayout.setTime(hourOfDay, minute);
                        dateView.setText(year + "年" + (month + 1) + "月" + day + "日");
                        updateHours(hourOfDay, true);
                        updateMinutes(minute);
                        if (confirmListener != null) {
                            confirmListener.onConfirm(cal.getTimeInMillis(), year, month + 1, day, hourOfDay, minute);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.cancel();
                    }
                })
                .create();
        scoreDialog.setView(timerLayout, 0, 0, 0, 0);
        scoreDialog.show();
        boolean shown = false;
        if (VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) scoreDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) scoreDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) scoreDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) scoreDialog);
        }
        DialogUtil.adjustAlertDialogTitle(scoreDialog,getActivity());
        // The dateJs_layout part is hidden after showing; INVISIBLE keeps its space in the layout,
        // unlike GONE.
        LinearLayout datePick = (LinearLayout) timerLayout.findViewById(R.id.dateJs_layout);
        datePick.setVisibility(View.INVISIBLE);
    }

    /**
     * Called from the clear button of showDateDialog with that dialog's type and a time of 0.
     */
    public interface OnNagativeButonClickListener {
        void onNegativeButtonClick(int type, long timeMillis);
    }

    /**
     * 显示选择时间的窗口
     */
    public void showDateSelectionDialog() {

        // Same flow as showDateDialog with a fixed title and a cancel-only negative button.
        View timerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.timepicker, null);
        wheelMain = new WheelMain(timerLayout, !rangeDisabled);
        if (minDate > 0) {
            wheelMain.setDateRange(minDate, maxDate);
        }
        wheelMain.setupPickers(year, month, day, radialPickerLayout.getHours(), radialPickerLayout.getMinutes());

        android.app.AlertDialog scoreDialog = DialogUtil.getAlertDialog(getActivity())
                .setTitle("选择日期")
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.cancel();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(wheelMain.getDate());
                        year = cal.get(Calendar.YEAR);
                        month = cal.get(Calendar.MONTH);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
                        minute = cal.get(Calendar.MINUTE);
                        radialPickerLayout.setTime(hourOfDay, minute);
                        dateView.setText(year + "年" + (month + 1) + "月" + day + "日");
                        updateHours(hourOfDay, true);
                        updateMinutes(minute);
                        if (confirmListener != null) {
                            confirmListener.onConfirm(cal.getTimeInMillis(), year, month + 1, day, hourOfDay, minute);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.cancel();
                    }
                })
                .create();
        scoreDialog.setView(timerLayout, 0, 0, 0, 0);
        scoreDialog.show();
        boolean shown = false;
        if (VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) scoreDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) scoreDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) scoreDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) scoreDialog);
        }
        DialogUtil.adjustAlertDialogTitle(scoreDialog,getActivity());
    }

    /**
     * 显示选择时间的窗口
     */
    public void showConfirmDateDialog(final boolean isJumpPage) {

        // Unlike the other dialogs, no minDate/maxDate range is applied and WheelMain always gets
        // true; the done button reports through onConfirmDate with isJumpPage rather than through
        // onConfirm.
        View timerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.timepicker, null);
        wheelMain = new WheelMain(timerLayout, true);
        wheelMain.setupPickers(year, month, day, radialPickerLayout.getHours(), radialPickerLayout.getMinutes());

        android.app.AlertDialog scoreDialog = DialogUtil.getAlertDialog(getActivity())
                .setTitle("选择日期")
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.cancel();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(wheelMain.getDate());
                        year = cal.get(Calendar.YEAR);
                        month = cal.get(Calendar.MONTH);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
                        minute = cal.get(Calendar.MINUTE);
                        radialPickerLayout.setTime(hourOfDay, minute);
                        dateView.setText(year + "年" + (month + 1) + "月" + day + "日");
                        updateHours(hourOfDay, true);
                        updateMinutes(minute);
                        if (confirmListener != null) {
                            confirmListener.onConfirmDate(cal.getTimeInMillis(), isJumpPage);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.cancel();
                    }
                })
                .create();
        scoreDialog.setView(timerLayout, 0, 0, 0, 0);
        scoreDialog.show();
        boolean shown = false;
        if (VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) scoreDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) scoreDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) scoreDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) scoreDialog);
        }
        DialogUtil.adjustAlertDialogTitle(scoreDialog,getActivity());
    }

    /**
     * Reacts only to key releases; down events return false so they pass on to other handlers. One
     * instance is shared by the root view, both labels and the radial picker.
     */
    private class KeyboardListener implements View.OnKeyListener{
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return handleKeyUp(keyCode);
            }
            return  false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not resolved against
        // container.
        View view = inflater.inflate(R.layout.timer_picker_fragment, null);

        KeyboardListener keyboardListener = new KeyboardListener();
        view.setOnKeyListener(keyboardListener);

        Resources res = getResources();
        hourDescription = res.getString(R.string.hour_picker_description);
        hourSelectText = res.getString(R.string.select_hours);
        minuteDescription = res.getString(R.string.minute_picker_description);
        minuteSelectText = res.getString(R.string.select_minutes);
        selectedColor = res.getColor(R.color.numbers_text_color);
        unselectedColor = res.getColor(R.color.numbers_text_color);

        dateView = (TextView) view.findViewById(R.id.tv_date);
        // Shows the stored date with a one-based month; later changes come from onDateSet and the
        // dialogs.
        dateView.setText(year + "年" + (month + 1) + "月" + day + "日");

        lastHistoryView = (TextView) view.findViewById(R.id.tv_last_history);
        // lastHistoryText is read only here, so setLastHistory must come before the view is
        // created.
        if (lastHistoryText != null) {
            lastHistoryView.setText(lastHistoryText);
        }


        hoursView = (TextView) view.findViewById(R.id.hours);
        hoursView.setOnKeyListener(keyboardListener);
        dateLayout = view.findViewById(R.id.ll_date_chose);

        // Tapping the date row opens a wheel dialog that, unlike the show*Dialog methods, uses a
        // local WheelMain, applies no range and notifies no listener; it only updates the fields,
        // the picker and the labels.
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (ButtonClickUtil.isFastDoubleClick(v))
                    return;
                View timerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.timepicker, null);
                final WheelMain wheel = new WheelMain(timerLayout, true);
                wheel.setupPickers(year, month, day, radialPickerLayout.getHours(), radialPickerLayout.getMinutes());

                android.app.AlertDialog scoreDialog = DialogUtil.getAlertDialog(getActivity())
                        .setTitle("选择日期")
                        .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(wheel.getDate());
                                year = cal.get(Calendar.YEAR);
                                month = cal.get(Calendar.MONTH);
                                day = cal.get(Calendar.DAY_OF_MONTH);
                                hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
                                minute = cal.get(Calendar.MINUTE);

                                radialPickerLayout.setTime(hourOfDay, minute);
                                dateView.setText(year + "年" + (month + 1) + "月" + day + "日");
                                updateHours(hourOfDay, true);
                                updateMinutes(minute);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // The negative button only reports the click; AlertDialog buttons
                            // close the dialog on their own, which is also why the done handler
                            // above needs no cancel call.
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                            }
                        })
                        .create();
                scoreDialog.setView(timerLayout, 0, 0, 0, 0);
                scoreDialog.show();
                boolean shown = false;
                if (VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) scoreDialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) scoreDialog);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) scoreDialog);
                    shown = true;
                }
                if (!shown
                        && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) scoreDialog);
                }
            }
        });


        minutesView = (TextView) view.findViewById(R.id.minutes);
        minutesView.setOnKeyListener(keyboardListener);
        // Index 0 is the am string and index 1 the pm string, matching AM_INDEX and PM_INDEX.
        String[] amPmTexts = new DateFormatSymbols().getAmPmStrings();
        amString = amPmTexts[0];
        pmString = amPmTexts[1];

        radialPickerLayout = (RadialPickerLayout) view.findViewById(R.id.time_picker);
        // The radial picker is sized as a square half the screen width, so a 1080 px wide screen
        // gives 540 × 540 px.
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int fullWeith = (int) (screenWidth / 2.0f);
        radialPickerLayout.setLayoutParams(new FrameLayout.LayoutParams(fullWeith, fullWeith));
        radialPickerLayout.setOnTimerPickerTouch(touchListener);
        radialPickerLayout.setOnValueSelectedListener(this);
        radialPickerLayout.setOnKeyListener(keyboardListener);
        // Seeds the picker with the stored time and mode; from here on the picker, not hourOfDay
        // and minute, holds the live time, which is why onSaveInstanceState reads hours and
        // minutes from it.
        radialPickerLayout.initialize(getActivity(), hourOfDay, minute, is24HourView, vibrate);

        // Starts on the minute picker unless saved state names another item.
        int currentItemShowing = MINUTE_ITEM;
        if (savedInstanceState != null &&
                savedInstanceState.containsKey(KEY_CURRENT_ITEM_SHOWING)) {
            currentItemShowing = savedInstanceState.getInt(KEY_CURRENT_ITEM_SHOWING);
        }
        setCurrentPickerItem(currentItemShowing, false, true, true);
        radialPickerLayout.invalidate();

        // 24-hour mode resizes the separator to wrap its text; 12-hour mode only announces am or
        // pm, so hourOfDay 15 gives PM_INDEX.
        if (is24HourView) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView separatorView = (TextView) view.findViewById(R.id.separator);
            separatorView.setLayoutParams(params);
        } else {
            int amOrPm = hourOfDay < 12 ? AM_INDEX : PM_INDEX;
            updateAmPm(amOrPm);
        }

        // Set before the label updates, so from now on onValueSelected may auto-advance from hours
        // to minutes.
        initialized = true;

        updateHours(hourOfDay, true);
        updateMinutes(minute);

        // Initialize keyboard mode.
        placeholderText = res.getString(R.string.time_placeholder);
        deletedKeyFormat = res.getString(R.string.deleted_key);
        // The first placeholder character replaces padding spaces in refreshTimeDisplay.
        placeholderChar = placeholderText.charAt(0);
        // Resetting the cached codes makes getAmPmKeyCode look them up again for the current am/pm
        // strings, which buildKeyboardTree needs in 12-hour mode.
        pmKeyCode = amKeyCode = -1;

        buildKeyboardTree();
        // When keyboard mode was restored by onCreate, the typed keys are read from the same saved
        // bundle and input resumes with -1, which adds no new key.
        if (inKbMode) {
            typedTimes = savedInstanceState.getIntegerArrayList(KEY_TYPED_TIMES);
            startKeyboardInput(-1);
            hoursView.invalidate();
        } else if (typedTimes == null) {
            typedTimes = new ArrayList<Integer>();
        }

        // The root is returned hidden and stays invisible until something outside this method
        // shows it.
        view.setVisibility(View.GONE);
        return view;
    }

    /**
     * Finishes a complete typed time without refreshing the labels, otherwise gives haptic
     * feedback; then reports the stored date with the picker's hours and minutes, where month is
     * zero-based, unlike onConfirm.
     */
    private void notifyTimeSet() {
        if (inKbMode && isTypedTimeComplete()) {
            exitKeyboardMode(false);
        } else {
            radialPickerLayout.tryVibrate();
        }
        if (timeSetListener != null) {
            timeSetListener.onTimeSet(radialPickerLayout, year, month, day,
                    radialPickerLayout.getHours(), radialPickerLayout.getMinutes());
        }
    }

    private void updateAmPm(int _amOrPm) {
        if (_amOrPm == AM_INDEX) {
            Utils.tryAccessibilityAnnounce(radialPickerLayout, amString);
        } else if (_amOrPm == PM_INDEX) {
            Utils.tryAccessibilityAnnounce(radialPickerLayout, pmString);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved until the view exists; hours and minutes are taken from the picker,
        // which holds the live time, rather than from the fields.
        if (radialPickerLayout != null) {
            outState.putInt(KEY_YEAR, year);
            outState.putInt(KEY_MONTH, month);
            outState.putInt(KEY_DAY, day);
            outState.putInt(KEY_HOUR_OF_DAY, radialPickerLayout.getHours());
            outState.putInt(KEY_MINUTE, radialPickerLayout.getMinutes());
            outState.putBoolean(KEY_IS_24_HOUR_VIEW, is24HourView);
            outState.putInt(KEY_CURRENT_ITEM_SHOWING, radialPickerLayout.getCurrentItemShowing());
            outState.putBoolean(KEY_IN_KB_MODE, inKbMode);
            // typedTimes is stored only while keyboard mode is on, the one case in which
            // onCreateView reads it back.
            if (inKbMode) {
                outState.putIntegerArrayList(KEY_TYPED_TIMES, typedTimes);
            }
            outState.putBoolean(KEY_VIBRATE, vibrate);
        }
    }

    @Override
    public void onValueSelected(int pickerIndex, int newValue, boolean autoAdvance) {
        // An hour change updates the label and, once the view is set up and autoAdvance is true,
        // switches to the minute picker and appends its prompt, so picking 7 announces "7. "
        // followed by the minute prompt.
        if (pickerIndex == HOUR_ITEM) {
            updateHours(newValue, false);
            String announcement = String.format("%d", newValue);
            if (initialized && autoAdvance) {
                setCurrentPickerItem(MINUTE_ITEM, true, true, false);
                announcement += ". " + minuteSelectText;
            }
            Utils.tryAccessibilityAnnounce(radialPickerLayout, announcement);
        } else if (pickerIndex == MINUTE_ITEM) {
            // A minute change updates the label and reports the full date and time only when
            // finishOnMinutes is set.
            updateMinutes(newValue);
            if (finishOnMinutes)
                notifyTimeSet();
        } else if (pickerIndex == AMPM_ITEM) {
            updateAmPm(newValue);
        } else if (pickerIndex == KEYBOARD_ITEM) {
            if (!isTypedTimeComplete()) {
                typedTimes.clear();
            }
            exitKeyboardMode(true);
        }
    }

    /**
     * 12-hour mode maps the hour through modulo 12 and shows 0 as 12, so 0 gives "12" and 15 gives
     * "3"; 24-hour mode pads to two digits, so 7 gives "07".
     */
    private void updateHours(int hour, boolean announcement) {
        String format;
        if (is24HourView) {
            format = "%02d";
        } else {
            format = "%d";
            hour = hour % 12;
            if (hour == 0) {
                hour = 12;
            }
        }

        String hourText = String.format(format, hour);
        hoursView.setText(hourText);
        if (announcement) {
            Utils.tryAccessibilityAnnounce(radialPickerLayout, hourText);
        }
    }

    /**
     * A minute of 60 is shown as 00; the value is always padded to two digits, so 5 gives "05",
     * and it is announced before being displayed.
     */
    private void updateMinutes(int minute) {
        if (minute == 60) {
            minute = 0;
        }
        String minuteText = String.format(Locale.getDefault(), "%02d", minute);
        Utils.tryAccessibilityAnnounce(radialPickerLayout, minuteText);
        minutesView.setText(minuteText);
    }

    /**
     * Switches the radial picker between its hour and minute faces, sets its accessibility
     * description to the shown value and recolors both labels.
     */
    private void setCurrentPickerItem(int index, boolean animate, boolean delayPickerAnimate, boolean announce) {
        radialPickerLayout.setCurrentItemShowing(index, animate);
        TextView labelToAnimate;
        if (index == HOUR_ITEM) {
            int hours = radialPickerLayout.getHours();
            if (!is24HourView)
                hours = hours % 12;
            radialPickerLayout.setContentDescription(hourDescription + ": " + hours);
            if (announce) {
                Utils.tryAccessibilityAnnounce(radialPickerLayout, hourSelectText);
            }
            labelToAnimate = hoursView;
        } else {
            int minutes = radialPickerLayout.getMinutes();
            radialPickerLayout.setContentDescription(minuteDescription + ": " + minutes);
            if (announce) {
                Utils.tryAccessibilityAnnounce(radialPickerLayout, minuteSelectText);
            }
            labelToAnimate = minutesView;
        }

        // Any index other than HOUR_ITEM took the minute branch above, but only MINUTE_ITEM gets
        // the selected minute color.
        int hourColor = (index == HOUR_ITEM) ? selectedColor : unselectedColor;
        int minuteColor = (index == MINUTE_ITEM) ? selectedColor : unselectedColor;
        hoursView.setTextColor(hourColor);
        minutesView.setTextColor(minuteColor);
    }

    /**
     * For keyboard mode, handle key events.
     * @return true if the key was handled correctly, false otherwise.
     */
    private boolean handleKeyUp(int keyCode) {
        // Returning false for Escape and Back lets those keys reach other handlers.
        if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_TAB) {
            if (inKbMode) {
                if (isTypedTimeComplete()) {
                    exitKeyboardMode(true);
                }
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter with an incomplete typed time is consumed and ignored; otherwise keyboard mode
            // ends without a label refresh and the listener gets the stored date and the picker's
            // time.
            if (inKbMode) {
                if (!isTypedTimeComplete()) {
                    return true;
                }
                exitKeyboardMode(false);
            }
            if (timeSetListener != null) {
                timeSetListener.onTimeSet(radialPickerLayout, year, month, day,
                        radialPickerLayout.getHours(), radialPickerLayout.getMinutes());
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (inKbMode && !typedTimes.isEmpty()) {
                int deleted = popTypedDigit();
                String deletedKeyStr;
                if (deleted == getAmPmKeyCode(AM_INDEX)) {
                    deletedKeyStr = amString;
                } else if (deleted == getAmPmKeyCode(PM_INDEX)) {
                    deletedKeyStr = pmString;
                } else {
                    deletedKeyStr = String.format("%d", keyCodeToDigit(deleted));
                }
                Utils.tryAccessibilityAnnounce(radialPickerLayout, String.format(deletedKeyFormat, deletedKeyStr));
                refreshTimeDisplay(true);
            }
        } else if (keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1
                || keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_3
                || keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_5
                || keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_7
                || keyCode == KeyEvent.KEYCODE_8 || keyCode == KeyEvent.KEYCODE_9
                || (!is24HourView && (keyCode == getAmPmKeyCode(AM_INDEX)
                || keyCode == getAmPmKeyCode(PM_INDEX)))) {
            // The first accepted key starts keyboard mode with a fresh list; the am/pm keys count
            // as typing keys only in 12-hour mode.
            if (!inKbMode) {
                if (radialPickerLayout == null) {
                    Log.e(LOG_TAG, "Unable to initiate keyboard mode, TimePicker was null.");
                    return true;
                }
                typedTimes.clear();
                startKeyboardInput(keyCode);
                return true;
            }
            // Keys the graph rejects are dropped without feedback but still reported as handled.
            if (addTypedDigit(keyCode)) {
                refreshTimeDisplay(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Enters keyboard mode only when the radial picker agrees to disable its own input. keyCode -1
     * resumes with the keys already in typedTimes; any other key must be valid, or keyboard mode
     * is not entered.
     */
    private void startKeyboardInput(int keyCode) {
        if (radialPickerLayout.trySettingInputEnabled(false)) {
            if (keyCode != -1) {
                if (!addTypedDigit(keyCode)) {
                    return;
                }
            }
            inKbMode = true;
            refreshTimeDisplay(false);
        }
    }

    /**
     * Accepts a key only while there is room, four digits in 24-hour mode or no am/pm key yet in
     * 12-hour mode, and only if the graph still has a path for the whole sequence; a rejected key
     * is removed again and false is returned.
     */
    private boolean addTypedDigit(int keyCode) {
        if ((is24HourView && typedTimes.size() == 4)
                || (!is24HourView && isTypedTimeComplete())) {
            return false;
        }
        typedTimes.add(keyCode);
        if (!isTypedSequenceValid()) {
            popTypedDigit();
            return false;
        }
        int val = keyCodeToDigit(keyCode);
        Utils.tryAccessibilityAnnounce(radialPickerLayout, String.format("%d", val));

        // Automatically fill in 0's if AM or PM was legally entered.
        if (isTypedTimeComplete() && !is24HourView && typedTimes.size() <= 3) {
            // Two zeros go in before the am/pm key so the minutes read 00: 3 then AM becomes
            // 3,0,0,AM = 3:00, and 1,0,PM becomes 1,0,0,0,PM = 10:00. With four or more keys the
            // minutes were already typed, so nothing is added.
            typedTimes.add(typedTimes.size() - 1, KeyEvent.KEYCODE_0);
            typedTimes.add(typedTimes.size() - 1, KeyEvent.KEYCODE_0);
        }
        return true;
    }

    /**
     * Check that the typed sequence is currently valid. Note that an "invalid" sequence
     * could still be made valid with more typing.
     */
    private boolean isTypedSequenceValid() {
        // Walks the graph one level per typed key; it returns false as soon as a key has no
        // matching child, and true for an empty list.
        Node currentNode = rootNode;
        for (Integer keyCode : typedTimes) {
            currentNode = currentNode.findChild(keyCode);
            if (currentNode == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Traverse the tree to see if the keys that have been typed so far are a
     * valid sequence for the current time mode.
     *
     * @return true if it is legal to stop typing where we are, false otherwise.
     */
    private boolean isTypedTimeComplete() {
        // 24-hour mode is complete once an hour and a minute below 60 can be parsed, which takes
        // at least three digits: 1,2,3 is 1:23, while 1,7,3 is still incomplete with minute 73.
        // 12-hour mode is complete as soon as an am or pm key is present.
        if (is24HourView) {
            int[] values = parseTypedTime(null);
            return values[0] >= 0 && values[1] >= 0 && values[1] < 60;
        }

        return typedTimes.contains(getAmPmKeyCode(AM_INDEX)) || typedTimes.contains(
                getAmPmKeyCode(PM_INDEX));
    }

    private int popTypedDigit() {
        // Removes and returns the newest key code; callers either compare it with the am/pm codes
        // or pass it to keyCodeToDigit.
        int digit = typedTimes.remove(typedTimes.size() - 1);
        isTypedTimeComplete();
        return digit;
    }

    /**
     * Clean up the keyboard input, and hand control back to the TimePicker.
     *
     * @param changeDisplays if true, update the displays with the new time.
     */
    private void exitKeyboardMode(boolean changeDisplays) {
        // A typed time is pushed into the radial picker and the list cleared; with an empty list
        // the picker keeps its time. Only with changeDisplays true are the labels redrawn and the
        // picker's own input switched back on.
        inKbMode = false;
        if (!typedTimes.isEmpty()) {
            int values[] = parseTypedTime(null);
            // values[2] is AM_INDEX or PM_INDEX when the 12-hour sequence is complete, as parsed
            // from its final key.
            radialPickerLayout.setTime(values[0], values[1]);
            if (!is24HourView) {
                radialPickerLayout.setAmOrPm(values[2]);
            }
            typedTimes.clear();
        }
        if (changeDisplays) {
            refreshTimeDisplay(false);
            radialPickerLayout.trySettingInputEnabled(true);
        }
    }

    /**
     * Update the hours, minutes, and AM/PM displays with the typed times. If the typedTimes is
     * empty, either show an empty display (filled with the placeholder text), or update from
     * the radial picker itself.
     *
     * @param allowEmptyDisplay if true, show the typed times (placeholders when nothing
     *                          has been typed) instead of the radial picker's values.
     */
    private void refreshTimeDisplay(boolean allowEmptyDisplay) {
        // The typed path parses the keys and fills each missing part with the placeholder; the
        // other path falls back to the picker's values and restores the current item's highlight.
        if (allowEmptyDisplay || !typedTimes.isEmpty()) {
            final Boolean[] enteredZeros = {false, false};
            int[] values = parseTypedTime(enteredZeros);
            // A typed leading zero forces %02d so it stays visible; otherwise %2d pads with a
            // space that becomes placeholderChar, so a lone 5 shows as placeholderChar then 5 for
            // the minutes, while 0,5,3,0 shows hour 05.
            String hourFormat = enteredZeros[0] ? "%02d" : "%2d";
            String minuteFormat = enteredZeros[1] ? "%02d" : "%2d";
            String hourStr = values[0] == -1 ? placeholderText : String.format(hourFormat,
                    values[0]).replace(' ', placeholderChar);
            String minuteStr = values[1] == -1 ? placeholderText : String.format(minuteFormat,
                    values[1]).replace(' ', placeholderChar);
            hoursView.setText(hourStr);
            // Both labels use the unselected color, so no picker item looks active while typing.
            hoursView.setTextColor(unselectedColor);
            minutesView.setText(minuteStr);
            minutesView.setTextColor(unselectedColor);
            if (!is24HourView) {
                updateAmPm(values[2]);
            }
        } else {
            int hours = radialPickerLayout.getHours();
            int minutes = radialPickerLayout.getMinutes();
            updateHours(hours, true);
            updateMinutes(minutes);
            if (!is24HourView) {
                updateAmPm(hours < 12 ? AM_INDEX : PM_INDEX);
            }
            setCurrentPickerItem(radialPickerLayout.getCurrentItemShowing(), true, true, true);
        }
    }

    // Parse the typed keys into {hour, minute, amOrPm}; -1 marks a value that
    // has not been typed (or, for amOrPm, was not entered).
    private int[] parseTypedTime(Boolean[] enteredZeros) {
        int amOrPmKeyCode = -1;
        int startIndex = 1;
        // In 12-hour mode a complete sequence ends with the am/pm key, so reading starts at the
        // second key from the end.
        if (!is24HourView && isTypedTimeComplete()) {
            int keyCode = typedTimes.get(typedTimes.size() - 1);
            if (keyCode == getAmPmKeyCode(AM_INDEX)) {
                amOrPmKeyCode = AM_INDEX;
            } else if (keyCode == getAmPmKeyCode(PM_INDEX)) {
                amOrPmKeyCode = PM_INDEX;
            }
            startIndex = 2;
        }
        int minuteElement = startIndex + 1;
        int minute = -1;
        int hour = -1;
        // i counts back from the end: the first digit read is the minute units, then the minute
        // tens, hour units and hour tens, and keys beyond those are ignored. For 24-hour 1,2,3,4
        // the minute is 4 + 30 = 34 and the hour 2 + 10 = 12.
        for (int i = startIndex; i <= typedTimes.size(); i++) {
            int val = keyCodeToDigit(typedTimes.get(typedTimes.size() - i));
            if (i == startIndex) {
                minute = val;
            } else if (i == minuteElement) {
                minute += 10 * val;
                // Records a zero tens digit so refreshTimeDisplay keeps it visible.
                if (enteredZeros != null && val == 0) {
                    enteredZeros[1] = true;
                }
            } else if (i == minuteElement + 1) {
                hour = val;
            } else if (i == minuteElement + 2) {
                hour += 10 * val;
                if (enteredZeros != null && val == 0) {
                    enteredZeros[0] = true;
                }
            }
        }
        return new int[]{hour, minute, amOrPmKeyCode};
    }

    /**
     * Looks up and caches the key codes that type AM and PM, then returns the one for amOrPm, or
     * -1 for any other index or when the lookup found nothing.
     */
    private int getAmPmKeyCode(int amOrPm) {
        // Cache the codes.
        if (amKeyCode == -1 || pmKeyCode == -1) {
            // Find the first character in the AM/PM text that is unique.
            KeyCharacterMap kcm = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
            KeyEvent[] events;
            // Finds the first position where the lowercased am and pm strings differ, such as 'a'
            // and 'p' for strings am and pm, and maps both characters to key events on the virtual
            // keyboard map.
            for (int i = 0; i < Math.max(amString.length(), pmString.length()); i++) {
                char amChar = amString.toLowerCase(Locale.getDefault()).charAt(i);
                char pmChar = pmString.toLowerCase(Locale.getDefault()).charAt(i);
                if (amChar != pmChar) {
                    events = kcm.getEvents(new char[]{amChar, pmChar});
                    // There should be 4 events: a down and up for both AM and PM.
                    if (events != null && events.length == 4) {
                        // Events 0 and 2 are the down events of the am and pm characters.
                        amKeyCode = events[0].getKeyCode();
                        pmKeyCode = events[2].getKeyCode();
                    } else {
                        // On failure both codes stay -1, so the next call tries the lookup again.
                        Log.e(LOG_TAG, "Unable to find keycodes for AM and PM.");
                    }
                    break;
                }
            }
        }
        if (amOrPm == AM_INDEX) {
            return amKeyCode;
        } else if (amOrPm == PM_INDEX) {
            return pmKeyCode;
        }
        return -1;
    }

    /**
     * Create a tree for deciding what keys can legally be typed.
     */
    private void buildKeyboardTree() {
        rootNode = new Node();

        if (is24HourView) {
            // Each Node holds the keys allowed at one position, and a child node can be shared by
            // several parents. 24-hour paths starting with 0 or 1: 0-5 then two minute digits
            // (1,2,3,4 = 12:34, or 1,2,3 = 1:23), 6-9 then two minute digits (1,7,3,0 = 17:30), or
            // 0-5 then 6-9 (1,5,7 = 1:57).
            Node minuteFirstDigit = new Node(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1,
                    KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                    KeyEvent.KEYCODE_5);
            Node minuteSecondDigit = new Node(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1,
                    KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                    KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
                    KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9);
            minuteFirstDigit.addChild(minuteSecondDigit);
            Node firstDigit = new Node(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1);
            rootNode.addChild(firstDigit);
            Node secondDigit = new Node(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1,
                    KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                    KeyEvent.KEYCODE_5);
            firstDigit.addChild(secondDigit);
            secondDigit.addChild(minuteFirstDigit);
            Node thirdDigit = new Node(KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
                    KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9);
            secondDigit.addChild(thirdDigit);

            Node fourthDigit = new Node(KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
                    KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9);
            firstDigit.addChild(fourthDigit);
            fourthDigit.addChild(minuteFirstDigit);

            // Paths from 2: 0-3 then minute digits (2,3,5,9 = 23:59, or 2,0,3 = 2:03), or 4 or 5
            // then one minute digit (2,4,5 = 2:45).
            Node secondDigitAfterZero = new Node(KeyEvent.KEYCODE_2);
            rootNode.addChild(secondDigitAfterZero);
            Node thirdDigitAfterZero = new Node(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1,
                    KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3);
            secondDigitAfterZero.addChild(thirdDigitAfterZero);
            thirdDigitAfterZero.addChild(minuteFirstDigit);
            Node fourthDigitAfterZero = new Node(KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5);
            secondDigitAfterZero.addChild(fourthDigitAfterZero);
            fourthDigitAfterZero.addChild(minuteSecondDigit);
            // A first key of 3-9 is a one-digit hour followed by minute tens 0-5 and units, so
            // 9,4,5 = 9:45.
            Node fifthDigitAfterZero = new Node(KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                    KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
                    KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9);
            rootNode.addChild(fifthDigitAfterZero);
            fifthDigitAfterZero.addChild(minuteFirstDigit);
        } else {
            // We'll need all of these keys.
            Node ampmNode = new Node(getAmPmKeyCode(AM_INDEX), getAmPmKeyCode(PM_INDEX));

            // Hours starting with 1.
            Node firstDigit = new Node(KeyEvent.KEYCODE_1);
            rootNode.addChild(firstDigit);
            // Every complete 12-hour path ends in this shared am/pm node, which is why
            // isTypedTimeComplete only checks for an am/pm key.
            firstDigit.addChild(ampmNode);

            // A second key 0-2 either finishes hours 10-12 (1,0 then AM is later padded to 10:00)
            // or is the minute tens for hour 1.
            Node secondDigit = new Node(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1,
                    KeyEvent.KEYCODE_2);
            firstDigit.addChild(secondDigit);
            secondDigit.addChild(ampmNode);

            Node thirdDigit = new Node(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1,
                    KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                    KeyEvent.KEYCODE_5);
            // A third key 0-5 can end a time such as 1,0,3 = 1:03, or be the minute tens after
            // hours 10-12, as in 1,2,3,0 = 12:30.
            secondDigit.addChild(thirdDigit);
            thirdDigit.addChild(ampmNode);

            Node fourthDigit = new Node(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1,
                    KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                    KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
                    KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9);
            thirdDigit.addChild(fourthDigit);
            fourthDigit.addChild(ampmNode);

            // Minute units 6-9 directly after 1 and 0-2 make a time such as 1,0,7 = 1:07.
            Node singleMinuteDigit = new Node(KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
                    KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9);
            secondDigit.addChild(singleMinuteDigit);
            singleMinuteDigit.addChild(ampmNode);

            // After 1, keys 3-5 can only be minute tens, so 1,3,5 then AM = 1:35.
            Node secondDigitAfterOne = new Node(KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                    KeyEvent.KEYCODE_5);
            firstDigit.addChild(secondDigitAfterOne);

            Node thirdDigitAfterOne = new Node(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1,
                    KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                    KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
                    KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9);
            secondDigitAfterOne.addChild(thirdDigitAfterOne);
            thirdDigitAfterOne.addChild(ampmNode);

            // Hours 2 to 9.
            Node firstDigitNoOne = new Node(KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
                    KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6,
                    KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9);
            // A single hour 2-9 may take am/pm at once (5 then PM, padded to 5:00) or be followed
            // by minute tens 0-5 and units, so 9,4,5 then PM = 9:45.
            rootNode.addChild(firstDigitNoOne);
            firstDigitNoOne.addChild(ampmNode);

            Node secondDigitNoOne = new Node(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1,
                    KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                    KeyEvent.KEYCODE_5);
            firstDigitNoOne.addChild(secondDigitNoOne);

            Node thirdDigitNoOne = new Node(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1,
                    KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                    KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
                    KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9);
            secondDigitNoOne.addChild(thirdDigitNoOne);
            thirdDigitNoOne.addChild(ampmNode);
        }
    }

    public Date getSelectedDateTime() {
        Calendar c = Calendar.getInstance();
        // Combines the stored date with the picker's live hour and minute; Calendar.set leaves
        // seconds and milliseconds from the current moment, so two calls can differ slightly. It
        // needs the view created.
        c.set(year, month, day, radialPickerLayout.getHours(), radialPickerLayout.getMinutes());
        return c.getTime();
    }

    public void setOnTimerPickerTouch(OnTimerPickerTouch touch) {
        touchListener = touch;
    }

    /**
     * Class to build and search a tree of valid digit sequences. This is
     * used to decide which keys are allowed to be typed at any given time.
     */
    private class Node {
        /**
         * Keys accepted at this position of a typed sequence.
         */
        private int[] values;
        private ArrayList<Node> children;

        /**
         * The varargs array is stored as given; a node made with no keys, such as rootNode,
         * matches nothing and only serves as a parent.
         */
        public Node(int... val) {
            values = val;
        }

        public void addChild(Node child) {
            // The list is created on first use, so leaf nodes keep children null and findChild
            // returns null for them.
            if (children == null) {
                children = new ArrayList<Node>();
            }
            children.add(child);
        }

        public boolean matches(int target) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == target) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Search throughout this node's children for the target digit, and return
         * the node for that digit if it exists. If not, return null.
         */
        public Node findChild(int target) {
            if (children == null) {
                return null;
            }
            for (Node child : children) {
                // The first matching child wins; the sibling digit sets that buildKeyboardTree
                // creates do not overlap, so their order does not change which node is found.
                if (child.matches(target)) {
                    return child;
                }
            }
            return null;
        }
    }

    /**
     * 时间、日期选择监听返回
     */
    public interface OnTimeSetListener {
        /**
         * month is zero-based, as stored in the fields, and hourOfDay and minute come from the
         * radial picker.
         */
        void onTimeSet(RadialPickerLayout view, int year, int month, int day, int hourOfDay, int minute);
    }

    /**
     * 时间、日期确认的监听
     */
    public interface OnConfirmListener {
        /**
         * Receives the chosen instant in milliseconds plus its parts, with month already
         * one-based.
         */
        void onConfirm(long startTime, int year, int month, int day, int hourOfDay, int minute);

        /**
         * Called by showConfirmDateDialog, which passes its isJumpPage argument as the second
         * value.
         */
        void onConfirmDate(long currentDate, boolean isConfirmBtnShow);
    }

    /**
     * 选择器被触碰的监听
     */
    public interface OnTimerPickerTouch {
        /**
         * Given to the radial picker in onCreateView, which produces the touch events.
         */
        void onPickerTouched(boolean isTouched);
    }

    /**
     * 根据Key Code 返回Digit
     */
    private int keyCodeToDigit(int keyCode) {
        // Non-digit keys, including the am/pm keys, yield -1.
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                return 0;
            case KeyEvent.KEYCODE_1:
                return 1;
            case KeyEvent.KEYCODE_2:
                return 2;
            case KeyEvent.KEYCODE_3:
                return 3;
            case KeyEvent.KEYCODE_4:
                return 4;
            case KeyEvent.KEYCODE_5:
                return 5;
            case KeyEvent.KEYCODE_6:
                return 6;
            case KeyEvent.KEYCODE_7:
                return 7;
            case KeyEvent.KEYCODE_8:
                return 8;
            case KeyEvent.KEYCODE_9:
                return 9;
        }
        return -1;
    }


    /**
     * Each lifecycle override below calls the superclass first and then reports the event to
     * VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }



}
