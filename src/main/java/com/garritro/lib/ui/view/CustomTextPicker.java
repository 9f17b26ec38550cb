package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A number picker that shows a text for each value: setContent gives one text per value from the
 * minimum to the maximum, and getSelectContent returns the text of the value picked.
 */
public class CustomTextPicker extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(CustomTextPicker picker, int oldVal, int newVal);
    }

    public CustomTextPicker(Context context) {
        super(context);
    }

    public CustomTextPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setContent(String[] content) {
        setDisplayedValues(content);
    }

    public String getSelectContent() {
        return getDisplayedValues()[getValue() - getMinValue()];
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(CustomTextPicker.this, oldVal, newVal);
            }
        });
    }
}
