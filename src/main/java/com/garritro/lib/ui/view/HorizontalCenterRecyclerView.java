/*
 * A horizontal list that snaps the item nearest the middle into place and reports each newly
 * snapped adapter position to a listener. The snap helper's findSnapView is overridden so that it
 * also does the reporting. It reports only when scrolling is idle and the position differs from
 * the last one reported. Programmatic smooth scrolls go through CenterLayoutManager, which lines
 * up the target's center with the list's center. After every scroll step, and on the first two
 * child attaches, updateChildren passes each attached child to the updateChild hook, which
 * subclasses override to restyle items.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.garritro.lib.util.LogUtil;

public class HorizontalCenterRecyclerView extends BaseRecyclerView {
    private static final String TAG = HorizontalCenterRecyclerView.class.getSimpleName();
    private LinearLayoutManager mLayoutManager = null;
    /**
     * -1 means nothing has been reported yet, so the first snapped position, even 0, reaches the
     * listener.
     */
    private int mSelectedPosition = -1;
    private HorizontalCenterRecyclerViewListener mHorizontalCenterRecyclerViewListener = null;
    /**
     * Counts how many attach-time updateChildren calls have run; the count stops at 2.
     */
    private int mUpdateChildCount = 0;

    public HorizontalCenterRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalCenterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalCenterRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHasFixedSize(true);
        // With clipping off, children can draw outside their own bounds and into the padding area.
        setClipChildren(false);
        setClipToPadding(false);

        // Swapping in CenterLayoutManager makes smoothScrollToPosition center its target rather
        // than just bring it into view.
        mLayoutManager = new CenterLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(mLayoutManager);

        // The snap helper calls findSnapView itself, so this override is where selection is
        // detected; the snapped view is still returned unchanged.
        new LinearSnapHelper() {
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View view = super.findSnapView(layoutManager);
                if (view != null) {
                    int newPosition = layoutManager.getPosition(view);
                    // Both checks are needed: the idle check skips positions passed through
                    // mid-scroll, and the inequality stops the same position being reported twice.
                    if (mSelectedPosition != newPosition && getScrollState() == SCROLL_STATE_IDLE) {
                        LogUtil.i(TAG, "findSnapView newPosition[" + newPosition + "]");

                        mSelectedPosition = newPosition;

                        if (mHorizontalCenterRecyclerViewListener != null) {
                            mHorizontalCenterRecyclerViewListener.onPositionSelected(newPosition);
                        }
                    }
                }

                return view;
            }
        }.attachToRecyclerView(this);

        // Calling updateChildren on every scroll delta lets the hook see child positions as they
        // move.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                updateChildren();
            }
        });
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // Only the first two attaches trigger an update, so the first layout is styled before any
        // scroll happens; after that, scrolling alone drives updates.
        if (mUpdateChildCount < 2) {
            updateChildren();
            mUpdateChildCount++;
        }
    }

    /**
     * Walks only the children attached right now; index is the layout index, not the adapter
     * position.
     */
    protected void updateChildren() {
        for (int index = 0; index < getChildCount(); index++) {
            updateChild(index, getChildAt(index));
        }
    }

    /**
     * Empty hook called for each attached child; subclasses override it.
     */
    protected void updateChild(int index, View child) {

    }

    public void setHorizontalCenterRecyclerViewListener(HorizontalCenterRecyclerViewListener horizontalCenterRecyclerViewListener) {
        this.mHorizontalCenterRecyclerViewListener = horizontalCenterRecyclerViewListener;
    }

    public interface HorizontalCenterRecyclerViewListener {
        void onPositionSelected(int position);
    }

    public class CenterLayoutManager extends LinearLayoutManager {
        public CenterLayoutManager(Context context) {
            super(context);
        }

        public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            LinearSmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class CenterSmoothScroller extends LinearSmoothScroller {

            CenterSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // The result is box center minus view center; snapPreference is ignored. Example:
                // box 0..1080 has center 540 and view 100..300 has center 200, so dt is 340 and
                // the view moves right until its center sits at 540. Each half is an int division,
                // so odd sizes round down.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        }
    }
}
