/*
 * Shows a horizontally paging banner carousel built from a list of banner items, with a row of dot
 * indicators and a timed auto-advance. initSpecialPagerView drops null items, collects their image
 * URLs and passes them to initPager. initPager builds the adapter, loads each page image, sizes
 * the image and pager from the loaded bitmap, and attaches click handlers that route each item by
 * its kind. mIndex is shared by the auto-scroll runnable, the page change listener and the
 * indicator code, and mIsStarted records whether a delayed advance has been posted. Call
 * setParentView and setAttachedFragment before initSpecialPagerView so that the first autoScroll
 * and touch handling see them.
 */
package com.garritro.lib.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.lib.R;
import com.garritro.lib.api.bbanner.GetBannerRequest;
import com.garritro.lib.api.comment.CommentListResponseData;
import com.garritro.lib.api.commercial.GetAdList;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.activity.WebviewActivity;
import com.garritro.lib.ui.adapter.SpecialAppPagerAdapter;
import com.garritro.lib.util.AdClickListener;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are typed as banners, but the click handler also checks each tag for GetAdList.AdInfo and
 * routes those items through a separate path.
 */
public class CustomSpecialView<T extends GetBannerRequest.Banner> extends BaseRelativeLayout {

    private static final String TAG = "CustomSpecialView";

    /**
     * Delay in milliseconds before each auto-advance, counted again from every page selection.
     */
    private static final int AUTO_SCROLL_TIMER = 3000;

    private ViewPager mPager;

    /**
     * Together with mParentView, this pager is asked not to intercept touches, so swipes on the
     * carousel stay with it.
     */
    private ViewPager mParentPager;

    private PullToRefreshListView mParentView;

    private LinearLayout mIndexLayout;

    private Activity mAttachedActivity;

    private Fragment mAttachedFragment;

    private SpecialAppPagerAdapter mAdapter;

    /**
     * Current page in adapter coordinates: when looping, page 1 holds the first image.
     */
    private int mIndex = 0;

    private boolean mIsAutoScroll = true;

    /**
     * addIndexView forces this false when there is a single page, and it stays false until
     * setIndicatorShow(true) is called.
     */
    private boolean mShowIndicator = true;

    /**
     * Set when autoScroll posts the runnable and cleared by stopAutoScroll and clearCallback; the
     * visibility and idle-state handlers check it so they do not post again while an advance is
     * pending.
     */
    private boolean mIsStarted = false;

    /**
     * Moves the pager one page and does not re-post itself; the page change it causes triggers
     * onPageSelected, whose stopAutoScroll/autoScroll pair queues the next advance. Without
     * looping and with a count of 3, mIndex goes 0→1→2→0.
     */
    private Runnable mRunnable = new Runnable() {
        public void run() {
            // Returning here posts nothing, so the cycle stops until autoScroll is called again.
            if (mAdapter == null || mPager ==null || mSpecialList ==null) {
                return;
            }
            if (mIndex < mAdapter.getCount() - 1) {
                mIndex++;
            } else {
                mIndex = 0;
            }
            // With isLooping() true, the end pages are never targeted directly. An advance onto the last
            // page goes to page 1 instead, and a wrap to 0 goes to page count - 2. onPageSelected
            // then overwrites mIndex with the page actually shown.
            if (mAdapter.isLooping()) {
                if (mIndex == mAdapter.getCount() - 1) {
                    mPager.setCurrentItem(1, true);
                } else if (mIndex == 0) {
                    mPager.setCurrentItem(mAdapter.getCount() - 2, true);
                }else {
                    mPager.setCurrentItem(mIndex, true);
                }
            } else {
                mPager.setCurrentItem(mIndex, true);
            }
            // Updates the dots at once; onPageSelected repeats this with the page that was
            // actually selected.
            updateSelectIndex(mIndex);
        }
    };

    /**
     * Created once on the first init; the image load callback later rewrites its height.
     */
    private RelativeLayout.LayoutParams mPagerLayoutParams;

    private AdClickListener mAdClickListener;

    /**
     * When non-empty, replaces the default "banner" event name in click statistics.
     */
    private String mStatistic = null;

    private String mLabel = null;

    /**
     * When false and no label is set, the click label becomes "banner" plus the image position
     * plus "点击" instead of the banner title.
     */
    private boolean mStatisticLabelTitle = true;

    /**
     * Non-null items in the same order as the image URL list, so an image index picks its item for
     * the click tag.
     */
    private List<T> mSpecialList;

