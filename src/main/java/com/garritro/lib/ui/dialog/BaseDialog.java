/*
 * Shows a caller-supplied view as a full-screen dialog. onCreate inflates a RelativeLayout
 * container, adds the content view to it with alignment rules, connects both views to onClick and
 * applies an optional background color, in that order. The six-argument constructor is the one
 * that stores the content view, context, background id and outside-touch flag that these steps
 * read. Because show stretches the window over the whole screen, the container acts as the outside
 * area. show and dismiss log and swallow any Throwable.
 */
package com.garritro.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garritro.lib.R;
import com.garritro.lib.util.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BaseDialog extends Dialog implements View.OnClickListener {

	public static final int ALIGN_LEFT = 0;

	public static final int ALIGN_TOP = 1;

	public static final int ALIGN_RIGHT = 2;

	public static final int ALIGN_BOTTOM = 3;

	public static final int ALIGN_CENTER = 4;

	/**
	 * Starts at ALIGN_CENTER and no shown method assigns it, so addDialogView takes the centering
	 * branch.
	 */
	private int alignment = ALIGN_CENTER;

	private View contentView;

	private RelativeLayout layout;

	private Context context;

	private boolean cancelOnTouchOutside;

	/**
	 * Color resource id. Zero or below means the container keeps its layout background.
	 */
	private int backgroundColorId;

	public BaseDialog(@NonNull Context context) {
		super(context);
	}

	public BaseDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	public BaseDialog(Context context, int themeResId, int backgroundColorId, View contentView,
			boolean cancelOnTouchOutside, boolean isCancelable) {
		super(context, themeResId);
		this.context = context;
		this.contentView = contentView;
		this.cancelOnTouchOutside = cancelOnTouchOutside;
		this.backgroundColorId = backgroundColorId;
		setCancelable(isCancelable);
	}

	public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_dialog_view);
		layout = (RelativeLayout) findViewById(R.id.dialog_layout);
		addDialogView();
		setClickListeners();
		applyBackground();
	}

	private void applyBackground() {
		if(backgroundColorId > 0) {
			layout.setBackgroundColor(context.getResources().getColor(backgroundColorId));
		}
	}

	private void setClickListeners() {
		layout.setOnClickListener(this);
		contentView.setOnClickListener(this);
	}

	private void addDialogView() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// ALIGN_BOTTOM and any unknown value add no rule, which leaves the view at the
		// RelativeLayout's top-left.
		switch (alignment) {
		case ALIGN_LEFT:
			params.addRule(RelativeLayout.ALIGN_LEFT);
			break;

		case ALIGN_TOP:
			params.addRule(RelativeLayout.ALIGN_TOP);
			break;

		case ALIGN_RIGHT:
			params.addRule(RelativeLayout.ALIGN_RIGHT);
			break;

		case ALIGN_CENTER:
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			break;

		default:
			break;
		}
		layout.addView(contentView, params);
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		// Stores the flag for onClick instead of calling super. The window fills the screen, so
		// there is no area outside it for the framework's own outside-touch handling.
		this.cancelOnTouchOutside = cancel;
	}

	/**
	 * 强制设置dialog大小是全屏
	 */
	@Override
	public void show() {
		try {
			super.show();
			VdsAgent.showDialog(this);
			Window window = getWindow();
			if (window != null) {
				WindowManager.LayoutParams attributes = window.getAttributes();
				attributes.gravity = Gravity.CENTER;
				attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
				attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
				// Clearing the decor view's padding lets MATCH_PARENT reach the screen edges
				// rather than stopping at the background's padding.
				getWindow().getDecorView().setPadding(0, 0, 0, 0);
				getWindow().setAttributes(attributes);
			}
		} catch (Throwable e) {
			LogUtil.i("BaseDialog", "show error");
			e.printStackTrace();
		}
	}

	/**
	 * 直接dissDialog没有做判断，可能造成异常崩溃
	 */
	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Throwable e) {
			LogUtil.i("BaseDialog", "dismiss error");
			e.printStackTrace();
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The content view also routes its clicks here, so taps inside it are consumed. Only a tap
		// on the view with the container's id dismisses the dialog.
		if (cancelOnTouchOutside && v.getId() == R.id.dialog_layout) {
			dismiss();
		}
	}
}
