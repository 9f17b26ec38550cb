/*
 * Builds and shows a dialog with two scroll pickers for choosing a pregnancy week and day, then
 * hands the chosen pair to a listener. setIndex can parse an existing label into week and day
 * indices. init inflates the picker layout and positions both pickers from those indices.
 * showSinglePicker wraps the same view in an alert dialog whose confirm button reports the values.
 * Calls must run in that order, because init consumes and clears the flag setIndex raises, and
 * showSinglePicker reuses the view init created.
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
import com.garritro.lib.ui.view.CustomTextPicker;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * PrenatalWeekSelectorUtil
 */
public class PrenatalWeekSelectorUtil {

    private CustomTextPicker mMainPicker;

    private CustomTextPicker mSubPicker;

    private View mPickerView;

    /**
     * Raised by setIndex and cleared at the end of init; it lets init tell an explicit week index
     * of 0 (week 20) apart from no index at all.
     */
    private boolean isSetIndex;

    /**
     * Picker position shown when no index was set; position 10 carries the label 30.
     */
    private static final int MAIN_DEFAULT_VALUE = 10;

    /**
     * Highest week position when init is called with mIsNewBorn true: 16 gives labels 20 to 36.
     */
    private static final int MAIN_MAX_VALUE = 16;

    /**
     * Highest week position otherwise: 23 gives labels 20 to 43.
     */
    private static final int MAIN_MAX_VALUE2 = 23;

    private static final int MAIN_MIN_VALUE = 0;

    /**
     * Added to every week position to form its label, and subtracted again by setIndex.
     */
    private static final int MAIN_VALUE_START = 20;

    /**
     * Week position, that is the week number minus 20, as parsed by setIndex.
     */
    private int mWeekIndex;

    private static final int SUB_DEFAULT_VALUE = 0;

    private static final int SUB_MAX_VALUE = 6;

    private static final int SUB_MIN_VALUE = 0;

    /**
     * Day position from 0 to 6, as parsed by setIndex.
     */
    private int mDayIndex;

    private OnPrenatalWeekPickerListener mListener;

    /**
     * 初始化
     *
     * @param context 上下文
     * @return PrenatalWeekSelectorUtil
     */
    public PrenatalWeekSelectorUtil init(final Context context, boolean mIsNewBorn) {
        mPickerView = LayoutInflater.from(context).inflate(R.layout.prenatal_week_picker, null);

        String[] data;
        mMainPicker = (CustomTextPicker) mPickerView.findViewById(R.id.main);
        int main_max = mIsNewBorn ? MAIN_MAX_VALUE : MAIN_MAX_VALUE2;
        // One label per position from 0 to main_max inclusive, so 17 entries when mIsNewBorn is
        // true and 24 otherwise.
        data = new String[main_max + MAIN_MIN_VALUE + 1];
        for (int i = 0; i < data.length; i++) {
            data[i] = String.valueOf(i + MAIN_VALUE_START);
        }

        mMainPicker.setMaxValue(main_max);
        mMainPicker.setMinValue(MAIN_MIN_VALUE);
        mMainPicker.setFocusable(true);
        mMainPicker.setFocusableInTouchMode(true);
        // Example: with no index set, 0 selects position 10 ("30"); setIndex("20周") also leaves 0
        // but raises the flag, so position 0 ("20") is kept.
        mMainPicker.setValue((0 == mWeekIndex) && !isSetIndex ? MAIN_DEFAULT_VALUE : mWeekIndex);
        mMainPicker.setContent(data);
        mMainPicker.setOnValueChangedListener(new CustomTextPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(CustomTextPicker picker, int oldVal, int newVal) {
                if (null != mMainPicker) {
                    // Writes each scrolled value back into the picker itself.
                    mMainPicker.setValue(newVal);
                }
            }
        });
        // Consuming the flag means a later init without a new setIndex falls back to the default
        // whenever the week index is still 0.
        isSetIndex = false;

        // Day labels "0" to "6", one per position.
        data = new String[SUB_MAX_VALUE + 1];
        for (int i = 0; i < data.length; i++) {
            data[i] = String.valueOf(i + SUB_MIN_VALUE);
        }
        mSubPicker = (CustomTextPicker) mPickerView.findViewById(R.id.sub);
        mSubPicker.setMaxValue(SUB_MAX_VALUE);
        mSubPicker.setMinValue(SUB_MIN_VALUE);
        mSubPicker.setFocusable(true);
        mSubPicker.setFocusableInTouchMode(true);
        // A day index of 0 equals the default anyway, so the saved day is effectively used as is.
        mSubPicker.setValue(0 == mDayIndex ? SUB_DEFAULT_VALUE : mDayIndex);
        mSubPicker.setContent(data);
        mSubPicker.setOnValueChangedListener(new CustomTextPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(CustomTextPicker picker, int oldVal, int newVal) {
                if (null != mSubPicker) {
                    mSubPicker.setValue(newVal);
                }
            }
        });

        return this;
    }

    /**
     * 设置滚动索引
     *
     * @param title
     */
    public void setIndex(String title) {
        // Parses labels such as "25周3天": splitting on 周 gives "25" and "3天", so week position 5
        // and day 3. A label such as "25周" gives week position 5 and day 0. An exception is
        // printed and skips raising the flag, although a week parsed before a failing day keeps
        // its new value. A 天 label that does not split into exactly two parts keeps the old
        // indices but still raises the flag.
        try {
            if (title.indexOf("天") != -1) {
                String[] temp = title.split("周");
                if (temp.length == 2) {
                    mWeekIndex = Integer.parseInt(temp[0]) - 20;
                    mDayIndex = Integer.parseInt(temp[1].substring(0, temp[1].indexOf("天")));
                }
            } else {
                mWeekIndex = Integer.parseInt(title.substring(0, title.indexOf("周"))) - 20;
                mDayIndex = 0;
            }
            isSetIndex = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置监听事件
     *
     * @param pListener OnPrenatalWeekPickerListener
     */
    public void setListener(OnPrenatalWeekPickerListener pListener) {
        mListener = pListener;
    }

    /**
     * 显示选择器
     *
     * @param context 上下文
     * @return PrenatalWeekSelectorUtil
     */
    public PrenatalWeekSelectorUtil showSinglePicker(final Context context) {
        AlertDialog mAlertDialog = DialogUtil.getAlertDialog(context).setTitle("选择孕周")
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        if (null != mListener) {
                            // Reports the visible labels rather than positions: week label "30"
                            // and day "3" give updateValue(30, 3). Nothing is reported if no
                            // listener was set.
                            mListener.updateValue(Util.parseInt(mMainPicker.getSelectContent()),
                                    Util.parseInt(mSubPicker.getSelectContent()));
                        }

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                    }
                }).create();

        // Attaches the view built by init with no padding, so init must already have run.
        mAlertDialog.setView(mPickerView, 0, 0, 0, 0);
        mAlertDialog.show();
        // GrowingIO 统计对话框展示
        boolean shown = false;
        // Reports the shown dialog to VdsAgent at most once; the shown flag skips the remaining
        // class checks after the first match.
        if (VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mAlertDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mAlertDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) mAlertDialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mAlertDialog);
        }
        DialogUtil.adjustAlertDialogTitle(mAlertDialog, context);
        return this;
    }

    /**
     * OnPrenatalWeekPickerListener
     */
    public interface OnPrenatalWeekPickerListener {
        /**
         * 回调函数
         */
        void updateValue(int week, int day);
    }
}
