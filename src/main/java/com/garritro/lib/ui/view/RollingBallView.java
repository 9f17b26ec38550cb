/*
 * Lays out list images plus a fixed trailing icon as a row of overlapping circles, placed from
 * right to left, and can cycle extra images through the row with a chain of animations. init fills
 * the slots and sizes this view; in network mode every non-null URL beyond the first four is
 * queued. startRollingAnimation runs step1 to step4 in turn: shift the row right to open a gap,
 * recycle one circle as the new leftmost image with a pop-in scale, pulse a rotating dashed ring
 * around it, then slide back and repeat after 100 ms. The loop stops once the queue is empty.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.garritro.lib.R;
import com.garritro.lib.ui.skin.SkinCompatResources;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.UIUtil;
import com.garritro.lib.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动球形两侧
 *
 */
public class RollingBallView extends RelativeLayout {

	private final static String TAG = RollingBallView.class.getSimpleName();
	/**
	 * Slots for list images; the trailing icon takes one more, so mImageViewList holds five views,
	 * indices 0 to 4.
	 */
	private final static int MAX_CUSTOM_COUNT = 4;
	/**
	 * Duration in ms of a shift by mFirstGap; longer shifts in step1 scale from it.
	 */
	private static final long MOVE_GAP_DURATION = 200;
	/**
	 * Index 0 is the trailing icon at the right, and index i sits i slots further left; step2
	 * reorders the list to keep that so.
	 */
	private List<CircleImageView> mImageViewList = new ArrayList<CircleImageView>();
	private int mImageViewWidth = 0;
	private int mImageViewHeight = 0;
	/**
	 * Pixels by which each circle overlaps its neighbour, so slots are spaced at width minus
	 * overlap.
	 */
	private int mOverlap = 0;
	/**
	 * Extra space opened between the leftmost circle and the rest while a new image enters.
	 */
	private int mFirstGap = 0;
	/**
	 * URLs queued in network mode beyond the first four; step2 takes one per cycle.
	 */
	private List<String> mUnShowImageList = new ArrayList<String>();
	private int mDashCircleWidth = 0;
	private int mDashCircleHeight = 0;
	/**
	 * Half the difference between ring and image width, so an image at (mPadding, mPadding) is
	 * centred in the ring at (0, 0); e.g. ring 50 and image 40 give 5.
	 */
	private int mPadding = 0;
	/**
	 * Number of list images shown, 0 to MAX_CUSTOM_COUNT; it is 4 whenever the queue is non-empty,
	 * since URLs are queued only after four slots are filled.
	 */
	private int mCustomImageCount = 0;
	/**
	 * 虚线圆形View
	 */
	private View mDashCircleView = null;

	public RollingBallView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mImageViewWidth = (int) context.getResources().getDimension(R.dimen.rolling_ball_view_image_width);
		mImageViewHeight = (int) context.getResources().getDimension(R.dimen.rolling_ball_view_image_height);
		mDashCircleWidth = (int) context.getResources().getDimension(R.dimen.rolling_ball_view_dash_circle_width);
		mDashCircleHeight = (int) context.getResources().getDimension(R.dimen.rolling_ball_view_dash_circle_height);
		mOverlap = (int) context.getResources().getDimension(R.dimen.rolling_ball_view_image_overlap);
		mFirstGap = (int) context.getResources().getDimension(R.dimen.rolling_ball_view_image_first_gap);
		mPadding = (mDashCircleWidth - mImageViewWidth) / 2;
		// Clipping is off so that moving circles and the ring still draw outside the bounds.
		setClipToPadding(false);
		setClipChildren(false);
		mDashCircleView = new View(getContext());
		mDashCircleView.setBackgroundResource(R.drawable.rolling_ball_view_dash_circle);
		// Added first, so the circles added later draw above the ring.
		addView(mDashCircleView);
		UIUtil.setRelativeLayoutParams(mDashCircleView, mDashCircleWidth, mDashCircleHeight, 0, 0, 0, 0);
		mDashCircleView.setVisibility(GONE);
		// The trailing icon is the first entry, index 0.
		CircleImageView lastIcon = new CircleImageView(getContext());
		try {
			lastIcon.setImageResource(R.drawable.rolling_ball_view_last_icon);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		addView(lastIcon);
		mImageViewList.add(lastIcon);
		for (int i = 0; i < 4; i++) {
			CircleImageView imageView = getImageView();
			addView(imageView);
			mImageViewList.add(imageView);
		}
	}

