/*
 * Shows two vertical bars with a count label under each, where each bar's height is its count's
 * share of a common maximum. setCount stores both counts and the maximum and sizes bars and labels
 * at once through refreshUI, while onMeasure recomputes the usable bar height and reapplies sizes
 * only when no height animation is live. addCount cancels running height animations, animates each
 * bar from its old to its new height, fires a ripple on a bar whose count rose, then adds the
 * increments. addCount changes only bar heights, so labels are rewritten on the next refreshUI.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ScreenUtil;
import com.garritro.lib.util.UIUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * PK比赛条
 */
public class PKView extends RelativeLayout {

    private static final String TAG = "PKView";

    private PKBarView mBar1 = null;

    private TextView mCountView1 = null;

    private PKBarView mBar2 = null;

    private TextView mCountView2 = null;

    private int mCount1 = 0;

    private int mCount2 = 0;

    /**
     * Usable bar height in pixels, set in onMeasure; it stays 0 until the first measure, and
     * refreshUI does nothing while it is 0.
     */
    private int mMaxBarHeight = 0;

    /**
     * Count that maps to a full-height bar; while it is 0 getBarHeight returns 0 and refreshUI
     * does nothing.
     */
    private int mMaxCount = 0;

    /**
     * Height animators, non-null only while running; they are cleared in onAnimationEnd or
     * stopChangeHeightAnimation, and their presence keeps onMeasure from resetting heights.
     */
    private PKBarHeightAnimation mValueAnimator1 = null;

    private PKBarHeightAnimation mValueAnimator2 = null;

    public PKView(Context context) {
        this(context, null);
    }

