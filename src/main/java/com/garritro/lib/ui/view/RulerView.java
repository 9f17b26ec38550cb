/*
 * Draws a straight ruler of tick marks and numeric labels over a value range, either horizontal or
 * turned ninety degrees. Each label step of mSingleValue spans ten gaps of mItemGap pixels. The
 * view's length along the ruler is that span times the number of steps, plus mShowWidth, which
 * setShowWidth supplies. getOffset and getValue convert between a value and an offset over that
 * length, and mIsBigEndian reverses both the mapping and the labels so the largest value comes
 * first.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garritro.lib.R;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;

/**
 * 尺寸 视图
 *
 */
public class RulerView extends BaseView {
    private static final String TAG = "RulerView";

    private static final int BACKGROUND_COLOR = Color.argb(255, 255, 255, 255);
    private static final int ITEM_LONG_COLOR = Color.argb(255, 138, 138, 138);
    private static final int ITEM_MID_COLOR = Color.argb(255, 138, 138, 138);
    private static final int ITEM_SHORT_COLOR = Color.argb(255, 138, 138, 138);
    private static final int VALUE_COLOR = Color.argb(255, 0, 0, 0);

    private Context mContext = null;

    private int mMaxValue = 200;
    private int mMinValue = 10;
    private int mSingleValue = 1; // 单个单位短线刻度
    private float mCursor = 20;
    private float mShowWidth = 0;

    private Paint mLinePaint = null;
    private Paint mTextPaint = null;

    private boolean mIsHorizontal = true; // 是否横向

    private boolean mIsBigEndian = false; // 是否大头朝后

    private float mHeight = 60 + 45;
    private float mItemGap = 7; // 一个单位长度

    private float mSingleLength = 0;

    private float mItemLongHeight = 45 + 26; // 长线刻度高度
    private float mItemMiddleHeight = 26 + 11; // 中线刻度高度
    private float mItemShortHeight = 24; // 短线刻度高度

    private float mItemLongWidth = 2; // 长线刻度宽度
    private float mItemMiddleWidth = 1.5f; // 中线刻度宽度
    private float mItemShortWidth = 1; // 短线刻度宽度

    private float mValueMarginTop = 10;
    private float mValueTextSize = 20;

    private String mTag = null;

