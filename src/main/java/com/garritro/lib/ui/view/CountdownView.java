/*
 * Shows a remaining-time countdown in an inflated layout: a seconds-only display at 60 seconds or
 * less, and a day/hour/minute display above that. setTime stores the milliseconds left and calls
 * onTick. While time remains, onTick posts a delayed handler message one second ahead; each
 * message takes 1000 off mLeftTs and calls onTick again. That one chain of messages drives both
 * the display and the listener. Detaching cancels the chain and records the time, and reattaching
 * restarts it with the time spent away subtracted.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garritro.lib.R;

public class CountdownView extends BaseLinearLayout {

    private static final long TIMER_INTERVAL = 1000;

    private static final int HANDLER_MSG = 1;

    private View mDayHourMinuteLayout = null;
    private View mSecondLayout = null;
    private TextView mDay = null;
    private TextView mHour = null;
    private TextView mMinute = null;
    private TextView mSecond = null;

    private CountdownListener mListener = null;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.widget_countdown, this);

        mDayHourMinuteLayout = findViewById(R.id.countdown_day_hour_minute_layout);
        mSecondLayout = findViewById(R.id.countdown_second_layout);
        mDay = (TextView) findViewById(R.id.countdown_day);
        mHour = (TextView) findViewById(R.id.countdown_hour);
        mMinute = (TextView) findViewById(R.id.countdown_minute);
        mSecond = (TextView) findViewById(R.id.countdown_second);
    }

    /**
     * 设置剩余倒计时
     *
     * 120000：2分钟
     * 3600000：一小时
     * 86400000：一天
     *
     * @param leftTs    毫秒数，取整到秒
     */
    public void setTime(long leftTs) {
        // Cancelling first keeps a single tick chain; without it each call would add another
        // message and the count would run faster.
        mHandler.removeMessages(HANDLER_MSG);

        mLeftTs = leftTs;
        // Under one second counts as finished: 999 becomes 0, so onTick shows 0 and posts no
        // message.
        if (mLeftTs < 1000) {
            mLeftTs = 0;
        }

        onTick();
    }

    public void stop() {
        // Zeroing mLeftTs also keeps onAttachedToWindow from restarting the count; the display
        // keeps its last values and the listener is not called.
        mLeftTs = 0;

        mHandler.removeMessages(HANDLER_MSG);
    }

    /**
     * SystemClock.elapsedRealtime() at the last detach, or 0 while attached.
     */
    private long mDetachedAt = 0;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ticks stopped at detach start again with the time spent away taken off, unless a
        // setTime while detached has already started them.
        if (mDetachedAt > 0 && mLeftTs > 0 && !mHandler.hasMessages(HANDLER_MSG)) {
            // Example: 10000 ms left and 4000 ms detached gives setTime(6000); if the time away
            // exceeds what was left, setTime clamps the result to 0.
            setTime(mLeftTs - (SystemClock.elapsedRealtime() - mDetachedAt));
        }
        mDetachedAt = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeMessages(HANDLER_MSG);
        mDetachedAt = SystemClock.elapsedRealtime();
        super.onDetachedFromWindow();
    }

    private long mLeftTs = 0;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownView.this) {
                mLeftTs -= TIMER_INTERVAL;

                onTick();
            }
        }
    };

    /**
     * The next tick is posted before the listener is notified, so a setTime called from
     * onRemainingChanged removes that message and starts a new chain. Example: setTime(2500) shows
     * 2, then 1, and at 500 still posts once more. The following tick reaches -500, displays 0 and
     * stops, and the listener receives -500.
     */
    private void onTick() {
        if (mLeftTs > 0) {
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG, TIMER_INTERVAL);
        }

        long sec = mLeftTs / 1000;
        if (sec <= 60) {
            if (sec < 0) {
                sec = 0;
            }

            mDayHourMinuteLayout.setVisibility(View.GONE);
            mSecondLayout.setVisibility(View.VISIBLE);

            mSecond.setText("" + sec);
        } else {
            // Example: 90061000 ms is 90061 s, 1501 min and 25 h, shown as 1 day, 1 hour, 1
            // minute; seconds are dropped in this mode.
            long minute = sec / 60;
            long hour = minute / 60;

            long day = hour / 24;
            hour = hour % 24;
            minute = minute % 60;

            mDayHourMinuteLayout.setVisibility(View.VISIBLE);
            mSecondLayout.setVisibility(View.GONE);

            mDay.setText("" + day);
            mHour.setText("" + hour);
            mMinute.setText("" + minute);
        }

        if (mListener != null) {
            mListener.onRemainingChanged(mLeftTs);
        }
    }

    public void setListener(CountdownListener listener) {
        this.mListener = listener;
    }

    public interface CountdownListener {

        /**
         * 倒计时数字改变
         *
         * @param millis  毫秒数, 可以在ui线程里修改 countdownView 的状态，
         *                 包括调用 CountdownView.setTime(long)
         */
        void onRemainingChanged(long millis);
    }
}
