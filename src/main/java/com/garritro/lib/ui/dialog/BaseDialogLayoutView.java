/*
 * Lets a subclass be its own dialog. Construction inflates the subclass layout into this vertical
 * LinearLayout, passes the result to initChildView and wraps the whole view in a BaseDialog built
 * from the subclass's theme, background and cancel settings. initView runs inside the superclass
 * constructor, so the abstract getters are called before any subclass field initializers and must
 * not depend on subclass instance state. The show, dismiss and setter methods only forward to that
 * dialog.
 */
package com.garritro.lib.ui.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.garritro.lib.ui.view.BaseLinearLayout;
import com.growingio.android.sdk.agent.VdsAgent;

public abstract class BaseDialogLayoutView extends BaseLinearLayout {

    public View mRootView;

    public BaseDialog mGgjDialog;

    public Context mContext;

    public abstract int getRootViewIds();

    public abstract void initChildView(View rootView);

    public abstract boolean getCanceledOnTouchOutside();

    public abstract boolean getCancelableView();

    public abstract int getThemeResId();

    public abstract int getDialogBackgroundColorId();

    public BaseDialogLayoutView(Context context) {
        super(context);
        initView();
    }

    public BaseDialogLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseDialogLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        mContext = getContext();
        // With a parent and attachToRoot true, inflate returns the parent, so mRootView is this
        // view itself, now holding the inflated children.
        mRootView = LayoutInflater.from(getContext()).inflate(getRootViewIds(), this, true);
        if (mRootView != null) {
            initChildView(mRootView);
        }
        // Passing this makes the whole layout the content view that BaseDialog adds to its
        // full-screen container in onCreate.
        mGgjDialog = new BaseDialog(mContext, getThemeResId(), getDialogBackgroundColorId(), this
                , getCanceledOnTouchOutside(), getCancelableView());
    }

    public void showDialogView() {
        if (mGgjDialog != null) {
            BaseDialog dialog = mGgjDialog;
            dialog.show();
            // The handled flag lets at most one of the following VdsAgent tracking calls run,
            // tried in the order Dialog, Toast, TimePickerDialog, PopupMenu.
            boolean handled = false;
            if (VdsAgent.isRightClass("com/garritro/lib/ui/dialog/BaseDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/garritro/lib/ui/dialog/BaseDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/garritro/lib/ui/dialog/BaseDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/garritro/lib/ui/dialog/BaseDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        }
    }

    public void dismissDialogView() {
        if (mGgjDialog != null) {
            mGgjDialog.dismiss();
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (mGgjDialog != null) {
            // BaseDialog only records this flag. It takes effect in BaseDialog.onClick when the
            // container is tapped.
            mGgjDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void setCancelableView(boolean cancelableView) {
        if (mGgjDialog != null) {
            // Goes to Dialog.setCancelable, which controls whether the back key cancels the
            // dialog.
            mGgjDialog.setCancelable(cancelableView);
        }
    }

}
