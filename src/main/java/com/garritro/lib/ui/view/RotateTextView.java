/*
 * Draws a BaseTextView's text tilted ten degrees counterclockwise, by rotating the canvas about
 * the point one third across and one third down before normal drawing.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * 自定义旋转View
 */
public class RotateTextView extends BaseTextView {
    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-10, getMeasuredWidth()/3, getMeasuredHeight()/3);
        super.onDraw(canvas);
    }
}