	public RollingBallView(Context context) {
		this(context, null);
	}

	public RollingBallView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Clears animations, fills slots from the end of the list backwards and resizes. Example,
	 * network mode with 6 non-null URLs: items 5 to 2 fill slots 1 to 4, and items 1 and 0 are
	 * queued in that order.
	 */
	public void init(List<?> list, boolean isFromNetwork) {
		clearRollingAnimation();
		mUnShowImageList.clear();
		mCustomImageCount = 0;
		int count = Util.getCount(list);
		int loopCount = 0;
		// Local mode reads at most the first four entries; network mode scans them all so the rest
		// can be queued.
		if (isFromNetwork) {
			loopCount = count - 1;
		} else {
			if (count > MAX_CUSTOM_COUNT) {
				loopCount = MAX_CUSTOM_COUNT - 1;
			} else {
				loopCount = count - 1;
			}
		}
		for (int i = loopCount; i >= 0; i--) {
			String imageUrl = getImageUrl(list.get(i));
			// An entry with a null URL is skipped and uses no slot.
			if (imageUrl != null) {
				if (mCustomImageCount >= MAX_CUSTOM_COUNT) {
					if (isFromNetwork) {
						mUnShowImageList.add(imageUrl);
					} else {
						break;
					}
				} else {
					// Slot is count + 1 because index 0 belongs to the trailing icon.
					ImageUtil.displayImage(imageUrl, mImageViewList.get(mCustomImageCount + 1), R.drawable.default_head);
					mCustomImageCount++;
				}
			}
		}
		int imageCount = 0;
		// The trailing icon counts only when at least one image is shown.
		if (mCustomImageCount > 0) {
			imageCount = mCustomImageCount + 1;
		}
		LogUtil.i(TAG, "init mCustomImageCount[" + mCustomImageCount + "] imageCount[" + imageCount + "]");
		// Example, network mode with imageCount 5, width 40, overlap 10, gap 20, padding 5: 200 -
		// 40 + 20 + 10 = 190.
		int width = mImageViewWidth * imageCount - mOverlap * (imageCount - 1) + (isFromNetwork ? mFirstGap + mPadding * 2 : 0);
		ViewGroup.LayoutParams lp = getLayoutParams();
		// If getLayoutParams returns null, the size is left unchanged.
		if (lp != null) {
			lp.width = width;
			lp.height = mImageViewHeight + (isFromNetwork ? mPadding * 2 : 0);
			setLayoutParams(lp);
		}
		for (int i = 0; i < imageCount; i++) {
			CircleImageView imageView = mImageViewList.get(i);
			imageView.setVisibility(VISIBLE);
			int imageWidth = mImageViewWidth;
			int imageHeight = mImageViewHeight;
			// Index 0 goes rightmost; e.g. local mode, imageCount 3, width 40, overlap 10 gives
			// lefts 60, 30 and 0 for indices 0, 1 and 2.
			int left = (mImageViewWidth - mOverlap) * (imageCount - 1 - i) + (isFromNetwork ? mPadding : 0);
			int top = isFromNetwork ? mPadding : 0;
			UIUtil.setRelativeLayoutParams(imageView, imageWidth, imageHeight, left, top, 0, 0);
		}
		// Hides every slot from imageCount up to index 4.
		for (int i = imageCount; i <= MAX_CUSTOM_COUNT; i++) {
			CircleImageView iv = mImageViewList.get(i);
			iv.setVisibility(GONE);
		}
	}

	public static String getImageUrl(Object object) {
		return null;
	}

