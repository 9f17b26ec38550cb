package com.garritro.lib.ui.view;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;

/**
 * A button that only looks disabled: setEnabled(false) gives it the disabled state of its
 * background and text colours, yet it is still clicked, so its handler can tell the user why it
 * is off (the pay button asks for the agreement to be ticked).
 */
public class DisableClickableButton extends BaseButton {

    /**
     * False by default, so the drawable state built while the super constructor runs is enabled.
     */
    private boolean mLooksDisabled;

    public DisableClickableButton(Context context) {
        this(context, null);
    }

    public DisableClickableButton(Context context, AttributeSet attrs) {
        // Same default style as BaseButton.
        this(context, attrs, R.attr.buttonStyle);
    }

    public DisableClickableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // android:enabled="false" is taken the same way as setEnabled(false).
        if (!isEnabled()) {
            super.setEnabled(true);
            setEnabled(false);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        mLooksDisabled = !enabled;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace);
        if (!mLooksDisabled) {
            return state;
        }
        // The enabled state is left out; the array keeps its length, zero-filled at the end.
        int[] disabledState = new int[state.length];
        int count = 0;
        for (int s : state) {
            if (s != android.R.attr.state_enabled) {
                disabledState[count++] = s;
            }
        }
        return disabledState;
    }
}
