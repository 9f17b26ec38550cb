/*
 * A grid that always measures tall enough for all its rows, and that can report touches landing on
 * no item as unhandled.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;

/**
 * 功 能：添加了设置是否是屏蔽无效Position按钮点击事件的方法
 * 类描述：CompleteGridView
 */

public class CompleteGridView extends BaseGridView {

    private boolean mIsOmitInvalidPositionClilkEvent = true;

    public CompleteGridView(Context context) {
        super(context);
    }

    public CompleteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompleteGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否省略非可见Position点击事件
     *
     * @param isOmit true 时点击无效位置不消费事件
     */
    public void setIsOmitInvalidPositionClilkEvent(boolean isOmit) {
        mIsOmitInvalidPositionClilkEvent = isOmit;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a spec hold the mode, so this is the largest size the spec can hold;
        // with AT_MOST, the grid takes the full height of its content instead of scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event still reaches super, so the grid's touch state stays updated, but returning
        // false marks it as unconsumed; for a down, the rest of the gesture is then not sent here.
        if (mIsOmitInvalidPositionClilkEvent && pointToPosition((int) event.getX(), (int) event.getY()) == AdapterView.INVALID_POSITION) {
            super.onTouchEvent(event);
            return false;
        }

        return super.onTouchEvent(event);
    }
}
