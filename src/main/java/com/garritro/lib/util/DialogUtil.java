/*
 * Builds and shows the app's dialogs. Stock AlertDialogs are assembled through the shared builder
 * field. Custom-layout Dialogs are inflated, shown at once, and hand their Dialog to button
 * listeners through the view tag, which cancelDialog and dismissDialog read back. One reusable
 * loading dialog lives in mLoadingDialog and is cleared on every dismissal path. Dialogs built
 * with CustomAlertDialogBuilder go onto the DialogManager queue instead of being shown directly,
 * and adjustAlertDialogTitle restyles a shown AlertDialog by looking up framework view ids through
 * reflection. Every shown Dialog is also reported to VdsAgent, and failures are caught and logged
 * rather than thrown.
 */
package com.garritro.lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.ui.dialog.CustomAlertDialogBuilder;
import com.garritro.lib.ui.dialog.DialogManager;
import com.garritro.lib.ui.skin.SkinCompatManager;
import com.garritro.lib.ui.skin.SkinCompatResources;
import com.garritro.lib.ui.view.BaseFrameLayout;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.ui.view.BaseScrollView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DialogUtil {

    private static final String TAG = DialogUtil.class.getSimpleName();

    /**
     * Shared by all the AlertDialog methods below; each call replaces it, so it only holds the
     * builder from the most recent call.
     */
    public static AlertDialog.Builder builder;

    /**
     * 加载Dialog
     */
    public static Dialog mLoadingDialog;

    /**
     * 获取弹框builder
     *
     * @param context
     * @return
     */
    public static AlertDialog.Builder getAlertDialog(Context context) {
        // Returns a new builder on every call with the platform default theme, so no settings
        // carry over between dialogs.
        return new AlertDialog.Builder(context);
    }

    /**
     * 初始化弹框builder
     *
     * @param context
     * @param title
     * @param message
     * @param positiveText
     * @param positiveListener
     * @param negativeText
     * @param negativeListener
     * @return
     */
    public static AlertDialog.Builder initAlertDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
                                                      DialogInterface.OnClickListener negativeListener) {
        try {
            // The shared field is cleared first, so if creating the builder throws it stays null
            // rather than holding the previous dialog's builder.
            builder = null;
            builder = getAlertDialog(context);

            // TextUtils.isEmpty treats null and "" alike, so any part passed as null or empty is
            // left off the dialog. For example, an empty negativeText gives a dialog with only the
            // positive button.
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }

            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }

            if (!TextUtils.isEmpty(positiveText)) {
                builder.setPositiveButton(positiveText, positiveListener);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                builder.setNegativeButton(negativeText, negativeListener);
            }

            return builder;
        } catch (Throwable e) {
            LogUtil.e(TAG, "initDialog e[" + e + "]");
        }

        // Reached only when building throws; callers that chain on the result then fail inside
        // their own catch and only log.
        return null;
    }

    private static AlertDialog.Builder initAlertDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        try {
            // Empty message and button texts make the public overload skip those setters, leaving
            // only the title and the item list on the builder.
            builder = initAlertDialog(context, title, "", "", null, "", null);
            // The listener receives the clicked item's index as its which argument, and the
            // platform dismisses the dialog after an item is picked.
            builder.setItems(items, listener);
            return builder;
        } catch (Throwable e) {
            LogUtil.e(TAG, "initAlertDialog e[" + e + "]");
        }
        return null;

    }

    /**
     * 显示列表弹框
     *
     * @param context
     * @param title
     * @param items
     * @param listener
     */
    public static void showAlertDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        try {
            // If the private builder returns null, show() throws and the catch below only logs, so
            // no dialog appears.
            builder = initAlertDialog(context, title, items, listener);
            AlertDialog alertDialog = builder.show();
            // VdsAgent is told about the shown dialog only when it confirms that the show() call
            // matches the given class and method descriptor; the same guard follows every show()
            // in this class.
            if (VdsAgent.isRightClass("android/app/AlertDialog$Builder", "show", "()Landroid/app/AlertDialog;", "android/app/AlertDialog$Builder")) {
                VdsAgent.showAlertDialogBuilder(builder, alertDialog);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "showAlertDialog e[" + e + "]");
        }
    }

    public static void showEnableCancleAlertDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        try {
            builder = initAlertDialog(context, title, items, listener);
            AlertDialog alertDialog = builder.show();
            if (VdsAgent.isRightClass("android/app/AlertDialog$Builder", "show", "()Landroid/app/AlertDialog;", "android/app/AlertDialog$Builder")) {
                VdsAgent.showAlertDialogBuilder(builder, alertDialog);
            }
            // Applied to the AlertDialog after show(), because the builder has no touch-outside
            // setting; this is the only difference from the plain list dialog.
            alertDialog.setCanceledOnTouchOutside(true);
        } catch (Throwable e) {
            LogUtil.e(TAG, "showAlertDialog e[" + e + "]");
        }
    }
    /**
     * 显示弹框
     *
     * @param context
     * @param title
     * @param message
     * @param positiveText
     * @param positiveListener
     * @param negativeText
     * @param negativeListener
     * @return
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
                                              DialogInterface.OnClickListener negativeListener) {
        try {
            // Returns the shown dialog so callers can dismiss it later, or null if anything in
            // building or showing threw.
            builder = initAlertDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener);
            AlertDialog alertDialog = builder.show();
            if (VdsAgent.isRightClass("android/app/AlertDialog$Builder", "show", "()Landroid/app/AlertDialog;", "android/app/AlertDialog$Builder")) {
                VdsAgent.showAlertDialogBuilder(builder, alertDialog);
            }
            return alertDialog;
        } catch (Throwable e) {
            LogUtil.e(TAG, "showAlertDialog e[" + e + "]");
        }

        return null;
    }

    public static void showAlertDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText,
                                              DialogInterface.OnClickListener negativeListener, boolean isCancelable, boolean isCanceledOnTouchOutside) {
        try {
            builder = initAlertDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener);
            // Cancelable is set on the builder before show() so it covers the back key.
            // Touch-outside can only be set on the shown dialog, which is why it comes after
            // show().
            builder.setCancelable(isCancelable);
            AlertDialog alertDialog = builder.show();
            if (VdsAgent.isRightClass("android/app/AlertDialog$Builder", "show", "()Landroid/app/AlertDialog;", "android/app/AlertDialog$Builder")) {
                VdsAgent.showAlertDialogBuilder(builder, alertDialog);
            }
            alertDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        } catch (Throwable e) {
            LogUtil.e(TAG, "showAlertDialog e[" + e + "]");
        }

    }

    public static void showLoadingDialog(Context context, String msg) {
        // Defaults to a cancelable loading dialog, so the back key can close it.
        showLoadingDialog(context, msg, true);
    }

    public static void showLoadingDialog(Context context, String msg, final boolean isCancelable) {
        try {
            // A dialog that already exists is reused as it is, so a new msg has no effect until
            // the current one is dismissed and cleared.
            if (mLoadingDialog == null) {
                // Inflated with a null parent, so root layout params from the XML are not applied;
                // the Dialog's setContentView supplies its own.
                View shapView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

                try {
                    // Failure to swap the progress drawable is printed and ignored, so the dialog
                    // still shows with the default indicator.
                    ProgressBar progressBar = (ProgressBar) shapView.findViewById(R.id.dialog_loading_progress);
                    progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.babyhealth_loading));
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                // The dialog is bound to the passed context; the same instance is reused on later
                // calls until a dismissal clears the field.
                mLoadingDialog = new Dialog(context, R.style.CustomDialog);// 创建自定义样式dialog
                mLoadingDialog.setContentView(shapView);
                View layout = shapView.findViewById(R.id.dialog_loading_layout);

                TextView loadMsg = (TextView) shapView.findViewById(R.id.dialog_loading_message);

                // With a message, the text view is shown and the layout gets a background
                // drawable. With no message, the text is hidden and the layout keeps its own
                // background.
                if (!TextUtils.isEmpty(msg)) {
                    loadMsg.setText(msg);
                    loadMsg.setVisibility(View.VISIBLE);
                    try {
                        layout.setBackgroundResource(R.drawable.dialog_cheer_bg);
                    } catch (Throwable e) {
                        LogUtil.e(TAG, "showLoadingDialog e[" + e + "]");
                    }
                } else {
                    loadMsg.setVisibility(View.GONE);
                }
            }

            // Touch outside never closes the loading dialog; only the back key can, and only when
            // isCancelable is true.
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(isCancelable);

            // Any dismissal, including one from the back key, clears the shared field through
            // dismissLoadingDialog, so the next show builds a fresh dialog for the current
            // context. The listener is set again on every call.
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissLoadingDialog(null);
                }
            });

            // Shows only when not already showing and the Activity is not finishing. A context
            // that is not an Activity makes this cast throw into the outer catch.
            if (!mLoadingDialog.isShowing() && !((Activity) context).isFinishing()) {
                try {
                    Dialog loadingDialog = mLoadingDialog;
                    loadingDialog.show();
                    if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                        VdsAgent.showDialog(loadingDialog);
                    }
                } catch (Throwable t) {
                    LogUtil.e(TAG, "showLoadingDialog e[" + t + "]");
                    // A failed show drops the instance so the next call rebuilds it instead of
                    // reusing a broken dialog.
                    mLoadingDialog = null;
                }
            } else if (!mLoadingDialog.isShowing()) {
                mLoadingDialog = null;
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "showLoadingDialog e[" + e + "]");
            // Clears only a dialog that is not visible, so a dialog already on screen stays
            // reachable for dismissLoadingDialog.
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog = null;
            }
        }
    }

    public static void showLoadingDialog(Context context) {
        // A null context is replaced by the application context from BaseApplication before
        // delegating with no message.
        context = context == null ? BaseApplication.getAppContext() : context;
        showLoadingDialog(context, null);
    }

    public static void showLoadingDialog(Context context, boolean isCancelable) {
        context = context == null ? BaseApplication.getAppContext() : context;
        showLoadingDialog(context, null, isCancelable);
    }

    /**
     * 关闭进度提示框
     *
     * @param context
     */
    public static void dismissLoadingDialog(Context context) {
        try {
            // The field is nulled here, so when the dismiss listener calls back into this method
            // it finds null and does nothing more. The context argument is not read.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "dismissLoadingDialog e[" + e + "]");
            mLoadingDialog = null;
        }
    }
    public static void delDialog(Context context){
        // Dismisses the shared loading dialog and makes sure the field ends up null.
        dismissLoadingDialog(context);
        if(mLoadingDialog!=null){
            mLoadingDialog = null;
        }
    }

    public static void cancelDialog(View dialog) {
        // Works only with views whose tag was set to their Dialog, as the custom dialogs below do
        // for their buttons. Cancel also fires any OnCancelListener before dismissing; a view with
        // no Dialog tag is ignored.
        if (dialog.getTag() != null && dialog.getTag() instanceof Dialog) {
            try {
                ((Dialog) dialog.getTag()).cancel();
            } catch (Throwable e) {
                LogUtil.e(TAG, "cancelDialog e[" + e + "]");
            }
        }
    }

    public static void dismissDialog(View dialog) {
        // Same tag lookup as cancelDialog, but dismisses without firing an OnCancelListener.
        if (dialog.getTag() != null && dialog.getTag() instanceof Dialog) {
            try {
                ((Dialog) dialog.getTag()).dismiss();
            } catch (Throwable e) {
                LogUtil.e(TAG, "cancelDialog e[" + e + "]");
            }
        }
    }

    public static void simpleMsgCancelCustomDialog(Activity context, String msg, String commit, View.OnClickListener listener) {
       // Shows the cancel/confirm dialog first, then replaces the ok button's label with commit on
       // the already shown view.
       Button button = (Button) simpleMsgCancelConfirmDialog(context, msg, listener).findViewById(R.id.ok);
       if(null != button) {
           button.setText(commit);
       }
    }

    public static View simpleMsgCancelConfirmDialog(Activity context, String msg, View.OnClickListener okOnClickListener) {
        return simpleMsgCancelConfirmDialog(context, msg, null, okOnClickListener);
    }

    public static View simpleMsgCancelConfirmDialog(Activity context, String msg, DialogInterface.OnDismissListener dismissListener, View.OnClickListener okOnClickListener) {
        View shapView = null;
        try {
            // Returns the inflated content view so callers can reach its child views, such as the
            // ok button, after the dialog is shown.
            shapView = LayoutInflater.from(context).inflate(R.layout.dialog_timer_cancel, null);

            final Dialog alert = new Dialog(context, R.style.CustomDialog);

            alert.setContentView(shapView);

            // Shown before the text and listeners are set; the changes still apply because they
            // act on the live views.
            alert.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(alert);
            }

            // A null dismissListener leaves the dialog with no dismiss callback; that is the case
            // for the three-argument overload.
            alert.setOnDismissListener(dismissListener);

            if (!TextUtils.isEmpty(msg)) {
                TextView message = shapView.findViewById(R.id.msg);
                message.setText(msg);
            }

            // The ok button is wired only when a listener is given. Its tag carries the dialog so
            // the listener can close it through cancelDialog or dismissDialog.
            if (okOnClickListener != null) {
                View okButton = shapView.findViewById(R.id.ok);
                okButton.setTag(alert);
                okButton.setOnClickListener(okOnClickListener);
            }
            // The cancel button is always wired and cancels the dialog, which also triggers the
            // dismiss listener set above.
            shapView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    alert.cancel();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return shapView;
    }

    /**
     * @param context
     * @param cancelOnClickListener
     * @param switchOnClickListener
     * @return
     */
    public static View simpleImageSwithDialog(Activity context, View.OnClickListener cancelOnClickListener, View.OnClickListener switchOnClickListener) {
        View shapView = null;
        try {
            // Inflates the image layout and shows it right away. Neither click target closes the
            // dialog by itself; closing is left to the supplied listeners.
            shapView = LayoutInflater.from(context).inflate(R.layout.dialog_image_cancel, null);

            final Dialog alert = new Dialog(context, R.style.CustomDialog);

            alert.setContentView(shapView);

            alert.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(alert);
            }

            // Each clickable view carries the dialog in its tag so its listener can close it
            // through cancelDialog or dismissDialog. A null listener leaves that view unwired.
            if (cancelOnClickListener != null) {
                TextView title_view = shapView.findViewById(R.id.title_view);
                title_view.setTag(alert);
                title_view.setOnClickListener(cancelOnClickListener);
            }

            if (switchOnClickListener != null) {
                View schema_view = shapView.findViewById(R.id.recommend_title);
                schema_view.setTag(alert);
                schema_view.setOnClickListener(switchOnClickListener);
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }

        return shapView;
    }

    /**
     * 发布提问提示框
     *
     * @param context
     * @param msg
     * @param okOnClickListener
     * @return
     */
    public static View simpleQuestionNotSaveDialog(Activity context, String msg, View.OnClickListener okOnClickListener) {
        View shapView = null;
        try {
            // Uses the same layout as simpleMsgCancelConfirmDialog but sets no dismiss listener
            // and recolors the buttons.
            shapView = LayoutInflater.from(context).inflate(R.layout.dialog_timer_cancel, null);

            final Dialog alert = new Dialog(context, R.style.CustomDialog);

            alert.setContentView(shapView);

            alert.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(alert);
            }

            if (!TextUtils.isEmpty(msg)) {
                TextView message = shapView.findViewById(R.id.msg);
                message.setText(msg);
            }

            // The ok button gets the fixed color and the dialog tag only when a listener is
            // supplied; otherwise it keeps its layout defaults and has no click handler.
            if (okOnClickListener != null) {
                Button okButton = shapView.findViewById(R.id.ok);
                okButton.setTextColor(Color.parseColor("#55CEAC"));
                okButton.setTag(alert);
                okButton.setOnClickListener(okOnClickListener);
            }
            // The cancel button is always recolored and always closes the dialog through cancel().
            Button cancelButton = shapView.findViewById(R.id.cancel);
            cancelButton.setTextColor(Color.parseColor("#55CEAC"));
            cancelButton.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    alert.cancel();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return shapView;
    }

    /**
     * 根据DialogBuilder显示AlertDialog
     *
     * @param context
     * @param content
     * @param title
     * @param okText
     * @param okListener
     * @param cancelText
     * @param cancelListener
     */
    public static void showCustomAlertDialog(final Context context, final CharSequence content, final String title, final String okText, final View.OnClickListener okListener, final String cancelText, final View.OnClickListener cancelListener) {
        // Delegates with no system window and no cancel listener, and passes true for the final
        // flag.
        showCustomAlertDialog(context, content, title, okText, okListener, cancelText, cancelListener, false, null, true);
    }

    /**
     * 根据DialogBuilder显示AlertDialog
     *
     * @param context
     * @param content
     * @param title
     * @param okText
     * @param okListener
     * @param cancelText
     * @param cancelListener
     * @param isSelectThemeFont
     */
    public static void showCustomAlertDialog(final Context context, final CharSequence content, final String title, final String okText, final View.OnClickListener okListener, final String cancelText, final View.OnClickListener cancelListener, final boolean isSelectThemeFont) {
        // Same as the overload above, but the caller chooses the final flag.
        showCustomAlertDialog(context, content, title, okText, okListener, cancelText, cancelListener, false, null, isSelectThemeFont);
    }

    /**
     * 根据DialogBuilder显示AlertDialog
     *
     * @param context
     * @param singleLine
     * @param content
     * @param title
     * @param okText
     * @param okListener
     * @param cancelText
     * @param cancelListener
     */
    public static void showCustomAlertDialog(final Context context, final CharSequence content, final boolean singleLine, final String title, final String okText, final View.OnClickListener okListener, final String cancelText, final View.OnClickListener cancelListener) {
        // Lets the caller choose single-line content; no system window, no cancel listener, and
        // true for the final flag.
        showCustomAlertDialog(context, content, singleLine, title, okText, okListener, cancelText, cancelListener, false, null, true);
    }

    /**
     * 根据DialogBuilder显示AlertDialog
     *
     * @param context
     * @param content
     * @param title
     * @param okText
     * @param okListener
     * @param cancelText
     * @param cancelListener
     * @param systemWindow
     * @param dialogInterface
     */
    public static void showCustomAlertDialog(final Context context, final CharSequence content, final String title, final String okText, final View.OnClickListener okListener, final String cancelText, final View.OnClickListener cancelListener, boolean systemWindow,
                                             DialogInterface.OnCancelListener dialogInterface) {
        showCustomAlertDialog(context, content, title, okText, okListener, cancelText, cancelListener, systemWindow, dialogInterface, true);
    }

    /**
     * 根据DialogBuilder显示AlertDialog
     *
     * @param context
     * @param content
     * @param title
     * @param okText
     * @param okListener
     * @param cancelText
     * @param cancelListener
     * @param systemWindow
     * @param dialogInterface
     */
    public static void showCustomAlertDialog(final Context context, final CharSequence content, final String title, final String okText, final View.OnClickListener okListener, final String cancelText, final View.OnClickListener cancelListener, boolean systemWindow,
                                             DialogInterface.OnCancelListener dialogInterface, boolean isSelectThemeFont) {
        // Single-line content is on for every overload that routes through here.
        showCustomAlertDialog(context, content, true, title, okText, okListener, cancelText, cancelListener, systemWindow, dialogInterface, isSelectThemeFont);
    }

    public static void showCustomAlertDialog(final Context context, final CharSequence content, final boolean singleLine, final String title, final String okText, final View.OnClickListener okListener, final String cancelText, final View.OnClickListener cancelListener, boolean systemWindow,
                                             DialogInterface.OnCancelListener dialogInterface, boolean isSelectThemeFont) {
        try {
            // The builder is queued with DialogManager instead of being shown directly, so when it
            // appears depends on that queue. An exception while building is printed, and nothing
            // is queued.
            DialogManager.getInstance().enqueue(new CustomAlertDialogBuilder(context)
                .setSingleLine(singleLine)
                    .setTitle(title)
                    .setMessage(content)
                    .setCancelText(okText)
                    .setCancelListener(okListener)
                    .setOkText(cancelText)
                    .setOkListener(cancelListener)
                    .setSystemWindow(systemWindow)
                    .setCanceledOnTouchOutside(isSelectThemeFont)
                    .setOnCancelListener(dialogInterface));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 调整AlertDialog的样式
     *
     * @param dialog
     * @param context
     */

    public static void adjustAlertDialogTitle(AlertDialog dialog, Context context) {
        // All lookups go through the dialog's window. The framework views and buttons are only
        // there once the dialog's content has been created; a missing button throws into the catch
        // below.
        Window window = dialog.getWindow();
        if (window != null) {
            // Keeps the soft keyboard hidden when the dialog opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            try {

                // Button colors are set before the reflective lookups, so they stay applied even
                // if a later field lookup throws.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.c8));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.c8));

                // Framework view ids are read by reflection from the platform's internal id class.
                // If a field is missing, NoSuchFieldException skips all styling after that point.
                Class clazz = Class.forName("com.android.internal.R$id");
                Object object = clazz.newInstance();
                // The fields are static, so the instance passed to getInt has no effect on the
                // value read.
                int titleDividerID = clazz.getField("titleDivider").getInt(object);
                View titleDivider = window.findViewById(titleDividerID);
                if (titleDivider != null) {
                    // Converts 1dp to pixels. At a density of 3.0 the divider becomes 3 px tall;
                    // at 1.5 it becomes 1 px after the int cast.
                    float scale = context.getResources().getDisplayMetrics().density;
                    titleDivider.getLayoutParams().height = (int) (1.0f * scale);
                    titleDivider.setBackgroundResource(R.color.c8);
                }

                // The title view, if found, gets an 18sp size and the same color as the buttons.
                int textViewId = clazz.getField("alertTitle").getInt(object);
                TextView tv = (TextView) window.findViewById(textViewId);
                if (tv != null) {
                    tv.setTextSize(18);
                    tv.setTextColor(context.getResources().getColor(R.color.c8));
                }

                //对白天黑夜模式敏感的地方特殊处理
                if (SkinCompatManager.getInstance().isNightMode(context)) {
                    // The panel restyling runs only in night mode, and its exceptions end up in
                    // the catch below.
                    adjustTitleButtonBackground(window, clazz, object);
                }

            } catch (Throwable ex) {
                // Any failure, from reflection or from a cast in the night-mode helper, is
                // printed, and the dialog keeps whatever styling was already applied.
                ex.printStackTrace();
            }
        }
    }

    /**
     * 调整标题与按钮背景
     *
     * @param window
     * @param clazz
     * @param object
     * @throws Exception
     */
    private static void adjustTitleButtonBackground(Window window, Class<?> clazz, Object object) throws Exception {
        // The panel views are cast to the library's Base layout types to call setTintDynamic. A
        // panel of another class makes the cast throw, and the exception propagates to the caller.
        int topPanelId = clazz.getField("topPanel").getInt(object);
        LinearLayout topPanel = (LinearLayout) window.findViewById(topPanelId);
        if (topPanel != null) {
            ((BaseLinearLayout) topPanel).setTintDynamic(R.color.dialog_bg);
            topPanel.setBackgroundResource(R.drawable.popup_top_bright);
        }

        // The parent panel background is set only on Lollipop and later, using the skin's current
        // dialog color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int parentPanelId = clazz.getField("parentPanel").getInt(object);
            View parentPanel = window.findViewById(parentPanelId);
            if (parentPanel != null) {
                parentPanel.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.dialog_bg));
            }
        }

        // The button panel may be a LinearLayout or a ScrollView; each is tinted through its
        // matching Base type before the background drawable is set.
        int buttonPanelId = clazz.getField("buttonPanel").getInt(object);
        View buttonPanel = window.findViewById(buttonPanelId);
        if (buttonPanel != null) {
            if (buttonPanel instanceof LinearLayout) {
                ((BaseLinearLayout) buttonPanel).setTintDynamic(R.color.dialog_bg);
            }
            else if(buttonPanel instanceof ScrollView){
                ((BaseScrollView) buttonPanel).setTintDynamic(R.color.dialog_bg);
            }
            buttonPanel.setBackgroundResource(R.drawable.popup_bottom_bright);
            ViewGroup viewGroup = (ViewGroup) buttonPanel;
            // Assumes the panel's first child is the LinearLayout that holds the buttons. Every
            // Button child is given the skin's dialog text color, and any other child is skipped.
            LinearLayout buttonLayout = (LinearLayout) viewGroup.getChildAt(0);
            if (buttonLayout != null && buttonLayout.getChildCount() > 0) {
                int textColor = SkinCompatResources.getInstance().getColor(R.color.dialog_text);
                for (int i = 0; i < buttonLayout.getChildCount(); ++i) {
                    View view = buttonLayout.getChildAt(i);
                    if (view instanceof Button) {
                        ((Button) view).setTextColor(textColor);
                    }
                }
            }
        }

        // The custom content panel gets the middle drawable, so the top, middle and bottom pieces
        // form one dialog background.
        int customPanelId = clazz.getField("customPanel").getInt(object);
        FrameLayout customPanel = (FrameLayout) window.findViewById(customPanelId);
        if (customPanel != null) {
            ((BaseFrameLayout) customPanel).setTintDynamic(R.color.dialog_bg);
            customPanel.setBackgroundResource(R.drawable.popup_center_bright);
        }
    }

    /**
     * 自定义单按钮居中的弹框
     *
     * @param context
     * @param msg
     * @param commit
     * @param okOnClickListener
     * @return
     */
    public static Dialog singleCenterBtnDialog(Context context, String title, String msg, String commit, View.OnClickListener okOnClickListener) {
        // Returns null if the dialog could not be created. If a later step fails, it returns the
        // dialog already shown.
        Dialog alert = null;

        try {
            View shapView = LayoutInflater.from(context).inflate(R.layout.dialog_simple_center_btn, null, false);

            alert = new Dialog(context, R.style.CustomDialog);

            alert.setContentView(shapView);

            // Shown before its views are filled in; they are updated in place afterwards.
            alert.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(alert);
            }

            TextView titleView = shapView.findViewById(R.id.title);
            // An empty title hides the title view entirely instead of leaving blank space.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(msg)) {
                TextView message = shapView.findViewById(R.id.msg);
                message.setText(msg);
            }

            Button okButton = shapView.findViewById(R.id.ok);
            if (!TextUtils.isEmpty(commit)) {
                okButton.setText(commit);
            }
            // The ok button is always tagged and wired, even with a null listener, so the caller
            // can close the dialog through cancelDialog or dismissDialog.
            okButton.setTag(alert);
            okButton.setOnClickListener(okOnClickListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return alert;
    }

    /**
     * @param context
     * @param msg
     * @param commit
     * @param okOnClickListener
     */
    public static Dialog simpleUnKnownDialog(Activity context, String msg, String commit, View.OnClickListener okOnClickListener) {

        // Same pattern as singleCenterBtnDialog on the message-setting layout, without a title and
        // bound to an Activity.
        Dialog alert = null;
        try {
            View shapView = LayoutInflater.from(context).inflate(R.layout.dialog_msg_setting, null);

            alert = new Dialog(context, R.style.CustomDialog);

            alert.setContentView(shapView);

            alert.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(alert);
            }

            // Touch outside does not close this dialog, but the back key still cancels it because
            // cancelable stays at its default.
            alert.setCanceledOnTouchOutside(false);

            if (!TextUtils.isEmpty(msg)) {
                TextView message = shapView.findViewById(R.id.msg);
                message.setText(msg);
            }

            Button okButton = shapView.findViewById(R.id.ok);
            if (!TextUtils.isEmpty(commit)) {
                okButton.setText(commit);
            }
            okButton.setTag(alert);
            okButton.setOnClickListener(okOnClickListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Null only when creating the dialog threw; otherwise it is the shown dialog, even if a
        // later step failed.
        return alert;
    }

    /**
     * @param context
     * @param msg
     * @param commit
     * @param okOnClickListener
     */
    public static void showMessageConfirmDialog(Activity context, String msg, String commit, View.OnClickListener okOnClickListener) {
        // Shows the message-setting layout with one ok button and returns nothing, so it can only
        // be closed through the button's tag.
        try {
            View shapView = LayoutInflater.from(context).inflate(R.layout.dialog_msg_setting, null);

            final Dialog alert = new Dialog(context, R.style.CustomDialog);

            alert.setContentView(shapView);

            alert.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(alert);
            }

            // Neither the back key nor touch outside closes this dialog; only the ok listener can,
            // through the tagged dialog.
            alert.setCanceledOnTouchOutside(false);
            alert.setCancelable(false);

            if (!TextUtils.isEmpty(msg)) {
                TextView message = shapView.findViewById(R.id.msg);
                message.setText(msg);
            }

            Button okButton = shapView.findViewById(R.id.ok);
            if (!TextUtils.isEmpty(commit)) {
                okButton.setText(commit);
            }
            okButton.setTag(alert);
            okButton.setOnClickListener(okOnClickListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the overload above, with the caller choosing back-key and touch-outside behavior.
     */
    public static void showMessageConfirmDialog(Activity context, String msg, String commit, boolean cancelable, boolean cancelOnTouchOutside, View.OnClickListener okOnClickListener) {
        try {
            View shapView = LayoutInflater.from(context).inflate(R.layout.dialog_msg_setting, null);

            final Dialog alert = new Dialog(context, R.style.CustomDialog);

            alert.setContentView(shapView);

            alert.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(alert);
            }

            alert.setCanceledOnTouchOutside(cancelOnTouchOutside);
            alert.setCancelable(cancelable);

            if (!TextUtils.isEmpty(msg)) {
                TextView message = shapView.findViewById(R.id.msg);
                message.setText(msg);
            }

            Button okButton = shapView.findViewById(R.id.ok);
            if (!TextUtils.isEmpty(commit)) {
                okButton.setText(commit);
            }
            okButton.setTag(alert);
            okButton.setOnClickListener(okOnClickListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showTokenCheckFailedDialog(final Context context) {
        // The context must be an Activity for this cast. The dialog offers cancel and a login
        // button whose label comes from the second string.
        simpleMsgCancelCustomDialog((Activity) context, "抱歉，本帐号登录信息已变更，请重新使用手机号登录试试吧？", "去登录", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Fast repeat taps are ignored. Otherwise the tagged dialog is cancelled first,
                // then the session is cleared through Util.logout, and only after that is the
                // login screen opened.
                if (!ButtonClickUtil.isFastDoubleClick(v)) {
                    cancelDialog(v);
                    Util.logout(context);
                    RouterUtil.openVideoLoginDefault(context);
                }
            }
        });
    }

    public static void showTokenExpiredDialog(final Context context) {

        // Unlike the dialog above, this one cannot be dismissed by back or touch outside, so the
        // user can only leave through the login button.
        showMessageConfirmDialog((Activity) context, "抱歉，本帐号登录信息与系统登记的不符，请重新登录试试吧？", "重新登录", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!ButtonClickUtil.isFastDoubleClick(v)) {
                    cancelDialog(v);
                    Util.logout(context);
                    RouterUtil.openVideoLoginDefault(context);
                }
            }
        });

    }

}
