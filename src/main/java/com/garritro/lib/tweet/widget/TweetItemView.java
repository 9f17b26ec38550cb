/*
 * Row view for one daily tweet in a list. The constructor inflates the row and attaches a row
 * click listener, and updateViewByData binds a DayTweet and its list position into the fields that
 * both click listeners read, so a row must be bound before it is clicked. Category type 1 gets a
 * full-width image whose height follows the bitmap's aspect ratio, square upper radii and hidden
 * text, and its image opens a preview on click. Category type 0 gets a fixed-height cropped image
 * with rounded corners, title, description and a left or right decoration chosen by the tweet's
 * flag. Clicks on rows of types 0 and 1 log statistics and follow the tweet's skip model.
 */
package com.garritro.lib.tweet.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.tweet.R;
import com.garritro.lib.tweet.model.DayTweet;
import com.garritro.lib.tweet.model.Tweet;
import com.garritro.lib.tweet.util.TweetUtil;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.ui.view.RoundCornerImageView;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;

public class TweetItemView extends BaseLinearLayout {

    private TextView mCategoryNameTv;

    private TextView mAuthorTv;

    private TextView mTitleTv;

    private RoundCornerImageView mImageIv;

    private TextView mDescTv;

    private View mAdditionalView;

    private ImageView mLeftIv;

    private ImageView mRightIv;

    private Tweet mTweet;

    /**
     * Positions 0 to 3 also log a per-position event numbered 1 to 4; every click logs the total
     * event as well.
     */
    private final static int MAX_STATISTIC_POSITION = 4;

    private int mPosition = 0;

