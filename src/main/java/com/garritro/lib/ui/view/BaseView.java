/*
 * A View whose background follows skin changes: the constructor creates a
 * SkinCompatBackgroundHelper bound to this view and lets it read the background attributes, later
 * setBackgroundResource calls are passed on to it, and applySkin forwards a skin refresh to it.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garritro.lib.ui.skin.SkinCompatBackgroundHelper;
import com.garritro.lib.ui.skin.SkinCompatSupportable;

/**
 * 类描述：BaseView
 * 修改描述：1.适应皮肤配置
 */
public class BaseView extends View implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // The helper is only assigned after super returns, so this check covers calls made while
        // the superclass is still being constructed.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resid);
        }
    }

    /**
     * 从新应用皮肤资源
     */
    @Override
    public void applySkin(boolean skinRefreshed) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin(skinRefreshed);
        }
    }

}
