/*
 * Base linear layout for headers placed above the tab pager. It ignores the height offered by its
 * parent and measures to its full content height, which the holder fragment then uses to position
 * the pager.
 */
package com.garritro.lib.ui.fragment.scrolltabholder;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.garritro.lib.ui.view.BaseLinearLayout;

/**
 * DiscoverScrollView的headerView的基类
 */
public class BaseHolderTabHeaderLayout extends BaseLinearLayout {

	@SuppressWarnings("unused")
    private static final String TAG = "BaseHolderTabHeaderLayout";
	
	public BaseHolderTabHeaderLayout(Context context) {
		super(context);
	}
	
	public BaseHolderTabHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BaseHolderTabHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A zero spec means UNSPECIFIED mode, so the height is never capped by the scroll view.
		super.onMeasure(widthMeasureSpec, 0);
	}
}