	/**
	 * Stops all animations, hides the ring and moves all five views to the resting slots of a full
	 * padded row; init then repositions the visible ones.
	 */
	private void clearRollingAnimation() {
		if (Util.getCount(mImageViewList) > 0) {
			for (CircleImageView imageView : mImageViewList) {
				if (imageView != null) {
					imageView.clearAnimation();
				}
			}
		}
		if (mDashCircleView != null) {
			mDashCircleView.clearAnimation();
			mDashCircleView.setVisibility(GONE);
		}
		for (int i = 0; i <= MAX_CUSTOM_COUNT; i++) {
			CircleImageView imageView = mImageViewList.get(i);
			int imageWidth = mImageViewWidth;
			int imageHeight = mImageViewHeight;
			int left = (mImageViewWidth - mOverlap) * (MAX_CUSTOM_COUNT - i) + mPadding;
			int top = mPadding;
			UIUtil.setRelativeLayoutParams(imageView, imageWidth, imageHeight, left, top, 0, 0);
		}
	}

	/**
	 * Does anything only after init queued URLs in network mode; otherwise step1 returns at once.
	 */
	public void startRollingAnimation() {
		step1();
	}

	/**
	 * 获取小球
	 * 
	 * @return
	 */
	private CircleImageView getImageView() {
		CircleImageView iv = new CircleImageView(getContext());
		iv.setBorderWidth(1);
		iv.setBorderColor(SkinCompatResources.getInstance().getColor(R.color.c8));
		return iv;
	}

