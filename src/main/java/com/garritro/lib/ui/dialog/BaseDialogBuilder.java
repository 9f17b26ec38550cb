/*
 * Collects dialog options through chained setters. show() then resolves a live Activity, builds a
 * plain Dialog around the view a subclass returns from createContentView, applies theme, cancel
 * behavior, window type and size, and displays it. The builder registers itself as the dialog's
 * OnDismissListener, passes each dismissal on to its own listener list and then empties that list.
 * Builders compare by priority, highest first, which is the order a priority queue hands them out.
 */
package com.garritro.lib.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garritro.lib.R;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 对话框创建基类
 */
public abstract class BaseDialogBuilder implements DialogInterface.OnDismissListener, Comparable {

	private static final String TAG = "BaseDialogBuilder";

	protected Dialog dialog;

	/**
	 * Copy-on-write, so a listener may remove itself while onDismiss is iterating without causing
	 * a ConcurrentModificationException.
	 */
	protected CopyOnWriteArrayList<DialogInterface.OnDismissListener> dismissListeners = new CopyOnWriteArrayList<>();

	protected Context context;

	/**
	 * Default rank. Larger values are served first by comparePriority.
	 */
	private int priority = 50000;

	/**
	 * Zero keeps the theme's size. Only positive values are written to the window attributes.
	 */
	private int width = 0;
	private int height = 0;
	private boolean systemWindow = false;
	private boolean canceledOnTouchOutside = true;
	private boolean cancelable = true;
	private DialogInterface.OnCancelListener cancelListener = null;

	@Override
	public int compareTo(@NonNull Object another) {
		// Any object that is not a BaseDialogBuilder throws ClassCastException here.
		return comparePriority((BaseDialogBuilder) another);
	}

	public BaseDialogBuilder(Context context) {
		this.context = context;
	}

	public BaseDialogBuilder setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	public BaseDialogBuilder setWidth(int width) {
		this.width = width;
		return this;
	}

	public BaseDialogBuilder setHeight(int height) {
		this.height = height;
		return this;
	}

	public BaseDialogBuilder setSystemWindow(boolean systemWindow) {
		this.systemWindow = systemWindow;
		return this;
	}

	public BaseDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		return this;
	}

	public BaseDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
		return this;
	}

	public BaseDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public BaseDialogBuilder addOnDismissListener(DialogInterface.OnDismissListener listener) {
		if (dismissListeners != null && listener != null) {
			dismissListeners.add(listener);
		}
		return this;
	}

	public BaseDialogBuilder removeOnDismissListener(DialogInterface.OnDismissListener listener) {
		if (dismissListeners != null && listener != null) {
			dismissListeners.remove(listener);
		}
		return this;
	}

	public void show() {
		try {
			initContext();
			// initContext can still leave a non-Activity or null context. In that case nothing is
			// built and the previous dialog field is kept.
			if (!(context instanceof Activity) || ((Activity) context).isDestroyed()) {
				return;
			}
			dialog = new Dialog(context, getThemeResId());
			dialog.setContentView(createContentView(dialog));
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			// Replaces any dismiss listener on the new Dialog, so outside code must register
			// through addOnDismissListener.
			dialog.setOnDismissListener(this);
			dialog.setCancelable(cancelable);
			if (cancelListener != null) {
				dialog.setOnCancelListener(cancelListener);
			}
			if (dialog.getWindow() != null) {
				if (systemWindow) {
					dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				}
				if (width > 0 || height > 0) {
					Window window = dialog.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					if (width > 0) {
						lp.width = width;
					}
					if (height > 0) {
						lp.height = height;
					}
					window.setAttributes(lp);
				}
			}
			Dialog currentDialog = dialog;
			currentDialog.show();
			if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
				VdsAgent.showDialog(currentDialog);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// Reset so that isShowing reports false after a failed show.
			dialog = null;
		}
	}

	public boolean isShowing() {
		// A dialog attached to an Activity other than the current foreground one counts as not
		// showing, which lets DialogManager move on to the next builder.
		return dialog != null && dialog.isShowing() && context == getCurrentActivity();
	}

	public void dismiss() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public boolean canShow() {
		return true;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dismissListeners != null) {
			for (DialogInterface.OnDismissListener listener : dismissListeners) {
				listener.onDismiss(dialog);
			}
			// Listeners are one-shot: each dismissal empties the list, so they must be added again
			// before the next show.
			dismissListeners.clear();
		}
	}

	protected int getThemeResId() {
		return R.style.CustomDialog;
	}

	public boolean isCancelable() {
		return true;
	}

	/**
	 * 降序
	 */
	public int comparePriority(@NonNull BaseDialogBuilder another) {
		// Example: this is 50000 and another is 81000, giving 31000, so this sorts after another.
		// Priorities far enough apart to overflow int subtraction would reverse the order.
		return another.priority - this.priority;
	}

	protected void initContext() {
		// When the stored context is not an Activity or has been destroyed, falls back to the
		// application's current Activity, which can be null.
		if (!(context instanceof Activity) || ((Activity) context).isDestroyed()) {
			Activity curActivity = getCurrentActivity();
			context = curActivity;
		}
		LogUtil.i(TAG, "initContext context[" + context + "]");
	}

	protected abstract View createContentView(Dialog dialog);

	protected Activity getCurrentActivity() {
		try {
			// Any failure, such as an application object of another type, yields null.
			return ((BaseApplication) BaseApplication.getAppContext()).getCurrentActivity();
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String toString() {
		return "[context[" + context + "] curDialog[" + dialog + "]]";
	}
}
