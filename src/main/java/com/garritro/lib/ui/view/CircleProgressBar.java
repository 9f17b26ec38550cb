/*
 * A round countdown view that draws a filled background circle, a progress arc over it, a centred
 * hint text and the remaining whole seconds. Its look comes from literal defaults, which XML
 * attributes override in initAttrs. start posts a repeating tick on a handler that lowers the
 * remaining time, advances progress by 2 and redraws through setProgress until 100 is reached and
 * the finish listener fires. reset cancels pending ticks, stop also drops the handler, and lifting
 * the finger calls the view's own click listener.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garritro.lib.R;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ScreenUtil;
import com.garritro.lib.util.WeakHandler;

/**
 * 功 能：圆形进度条
 */
public class CircleProgressBar extends BaseView {

    private final static String TAG = "CircleProgressBar";
    private Paint mTextPaint; // 文字画笔
    private Paint mProgressPaint; // 进度指示器画笔
    private Paint mBgPaint; // 进度指示器背景画笔
    private String mContent = "跳过"; // 提示文字
    private int mMaxProgress = 100; // 总进度
    private int mCircleWidth = 3; // 进度宽度
    private int mTextSize = 40; // 文字大小
    private int mBackgroundWidth = 100; // 背景宽度
    /**
     * These literal defaults are opaque and apply unless an XML attribute replaces them.
     */
    private int mCircleColor = 0xFFFF0000; // 进度条颜色
    private int mTextColor = 0xFFF0FFFF; // 字体颜色
    private int mCurrentProgress = 0; // 当前进度
    private float mStartAngel = 0; // 进度条起始角度
    private int mBackgroundColor = 0xFFcfcfcf; // 进度条背景颜色
    private boolean mArcInsideCircle = true; // 圆弧在圆内侧 默认true

    private Rect mTextRect;
    private RectF mRectF;
    /**
     * Baseline y of the seconds text, set to 40dp in initAttrs.
     */
    private int mContentY;

    private WeakHandler mTimeHandler;
    /**
     * Remaining time in milliseconds; each tick subtracts one fiftieth of the value passed to
     * start.
     */
    private double mTimeContent;
    private boolean mIsStart = false; // 计时开始开关
    /**
     * Sweep of the arc in degrees, from 0 to 360, set only by setProgress.
     */
    private float mSwipeAngel = 0; // 绘制的角度

