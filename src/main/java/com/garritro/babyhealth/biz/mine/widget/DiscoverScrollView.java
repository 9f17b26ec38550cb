/*
 * A scroll view that can switch between normal touch handling and ignoring drags, and that reports
 * every scroll offset change to a single listener. Turning interception off through
 * setInterceptTouchEvent also halts any running fling by reaching into the platform ScrollView's
 * private scroller with reflection. Child focus requests are swallowed, so focusing a child never
 * scrolls the view.
 */
package com.garritro.babyhealth.biz.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.garritro.lib.ui.view.BaseScrollView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DiscoverScrollView extends BaseScrollView {

    public interface OnScrollListener {
        public void onScroll(int l, int t);
    }

    public interface OnScrollOverMaxDistanceListener {
        public void onScrollOverMaxDistance(boolean over);
    }

    /**
     * True by default. While it is false, onInterceptTouchEvent returns false and onTouchEvent
     * refuses move and up events.
     */
    private boolean mInterceptTouchEvent = true;
    private OnScrollListener mListener;

    public DiscoverScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DiscoverScrollView(Context context) {
        this(context, null);
    }

    public DiscoverScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    // Ignore child focus requests so the view does not scroll to a focused child.
    @Override
    public void requestChildFocus(View child, View focused) {

    }

    /**
     * Stops any running fling by aborting ScrollView's internal scroller via reflection.
     */
    public void finish() {
        this.smoothScrollBy(0, 0);
        this.smoothScrollBy(0, 0);
        try {
            // The private fields mScroller and mFlingStrictSpan must exist in the running
            // platform's ScrollView. If either lookup fails, the exception is caught and printed,
            // and this path does not stop the fling.
            Field mScrollerField = ScrollView.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            OverScroller mScroller = (OverScroller) mScrollerField.get(this);

            Field mFlingStrictSpanField = ScrollView.class.getDeclaredField("mFlingStrictSpan");
            mFlingStrictSpanField.setAccessible(true);
            Object mFlingStrictSpan = mFlingStrictSpanField.get(this);

            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
                // The strict-mode span is finished and cleared only when a fling was actually
                // running and a span object exists.
                if (mFlingStrictSpan != null) {
                    Method mFlingStrictSpanFinishMethod = mFlingStrictSpan.getClass().getDeclaredMethod("finish");
                    mFlingStrictSpanFinishMethod.setAccessible(true);
                    mFlingStrictSpanFinishMethod.invoke(mFlingStrictSpan);
                    mFlingStrictSpanField.set(this, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        mInterceptTouchEvent = interceptTouchEvent;
        // Disabling also aborts any fling, so content stops where it is at the moment touch
        // handling is turned off.
        if (!mInterceptTouchEvent) {
            finish();
        }
    }

    public boolean isInterceptTouchEvent() {
        return mInterceptTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mInterceptTouchEvent) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only move and up are dropped. Down, cancel and pointer actions still reach ScrollView's
        // own handling.
        if (!mInterceptTouchEvent && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener gets only the new horizontal and vertical offsets, after the base class has
        // handled the change. A null listener is skipped.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScroll(l, t);
        }
    }

    public void setScrollListener(OnScrollListener listener) {
        mListener = listener;
    }
}
