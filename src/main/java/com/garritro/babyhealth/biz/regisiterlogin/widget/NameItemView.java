/*
 * A single-row view that shows a name in a list. Each row remembers its list index and a dialog,
 * and on click reports both to the hosting context through NameOnClickListener. The row layout is
 * inflated when the view is constructed, and setData fills it in later. Clicks are dropped if they
 * come too fast or there is no network.
 */
package com.garritro.babyhealth.biz.regisiterlogin.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 名字单行显示的view
 */
public class NameItemView extends LinearLayout implements View.OnClickListener {

	private LinearLayout mNameLayout;
	private TextView mNameView;
	private int mIndex;
	private Dialog mDialog;


	private NameOnClickListener listener;

	public NameItemView(Context context) {
		super(context);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		setClickable(true);
		setOnClickListener(this);
		// The context is cast to NameOnClickListener, so constructing this view with a context
		// that does not implement it throws ClassCastException.
		setNameOnClickListener((NameOnClickListener) context);

		initView();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// This GrowingIO analytics hook records the click before the double-click and network
		// checks run.
		VdsAgent.onClick(this, v);
		if (ButtonClickUtil.isFastDoubleClick(v)) {
			return;
		}
		if (!Util.hasNetwork(getContext())) {
			ToastUtil.show(getContext(), R.string.no_network);
			return;
		}
		if (listener != null) {
			listener.onNameClicked(mIndex, mDialog);
		}
	}

	public void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.name_item_view, null);
		mNameLayout = (LinearLayout)view.findViewById(R.id.name_layout);
		mNameView = (TextView)view.findViewById(R.id.name_view);
		addView(view);
	}


	public void setData(int index, Dialog dialog, String name) {
		mIndex = index;
		mDialog = dialog;
		// A null or empty name leaves the previous text in place, while the index and dialog are
		// still updated.
		if (mNameView != null && !TextUtils.isEmpty(name)){
			mNameView.setText(name);
		}
	}


	public void setNameOnClickListener(NameOnClickListener listener) {
		this.listener = listener;
	}

	public interface NameOnClickListener {
		/**
		 * 名字单击事件
		 *
		 * @param index
		 * 列表索引
		 * @param dialog
		 * 取名Dialog
		 */
		void onNameClicked(int index, Dialog dialog);

	}
}
