/*
 * Wraps a click callback so that clicks which ButtonClickUtil.isFastDoubleClick reports as fast
 * repeats are swallowed. A click reaches onClickWithoutDoubleCheck only when a listener is set.
 */
package com.garritro.lib.util;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 带检查是否双击事件的click
 */
public class WithoutDoubleClickCheckListener implements View.OnClickListener {
    private OnClickListener mListener;

    public WithoutDoubleClickCheckListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // This runs before the double-click check, so swallowed clicks are still passed to
        // VdsAgent.
        VdsAgent.onClick(this, v);
        if (mListener != null && !ButtonClickUtil.isFastDoubleClick(v)) {
            mListener.onClickWithoutDoubleCheck(v);
        }
    }

    public interface OnClickListener {
        void onClickWithoutDoubleCheck(View v);
    }
}
