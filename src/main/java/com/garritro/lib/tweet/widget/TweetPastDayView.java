/*
 * Shows one past day in a list: an optional welcome header, the day's date, a vertical stack of
 * tweet rows separated by thin divider lines, and a bottom padding view. init inflates this frame
 * once. updateViewByData binds a day's tweets, building the rows on first use and otherwise
 * reusing the rows built before, hiding, showing or appending rows and dividers so the stack
 * matches the new count. The row views are kept in mList in display order and share the
 * TweetViewHistory passed to the latest updateViewByData call.
 */
package com.garritro.lib.tweet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.lib.tweet.R;
import com.garritro.lib.tweet.model.DayTweet;
import com.garritro.lib.tweet.model.DayTweetsInfo;
import com.garritro.lib.tweet.model.TweetViewHistory;
import com.garritro.lib.tweet.util.TweetUtil;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.util.ScreenUtil;
import com.garritro.lib.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Tweet页View
 */
public class TweetPastDayView extends BaseLinearLayout {

    private Context mContext;

    private View mHeader;

    private TextView mWelcomeTv;

    private TextView mTipTv;

    private LinearLayout mDayItemView;

    private View mLastItemPaddingView;

    /**
     * Row views in display order; row i sits at child 2 + 2*i of the day container, and its
     * divider, when present, at 2 + 2*i + 1.
     */
    private List<TweetPastDayItemView> mList;

    private TextView mDateTv;

    /**
     * History handed to every row built or rebound; it is replaced on each updateViewByData call.
     */
    private TweetViewHistory mHistory;

    /**
     * Child count of the day container before any rows are added; rows and dividers follow from
     * this child index on, which the update code writes as + 2.
     */
    private static final int MIN_DAY_ITEM_VIEW_CHILD = 2;

    /**
     * 构造
     */
    public TweetPastDayView(Context context) {
        this(context, null);
    }

