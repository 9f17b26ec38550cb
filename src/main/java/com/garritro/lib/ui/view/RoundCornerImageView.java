/*
 * Clips the drawn image to a rounded rectangle with a separate radius for each corner. The radii
 * come from layout attributes, default to 12 px each, and are packed into the eight-value array
 * that Path.addRoundRect expects; setCornerRadius rewrites that same array. On each draw, the area
 * outside the rounded path is painted with a DST_OUT paint, so those image pixels become
 * transparent before the layer is merged back.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.garritro.lib.R;

/**
 * Draws the image into an offscreen layer, then erases everything outside a rounded-rectangle
 * path.
 */
public class RoundCornerImageView extends BaseImageView {

    /**
     * 默认圆角值
     */
    private static final int DEFAULT_CORNER_RADIUS = 12;
    /**
     * 默认画笔颜色
     */
    private static final int DEFAULT_PAINT_COLOR = Color.argb(255, 255, 255, 255);
    /**
     * 左上角圆角
     */
    private int mTopLeftRadius;
    /**
     * 右上角圆角
     */
    private int mTopRightRadius;
    /**
     * 左下角圆角
     */
    private int mBottomLeftRadius;
    /**
     * 右下角圆角
     */
    private int mBottomRightRadius;

    /**
     * 圆角数组
     */
    private float[] mRadiusArray = {0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * 用于绘制和混合模式的画笔对象
     */
    private Paint mPaint;
    /**
     * 核心模式
     */
    private PorterDuffXfermode mPorterDuffXfermode;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The defaults are assigned first so that getDimensionPixelSize keeps them for any corner the
     * XML leaves out. Of the paint color, only the alpha matters, because DST_OUT scales the
     * destination by one minus the source alpha and ignores the source color.
     */
    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTopLeftRadius = DEFAULT_CORNER_RADIUS;
        mTopRightRadius = DEFAULT_CORNER_RADIUS;
        mBottomLeftRadius = DEFAULT_CORNER_RADIUS;
        mBottomRightRadius = DEFAULT_CORNER_RADIUS;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView, defStyle, 0);
        mTopLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_topLeftRadius, mTopLeftRadius);
        mTopRightRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_topRightRadius, mTopRightRadius);
        mBottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_bottomLeftRadius, mBottomLeftRadius);
        mBottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_bottomRightRadius, mBottomRightRadius);
        int paintColor = typedArray.getColor(R.styleable.RoundCornerImageView_paintColor, DEFAULT_PAINT_COLOR);
        typedArray.recycle();

        initCornerRadius(mTopLeftRadius, mTopRightRadius, mBottomLeftRadius, mBottomRightRadius);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(paintColor);
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    }

    /**
     * 初始化绘制的路径
     *
     * @return 绘制的路径
     */
    private Path initPath() {
        Path path = new Path();
        // The path is rebuilt from getWidth and getHeight on every draw, so it follows size
        // changes with no extra state.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rectF, mRadiusArray, Path.Direction.CW);
        // Inverse fill so the path covers the area outside the rounded rectangle.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        return path;
    }

    private void initCornerRadius(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        // Each corner takes two slots, x radius then y radius, in the clockwise order addRoundRect
        // uses: top-left, top-right, bottom-right, bottom-left. So the bottom-left argument lands
        // in slots 6 and 7, not 4 and 5.
        mRadiusArray[0] = mRadiusArray[1] = topLeftRadius;
        mRadiusArray[2] = mRadiusArray[3] = topRightRadius;
        mRadiusArray[4] = mRadiusArray[5] = bottomRightRadius;
        mRadiusArray[6] = mRadiusArray[7] = bottomLeftRadius;
    }

    public void setCornerRadius(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        initCornerRadius(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer confines the DST_OUT erase to this view's own pixels instead of
        // clearing what the parent drew beneath it.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        mPaint.setXfermode(mPorterDuffXfermode);
        // Because the fill is inverse, the painted region is everything outside the rounded
        // rectangle, and an opaque paint clears it fully.
        canvas.drawPath(initPath(), mPaint);
        canvas.restoreToCount(saveCount);
        // The paint goes back to normal mode after the layer is merged; the next onDraw sets the
        // xfermode again.
        mPaint.setXfermode(null);
    }
}
