/*
 * A ring-shaped progress bar: onDraw strokes a full background circle and, on top of it, an arc
 * that starts at the top and sweeps clockwise by progress divided by max, times 360 degrees.
 * Colours and the background stroke width start from fixed values and dimension resources. Setters
 * can change them; each setter updates its paint and redraws. setProgress also reports every call
 * to an optional listener.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.garritro.lib.R;
import com.garritro.lib.util.LogUtil;

/**
 * 功 能： 自定义进度条
 */
public class CircularProgressBar extends BaseView {

    private final static String TAG = "CircularProgressBar";

    private Paint mBgPaint, mPrimayPaint;
    private RectF mRectF;

    private int mBackgroundColor, mPrimaryColor;
    private float mStrokeWidth, mPrimaryWidth;
    private int mDuration = 100;
    private int mProgress = 0;
    private OnProgressChangeListener mOnChangeListener;

    public interface OnProgressChangeListener {

        /**
         * Receives the max, the stored progress and their ratio, for example 100, 25 and 0.25.
         */
        void onProgressChanged(int max, int progress, float rateOfProgress);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener mOnChangeListener) {
        this.mOnChangeListener = mOnChangeListener;
    }

    public CircularProgressBar(Context context) {

        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBackgroundColor = Color.parseColor("#6FFFFFFF");
        mPrimaryColor = Color.parseColor("#FFFFFF");
        mStrokeWidth = getResources().getDimension(R.dimen.circular_progressbar_bar_width);
        mPrimaryWidth = getResources().getDimension(R.dimen.circular_progressbar_bar_primary_width);

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(mBackgroundColor);
        mBgPaint.setStrokeWidth(mStrokeWidth);
        // 设置画笔为描边
        mBgPaint.setStyle(Paint.Style.STROKE);

        mPrimayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPrimayPaint.setColor(mPrimaryColor);
        mPrimayPaint.setStrokeWidth(mPrimaryWidth);
        mPrimayPaint.setStyle(Paint.Style.STROKE);

        mRectF = new RectF();
    }

    /**
     * set the max progress.
     */
    public void setMax(int max) {

        // Negative values become 0.
        mDuration = max >= 0 ? max : 0;
    }

    /**
     * get the max progress
     */
    public int getMax() {

        return mDuration;
    }

    /**
     * set progress.
     */
    public void setProgress(int progress) {

        // Only values above max are clamped: setting 150 with max 100 stores 100. The listener
        // hears about every call, even when the value is unchanged.
        progress = progress > mDuration ? mDuration : progress;

        mProgress = progress;
        if (null != mOnChangeListener) {
            mOnChangeListener.onProgressChanged(mDuration, mProgress, getRateOfProgress());
        }
        invalidate();
    }

    /**
     * get progress.
     */
    public int getProgress() {

        return mProgress;
    }

    /**
     * set background color, the default color is #6FFFFFFF
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {

        // Overrides the View method, so the colour goes to the ring paint only and the view's own
        // background is left as it is.
        this.mBackgroundColor = backgroundColor;
        mBgPaint.setColor(backgroundColor);
        invalidate();
    }

    /**
     * set progress bar color the default color is white.
     */
    public void setPrimaryColor(int primaryColor) {

        this.mPrimaryColor = primaryColor;
        mPrimayPaint.setColor(primaryColor);
        invalidate();
    }

    /**
     * set circle bar width
     */
    public void setCircleWidth(float CircleWidth) {

        this.mStrokeWidth = CircleWidth;
        mBgPaint.setStrokeWidth(CircleWidth);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oLdwidth, int oLdheight) {

        super.onSizeChanged(width, height, oLdwidth, oLdheight);
        // Strokes are centred on their path, so insetting by half the background stroke keeps that
        // stroke inside the view; a 10px stroke in a 200px view gives the rect 5..195.
        float offset = mStrokeWidth / 2;
        float offsetSec = mStrokeWidth / 2 + mPrimaryWidth / 2;

        mRectF.top = offset;
        mRectF.bottom = getHeight() - offset;
        mRectF.left = offset;
        mRectF.right = getWidth() - offset;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        try {
            canvas.drawArc(mRectF, 0, 360, false, mBgPaint);
            // An angle of -90 starts the arc at twelve o'clock: progress 25 of 100 sweeps 90
            // degrees, ending at three o'clock.
            canvas.drawArc(mRectF, -90, getRateOfProgress() * 360, false, mPrimayPaint);
        } catch (Throwable e) {
            LogUtil.e(TAG, "onDraw e[" + e + "]");
        }
    }

    private float getRateOfProgress() {
        // The cast comes before the division, so 1 of 4 gives 0.25, not 0.
        return (float) mProgress / mDuration;
    }
}
