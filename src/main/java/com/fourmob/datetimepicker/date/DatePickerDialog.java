package com.fourmob.datetimepicker.date;

/**
 * The date picker dialog's part that this tree uses: the listener it reports a picked date to
 * (TimerPickerFragment takes dates that way). The pickers themselves are WheelMain and WheelMain2.
 */
public class DatePickerDialog {

    public interface OnDateSetListener {
        /**
         * @param monthOfYear 0-based, as Calendar.MONTH
         */
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }
}
