// Stand-in for the pull-to-refresh library's PullToRefreshBase (app's fork, not served): a container around a scrollable view that, pulled past its start or end by the allowed mode, calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Pulled distance needed, in dp, for a release to start a refresh.
     */
    private static final int REFRESH_DISTANCE_DP = 64;

    /**
     * The view moves by the pulled distance divided by this.
     */
    private static final float FRICTION = 2f;

    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH
    }

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    /**
     * How the pull indicator is drawn; this container draws none.
     */
    public enum AnimationStyle {
    }

    /**
     * Told when a pull from the start or from the end is released far enough. A listener whose
     * list never loads from the end may leave out onPullUpToRefresh.
     */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
        }
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * Told when the view has moved back after a refresh.
     */
    public interface OnSmoothScrollFinishedListener {
        void onSmoothScrollFinished();
    }

    protected T mRefreshableView;
    protected OnRefreshListener2<T> mOnRefreshListener2;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnSmoothScrollFinishedListener mSmoothScrollFinishedListener;
    private boolean mShowIndicator = true;
    private boolean mRefreshing;

    private final int mTouchSlop;
    private final float mRefreshDistance;
    private boolean mBeingDragged;
    private boolean mPullFromStart;
    private float mInitialMotion;
    private float mInitialCross;
    private int mPullScroll;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        mMode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, mode);
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the view is scrolled to its start, so a pull from the start may begin.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Whether the view is scrolled to its end, so a pull from the end may begin.
     */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public void setSmoothScrollFinishedListener(OnSmoothScrollFinishedListener listener) {
        mSmoothScrollFinishedListener = listener;
    }

    /**
     * Whether the pull state arrows would be shown; this container draws none.
     */
    public void setShowIndicator(boolean showIndicator) {
        mShowIndicator = showIndicator;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Ends the refresh started by a pull: the view moves back and the smooth-scroll listener is
     * told.
     */
    public void onRefreshComplete() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        setPullScroll(0);
        if (mSmoothScrollFinishedListener != null) {
            mSmoothScrollFinishedListener.onSmoothScrollFinished();
        }
    }

    /**
     * Told of the pulled offset each time it changes: negative while pulled from the start,
     * positive from the end, 0 at rest.
     */
    protected void onPullScroll(int scrollValue) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            mBeingDragged = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotion = motion(event);
                mInitialCross = cross(event);
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    float diff = motion(event) - mInitialMotion;
                    float crossDiff = Math.abs(cross(event) - mInitialCross);
                    if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > crossDiff) {
                        if (diff > 0 && allowsStart() && isReadyForPullStart()) {
                            mBeingDragged = true;
                            mPullFromStart = true;
                        } else if (diff < 0 && allowsEnd() && isReadyForPullEnd()) {
                            mBeingDragged = true;
                            mPullFromStart = false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBeingDragged) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float pulled = (motion(event) - mInitialMotion) / FRICTION;
                // Only the direction the pull began in counts; the other way stops at rest.
                int scroll = mPullFromStart ? -Math.round(Math.max(0, pulled)) : Math.round(Math.max(0, -pulled));
                setPullScroll(scroll);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mBeingDragged = false;
                boolean farEnough = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(mPullScroll) * FRICTION >= mRefreshDistance;
                setPullScroll(0);
                if (farEnough) {
                    mRefreshing = true;
                    if (mOnRefreshListener2 != null) {
                        if (mPullFromStart) {
                            mOnRefreshListener2.onPullDownToRefresh(this);
                        } else {
                            mOnRefreshListener2.onPullUpToRefresh(this);
                        }
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }

    private boolean allowsStart() {
        return mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
    }

    private boolean allowsEnd() {
        return mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH;
    }

    private boolean vertical() {
        return getPullToRefreshScrollDirection() == Orientation.VERTICAL;
    }

    private float motion(MotionEvent event) {
        return vertical() ? event.getY() : event.getX();
    }

    private float cross(MotionEvent event) {
        return vertical() ? event.getX() : event.getY();
    }

    private void setPullScroll(int scroll) {
        if (scroll == mPullScroll) {
            return;
        }
        mPullScroll = scroll;
        if (vertical()) {
            scrollTo(0, scroll);
        } else {
            scrollTo(scroll, 0);
        }
        onPullScroll(scroll);
    }
}
