/*
 * Base fragment for a paged, pull-to-refresh expandable list that is filled from an API request.
 * onViewCreated finds the views, creates the adapter and wires the refresh, load-more, click and
 * scroll listeners. onActivityCreated then disables pulling and calls loadFirstPage, which runs
 * requestData(false); requestData moves currentPage and sends the request from createRequest with
 * this fragment as listener. handleLoadResult, onFailure, showEmptyContent and showNetworkError
 * then update the adapter, the footer state and the refresh indicator. currentPage is the shared
 * paging state: a refresh resets it, load-more advances it and a failure rolls it back. Scroll
 * offsets are also tracked and reported to an optional OnScrollListener, with an optional
 * placeholder header and a resizable header view.
 */
package com.garritro.lib.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garritro.babyhealth.biz.mine.ScrollTabHolder;
import com.garritro.lib.R;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.ui.BaseFragment;
import com.garritro.lib.ui.adapter.BaseExpandableListAdapter;
import com.garritro.lib.ui.view.BaseRefreshExpandableListView;
import com.garritro.lib.ui.view.LoadMoreLayout;
import com.garritro.lib.ui.view.TipView;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.UIUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * 带有下拉刷新ListView的基础Fragment</br> 泛型说明:</br> T 代表list adapter中的数据项的类</br> E
 * 代表request之后的返回结果的data项的类</br>
 */
