/*
 * Turns an activity into a host for an ExpandableListView found at android.R.id.list, which may be
 * a plain list or a pull-to-refresh wrapper whose inner list is used. onContentChanged binds the
 * list, the empty view and the click, expand and collapse listeners each time content is set, and
 * gives a newly bound list the adapter stored earlier. ensureContentView loads the platform layout
 * when no list is bound yet. Reaching the last item or the wrapper's load-more callback starts a
 * load through onPullUpToRefresh unless one is already running or no data remains; the other
 * callbacks are empty hooks for subclasses.
 */
package com.garritro.lib.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.garritro.lib.ui.view.BaseRefreshExpandableListView;
import com.garritro.lib.ui.view.LoadMoreLayout;
import com.garritro.lib.util.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * ExpandableList的基类Activity
 */
public class BaseExpandableListActivity extends BaseActivity implements View.OnCreateContextMenuListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupExpandListener, BaseRefreshExpandableListView.OnLoadMoreListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2 {

    private static final String logTag = BaseExpandableListActivity.class.getSimpleName();

    /**
     * Kept so a later content change can reattach it to the new list.
     */
    ExpandableListAdapter adapter;

    protected ExpandableListView listView;

    protected BaseRefreshExpandableListView refreshListView;

    /**
     * False until the first onContentChanged finishes; after that, each content change reattaches
     * adapter.
     */
    boolean contentReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int width = this.getResources().getDisplayMetrics().widthPixels;

        // Margins are dp scaled by density; for example, at width 1080 and density 3.0 they are 36
        // and 60 pixels, so the indicator spans x 984 to 1044.
        int leftMargin = (int) (12 * this.getResources().getDisplayMetrics().density);
        int rightMargin = (int) (20 * this.getResources().getDisplayMetrics().density);
        // For the refresh wrapper, its inner list becomes listView, and this activity receives
        // refresh, last-item and load-more events in automatic event mode.
        View v = findViewById(android.R.id.list);
        if (v instanceof BaseRefreshExpandableListView) {
            refreshListView = (BaseRefreshExpandableListView) v;
            listView = refreshListView.getRefreshableView();
            refreshListView.setOnRefreshListener(this);
            refreshListView.setOnLastItemVisibleListener(this);
            refreshListView.setOnLoadMoreListener(this);
            refreshListView.setEventSource(BaseRefreshExpandableListView.EventSource.AUTO);
        } else if (v instanceof ExpandableListView) {
            listView = (ExpandableListView) v;
        }

        // 展开指示图标放在列表右侧
        listView.setIndicatorBounds(width - leftMargin - rightMargin, width - leftMargin);
        // From API 18 the relative bounds are set to the same values, so the indicator stays on
        // the right there too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            listView.setIndicatorBoundsRelative(width - leftMargin - rightMargin, width - leftMargin);
        }

        // A transparent selector hides the press highlight on rows.
        listView.setSelector(getResources().getDrawable(android.R.color.transparent));
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // Makes sure a list exists before the base class restores saved state; any exception from
        // restoring is printed and the activity carries on.
        ensureContentView();
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        View emptyView = findViewById(android.R.id.empty);
        View v = findViewById(android.R.id.list);
        if (v instanceof BaseRefreshExpandableListView) {
            refreshListView = (BaseRefreshExpandableListView) v;
            listView = refreshListView.getRefreshableView();
            refreshListView.setOnRefreshListener(this);
            refreshListView.setOnLastItemVisibleListener(this);
            refreshListView.setOnLoadMoreListener(this);
            refreshListView.setEventSource(BaseRefreshExpandableListView.EventSource.AUTO);
        } else if (v instanceof ExpandableListView) {
            listView = (ExpandableListView) v;
        }

        // Content without an expandable list at android.R.id.list fails at once instead of on
        // first use.
        if (listView == null) {
            throw new RuntimeException("Your content must have a ExpandableListView whose id attribute is "
                    + "'android.R.id.list'");
        }
        if (emptyView != null) {
            listView.setEmptyView(emptyView);
        }
        listView.setOnChildClickListener(this);
        listView.setOnGroupExpandListener(this);
        listView.setOnGroupCollapseListener(this);
        // The first content change has no stored adapter to reapply; later ones, such as a second
        // setContentView, give the new list the adapter set before.
        if (contentReady) {
            setAdapter(adapter);
        }

        contentReady = true;
    }

    /**
     * Set the adapter for the ExpandableListView.
     */
    public void setAdapter(ExpandableListAdapter adapter) {
        // Locks on the activity; ensureContentView may load the default layout first, so listView
        // is non-null when the adapter is set.
        synchronized (this) {
            ensureContentView();
            this.adapter = adapter;
            listView.setAdapter(adapter);
        }
    }

    public ExpandableListView getExpandableListView() {
        ensureContentView();
        return listView;
    }

    public ExpandableListAdapter getExpandableListAdapter() {
        return adapter;
    }

    /**
     * setContentView triggers onContentChanged, which binds listView, so the layout is loaded at
     * most until a list is bound.
     */
    private void ensureContentView() {
        if (listView != null) {
            return;
        }
        setContentView(android.R.layout.expandable_list_content);
    }

    /**
     * This and the selection methods below use listView directly; unlike getExpandableListView
     * they do not call ensureContentView.
     */
    public long getSelectedId() {
        return listView.getSelectedId();
    }

    public long getSelectedPosition() {
        return listView.getSelectedPosition();
    }

    public boolean setSelectedChild(int groupPosition, int childPosition, boolean shouldExpandGroup) {
        return listView.setSelectedChild(groupPosition, childPosition, shouldExpandGroup);
    }

    public void setSelectedGroup(int groupPosition) {
        listView.setSelectedGroup(groupPosition);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    @Override
    @Instrumented
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Reports the click to VdsAgent and returns false, so the click is not marked as handled.
        VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
        VdsAgent.handleClickResult(new Boolean(false));
        return false;
    }

    @Override
    public void onLastItemVisible() {
        LogUtil.i(logTag, "onLastItemVisible");
        // Reaching the end of the list is treated the same as the wrapper's load-more callback.
        onLoadMore();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

    @Override
    public Object getPageTitle() {
        return null;
    }

    @Override
    public int getBarHeight() {
        return 0;
    }

    @Override
    public void onLoadMore() {
        LogUtil.i(logTag, "onLoadMore");

        // Skipped while the footer is loading or reports no more data, so repeated end-of-list
        // events do not start overlapping loads; refreshListView is only set when the list is the
        // refresh wrapper.
        if (refreshListView.getLoadMoreLayout().getState() != LoadMoreLayout.State.STATE_LOADING
                && refreshListView.getLoadMoreLayout().getState() != LoadMoreLayout.State.STATE_NO_DATA) {
            refreshListView.setLoadingMore();
            // onPullUpToRefresh does nothing in this class, so a load only takes effect where a
            // subclass overrides it.
            onPullUpToRefresh(refreshListView);
        }
    }
}
