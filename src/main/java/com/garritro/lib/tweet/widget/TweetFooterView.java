/*
 * Footer that animates with scrolling and opens the past tweets page when its button is tapped.
 * Callers pass a scroll offset to scroll, which turns it into a ratio of the footer's measured
 * height. That ratio drives four effects: the background fades in, the left and right images slide
 * in from the screen edges, and the center image rises from the bottom. The tap logs a statistics
 * event and routes to the passed page through a listener that guards against double clicks.
 */
package com.garritro.lib.tweet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.garritro.lib.tweet.R;
import com.garritro.lib.tweet.route.TweetRouteUtil;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.util.ScreenUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;
import com.nineoldandroids.view.ViewHelper;

public class TweetFooterView extends BaseLinearLayout {

    private static final String TAG = "TweetFooterView";

    private ImageView mBgView = null;
    private ImageView mImageViewLeft = null;
    private ImageView mImageViewRight = null;
    private ImageView mImageViewCenter = null;

    /**
     * Screen width read once in init and used as the right edge when placing the right image.
     */
    private int mScreenWidth = 0;

    public TweetFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TweetFooterView(Context context) {
        this(context, null);
    }

    public TweetFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context) {
        mScreenWidth = ScreenUtil.getScreenWidth(context);

        View rootView = LayoutInflater.from(context).inflate(R.layout.tweet_footer, this, false);
        if (rootView != null) {
            this.addView(rootView);
            rootView.findViewById(R.id.passed_tweet)
                    .setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
                        @Override
                        public void onClickWithoutDoubleCheck(View v) {
                            StatisticsUtil.onEvent(getContext(), "home", "回顾往日推点击");
                            TweetRouteUtil.openPassedPage();
                        }
                    }));

            mBgView = (ImageView) rootView.findViewById(R.id.tweet_footer_bg);
            mImageViewLeft = (ImageView) rootView.findViewById(R.id.tweet_footer_img_left);
            mImageViewRight = (ImageView) rootView.findViewById(R.id.tweet_footer_img_right);
            mImageViewCenter = (ImageView) rootView.findViewById(R.id.tweet_footer_img_center);
        }
    }

    /**
     * The ratio is scrollY divided by the footer height: height 200 and scrollY 100 give 0.5. It
     * is not clamped, so scrolling past the height gives values above 1, and negative offsets give
     * values below 0.
     */
    public void scroll(int scrollY) {
        final int measuredHeight = getMeasuredHeight();
        // Before the first measure the height is 0, and dividing by it would give infinity or NaN,
        // so nothing moves until the footer has a size.
        if (measuredHeight > 0) {
            float positionRatio = scrollY / (float) measuredHeight;
            setBgScale(positionRatio);
            setImageLeftScale(positionRatio);
            setImageRightScale(positionRatio);
            setImageCenterScale(positionRatio);
        }
    }

    private void setBgScale(float positionRatio) {
        if (mBgView != null) {
            // The alpha equals the ratio: 0 makes the background invisible and 1 makes it fully
            // opaque.
            ViewHelper.setAlpha(mBgView, positionRatio);
        }
    }

    private void setImageLeftScale(float positionRatio) {
        if (mImageViewLeft != null) {
            final int measureWidth = mImageViewLeft.getMeasuredWidth();
            // With an image 100 wide, ratio 0 gives x = -50, half off the left edge, and ratio 1
            // gives x = 0, flush with the left edge.
            int translateX = (int) (measureWidth * (positionRatio - 1) / 2);
            ViewHelper.setX(mImageViewLeft, translateX);
        }
    }

    private void setImageRightScale(float positionRatio) {
        if (mImageViewRight != null) {
            final int measureWidth = mImageViewRight.getMeasuredWidth();
            // With a screen 1080 wide and an image 100 wide, ratio 0 gives 1030, half off the
            // right edge, and ratio 1 gives 980, flush with the right edge.
            int translateX = mScreenWidth - (int) (measureWidth * (positionRatio + 1) / 2);
            ViewHelper.setX(mImageViewRight, translateX);
        }
    }

    private void setImageCenterScale(float positionRatio) {
        if (mImageViewCenter != null) {
            final int measuredHeight = getMeasuredHeight();
            final int measureHeight = mImageViewCenter.getMeasuredHeight();
            // With a footer 200 high and an image 80 high, ratio 0 gives y = 200, below the
            // footer's bottom, and ratio 1 gives y = 120, resting on the bottom.
            int translateY = measuredHeight - (int) (measureHeight * (positionRatio));
            ViewHelper.setY(mImageViewCenter, translateY);
        }
    }

}
