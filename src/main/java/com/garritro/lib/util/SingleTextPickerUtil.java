package com.garritro.lib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fourmob.datetimepicker.date.NumberPicker;

import java.util.Arrays;

/**
 * A one-wheel picker over a text array, e.g. the reminder options. The value handed to the
 * listener is the index in the array, together with that entry's text.
 */
public class SingleTextPickerUtil {

    private final String[] mTextArray;

    private NumberPicker mPicker;

    private OnSinglePickerUpdateListener mListener;

    public SingleTextPickerUtil(String[] textArray) {
        mTextArray = textArray;
    }

    /**
     * The listener is read at click time, so it may also be set after the dialog is shown.
     */
    public SingleTextPickerUtil setListener(OnSinglePickerUpdateListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Offers the entries rangeStart..rangeEnd of the array, starting on selectIndex. The wheel is
     * widthDp wide, so long entries are not cut.
     */
    public SingleTextPickerUtil showSinglePicker(Context context, int selectIndex, int rangeStart, int rangeEnd, String title, int widthDp) {
        mPicker = new NumberPicker(context);
        // The displayed values must match the range one to one.
        mPicker.setDisplayedValues(Arrays.copyOfRange(mTextArray, rangeStart, rangeEnd + 1));
        mPicker.setMinValue(rangeStart);
        mPicker.setMaxValue(rangeEnd);
        mPicker.setWrapSelectorWheel(false);
        mPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mPicker.setValue(selectIndex);

        FrameLayout container = new FrameLayout(context);
        container.addView(mPicker, new FrameLayout.LayoutParams(ScreenUtil.dip2px(context, widthDp),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        AlertDialog alertDialog = DialogUtil.getAlertDialog(context).setTitle(title)
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != mListener) {
                            int index = mPicker.getValue();
                            mListener.updateValue(index, mTextArray[index]);
                        }
                    }
                }).setNegativeButton("取消", null).create();
        alertDialog.setView(container, 0, 0, 0, 0);
        alertDialog.show();
        DialogUtil.adjustAlertDialogTitle(alertDialog, context);
        return this;
    }

    public interface OnSinglePickerUpdateListener {
        void updateValue(int value, String text);
    }
}
