/*
 * Extends a pull-to-refresh list with a footer row that loads the next page, either when the last
 * item scrolls into view or when the footer is tapped. Both triggers go to one OnLoadMoreListener.
 * Its default version, set in init, skips the call while the footer shows loading or no-data;
 * otherwise it marks the footer loading and calls the pull-up callback of the registered two-way
 * refresh listener. Once a page arrives, the caller must move the footer to default or no-data
 * with setLoadMore or setLoadNoData, or later loads stay blocked.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garritro.lib.util.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BaseRefreshListView extends PullToRefreshListView {

    private static final String TAG = BaseRefreshListView.class.getSimpleName();

    /**
     * Only MANUAL changes anything in setEventSource; AUTO leaves the last-item trigger as it is.
     */
    public enum EventSource {
        AUTO,
        MANUAL
    }

    /**
     * AUTO swaps pull-from-end for the footer; MANUAL keeps the gesture and drops the footer.
     */
    public enum PullStyle {
        AUTO,
        MANUAL
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    private LoadMoreLayout loadMoreLayout;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Gates only the last-item trigger; a tap on the footer still loads.
     */
    private boolean mIsNeedLoadMore = true;
    private View.OnClickListener mloadMoreLayoutOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    };
    /**
     * Stored copy of the last-item listener, so addFootView can reattach it after
     * removeFootListener or setEventSource detached it from the base class.
     */
    private PullToRefreshBase.OnLastItemVisibleListener mOnLastItemVisibleListener = null;

    public BaseRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        loadMoreLayout = new LoadMoreLayout(getContext());
        loadMoreLayout.showDivider(false);
        loadMoreLayout.setOnClickListener(mloadMoreLayoutOnClickListener);
        setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                LogUtil.i(TAG, "onLoadMore");
                // Blocks a duplicate request while one is running, and any request after the end
                // is reached, until the state is changed from outside.
                if (getLoadMoreLayout().getState() == LoadMoreLayout.State.STATE_LOADING
                        || getLoadMoreLayout().getState() == LoadMoreLayout.State.STATE_NO_DATA) {
                    return;
                }
                if (null != mOnRefreshListener2) {
                    // Set before the callback so that a last-item event fired during the callback
                    // is already rejected by the check above.
                    setLoadingMore();
                    mOnRefreshListener2.onPullUpToRefresh(BaseRefreshListView.this);
                }
            }
        });
        setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (onLoadMoreListener != null && mIsNeedLoadMore) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
        // Runs after the listener above is stored, so it is attached at once and the footer starts
        // in automatic mode.
        addFootView();
    }

    @Override
    public void setOnLastItemVisibleListener(PullToRefreshBase.OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
        super.setOnLastItemVisibleListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setIsNeedLoadMore(boolean value) {
        mIsNeedLoadMore = value;
    }

    /**
     * Example: Mode.BOTH with PullStyle.AUTO sets PULL_FROM_START and adds the footer, so refresh
     * is pulled at the top and the next page loads from the footer. A pullStyle that is neither
     * AUTO nor MANUAL, such as null, leaves BOTH and PULL_FROM_END untouched, and a null mode
     * throws NullPointerException at the switch.
     */
    public void setRefreshMode(PullToRefreshBase.Mode mode, PullStyle pullStyle) {
        switch(mode) {
            case BOTH:
                if(pullStyle == PullStyle.MANUAL) {
                    setMode(PullToRefreshBase.Mode.BOTH);
                    removeFootView();
                    removeFootListener();
                }else if(pullStyle == PullStyle.AUTO) {
                    setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    addFootView();
                }
                break;
            case PULL_FROM_START:
                setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                removeFootView();
                removeFootListener();
                break;
            case PULL_FROM_END:
                if(pullStyle == PullStyle.MANUAL) {
                    setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    removeFootView();
                    removeFootListener();
                }else if(pullStyle == PullStyle.AUTO) {
                    setMode(PullToRefreshBase.Mode.DISABLED);
                    addFootView();
                }
                break;
            case DISABLED:
                setMode(PullToRefreshBase.Mode.DISABLED);
                removeFootView();
                removeFootListener();
                break;
            default:
                break;
        }
    }

    public void setEventSource(EventSource eventSource) {
        switch(eventSource) {
            case MANUAL:
                // Detaches only from the base class; the stored listener survives, so a later
                // addFootView restores automatic loading.
                super.setOnLastItemVisibleListener(null);
                break;
            default:
                break;
        }
    }

    public void setLoadMore() {
        loadMoreLayout.setState(LoadMoreLayout.State.STATE_DEFAULT);
    }

    public void setLoadingMore() {
        loadMoreLayout.setState(LoadMoreLayout.State.STATE_LOADING);
    }

    public void setLoadNoData() {
        loadMoreLayout.setState(LoadMoreLayout.State.STATE_NO_DATA);
    }

    public void setIsShowNoMoreData(boolean isShowNoMoreData) {
        if(loadMoreLayout != null) {
            loadMoreLayout.setIsShowNoMoreData(isShowNoMoreData);
        }
    }

    public LoadMoreLayout getLoadMoreLayout() {
        return loadMoreLayout;
    }

    private void addFootView() {
        // Clearing first keeps the footer from being added twice when setRefreshMode switches to
        // AUTO more than once.
        removeFootView();
        removeFootListener();
        getRefreshableView().addFooterView(loadMoreLayout);
        if(mOnLastItemVisibleListener != null) {
            super.setOnLastItemVisibleListener(mOnLastItemVisibleListener);
        }
    }

    public void removeFootView() {
        try {
            getRefreshableView().removeFooterView(loadMoreLayout);
        }catch (Exception e) {
            // If the list throws on removal, the footer is hidden instead so it takes no space.
            loadMoreLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    public void removeFootListener() {
        // Leaves mOnLastItemVisibleListener set, so addFootView can restore it.
        super.setOnLastItemVisibleListener(null);
    }
}