public abstract class BaseExpandableListFragment<T, E> extends TitleFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ScrollTabHolder, APIBase.ResponseListener<E>,
        BaseRefreshExpandableListView.OnLoadMoreListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2 {

    public static final String TAG = BaseExpandableListFragment.class.getSimpleName();

    /**
     * Page used for refreshes when load-more is disabled, and the page above which an empty
     * non-AUTO load shows a toast.
     */
    public static final int START_PAGE = 1;//默认后台页码

    protected BaseRefreshExpandableListView listView;

    protected BaseExpandableListAdapter<T> adapter;

    protected TipView tipView;

    protected FrameLayout listLayout;

    /**
     * Set from getFirstPageNumber() during field initialization, which runs before any subclass
     * fields are initialized, so an override must not depend on subclass state.
     */
    protected int firstPage = getFirstPageNumber();

    /**
     * Page of the latest request; requestData moves it forward and onFailure steps it back.
     */
    protected int currentPage = firstPage;

    private View placeHolderView;

    /**
     * When false, a refresh uses START_PAGE and load-more re-requests the same page instead of
     * advancing.
     */
    private boolean loadMoreEnabled = true;

    /**
     * When set, empty and error states are shown on this fragment's tipView instead of through the
     * parent's handling.
     */
    private boolean tipOnlyMode = false;

    public void enableTipOnlyMode() {
        tipOnlyMode = true;
    }

    /**
     * Last offset computed by getScrollOffset; the over-scroll listener only reports when this is
     * 0.
     */
    private int firstItemTop = 0;
    protected int eventPosition = 0;
    private int topPadding = 0;
    /**
     * Lower bound, as -scrollLimit, for scrollTranslation in notifyScroll.
     */
    private int scrollLimit = 0;
    private float scrollTranslation = 0;
    /**
     * Tracks whether headerView is currently attached, so setHeaderHeight only resizes it and
     * removeHeader only detaches it once.
     */
    private boolean headerAdded = false;
    private View headerView = null;

    private OnScrollListener scrollListener = null;

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = null;

    protected LoadMoreLayout loadMoreLayout;

    /**
     * Returns a layout resource id, not a pixel height.
     */
    @Override
    public int getBarHeight() {
        return R.layout.fragment_expandable_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onViewCreated");
        listLayout = (FrameLayout) view.findViewById(R.id.expandable_list_layout);
        listView = (BaseRefreshExpandableListView) view.findViewById(R.id.expandable_list_list);
        tipView = (TipView) view.findViewById(R.id.expandable_list_tipview);
        // initViews runs before the adapter and listeners are set, so anything this method sets
        // afterwards, such as the refresh mode, overrides what a subclass set there.
        initViews();
        loadMoreLayout = listView.getLoadMoreLayout();

        adapter = createAdapter();
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnLoadMoreListener(this);
        listView.getRefreshableView().setOnItemClickListener(this);
        listView.getRefreshableView().setOnItemLongClickListener(this);
        // A transparent cache color hint and a disabled scrolling cache make rows draw their own
        // background while scrolling.
        listView.getRefreshableView().setCacheColorHint(0);
        listView.getRefreshableView().setScrollingCacheEnabled(false);
        listView.setRefreshMode(getRefreshMode(), getPullStyle());

        listView.getRefreshableView().setAdapter(adapter);
        listView.setEventSource(getEventSource());
        listView.setScrollEmptyView(false);
        listView.setShowIndicator(false);

        // Retry handler: ignores rapid double taps and inactive activities, then hides the tip and
        // refreshes from the first page.
        tipView.setClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!ButtonClickUtil.isFastDoubleClick(v)) {
                    if (isActivityReady(true)) {
                        tipView.setVisibility(View.GONE);
                        onRefresh();
                    }
                }
            }
        });

        // An optional "PlaceHolder" argument adds a header whose top padding comes from
        // setScrollPadding; "EventPosition" reads as 0 when absent.
        if (getArguments() != null) {
            if (getArguments().getBoolean("PlaceHolder")) {
                ListView list = listView.getRefreshableView();
                placeHolderView = LayoutInflater.from(mActivity).inflate(R.layout.view_header_placeholder, list, false);
                placeHolderView.setBackgroundResource(R.color.c2);
                list.addHeaderView(placeHolderView);

                placeHolderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (scrollListener != null) {
                            scrollListener.onPlaceHolderClick(v);
                        }
                    }
                });
            }
            eventPosition = getArguments().getInt("EventPosition");
        }
        // Reapplies the stored padding, because setScrollPadding may have been called before
        // placeHolderView existed.
        setScrollPadding(topPadding, scrollLimit);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no child rows there is no offset to measure, so nothing is reported.
                if (view == null || view.getChildCount() == 0 || view.getChildAt(0) == null) {
                    return;
                }

                firstItemTop = getScrollOffset(view);
                BaseExpandableListFragment.this.notifyScroll(firstItemTop, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

        // Reports pulls past the top that onScroll misses. When the first row sits at offset 0 and
        // getScrollY() is negative, for example -30, notifyScroll(30, 0, 0, 0) is sent. The
        // listener skips when the last item is visible.
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                ListView list = listView.getRefreshableView();

                if (list == null || list.getChildCount() == 0 || list.getChildAt(0) == null || isLastItemVisible()) {
                    return;
                }

                int top = list.getScrollY();

                if (0 == firstItemTop && top < 0) {
                    BaseExpandableListFragment.this.notifyScroll(-top, 0, 0, 0);
                }
            }
        };
        // Registered on the view tree and removed in onDestroyView so it does not outlive the
        // view.
        listView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);

        if (!shouldShowGroupIndicator()) {
            listView.getRefreshableView().setGroupIndicator(null);
        }
        listView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @Instrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
                // Returning true consumes the group click, so groups cannot be toggled when
                // collapsing is disabled and stay as expandAllGroups left them.
                boolean handled = isGroupCollapseEnabled() == false; // 不允许折叠的话要返回再true
                VdsAgent.handleClickResult(new Boolean(handled));
                return handled;
            }
        });
    }

    /**
     * Estimates how far the list has scrolled, as a value of 0 or less. For a header row it
     * returns that row's top. Otherwise it subtracts the rows above, assuming each is as tall as
     * the first visible child, and also subtracts headerView's height. Example: 2 headers, first
     * visible 5, top -10, row height 100, headerView 50 gives -60 - 3*100 = -360.
     */
    public int getScrollOffset(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        ListView list = listView.getRefreshableView();
        // Holds the number of header views, not a pixel height.
        int headerHeight = list.getHeaderViewsCount();

        if (null != headerView && firstVisiblePosition >= headerHeight) {
            top -= headerView.getHeight();
        }

        if (firstVisiblePosition < headerHeight) {
            return top;
        } else {
            return top - (firstVisiblePosition - headerHeight) * c.getHeight();
        }
    }

    @Override
    public void onDestroyView() {
        if (listView != null && scrollChangedListener != null) {
            ViewTreeObserver observer = listView.getViewTreeObserver();
            // Removing a listener from an observer that is no longer alive throws
            // IllegalStateException, so removal only happens on a live observer.
            if (observer.isAlive()) {
                observer.removeOnScrollChangedListener(scrollChangedListener);
            }
            scrollChangedListener = null;
        }
        super.onDestroyView();
    }

    private boolean isLastItemVisible() {
        ListView list = listView.getRefreshableView();
        int itemCount = 0;
        if (list != null) {
            itemCount = list.getCount();
        }
        // True when the last adapter position, header views included, is on screen.
        return list != null && list.getLastVisiblePosition() == (itemCount - 1);
    }

    /**
     * Clamps scrollTranslation to the range -scrollLimit to 0 while the first item is visible, and
     * pins it at -scrollLimit otherwise. With scrollLimit 200, a scrollY of 20 gives 0, -50 gives
     * -50 and -300 gives -200. Nothing is updated when no listener is set.
     */
    private void notifyScroll(int scrollY, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            if (0 == firstVisibleItem) {
                if (scrollY > 0) {
                    scrollTranslation = 0;
                } else if (scrollY < -scrollLimit) {
                    scrollTranslation = -scrollLimit;
                } else {
                    scrollTranslation = scrollY;
                }
            } else {
                scrollTranslation = -scrollLimit;
            }

            scrollListener.onScroll2(this, scrollY, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pulling stays disabled until results arrive. handleLoadResult restores getRefreshMode(),
        // while onFailure and onLoadComplete keep it disabled if the adapter is still empty.
        listView.setRefreshMode(PullToRefreshBase.Mode.DISABLED, getPullStyle());
        setRefreshViewTopMargin(getResources().getDimensionPixelSize(R.dimen.actionbar_title_height));
        loadFirstPage();
    }

    public void loadFirstPage() {
        // The refreshView argument is ignored, so null is accepted here.
        onPullDownToRefresh(null);
    }

    @Override
    public void onLoadMore() {
        LogUtil.i(TAG, "onLoadMore");
        // Prevents overlapping requests while loading and stops further requests once the footer
        // is in the no-data state.
        if (loadMoreLayout.getState() != LoadMoreLayout.State.STATE_LOADING
                && loadMoreLayout.getState() != LoadMoreLayout.State.STATE_NO_DATA) {
            listView.setLoadingMore();
            onPullUpToRefresh(listView);
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        requestData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        requestData(true);
    }

    @Override
    public void showNetworkError(boolean serverError) {
        // The full-screen error appears only on page 1 with nothing loaded; otherwise existing
        // rows stay visible and only the refresh indicator is closed after a delay.
        if (1 == currentPage && null != adapter && adapter.isEmpty2()) {
            if (tipOnlyMode) {
                showNetworkError3(serverError);
            } else {
                super.showNetworkError(serverError);
            }
        }

        completeRefreshDelayed();
    }

    @Override
    public void showEmptyContent() {
        // An empty page 1 clears the list and shows the empty state. An empty later page only
        // switches the footer to no-data.
        if (1 == currentPage) {
            clearAdapter();
            notifyDataChanged();

            if (tipOnlyMode) {
                showTip(R.drawable.tip_to_record, R.string.no_content);
            } else {
                super.showEmptyContent();
            }
        } else if (null != listView) {
            listView.setLoadNoData();
        }

        completeRefresh();
    }

    @Override
    public void onRefresh() {
        onPullDownToRefresh(listView);
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // An empty list after loading keeps pulling disabled.
        if (adapter.isEmpty2()) {
            listView.setRefreshMode(PullToRefreshBase.Mode.DISABLED, getPullStyle());
        }
        if (getPullStyle() == BaseRefreshExpandableListView.PullStyle.AUTO) {
            listView.setLoadMore();
        }
        completeRefreshDelayed();
    }

    public void showNetworkError3(boolean serverError) {
        if (null != tipView) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setTipIcon(R.drawable.tip_nowifi);
            tipView.setTipMessage(serverError ? R.string.server_error : R.string.no_network_notice);

            // The retry button runs the tipView click handler set up in onViewCreated.
            tipView.showButton(true);
        }
    }

    public void showTip(int iconId, int tipMsgId) {
        if (null != tipView) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setTipIcon(iconId);
            tipView.setTipMessage(tipMsgId);

            tipView.showButton(false);
        }
    }

    /**
     * May return null, in which case requestData sends nothing, but currentPage has already moved.
     */
    public abstract APIBaseRequest createRequest();

    public abstract BaseExpandableListAdapter<T> createAdapter();

    public int getFirstPageNumber() {
        return 1;
    }

    /**
     * 数据为空<br>
     * 为了方便派生类对数据为空的情况作额外处理 <br>
     */
    protected void onDataEmpty() {
    }

    /**
     * 刷新获取数据
     *
     * @param loadMore true-加载更多</br> false-下拉刷新
     */
    public void requestData(boolean loadMore) {
        // The page only moves when a network is available, so an offline request reuses the
        // current page. With loadMoreEnabled and firstPage 1, a refresh sets 1 and each load-more
        // goes to 2, 3 and so on. Without loadMoreEnabled, a refresh sets START_PAGE and load-more
        // leaves the page unchanged.
        if (Util.hasNetwork(mActivity)) {
            if (!loadMore) {
                currentPage = loadMoreEnabled ? firstPage : START_PAGE;
            } else if (loadMoreEnabled) {
                currentPage++;
            }
        }

        // createRequest is called after currentPage is updated, so a subclass can read the new
        // page when it builds the request.
        APIBaseRequest apiBaseRequest = createRequest();

        if (null != apiBaseRequest) {
            // Passes the activity only when caching is enabled, and passes whether this is a page
            // after the first.
            apiBaseRequest.requestWithDirection(isCacheEnabled() ? mActivity : null, currentPage > 1, true, this, this);
        }
    }

    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    public void onLastItemVisible() {
        onLoadMore();
    }

    /**
     * 判断是否按无更多数据的情况处理
     */
    protected boolean shouldShowNoMoreData() {
        return true;
    }

    /**
     * Appends like appendData; the replacement comes from handleLoadResult clearing the adapter
     * first on the first page.
     */
    public void replaceData(List data) {
        if (null != adapter) {
            adapter.appendAll(data);
            expandAllGroups();
        }
    }

    public void appendData(List<T> data) {
        if (null != adapter) {
            adapter.appendAll(data);
            expandAllGroups();
        }
    }

    public void addItem(T data) {
        if (null != adapter) {
            // New items go to the front, not the end.
            adapter.prependItem(data);
            expandAllGroups();
        }
    }

    public void removeItem(T data) {
        if (null != adapter) {
            adapter.removeItem(data);
            expandAllGroups();
        }
    }

    public void updateItem(T data) {
        // Matching relies on the item's equals; only the first equal item is replaced.
        if (null != adapter && adapter.getItems().contains(data)) {
            adapter.setItem(data, adapter.getItems().indexOf(data));
        }
    }

    public void insertData(List data) {
        if (null != adapter) {
            adapter.appendUnique(data);
            expandAllGroups();
        }
    }

    public void notifyDataChanged() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setTipVisible(boolean visible) {
        if (tipView != null) {
            tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isGroupCollapseEnabled() {
        return true;
    }

    public boolean shouldShowGroupIndicator() {
        return true;
    }

    private void expandAllGroups() {
        if (isGroupCollapseEnabled() == false && null != listView && listView.getRefreshableView() != null) {
            // Expands every group only when collapsing is disabled, which keeps the list fully
            // open after each data change.
            for (int i = 0; i < getAdapterGroupCount(); i++) {
                listView.getRefreshableView().expandGroup(i);
            }
        }
    }

    public int getAdapterGroupCount() {
        if (null != adapter) {
            // Reports 0 whenever isEmpty2() is true, whatever getGroupCount() returns.
            if (adapter.isEmpty2()) {
                return 0;
            } else {
                return adapter.getGroupCount();
            }
        } else {
            return 0;
        }
    }

    public T getChild(int groupPosition, int childPosition) {
        if (adapter != null) {
            return (T) adapter.getChild(groupPosition, childPosition);
        }
        return null;
    }

    protected BaseRefreshExpandableListView.EventSource getEventSource() {
        return BaseRefreshExpandableListView.EventSource.AUTO; // 默认使用自动刷新
    }

    public PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.BOTH; // 默认支持上下拉
    }

    public BaseRefreshExpandableListView.PullStyle getPullStyle() {
        return BaseRefreshExpandableListView.PullStyle.AUTO;// 默认支持自动加载
    }

    /**
     * 用于子类view初始化时更改配置
     */
    public void initViews() {
    }

    protected void clearAdapter() {
        if (null != adapter) {
            adapter.clear();
        }
    }

    /**
     * 处理无更多数据的情况
     */
    protected void handleNoMoreData() {
        // Marks the footer as no-data. If page 1 has nothing loaded, it also blanks the tip text
        // and hides the no-more-data footer, so an empty list shows neither message.
        if (null != listView) {
            listView.setLoadNoData();
        }

        if (1 == currentPage && null != adapter && adapter.isEmpty2()) {
            if (tipView != null) {
                tipView.setTipMessage("");
            }
            setShowNoMoreData(false);
        }
    }

    public void setShowNoMoreData(boolean isShowNoMoreData) {
        if (null != listView) {
            listView.setIsShowNoMoreData(isShowNoMoreData);
        }
    }

    protected int getItemPage(T item) {
        return 1;
    }

    protected int getNextPage() {
        // The first page always maps to 1; later pages use the page of the last loaded child.
        if (currentPage == firstPage) {
            return 1;
        }
        return getLastItemPage();
    }

    protected int getLastItemPage() {
        if (adapter != null && !adapter.isEmpty2()) {
            // Picks the last child of the last group and asks getItemPage for its page, which
            // defaults to 1.
            T item = getChild(adapter.getGroupCount() - 1, adapter.getChildrenCount(adapter.getGroupCount() - 1) - 1);
            return getItemPage(item);
        }
        return 1;
    }

    /**
     * 设置目标值给adapter,通知界面
     *
     * @param data 目标值
     */
    public void handleLoadResult(List<T> data) {
        // The refresh mode is restored on every result, which undoes the DISABLED mode set in
        // onActivityCreated.
        listView.setRefreshMode(getRefreshMode(), getPullStyle());
        if (currentPage == firstPage) {//首页时,清空所有的数据
            clearAdapter();
        }
        if (data == null || data.isEmpty()) {
            // An empty first page calls onDataEmpty. In AUTO style, shouldShowNoMoreData then
            // chooses between the no-data footer and a plain load-more footer.
            if (currentPage == firstPage) {//首页无数据时
                onDataEmpty();
                if(getPullStyle() == BaseRefreshExpandableListView.PullStyle.AUTO){
                    if (shouldShowNoMoreData()) {
                        handleNoMoreData();
                    } else {
                        listView.setLoadMore();
                    }
                }

            } else {
                // For an empty later page, onDataEmpty runs only if nothing was loaded before. In
                // AUTO style, existing groups always end paging. Otherwise non-AUTO styles show a
                // toast once past START_PAGE.
                if(adapter.isEmpty2()){
                    onDataEmpty();
                }
                if(getPullStyle() == BaseRefreshExpandableListView.PullStyle.AUTO){
                    if (getAdapterGroupCount() != 0) {
                        handleNoMoreData();
                    } else if (shouldShowNoMoreData()) {
                        handleNoMoreData();
                    } else {
                        listView.setLoadMore();
                    }
                }else{
                    if(currentPage > START_PAGE){
                        ToastUtil.show(mActivity, R.string.load_more_no_data);
                    }
                }
            }
        } else {
            // Non-empty data re-arms the load-more footer and is appended after any clearing
            // above.
            if (getPullStyle() == BaseRefreshExpandableListView.PullStyle.AUTO) {
                listView.setLoadMore();
            }
            replaceData(data);
        }
        notifyDataChanged();
        completeRefresh();
    }

    public void completeRefreshDelayed() {
        if (null != listView) {
            // Closes the refresh indicator 500 ms later, through the list's message queue.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    completeRefresh();
                }
            }, 500);
        }
    }

    public void completeRefresh() {
        if (null != listView) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onFailure(int statusCode, String message) {
        // Steps the page back so the next load-more retries the page that failed. Example: page 3
        // fails, currentPage becomes 2 and the next load-more asks for 3 again.
        if (loadMoreEnabled && currentPage > this.getFirstPageNumber()) {
            currentPage--;
        }

        // With nothing loaded, pulling is turned off. With rows already shown, the server message,
        // if any, appears as a toast instead.
        if (adapter.isEmpty2()) {
            if (null != listView) {
                listView.setRefreshMode(PullToRefreshBase.Mode.DISABLED, getPullStyle());
            }
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(mActivity, message);
        }
        if (getPullStyle() == BaseRefreshExpandableListView.PullStyle.AUTO && null != listView) {
            listView.setLoadMore();
        }
        completeRefreshDelayed();
    }

    /**
     * 重置提示控件的高度
     */
    public void setTipViewHeight(int height) {
        if (tipView != null) {
            tipView.setTipViewHeight(height);
        }
    }

    /**
     * 设置ListView Header高度
     */
    public void setHeaderHeight(int height) {
        // The first call creates a LinearLayout header of the given height and attaches it. Later
        // calls only resize it until removeHeader detaches it, after which the same view is
        // attached again.
        if (headerAdded) {
            UIUtil.setAbsListViewParams(headerView, AbsListView.LayoutParams.MATCH_PARENT, height);
        } else {
            if (headerView == null) {
                headerView = new LinearLayout(mActivity);
                headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            } else {
                UIUtil.setAbsListViewParams(headerView, AbsListView.LayoutParams.MATCH_PARENT, height);
            }
            if (listView != null) {
                listView.getRefreshableView().addHeaderView(headerView);
            }
            headerAdded = true;
        }
    }

    public void setListMargin(int left, int top, int right, int bottom) {
        UIUtil.setFrameLayoutMargin(listView, left, top, right, bottom);
    }

    /**
     * 移除该Fragment中的Header
     */
    public void removeHeader() {
        if (headerAdded && headerView != null) {
            if (listView != null) {
                listView.getRefreshableView().removeHeaderView(headerView);
            }
            headerAdded = false;
        }
    }

    /**
     * 撤销触摸事件
     */
    public void cancelTouch() {
        // Sends the list a synthetic ACTION_CANCEL stamped with the current time, so any gesture
        // in progress ends.
        listView.dispatchTouchEvent(MotionEvent.obtain(DateTimeUtil.getCurrentTimestamp(), DateTimeUtil.getCurrentTimestamp(),
                MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    /**
     * 子类可复写,默认返回false
     */
    protected boolean isCustomMode() {
        return false;
    }

    @Override
    public abstract Object getTitle();

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        VdsAgent.onItemClick(this, parent, view, pos, id);
    }

    /**
     * 子类复写该方法，以便实现长按事件
     *
     * @param parent 父控件
     * @param view   子view
     * @param pos    索引
     * @param id     id
     * @return 执行状态
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        return false;
    }

    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }

    public void scrollToTop() {
        if (null != listView && null != listView.getRefreshableView()) {
            // The small scroll is started first, and the jump to position 0 is posted to run after
            // it. The post rechecks listView, since the view may be gone by then.
            listView.getRefreshableView().smoothScrollBy(0, 10);
            listView.getRefreshableView().post(new Runnable() {
                @Override
                public void run() {
                    if (null != listView && null != listView.getRefreshableView()) {
                        listView.getRefreshableView().setSelection(0);
                    }
                }
            });
        }
    }

    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void adjustScroll(int top) {
        if (listView != null && listView.getRefreshableView() != null) {
            // Places the first row after the headers at the given offset from the top.
            int position = listView.getRefreshableView().getHeaderViewsCount();
            listView.getRefreshableView().setSelectionFromTop(position, top);
        }
    }

    public void setSelectionOffset(int top) {
        // Skipped when the offset equals the current scrollTranslation. Otherwise the last header
        // is placed at that offset, and only if the list has any header.
        if (listView != null && listView.getRefreshableView() != null && top != scrollTranslation) {
            int headerViews = listView.getRefreshableView().getHeaderViewsCount();
            if (headerViews > 0) {
                listView.getRefreshableView().setSelectionFromTop(headerViews - 1, top);
            }
        }
    }

    public int getEventPosition() {
        return eventPosition;
    }

    public void setScrollPadding(int topPadding, int scrollLimit) {
        // Stored so onViewCreated can reapply them. scrollLimit also bounds the translation in
        // notifyScroll.
        this.topPadding = topPadding;
        this.scrollLimit = scrollLimit;

        if (placeHolderView != null) {
            placeHolderView.setPadding(0, topPadding, 0, 0);
        }
        setRefreshViewTopMargin(topPadding);
    }

    public boolean isAtTop() {
        return listView != null ? listView.isReadyForPullStart() : false;
    }

    public boolean isAtBottom() {
        return listView != null ? listView.isReadyForPullEnd() : false;
    }

    /**
     * Receives placeholder clicks and the scroll reports from notifyScroll, including over-scroll
     * reported as a positive scrollY.
     */
    public interface OnScrollListener {
        void onPlaceHolderClick(View view);

        void onScroll2(BaseFragment fragment, int scrollY, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
