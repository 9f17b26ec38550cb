package com.garritro.lib.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garritro.lib.ui.skin.SkinCompatBackgroundHelper;
import com.garritro.lib.ui.skin.SkinCompatSupportable;
import com.garritro.lib.ui.skin.SkinCompatTextHelper;
import com.garritro.lib.ui.span.ParagraphSpacingSpan;

public class BaseTextView extends AppCompatTextView implements SkinCompatSupportable {

    /**
     * Sets the text again as a plain String, dropping spans. It is posted so the retry happens
     * after the failed draw, not inside it.
     */
    private Runnable mDrawText = new Runnable() {

        @Override
        public void run() {
            try {
                BaseTextView.this.setText(BaseTextView.this.getText().toString());
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    };

	private SkinCompatBackgroundHelper mBackgroundTintHelper;
	private SkinCompatTextHelper mTextHelper;

	public BaseTextView(Context context) {
		this(context, null);
	}

	public BaseTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
		mBackgroundTintHelper.loadFromAttributes(attrs, defStyle);

		// Text colors get their own helper, next to the background helper.
		mTextHelper = SkinCompatTextHelper.create(this);
		mTextHelper.loadFromAttributes(attrs, defStyle);
	}

	@Override
    public void setBackgroundResource(@DrawableRes int resId) {
		super.setBackgroundResource(resId);
		if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
	}

	/**
	 * 动态设置颜色
	 */
	public void setTintDynamic(final int color){
		if (null != mBackgroundTintHelper) {
			mBackgroundTintHelper.setTintDynamic(color);
		}
	}

	@Override
	public void setTextAppearance(int resId) {
		// Routes the one-argument form through the two-argument one, so the text helper sees every
		// change.
		setTextAppearance(getContext(), resId);
	}

	@Override
	public void setTextAppearance(Context context, int resId) {
		super.setTextAppearance(context, resId);
		// This is null if the super constructor applies a text appearance.
		if (null != mTextHelper) {
			mTextHelper.onSetTextAppearance(context, resId);
		}
	}

	@Override
	public void applySkin(boolean darkMode) {
		if (mBackgroundTintHelper != null) {
		    mBackgroundTintHelper.applySkin(darkMode);
        }
		if (mTextHelper != null) {
            mTextHelper.applySkin(darkMode);
        }
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }catch (Exception e) {
            // If measuring fails, spans are stripped and measurement is retried once. A second
            // failure propagates.
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setGravity(int gravity) {
        try {
            super.setGravity(gravity);
        }catch (Exception e) {
            // Same fallback as onMeasure: plain text, then one retry.
            setText(getText().toString());
            super.setGravity(gravity);
        }
    }

    /**
     *  出现{@link ArrayIndexOutOfBoundsException}时改用纯文本重新设置
     * @param text
     * @param type
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            super.setText(text, type);
        }catch (ArrayIndexOutOfBoundsException e) {
            // The fallback keeps the characters but drops spans and the requested BufferType.
            super.setText(text.toString());
        }
    }

    /***
     * 段落间距展示
     * @param text
     */
    public void setTextWithParagraphSpacing(CharSequence text) {
        setTextWithParagraphSpacing(text, 0);
    }

    /***
     * 段落间距展示, 自定义间距。
     * @param text
     * @param spacing
     */
    public void setTextWithParagraphSpacing(CharSequence text, int spacing) {
        // The span covers the whole text. A spacing of 0 keeps the span's own default spacing.
        SpannableString ss = new SpannableString(text);

        ParagraphSpacingSpan paragraphSpacingSpan = new ParagraphSpacingSpan(ss, getPaint(), false);
        if (0 != spacing) {
            paragraphSpacingSpan.setSpacing(spacing);
        }
        ss.setSpan(paragraphSpacingSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(ss);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // The attached view is updated after each draw, when the layout reflects the current
            // text.
            if(mAttachView != null) {
                processAttachView();
            }
        }catch (Throwable e) {
            e.printStackTrace();
            try {
                post(mDrawText);
            }catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    private TextView mAttachView;
    private int mMaxLines;

    public void setAttachView(TextView attachView, int maxLines) {
        this.mAttachView = attachView;
        this.mMaxLines = maxLines;
    }

    /**
     * No lines: hide. Fewer than mMaxLines, or exactly mMaxLines with no ellipsis: hide. Last line
     * ellipsized: show. Otherwise visibility is unchanged. Example: mMaxLines 3, three lines, the
     * last with 5 ellipsized chars, so show.
     */
    private void processAttachView() {
        Layout layout = getLayout();
        if(layout != null) {
            int lineCount = layout.getLineCount();
            if(lineCount > 0) {
                // A non-zero ellipsis count on the last line means the text was cut off.
                boolean moreLines = layout.getEllipsisCount(lineCount - 1) > 0;
                if(lineCount < mMaxLines || (lineCount == mMaxLines && !moreLines)) {
                    mAttachView.setVisibility(View.GONE);
                }else {
                    if(moreLines) {
                        mAttachView.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                mAttachView.setVisibility(View.GONE);
            }
        }
    }
}
