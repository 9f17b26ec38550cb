/*
 * Image view whose measured height follows the drawable's aspect ratio at the width it is given.
 */
package com.garritro.babyhealth.biz.photo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.garritro.lib.ui.view.BaseImageView;

/**
 * Custom view to display image with height accroding to image ratio
 *
 */
public class ResizableImageView extends BaseImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Uses the spec size whatever the mode. Example: a width of 300 with a 400×200
            // drawable gives ceil(300 × 200 / 400) = 150. Without a drawable, normal measuring
            // applies.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
