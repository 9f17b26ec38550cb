/*
 * A list footer that shows loading state through a text line, a progress bar, an animated image, a
 * divider and a padding view, all inflated from load_more_layout. setState sets which parts are
 * visible for each State, and the footer starts in STATE_DEFAULT with everything hidden. The three
 * texts come from string resources, and the no-data text and its color can be replaced.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garritro.lib.R;

/**
 * 底部加载更多布局
 */
public class LoadMoreLayout extends BaseLinearLayout {

	private static final String TAG = "LoadMoreLayout";

	private TextView mTextView;
	private ProgressBar mProgressBar;
	private ImageView mImageView;
	private View mDivider;
	/**
	 * Null until init calls setState.
	 */
	private State state;

	private View mPaddingView;
	private View mContentView;

	/**
	 * Decides whether STATE_NO_DATA shows its text or hides it.
	 */
	private boolean mIsShowNoMoreData = true;
	private String loadMore;
	private String loadingMore;
	private String loadNoData;
	/**
	 * 0 keeps the layout's own text color, so fully transparent cannot be chosen.
	 */
	private int mColor = 0;

	public enum State {
		STATE_LOADMORE, // 可以加载更多
		STATE_LOADING, // 插入数据，正在加载
		STATE_NO_DATA, // 加载完成，已到底部
		STATE_DEFAULT,  // 加载前，隐藏
	}

	/**
	 * With only this constructor, the view is built in code rather than inflated from XML.
	 */
	public LoadMoreLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.load_more_layout,
				this);
		mDivider = findViewById(R.id.divider);
		mTextView = (TextView) findViewById(R.id.text);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mImageView = (ImageView) findViewById(R.id.load_more_layout_image);
		mPaddingView = findViewById(R.id.padding_view);
		mContentView = findViewById(R.id.content_view);

		initStrings();
		// Runs after initStrings so the state texts are loaded before any state is shown.
		setState(State.STATE_DEFAULT);
	}

	public View getContentView() {
		return mContentView;
	}

	private void initStrings() {
		loadMore = getContext().getString(R.string.load_more);
		loadingMore = getContext().getString(R.string.loading_more);
		loadNoData = getContext().getString(R.string.load_more_no_data);
	}

	public State getState() {
		return state;
	}

	/**
	 * The new height only takes effect at the next layout pass, since this method does not request
	 * one.
	 */
	public void adjustPaddingViewHeight(int height) {
		if (null != mPaddingView) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPaddingView.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.height = height;
			}
		}
	}

	public void setImageViewDrawable(Drawable drawable) {
		mImageView.setImageDrawable(drawable);
	}

	private void showLoadingView() {
		if (null != mProgressBar) {
			mProgressBar.setVisibility(VISIBLE);
		}
		if (null != mImageView) {
			// When the image exists it takes the text's place, so in STATE_LOADING the text
			// setState just showed ends up hidden.
			mTextView.setVisibility(GONE);
			mImageView.setVisibility(VISIBLE);
			try {
				// The drawable is reloaded on every call; any failure is printed rather than
				// thrown, leaving the loading view shown without animation.
				setImageViewDrawable(getResources().getDrawable(R.drawable.load_more_img));
				if (mImageView.getDrawable() instanceof AnimationDrawable) {
					((AnimationDrawable) mImageView.getDrawable()).start();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	private void hideLoadingView() {
		if (null != mProgressBar) {
			mProgressBar.setVisibility(GONE);
		}
		if (null != mImageView) {
			try {
				// Stopping the animation first keeps it from running while hidden.
				if (mImageView.getDrawable() instanceof AnimationDrawable) {
					((AnimationDrawable) mImageView.getDrawable()).stop();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			mImageView.setVisibility(GONE);
		}
	}

	public void setState(State state) {
		this.state = state;
		switch (state) {
			case STATE_DEFAULT:
				mTextView.setVisibility(GONE);
				hideLoadingView();
				break;
			case STATE_LOADMORE:
				mTextView.setText(loadMore);
				mTextView.setVisibility(VISIBLE);
				hideLoadingView();
				break;
			case STATE_LOADING:
				mTextView.setText(loadingMore);
				mTextView.setVisibility(VISIBLE);
				showLoadingView();
				break;
			case STATE_NO_DATA:
				if (mIsShowNoMoreData) {
					mTextView.setText(loadNoData);
					mTextView.setVisibility(VISIBLE);
					// The custom color is applied only here but never reset, so the text keeps it
					// in later states.
					if (mColor !=0 ) {
						mTextView.setTextColor(mColor);
					}
				} else {
					mTextView.setVisibility(GONE);
				}
				hideLoadingView();
				break;
			default:
				break;
		}
	}

	/**
	 * 分割线是否可视
	 * @param visiable
	 */
	public void showDivider(boolean visiable) {
		mDivider.setVisibility(visiable ? VISIBLE : GONE);
	}

	/**
	 * 设置分割线背景
	 * @param resourceId
	 */
	public void setDivider(int resourceId) {
		mDivider.setBackgroundResource(resourceId);
	}

	public boolean isShowNoMoreData() {
		return mIsShowNoMoreData;
	}

	public void setIsShowNoMoreData(boolean isShowNoMoreData) {
		this.mIsShowNoMoreData = isShowNoMoreData;
		// Shows or hides the no-data text at once, whatever the current state, without changing
		// state; hiding also clears the text parent's padding.
		if (mIsShowNoMoreData) {
			mTextView.setText(loadNoData);
			mTextView.setVisibility(VISIBLE);
		} else {
			mTextView.setVisibility(GONE);
			if (null != mTextView.getParent()) {
				((View) mTextView.getParent()).setPadding(0, 0, 0, 0);
			}
		}
	}

	public void setNoMoreDataTip(String content, int color) {
		// Only stored; the new text and color appear the next time STATE_NO_DATA is set.
		this.loadNoData = content;
		this.mColor = color;
	}
}