    public PKView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view; the four lookups rely on the ids in that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_pkview, this);
        mBar1 = (PKBarView) findViewById(R.id.pkview_team_bar1);
        mCountView1 = (TextView) findViewById(R.id.pkview_team_count1);
        mBar2 = (PKBarView) findViewById(R.id.pkview_team_bar2);
        mCountView2 = (TextView) findViewById(R.id.pkview_team_count2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reserves 24dp for the labels; for example, a 300px measured height at density 2 leaves
        // 300 - 48 = 252px of bar height.
        mMaxBarHeight = getMeasuredHeight() - ScreenUtil.dip2px(getContext(), 24);
        // refreshUI would snap bars to their final heights, so a measure pass during an animation
        // must not call it.
        if (mValueAnimator1 == null && mValueAnimator2 == null) {
            refreshUI();
        }
    }

    public void setCount(int count1, int count2, int maxCount) {
        mCount1 = count1;
        mCount2 = count2;
        mMaxCount = maxCount;
        refreshUI();
        LogUtil.i(TAG, "setCount mCount1[" + mCount1 + "] mCount2[" + mCount2 + "] mMaxCount[" + mMaxCount + "] mMaxBarHeight[" + mMaxBarHeight + "]");
    }

    public void addCount(int addCount1, int addCount2) {
        // Cancelling first makes the new animation start from the height of the already updated
        // count, not from wherever the old one stopped.
        stopChangeHeightAnimation();
        if (mBar1 != null) {
            if (addCount1 != 0) {
                int fromHeight = getBarHeight(mCount1);
                int toHeight = getBarHeight(mCount1 + addCount1);
                // Distance from the bar's bottom centre to a top corner of the new height, so the
                // ripple reaches the corners; width 40 and toHeight 30 give sqrt(20² + 30²) ≈
                // 36.1.
                float radius = (float) Math.sqrt(Math.pow(mBar1.getMeasuredWidth() / 2, 2) + Math.pow(toHeight, 2));
                // Only increases ripple; decreases still animate the height.
                if (addCount1 > 0) {
                    mBar1.animateRipple(radius);
                }
                try {
                    mValueAnimator1 = new PKBarHeightAnimation(mBar1, fromHeight, toHeight);
                    mValueAnimator1.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Clearing the field lets later measure passes call refreshUI again.
                            mValueAnimator1 = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    mValueAnimator1.start();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                // A zero increment sets the current height directly, without animating.
                UIUtil.setRelativeLayoutParams(mBar1, -1, getBarHeight(mCount1));
            }
        }
        if (mBar2 != null) {
            if (addCount2 != 0) {
                int fromHeight = getBarHeight(mCount2);
                int toHeight = getBarHeight(mCount2 + addCount2);
                float radius = (float) Math.sqrt(Math.pow(mBar2.getMeasuredWidth() / 2, 2) + Math.pow(toHeight, 2));
                if (addCount2 > 0) {
                    mBar2.animateRipple(radius);
                }
                try {
                    mValueAnimator2 = new PKBarHeightAnimation(mBar2, fromHeight, toHeight);
                    mValueAnimator2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            mValueAnimator2 = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    mValueAnimator2.start();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                UIUtil.setRelativeLayoutParams(mBar2, -1, getBarHeight(mCount2));
            }
        }
        // Counts change only after both animations are set up, so the from-heights above use the
        // old counts.
        mCount1 += addCount1;
        mCount2 += addCount2;
    }

    private void stopChangeHeightAnimation() {
        if (mValueAnimator1 != null) {
            mValueAnimator1.cancel();
            mValueAnimator1 = null;
        }
        if (mValueAnimator2 != null) {
            mValueAnimator2.cancel();
            mValueAnimator2 = null;
        }
    }

    private void refreshUI() {
        // Skips everything until both a measured height and a maximum exist, so early calls leave
        // the bars as inflated.
        if (mMaxBarHeight > 0 && mMaxCount > 0) {
            mCountView1.setText("" + mCount1);
            mCountView2.setText("" + mCount2);
            UIUtil.setRelativeLayoutParams(mBar1, -1, getBarHeight(mCount1));
            UIUtil.setRelativeLayoutParams(mBar2, -1, getBarHeight(mCount2));
        }
    }

    /**
     * Integer math with multiplication first: count 30, height 252, max 100 gives 7560 / 100 = 75.
     * Counts above the maximum give bars taller than mMaxBarHeight, and the product is computed as
     * an int.
     */
    private int getBarHeight(int count) {
        if (mMaxCount != 0) {
            return count * mMaxBarHeight / mMaxCount;
        }
        return 0;
    }

    /**
     * Bar that, once started, draws a circle growing from its bottom centre, then fills itself
     * with a fading rectangle of the same colour.
     */
    public static class PKBarView extends View {

        /**
         * Milliseconds between frames, used as the postDelayed delay: the 200ms ripple takes 20
         * frames and the 100ms fade takes 10.
         */
        private int mFrameRate = 10;

        private int mRippleDuration = 200;

        private int mAlphaDuration = 100;

        private float mRadiusMax = 0;

        private Handler mCanvasHandler;

        private boolean mAnimationRunning = false;

        /**
         * Frames drawn in the current ripple; elapsed time is mTimer * mFrameRate.
         */
        private int mTimer = 0;

        private Paint mPaint;

        private int mRippleColor = Color.argb(255, 249, 207, 47);

        public PKBarView(Context context) {
            this(context, null);
        }

        public PKBarView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public PKBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            mCanvasHandler = new Handler();
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mRippleColor);
            // Makes sure draw runs so the ripple can be painted over the view.
            setWillNotDraw(false);
        }

        public void animateRipple(float maxRadius) {
            mRadiusMax = maxRadius;
            createAnimation();
        }

        private void createAnimation() {
            // Disabled views never ripple, and a call during a ripple starts nothing new, though
            // animateRipple has already changed the radius the running ripple grows toward.
            if (this.isEnabled() && !mAnimationRunning) {
                mAnimationRunning = true;
                invalidate();
            }
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (mAnimationRunning) {
                // Three phases by elapsed time: below 200ms the circle grows, from 200ms to 299ms
                // the rectangle fades, and at 300ms or more the ripple ends.
                if (mRippleDuration <= mTimer * mFrameRate) {
                    if (mRippleDuration + mAlphaDuration <= mTimer * mFrameRate) {
                        // message after alpha ripple effect end.
                        mAnimationRunning = false;
                        mTimer = 0;
                        mPaint.setAlpha(0);
                        // Resets the counter and invalidates once more, so the next draw, with the
                        // flag off, paints the plain view.
                        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
                        invalidate();
                    } else {
                        // Each frame schedules the next invalidate through mRunnable before
                        // drawing, which keeps the loop going until the end phase.
                        mCanvasHandler.postDelayed(mRunnable, mFrameRate);
                        // Fade progress; at mTimer 25 it is (250 - 200) / 100 = 0.5, giving alpha
                        // 127.
                        float alphaPrecent = ((float) mTimer * mFrameRate - mRippleDuration) / mAlphaDuration;
                        int alpha = (int) (255 - alphaPrecent * 255);
                        mPaint.setAlpha(alpha);
                        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
                        mTimer++;
                    }
                } else {
                    mCanvasHandler.postDelayed(mRunnable, mFrameRate);
                    mPaint.setAlpha(255);
                    // Radius grows linearly with time; at mTimer 10 it is half of mRadiusMax,
                    // centred on the middle of the bottom edge.
                    canvas.drawCircle(getWidth() / 2, getHeight(), mRadiusMax * (((float) mTimer * mFrameRate) / mRippleDuration), mPaint);
                    mTimer++;
                }
            }
        }

        private final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                PKBarView.this.invalidate();
            }
        };

    }

    /**
     * Animates a bar's height over 400ms by writing each int value into its layout params and
     * requesting layout.
     */
    private class PKBarHeightAnimation extends ValueAnimator {

        private View bar = null;

        PKBarHeightAnimation(View view, int fromHeight, int toHeight) {
            this.bar = view;
            setIntValues(new int[] {fromHeight, toHeight});
            addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        int height = (Integer) animation.getAnimatedValue();
                        // Relies on the bar already having layout params, which it has once it is
                        // inside the inflated layout.
                        bar.getLayoutParams().height = height;
                        bar.requestLayout();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            setDuration(400L);
        }
    }

}
