package com.garritro.lib.ui.skin;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Keeps the background resource a view declares (android:background, or setBackgroundResource)
 * and sets it again from the skin resources on applySkin, tinted with the colour given to
 * setTintDynamic.
 */
public class SkinCompatBackgroundHelper {

    private static final int[] ATTRS = {android.R.attr.background};

    private final View mView;

    private int mBackgroundResId = 0;

    private int mTintColorResId = 0;

    public SkinCompatBackgroundHelper(View view) {
        mView = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            mBackgroundResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Called after the view has set the resource itself; a tint set before is applied to it.
     */
    public void onSetBackgroundResource(int resId) {
        mBackgroundResId = resId;
        if (mTintColorResId != 0) {
            applySkin(false);
        }
    }

    /**
     * @param colorResId colour resource the background is tinted with, now and on every later
     *                   background
     */
    public void setTintDynamic(int colorResId) {
        mTintColorResId = colorResId;
        applySkin(false);
    }

    public void applySkin(boolean animation) {
        if (mBackgroundResId == 0) {
            return;
        }
        Drawable drawable = SkinCompatResources.getInstance().getDrawable(mView.getContext(), mBackgroundResId);
        if (drawable == null) {
            return;
        }
        if (mTintColorResId != 0) {
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, SkinCompatResources.getInstance().getColor(mTintColorResId));
        }
        // A nine-patch background brings its own padding; the view keeps the padding it has.
        int paddingLeft = mView.getPaddingLeft();
        int paddingTop = mView.getPaddingTop();
        int paddingRight = mView.getPaddingRight();
        int paddingBottom = mView.getPaddingBottom();
        ViewCompat.setBackground(mView, drawable);
        mView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
