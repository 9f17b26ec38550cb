/*
 * Builds one tab per page when setViewPager runs, then keeps them in step with the pager through a
 * single PageListener. onPageScrolled stores the current page and scroll fraction, scrolls the
 * row, and triggers a redraw in which onDraw slides the indicator. onPageSelected moves the
 * selected styling with updateTabStyles. onMeasure measures twice so that the shouldExpand and
 * equalMargin settings can share out spare width. Each pager callback is passed on to the delegate
 * listener after the strip has handled it.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritro.lib.ui.skin.SkinCompatResources;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * A row of tabs, one per page of a ViewPager: it follows the pager (the indicator slides under
 * the tabs as the pages scroll and the row scrolls to keep the current tab in view), and a tap on
 * a tab turns the pager to that page. Tabs show the page titles, or icons when the adapter is an
 * IconTabProvider.
 */
public class PagerSlidingTabStrip extends BaseHorizontalScrollView {

    /**
     * An adapter that gives icons instead of titles.
     */
    public interface IconTabProvider {
        /**
         * Called by updateTabStyles for every tab except the one at the selected position.
         */
        int getIconResId(int position);

        /**
         * Called by updateTabStyles for the tab at the selected position.
         */
        int getSelectedIconResId(int position);
    }

    /**
     * Asked on every tab tap, before the pager is turned.
     */
    public interface TabOnClick {
        /**
         * @return true when the tap is handled, so the pager does not turn to the tab
         */
        boolean onTabClick(int position);
    }

    /**
     * Holds one child per page in page order, so child index equals page position; onDraw,
     * scrollToChild, onMeasure and updateTabStyles all rely on that.
     */
    private final LinearLayout mTabsContainer;

    /**
     * One instance, added to the pager in setViewPager.
     */
    private final PageListener mPageListener = new PageListener();

    /**
     * Hears each pager callback after the strip has acted on it.
     */
    private ViewPager.OnPageChangeListener mDelegatePageListener;

    private TabOnClick mTabOnClick;

    /**
     * Null until setViewPager; updateTabStyles returns early while it is null.
     */
    private ViewPager mPager;

    /**
     * Set only in buildTabs, so it is the adapter count from the last setViewPager call; every
     * loop over the tabs is bounded by it.
     */
    private int mTabCount;

    /**
     * The page at the left of a scroll, from onPageScrolled; the indicator starts from this tab.
     */
    private int mCurrentPosition;

    /**
     * How far, from 0 up to 1, the pager has moved from mCurrentPosition towards the next page.
     */
    private float mCurrentPositionOffset;

    /**
     * Drives the selected text colour or icon; it can differ from mCurrentPosition while a scroll
     * is under way.
     */
    private int mSelectedPosition;

    /**
     * Shared by the indicator and the underline; its colour is set before each rectangle.
     */
    private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * A colour resource id, resolved through SkinCompatResources on every draw; 0 means no
     * indicator is drawn.
     */
    private int mIndicatorColorResId = 0;

    private int mIndicatorHeight;

    /**
     * A colour value, not a resource id; Color.TRANSPARENT skips the underline.
     */
    private int mUnderlineColor = 0x1A000000;

    private int mUnderlineHeight;

    /**
     * Resource id; 0 leaves the selected tab's text colour as it was.
     */
    private int mTabTextSelectColorId = 0;

    /**
     * Resource id; 0 leaves the other tabs' text colour as it was.
     */
    private int mTabTextNormalColorId = 0;

    /**
     * In px, applied with COMPLEX_UNIT_PX.
     */
    private int mTabTextSize;

    private int mTabPadding;

    /**
     * scrollToChild scrolls this far short of the target tab, so the current tab sits inset from
     * the left edge.
     */
    private int mScrollOffset;

    /**
     * The last x passed to scrollTo, so repeated callbacks with the same target do not scroll
     * again.
     */
    private int mLastScrollX = 0;

    /**
     * Tabs stretch to fill the strip when together they are narrower than it.
     */
    private boolean mShouldExpand = false;

