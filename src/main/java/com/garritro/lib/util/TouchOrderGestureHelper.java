/*
 * Recognizes tap sequences over screen halves. Each row of the array given to setTouchOrder is a
 * sequence of region codes. dispatchTouchEvent moves one step along a row on each ACTION_UP that
 * lands in the expected half. Finishing a row passes that row's index to the callback, and a miss
 * resets progress. After each correct tap except the last, a 2-second timer resets progress if the
 * next tap is late. The progress fields are shared with the timer thread, so both lock on this
 * instance.
 */
package com.garritro.lib.util;

import android.content.Context;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 判断按顺序点击屏幕区域手势的辅助类
 */
public class TouchOrderGestureHelper {
    public static final int TOUCH_POINT_UP = 0;
    public static final int TOUCH_POINT_DOWN = 1;
    public static final int TOUCH_POINT_LEFT = 2;
    public static final int TOUCH_POINT_RIGHT = 3;

    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    /**
     * Position within the current row of the next expected tap; 0 means no sequence is in
     * progress.
     */
    private int mTouchIndex = 0;
    /**
     * Row being followed, chosen on the first tap of a sequence.
     */
    private int mTouchTypeIndex = 0;
    private int[][] mTouchs = null;
    private Timer mTimer = null;
    private TimerTask mTask = null;
    private TouchOrderGestureCallback mTouchOrderGestureCallback = null;

    public interface TouchOrderGestureCallback {
        void onActivate(int type);
    }

    public TouchOrderGestureHelper(Context context) {
        this.mScreenWidth = ScreenUtil.getScreenWidth(context);
        this.mScreenHeight = ScreenUtil.getScreenHeight(context);
    }

    public void setTouchOrder(int[][] touchs) {
        mTouchs = touchs;
    }

    public void setTouchGestureCallback(TouchOrderGestureCallback touchOrderGestureCallback) {
        this.mTouchOrderGestureCallback = touchOrderGestureCallback;
    }

    public synchronized void dispatchTouchEvent(MotionEvent motionEvent) {
        if (mTouchOrderGestureCallback != null && mTouchs != null) {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                // On a first tap, the last row whose first code matches is chosen. For rows
                // {{0,2},{0,3}} and a tap in the top half, both rows match and row 1 is chosen. If
                // no row matches, row 0 stays selected and fails the check below, which resets.
                if (mTouchIndex == 0) {
                    mTouchTypeIndex = 0;
                    for (int i = 0; i < mTouchs.length; i++) {
                        if (check(mTouchs[i][mTouchIndex], motionEvent.getX(), motionEvent.getY())) {
                            mTouchTypeIndex = i;
                        }
                    }
                }
                // An empty row, or an index past the row's end, resets instead of indexing out of
                // bounds.
                if (mTouchIndex < mTouchs[mTouchTypeIndex].length ) {
                    boolean isOrderTouch = check(mTouchs[mTouchTypeIndex][mTouchIndex], motionEvent.getX(), motionEvent.getY());
                    if (isOrderTouch) {
                        stopTimer();
                        mTouchIndex++;
                        // On completion no timer is restarted, because stopTimer already ran
                        // above.
                        if (mTouchIndex >= mTouchs[mTouchTypeIndex].length) {
                            mTouchOrderGestureCallback.onActivate(mTouchTypeIndex);
                            mTouchIndex = 0;
                        } else {
                            startTimer();
                        }
                    } else {
                        mTouchIndex = 0;
                        mTouchTypeIndex = 0;
                    }
                } else {
                    mTouchIndex = 0;
                    mTouchTypeIndex = 0;
                }
            }
        }
    }

    /**
     * Halves split at the integer half of the cached screen size, and the midline counts as up or
     * left. With a height of 1920, y = 960 is UP. An unknown code never matches.
     */
    private boolean check(int touchPoint, float x, float y) {
        boolean ret = false;
        switch (touchPoint) {
            case TOUCH_POINT_UP:
                ret = y <= this.mScreenHeight/2;
                break;
            case TOUCH_POINT_DOWN:
                ret = y > this.mScreenHeight/2;
                break;
            case TOUCH_POINT_LEFT:
                ret = x <= this.mScreenWidth/2;
                break;
            case TOUCH_POINT_RIGHT:
                ret = x > this.mScreenWidth/2;
                break;
        }
        return ret;
    }

    private void startTimer() {
        stopTimer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (TouchOrderGestureHelper.this) {
                    // A task that was cancelled or replaced after it began running sees a
                    // different mTask and leaves the state alone.
                    if (mTask != this) {
                        return;
                    }
                    mTouchIndex = 0;
                    mTouchTypeIndex = 0;
                }
            }
        };
        // Each restart creates a new Timer thread, after stopTimer has cancelled the previous one.
        mTimer = new Timer();
        mTimer.schedule(mTask, 2000);
    }

    private void stopTimer() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
