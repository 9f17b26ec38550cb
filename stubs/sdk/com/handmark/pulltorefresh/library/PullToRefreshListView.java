// Stand-in for the pull-to-refresh library's PullToRefreshListView (app's fork, not served): a pull-to-refresh ListView with an unused header row the app may swap, and a listener for the pulled offset.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    /**
     * Told of the pulled offset: negative while pulled from the start, positive from the end, 0
     * at rest.
     */
    public interface OnPullScrollListener {
        void onPullScroll(int scrollValue);
    }

    private OnPullScrollListener mOnPullScrollListener;
    private ListAdapter mAdapter;
    private FrameLayout mUnusedHeaderView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An empty, zero-high first header that a screen may take out and replace with its own.
        mUnusedHeaderView = new FrameLayout(context);
        mUnusedHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        mRefreshableView.addHeaderView(mUnusedHeaderView, null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    public View getUnusedHeaderView() {
        return mUnusedHeaderView;
    }

    public void setOnPullScrollListener(OnPullScrollListener listener) {
        mOnPullScrollListener = listener;
    }

    /**
     * The list has no item animations, so there is none to switch off.
     */
    public void setTransitionEffectNone() {
    }

    /**
     * Shows the list emptied: its rows are redrawn from the (cleared) adapter, back at the top.
     */
    public void clearItems() {
        if (mAdapter instanceof BaseAdapter) {
            ((BaseAdapter) mAdapter).notifyDataSetChanged();
        }
        mRefreshableView.setSelection(0);
    }

    @Override
    protected void onPullScroll(int scrollValue) {
        if (mOnPullScrollListener != null) {
            mOnPullScrollListener.onPullScroll(scrollValue);
        }
    }
}
