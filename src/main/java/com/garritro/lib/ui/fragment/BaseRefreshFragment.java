/*
 * Drives a pull-to-refresh list fragment. onViewCreated wires the list, the adapter from
 * createAdapter and its tip view, and onActivityCreated then calls startLoad unless autoLoad was
 * turned off. Pull-down, the tip view's retry click and onRefresh go through requestPage(false),
 * which resets currentPage. Load-more and last-item-visible go through requestPage(true), which
 * advances it, and both paths send the request from createRequest with this fragment as listener.
 * Responses arrive through setData, showEmptyContent, the error callbacks and onFailure, which
 * fill or clear the adapter, set the footer state and end the refresh animation, while list
 * offsets are passed to an optional OnScrollListener.
 */
package com.garritro.lib.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garritro.babyhealth.biz.mine.ScrollTabHolder;
import com.garritro.lib.R;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.ui.BaseFragment;
import com.garritro.lib.ui.adapter.BaseRefreshAdapter;
import com.garritro.lib.ui.view.BaseRefreshListView;
import com.garritro.lib.ui.view.LoadMoreLayout;
import com.garritro.lib.ui.view.TipView;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.UIUtil;
import com.garritro.lib.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * T is the item type held by the adapter; E is the response type delivered through
 * APIBase.ResponseListener.
 */
