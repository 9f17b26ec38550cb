/*
 * Two-option switch built from an inflated layout that holds an on label and an off label, with
 * the whole view as the click target. Style attributes set item size, text size, texts, colors and
 * the backgrounds of the selected side. update paints the current state: the selected side gets
 * its background and the on color, and the other side gets no background and the off color. A
 * click either hands the requested state to a SwitchListener and leaves the change to it, or, when
 * no listener is set, flips the state and repaints.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;

public class SwitchViewWithText extends BaseLinearLayout {
    private boolean mIsSwitchOn;

    private BaseTextView mOnTv;
    private BaseTextView mOffTv;
    private SwitchListener mListener;

    private Drawable mOnBackground;
    private Drawable mOffBackground;
    private int mOnColor;
    private int mOffColor;

    public SwitchViewWithText(Context context) {
        this(context, null);
    }

    public SwitchViewWithText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation runs before the attributes are applied, because initSwitchItems and update work on
     * the two labels it finds. The switch starts on unless default_on says otherwise.
     */
    public SwitchViewWithText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        init(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchViewWithText, defStyleAttr, 0);
        int size = typedArray.getDimensionPixelSize(R.styleable.SwitchViewWithText_item_size, Util.getPixelFromDimen(context, R.dimen.default_switch_item_size));
        mIsSwitchOn = typedArray.getBoolean(R.styleable.SwitchViewWithText_default_on, true);
        // The size is read in pixels and later applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        float textSize = typedArray.getDimensionPixelSize(R.styleable.SwitchViewWithText_item_text_size, context.getResources().getDimensionPixelSize(R.dimen.font_12));
        mOffBackground = typedArray.getDrawable(R.styleable.SwitchViewWithText_off_background);
        mOnBackground = typedArray.getDrawable(R.styleable.SwitchViewWithText_on_background);
        String offText = typedArray.getString(R.styleable.SwitchViewWithText_off_text);
        String onText = typedArray.getString(R.styleable.SwitchViewWithText_on_text);
        mOffColor = typedArray.getColor(R.styleable.SwitchViewWithText_off_text_color, context.getResources().getColor(R.color.c6));
        mOnColor = typedArray.getColor(R.styleable.SwitchViewWithText_on_text_color, context.getResources().getColor(R.color.white));
        typedArray.recycle();

        initSwitchItems(size, textSize, onText, offText);
        update(mIsSwitchOn);
    }

    public void setSwitchListener(SwitchListener listener) {
        mListener = listener;
    }

    public boolean isSwitchOn() {
        return mIsSwitchOn;
    }

    /**
     * The layout is inflated with attachToRoot false and then added, so it is attached as a child
     * of this view. The click handler is wrapped in WithoutDoubleClickCheckListener.
     */
    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.switch_view, this, false);
        if (root != null) {
            addView(root);
            mOnTv = (BaseTextView) root.findViewById(R.id.switch_on);
            mOffTv = (BaseTextView) root.findViewById(R.id.switch_off);
        }
        setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
            @Override
            public void onClickWithoutDoubleCheck(View v) {
                // With a listener set, the state does not change here: the listener receives the
                // opposite of the current state and has to call update for the view to change.
                if (mListener != null) {
                    mListener.switchOperate(!mIsSwitchOn);
                } else {
                    mIsSwitchOn = !mIsSwitchOn;
                    update(mIsSwitchOn);
                }
            }
        }));
    }

    /**
     * The cast expects the labels to sit in a RelativeLayout. Width and height both take size, so
     * the items are square. The params are edited in place from the constructor, before the first
     * layout pass.
     */
    private void updateLayoutParams(TextView textView, int size) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = size;
            layoutParams.width = size;
        }
    }

    private void initSwitchItems(int size, float textSize, String onText, String offText) {
        updateLayoutParams(mOnTv, size);
        updateLayoutParams(mOffTv, size);
        mOffTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mOnTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mOffTv.setText(offText);
        mOnTv.setText(onText);
    }

    /**
     * If either label was not found, the method returns before storing isOn. Colors swap between
     * the sides: when on, the on label gets mOnColor; when off, the off label gets it. The
     * selected side therefore always shows mOnColor.
     */
    public void update(boolean isOn) {
        if (mOnTv == null || mOffTv == null) {
            return;
        }
        mIsSwitchOn = isOn;
        mOnTv.setTextColor(isOn ? mOnColor : mOffColor);
        mOffTv.setTextColor(isOn ? mOffColor : mOnColor);

        if (isOn) {
            mOnTv.setBackground(mOnBackground);
            mOffTv.setBackground(null);
        } else {
            mOffTv.setBackground(mOffBackground);
            mOnTv.setBackground(null);
        }
    }

    /**
     * Receives the state the user asked for, which is always the negation of the current one.
     */
    public interface SwitchListener {
        void switchOperate(boolean on);
    }
}
