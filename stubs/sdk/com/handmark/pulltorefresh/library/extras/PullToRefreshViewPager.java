// Stand-in for the pull-to-refresh library's extras.PullToRefreshViewPager (not served): a ViewPager that can be pulled past its first or last page to refresh.
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.HORIZONTAL;
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        ViewPager viewPager = new ViewPager(context, attrs);
        // An id of its own: fragments of a pager adapter go into the view with the pager's id, which
        // must not be this container's.
        viewPager.setId(View.generateViewId());
        return viewPager;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getAdapter() == null || mRefreshableView.getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        PagerAdapter adapter = mRefreshableView.getAdapter();
        return adapter == null || mRefreshableView.getCurrentItem() == adapter.getCount() - 1;
    }
}
