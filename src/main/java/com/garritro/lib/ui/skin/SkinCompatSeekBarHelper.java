/*
 * Lets a seek bar's thumb follow the skin as well as the drawables the progress bar helper keeps:
 * loadFromAttributes fills the parent's two ids and then the thumb id from the same attrs and
 * defStyleAttr, and applySkin sets the parent's drawables before the thumb.
 */
package com.garritro.lib.ui.skin;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The progress bar helper plus the seek bar's thumb.
 */
public class SkinCompatSeekBarHelper extends SkinCompatProgressBarHelper {

    /**
     * Read in a call of its own because the parent's attribute array is private to it; index 0
     * here is the thumb.
     */
    private static final int[] ATTRS = {android.R.attr.thumb};

    private int mThumbResId = 0;

    public SkinCompatSeekBarHelper(SeekBar view) {
        super(view);
    }

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, defStyleAttr);
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            mThumbResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void applySkin(boolean animation) {
        super.applySkin(animation);
        // An id of 0 means no thumb resource was found, and the inflated thumb stays as it is.
        if (mThumbResId != 0) {
            ((SeekBar) mView).setThumb(SkinCompatResources.getInstance().getDrawable(mView.getContext(), mThumbResId));
        }
    }
}
