package com.garritro.lib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.fourmob.datetimepicker.date.NumberPicker;

/**
 * A one-wheel number picker dialog, e.g. a cycle length of 21–45 days. Done hands the picked
 * number and the unit to the listener.
 */
public class SinglePickerUtil {

    private NumberPicker mPicker;

    private OnSinglePickerUpdateListener mListener;

    /**
     * The listener is read at click time, so it may also be set after the dialog is shown.
     */
    public SinglePickerUtil setListener(OnSinglePickerUpdateListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * selectValue is expected in rangeStart..rangeEnd; each entry is shown with the unit, e.g.
     * "28天".
     */
    public SinglePickerUtil showSinglePicker(Context context, int selectValue, int rangeStart, int rangeEnd, String title, final String unit) {
        mPicker = new NumberPicker(context);
        mPicker.setMinValue(rangeStart);
        mPicker.setMaxValue(rangeEnd);
        mPicker.setWrapSelectorWheel(false);
        // Picking only; the number cannot be typed in.
        mPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mPicker.setFormatter(new android.widget.NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + unit;
            }
        });
        mPicker.setValue(selectValue);

        AlertDialog alertDialog = DialogUtil.getAlertDialog(context).setTitle(title)
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, Done just closes the dialog.
                        if (null != mListener) {
                            mListener.updateValue(mPicker.getValue(), unit);
                        }
                    }
                }).setNegativeButton("取消", null).create();
        alertDialog.setView(mPicker, 0, 0, 0, 0);
        alertDialog.show();
        DialogUtil.adjustAlertDialogTitle(alertDialog, context);
        return this;
    }

    public interface OnSinglePickerUpdateListener {
        void updateValue(int value, String unit);
    }
}
