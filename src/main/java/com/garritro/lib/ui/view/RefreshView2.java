/*
 * A full-size, clickable overlay, hidden when built, that shows an image, a notice and a suggested
 * solution, and retries when the user taps anywhere on it. A click first passes a fast
 * double-click guard; then, if a listener is set and refreshing is enabled, it checks the network.
 * With a network the overlay hides itself and calls onRefresh, and without one a toast is shown
 * and the overlay stays up. Callers fill it with setViewContent and show or hide it with
 * updateVisibility.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 刷新View
 * 
 */
public class RefreshView2 extends BaseRelativeLayout implements View.OnClickListener {

	/**
	 * Callback for a tap made while a network is available; the overlay is already hidden when it
	 * runs.
	 */
	public interface OnDataRefreshListener {
		/**
		 * 刷新显示数据任务
		 */
		void onRefresh();
	}

	/**
	 * When false, clicks are consumed but start neither a refresh nor the no-network toast.
	 */
	private boolean mIsRefreshable = true;
	private OnDataRefreshListener mListener;
	private ImageView mImage; // 刷新View中央的图片
	private ImageView mAdditionalImage; // 刷新View需要同时显示的图片，可以null
	private TextView mNotice; // 刷新View提示
	private TextView mSolution; // 刷新解决办法
	private LinearLayout mRefreshLayout;
	/**
	 * Kept for the network check, the toast and the color lookup.
	 */
	private Context mContext;

	public RefreshView2(Context context) {
		this(context, null);
	}

	public RefreshView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init() {
		// Fills its parent and starts GONE; being clickable, with itself as listener, lets a tap
		// anywhere on the overlay reach onClick.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setClickable(true);
		setOnClickListener(this);
		setVisibility(GONE);

		// Inflated without attaching, so the centred, match-parent params below can be set before
		// addView; setTransParentBackground later acts on child 0.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.refresh_view2, this, false);
		mRefreshLayout = v.findViewById(R.id.refresh);

		mImage = v.findViewById(R.id.image);
		mNotice = v.findViewById(R.id.notice);
		mSolution = v.findViewById(R.id.solution);
		mAdditionalImage = v.findViewById(R.id.additional_image);

		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		v.setLayoutParams(rp);
		addView(v);
	}

	/**
	 * Requires the image's params to be LinearLayout params; the margin is written into the
	 * existing params and shows on the next layout pass.
	 */
	public void resetImageTopMargin(int margin) {
		LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) mImage.getLayoutParams();
		if (imageParams != null) {
			imageParams.topMargin = margin;
		}
	}

	/**
	 * A resource id of 0 or less hides the image, and a null or empty notice or solution hides
	 * that text, so each part can be shown alone.
	 */
	public void setViewContent(int drawableResId, String notice, String solution) {
		if (drawableResId > 0) {
			mImage.setVisibility(VISIBLE);
			mImage.setBackgroundResource(drawableResId);
		} else {
			mImage.setVisibility(GONE);
		}
		if (!TextUtils.isEmpty(notice)) {
			mNotice.setText(notice);
			mNotice.setVisibility(VISIBLE);
		} else {
			mNotice.setVisibility(GONE);
		}
		if (!TextUtils.isEmpty(solution)) {
			mSolution.setText(solution);
			mSolution.setVisibility(VISIBLE);
		} else {
			mSolution.setVisibility(GONE);
		}
	}

	/**
	 * The argument goes straight to setTextColor, so it must be a color value, not a resource id.
	 */
	public void setNoticeTextColor(int resId) {
		if (mNotice != null)
			mNotice.setTextColor(resId);
	}

	/**
	 * Only the first child's background changes; the background of this view itself is left as it
	 * is.
	 */
	public void setTransParentBackground() {
		View container = getChildAt(0);
		if (container != null) {
			container.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		}
	}

	public ImageView getAdditionalImage() {
		return mAdditionalImage;
	}

	public void setRefreshable(boolean refreshable) {
		this.mIsRefreshable = refreshable;
	}

	/**
	 * 刷新状态显示
	 * 
	 * @param visible
	 *            View是否显示
	 */
	public void updateVisibility(boolean visible) {
		if (visible) {
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// VdsAgent is told of every click, including the ones dropped below.
		VdsAgent.onClick(this, v);
		// Rapid repeat taps are dropped before any other check.
		if (ButtonClickUtil.isFastDoubleClick(v)) {
			return;
		}
		if (mListener != null && mIsRefreshable) {
			if (Util.hasNetwork(mContext)) { // 刷新
				// Hidden before the callback, so a synchronous updateVisibility(true) inside
				// onRefresh leaves the overlay shown.
				updateVisibility(false);
				mListener.onRefresh();
			} else {
				ToastUtil.show(mContext, R.string.no_network);
			}
		}
	}

	public void setRefreshListener(OnDataRefreshListener listener) {
		this.mListener = listener;
	}

}
