/*
 * Draws a vertical bar of 27 labels, 热 followed by A to Z, in equal slots, and turns touches on it
 * into letter selections. dispatchTouchEvent maps the touch height to a slot. On each change of
 * slot while pressed, it calls the OnLetterChangedListener, highlights the label and shows the
 * letter in the optional overlay view. Lifting the finger clears the highlight and hides the
 * overlay. mShowBg and mChoose are written by the touch handling and read by onDraw on each
 * redraw.
 */
package com.garritro.biz.registerlogin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.ui.view.BaseView;

/**
 * 国家地区侧边字母栏选择器
 */
public class SideLetterView extends BaseView {

    private static final String[] LETTERS = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"}; // 首项及26个字母
    private OnLetterChangedListener mOnLetterChangedListener; // 触摸事件
    /**
     * Index into LETTERS of the highlighted label, or -1 when none is.
     */
    private int mChoose = -1; // 选中
    private Paint mPain = new Paint();
    private TextView mOverLay;
    /**
     * When true, onDraw fills the whole view with the bar background color.
     */
    private boolean mShowBg = false;
    private boolean mIsChangeChoosedTextColor = true;

    public SideLetterView(Context context) {
        super(context);
    }

    public SideLetterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SideLetterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowBg) {
            canvas.drawColor(getResources().getColor(R.color.slide_letter_bg));
        }
        int height = getHeight();
        int width = getWidth();
        // Integer slot height: a 540-pixel view gives 20-pixel slots, and any remainder is left
        // empty at the bottom.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPain.setTextSize(getResources().getDimension(R.dimen.side_letter_view_letter_size));
            mPain.setColor(getResources().getColor(R.color.slide_letter_text));
            mPain.setAntiAlias(true);
            // The chosen label is drawn black only while mIsChangeChoosedTextColor is true.
            if (mIsChangeChoosedTextColor && i == mChoose) {
                mPain.setColor(getResources().getColor(R.color.black));
            }
            // Centers the label horizontally and puts its baseline at the bottom of its slot; with
            // 20-pixel slots, A (index 1) sits on y = 40.
            float xPos = width / 2 - mPain.measureText(LETTERS[i]) / 2;
            float yPos = singleHeight * i + singleHeight;

            canvas.drawText(LETTERS[i], xPos, yPos, mPain);
            // The paint is reset after each label, so size, color and anti-aliasing are set again
            // at the top of the loop.
            mPain.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = mChoose;
        final OnLetterChangedListener listener = mOnLetterChangedListener;
        // Proportional mapping of the touch height to a slot: on a 540-pixel view, y = 110 gives
        // 110 / 540 * 27 = 5.5, truncated to 5, which is E. Truncation toward zero maps a touch
        // slightly above the top to 0. A touch below the bottom gives 27 or more and is ignored by
        // the range checks.
        final int c = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mShowBg = true;

                // The listener fires only when the slot changes and a listener is set; without a
                // listener nothing is highlighted either.
                if (oldChoose != c) {
                    if (listener != null) {
                        if (c >= 0 && c < LETTERS.length) {
                            listener.onLetterChanged(LETTERS[c]);
                            mChoose = c;
                            invalidate();
                            if (mOverLay != null) {
                                mOverLay.setVisibility(VISIBLE);
                                mOverLay.setText(LETTERS[c]);
                            }
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c) {
                    if (listener != null) {
                        if (c >= 0 && c < LETTERS.length) {
                            listener.onLetterChanged(LETTERS[c]);
                            mChoose = c;
                            invalidate();
                            if (mOverLay != null) {
                                mOverLay.setVisibility(VISIBLE);
                                mOverLay.setText(LETTERS[c]);
                            }
                        }
                    }
                }

                break;
            // The background is cleared only when mIsChangeChoosedTextColor is true; otherwise it
            // stays shown after the touch ends.
            case MotionEvent.ACTION_UP:
                if (mIsChangeChoosedTextColor) {
                    mShowBg = false;
                }
                mChoose = -1;
                invalidate();
                if (mOverLay != null) {
                    mOverLay.setVisibility(GONE);
                }

                break;
        }
        // Returns true for every event without calling super, so onTouchEvent is not called from
        // here and the whole gesture stays with this view.
        return true;
    }

    public void setOverlay(TextView overlay) {
        mOverLay = overlay;
    }

    /**
     * 向外公开的方法
     *
     * @param showBg
     */
    public void setShowBg(boolean showBg) {
        // Read by onDraw on the next redraw; a touch down sets it to true again.
        this.mShowBg = showBg;
    }

    /**
     * 改变选中字体颜色
     *
     * @param isChangeChoosedTextColor 是否改变
     */
    public void setIsChangeChoosedTextColor(boolean isChangeChoosedTextColor) {
        // Also controls whether lifting the finger clears the background.
        this.mIsChangeChoosedTextColor = isChangeChoosedTextColor;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.mOnLetterChangedListener = onLetterChangedListener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String s);
    }
}
