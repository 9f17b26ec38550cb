/*
 * Remembers which colour resources give a text view its text and hint colours, so they can be
 * looked up again when the skin changes. loadFromAttributes reads the text appearance first and
 * the view's own attributes after it, so colours set on the view overwrite those from the
 * appearance. onSetTextAppearance reads a later appearance and applies it at once. applySkin
 * resolves each stored id in the view's context through SkinCompatResources, and leaves a colour
 * alone while its id is 0.
 */
package com.garritro.lib.ui.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Keeps the text and hint colour resources a text view declares, directly or through its text
 * appearance, and sets them again from the skin resources on applySkin.
 */
public class SkinCompatTextHelper {

    /**
     * Sorted by attribute id, as obtainStyledAttributes needs.
     */
    private static final int[] ATTRS = {android.R.attr.textAppearance, android.R.attr.textColor,
            android.R.attr.textColorHint};

    /**
     * Looked up inside the appearance style: index 0 is the text colour, 1 the hint colour.
     */
    private static final int[] APPEARANCE_ATTRS = {android.R.attr.textColor, android.R.attr.textColorHint};

    private final TextView mView;

    private int mTextColorResId = 0;

    private int mTextColorHintResId = 0;

    private SkinCompatTextHelper(TextView view) {
        mView = view;
    }

    public static SkinCompatTextHelper create(TextView view) {
        return new SkinCompatTextHelper(view);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = mView.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            // Index 0 is textAppearance; 0 here means the view names none.
            int appearanceId = a.getResourceId(0, 0);
            if (appearanceId != 0) {
                readTextAppearance(context, appearanceId);
            }
            // Colours on the view win over the appearance; a literal colour has no resource to
            // follow.
            if (a.hasValue(1)) {
                // A colour literal has a value but no resource, so this stores 0, which also drops
                // an id taken from the appearance; that colour is then never reset by applySkin.
                mTextColorResId = a.getResourceId(1, 0);
            }
            if (a.hasValue(2)) {
                mTextColorHintResId = a.getResourceId(2, 0);
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Only colours the new appearance defines replace the stored ids, and the result is applied at
     * once without animation.
     */
    public void onSetTextAppearance(Context context, int resId) {
        readTextAppearance(context, resId);
        applySkin(false);
    }

    private void readTextAppearance(Context context, int resId) {
        TypedArray a = context.obtainStyledAttributes(resId, APPEARANCE_ATTRS);
        try {
            // hasValue keeps an appearance without a colour from clearing an id already stored.
            if (a.hasValue(0)) {
                mTextColorResId = a.getResourceId(0, 0);
            }
            if (a.hasValue(1)) {
                mTextColorHintResId = a.getResourceId(1, 0);
            }
        } finally {
            a.recycle();
        }
    }

    public void applySkin(boolean animation) {
        // A selector resource comes back as a whole ColorStateList, so its pressed and disabled
        // colours follow the skin too.
        if (mTextColorResId != 0) {
            mView.setTextColor(SkinCompatResources.getInstance().getColorStateList(mView.getContext(), mTextColorResId));
        }
        if (mTextColorHintResId != 0) {
            mView.setHintTextColor(SkinCompatResources.getInstance().getColorStateList(mView.getContext(), mTextColorHintResId));
        }
    }
}