    public RulerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, null, 0);
        init(context, attrs, defStyle);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyle, String tag) {
        super(context, null, 0);
        // The tag is stored before init runs, because init reads it when choosing the value range.
        mTag = tag;
        init(context, attrs, defStyle);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context) {
        this(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;

        // Every size is read with getDimension, so XML values arrive in pixels, while the field
        // initializers act as raw pixel defaults.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs,
                R.styleable.RulerView, defStyle, 0);
        // 详细设置
        mHeight = typedArray.getDimension(
                R.styleable.RulerView_ruler_height, mHeight);
        mItemGap = typedArray.getDimension(
                R.styleable.RulerView_ruler_item_gap, mItemGap);
        mItemLongHeight = typedArray.getDimension(
                R.styleable.RulerView_ruler_item_long_height, mItemLongHeight);
        mItemMiddleHeight = typedArray.getDimension(
                R.styleable.RulerView_ruler_item_mid_height, mItemMiddleHeight);
        mItemShortHeight = typedArray.getDimension(
                R.styleable.RulerView_ruler_item_short_height, mItemShortHeight);
        mItemLongWidth = typedArray.getDimension(
                R.styleable.RulerView_ruler_item_long_width, mItemLongWidth);
        mItemMiddleWidth = typedArray.getDimension(
                R.styleable.RulerView_ruler_item_mid_width, mItemMiddleWidth);
        mItemShortWidth = typedArray.getDimension(
                R.styleable.RulerView_ruler_item_short_width, mItemShortWidth);
        mValueMarginTop = typedArray.getDimension(
                R.styleable.RulerView_ruler_value_margin_top, mValueMarginTop);
        mValueTextSize = typedArray.getDimension(
                R.styleable.RulerView_ruler_value_text_size, mValueTextSize);
        mMaxValue = typedArray.getInt(R.styleable.RulerView_ruler_value_max,
                mMaxValue);
        mMinValue = typedArray.getInt(R.styleable.RulerView_ruler_value_min,
                mMinValue);

        // When a tag is given and ProfileUtil.isPregnant returns true, the XML range is replaced:
        // 50 to 180 for the tag "head", and 30 to 180 for any other tag.
        if (!TextUtils.isEmpty(mTag) && ProfileUtil.isPregnant(mContext)) {
            if ("head".equals(mTag)) {
                mMinValue = 50;
                mMaxValue = 180;
            } else {
                mMinValue = 30;
                mMaxValue = 180;
            }
        }

        mSingleValue = typedArray.getInt(
                R.styleable.RulerView_ruler_single_value, mSingleValue);
        mCursor = typedArray.getDimension(
                R.styleable.RulerView_ruler_value_cursor, mCursor);
        typedArray.recycle();

        // Ten gaps make one labelled step, matching onDraw's four short ticks, middle tick, four
        // short ticks and long tick; with the default gap of 7 px, a step is 70 px.
        mSingleLength = 10 * mItemGap;

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(VALUE_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mValueTextSize);
    }

    /**
     * Maps a value linearly onto the scrollable length, which is getFullPx minus mShowWidth.
     * Example: min 10, max 200, step 1 and gap 7 give 190 steps of 70 px, so 13300 px. Value 48
     * then maps to 13300 * 38 / 190 = 2660. With mIsBigEndian it is measured from max instead,
     * giving 13300 * 152 / 190 = 10640.
     */
    public float getOffset(float value) {
        if (mIsBigEndian)
            return (getFullPx() - mShowWidth) * (mMaxValue - value)
                    / (mMaxValue - mMinValue);
        else
            return (getFullPx() - mShowWidth) * (value - mMinValue)
                    / (mMaxValue - mMinValue);
    }

    /**
     * Inverse of getOffset, so in that example offset 2660 gives 48 again. The result is clamped
     * to the range, so offsets past either end return the end value.
     */
    public float getValue(float offset) {
        float value;
        if (mIsBigEndian)
            value = (float) (mMaxValue - offset * (mMaxValue - mMinValue)
                    / (getFullPx() - mShowWidth));
        else
            value = (float) (mMinValue + offset * (mMaxValue - mMinValue)
                    / (getFullPx() - mShowWidth));
        if (value <= mMinValue)
            value = mMinValue;
        else if (value >= mMaxValue)
            value = mMaxValue;

        return value;
    }

    public void setIsHorizontal(boolean isHorizontal) {
        mIsHorizontal = isHorizontal;
    }

    public void setIsBigEndian(boolean isBigEndian) {
        mIsBigEndian = isBigEndian;
    }

    public void setValueCursor(int valueCursor) {
        mCursor = valueCursor;
    }

    public void setShowWidth(int showWidth) {
        mShowWidth = showWidth;
    }

    /**
     * The parent's measure spec is replaced: the size always comes from the ruler's full length
     * and mHeight, swapped when the ruler is vertical.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = (int) getFullWidth();
        int height = (int) getFullHeight();
        LogUtil.i(TAG, "onMeasure width[" + width + "] height[" + height
                + "]");
        setMeasuredDimension(width, height);
    }

    /**
     * The step count uses integer division, so a range not divisible by mSingleValue drops the
     * remainder; for example, a range of 190 with step 4 gives 47 steps. A zero step returns 0
     * rather than dividing by zero.
     */
    private float getFullPx() {
        if (mSingleValue == 0)
            return 0;
        else
            return mShowWidth
                    + ((mMaxValue - mMinValue) / mSingleValue) * mSingleLength;
    }

    private float getFullWidth() {
        if (mIsHorizontal) {
            return getFullPx();
        } else {
            return mHeight;
        }
    }

    private float getFullHeight() {
        if (mIsHorizontal) {
            return mHeight;
        } else {
            return getFullPx();
        }
    }

    /**
     * One stroke paint serves every tick, so its width and color are set again before each line.
     */
    private void drawLine(Canvas canvas, float startX, float startY,
                          float stopX, float stopY, int color, float width) {
        mLinePaint.setStrokeWidth(width);
        mLinePaint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, mLinePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 背景
        canvas.drawColor(BACKGROUND_COLOR);

        // With a zero step only the background is drawn, which matches the zero length getFullPx
        // reports.
        if (mSingleValue == 0)
            return;

        // For a vertical ruler, the canvas is shifted right by mHeight and rotated 90 degrees
        // clockwise. The horizontal drawing below then runs downward, with ticks starting at the
        // right edge and reaching left.
        if (!mIsHorizontal) {
            canvas.translate(mHeight, 0);
            canvas.rotate(90);
        }

        int count = (mMaxValue - mMinValue) / mSingleValue;
        // Ticks begin at mCursor, so the first long tick, which is the first label position, is
        // inset from the start by the cursor distance.
        float startX = mCursor;

        // 长刻度
        drawLine(canvas, startX, 0, startX, mItemLongHeight, ITEM_LONG_COLOR, mItemLongWidth);
        startX += mItemGap;

        // Each pass lays out one step's ten gaps, ending on a long tick. Step boundaries therefore
        // fall at mCursor + i * mSingleLength, the same positions the labels use.
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < 4; j++) { // 四条短刻度
                drawLine(canvas, startX, 0, startX, mItemShortHeight, ITEM_SHORT_COLOR, mItemShortWidth);
                startX += mItemGap;
            }
            drawLine(canvas, startX, 0, startX, mItemMiddleHeight, ITEM_MID_COLOR, mItemMiddleWidth);
            startX += mItemGap;

            for (int j = 0; j < 4; j++) { // 四条短刻度
                drawLine(canvas, startX, 0, startX, mItemShortHeight, ITEM_SHORT_COLOR, mItemShortWidth);
                startX += mItemGap;
            }
            drawLine(canvas, startX, 0, startX, mItemLongHeight, ITEM_LONG_COLOR, mItemLongWidth);
            startX += mItemGap;
        }

        // 底线
        drawLine(canvas, 0, 0, getFullWidth(), 0, ITEM_SHORT_COLOR, 1);

        // 值
        float startTextX = mCursor;
        // There are count + 1 labels, one per long tick including the first. Each is centered on
        // its tick, with the baseline placed below the long tick by the margin plus half the text
        // size. Big-endian labels count down from mMaxValue.
        for (int i = 0; i <= count; i++) {
            if (mIsBigEndian)
                canvas.drawText("" + (mMaxValue - mSingleValue * i), startTextX, mItemLongHeight + mValueMarginTop + mValueTextSize / 2, mTextPaint);
            else
                canvas.drawText("" + (mMinValue + mSingleValue * i), startTextX, mItemLongHeight + mValueMarginTop + mValueTextSize / 2, mTextPaint);
            startTextX += mSingleLength;
        }
    }
}