    /**
     * Stretched tabs all get the same width; without it each keeps its own width plus an equal
     * share of the room left.
     */
    private boolean mEqualWeight = true;

    /**
     * Tabs that do not stretch share the room left as equal margins on both sides.
     */
    private boolean mEqualMargin = false;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the container to at least the strip's width, which the expand
        // and margin modes need; onDraw only runs because willNotDraw is turned off.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);

        // Defaults are in dp, converted to px now; for example, 8dp at density 2.0 gives 16px.
        mIndicatorHeight = dp(8);
        mUnderlineHeight = dp(2);
        mTabPadding = dp(24);
        mScrollOffset = dp(52);
        mTabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
    }

    /**
     * Converts dp to px and truncates; for example, 52dp at density 1.5 gives 78.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        // The pager needs its adapter first: the tabs are made from it here.
        mPager = pager;
        // Attached before the tabs are built, so scroll and selection callbacks from here on reach
        // the strip.
        pager.addOnPageChangeListener(mPageListener);
        // Both positions start at the pager's current item, so the indicator and the selected
        // style begin on the same tab.
        mCurrentPosition = pager.getCurrentItem();
        mSelectedPosition = mCurrentPosition;
        buildTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    public void setTabOnClickListener(TabOnClick tabOnClick) {
        mTabOnClick = tabOnClick;
    }

    private void buildTabs() {
        // Clears any tabs from an earlier call, so building again does not duplicate them.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        // Requires an adapter on the pager; getCount fixes how many tabs are made.
        mTabCount = adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            View tab;
            if (adapter instanceof IconTabProvider) {
                // Left without an image; updateTabStyles sets the icon.
                tab = new ImageView(getContext());
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setGravity(Gravity.CENTER);
                text.setSingleLine();
                tab = text;
            }
            // A final copy for the click listener to capture.
            final int position = i;
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A listener that returns true keeps the pager on its page.
                    if (mTabOnClick == null || !mTabOnClick.onTabClick(position)) {
                        mPager.setCurrentItem(position);
                    }
                }
            });
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            // Starts at natural width; onMeasure may later give it a weight or margins.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Applies icons, text size and colours to the new tabs.
        updateTabStyles();
    }

    private void updateTabStyles() {
        if (mPager == null) {
            return;
        }
        PagerAdapter adapter = mPager.getAdapter();
        for (int i = 0; i < mTabCount; i++) {
            View tab = mTabsContainer.getChildAt(i);
            boolean selected = i == mSelectedPosition;
            if (tab instanceof ImageView) {
                // This cast holds because ImageView tabs are only made when the adapter is an
                // IconTabProvider.
                IconTabProvider provider = (IconTabProvider) adapter;
                ((ImageView) tab).setImageResource(selected ? provider.getSelectedIconResId(i) : provider.getIconResId(i));
            } else if (tab instanceof TextView) {
                TextView text = (TextView) tab;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
                int colorId = selected ? mTabTextSelectColorId : mTabTextNormalColorId;
                // Colours come from the skin, so applySkin can re-resolve them.
                if (colorId != 0) {
                    text.setTextColor(SkinCompatResources.getInstance().getColor(colorId));
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Resets what the last pass set, so the first measure yields natural widths and does not
        // feed old weights or margins back in.
        for (int i = 0; i < mTabCount; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabsContainer.getChildAt(i).getLayoutParams();
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.weight = 0;
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an UNSPECIFIED width there is no width to fill, and with both modes off nothing is
        // shared.
        if (mTabCount == 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                || (!mShouldExpand && !mEqualMargin)) {
            return;
        }
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int tabsWidth = 0;
        for (int i = 0; i < mTabCount; i++) {
            tabsWidth += mTabsContainer.getChildAt(i).getMeasuredWidth();
        }
        if (tabsWidth >= width) {
            // The tabs scroll; there is no room to share.
            return;
        }
        // For example, a width of 1000, tabs 700 wide and 3 tabs give 300 / 6 = 50px on each side;
        // the remainder of the integer division goes unused.
        int margin = (width - tabsWidth) / (mTabCount * 2);
        for (int i = 0; i < mTabCount; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabsContainer.getChildAt(i).getLayoutParams();
            if (mShouldExpand) {
                // Width 0 with weight 1 makes every tab the same width; otherwise each keeps its
                // natural width and gets an equal share of the spare room.
                if (mEqualWeight) {
                    lp.width = 0;
                }
                lp.weight = 1;
            } else {
                lp.leftMargin = margin;
                lp.rightMargin = margin;
            }
        }
        // Measures again so the new weights or margins take effect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void scrollToChild(int position, int offset) {
        if (mTabCount == 0) {
            return;
        }
        View tab = mTabsContainer.getChildAt(position);
        // The offset is in px into the tab. For example, a tab at left 300 with offset 0 and a
        // 104px mScrollOffset gives a scroll of 196.
        int newScrollX = tab.getLeft() + offset;
        // The first tab at rest scrolls to its own left, with no inset.
        if (position > 0 || offset > 0) {
            newScrollX -= mScrollOffset;
        }
        if (newScrollX != mLastScrollX) {
            mLastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabCount == 0) {
            return;
        }
        int height = getHeight();

        // The indicator lies under the current tab, moved towards the next one by the scroll
        // offset.
        if (mIndicatorColorResId != 0) {
            View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();
            // For example, a current tab at 0 to 200, a next tab at 200 to 350 and an offset of
            // 0.25 give an indicator from 50 to 237.5.
            if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
                View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
                lineLeft = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft;
                lineRight = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight;
            }
            mRectPaint.setColor(SkinCompatResources.getInstance().getColor(mIndicatorColorResId));
            canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mRectPaint);
        }

        // Drawn after the indicator, so it covers the indicator where they overlap; it spans the
        // whole container, including tabs scrolled out of view.
        if (mUnderlineColor != Color.TRANSPARENT) {
            mRectPaint.setColor(mUnderlineColor);
            canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);
        }
    }

    @Override
    public void applySkin(boolean animation) {
        super.applySkin(animation);
        updateTabStyles();
        invalidate();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            if (mTabCount > 0) {
                // The scroll offset is measured against the tab's width, not the page's; for
                // example, offset 0.5 on a 200px tab gives 100px.
                scrollToChild(position, (int) (positionOffset * mTabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling stops, the row snaps to the settled page with no offset.
                scrollToChild(mPager.getCurrentItem(), 0);
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mSelectedPosition = position;
            // Restyles every tab, so the old selection loses its selected colour or icon.
            updateTabStyles();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }
    }

    /**
     * requestLayout is needed because onMeasure is what applies this setting.
     */
    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        requestLayout();
    }

    public void disableEqualWeight() {
        mEqualWeight = false;
        requestLayout();
    }

    public void setIsEqualMargin(boolean equalMargin) {
        mEqualMargin = equalMargin;
        requestLayout();
    }

    /**
     * Positions the tabs inside the container when they do not fill it.
     */
    public void setTabContainerGravity(int gravity) {
        mTabsContainer.setGravity(gravity);
    }

    /**
     * @param textSize in px
     */
    public void setTextSize(int textSize) {
        mTabTextSize = textSize;
        updateTabStyles();
    }

    public void setTabTextSelectColorId(int colorResId) {
        mTabTextSelectColorId = colorResId;
        updateTabStyles();
    }

    public void setTabTextNormalColorId(int colorResId) {
        mTabTextNormalColorId = colorResId;
        updateTabStyles();
    }

    /**
     * Takes a resource id; 0 hides the indicator.
     */
    public void setIndicatorColorResource(int colorResId) {
        mIndicatorColorResId = colorResId;
        invalidate();
    }

    /**
     * @param indicatorHeight in px
     */
    public void setIndicatorHeight(int indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
        invalidate();
    }

    /**
     * Takes a colour value; Color.TRANSPARENT hides the underline.
     */
    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }
}
