/*
 * A clickable text span with its own colour and an optional underline. It reports each click to
 * the GrowingIO VdsAgent, then forwards the click to an OnClickListener.
 */
package com.garritro.lib.comment.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CustomClickableSpan extends ClickableSpan {

    public interface OnClickListener {
        @Instrumented
        public void onClick(View view);
    }

    private OnClickListener listener;
    private int textColor = 0;
    /**
     * Stays at NO_VALUE (-1) unless the tag constructor sets it, so -1 cannot serve as a real tag.
     */
    private int tagValue = NO_VALUE;
    private boolean underlined = false;

    private static final int NO_VALUE = -1;

    public CustomClickableSpan(int textColor){
        this.textColor = textColor;
    }

    public CustomClickableSpan(int textColor, OnClickListener listener){
        this(textColor);
        this.listener = listener;
    }

    public CustomClickableSpan(int textColor, int tagValue, OnClickListener listener){
        this(textColor, listener);
        this.tagValue = tagValue;
    }

    public CustomClickableSpan(int textColor, OnClickListener listener, boolean underlined){
        this(textColor, listener);
        this.underlined = underlined;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A textColor of 0 falls back to the paint's link colour, so 0 cannot be used as an actual
        // colour.
        ds.setColor(textColor==0?ds.linkColor:textColor);
        ds.setUnderlineText(underlined);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Without a listener, a click only reaches analytics. Otherwise a set tagValue, such as 3,
        // is stored as the view's tag before the listener runs, so the listener can read it from
        // getTag().
        if(listener != null) {
            if (tagValue != NO_VALUE) {
                view.setTag(tagValue);
            }
            listener.onClick(view);
        }
    }
}