    /**
     * 构造
     */
    public TweetPastDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TweetPastDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.tweet_day_item, this,
                false);
        if (contentView != null) {
            addView(contentView);
            mHeader = contentView.findViewById(R.id.header);
            mWelcomeTv = (TextView) contentView.findViewById(R.id.welcome);
            mTipTv = (TextView) contentView.findViewById(R.id.tip_content);
            mWelcomeTv.setText(R.string.tweet_past_welcome);
            mDayItemView = (LinearLayout) contentView.findViewById(R.id.day_item);
            mDateTv = (TextView) contentView.findViewById(R.id.date);
            mLastItemPaddingView = contentView.findViewById(R.id.last_item_padding_view);
        }
    }

    private View getLine() {
        View view = new View(mContext);
        // Divider: full width, 1 dp tall, inset on both sides by the item horizontal padding.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext, 1));
        layoutParams.leftMargin = layoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.tweet_passed_day_item_horizontal_padding);
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.color.c1);
        return view;
    }

    private void constructViewByTweet(DayTweet tweet) {
        // Category 1 uses the untitled layout. Every other category uses the titled one, as
        // TweetPastDayItemView does.
        switch (tweet.getCategoryType()) {
            case 0:
            default:
                constructTweetItemViewByLayout(R.layout.tweet_passed_style_with_title, tweet);
                break;
            case 1:
                constructTweetItemViewByLayout(R.layout.tweet_passed_style_without_title, tweet);
                break;
        }
    }

    /**
     * Builds, binds and appends one row and records it in mList; a divider follows unless the
     * tweet is flagged last, so n tweets yield 2n - 1 children after the fixed ones.
     */
    private void constructTweetItemViewByLayout(int layout, DayTweet tweet) {
        TweetPastDayItemView itemView = new TweetPastDayItemView(mContext, layout);
        itemView.initViewByData(mContext, tweet, mHistory);
        mDayItemView.addView(itemView);
        mList.add(itemView);
        if (!tweet.isLast()) {
            mDayItemView.addView(getLine());
        }
    }

    public void updateHeaderText(String tip) {
        // mTipTv stays null if init inflated nothing, and the setter then does nothing.
        if (null != mTipTv) {
            mTipTv.setText(tip);
        }
    }

    public void updateHeaderTitle(String welcomeText) {
        if (null != mWelcomeTv) {
            mWelcomeTv.setText(welcomeText);
        }
    }

    /**
     * hasNext controls the bottom padding view; a null day or a day with no tweets keeps the old
     * rows and date and only updates the header, the margin and the padding.
     */
    public void updateViewByData(DayTweetsInfo dayTweetInfo, int position, boolean hasNext, TweetViewHistory history) {
        mHistory = history;
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDayItemView.getLayoutParams();
            if (layoutParams != null) {
                // Only position 0 shows the header and uses the top margin meant for sitting below
                // it.
                layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(position == 0 ? R.dimen.tweet_passed_day_item_top_margin_with_header : R.dimen.tweet_passed_day_item_top_margin);
            }
            mHeader.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            if (null != dayTweetInfo && Util.getCount(dayTweetInfo.getTweets()) > 0) {
                mDateTv.setText(TweetUtil.formatDate(dayTweetInfo.getDateTime()));

                final int count = mDayItemView.getChildCount();
                // No rows yet: start a fresh row list, flag the final tweet as last so it gets no
                // divider, and build every row.
                if (count == MIN_DAY_ITEM_VIEW_CHILD) {
                    mList = new ArrayList<>();
                    int i = 0;
                    final int len = dayTweetInfo.getTweets().size() - 1;
                    for (DayTweet tweet : dayTweetInfo.getTweets()) {
                        if (i++ == len) {
                            tweet.setLast(true);
                        }
                        constructViewByTweet(tweet);
                    }
                } else {
                    int size = dayTweetInfo.getTweets().size();
                    // realCount counts the rows and dividers already present, and oldSize counts
                    // those the new day needs; for example 3 old tweets give realCount 5, and 2
                    // new tweets give oldSize 3.
                    final int realCount = count - 2;
                    final int oldSize = size * 2 - 1;
                    // Enough children exist: the surplus children are hidden, not removed, so a
                    // longer day can reuse them later. With realCount 5 and oldSize 3, children 3
                    // and 4 (container indexes 5 and 6, the second divider and the third row) are
                    // hidden.
                    if (oldSize <= realCount) {
                        for (int i = oldSize; i < realCount; i++) {
                            mDayItemView.getChildAt(i + 2).setVisibility(View.GONE);
                        }
                        // Each row i is rebound in place and the divider after it is shown again,
                        // except after the final row, whose following divider is the first child
                        // hidden above.
                        for (int i = 0; i < size; i++) {
                            DayTweet tweet = Util.getItem(dayTweetInfo.getTweets(), i);
                            if (tweet != null) {
                                TweetPastDayItemView tweetPastDayItemView = Util.getItem(mList, i);
                                if (tweetPastDayItemView != null) {
                                    tweetPastDayItemView.setVisibility(View.VISIBLE);
                                    tweetPastDayItemView.initViewByData(getContext(), tweet, history);
                                }
                                int index = i * 2 + 1;
                                if (i != size - 1 && index < realCount) {
                                    mDayItemView.getChildAt(index + 2).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        // Too few children: existing rows are rebound with their dividers shown,
                        // missing dividers are appended, and tweets past the existing rows get new
                        // rows. For example, with realCount 3 and 3 tweets, row 0 is rebound and
                        // divider 1 shown, row 1 is rebound and a new divider appended, and row 2
                        // is built without a divider.
                        int i = 0;
                        final int len = dayTweetInfo.getTweets().size() - 1;
                        for (DayTweet tweet : dayTweetInfo.getTweets()) {
                            if (i == len) {
                                tweet.setLast(true);
                            }
                            int index = i * 2;
                            // index is the row's position among the rows and dividers; while it
                            // lies within the old children, the row is reused.
                            if (index <= realCount) {
                                if (tweet != null) {
                                    TweetPastDayItemView tweetPastDayItemView = Util.getItem(mList, i);
                                    if (tweetPastDayItemView != null) {
                                        tweetPastDayItemView.setVisibility(View.VISIBLE);
                                        tweetPastDayItemView.initViewByData(getContext(), tweet, history);
                                    }
                                    // The divider slot after a reused row exists only while it is
                                    // below realCount; otherwise a new line is appended at the
                                    // end, where the next tweet's new row will follow.
                                    if (++index < realCount) {
                                        mDayItemView.getChildAt(index + 2).setVisibility(View.VISIBLE);
                                    } else {
                                        if (!tweet.isLast()) {
                                            mDayItemView.addView(getLine());
                                        }
                                    }
                                }
                            } else {
                                constructViewByTweet(tweet);
                            }
                            i++;
                        }
                    }
                }
            }
            // Shown only when another day follows this one.
            mLastItemPaddingView.setVisibility(hasNext ? VISIBLE : GONE);
        } catch (Throwable e) {
            Log.e("TweetPastDayView", "updateViewByData failed", e);
        }
    }
}
