/*
 * A RelativeLayout whose background follows the app skin. A helper reads the background attributes
 * at construction and is told of each later background resource change. It reapplies the
 * background on applySkin for dark or light mode, or on setTintDynamic for a runtime color.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garritro.lib.ui.skin.SkinCompatBackgroundHelper;
import com.garritro.lib.ui.skin.SkinCompatSupportable;

public class BaseRelativeLayout extends RelativeLayout implements SkinCompatSupportable {

	private SkinCompatBackgroundHelper mBackgroundTintHelper;

	public BaseRelativeLayout(Context context) {
		this(context, null);
	}
	
	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
		mBackgroundTintHelper.loadFromAttributes(attrs, defStyle);
	}

	@Override
	public void setBackgroundResource(int resId) {
		super.setBackgroundResource(resId);
		// The helper is null for any call that arrives before the constructor assigns it, so such
		// a call only sets the background.
		if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
	}

	@Override
	public void applySkin(boolean darkMode) {
		if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin(darkMode);
        }
	}

	/**
	 * 动态设置颜色
	 */
	public void setTintDynamic(final int color){
		if (null != mBackgroundTintHelper) {
			mBackgroundTintHelper.setTintDynamic(color);
		}
	}

}
