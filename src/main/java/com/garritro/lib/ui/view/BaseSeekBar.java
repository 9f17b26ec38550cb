/*
 * An AppCompat SeekBar whose skinnable parts are read from attributes by a seek-bar helper at
 * construction. The helper reapplies them when applySkin switches between dark and light mode.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.garritro.lib.R;
import com.garritro.lib.ui.skin.SkinCompatSeekBarHelper;
import com.garritro.lib.ui.skin.SkinCompatSupportable;

public class BaseSeekBar extends AppCompatSeekBar implements SkinCompatSupportable {

    private SkinCompatSeekBarHelper mSkinCompatSeekBarHelper;

    public BaseSeekBar(Context context) {
        this(context, null);
    }

    public BaseSeekBar(Context context, AttributeSet attrs) {
        // The default style comes from this library's R.attr.seekBarStyle, not the platform
        // attribute.
        this(context, attrs, R.attr.seekBarStyle);
    }

    public BaseSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSkinCompatSeekBarHelper = new SkinCompatSeekBarHelper(this);
        mSkinCompatSeekBarHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin(boolean darkMode) {
        // Guards calls that arrive before the constructor assigns the helper.
        if (mSkinCompatSeekBarHelper != null) {
            mSkinCompatSeekBarHelper.applySkin(darkMode);
        }
    }
}
