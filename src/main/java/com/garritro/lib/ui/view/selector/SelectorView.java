package com.garritro.lib.ui.view.selector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text labels: wheelSize rows show, the middle one is the selection. Dragging turns
 * the wheel; on release it settles on a row and reports it. With cycling on, the first label
 * follows the last.
 */
public class SelectorView extends View {

    public static class CycleWheelViewException extends Exception {
        public CycleWheelViewException(String detailMessage) {
            super(detailMessage);
        }
    }

    public interface WheelItemSelectedListener {
        void onItemSelected(int position, String label);
    }

    private List<String> mLabels = new ArrayList<>();

    private int mWheelSize = 5;

    private boolean mCycleEnable;

    private int mSelection;

    private float mAlphaGradual = 0.7f;

    private int mDividerColor = Color.BLACK;

    private int mDividerHeight = 1;

    private int mSolidColor = Color.WHITE;

    private int mSelectedSolidColor = Color.WHITE;

    private int mLabelColor = Color.GRAY;

    private int mLabelSelectColor = Color.BLACK;

    private WheelItemSelectedListener mListener;

    private final int mItemHeight;

    /**
     * How far the finger has turned the wheel from the selection, in px (positive: upwards).
     */
    private float mDragOffset;

    private float mLastY;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SelectorView(Context context) {
        this(context, null);
    }

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    public void setLabels(List<String> labels) {
        mLabels = labels;
        invalidate();
    }

    /**
     * @param wheelSize rows shown: odd, at least 3
     */
    public void setWheelSize(int wheelSize) throws CycleWheelViewException {
        if (wheelSize < 3 || wheelSize % 2 != 1) {
            throw new CycleWheelViewException("Wheel Size Error , Must Be 3,5,7,9...");
        }
        mWheelSize = wheelSize;
        requestLayout();
    }

    public void setCycleEnable(boolean cycleEnable) {
        mCycleEnable = cycleEnable;
        invalidate();
    }

    /**
     * The selection is reported once the current message queue has run, so a listener set right
     * after hears it too.
     */
    public void setSelection(int selection) {
        mSelection = selection;
        mDragOffset = 0;
        invalidate();
        post(new Runnable() {
            @Override
            public void run() {
                notifySelected();
            }
        });
    }

    /**
     * @param alphaGradual the alpha of a label one row from the middle; each further row is
     *                     multiplied by it again
     */
    public void setAlphaGradual(float alphaGradual) {
        mAlphaGradual = alphaGradual;
        invalidate();
    }

    public void setDivider(int dividerColor, int dividerHeight) {
        mDividerColor = dividerColor;
        mDividerHeight = dividerHeight;
        invalidate();
    }

    /**
     * @param unselectedSolidColor background of the wheel
     * @param selectedSolidColor   background of the middle row
     */
    public void setSolid(int unselectedSolidColor, int selectedSolidColor) {
        mSolidColor = unselectedSolidColor;
        mSelectedSolidColor = selectedSolidColor;
        invalidate();
    }

    public void setLabelColor(int labelColor) {
        mLabelColor = labelColor;
        invalidate();
    }

    public void setLabelSelectColor(int labelSelectColor) {
        mLabelSelectColor = labelSelectColor;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(mItemHeight * mWheelSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /**
     * The label index at a row's distance from the selection, or -1 where a wheel that does not
     * cycle has no label.
     */
    private int getIndex(int distance) {
        int count = mLabels.size();
        int index = mSelection + distance;
        if (mCycleEnable) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawColor(mSolidColor);
        mPaint.setColor(mSelectedSolidColor);
        canvas.drawRect(0, centerY - half, width, centerY + half, mPaint);
        mPaint.setColor(mDividerColor);
        canvas.drawRect(0, centerY - half - mDividerHeight, width, centerY - half, mPaint);
        canvas.drawRect(0, centerY + half, width, centerY + half + mDividerHeight, mPaint);
        if (mLabels.isEmpty()) {
            return;
        }
        int rows = mWheelSize / 2 + 1;
        for (int distance = -rows; distance <= rows; distance++) {
            int index = getIndex(distance);
            if (index < 0) {
                continue;
            }
            float rowCenter = centerY + distance * mItemHeight - mDragOffset;
            float rowsAway = Math.abs(rowCenter - centerY) / mItemHeight;
            mPaint.setColor(rowsAway < 0.5f ? mLabelSelectColor : mLabelColor);
            mPaint.setAlpha((int) (255 * Math.pow(mAlphaGradual, rowsAway)));
            canvas.drawText(mLabels.get(index), width / 2f,
                    rowCenter - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLabels.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffset += mLastY - event.getY();
                mLastY = event.getY();
                // Whole rows passed move the selection.
                int rows = (int) (mDragOffset / mItemHeight);
                if (!mCycleEnable) {
                    rows = Math.max(-mSelection, Math.min(mLabels.size() - 1 - mSelection, rows));
                }
                if (rows != 0) {
                    mSelection = getIndex(rows);
                    mDragOffset -= rows * mItemHeight;
                }
                if (!mCycleEnable) {
                    // A wheel that does not cycle stops half a row past its ends.
                    if (mSelection == 0) {
                        mDragOffset = Math.max(mDragOffset, -mItemHeight / 2f);
                    }
                    if (mSelection == mLabels.size() - 1) {
                        mDragOffset = Math.min(mDragOffset, mItemHeight / 2f);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on the row nearest the middle.
                if (Math.abs(mDragOffset) >= mItemHeight / 2f) {
                    int step = mDragOffset > 0 ? 1 : -1;
                    int index = getIndex(step);
                    if (index >= 0) {
                        mSelection = index;
                    }
                }
                mDragOffset = 0;
                invalidate();
                notifySelected();
                return true;
            default:
                return true;
        }
    }

    private void notifySelected() {
        if (mListener != null && mSelection >= 0 && mSelection < mLabels.size()) {
            mListener.onItemSelected(mSelection, mLabels.get(mSelection));
        }
    }
}
