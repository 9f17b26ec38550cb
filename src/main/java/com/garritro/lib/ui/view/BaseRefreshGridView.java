/*
 * A pull-to-refresh grid that loads more on its own when its last item shows. init installs an
 * internal OnLoadMoreListener and a last-item listener that calls it. That listener starts a load
 * through the base class's OnRefreshListener2 unless the LoadMoreLayout state says a load is
 * running or no data is left. The LoadMoreLayout is never added to the grid, so it only holds that
 * state. setRefreshMode switches between manual pulling from the end and this automatic loading by
 * toggling the last-item listener.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garritro.lib.util.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class BaseRefreshGridView extends PullToRefreshGridView {

    private static final String TAG = "BaseRefreshGridView";

    private LoadMoreLayout loadMoreLayout;

    private OnLoadMoreListener onLoadMoreListener;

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
     * Kept separately so addFootView can re-attach it after removeFootListener clears it in the
     * base class.
     */
    private OnLastItemVisibleListener mOnLastItemVisibleListener = null;

    @Override
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.mOnLastItemVisibleListener = listener;
        super.setOnLastItemVisibleListener(mOnLastItemVisibleListener);
    }

    public BaseRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        loadMoreLayout = new LoadMoreLayout(getContext());
        loadMoreLayout.showDivider(false);
        loadMoreLayout.setOnClickListener(mloadMoreLayoutOnClickListener);
        // Installed by default, so loading works without caller setup. A later
        // setOnLoadMoreListener replaces it, and the last-item listener below then calls the
        // replacement.
        setOnLoadMoreListener(new InfoListOnLoadMoreListener());
        // Goes through this class's override, so the listener is also stored in
        // mOnLastItemVisibleListener.
        setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if(onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
        addFootView();
    }


    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Same mapping as the expandable list. Here the AUTO cases only re-attach the last-item
     * listener, because nothing is added to the grid.
     */
    public void setRefreshMode(Mode mode, PullStyle pullStyle) {
        switch (mode) {
            case BOTH:
                if (pullStyle == PullStyle.MANUAL) {
                    this.setMode(Mode.BOTH);
                    removeFootView();
                    removeFootListener();
                } else if (pullStyle == PullStyle.AUTO) {
                    this.setMode(Mode.PULL_FROM_START);
                    addFootView();
                }
                break;
            case PULL_FROM_START:
                this.setMode(Mode.PULL_FROM_START);
                removeFootView();
                removeFootListener();
                break;
            case PULL_FROM_END:
                if (pullStyle == PullStyle.MANUAL) {
                    this.setMode(Mode.PULL_FROM_END);
                    removeFootView();
                    removeFootListener();
                } else if (pullStyle == PullStyle.AUTO) {
                    this.setMode(Mode.DISABLED);
                    addFootView();
                }
                break;
            case DISABLED:
                this.setMode(Mode.DISABLED);
                removeFootView();
                removeFootListener();
                break;
            default:
                break;
        }
    }

    public void setEventSource(EventSource eventSource) {
        switch (eventSource) {
            case MANUAL:
                // MANUAL clears only the base-class listener, so a later AUTO mode restores the
                // stored one.
                super.setOnLastItemVisibleListener(null);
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
        if (loadMoreLayout != null) {
            loadMoreLayout.setIsShowNoMoreData(isShowNoMoreData);
        }
    }

    public LoadMoreLayout getLoadMoreLayout() {
        return loadMoreLayout;
    }

    // The grid has no footer; only the last-item listener is re-attached.
    private void addFootView() {
        removeFootView();

        removeFootListener();
        // After init this is the listener set there or one a caller set later, unless a caller
        // passed null.
        if (mOnLastItemVisibleListener != null) {
            super.setOnLastItemVisibleListener(mOnLastItemVisibleListener);
        }
    }

    /**
     * Empty because the LoadMoreLayout is never attached to the grid.
     */
    public void removeFootView() {
    }

    public void removeFootListener() {
        super.setOnLastItemVisibleListener(null);
    }

    public enum PullStyle {
        AUTO,
        MANUAL
    }

    public enum EventSource {
        AUTO,
        MANUAL
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private class InfoListOnLoadMoreListener implements OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            LogUtil.i(TAG, "onLoadMore");
            // Repeat triggers are ignored while STATE_LOADING or STATE_NO_DATA holds; a caller
            // must call setLoadMore before the next page can load.
            if (getLoadMoreLayout().getState() != LoadMoreLayout.State.STATE_LOADING
                    && getLoadMoreLayout().getState() != LoadMoreLayout.State.STATE_NO_DATA) {
                // With no refresh listener nothing happens and the state stays as it was. The
                // state is set to loading before the callback, so a trigger fired from inside
                // onPullUpToRefresh is ignored.
                if (mOnRefreshListener2 != null) {
                    setLoadingMore();
                    mOnRefreshListener2.onPullUpToRefresh(BaseRefreshGridView.this);
                }
            }
        }
    }
}
