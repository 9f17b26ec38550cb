/*
 * Wraps a DiscoverScrollView in the pull-to-refresh base so it can be pulled vertically from its
 * top or bottom. The base asks createRefreshableView for the inner view, then calls
 * isReadyForPullStart and isReadyForPullEnd to decide whether a drag may start a pull. On API 9
 * and up the inner view also reports its overscroll to OverscrollHelper together with this
 * wrapper.
 */
package com.garritro.lib.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.garritro.babyhealth.biz.mine.widget.DiscoverScrollView;
import com.garritro.lib.R;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class BaseRefreshDiscoverScrollView extends PullToRefreshBase<DiscoverScrollView> {

	public BaseRefreshDiscoverScrollView(Context context) {
		super(context);
	}

	public BaseRefreshDiscoverScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseRefreshDiscoverScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public BaseRefreshDiscoverScrollView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected DiscoverScrollView createRefreshableView(Context context, AttributeSet attrs) {
		DiscoverScrollView scrollView;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			scrollView = new InternalScrollViewSDK9(context, attrs);
		} else {
			scrollView = new DiscoverScrollView(context, attrs);
		}
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View scrollViewChild = mRefreshableView.getChildAt(0);
		if (null != scrollViewChild) {
			// Ready once scrolled to child height minus wrapper height: with a 1500px child and a
			// 600px wrapper, scrollY must reach 900.
			return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		// With no child there is nothing to scroll, so a pull from the end is refused.
		return false;
	}

	@TargetApi(9)
	final class InternalScrollViewSDK9 extends DiscoverScrollView {

		public InternalScrollViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
									   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// The normal over-scroll runs first and its result is returned unchanged; the helper
			// call only adds the pull behaviour.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			OverscrollHelper.overScrollBy(BaseRefreshDiscoverScrollView.this, deltaX, scrollX, deltaY, scrollY, getScrollRange(),
					isTouchEvent);

			return returnValue;
		}

		private int getScrollRange() {
			int scrollRange = 0;
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				// Vertical padding is excluded. A 1500px child, 600px height and 20px top and
				// bottom padding gives 1500 - 560 = 940. A shorter child clamps the result to 0.
				scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
			}
			return scrollRange;
		}
	}
}
