/*
 * Draws a circular water-wave fill. A wave drawable is rendered to a bitmap, wrapped in a
 * horizontally repeating shader and painted into a circle whose radius is half the view height. An
 * ObjectAnimator drives the offsetX property from 0 to a dimension over 4 seconds, repeating
 * without end. Each setOffsetX call invalidates, and onDraw paints the circle twice with the
 * shader shifted by +offsetX and -offsetX, so two wave layers slide in opposite directions. The
 * animator starts in the constructor, is cancelled on detach and restarted on attach, and the
 * shader is rebuilt on every size change.
 */
package com.garritro.lib.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garritro.lib.R;
import com.garritro.lib.util.LogUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

@SuppressLint("NewApi")
public class WaveView extends BaseView {

    private static final String TAG = "WaveView";

    private Drawable mWave;
    private BitmapShader mShader;
    private Matrix mShaderMatrix;
    private Paint mPaint;

    private float mScale;
    private int mRadius;
    private float offsetX = 0;
    private ObjectAnimator mXAnimator;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT >= 11) {
            // On API 11 and above the view draws into a hardware layer.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        mShaderMatrix = new Matrix();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        try {
            // The anonymous Runnable is run at once on the constructing thread; any failure inside
            // is logged rather than thrown, so construction still completes.
            new Runnable() {
                @Override
                public void run() {
                    try {
                        // The property name makes the animator call setOffsetX on each frame,
                        // moving from 0 to the home_header_wave_view_size dimension in pixels.
                        mXAnimator = ObjectAnimator.ofFloat(WaveView.this, "offsetX", 0f,
                                getResources().getDimension(R.dimen.home_header_wave_view_size));
                        // -1 repeats without end; with the linear interpolator the offset grows at
                        // a constant rate and jumps back to 0 each cycle.
                        mXAnimator.setRepeatCount(-1);
                        mXAnimator.setInterpolator(new LinearInterpolator());
                        mXAnimator.setDuration(4000L);
                        mXAnimator.setStartDelay(0L);
                        mXAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (Build.VERSION.SDK_INT < 16) {
                                    postInvalidate();
                                } else {
                                    postInvalidateOnAnimation();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        mXAnimator.start();
                    } catch (Throwable e) {
                        LogUtil.e(TAG, "run e[" + e + "]");
                    }
                }
            }.run();
        } catch (Throwable e) {
            LogUtil.e(TAG, "WaveView e[" + e + "]");
        }
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        // invalidate is what makes each animated value visible; without it the waves would stay
        // still between other redraws.
        this.offsetX = offsetX;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // cancel in onDetachedFromWindow leaves the animator not started, so reattaching restarts
        // the loop from the beginning.
        if (mXAnimator != null && !mXAnimator.isStarted()) {
            mXAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mXAnimator != null) {
            mXAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the height sets the radius: h = 200 gives a radius of 100 and a circle centered at
        // (100, 100). The width is not used.
        mRadius = h / 2;
        createShader();
    }

    private void createShader() {
        try {
            // The drawable is loaded once and reused on later size changes.
            if (mWave == null) {
                mWave = getResources().getDrawable(R.drawable.water_bg);
            }
            int width = mWave.getIntrinsicWidth();
            int height = mWave.getIntrinsicHeight();

            // Scaling makes the bitmap's height equal the radius: a drawable 50 px high with a
            // radius of 100 gives a scale of 2.
            mScale = mRadius / (float) height;
            mShaderMatrix.setScale(mScale, mScale);

            // createBitmap throws on a zero or negative size. The catch logs it and mShader keeps
            // its previous value, which is null on first use, so onDraw skips drawing.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            mWave.setBounds(0, 0, width, height);
            mWave.draw(canvas);
            // REPEAT tiles the wave along x so any offset still covers the circle; CLAMP repeats
            // the bitmap's edge rows beyond its height.
            mShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            mPaint.setShader(mShader);
        } catch (Throwable e) {
            LogUtil.e(TAG, "createShader e[" + e + "]");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (mShader != null) {
                // Restore the shader if it was cleared from the paint
                if (mPaint.getShader() == null) {
                    mPaint.setShader(mShader);
                }
                // setScale resets the matrix on each pass, so translations do not pile up between
                // frames. Because the translate comes after the scale, offsetX moves in view
                // pixels: 30 with a scale of 2 shifts the wave 30 px, not 60.
                mShaderMatrix.setScale(mScale, mScale);
                mShaderMatrix.postTranslate(offsetX, 0);
                mShader.setLocalMatrix(mShaderMatrix);
                canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);

                // The second pass mirrors the shift to -offsetX and draws over the first circle
                // with the same paint.
                mShaderMatrix.setScale(mScale, mScale);
                mShaderMatrix.postTranslate(-offsetX, 0);
                mShader.setLocalMatrix(mShaderMatrix);
                canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "onDraw e[" + e + "]");
        }
    }
}
