/*
 * Builds a button of two stacked text lines from an inflated layout. Each line's text, color and
 * pixel size, and the second line's boldness, come from XML attributes, with resource defaults.
 * Both lines go through one private setter that hides a line when its text is empty, so the second
 * line appears only when it has text. Disabling keeps the view enabled and instead adds a custom
 * drawable state through onCreateDrawableState.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.api.vipuser.GetPayBtn;

public class TwoLineTextButton extends LinearLayout {

	private TextView mTextView1;
	private TextView mTextView2;
	/**
	 * Set by setEnabled(false) and read each time the drawable state is rebuilt.
	 */
	private boolean mDisableClickable = false;

	private static final int[] STATE_DISABLE_CLICKABLE = { R.attr.state_disable_clicable };

	/**
	 * 0 selects the normal typeface for the second line and 1 selects bold; any other value leaves
	 * the typeface from the layout.
	 */
	private int mStyle = 0;

	public TwoLineTextButton(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TwoLineTextButton, 0, 0);
		String text1 = ta.getString(R.styleable.TwoLineTextButton_two_line_text_button_text1);
		String text2 = ta.getString(R.styleable.TwoLineTextButton_two_line_text_button_text2);
		int text1Color = ta.getColor(R.styleable.TwoLineTextButton_two_line_text_button_text1_color,
				getResources().getColor(R.color.two_line_text_button_text1));
		int text2Color = ta.getColor(R.styleable.TwoLineTextButton_two_line_text_button_text2_color,
				getResources().getColor(R.color.two_line_text_button_text2));
		float text1Size = ta.getDimension(R.styleable.TwoLineTextButton_two_line_text_button_text1_size,
				getResources().getDimension(R.dimen.two_line_text_button_text1_size));
		float text2Size = ta.getDimension(R.styleable.TwoLineTextButton_two_line_text_button_text2_size,
				getResources().getDimension(R.dimen.two_line_text_button_text2_size));
		mStyle = ta.getInt(R.styleable.TwoLineTextButton_two_line_text_button_text2_style, 0);
		ta.recycle();

		LayoutInflater.from(getContext()).inflate(R.layout.widget_two_line_text_button, this);

		mTextView1 = (TextView) findViewById(R.id.two_line_text_button_text1);
		mTextView2 = (TextView) findViewById(R.id.two_line_text_button_text2);
		mTextView1.setTextColor(text1Color);
		mTextView2.setTextColor(text2Color);
		mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text1Size);
		mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text2Size);

		switch (mStyle) {
		case 0:
			mTextView2.setTypeface(Typeface.DEFAULT);
			break;
		case 1:
			mTextView2.setTypeface(Typeface.DEFAULT_BOLD);
			break;
		}

		// Order matters: setText(text1) hides the second line through a null warning, so setText2
		// must come after it for the text2 attribute to show.
		setText(text1);
		setText2(text2);
	}

	public TwoLineTextButton(Context context) {
		this(context, null);
	}

	public void setText(CharSequence text) {
		setText(text, null);
	}

	public void setText(CharSequence text, GetPayBtn.GetPayBtnResponseData.VipWarnInfo vipWarnInfo) {
		// An empty first text falls back to a fixed default label, so the first line never hides
		// through this path.
		setText(mTextView1, text, TextUtils.isEmpty(text)?"成为会员":text);

		// The warning replaces the second line only when it is present, flagged to show and
		// non-empty; in every other case the second line is hidden.
		if (vipWarnInfo != null && vipWarnInfo.isshow() && !TextUtils.isEmpty(vipWarnInfo.getShowWarn())) {
			setText2(vipWarnInfo.getShowWarn());
		}else {
			setText2(null);
		}
	}

	public void setText2(CharSequence text) {
		setText(mTextView2, text, text);
	}

	private void setText(TextView tv, CharSequence oldText, CharSequence newText) {
		if (tv != null) {
			// Null or empty text collapses the line with GONE, so it takes no space.
			if (TextUtils.isEmpty(newText)) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setVisibility(View.VISIBLE);
				tv.setText(newText);
			}
		}
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so mergeDrawableStates has room for the custom state.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

		if (mDisableClickable) {
			mergeDrawableStates(drawableState, STATE_DISABLE_CLICKABLE);
		}

		return drawableState;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The view stays enabled at the platform level; a disable request only switches the custom
		// state, and refreshDrawableState rebuilds it through onCreateDrawableState.
		super.setEnabled(true);
		mDisableClickable = !enabled;
		refreshDrawableState();
	}
}
