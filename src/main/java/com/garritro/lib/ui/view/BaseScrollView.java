/*
 * A ScrollView whose background follows the app skin, using the same helper pattern as the
 * skinnable RelativeLayout. Attributes are read at construction, background resource changes are
 * forwarded, and the tint is reapplied on applySkin or setTintDynamic.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.garritro.lib.ui.skin.SkinCompatBackgroundHelper;
import com.garritro.lib.ui.skin.SkinCompatSupportable;

public class BaseScrollView extends ScrollView implements SkinCompatSupportable {

	private SkinCompatBackgroundHelper mBackgroundTintHelper;

	public BaseScrollView(Context context) {
		// Passes 0 as the style, unlike the two-argument constructor, which uses the platform
		// scrollViewStyle.
		this(context, null,0);
	}
	
	public BaseScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.scrollViewStyle);
	}
	
	public BaseScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
		mBackgroundTintHelper.loadFromAttributes(attrs, defStyle);
	}

	@Override
	public void setBackgroundResource(int resId) {
		super.setBackgroundResource(resId);
		// Null only for calls made before the constructor assigns the helper.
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
