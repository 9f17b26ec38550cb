/*
 * Header of a tweet detail page that inflates its own layout and binds it from a Tweet or a URL.
 * The Tweet overload fills the title, author text, formatted date and body; the URL overload loads
 * a page into the same web view instead. Listeners and direct access to the web view go through
 * the last two methods.
 */
package com.garritro.lib.tweet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garritro.lib.tweet.R;
import com.garritro.lib.tweet.model.Tweet;
import com.garritro.lib.tweet.util.TweetUtil;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.ui.view.webview.BaseWebView;
import com.garritro.lib.util.Util;

public class TweetDetailHeaderView extends BaseLinearLayout {

    private TextView mTitleTv;

    private TextView mAuthorTv;

    private TextView mDateTv;

    private BaseWebView mContentWv;

    public TweetDetailHeaderView(Context context) {
        this(context, null);
    }

    public TweetDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TweetDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.tweet_detail_header, this, false);
        // Child views are looked up only when inflation returns a view, so the fields stay null
        // otherwise.
        if (rootView != null) {
            this.addView(rootView);
            mTitleTv = (TextView) rootView.findViewById(R.id.title);
            mAuthorTv = (TextView) rootView.findViewById(R.id.author);
            mDateTv = (TextView) rootView.findViewById(R.id.date);
            mContentWv = (BaseWebView) rootView.findViewById(R.id.content);
        }
    }

    /**
     * A null tweet leaves the current content untouched.
     */
    public void updateViewByData(Tweet tweet) {
        if (tweet != null) {
            mTitleTv.setText(tweet.getTitle());
            // The author is wrapped by TweetUtil.getAuthorText and the timestamp is formatted by
            // TweetUtil.formatDate.
            mAuthorTv.setText(TweetUtil.getAuthorText(getContext(), tweet.getAuthor()));
            mDateTv.setText(TweetUtil.formatDate(tweet.getTimestamp()));
            Util.loadContent(mContentWv, tweet.getContent());
        }
    }

    /**
     * Does nothing for a null URL or a missing web view.
     */
    public void updateViewByData(String url) {
        if (url != null && mContentWv != null) {
            mContentWv.loadUrl(url);
            // About 1000 ms after the load starts, the web view's back and forward history is
            // cleared; the web view is checked for null again inside the task.
            mContentWv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContentWv != null) {
                        mContentWv.clearHistory();
                    }
                }
            }, 1000);
        }
    }

    /**
     * The listener is dropped when the web view was not found.
     */
    public void setWebViewListener(BaseWebView.WebViewListener listener) {
        if (mContentWv != null) {
            mContentWv.setWebViewListener(listener);
        }
    }

    /**
     * Returns null when the layout did not inflate.
     */
    public BaseWebView getWebView() {
        return mContentWv;
    }
}
