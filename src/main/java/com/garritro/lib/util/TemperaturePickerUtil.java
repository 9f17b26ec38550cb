/*
 * Shows a dialog with two number pickers: whole degrees limited to 35..42 and a single decimal
 * digit 0..9. When the confirm button is pressed, both raw values go to the listener, for example
 * 36 and 8 for 36.8. The picker fields are replaced on every showSinglePicker call, so the confirm
 * handler reads the pickers built by the most recent call on this instance.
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
import com.fourmob.datetimepicker.date.NumberPicker;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class TemperaturePickerUtil {
    private final static int MAX_TEMPERATURE = 42;
    private final static int MIN_TEMPERATURE = 35;

    /** The main number picker */
    private NumberPicker mMainPicker;
    /** The decimal number picker */
    private NumberPicker mSubPicker;
    private OnTemperaturePickerListener mListener;

    /**
     * Returns this so the call can be chained with showSinglePicker. The listener is read only
     * when confirm is clicked, so it may be set after the dialog is shown.
     */
    public TemperaturePickerUtil setListener(OnTemperaturePickerListener listener){
        mListener = listener;
        return TemperaturePickerUtil.this;
    }

    /**
     * The pickers are built and given their initial values before the dialog exists, so they are
     * ready when confirm reads them.
     */
    public TemperaturePickerUtil showSinglePicker(Context context, int mainValue, int subValue) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.temperature_picker, null);

        initDateTimePicker(view, mainValue, subValue);

        AlertDialog alertDialog = DialogUtil.getAlertDialog(context).setTitle("选择体温")
        .setPositiveButton("完成", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface arg0, int arg1) {
                VdsAgent.onClick(this, arg0, arg1);
                // With no listener set, confirm only closes the dialog.
                if (null != mListener){
                    mListener.updateValue(mMainPicker.getValue(), mSubPicker.getValue());
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface arg0, int arg1) {
                VdsAgent.onClick(this, arg0, arg1);
            }
        }).create();
        // Uses zero spacing on all four sides so the picker layout fills the dialog.
        alertDialog.setView(view, 0, 0, 0, 0);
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
        return this;
    }

    /**
     * Initializes the temperature pickers
     */
    private void initDateTimePicker(View dateTimeLayout, int mainValue, int subValue) {
        mMainPicker = (NumberPicker) dateTimeLayout.findViewById(R.id.value1);
        // The whole-degree range is applied before the initial value.
        mMainPicker.setMaxValue(MAX_TEMPERATURE);
        mMainPicker.setMinValue(MIN_TEMPERATURE);
        mMainPicker.setFocusable(true);
        mMainPicker.setFocusableInTouchMode(true);
        mMainPicker.setValue(mainValue);

        mSubPicker = (NumberPicker) dateTimeLayout.findViewById(R.id.value2);
        // Decimal digit only, so the resolution is 0.1 degree.
        mSubPicker.setMaxValue(9);
        mSubPicker.setMinValue(0);
        mSubPicker.setFocusable(true);
        mSubPicker.setFocusableInTouchMode(true);
        mSubPicker.setValue(subValue);
    }

    public interface OnTemperaturePickerListener {
        void updateValue(int mainValue, int subValue);
    }
}
