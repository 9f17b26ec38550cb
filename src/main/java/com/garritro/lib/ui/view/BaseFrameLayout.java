/*
 * A FrameLayout that hands its background to a SkinCompatBackgroundHelper. The helper is built
 * after the super constructor and reads the same attrs and defStyle, and it is told of every later
 * setBackgroundResource call. applySkin and setTintDynamic only pass their calls on to it. Each
 * forward is skipped while the helper is still null.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garritro.lib.ui.skin.SkinCompatBackgroundHelper;
import com.garritro.lib.ui.skin.SkinCompatSupportable;

/**
 * FrameLayout whose background follows the current skin.
 */
public class BaseFrameLayout extends FrameLayout implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        // The same defStyle as the super call, so the helper sees the style the layout itself was
        // built with.
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyle);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // The helper is still null while the super constructor runs.
        if (mBackgroundTintHelper != null) {
            // Called after the super call, so the helper hears of a resource that is already on
            // the view.
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin(boolean animation) {
        // The helper is null only until the constructor's own lines have run.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin(animation);
        }
    }

    /**
     * 动态设置颜色
     */
    public void setTintDynamic(final int color) {
        // Only hands the colour to the helper; the view keeps no state of its own for it.
        if (null != mBackgroundTintHelper) {
            mBackgroundTintHelper.setTintDynamic(color);
        }
    }
}
