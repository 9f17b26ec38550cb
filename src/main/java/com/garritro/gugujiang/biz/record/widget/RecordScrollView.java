/*
 * Scroll view that reports vertical scroll positions to one optional listener. Calls are made only
 * when the Y position differs from the last one reported.
 */
package com.garritro.gugujiang.biz.record.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garritro.lib.ui.view.BaseScrollView;

public class RecordScrollView extends BaseScrollView {
	private OnScrollListener mListener;

	public RecordScrollView(Context context) {
		super(context);
	}

	public RecordScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecordScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListener(OnScrollListener listener) {
		mListener = listener;
	}

	/**
	 * Last Y passed to the listener; it starts at 0, so an initial position of 0 is never
	 * reported.
	 */
	private int mLastScrollY = 0;

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

		// The over-scroll callback can repeat the same Y, for example when clamped at an edge;
		// comparing with the last value suppresses duplicates.
		if (mListener != null && mLastScrollY != scrollY) {
			mListener.onScroll(scrollY);
			mLastScrollY = scrollY;
		}
	}

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}
}
