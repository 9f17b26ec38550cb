/*
 * Shows a date and time wheel dialog seeded from TimerPickerInfo. On confirm, it turns the wheel's
 * selected Date into a ChoosedDateInfo and passes it to OnConfirmListener. The range and initial
 * fields come from the info object. The month goes into the wheel 0-based as Calendar gives it and
 * comes out 1-based, so January is 0 going in and 1 in the result.
 */
package com.garritro.lib.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.garritro.lib.R;
import com.fourmob.datetimepicker.date.WheelMain2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;
import java.util.Locale;

public class TimerPickerUtil {


    public static void showTimerPicker(Context context, TimerPickerInfo timerPickerInfo, final OnConfirmListener onConfirmListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dateTimeLayout = inflater.inflate(R.layout.timepicker, null);
        final WheelMain2 wheelMain = new WheelMain2(dateTimeLayout, false);
        // Uses the default-locale calendar to split the starting timestamp into year, month, day,
        // hour and minute fields for the wheel.
        final Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(timerPickerInfo.getTimestamp());

        wheelMain.setDateRange(timerPickerInfo.minDate, timerPickerInfo.maxDate);

        // maxSupportYear is read from the info object. The constructor does not set it, so it
        // stays 0 unless setMaxSupportYear is called.
        wheelMain.initWithYearSpan(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), timerPickerInfo.maxSupportYear);

        AlertDialog alertDialog = DialogUtil.getAlertDialog(context).setTitle("选择日期").setPositiveButton("完成", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                // The dialog is cancelled first, then the result is built from the wheel's current
                // date.
                dialog.cancel();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(wheelMain.getDate());
                // timestamp holds the epoch milliseconds of the selected date. MONTH is shifted by
                // one here and nowhere else.
                ChoosedDateInfo info = new ChoosedDateInfo(calendar.getTimeInMillis(), calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1),
                        calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                if (null != onConfirmListener) {
                    onConfirmListener.updateTime(info);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.cancel();
            }
        }).create();
        // Uses zero spacing on all four sides so the wheel layout fills the dialog.
        alertDialog.setView(dateTimeLayout, 0, 0, 0, 0);
        alertDialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked = false;
        // The tracked flag ensures that at most one VdsAgent show call is made. The first
        // isRightClass match wins.
        if (VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) alertDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) alertDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) alertDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) alertDialog);
        }
        DialogUtil.adjustAlertDialogTitle(alertDialog, context);
    }


    /**
     * showTimerPicker reads minDate, maxDate and maxSupportYear through the fields directly and
     * timestamp through its getter.
     */
    public static class TimerPickerInfo {
        private long minDate;
        private long maxDate;
        private long timestamp;
        private int maxSupportYear;

        public TimerPickerInfo(long minDate, long maxDate, long timestamp) {
            this.minDate = minDate;
            this.maxDate = maxDate;
            this.timestamp = timestamp;
        }

        public long getMinDate() {
            return minDate;
        }

        public void setMinDate(long minDate) {
            this.minDate = minDate;
        }

        public long getMaxDate() {
            return maxDate;
        }

        public void setMaxDate(long maxDate) {
            this.maxDate = maxDate;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getMaxSupportYear() {
            return maxSupportYear;
        }

        public void setMaxSupportYear(int maxSupportYear) {
            this.maxSupportYear = maxSupportYear;
        }
    }

    /**
     * Holds the confirmed selection, with month in 1..12 and hour in 0..23.
     */
    public static class ChoosedDateInfo {
        private long timestamp;
        private int year;
        private int month;
        private int day;
        private int hour;
        private int minute;

        /**
         * Leaves every field at zero.
         */
        public ChoosedDateInfo() {
        }

        public ChoosedDateInfo(long timestamp, int year, int month, int day, int hour, int minute) {
            this.timestamp = timestamp;
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }
    }

    /**
     * Called only when confirm is pressed, never on cancel.
     */
    public interface OnConfirmListener {
        void updateTime(ChoosedDateInfo info);
    }
}