	/**
	 * Opens the gap: slots 0 and 1 shift right by mFirstGap, slots 2 and up shift by one slot plus
	 * the gap, and the end of the leftmost move starts step2.
	 */
	private void step1() {
		if (mUnShowImageList.size() > 0) {
			for (int i = 0; i < 2; i++) {
				final CircleImageView imageView = mImageViewList.get(i);
				TranslateAnimation animation = new TranslateAnimation(0, mFirstGap, 0, 0);
				animation.setDuration(MOVE_GAP_DURATION);
				animation.setRepeatCount(0);
				animation.setFillAfter(true);
				final int index = i;
				animation.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {

					}

					public void onAnimationRepeat(Animation animation) {

					}

					// A fillAfter translation is only visual, so the end listener clears it and
					// writes the same offset into the margin.
					public void onAnimationEnd(Animation animation) {
						imageView.clearAnimation();
						UIUtil.setRelativeLayoutMargin(imageView, (mImageViewWidth - mOverlap) * (mCustomImageCount - index) + mFirstGap
								+ mPadding, mPadding, 0, 0);
					}
				});
				imageView.startAnimation(animation);
			}
			// Example, gap 20, width 40, overlap 10: distance 50 and duration 200 * 50 / 20 = 500
			// ms, so every circle moves at the same speed. Requires a nonzero mFirstGap.
			int moveDistance = mFirstGap + (mImageViewWidth - mOverlap);
			long duration = MOVE_GAP_DURATION * moveDistance / mFirstGap;
			for (int i = 2; i <= mCustomImageCount; i++) {
				final CircleImageView imageView = mImageViewList.get(i);
				TranslateAnimation animation = new TranslateAnimation(0, moveDistance, 0, 0);
				animation.setDuration(duration);
				animation.setRepeatCount(0);
				animation.setFillAfter(true);
				final int index = i;
				animation.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {

					}

					public void onAnimationRepeat(Animation animation) {

					}

					public void onAnimationEnd(Animation animation) {
						imageView.clearAnimation();
						// Lands one slot right of its resting place plus the gap, so slot 2 covers
						// slot 1, which step2 then recycles.
						UIUtil.setRelativeLayoutMargin(imageView, (mImageViewWidth - mOverlap) * (mCustomImageCount + 1 - index)
								+ mFirstGap + mPadding, mPadding, 0, 0);
						// Only the leftmost circle advances the chain, so step2 runs once per
						// cycle.
						if (index == mCustomImageCount) {
							step2();
						}
					}
				});
				imageView.startAnimation(animation);
			}
		}
	}

	private void step2() {
		if (mUnShowImageList.size() > 0) {
			// Removing index 1 and inserting at mCustomImageCount, which is the end once the size
			// drops to 4, keeps list order equal to slot order.
			final CircleImageView imageView = mImageViewList.remove(1);
			mImageViewList.add(mCustomImageCount, imageView);
			// Takes the next queued URL; the image this circle showed before is not queued again,
			// so the loop ends when the queue empties.
			String imageUrl = mUnShowImageList.remove(0);
			ImageUtil.displayImage(imageUrl, imageView, R.drawable.default_head);
			// Brought to the front so the new leftmost circle draws over its neighbour while it
			// grows.
			imageView.bringToFront();
			UIUtil.setRelativeLayoutParams(imageView, mImageViewWidth, mImageViewHeight, mPadding, mPadding, 0, 0);
			// Grows from nothing to 120% about its centre in 1000 ms, then settles to 100% in 200
			// ms before step3.
			ScaleAnimation animation = new ScaleAnimation(0, 1.2f, 0, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(1000);
			animation.setRepeatCount(0);
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {

				}

				public void onAnimationEnd(final Animation animation) {
					ScaleAnimation scaleEndAnimation1 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					scaleEndAnimation1.setDuration(200);
					scaleEndAnimation1.setRepeatCount(0);
					scaleEndAnimation1.setFillAfter(true);
					scaleEndAnimation1.setAnimationListener(new Animation.AnimationListener() {

						public void onAnimationStart(Animation animation) {

						}

						public void onAnimationRepeat(Animation animation) {

						}

						public void onAnimationEnd(Animation animation) {
							imageView.clearAnimation();
							step3();
						}
					});
					imageView.startAnimation(scaleEndAnimation1);
				}
			});
			imageView.startAnimation(animation);
		}
	}

	/**
	 * Shows the dashed ring around the new circle: alpha fades in and back out over 2000 ms with
	 * one reverse repeat while the ring turns once in 3000 ms; step4 is chained from the alpha
	 * animation's listener, not from the set.
	 */
	private void step3() {
		mDashCircleView.setVisibility(VISIBLE);
		AnimationSet set = new AnimationSet(false);
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(1000);
		animation.setRepeatCount(1);
		animation.setFillAfter(true);
		animation.setRepeatMode(AlphaAnimation.REVERSE);
		RotateAnimation reset = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		reset.setDuration(3000);
		reset.setRepeatCount(0);
		reset.setFillAfter(true);
		set.addAnimation(animation);
		set.addAnimation(reset);
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				mDashCircleView.clearAnimation();
				mDashCircleView.setVisibility(GONE);
				step4();
			}
		});
		mDashCircleView.startAnimation(set);
	}

	/**
	 * Closes the gap: slots 0 to count - 1 slide left by mFirstGap back to resting margins; the
	 * new circle at index count already sits at mPadding and stays put.
	 */
	private void step4() {
		for (int i = 0; i < mCustomImageCount; i++) {
			final CircleImageView imageView = mImageViewList.get(i);
			TranslateAnimation animation = new TranslateAnimation(0, -mFirstGap, 0, 0);
			animation.setDuration(MOVE_GAP_DURATION);
			animation.setRepeatCount(0);
			animation.setFillAfter(true);
			final int index = i;
			animation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {

				}

				public void onAnimationEnd(Animation animation) {
					imageView.clearAnimation();
					UIUtil.setRelativeLayoutMargin(imageView, (mImageViewWidth - mOverlap) * (mCustomImageCount - index) + mPadding,
							mPadding, 0, 0);
					// After the last circle settles, the next cycle starts 100 ms later, and step1
					// ends the loop if the queue is empty.
					if (index == mCustomImageCount - 1) {
						imageView.postDelayed(new Runnable() {

							public void run() {
								step1();
							}
						}, 100);
					}
				}
			});
			imageView.startAnimation(animation);
		}
	}

}
