/*
 * Status panel inflated from tip_view, holding an icon, a message, a progress spinner and a
 * button. The message setters also control the panel, child 0. An empty String message hides it
 * and shrinks it to a 1 px height with no padding, while a non-empty one shows it at
 * mTipViewHeight or wrap content. The resource-id overload checks for that 1 px marker and reuses
 * the String path to restore the height. Icon, loading and button setters switch the visibility of
 * their own widgets.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.util.LogUtil;

public class TipView extends com.garritro.lib.ui.view.BaseFrameLayout {

    private final static String TAG = "TipView";

    private ImageView imageView;
    private TextView textView;
    private ProgressBar progressBar;
    private Button button;
    private int mTipViewHeight = 0;

    public TipView(Context context) {
        super(context);
        init();
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * A failure while setting the spinner drawable is only printed, so the rest of the setup still
     * runs. The panel starts hidden until a message shows it.
     */
    public void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.tip_view, this);
        imageView = (ImageView) findViewById(R.id.tip_icon);
        textView = (TextView) findViewById(R.id.tip_message);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        button = (Button) findViewById(R.id.tip_button);
        try {
            progressBar.setIndeterminateDrawable(getResources().getDrawable(
                    R.drawable.babyhealth_loading));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        updateVisibility(false);
    }

    /**
     * Targets the inflated panel, child 0, rather than this view, so the background belongs to the
     * area the message setters show and hide.
     */
    public void setCustomBackgroundColor(int resId) {
        if (getChildAt(0) != null)
            getChildAt(0).setBackgroundResource(resId);
    }

    /**
     * A zero id is ignored; otherwise the icon replaces the spinner, and failures while setting
     * the image are only logged.
     */
    public void setTipIcon(int resourceId) {
        if (resourceId != 0) {
            imageView.setVisibility(VISIBLE);
            try {
                imageView.setImageResource(resourceId);
                imageView.requestLayout();
            } catch (Throwable e) {
                LogUtil.e(TAG, "setTipIcon e[" + e + "]");
            }
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Not loading passes an empty String, which hides the panel and collapses it to 1 px.
     */
    public void setLoadingData(boolean isLoading) {
        imageView.setVisibility(GONE);
        button.setVisibility(GONE);
        if (isLoading) {
            progressBar.setVisibility(VISIBLE);
            setTipMessage(R.string.loading);
        } else {
            progressBar.setVisibility(GONE);
            setTipMessage("");
        }
    }

    /**
     * Zero is skipped, so a color value of 0 (fully transparent) cannot be applied through this
     * method.
     */
    public void setTextColor(int color) {
        if (color != 0) {
            textView.setTextColor(color);
        }
    }

    public void setTipMessage(int resId) {
        if (resId != 0) {
            View child = getChildAt(0);
            // A panel collapsed by an empty message opens again as for a String message; any other
            // panel keeps its height.
            if (child != null && child.getLayoutParams() != null && child.getLayoutParams().height == 1) {
                setTipMessage(getContext().getString(resId));
                return;
            }
            updateVisibility(true);
            textView.setText(getContext().getString(resId));
        }
    }

    /**
     * An mTipViewHeight of 0 or less means wrap content when the panel reopens.
     */
    public void setTipMessage(String tipMsg) {
        textView.setText(tipMsg);
        View child = getChildAt(0);
        if (TextUtils.isEmpty(tipMsg) && child != null && child.getLayoutParams() != null) {
            updateVisibility(false);
            child.getLayoutParams().height = 1;
            child.setPadding(0, 0, 0, 0);
        } else {
            updateVisibility(true);
            if (child != null && child.getLayoutParams() != null) {
                if (mTipViewHeight > 0)
                    child.getLayoutParams().height = mTipViewHeight;
                else
                    child.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's space in the layout while it is hidden.
     */
    private void updateVisibility(boolean show) {
        if (getChildAt(0) != null)
            getChildAt(0).setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setButtonBackground(int backgroundId) {
        if (0 != backgroundId) {
            button.setBackgroundResource(backgroundId);
        }
    }

    public void setButtonText(int resId) {
        if (resId != 0) {
            button.setText(resId);
        }
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void showButton(boolean show) {
        button.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The same listener serves both the whole view and the button.
     */
    public void setClickListener(OnClickListener listener) {
        setOnClickListener(listener);
        button.setOnClickListener(listener);
    }

    /**
     * Used the next time a non-empty String message reopens the panel.
     */
    public void setTipViewHeight(int tipViewHeight) {
        mTipViewHeight = tipViewHeight;
    }
}
