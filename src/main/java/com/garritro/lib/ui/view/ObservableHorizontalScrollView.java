package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports every scroll change to a listener, saying whether it came
 * from a fling (no finger on the view) or from a drag.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollListener {

        /**
         * @param scrollChanged4Fling true when the change comes while no finger is down
         */
        void onScrollChanged(ObservableHorizontalScrollView view, int left, int top, int oldLeft, int oldTop,
                             boolean scrollChanged4Fling);
    }

    private OnScrollListener mOnScrollListener;

    private boolean mTouching;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * True while a finger is down on the strip.
     */
    public boolean getIsScrolling() {
        return mTouching;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(this, l, t, oldl, oldt, !mTouching);
        }
    }
}