    /**
     * Shared by every bind; for type 1 it opens a preview of the tweet's image, and for any other
     * type it follows the skip model.
     */
    private WithoutDoubleClickCheckListener mImageClickListener = new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
        @Override
        public void onClickWithoutDoubleCheck(View v) {
            if (mPosition < MAX_STATISTIC_POSITION) {
                StatisticsUtil.onEvent(getContext(), "home", Util.getFormatString("日推位置%d点击", mPosition + 1));
            }
            StatisticsUtil.onEvent(getContext(), "home", "所有日推点击总数");
            if (mTweet.getCategoryType() == 1) {
                RouterUtil.openPreviewDefault(mTweet.getImage());
            } else {
                ComponentModelUtil.handleSkipModel(getContext(), mTweet.getSkipModel());
            }
        }
    });

    public TweetItemView(Context context) {
        this(context, null);
    }

    public TweetItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TweetItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
            @Override
            public void onClickWithoutDoubleCheck(View v) {
                // Rows of types other than 0 or 1 ignore clicks.
                switch (mTweet.getCategoryType()) {
                    case 0:
                    case 1:
                        if (mPosition < MAX_STATISTIC_POSITION) {
                            StatisticsUtil.onEvent(getContext(), "home", Util.getFormatString("日推位置%d点击", mPosition + 1));
                        }
                        StatisticsUtil.onEvent(getContext(), "home", "所有日推点击总数");
                        ComponentModelUtil.handleSkipModel(getContext(), mTweet.getSkipModel());
                        break;
                    default:
                        break;
                }
            }
        }));
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.tweet_item, this, false);
        if (contentView != null) {
            addView(contentView);
            mCategoryNameTv = contentView.findViewById(R.id.category_name);
            mAuthorTv = contentView.findViewById(R.id.author);
            mTitleTv = contentView.findViewById(R.id.title);
            mImageIv = contentView.findViewById(R.id.image);
            mDescTv = contentView.findViewById(R.id.desc);
            mAdditionalView = contentView.findViewById(R.id.additional_image_view);
            mLeftIv = contentView.findViewById(R.id.left);
            mRightIv = contentView.findViewById(R.id.right);
        }
    }

    /**
     * The additional image, title and description always show or hide together.
     */
    private void updateViewVisibility(boolean visible) {
        mAdditionalView.setVisibility(visible ? VISIBLE : GONE);
        mTitleTv.setVisibility(visible ? VISIBLE : GONE);
        mDescTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void updateViewByData(DayTweet tweet, int position) {
        // Stored even when tweet is null, so the click listeners then see the new position with
        // the previous tweet.
        mPosition = position;
        if (null != tweet) {
            // Any Throwable during binding is printed and swallowed, leaving the row partly
            // updated.
            try {
                mTweet = tweet;
                mCategoryNameTv.setText(tweet.getCategoryName());
                if (TextUtils.isEmpty(tweet.getAuthor())) {
                    mAuthorTv.setVisibility(INVISIBLE);
                } else {
                    mAuthorTv.setVisibility(VISIBLE);
                    mAuthorTv.setText(TweetUtil.getAuthorText(getContext(), tweet.getAuthor()));
                }
                mTitleTv.setText(tweet.getTitle());
                mDescTv.setText(tweet.getDesc());
                final boolean full = tweet.getCategoryType() == 1;
                // Screen width minus both outer margins, and minus both inner paddings unless
                // full. Example: 1080 px screen, 30 px margin, 20 px padding gives 980 px normally
                // and 1020 px for full.
                final int imageWidth = getContext().getResources().getDisplayMetrics().widthPixels - 2 * Util.getPixelFromDimen(getContext(), R.dimen.tweet_item_horizontal_margin) - (full ? 0 : 2 * Util.getPixelFromDimen(getContext(), R.dimen.tweet_item_horizontal_padding));
                mImageIv.setVisibility(TextUtils.isEmpty(tweet.getImage()) ? GONE : VISIBLE);
                if (!TextUtils.isEmpty(tweet.getImage())) {
                    mImageIv.setScaleType(full ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
                    ImageUtil.displayImage(tweet.getImage(), mImageIv, R.drawable.shape_default_image, new ImageUtil.ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, ImageUtil.LoadingFailType failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (loadedImage != null && loadedImage.getWidth() > 0) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                                if (null != params) {
                                    params.width = imageWidth;
                                    if (full) {
                                        // Keeps the aspect ratio: a 600x400 bitmap at width 1020
                                        // gets height 680.
                                        params.height = (int) (loadedImage.getHeight() * params.width * 1.0f / loadedImage.getWidth());
                                    } else {
                                        // Non-full images use a fixed height and CENTER_CROP fills
                                        // it.
                                        params.height = Util.getPixelFromDimen(getContext(), R.dimen.tweet_item_image_height);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }

                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {

                        }
                    });
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImageIv.getLayoutParams();
                if (null != params) {
                    // Same padding that was subtracted from imageWidth, so the image and its
                    // margins fit the row exactly.
                    params.leftMargin = params.rightMargin = full ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.tweet_item_horizontal_padding);
                }
                int cornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.tweet_item_corner_radius);
                if (full) {
                    // Full images round only the last two radius arguments; the others round all
                    // four.
                    mImageIv.setCornerRadius(0, 0, cornerRadius, cornerRadius);
                } else {
                    mImageIv.setCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                }
                mImageIv.setOnClickListener(mImageClickListener);
                switch (tweet.getCategoryType()) {
                    case 0:
                        // setOnClickListener above makes the view clickable, so type 0 turns
                        // clicking back off; only other types keep image clicks.
                        mImageIv.setClickable(false);
                        updateViewVisibility(true);
                        // A flag of 1 shows the left decoration; any other value shows the right
                        // one.
                        if (isShowLeft(tweet.getFlag())) {
                            mRightIv.setVisibility(GONE);
                            mLeftIv.setVisibility(VISIBLE);
                            ImageUtil.displayImage(ImageUtil.getDrawableResUri(R.drawable.ggj_home_leftdecorate), mLeftIv);
                        } else {
                            mLeftIv.setVisibility(GONE);
                            mRightIv.setVisibility(VISIBLE);
                            ImageUtil.displayImage(ImageUtil.getDrawableResUri(R.drawable.ggj_home_rightdecorate), mRightIv);
                        }
                        break;
                    case 1:
                        mImageIv.setClickable(true);
                        // Type 1 hides the text views and then falls into default, which only ends
                        // the switch.
                        updateViewVisibility(false);
                    default:
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the tweet's flag and is true only for 1.
     */
    private boolean isShowLeft(int position) {
        return position == 1;
    }
}
