/*
 * Shows one tweet of a past day as a row with a title, an author and a rounded image, and opens
 * the tweet when tapped. The owner builds it with a layout id, which inflates the row and finds
 * its views. It then calls initViewByData for each tweet, which stores the tweet and the shared
 * view history, sizes the image by category and tags both this view and the image with the tweet.
 * Taps on the row or on the image reach onClickWithoutDoubleCheck, which reads the tweet back from
 * the tapped view's tag. Row taps also record the id in the history and recolor the text through
 * updateViewAfterViewed.
 */
package com.garritro.lib.tweet.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.tweet.R;
import com.garritro.lib.tweet.model.DayTweet;
import com.garritro.lib.tweet.model.TweetViewHistory;
import com.garritro.lib.tweet.util.TweetUtil;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.ui.view.RoundCornerImageView;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;

public class TweetPastDayItemView extends BaseLinearLayout implements WithoutDoubleClickCheckListener.OnClickListener {

    private TextView mTitleTv;

    private TextView mAuthorTv;

    private RoundCornerImageView mDescIv;

    /**
     * Tweet currently bound; the same object is set as the tag of this view and of the image, and
     * the click handler reads it from there.
     */
    private DayTweet mAttachedInfo;

    /**
     * History shared with the parent day view; row clicks add ids to it and flag it as updated.
     */
    private TweetViewHistory mHistory;

    /**
     * 构造
     */
    public TweetPastDayItemView(Context context) {
        this(context, null);
    }

