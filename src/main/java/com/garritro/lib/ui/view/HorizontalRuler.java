/*
 * A horizontal scroller holding one RulerView, built to the screen's width with its cursor at the
 * middle of the screen. RulerView converts between scroll offset and ruler value: getValue reads
 * the value at the current scrollX, and setValue scrolls to the offset for a value. Every scroll
 * change is passed to an optional listener with both the scrollX and the value.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garritro.lib.util.ScreenUtil;

public class HorizontalRuler extends BaseHorizontalScrollView {
	private Context mContext = null;
	private RulerView mRulerView = null;
	private int mWidth = 0;

	public HorizontalRuler(Context context) {
		super(context);
		init(context, null, 0);
	}

	public HorizontalRuler(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public HorizontalRuler(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		this.mContext = context;

		mWidth = ScreenUtil.getScreenWidth(mContext);
		// The view's tag, as it stands once the super constructor has run, is cast to String and
		// handed to RulerView.
		mRulerView = new RulerView(mContext, attrs, defStyleAttr, (String)getTag());
		// The cursor sits at half the screen width, e.g. 540 on a 1080-pixel screen.
		mRulerView.setValueCursor(mWidth / 2);
		mRulerView.setShowWidth(mWidth);
		addView(mRulerView);

		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollValueChanged(getScrollX(), getValue());
		}
	}

	/**
	 * Null until setOnScrollListener is called; while null, scroll changes are not reported.
	 */
	private OnScrollListener mOnScrollListener = null;

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.mOnScrollListener = onScrollListener;
	}

	public float getValue() {
		return mRulerView.getValue(getScrollX());
	}

	public void setValue(float value) {
		// The offset is truncated to int. Because scrollTo ends in onScrollChanged when the
		// position changes, setting a value also notifies the listener.
		scrollTo((int)mRulerView.getOffset(value), 0);
	}

	public interface OnScrollListener {
		void onScrollValueChanged(int scrollX, float value);
	}
}
