/*
 * Builds the bottom sheet used for copy, report and delete actions on a piece of content.
 * buildMenu creates one BottomDialog that holds a main section and a report section. The copy
 * entry copies the given text. The second entry is shown only when isOwner is true; it either
 * confirms a delete or swaps the sheet to a list of report reasons. Results go back through
 * OnBottomMenuClickListener, as onDelete with the target id or onReport with the target id and a
 * reason type.
 */
package com.garritro.biz.bottommenu;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garritro.lib.R;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.view.BottomDialog;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.ScreenUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BottomMenuUtil {

    private static final String TAG = BottomMenuUtil.class.getSimpleName();

    /**
     * Passes an empty title, so the copy entry keeps its layout label.
     */
    public static BottomDialog showMenu(final Activity activity, boolean isOwner, boolean isDelete, final String targetId, final String copyContent, final OnBottomMenuClickListener onBottomMenuClickListener) {
        return buildMenu(activity, "", isOwner, isDelete, targetId, copyContent, onBottomMenuClickListener);
    }

    /**
     * Copy only: the report entry is hidden and no listener is given, so only copying and cancel
     * remain.
     */
    public static BottomDialog showCopyMenu(final Activity activity, final String copyContent) {
        return buildMenu(activity, "复制", false, false, "", copyContent, null);
    }

    /**
     * Returns the shown dialog, or null when any step throws, so callers must handle null.
     */
    public static BottomDialog buildMenu(final Activity activity, final String title, boolean isOwner, boolean isDelete, final String targetId, final String copyContent, final OnBottomMenuClickListener onBottomMenuClickListener) {
        try {
            BottomDialog.Builder builder = new BottomDialog.Builder(activity);
            final BottomDialog dialog = builder.setAnimationEnabled(true).setLayoutId(R.layout.dialog_bottom_menu).create();

            final TextView copyTextView = dialog.findViewById(R.id.copy);
            final TextView reportTextView = dialog.findViewById(R.id.report);
            final LinearLayout reportLayout = dialog.findViewById(R.id.report_view);
            final LinearLayout mainLayout = dialog.findViewById(R.id.main);

            // A non-empty title replaces the copy entry's text, but the entry still copies
            // copyContent.
            if (!TextUtils.isEmpty(title)) {
                copyTextView.setText(title);
            }

            copyTextView.setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener(){
                @Override
                public void onClickWithoutDoubleCheck(View v) {
                    LogUtil.d(TAG, "copy: copyContent[" + copyContent + "]");
                    Util.copyToClipBoard(activity, copyContent);
                    ToastUtil.show(activity.getString(R.string.copied));
                    dialog.dismiss();
                }
            }));

            // The delete or report entry appears only when isOwner is true, and isDelete picks
            // which of the two it offers.
            if (isOwner) {
                reportTextView.setVisibility(View.VISIBLE);

                if (isDelete) {
                    reportTextView.setText(R.string.delete);
                } else {
                    reportTextView.setText(R.string.share_accusation);
                }

                reportTextView.setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener(){
                    @Override
                    public void onClickWithoutDoubleCheck(View v) {
                        // A user id above zero is required; otherwise the relogin page opens and
                        // the sheet stays up.
                        if (ProfileUtil.getUserId(activity) > 0) {
                            showDeleteOrReportDialog(isDelete, activity, targetId, onBottomMenuClickListener, dialog, mainLayout, reportLayout);
                        } else {
                            RouterUtil.openReloginDetailWithContext(activity, true);
                        }
                    }
                }));
            } else {
                reportTextView.setVisibility(View.GONE);
            }

            dialog.findViewById(R.id.cancel).setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener(){
                @Override
                public void onClickWithoutDoubleCheck(View v) {
                    dialog.dismiss();
                }
            }));
            dialog.show();
            // analytics hook for the shown dialog, matched by its runtime class
            boolean handled = false;
            if (VdsAgent.isRightClass("com/garritro/lib/ui/view/BottomDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/garritro/lib/ui/view/BottomDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/garritro/lib/ui/view/BottomDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/garritro/lib/ui/view/BottomDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
            return dialog;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Delete asks for confirmation in a separate alert and closes the bottom sheet at once. Report
     * reuses the same sheet by hiding the main section and filling in the reason list.
     */
    private static void showDeleteOrReportDialog(boolean isDelete, final Activity activity, final String targetId, final OnBottomMenuClickListener onBottomMenuClickListener, final BottomDialog dialog, final LinearLayout mainLayout, final LinearLayout reportLayout) {
        if (isDelete) {
            DialogUtil.showCustomAlertDialog(activity, activity.getString(R.string.bottom_dialog_delete_content),
                    activity.getString(R.string.bottom_dialog_delete_title),
                    activity.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            DialogUtil.cancelDialog(v);
                        }
                    }, activity.getString(R.string.delete), new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            LogUtil.d(TAG, "onBottomMenuClickListener.onDelete("+targetId+")");
                            // onDelete fires only from the alert's delete button, and a null
                            // listener is skipped.
                            if (null!=onBottomMenuClickListener) {
                                onBottomMenuClickListener.onDelete(targetId);
                            }
                            DialogUtil.cancelDialog(v);
                        }
                    });
            dialog.dismiss();
        } else {
            mainLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.VISIBLE);
            // Reasons come from the report string array, and blank entries get no button.
            final String[] report= activity.getResources().getStringArray(R.array.report);

            final TextView commitTextView = dialog.findViewById(R.id.commit);
            // Commit stays disabled until a reason is checked.
            commitTextView.setEnabled(false);
            if (null != report && report.length > 0) {
                final RadioGroup group = (RadioGroup)dialog.findViewById(R.id.radio_group_layout);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(activity,35));
                params.bottomMargin = ScreenUtil.dip2px(activity,10);
                final int length = report.length;
                for (int i = 0; i < length; i++) {
                    String sub = report[i];
                    if (!TextUtils.isEmpty(sub)) {
                        RadioButton radioButton= (RadioButton) LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_menu_radiobutton, null);
                        // The button id is the array index, so ids keep their array positions even
                        // when blank entries are skipped. The checked listener and commit map an
                        // id back to its reason this way.
                        radioButton.setId(i);
                        radioButton.setChecked(false);
                        radioButton.setText(sub);
                        group.addView(radioButton, i, params);
                    }
                }

                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    @Instrumented
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        VdsAgent.onCheckedChanged(this, group, checkedId);
                        // Only ids from 0 to length - 1 enable commit and switch it to the active
                        // background. With 5 reasons, id 4 enables it and -1 (nothing checked)
                        // disables it.
                        boolean enable = checkedId >= 0 && checkedId < length;
                        commitTextView.setEnabled(enable);
                        commitTextView.setBackground(activity.getResources().getDrawable(enable ? R.drawable.shape_corner24_solid_with_f285af_bg : R.drawable.shape_corner24_solid_with_fde2e9_bg));
                    }
                });
                commitTextView.setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener(){
                    @Override
                    public void onClickWithoutDoubleCheck(View v) {
                        // The report type is the one-based position of the checked reason: the
                        // third entry, id 2, is sent as "3".
                        String type = String.valueOf(group.getCheckedRadioButtonId() + 1);

                        if (null != onBottomMenuClickListener) {
                            LogUtil.d(TAG, "onBottomMenuClickListener.onReport("+targetId+", type("+type+")");
                            onBottomMenuClickListener.onReport(targetId,  type);
                        }
                        // The sheet closes after commit whether or not a listener is set.
                        dialog.dismiss();
                    }
                }));
            }
        }
    }

    /**
     * Preset with isOwner true and isDelete false, so the second entry offers reporting under the
     * given title.
     */
    public static BottomDialog showMenuWithTitle(final Activity activity, final String title, final String targetId, final String copyContent, final OnBottomMenuClickListener listener) {
       return buildMenu(activity, title, true, false, targetId, copyContent, listener);
    }

    /**
     * Callbacks for the sheet's actions; buildMenu drives onReport and onDelete.
     */
    public interface OnBottomMenuClickListener {
        void onEdit(String id);
        void onReport(String id, String type);
        void onDelete(String id);
    }

}