    public void setAdClickListener(AdClickListener listener){
        this.mAdClickListener = listener;
    }

    /**
     * Null or empty values fall back to the defaults when a click is handled.
     */
    public void setStatisticEvent(String statistic, String label) {
        this.mStatistic = statistic;
        this.mLabel = label;
    }

    public void setStatisticLabelTitle(boolean bStatisticLabelTitle){
        this.mStatisticLabelTitle = bStatisticLabelTitle;
    }

    public CustomSpecialView(Context context) {
        this(context, null);
    }

    public CustomSpecialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSpecialView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        // The inflated layout must contain image_pager and indicator_view, which the rest of the
        // class uses without null checks.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_custom_special_view, this);
        mPager = (ViewPager) findViewById(R.id.image_pager);
        mIndexLayout = (LinearLayout) findViewById(R.id.indicator_view);
    }

    public void setAttachedActivity(Activity activity) {
        mAttachedActivity = activity;
    }

    /**
     * Either argument may be null; disallowParentViewIntercept skips null views.
     */
    public void setParentView(ViewPager pager, PullToRefreshListView listView) {
        mParentPager = pager;
        mParentView = listView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.i(TAG, "onDetachedFromWindow");
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding only clears mIsStarted; showing the view again calls autoScroll if no advance is
        // marked as pending.
        if (visibility != View.VISIBLE) {
            clearCallback();
        } else if (!mIsStarted) {
            autoScroll();
        }
    }

    /**
     * 按banner类型跳转到详情或列表
     *
     * @param banner
     */
    private void entryDetailOrList(GetBannerRequest.Banner banner) {
        // Most types parse the banner content as an integer id with Util.parseInt. Type 4 uses the
        // title and the content as a web target, types 5, 12 and 15 ignore the content, type 50
        // passes the raw content on, and unknown types do nothing.
        switch (banner.getBannerType()) {
            case 1:
                RouterUtil.openKnowledgeDetailDefault(getContext(), Util.parseInt(banner
                        .getBannerContent()), 0, "banner");
                break;
            case 2:
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(Util.parseInt(banner.getBannerContent()));
                RouterUtil.openCoupDetailWithRefer(ids, "banner");
                break;
            case 3:
                RouterUtil.openSpecialDetail(Util.parseInt(banner.getBannerContent()));
                break;
            case 4:
                RouterUtil.openWeb(banner.getBn_title(), banner.getBannerContent());
                break;
            case 5:
                RouterUtil.openBoard(false);
                break;
            case 6:
                RouterUtil.openCourseDetail(Util.parseInt(banner.getBannerContent()), "banner");
                break;
            case 7:
                RouterUtil.openLectureIntro(Util.parseInt(banner.getBannerContent()),(CommentListResponseData.CommentInfo) null,"banner");
                break;
            case 8:
                RouterUtil.openVipBuyUrl(banner.getBannerContent());
                break;
            case 9:
                RouterUtil.openNoteDetail(Util.parseInt(banner.getBannerContent()));
                break;
            case 10:
                RouterUtil.openAudioDetail(Util.parseInt(banner.getBannerContent()),(CommentListResponseData.CommentInfo) null,"banner");
                break;
            case 11:
                RouterUtil.openRecipeDetailDefault(Util.parseInt(banner.getBannerContent()));
                break;
            case 12:
                RouterUtil.openEvaluationList();
                break;
            case 13:
                ArrayList<Integer> mids = new ArrayList<>();
                int mid = Util.parseInt(banner.getBannerContent());
                mids.add(mid);
                RouterUtil.openTaskDetail(mid, mids, 0);
                break;
            case 14:
                RouterUtil.openDiscussDetail(Util.parseInt(banner.getBannerContent()));
                break;
            case 15:
                RouterUtil.openSignDetailFromType("banner");
                break;
            case 50:
                ComponentModelUtil.handleSkipModelWithFrom(getContext(), banner.getBannerContent());
                break;
            case 16:
                // Skipped when the content is empty; goodsId is read from the content's query
                // parameter and added to the intent.
                if(!TextUtils.isEmpty(banner.getBannerContent())) {
                    Intent intent = WebviewActivity.buildWebviewIntent(getContext(), "商品详情", banner.getBannerContent());
                    intent.putExtra("goodsId", Util.parseInt(Util.getQueryParameter(banner.getBannerContent(), "goodsId")));
                    getContext().startActivity(intent);
                }
                break;
            default:
        }
    }

    /**
     * 添加指示器
     */
    private void addIndexView() {
        // Cleared first so that a second init does not add a second set of dots.
        mIndexLayout.removeAllViews();

        // A single page gets no indicator.
        if (mAdapter.getCount() == 1) {
            mShowIndicator = false;
        }
        int startIndex = mAdapter.isLooping() ? 1 : 0;
        if (mShowIndicator) {
            // Dots are 18dp wide and 20 raw pixels tall; at density 2 a dot is 36 px wide.
            int width = (int) (18 * getContext().getResources().getDisplayMetrics().density);
            // Looping leaves out both end copies: 3 images on 5 pages give i = 1..3, which is 3
            // dots.
            int endIndex = startIndex != 0 ? mAdapter.getCount() - 1 : mAdapter.getCount();
            for (int i = startIndex; i < endIndex; i++) {
                ImageView index = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, 20);
                lp.gravity = Gravity.CENTER;
                index.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                index.setLayoutParams(lp);
                try {
                    // mIndex is in adapter coordinates, so when looping mIndex 1 selects the first
                    // dot.
                    if (i == mIndex) {
                        index.setImageResource(R.drawable.ind_selected);
                    } else {
                        index.setImageResource(R.drawable.ind_unselect);
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
                // When isLooping() is true, pages start at 1, so the child index is shifted down by one to
                // keep children starting at 0.
                mIndexLayout.addView(index, startIndex != 0 ? i - 1 : i);
            }

            mIndexLayout.setVisibility(VISIBLE);
        } else {
            mIndexLayout.setVisibility(GONE);
        }
    }

    /**
     * index is an adapter page. When looping, index 0 or count - 1 matches no dot and every dot
     * shows unselected until the pager jumps back to a real page.
     */
    private void updateSelectIndex(int index) {
        if (mShowIndicator) {
            int startIndex = mAdapter.isLooping() ? 1 : 0;
            int endIndex = startIndex != 0 ? mAdapter.getCount() - 1 : mAdapter.getCount();
            for (int i = startIndex; i < endIndex; i++) {

                ImageView indexView = (ImageView) mIndexLayout
                        .getChildAt(startIndex != 0 ? i - 1 : i);

                // A missing child is skipped, for example when the indicator has fewer dots than
                // pages.
                if (indexView != null) {
                    try {
                        if (i == index) {
                            indexView.setImageResource(R.drawable.ind_selected);
                        } else {
                            indexView.setImageResource(R.drawable.ind_unselect);
                        }
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every intercepted event asks both parents not to intercept, so a sideways drag is not
        // taken by the outer pager or the list.
        disallowParentViewIntercept(true);
        // A drag pauses the timer; it restarts on the next page selection or on the idle state.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            stopAutoScroll();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        disallowParentViewIntercept(true);
        return super.onTouchEvent(event);
    }

    /**
     * Only clears the flag, so that a later visible state lets autoScroll post again; removing a
     * posted runnable is done by stopAutoScroll.
     */
    private void clearCallback() {
        mIsStarted = false;
    }

    private void disallowParentViewIntercept(boolean disallow) {
        if (mParentPager != null) {
            mParentPager.requestDisallowInterceptTouchEvent(disallow);
        }

        if (mParentView != null) {
            mParentView.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        mIsAutoScroll = autoScroll;
    }

    public void setIndicatorShow(boolean bindicatorShow) {
        mShowIndicator = bindicatorShow;
    }

    /**
     * Needs an adapter and auto-scroll enabled, and does nothing while the attached fragment's
     * parent is hidden. Each call posts one delayed run of mRunnable.
     */
    public void autoScroll() {
        if (mAdapter != null && mIsAutoScroll) {
            if (mAttachedFragment != null && mAttachedFragment.getParentFragment() != null
                    && mAttachedFragment.getParentFragment().isHidden()) {
                return;
            }
            mIsStarted = true;
            mPager.postDelayed(mRunnable, AUTO_SCROLL_TIMER);
        }
    }

    /**
     * Removes the posted runnable only when auto-scroll is enabled, but always clears mIsStarted.
     */
    public void stopAutoScroll() {
        mIsStarted = false;
        if (mPager != null && mIsAutoScroll) {
            mPager.removeCallbacks(mRunnable);
        }
    }

    public void setAttachedFragment(Fragment attachedFragment) {
        mAttachedFragment = attachedFragment;
    }

    /**
     * Loops and uses no margin.
     */
    public void initSpecialPagerView(final int size, final List<T> specialList) {
        initSpecialPagerView(size, specialList, true, 0);
    }

    /**
     * size must not exceed specialList.size(). Null entries are dropped so that image URLs and
     * items stay aligned: size 3 with a null middle entry gives 2 pages. Statistics still receive
     * the unfiltered list.
     */
    public void initSpecialPagerView(final int size, final List<T> specialList, boolean loop, int margin) {
        mSpecialList = new ArrayList<T>();
        if (mParentPager != null) {
            mParentPager.requestDisallowInterceptTouchEvent(true);
        }
        final ArrayList<String> banner = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (specialList.get(i) != null) {
                mSpecialList.add(specialList.get(i));
                banner.add(specialList.get(i).getBannerImg());
            }
        }
        // A NullPointerException during pager setup is printed, and the statistics call below
        // still runs.
        try {
            initPager(banner.size(), banner, loop, margin);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        StatisticsUtil.trackBanner(mPager, (List) specialList);
    }

    /**
     * 初始化viewpager
     *
     * @param size
     */
    private void initPager(final int size, final ArrayList<String> datas, boolean loop, final int marginDp) {
        // One page layout for each image.
        int[] res = new int[size];
        for (int i = 0; i < res.length; i++) {
            res[i] = R.layout.list_viewpager_header_child;
        }
        // Looping with more than one image starts on page 1, the first real image; otherwise it
        // starts on page 0.
        mIndex = size == 1 ? 0 : 1;
        if (!loop) {
            mIndex = 0;
        }
        // The listener and pager layout params are set only on the first call; later calls reuse
        // them and replace the adapter.
        if (mAdapter == null) {
            mPagerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mPager.setLayoutParams(mPagerLayoutParams);
            mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int index) {
                    // Stopping and then starting restarts the 3-second delay after every page
                    // change, whether from a swipe or from the timer.
                    mIndex = index;
                    updateSelectIndex(mIndex);
                    stopAutoScroll();
                    autoScroll();
                }

                @Override
                public void onPageScrolled(int index, float paramFloat, int paramInt2) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // When mAdapter.isLooping() is true and the adapter has datas.size() + 2 pages, page 0
                    // shows the last image and the last page shows the first image. On settling
                    // there, the pager jumps without animation to the page showing the same image
                    // (1 or count - 2), so swiping can continue in either direction.
                    if (state == ViewPager.SCROLL_STATE_IDLE && mAdapter.isLooping()) {
                        if (mPager.getCurrentItem() == mAdapter.getCount() - 1) {
                            mPager.setCurrentItem(1, false);
                        } else if (mPager.getCurrentItem() == 0) {
                            mPager.setCurrentItem(mAdapter.getCount() - 2, false);
                        }
                    }
                    // After a drag ends, the timer restarts if nothing is pending.
                    if (state == ViewPager.SCROLL_STATE_IDLE && !mIsStarted) {
                        autoScroll();
                    }
                }
            });
            mPager.setPageMargin(0);
        }
        // Margin in pixels from dp: marginDp 12 at density 2 gives 24 px, and on a 1080 px screen
        // the width is 1080 - 48 = 1032.
        final int margin = (int) (getContext().getResources().getDisplayMetrics().density * marginDp);
        final int width = getContext().getResources().getDisplayMetrics().widthPixels - margin * 2;
        final int extraHeight = (int) (32 * getContext().getResources().getDisplayMetrics().density);
        // A new adapter on every call, so pages and their click tags are rebuilt from the new
        // data.
        mAdapter = new SpecialAppPagerAdapter(getContext(), res);

        mAdapter.setLoopEnabled(loop);

        mPager.setAdapter(mAdapter);
        // Walks every adapter page, including the two end copies when looping.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            try {
                int index;
                if (!mAdapter.isLooping()) {
                    index  = i;
                } else {
                    // Page-to-image mapping when isLooping() is true. For example, 3 images on 5 pages
                    // gives pages 0..4 showing images 2, 0, 1, 2, 0. Otherwise each page shows the
                    // image with the same index.
                    if (i == 0) {
                        index = datas.size() - 1;
                    } else if (i == datas.size() + 1) {
                        index = 0;
                    } else {
                        index = i - 1;
                    }
                }
                final ImageView imageView = (ImageView) mAdapter.getViewAt(i).findViewById(R.id.banner_image);
                // Cropped when there is a margin, stretched to fill otherwise.
                imageView.setScaleType(margin != 0 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
                // The image index, not the page index, so an end copy and its real page carry the
                // same item and label position.
                final int position = index;
                ImageUtil.displayImage(datas.get(index), imageView, R.drawable.banner_default,
                    new ImageUtil.ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, ImageUtil.LoadingFailType failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (bitmap != null) {
                                int bitmapWidth = bitmap.getWidth();
                                int bitmapHeight = bitmap.getHeight();
                                // Height keeps the bitmap's aspect at full width: width 1080 and a
                                // 750×300 bitmap give a scale of 1.44 and a height of 432.
                                float bitmapScale = (width * 1.0f) / bitmapWidth;
                                int height = (int) (bitmapHeight
                                    * bitmapScale);
                                if (imageView != null) {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView
                                        .getLayoutParams();
                                    if (layoutParams != null) {
                                        layoutParams.topMargin = margin;
                                        layoutParams.rightMargin = margin;
                                        layoutParams.leftMargin = margin;
                                        layoutParams.width = width;
                                        // With a margin, a fixed 690:280 ratio is used instead,
                                        // multiplied before dividing: width 1032 gives 418.
                                        if(margin != 0)
                                            layoutParams.height = 280 * width / 690;
                                        else
                                            layoutParams.height = height;
                                        imageView.setLayoutParams(layoutParams);
                                    }
                                    if (mPagerLayoutParams != null) {
                                        // With a margin, the pager also fits extraHeight and the
                                        // top margin: 418 + 64 + 24 = 506 at density 2.
                                        mPagerLayoutParams.height = margin != 0 ? 280 * width / 690 + extraHeight + margin : height;
                                    }
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }

                        @Override
                        public void onProgressUpdate(String imageUri,
                                                     View view, int total, int current) {

                        }
                    });

                // Each page's view carries its item, which the click handler reads back.
                imageView.setTag(mSpecialList.get(position));
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Ad items need a non-null target link. The listener gets the ad's sn
                        // before the link is opened, and this path has no double-click guard and
                        // no statistics event.
                        if(v.getTag() instanceof GetAdList.AdInfo){
                            GetAdList.AdInfo adInfo = (GetAdList.AdInfo) v.getTag();
                            if (adInfo != null ) {
                                if (getContext() != null && adInfo.getTargetLink() != null ) {
                                    if(mAdClickListener != null){
                                        mAdClickListener.onAdClick(adInfo.getSn());
                                    }
                                    ComponentModelUtil.handleSkipModel(getContext(), adInfo.getTargetLink());
                                }
                            }
                        } else {

                            GetBannerRequest.Banner banner = (GetBannerRequest.Banner) v.getTag();
                            if (banner != null ) {
                                // A click that follows too soon after another is ignored.
                                if(!ButtonClickUtil.isFastDoubleClick(v)){
                                    String statistic = "banner";
                                    String label = banner.getBn_title();

                                    // A set statistic or label overrides the defaults. The
                                    // position label is used only when no label is set and title
                                    // labels are off, with a zero-based image index.
                                    if (!TextUtils.isEmpty(mStatistic)) {
                                        statistic = mStatistic;
                                    }

                                    if(!TextUtils.isEmpty(mLabel)){
                                        label = mLabel;
                                    }else if(!mStatisticLabelTitle){
                                        label = "banner" + position + "点击";
                                    }
                                    StatisticsUtil.onEvent(getContext(), statistic, label);

                                    entryDetailOrList(banner);
                                }
                            }
                        }

                    }
                });
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        // Built after the pages exist and after mIndex is set, so the starting dot is marked.
        addIndexView();

        // The offscreen limit equals the page count so that every page view stays created. The
        // pager starts on the first real image.
        if (size > 1) {
            mPager.setOffscreenPageLimit(mAdapter.getCount());
            mPager.setCurrentItem(loop ? 1: 0);
        }
        // Brings the pager to mIndex when it differs, as with a single image, which stays on page
        // 0.
        if (mPager.getCurrentItem() != mIndex) {
            mPager.setCurrentItem(mIndex);
        }
        // The timer runs only with more than one image, and only when no advance is already
        // pending.
        if (size > 1) {
            if(!mIsStarted) autoScroll();
        }
    }
}
