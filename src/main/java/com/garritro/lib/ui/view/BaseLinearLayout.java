/*
 * A LinearLayout that hands its background to a SkinCompatBackgroundHelper built after the super
 * constructor with the same attrs and defStyle. The helper is then told of each
 * setBackgroundResource and each skin change, and the colour given to setTintDynamic is passed on
 * as well. Each forward is skipped while the helper is still null.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garritro.lib.ui.skin.SkinCompatBackgroundHelper;
import com.garritro.lib.ui.skin.SkinCompatSupportable;

/**
 * LinearLayout whose background follows the current skin.
 */
public class BaseLinearLayout extends LinearLayout implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        // The same defStyle as the super call, so the helper sees the style the layout was built
        // with.
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyle);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // The helper is still null while the super constructor runs.
        if (mBackgroundTintHelper != null) {
            // Runs after the super call, so the view already shows the resource the helper
            // records.
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin(boolean animation) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin(animation);
        }
    }

    /**
     * 动态设置颜色
     */
    public void setTintDynamic(final int color) {
        if (null != mBackgroundTintHelper) {
            // Only hands the colour to the helper; the layout keeps no state of its own for it.
            mBackgroundTintHelper.setTintDynamic(color);
        }
    }
}