    public OnFinishListener mFinishListener;
    public OnClickListener mOnClickListener;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
        setClickable(true);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        // Only attributes that carry a value in the XML or style are visited, so every other field
        // keeps its literal default.
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.CircleProgressBar_maxProress) {
                mMaxProgress = typedArray.getInt(attr, 100);
            } else if (attr == R.styleable.CircleProgressBar_circleColor) {
                mCircleColor = typedArray.getColor(attr, getResources().getColor(R.color.c8));
            } else if (attr == R.styleable.CircleProgressBar_textColor) {
                mTextColor = typedArray.getColor(attr, getResources().getColor(R.color.c2));
            } else if (attr == R.styleable.CircleProgressBar_circleWidth) {
                mCircleWidth = typedArray.getDimensionPixelSize(attr, 3);
            } else if (attr == R.styleable.CircleProgressBar_backgroundWidth) {
                mBackgroundWidth = typedArray.getDimensionPixelSize(attr, 10);
            } else if (attr == R.styleable.CircleProgressBar_currentProgress) {
                mCurrentProgress = typedArray.getInt(attr, 0);
            } else if (attr == R.styleable.CircleProgressBar_backgroundColor) {
                mBackgroundColor = typedArray.getColor(attr, getResources().getColor(R.color.c2B));
            } else if (attr == R.styleable.CircleProgressBar_textSize) {
                mTextSize = typedArray.getDimensionPixelSize(attr, 40);
            } else if (attr == R.styleable.CircleProgressBar_arcInsideCircle) {
                mArcInsideCircle = typedArray.getBoolean(attr, true);
            }
        }
        typedArray.recycle();
        mContentY = ScreenUtil.dip2px(getContext(), 40);

        mBgPaint = new Paint();
        mBgPaint.setColor(mBackgroundColor);
        mBgPaint.setStyle(Paint.Style.FILL); // 填充，空心就是STROKE
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStrokeWidth(mBackgroundWidth / 2);

        mProgressPaint = new Paint();
        mProgressPaint.setColor(mCircleColor);
        mProgressPaint.setStyle(Paint.Style.STROKE); // 空心，空心就是STROKE
        mProgressPaint.setAntiAlias(true); // 抗锯齿（防止边缘有毛边）
        mProgressPaint.setStrokeWidth(mCircleWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true); // 抗锯齿（防止边缘有毛边）
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTypeface(Typeface.DEFAULT); // 设置字体
        mTextPaint.setTextAlign(Paint.Align.LEFT); // 设置头开始

        mTextRect = new Rect();
        mTextPaint.getTextBounds(mContent, 0, mContent.length(), mTextRect);

        // When the arc sits outside, the rect grows by half the stroke on every side; this uses
        // integer division, so a width of 3 gives 1.
        float inside = mArcInsideCircle ? 0 : mCircleWidth / 2;

        // The rect is re-centred on the view in onSizeChanged, matching the background circle.
        mRectF = new RectF(mCircleWidth - inside, mCircleWidth - inside, mBackgroundWidth + inside, mBackgroundWidth + inside);

        // Progress 0 gives -90, the top of the circle, since canvas angles run clockwise from
        // three o'clock.
        mStartAngel = (float) (mCurrentProgress * 3.6 - 90);

        mTimeHandler = new WeakHandler(context.getApplicationContext(), null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Shifts the arc rect so its centre matches the view centre, where onDraw puts the
        // background circle.
        mRectF.offset(w / 2f - mRectF.centerX(), h / 2f - mRectF.centerY());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, mBackgroundWidth / 2, mBgPaint); // 画背景圆
        canvas.drawArc(mRectF, mStartAngel, mSwipeAngel, false, mProgressPaint); // 画进度圆弧

        // The hint is centred horizontally using its measured bounds, with its baseline on the
        // vertical centre.
        canvas.drawText(mContent, getWidth() / 2 - mTextRect.width() / 2, getMeasuredHeight() / 2, mTextPaint); // 画提示字

        // Shows the rounded seconds left, never below 1: 5000 ms shows 5, and 400 ms rounds to 0
        // but still shows 1.
        canvas.drawText(String.valueOf(Math.max(Math.round(mTimeContent / 1000), 1)), getWidth() / 2 - mCircleWidth, mContentY, mTextPaint); // 画时间
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because the view is clickable, super consumes the down so the up arrives here; the up
        // calls this view's own listener and is consumed without going through the platform click
        // handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
            return true;
        }

        return super.onTouchEvent(event);
    }

    public void setProgress(int progress) {
        // Clamped to 0..mMaxProgress. The sweep is progress * 360 / max, so 50
        // with max 100 gives 180 degrees.
        progress = progress > mMaxProgress ? mMaxProgress : progress;
        progress = progress < 0 ? 0 : progress;

        mSwipeAngel = progress * 360f / mMaxProgress;

        invalidate();
    }

    public void start(final long countDownTime) {
        if (!mIsStart) {
            mIsStart = true;
            mCurrentProgress = 0;

            mTimeContent = countDownTime;
            // The countdown runs in 50 ticks: 5000 ms gives a delay of 100 ms per tick, and each
            // tick adds 2 to progress, so progress reaches 100 after about 5000 ms. Below 50 ms
            // the delay is 0 and ticks run back to back.
            final long delayTime = countDownTime / 50;
            LogUtil.d(TAG, "start delayTime[" + delayTime + "]");
            try {
                if (mTimeHandler != null) {
                    mTimeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // When getContext returns null, this tick does nothing and posts no
                            // next tick.
                            if (getContext() != null) {
                                mTimeContent = mTimeContent - delayTime;
                                mCurrentProgress = mCurrentProgress + 2;
                                LogUtil.d(TAG, "run mTimeContent[" + mTimeContent + "] mCurrentProgress[" + mCurrentProgress + "]");
                                // Scales the 0..100 count to the bar's range: with max 200 and
                                // count 50, the bar gets 100, which is half the circle.
                                setProgress(mCurrentProgress * mMaxProgress / 100);
                                if (mCurrentProgress >= 100) {
                                    // The last tick removes itself and notifies finish; mIsStart
                                    // stays true until reset or stop, so start does nothing before
                                    // then.
                                    mTimeHandler.removeCallbacks(this);
                                    if (mFinishListener != null) {
                                        mFinishListener.onFinish();
                                    }
                                } else {
                                    mTimeHandler.postDelayed(this, delayTime);
                                }
                            }
                        }
                    }, delayTime);
                }
            } catch (Throwable e) {
                // If posting fails, the state is reset, the arc is redrawn from 0 and finish is
                // reported at once.
                e.printStackTrace();
                reset();
                setProgress(mCurrentProgress);
                if (mFinishListener != null) {
                    mFinishListener.onFinish();
                }
            }
        }
    }

    public void stop() {
        // After this the handler is null, so a later start sets the running flag but posts no
        // ticks.
        reset();
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacksAndMessages(null);
            mTimeHandler = null;
        }
    }

    /**
     * Clears state and cancels ticks already posted; the view is not redrawn.
     */
    public void reset() {
        mIsStart = false;
        this.mCurrentProgress = 0;
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 设置需要显示的提示字
     */
    public void setContent(String txt) {
        this.mContent = txt;
        // Measures the bounds again so onDraw keeps the new text centred.
        mTextPaint.getTextBounds(mContent, 0, mContent.length(), mTextRect);
        invalidate();
    }

    /**
     * 设置倒计时时长（毫秒）
     */
    public void setCountDownTime(long countDownTime) {
        // Only the displayed seconds change; a running countdown keeps subtracting its fixed step
        // from this new value.
        this.mTimeContent = countDownTime;
        invalidate();
    }

    /**
     * 计时开始开关
     */
    public boolean getIsStart() {
        return mIsStart;
    }

    public interface OnClickListener {
        void onClick();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public void setOnFinishListener(OnFinishListener finishListener) {
        this.mFinishListener = finishListener;
    }
}