    /**
     * 构造
     */
    public TweetPastDayItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TweetPastDayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The whole row reports taps through the double-click filter, and the image gets its own
        // listener in init, so the handler tells the two apart by view id.
        setOnClickListener(new WithoutDoubleClickCheckListener(this));
    }

    /**
     * 构造
     */
    public TweetPastDayItemView(Context context, int layoutId) {
        this(context);
        // Only this constructor inflates the row and finds the child views; the other constructors
        // leave the text and image fields null, so initViewByData needs an instance built here.
        init(context, layoutId);
    }

    /**
     * 为View设置数据
     */
    public void initViewByData(Context context, final DayTweet attachedInfo, final TweetViewHistory history) {
        // A tweet already in the history is marked viewed before binding, so updateViewAfterViewed
        // below picks the viewed colors; with a null history only the tweet's own flag counts.
        if (null != history && history.isViewed(attachedInfo.getId())) {
            attachedInfo.setViewed(true);
        }

        mAttachedInfo = attachedInfo;
        mHistory = history;
        mTitleTv.setText(attachedInfo.getTitle());
        if (TextUtils.isEmpty(attachedInfo.getAuthor())) {
            // INVISIBLE rather than GONE keeps the space the author line takes in the layout.
            mAuthorTv.setVisibility(INVISIBLE);
        } else {
            mAuthorTv.setVisibility(VISIBLE);
            mAuthorTv.setText(TweetUtil.getAuthorText(context, attachedInfo.getAuthor()));
        }

        // category type 1 is the style without title
        final boolean hasTitle = (attachedInfo.getCategoryType() != 1);
        // The image starts square, at the item size for titled categories or at the max size for
        // category 1, until the bitmap arrives.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDescIv.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = layoutParams.height = Util.getPixelFromDimen(context, hasTitle ? R.dimen.tweet_passed_day_item_image_size : R.dimen.tweet_item_image_max_size);
        }

        final int pixelFromDimen = Util.getPixelFromDimen(context, hasTitle ? R.dimen.tweet_passed_day_item_image_round_radius : R.dimen.tweet_passed_day_item_no_title_image_round_radius);
        // All four corners use one radius, again picked by whether the category shows a title.
        mDescIv.setCornerRadius(pixelFromDimen, pixelFromDimen, pixelFromDimen, pixelFromDimen);

        ImageUtil.displayImage(attachedInfo.getImage(), mDescIv, new ImageUtil.ImageLoadingListener() {

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                // Resizing runs only for a decoded bitmap with a positive width, which also keeps
                // the division below from dividing by zero.
                if (view != null && loadedImage != null && loadedImage.getWidth() > 0) {

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = Util.getPixelFromDimen(getContext(), hasTitle ? R.dimen.tweet_passed_day_item_image_size : R.dimen.tweet_item_image_max_size);
                        if (hasTitle) {
                            layoutParams.height = Util.getPixelFromDimen(getContext(), hasTitle ? R.dimen.tweet_passed_day_item_image_size : R.dimen.tweet_item_image_max_size);
                        } else {
                            // Untitled images keep their aspect ratio at the fixed width: a
                            // 400x300 bitmap at a width of 200 px gets a height of 300 * 200 / 400
                            // = 150 px.
                            layoutParams.height = (int) (loadedImage.getHeight() * layoutParams.width * 1.0f / loadedImage.getWidth());
                        }
                    }
                }
            }

            @Override
            public void onLoadingStarted(String uri, View view) {
            }

            @Override
            public void onProgressUpdate(String uri, View view, int current, int total) {
            }

            @Override
            public void onLoadingCancelled(String uri, View view) {
            }

            @Override
            public void onLoadingFailed(String uri, View view, ImageUtil.LoadingFailType failType) {
            }
        });

        // The click handler reads this tag when the image itself is tapped.
        mDescIv.setTag(mAttachedInfo);

        updateViewAfterViewed(mAttachedInfo);

        setTag(mAttachedInfo);
    }

    /**
     * Picks the title and author colors from the tweet's viewed flag; it is also called after a
     * row click so the change shows at once.
     */
    public void updateViewAfterViewed(DayTweet attachedInfo) {
        if (attachedInfo.isViewed()) {
            mTitleTv.setTextColor(getResources().getColor(R.color.tweet_viewed));
            mAuthorTv.setTextColor(getResources().getColor(R.color.tweet_viewed));
        } else {
            mTitleTv.setTextColor(getResources().getColor(R.color.tweet_passed_title));
            mAuthorTv.setTextColor(getResources().getColor(R.color.author));
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClickWithoutDoubleCheck(View view) {
        // The row and the image both carry the tweet as their tag, so either kind of tap finds it
        // here; an untagged view is ignored.
        DayTweet attachedInfo = (DayTweet) view.getTag();
        if (attachedInfo == null) {
            return;
        }
        // Image taps return early, so they neither mark the tweet viewed nor touch the history:
        // category 1 previews the image URL, and other categories follow the skip model.
        if (R.id.image == view.getId()) {
            StatisticsUtil.onEvent(getContext(), "home", "往日推中图片总点击");
            if (attachedInfo.getCategoryType() == 1) {
                RouterUtil.openPreviewDefault(attachedInfo.getImage());
            } else {
                ComponentModelUtil.handleSkipModel(getContext(), attachedInfo.getSkipModel());
            }
            return;
        }
        // A row tap marks the bound tweet viewed and adds its id to the history only if absent,
        // flagging the history as changed; a duplicate id is not added again.
        mAttachedInfo.setViewed(true);
        if (null != mHistory && !mHistory.isViewed(attachedInfo.getId())) {
            mHistory.add(attachedInfo.getId());
            mHistory.setUpdate(true);
        }
        // Only categories 0 and 1 log the event and navigate; any other category is just marked
        // viewed.
        switch (attachedInfo.getCategoryType()) {
            case 0:
            case 1:
                StatisticsUtil.onEvent(getContext(), "home", "往日推中文章总点击");
                ComponentModelUtil.handleSkipModel(getContext(), attachedInfo.getSkipModel());
                break;
        }

        updateViewAfterViewed(mAttachedInfo);
    }

    /**
     * The layout must provide views with the ids title, author and image, the last a
     * RoundCornerImageView, because the found views are cast and used directly.
     */
    private void init(Context context, int layoutId) {
        View contentView = LayoutInflater.from(context).inflate(layoutId, this,
                false);
        if (contentView != null) {
            addView(contentView);
            mTitleTv = (TextView) contentView.findViewById(R.id.title);
            mAuthorTv = (TextView) contentView.findViewById(R.id.author);
            mDescIv = (RoundCornerImageView) contentView.findViewById(R.id.image);
            mDescIv.setOnClickListener(new WithoutDoubleClickCheckListener(this));
        }
    }

}
