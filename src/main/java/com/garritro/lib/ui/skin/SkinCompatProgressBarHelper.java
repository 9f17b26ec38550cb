package com.garritro.lib.ui.skin;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Keeps the progress and indeterminate drawable resources a progress bar (or rating bar)
 * declares and sets them again from the skin resources on applySkin.
 */
public class SkinCompatProgressBarHelper {

    /**
     * Sorted by attribute id, as obtainStyledAttributes needs.
     */
    private static final int[] ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    protected final ProgressBar mView;

    private int mIndeterminateDrawableResId = 0;

    private int mProgressDrawableResId = 0;

    public SkinCompatProgressBarHelper(ProgressBar view) {
        mView = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            mIndeterminateDrawableResId = a.getResourceId(0, 0);
            mProgressDrawableResId = a.getResourceId(1, 0);
        } finally {
            a.recycle();
        }
    }

    public void applySkin(boolean animation) {
        // The tiled setters repeat bitmap layers (rating stars) as the inflated bar does; they
        // exist from API 21.
        boolean tiled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (mIndeterminateDrawableResId != 0) {
            Drawable drawable = SkinCompatResources.getInstance().getDrawable(mView.getContext(), mIndeterminateDrawableResId);
            if (tiled) {
                mView.setIndeterminateDrawableTiled(drawable);
            } else {
                mView.setIndeterminateDrawable(drawable);
            }
        }
        if (mProgressDrawableResId != 0) {
            Drawable drawable = SkinCompatResources.getInstance().getDrawable(mView.getContext(), mProgressDrawableResId);
            if (tiled) {
                mView.setProgressDrawableTiled(drawable);
            } else {
                mView.setProgressDrawable(drawable);
            }
        }
    }
}