public abstract class BaseRefreshFragment<T, E> extends TitleFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ScrollTabHolder, APIBase.ResponseListener<E>
		, BaseRefreshListView.OnLoadMoreListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	public static final String TAG = "BaseRefreshFragment";

	public static final int FIRST_PAGE = 1;

	protected BaseRefreshListView refreshListView;

	protected BaseRefreshAdapter<T> adapter;

	protected TipView tipView;

	protected LoadMoreLayout loadMoreLayout;

	/**
	 * Field initialisers run before any subclass constructor, so a getFirstPage override sees
	 * subclass fields still at their defaults; currentPage starts equal to the value returned.
	 */
	protected int firstPage = getFirstPage();

	protected int currentPage = firstPage;

	protected FrameLayout refreshLayout;

	private boolean pagingEnabled = true;

	/**
	 * When set, first-page errors and empty results go to the adapter's tip view through
	 * showNetworkError2 and showTip instead of the superclass screens.
	 */
	private boolean emptyTipMode = false; // 默认不使用空界面提示模式

	public void enableEmptyTip() {
		this.emptyTipMode = true;
	}

	/**
	 * Latest content offset, written by the list scroll and pull listeners; the view-tree listener
	 * below dispatches only while it is zero.
	 */
	private int listScrollY = 0;

	private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = null;

	private View placeholderView;

	/**
	 * Read from the EventPosition argument in onViewCreated; it stays 0 when there are no
	 * arguments.
	 */
	protected int eventPosition = 0;

	@Override
	public int getBarHeight() {
		return R.layout.fragment_ptr_list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		LogUtil.d(TAG, "onViewCreated");

		// Both views come from the layout id returned by getBarHeight; onPrepareViews runs after
		// these lookups but before any listener or adapter is set, so subclasses can adjust them
		// first.
		refreshLayout = (FrameLayout) view.findViewById(R.id.pull_refresh_layout);
		refreshListView = (BaseRefreshListView) view.findViewById(R.id.pull_refresh_list);
		onPrepareViews();

		loadMoreLayout = refreshListView.getLoadMoreLayout();

		adapter = createAdapter();
		// tipView is taken from the adapter, and the click listener below is set on it without a
		// null check, so createAdapter must return an adapter whose getTipView is non-null.
		tipView = adapter.getTipView();

		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnLastItemVisibleListener(this);
		refreshListView.setOnLoadMoreListener(this);
		refreshListView.getRefreshableView().setOnItemClickListener(this);
		refreshListView.getRefreshableView().setOnItemLongClickListener(this);
		refreshListView.getRefreshableView().setCacheColorHint(0);
		refreshListView.getRefreshableView().setScrollingCacheEnabled(false);
		refreshListView.setRefreshMode(getRefreshMode(), getPullStyle());
		refreshListView.setAdapter(adapter);
		refreshListView.setEventSource(getEventSource());
		refreshListView.setScrollEmptyView(false);
		refreshListView.setShowIndicator(false);
		tipView.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fast repeated taps are dropped, and the tip is hidden before reloading so it
				// doesn't cover the list during the request.
				if (ButtonClickUtil.isFastDoubleClick(v)) {
					return;
				}

				if (!isActivityReady(true)) {
					return;
				}

				tipView.setVisibility(View.GONE);
				onRefresh();
			}
		});

		// With the boolean argument PlaceHolder, the list's unused header is swapped for a
		// placeholder view; setInitialPadding gives it its top padding, and a tap on it is
		// forwarded to the scroll listener's onHeaderScroll.
		if (getArguments() != null) {
			if (getArguments().getBoolean("PlaceHolder")) {
				ListView listView = refreshListView.getRefreshableView();
				placeholderView = LayoutInflater.from(mActivity).inflate(R.layout.view_header_placeholder, listView, false);
				placeholderView.setBackgroundResource(R.color.c2);
				listView.removeHeaderView(refreshListView.getUnusedHeaderView());
				listView.addHeaderView(placeholderView);
				placeholderView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (scrollListener != null) {
							scrollListener.onHeaderScroll(v);
						}
					}
				});
			}

			eventPosition = getArguments().getInt("EventPosition");
		}

		// Reapplies the stored paddings now that placeholderView may exist.
		setInitialPadding(paddingTop, paddingBottom);

		refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int i2, int i3) {
				// Callbacks are skipped while the list has no laid-out child, since getListScrollY
				// measures from the first child.
				if (absListView == null || absListView.getChildCount() == 0 || absListView.getChildAt(0) == null) {
					return;
				}

				listScrollY = getListScrollY(absListView);

				dispatchScroll(listScrollY, firstVisibleItem, i2, i3);
			}

		});

		// During an overscroll pull, the pulled distance is recorded negated (scrollValue 30 gives
		// listScrollY -30). It is not dispatched while the last row is visible.
		refreshListView.setOnPullScrollListener(new PullToRefreshListView.OnPullScrollListener() {
			@Override
			public void onPullScroll(int scrollValue) {
				listScrollY = -scrollValue;
				if (!isLastItemVisible()) {
					dispatchScroll(listScrollY, 0, 0, 0);
				}
			}
		});

		// Catches overscroll of the inner list itself. When listScrollY is zero and the list's own
		// scrollY is negative, for example -20, a value of 20 is dispatched.
		scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				ListView listView = refreshListView.getRefreshableView();
				if (listView == null || listView.getChildCount() == 0 || listView.getChildAt(0) == null) {
					return;
				}
				if (isLastItemVisible()) {
					return;
				}
				int scrollY = listView.getScrollY();
				if (BaseRefreshFragment.this.listScrollY == 0) {
					if (scrollY < 0) {
						dispatchScroll(-scrollY, 0, 0, 0);
					}
				}
			}
		};
		refreshListView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
	}

	@Override
	public void onDestroyView() {
		// ViewTreeObserver throws when a dead observer is modified, so the listener is removed
		// only from a live one; the field is cleared either way.
		if (refreshListView != null && scrollChangedListener != null) {
			ViewTreeObserver observer = refreshListView.getViewTreeObserver();
			if (observer.isAlive()) {
				observer.removeOnScrollChangedListener(scrollChangedListener);
			}
			scrollChangedListener = null;
		}
		super.onDestroyView();
	}

	/**
	 * Estimates how far the content has scrolled from the first child's top, assuming every row
	 * has that child's height. Example: one header, headerView null, first visible position 4 and
	 * a 100px child with top -30 give -30 - (4-1)*100 = -330. While a header is still the first
	 * visible row, the child's top alone is returned. If the spacer header was added, its height
	 * is also subtracted once the headers are scrolled past.
	 */
	public int getListScrollY(AbsListView absListView) {
		View view = absListView.getChildAt(0);
		if (view == null) {
			return 0;
		}
		int top = view.getTop();
		int firstVisiblePosition = absListView.getFirstVisiblePosition();
		int headerViewsCount = refreshListView.getRefreshableView().getHeaderViewsCount();

		if (headerView != null && firstVisiblePosition >= headerViewsCount) {
			top -= headerView.getHeight();
		}

		if (firstVisiblePosition < headerViewsCount) {
			return top;
		}

		return top - (firstVisiblePosition - headerViewsCount) * view.getHeight();
	}

	/**
	 * True when the last row of the list, headers and footers included, is visible.
	 */
	private boolean isLastItemVisible() {
		final ListView listView = refreshListView.getRefreshableView();
		int count = 0;

		if (null != listView) {
			count = listView.getCount();
		}
		if (listView != null) {
			return listView.getLastVisiblePosition() == (count - 1);
		} else {
			return false;
		}
	}

	/**
	 * Clamped copy of the last dispatched offset, kept between -paddingBottom and 0 for a
	 * non-negative paddingBottom; restoreScroll compares against it.
	 */
	private float headerOffset = 0.0f;

	/**
	 * 把列表的滚动位置分发给 {@link OnScrollListener}，并记录头部的偏移量。
	 */
	private void dispatchScroll(int scrollY, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Nothing is recorded without a listener. Example with paddingBottom 200: scrollY -50 on
		// the first item stores -50, scrollY -300 stores -200, and any position past the first
		// item stores -200.
		if (scrollListener != null) {
			if (firstVisibleItem == 0) {
				if (scrollY > 0) {
					headerOffset = 0.0f;
				} else if (scrollY < -paddingBottom) {
					headerOffset = -paddingBottom;
				} else {
					headerOffset = scrollY;
				}
			} else {
				headerOffset = -paddingBottom;
			}
			scrollListener.onContentScroll(this, scrollY, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		return false;
	}

	private boolean autoLoad = true;

	protected void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Pulling stays disabled until the first response. setData restores getRefreshMode, while
		// an empty adapter on completion or failure keeps pulling off.
		refreshListView.setRefreshMode(PullToRefreshBase.Mode.DISABLED, getPullStyle());
		setRefreshViewTopMargin(getResources().getDimensionPixelSize(R.dimen.actionbar_title_height));

		if (autoLoad) {
			startLoad();
		}
	}

	public void startLoad() {
		// Takes the pull-down path with a null view, which requestPage ignores, so the first load
		// always resets to the first page.
		onPullDownToRefresh((PullToRefreshBase<ListView>) null);
	}

	@Override
	public void onLoadMore() {
		LogUtil.i(TAG, "onLoadMore");
		// Loading and no-data footer states block repeat calls, so reaching the end again while a
		// request is pending or after the last page sends nothing.
		if (loadMoreLayout.getState() == LoadMoreLayout.State.STATE_LOADING || loadMoreLayout.getState() == LoadMoreLayout.State.STATE_NO_DATA) {
			return;
		}

		refreshListView.setLoadingMore();

		onPullUpToRefresh(refreshListView);
	}

	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}

	public boolean isPagingEnabled() {
		return pagingEnabled;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestPage(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestPage(true);
	}

	@Override
	public void showNetworkError(boolean loadDataFail) {
		// The error screen appears only while page 1 is fetched and nothing is shown yet; in every
		// case the refresh indicator ends after a 500 ms delay.
		if (currentPage == 1 && adapter != null && adapter.isDataEmpty()) {
			if (emptyTipMode) {
				showNetworkError2(loadDataFail);
			} else {
				super.showNetworkError(loadDataFail);
			}
		}
		finishRefreshDelayed();
	}

	@Override
	public void showErrorMessage(String errorMessageRes, String errorMessage) {
		super.showErrorMessage(errorMessageRes, errorMessage);
		finishRefreshDelayed();
	}

	@Override
	public void showEmptyContent() {
		// On page 1, empty content shows a tip or the superclass screen; on later pages only the
		// footer switches to no-data.
		if (currentPage == 1) {
			if (emptyTipMode) {
				showTip(R.drawable.tip_to_record, R.string.no_content);
			} else {
				super.showEmptyContent();
			}
		} else if (refreshListView != null) {
			refreshListView.setLoadNoData();
		}
		finishRefresh();
	}

	@Override
	public void onRefresh() {
		onPullDownToRefresh(refreshListView);
	}

	@Override
	public void onLoadComplete() {
		super.onLoadComplete();

		// An empty adapter keeps pulling disabled; under the AUTO style the footer is reset to
		// load-more for the next request.
		if (adapter.isDataEmpty()) {
			refreshListView.setRefreshMode(PullToRefreshBase.Mode.DISABLED, getPullStyle());
		}
		if (getPullStyle() == BaseRefreshListView.PullStyle.AUTO) {
			refreshListView.setLoadMore();
		}
		finishRefreshDelayed();
	}

	public void showNetworkError2(boolean loadDataFail) {
		if (tipView != null) {
			tipView.setVisibility(View.VISIBLE);
			tipView.setTipIcon(R.drawable.tip_nowifi);
			tipView.setTipMessage(loadDataFail ? R.string.server_error : R.string.no_network_notice);
			tipView.showButton(true);
		}
	}

	public void showTip(int icon, int message) {
		if (tipView != null) {
			tipView.setVisibility(View.VISIBLE);
			tipView.setTipIcon(icon);
			tipView.setTipMessage(message);
			tipView.showButton(false);
		}
	}

	/**
	 * 请求列表数据。
	 *
	 * @param lastItem 标识是上拉刷新还是下拉刷新。
	 */
	public void requestPage(boolean lastItem) {

		// Page numbers change only when there is a network; offline, currentPage stays as it is
		// and the request is still sent. A refresh goes to firstPage, or to 1 when paging is
		// disabled, and load-more adds one only when paging is on. Example: firstPage 1 followed
		// by two load-mores gives 3, and onFailure steps it back.
		if (Util.hasNetwork(mActivity)) {
			if (!lastItem) {
				currentPage = pagingEnabled ? firstPage : 1;
			} else {
				if (pagingEnabled) {
					currentPage++;
				}
			}
		}

		// If createRequest returns null, nothing is sent and no response callback follows.
		APIBaseRequest request = createRequest();
		if (request != null) {
			request.requestWithDirection(isDirectionEnabled() ? mActivity : null, currentPage > 1, true, this, this);
		}
	}

	@Override
	public void onLastItemVisible() {
		onLoadMore();
	}

	public void scrollToLastItem() {
		int lastItem = adapter.getCount() - 1;
		refreshListView.getRefreshableView().setSelection(lastItem);
	}

	public void appendItems(List list) {
		if (adapter != null) {
			adapter.appendAll(list);
		}
	}

	public void replaceItems(List<T> list) {
		if (adapter != null) {
			adapter.prependAll(list);
		}
	}

	public void addItem(T t) {
		if (adapter != null) {
			adapter.prependItem(t);
		}
	}

	public void insertItem(T t) {
		if (adapter != null) {
			adapter.appendItem(t);
		}
	}

	public void removeItem(T t) {
		if (adapter != null) {
			adapter.removeItem(t);
		}
	}

	public void prependItems(List list) {
		if (adapter != null) {
			adapter.appendUnique(list);
		}
	}

	public abstract APIBaseRequest createRequest();

	public abstract BaseRefreshAdapter<T> createAdapter();

	@Override
	public abstract Object getTitle();

	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setAdapterFlag(boolean isRefresh) {
		if (adapter != null) {
			adapter.setRefreshEnabled(isRefresh);
		}
	}

	public void resetAdapterFlag() {
		if (adapter != null) {
			adapter.setEmptyViewShown(true);
		}
	}

	/**
	 * isDataEmpty takes precedence over getCount, so an adapter reporting empty data counts as 0
	 * items.
	 */
	public int getItemCount() {
		if (adapter != null) {
			return adapter.isDataEmpty() ? 0 : adapter.getCount();
		}
		return 0;
	}

	public T getItem(int pos) {
		if (adapter != null) {
			return adapter.getItem(pos);
		}
		return null;
	}

	protected BaseRefreshListView.EventSource getEventSource() {
		return BaseRefreshListView.EventSource.AUTO;
	}

	public PullToRefreshBase.Mode getRefreshMode() {
		return PullToRefreshBase.Mode.BOTH;
	}

	public BaseRefreshListView.PullStyle getPullStyle() {
		return BaseRefreshListView.PullStyle.AUTO;
	}

	public void onPrepareViews() {
	}

	protected void clearItems() {
		if (adapter != null) {
			adapter.clear();
		}
		if (refreshListView != null) {
			refreshListView.clearItems();
		}

	}

	/**
	 * 显示没有更多数据的View
	 */
	protected void showNoMoreData() {
		if (refreshListView != null) {
			refreshListView.setLoadNoData();
		}
		// When nothing has loaded on page 1, the tip text is blanked and the no-more-data footer
		// hidden, so the empty list shows no footer message.
		if (currentPage == 1 && adapter != null && adapter.isDataEmpty()) {
			if (tipView != null) {
				tipView.setTipMessage("");
			}
			setNoMoreDataShown(false);
		}
	}

	public void setNoMoreDataShown(boolean shown) {
		if (refreshListView != null) {
			refreshListView.setIsShowNoMoreData(shown);
		}
	}

	/**
	 * 返回当前请求的页码数。
	 */
	protected int getPageIndex2() {
		// On the first page this returns FIRST_PAGE; otherwise it asks getPageOf for the last
		// loaded item, falling back to 1 for an empty adapter. With the default getPageOf every
		// call returns 1.
		if (currentPage == firstPage) {
			return FIRST_PAGE;
		}
		return getLastPageIndex();
	}

	protected int getLastPageIndex() {
		if (adapter != null && !adapter.isDataEmpty()) {
			T t = getItem(adapter.getCount() - 1);
			return getPageOf(t);
		}
		return 1;
	}

	/**
	 * Handles a successful page. A response on the first page replaces the items, and a non-empty
	 * one is appended and reopens load-more. An empty one sets the footer from hasMoreData and the
	 * item count. Example: page 3 with no new items and 20 shown switches the footer to no-data
	 * under AUTO, while other styles only show a toast for pages above 1. The adapter is then
	 * notified and the indicator stopped.
	 */
	public void setData(List<T> responseData) {
		refreshListView.setRefreshMode(getRefreshMode(), getPullStyle());
		if (currentPage == firstPage) {
			clearItems();
		}

		if (responseData != null && !responseData.isEmpty()) {
			if (getPullStyle() == BaseRefreshListView.PullStyle.AUTO) {
				refreshListView.setLoadMore();
			}
			appendItems(responseData);
		} else {
			if (currentPage == firstPage) {
				onDataCleared();
				if (getPullStyle() == BaseRefreshListView.PullStyle.AUTO) {
					if (hasMoreData()) {
						showNoMoreData();
					} else {
						refreshListView.setLoadMore();
					}
				}
			} else {
				if (adapter.isDataEmpty()) {
					onDataCleared();
				}
				if (getPullStyle() == BaseRefreshListView.PullStyle.AUTO) {
					if (getItemCount() != 0) {
						showNoMoreData();
					} else {
						if (hasMoreData()) {
							showNoMoreData();
						} else {
							refreshListView.setLoadMore();
						}
					}
				} else {
					if (currentPage > 1) {
						ToastUtil.show(mActivity, R.string.load_more_no_data);
					}
				}
			}
		}

		refreshAdapter();
		finishRefresh();
	}

	public void finishRefreshDelayed() {
		if (refreshListView != null) {
			// Error paths end the refresh 500 ms later through the list's message queue, whereas
			// setData and showEmptyContent finish at once.
			refreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					finishRefresh();
				}
			}, 500);
		}
	}

	public void finishRefresh() {
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
		}
	}

	protected boolean isFirstPageOnly() {
		return false;
	}

	/**
	 * The default reports page 1 for any item, so getLastPageIndex returns 1 unless this is
	 * overridden.
	 */
	protected int getPageOf(T t) {
		return 1;
	}

	/**
	 * 返回 true 时，没有拿到数据会显示没有更多数据。
	 */
	protected boolean hasMoreData() {
		return true;
	}

	protected void onDataCleared() {
	}

	public int getFirstPage() {
		return FIRST_PAGE;
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		// A failed load-more gives back the page it took, so the next attempt asks for the same
		// page. With no data, pulling is turned off and no toast is shown; otherwise a non-empty
		// message is shown as a toast.
		if (pagingEnabled && currentPage > getFirstPage()) {
			currentPage--;
		}

		if (adapter.isDataEmpty()) {
			if (refreshListView != null) {
				refreshListView.setRefreshMode(PullToRefreshBase.Mode.DISABLED, getPullStyle());
			}
		} else if (!TextUtils.isEmpty(errorMessage)) {
			ToastUtil.show(mActivity, errorMessage);
		}

		if (getPullStyle() == BaseRefreshListView.PullStyle.AUTO && refreshListView != null) {
			refreshListView.setLoadMore();
		}

		finishRefreshDelayed();
	}

	public void removeItemAt(int position) {
		if (adapter != null) {
			adapter.removeItemAt(position);
		}
	}

	/**
	 * headerAdded tracks whether headerView is currently in the list, so repeated setHeaderHeight
	 * calls only resize it and removeHeader can undo it.
	 */
	private boolean headerAdded = false;

	private View headerView = null;

	/**
	 * The spacer is created on the first call; getListScrollY subtracts its height once the
	 * headers are scrolled past.
	 */
	public void setHeaderHeight(int height) {
		if (headerAdded) {
			UIUtil.setAbsListViewParams(headerView, ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			if (headerView == null) {
				headerView = new LinearLayout(mActivity);
				headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			} else {
				UIUtil.setAbsListViewParams(headerView, ViewGroup.LayoutParams.MATCH_PARENT, height);
			}

			if (refreshListView != null) {
				refreshListView.getRefreshableView().addHeaderView(headerView);
			}
			headerAdded = true;
		}
	}

	public void setMargins(int left, int top, int right, int bottom) {
		UIUtil.setFrameLayoutMargin(refreshListView, left, top, right, bottom);
	}

	public void removeHeader() {
		if (headerAdded && headerView != null) {
			if (refreshListView != null) {
				refreshListView.getRefreshableView().removeHeaderView(headerView);
			}
			headerAdded = false;
		}
	}

	public void cancelTouch() {
		// A synthetic ACTION_CANCEL at 0,0 makes the list abandon any touch gesture in progress.
		MotionEvent event = MotionEvent.obtain(DateTimeUtil.getCurrentTimestamp(), DateTimeUtil.getCurrentTimestamp(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
		refreshListView.dispatchTouchEvent(event);
	}

	public void scrollToTop() {
		if (refreshListView != null && refreshListView.getRefreshableView() != null) {
			// A small smooth scroll first halts any running fling, then the posted setSelection(0)
			// jumps to the top.
			refreshListView.getRefreshableView().smoothScrollBy(0, 10);
			refreshListView.getRefreshableView().post(new Runnable() {

				@Override
				public void run() {
					if (refreshListView != null && refreshListView.getRefreshableView() != null) {
						refreshListView.getRefreshableView().setSelection(0);
					}
				}
			});
		}
	}

	/**
	 * Lets a host follow this list: onHeaderScroll fires when the placeholder header is tapped,
	 * and onContentScroll fires on every dispatched offset.
	 */
	public interface OnScrollListener {

		public void onHeaderScroll(View placeholderView);

		public void onContentScroll(BaseFragment fragment, int scrollY, int firstVisibleItem, int visibleItemCount, int totalItemCount);

	}

	@Override
	public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// Places the first row after the headers scrollHeight pixels from the top, so the header
		// area appears scrolled by an amount the host chooses.
		if (refreshListView != null && refreshListView.getRefreshableView() != null) {
			int headerCount = refreshListView.getRefreshableView().getHeaderViewsCount();
			refreshListView.getRefreshableView().setSelectionFromTop(headerCount, scrollHeight);
		}
	}

	public void restoreScroll(int offset) {
		// Skipped when offset equals the recorded headerOffset; otherwise the last header is
		// placed offset pixels from the top, and a list with no headers is left unchanged.
		if (refreshListView != null && refreshListView.getRefreshableView() != null && offset != headerOffset) {
			final int headerCount = refreshListView.getRefreshableView().getHeaderViewsCount();
			if (headerCount > 0) {
				refreshListView.getRefreshableView().setSelectionFromTop(headerCount - 1, offset);
			}
		}
	}

	public int getEventPosition() {
		return eventPosition;
	}

	private OnScrollListener scrollListener = null;

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.scrollListener = onScrollListener;
	}

	private int paddingTop = 0;

	private int paddingBottom = 0;

	/**
	 * paddingTop becomes the placeholder's top padding and the list's top margin; paddingBottom
	 * bounds headerOffset in dispatchScroll.
	 */
	public void setInitialPadding(int paddingTop, int paddingBottom) {
		this.paddingTop = paddingTop;
		this.paddingBottom = paddingBottom;
		if (placeholderView != null) {
			placeholderView.setPadding(0, paddingTop, 0, 0);
		}
		setRefreshViewTopMargin(paddingTop);
	}

	public boolean isReadyForPullStart() {
		if (refreshListView != null) {
			return refreshListView.isReadyForPullStart();
		}
		return false;
	}

	public boolean isReadyForPullEnd() {
		if (refreshListView != null) {
			return refreshListView.isReadyForPullEnd();
		}
		return false;
	}

	/**
	 * 更新refresh mode, 使其刷新
	 */
	public void updateRefreshMode() {
		// Modes are compared by ordinal and reset only when they differ, for example after
		// onActivityCreated or onFailure set DISABLED.
		if (refreshListView != null && getRefreshMode().ordinal() != refreshListView.getMode().ordinal()) {
			refreshListView.setRefreshMode(getRefreshMode(), getPullStyle());
		}
	}

	/**
	 * When true, the activity is passed to requestWithDirection; otherwise null is passed.
	 */
	protected boolean isDirectionEnabled() {
		return true;
	}
}
