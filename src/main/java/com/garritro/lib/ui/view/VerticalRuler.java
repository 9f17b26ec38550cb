/*
 * Hosts one RulerView, set to vertical and big-endian mode, inside a scroll container and converts
 * between the vertical scroll position and a ruler value. getValue asks the RulerView for the
 * value at the current scroll Y. setValue asks it for the offset of a value and scrolls there.
 * Every scroll change is reported to the listener with both the scroll Y and the value.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garritro.lib.util.LogUtil;

public class VerticalRuler extends BaseScrollView {

	private final static String TAG = "VerticalRuler";

	private Context mContext = null;
	private RulerView mRulerView = null;
	private HorizontalRuler.OnScrollListener mOnScrollListener = null;

	public VerticalRuler(Context context) {
		super(context);

		init(context, null, 0);
	}

	public VerticalRuler(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public VerticalRuler(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		this.mContext = context;

		// The ruler receives the same attributes and style as this container.
		mRulerView = new RulerView(mContext, attrs, defStyleAttr);
		mRulerView.setIsHorizontal(false);
		mRulerView.setIsBigEndian(true);

		addView(mRulerView);

		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		LogUtil.i(TAG, "onLayout changed[" + changed + "] b[" + b + "] t[" + t + "]");

		// Only on a real layout change is the visible height b - t, e.g. 600 - 100 = 500, passed
		// to the ruler as its show width.
		if (changed) {
			mRulerView.setShowWidth(b - t);
			mRulerView.invalidate();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (null != mOnScrollListener) {
			mOnScrollListener.onScrollValueChanged(getScrollY(), getValue());
		}
	}

	public void setOnScrollListener(HorizontalRuler.OnScrollListener listener) {
		this.mOnScrollListener = listener;
	}

	public float getValue() {
		return mRulerView.getValue(getScrollY());
	}

	public void setValue(float value) {
		// The offset is truncated to whole pixels, and the horizontal scroll stays at 0.
		int offset = (int) mRulerView.getOffset(value);

		scrollTo(0, offset);
	}
}
