/*
 * A pull-to-refresh expandable list with a load-more footer. init creates a LoadMoreLayout whose
 * click calls the OnLoadMoreListener and attaches it as a list footer. setRefreshMode then picks
 * either pulling from the end or this footer-based loading, and adds or removes the footer and the
 * last-item listener to match. Callers show progress through setLoadMore, setLoadingMore and
 * setLoadNoData, which set the footer's state.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public class BaseRefreshExpandableListView extends PullToRefreshExpandableListView {
    private LoadMoreLayout loadMoreLayout;

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Footer click handler; it passes the click to VdsAgent before running the load-more callback,
     * if one is set.
     */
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
     * Kept separately so addFootView can re-attach the caller's listener after removeFootListener
     * has cleared it in the base class.
     */
    private OnLastItemVisibleListener mOnLastItemVisibleListener = null;

    @Override
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.mOnLastItemVisibleListener = listener;
        super.setOnLastItemVisibleListener(mOnLastItemVisibleListener);
    }

    public BaseRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        loadMoreLayout = new LoadMoreLayout(getContext());
        loadMoreLayout.showDivider(false);
        loadMoreLayout.setOnClickListener(mloadMoreLayoutOnClickListener);

        // The footer is added at construction, so the list starts in footer mode until
        // setRefreshMode says otherwise.
        addFootView();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setRefreshMode(Mode mode, PullStyle pullStyle) {
        // BOTH with MANUAL pulls both ways with no footer, and BOTH with AUTO pulls from start and
        // loads more through the footer. PULL_FROM_START and DISABLED drop the footer.
        // PULL_FROM_END with AUTO turns pulling off and relies on the footer. A null pullStyle
        // with BOTH or PULL_FROM_END changes nothing.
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
        // Only MANUAL has an effect. It clears the base-class listener but keeps the stored copy,
        // so a later addFootView restores it.
        switch (eventSource) {
            case MANUAL:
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

    private void addFootView() {
        // Removing first keeps the footer from being added twice when this runs again.
        removeFootView();

        removeFootListener();
        getRefreshableView().addFooterView(loadMoreLayout);
        if (mOnLastItemVisibleListener != null) {
            super.setOnLastItemVisibleListener(mOnLastItemVisibleListener);
        }
    }

    public void removeFootView() {
        // If removal throws, the footer is hidden with GONE so it still drops out of view.
        try {
            getRefreshableView().removeFooterView(loadMoreLayout);
        } catch (Exception e) {
            loadMoreLayout.setVisibility(GONE);
            e.printStackTrace();
        }
    }

    public void removeFootListener() {
        // Clears only the base-class listener; mOnLastItemVisibleListener is kept for later
        // re-attachment.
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
}
