/*
 * Opens single-column pickers for choosing a number of days or hours, labelled with a localized
 * unit string, or an entry from a given text array. Each call builds a fresh picker object, so
 * listeners and settings do not carry over from one call to the next.
 */
package com.garritro.gugujiang.util;

import android.content.Context;

import com.garritro.gugujiang.R;
import com.garritro.lib.util.SinglePickerUtil;
import com.garritro.lib.util.SingleTextPickerUtil;

public class GugujiangSinglePickerUtil {


    public static void showDayPicker(Context context, int selectValue, int rangeStart, int rangeEnd, String title,
                                     SinglePickerUtil.OnSinglePickerUpdateListener onPickerUpdateListener) {
        SinglePickerUtil singlePickerUtil = new SinglePickerUtil();
        singlePickerUtil.setListener(onPickerUpdateListener);
        // The day and hour variants differ only in the unit string passed as the last argument.
        singlePickerUtil.showSinglePicker(context, selectValue, rangeStart, rangeEnd, title, context.getString(R.string.day));
    }

    public static void showHourPicker(Context context, int selectValue, int rangeStart, int rangeEnd, String title,
                                      SinglePickerUtil.OnSinglePickerUpdateListener onPickerUpdateListener) {
        SinglePickerUtil singlePickerUtil = new SinglePickerUtil();
        singlePickerUtil.setListener(onPickerUpdateListener);
        singlePickerUtil.showSinglePicker(context, selectValue, rangeStart, rangeEnd, title, context.getString(R.string.hour));
    }

    /**
     * The text picker takes its entries from textArray at construction, and its listener is
     * attached after showSinglePicker returns, the reverse order of the numeric pickers.
     */
    public static void showSingleTextPicker(Context context, String[] textArray, int selectIndex, int rangeStart, int rangeEnd, String title,
                                            SingleTextPickerUtil.OnSinglePickerUpdateListener onPickerUpdateListener) {
        SingleTextPickerUtil singlePickerUtil = new SingleTextPickerUtil(textArray);
        singlePickerUtil.showSinglePicker(context, selectIndex, rangeStart, rangeEnd, title, 300);
        singlePickerUtil.setListener(onPickerUpdateListener);
    }
}
