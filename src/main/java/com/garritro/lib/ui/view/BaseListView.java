/*
 * A ListView that hands its background to a SkinCompatBackgroundHelper built after the super
 * constructor with the same attrs and defStyle. The helper is then told of each
 * setBackgroundResource and each skin change, and each forward is skipped while it is still null.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.garritro.lib.ui.skin.SkinCompatBackgroundHelper;
import com.garritro.lib.ui.skin.SkinCompatSupportable;

/**
 * ListView whose background follows the current skin.
 */
public class BaseListView extends ListView implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public BaseListView(Context context) {
        this(context, null);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        // The platform's list view style attribute, so an inflated list keeps a plain ListView's
        // defaults, and the helper reads that same style.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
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
}
