/*
 * Fills the view with four triangles, one per edge, whose tips meet at the center, each in its own
 * color. The height is always 44/150 of the measured width. Colors come from XML attributes,
 * falling back to the field defaults.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.garritro.lib.R;
import com.garritro.lib.util.LogUtil;

public class JamaicaView extends View {
    private static final String TAG = JamaicaView.class.getSimpleName();

    private Paint mPaint = null;
    private Path mPath = null;
    private int mLeftColor = Color.argb(255, 214, 244, 234);
    /**
     * 0 is fully transparent, so by default the top triangle is not painted.
     */
    private int mTopColor = 0;
    /**
     * Fields start in declaration order, so mLeftColor is already set here and the right side
     * defaults to the same color.
     */
    private int mRightColor = mLeftColor;
    private int mBottomColor = Color.argb(255, 85, 206, 172);

    public JamaicaView(Context context) {
        this(context, null);
    }

    public JamaicaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JamaicaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each attribute overrides its field default, and the TypedArray is recycled after
        // reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JamaicaView, defStyleAttr, 0);
        mLeftColor = typedArray.getColor(R.styleable.JamaicaView_jamaica_left_color, mLeftColor);
        mTopColor = typedArray.getColor(R.styleable.JamaicaView_jamaica_top_color, mTopColor);
        mRightColor = typedArray.getColor(R.styleable.JamaicaView_jamaica_right_color, mRightColor);
        mBottomColor = typedArray.getColor(R.styleable.JamaicaView_jamaica_bottom_color, mBottomColor);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // The height spec is ignored. Example: width 1500 gives 1500 * 44 / 150 = 440; integer
        // division truncates.
        int height = width * 44 / 150;

        LogUtil.i(TAG, "onMeasure width[" + width + "] height[" + height + "] getMeasuredWidth[" + getMeasuredWidth() + "]");
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        LogUtil.i(TAG, "onDraw width[" + width + "] height[" + height + "]");

        // Nothing is drawn while either size is zero.
        if (width > 0 && height > 0) {
            int midX = width / 2;
            int midY = height / 2;

            // Each triangle joins two corners to the center; they are drawn left, top, right and
            // bottom, so later ones paint over shared edges.
            mPaint.setColor(mLeftColor);
            // The path is reset before each triangle so earlier outlines are not filled again.
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo(midX, midY);
            mPath.lineTo(0, height);
            mPath.close();
            canvas.drawPath(mPath, mPaint);

            mPaint.setColor(mTopColor);
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo(midX, midY);
            mPath.lineTo(width, 0);
            mPath.close();
            canvas.drawPath(mPath, mPaint);

            mPaint.setColor(mRightColor);
            mPath.reset();
            mPath.moveTo(width, 0);
            mPath.lineTo(midX, midY);
            mPath.lineTo(width, height);
            mPath.close();
            canvas.drawPath(mPath, mPaint);

            mPaint.setColor(mBottomColor);
            mPath.reset();
            mPath.moveTo(0, height);
            mPath.lineTo(midX, midY);
            mPath.lineTo(width, height);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
