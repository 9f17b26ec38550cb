/*
 * Builds a simple tip dialog from an inflated layout that holds a title, a content text and one OK
 * button. Setters only store values and return the builder for chaining. createContentView reads
 * those values when the view is built and hides each part whose text is null or empty.
 */
package com.garritro.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garritro.lib.R;

public class TipDialogBuilder extends BaseDialogBuilder {

	/**
	 * All texts and the listener start as null, so any part left unset is hidden rather than shown
	 * blank.
	 */
	private CharSequence title = null;
	private CharSequence content = null;

	private CharSequence okText = null;
	private View.OnClickListener okListener = null;

	public TipDialogBuilder(Context context) {
		super(context);
	}

	public TipDialogBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	public TipDialogBuilder setContent(CharSequence content) {
		this.content = content;
		return this;
	}

	public TipDialogBuilder setOkText(CharSequence okText) {
		this.okText = okText;
		return this;
	}

	public TipDialogBuilder setOkListener(View.OnClickListener okListener) {
		this.okListener = okListener;
		return this;
	}

	@Override
	protected View createContentView(Dialog dialog) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
		TextView titleView = (TextView) view.findViewById(R.id.dialog_tip_title);
		TextView contentView = (TextView) view.findViewById(R.id.dialog_tip_content);
		Button okButton = (Button) view.findViewById(R.id.dialog_tip_ok);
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
			okButton.setText(okText);
			okButton.setVisibility(View.VISIBLE);
			// The dialog is stored as the button's tag so the click listener can get it back from
			// the clicked view, for example to dismiss it.
			okButton.setTag(dialog);
			// Without a listener, no click handler is attached here, although the button stays
			// visible.
			if (okListener != null) {
				okButton.setOnClickListener(okListener);
			}
		} else {
			okButton.setVisibility(View.GONE);
		}
		return view;
	}

}
