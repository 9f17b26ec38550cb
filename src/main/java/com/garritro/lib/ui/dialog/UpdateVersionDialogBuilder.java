/*
 * Builds an update-version prompt with a title, a content text and separate OK and cancel actions,
 * each hidden when its text is null or empty. It extends FreeDialogBuilder, so it follows the
 * current activity and does not show on the splash or introduce screens. Setters only store values
 * and return the builder; createContentView applies them when the view is inflated.
 */
package com.garritro.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garritro.lib.R;

public class UpdateVersionDialogBuilder extends FreeDialogBuilder {

	private CharSequence title = null;
	private CharSequence content = null;

	private CharSequence okText = null;
	private CharSequence cancelText = null;
	private View.OnClickListener okListener = null;
	private View.OnClickListener cancelListener = null;

	public UpdateVersionDialogBuilder(Context context) {
		super(context);
		// Every instance receives the same fixed priority through the base builder's setPriority.
		setPriority(80000);
	}

	public UpdateVersionDialogBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	public UpdateVersionDialogBuilder setContent(CharSequence content) {
		this.content = content;
		return this;
	}

	public UpdateVersionDialogBuilder setOkText(CharSequence okText) {
		this.okText = okText;
		return this;
	}

	public UpdateVersionDialogBuilder setCancelText(CharSequence cancelText) {
		this.cancelText = cancelText;
		return this;
	}

	public UpdateVersionDialogBuilder setOkListener(View.OnClickListener okListener) {
		this.okListener = okListener;
		return this;
	}

	public UpdateVersionDialogBuilder setCancelListener(View.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
		return this;
	}
	/**
	 * OK and cancel are handled independently. If both texts are empty, the dialog has no action
	 * views, and a listener set without its text is never attached.
	 */
	@Override
	protected View createContentView(Dialog dialog) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_version, null);
		TextView titleView = (TextView) view.findViewById(R.id.dialog_update_version_title);
		TextView contentView = (TextView) view.findViewById(R.id.dialog_update_version_content);
		// The actions are plain TextViews in this layout, unlike the Button in the tip dialog.
		TextView okView = (TextView) view.findViewById(R.id.dialog_update_version_ok);
		TextView cancelView = (TextView) view.findViewById(R.id.dialog_update_version_cancel);
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(content)) {
			contentView.setText(content);
			contentView.setVisibility(View.VISIBLE);
		} else {
			contentView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(okText)) {
			okView.setText(okText);
			okView.setVisibility(View.VISIBLE);
			// Both action views carry the dialog as their tag, so their listeners can get the
			// Dialog back from the clicked view.
			okView.setTag(dialog);
			if (okListener != null) {
				okView.setOnClickListener(okListener);
			}
		} else {
			okView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(cancelText)) {
			cancelView.setText(cancelText);
			cancelView.setVisibility(View.VISIBLE);
			cancelView.setTag(dialog);
			if (cancelListener != null) {
				cancelView.setOnClickListener(cancelListener);
			}
		} else {
			cancelView.setVisibility(View.GONE);
		}
		return view;
	}

}
