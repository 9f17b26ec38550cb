/*
 * A list that measures itself tall enough to show every item at once.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 功 能：能完全展示所有条目
 */

public class CompleteListView extends BaseListView {

    public CompleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompleteListView(Context context) {
        super(context);
    }

    public CompleteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST with the largest size the spec's size bits can hold places no limit on the
        // height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
