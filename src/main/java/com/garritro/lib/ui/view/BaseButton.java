/*
 * Button that takes part in skin switching. Two helpers read the background and text attributes at
 * construction, are told about later background and text appearance changes, and are asked to
 * reapply through applySkin.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.garritro.lib.ui.skin.SkinCompatBackgroundHelper;
import com.garritro.lib.ui.skin.SkinCompatSupportable;
import com.garritro.lib.ui.skin.SkinCompatTextHelper;

public  class BaseButton extends AppCompatButton implements SkinCompatSupportable {

    private  SkinCompatBackgroundHelper mBackgroundTintHelper;

    private  SkinCompatTextHelper mTextHelper;

    public BaseButton(Context context) {
        this(context, null);
    }

    public BaseButton(Context context, AttributeSet attrs) {
        // Uses the AppCompat buttonStyle attribute as the default style, as a plain button would.
        this(context, attrs, R.attr.buttonStyle);
    }

    public BaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
        mTextHelper = SkinCompatTextHelper.create(this);
        mTextHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // The helpers are assigned only after the superclass constructor returns, so a setter call
        // made from inside it sees null, and this check skips the helper.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }
    @Override
    public void setTextAppearance(int resId) {
        // Routed through the two-argument version so the text helper is informed whichever
        // overload is called.
        setTextAppearance(getContext(), resId);
    }


    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (mTextHelper != null) {
            mTextHelper.onSetTextAppearance(context, resId);
        }
    }

    @Override
    public void applySkin(boolean resId) {

        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin(resId);
        }
        if (mTextHelper != null) {
            mTextHelper.applySkin(resId);
        }

    }
}
