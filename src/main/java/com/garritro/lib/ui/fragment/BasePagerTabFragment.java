/*
 * Shows subclass-supplied page fragments in a ViewPager under a sliding tab strip, with optional
 * tab icons and an optional data load before the pager is built. onViewCreated reads the starting
 * tab, binds the views, shows a back button and insets the strip when the screen has no title,
 * then calls loadData. loadData builds the pager at once or after a successful request. initViews
 * refills the four shared lists through the populate methods, picks the icon adapter only when
 * icons were supplied, styles the strip and binds it to the pager. currentItem, updated on page
 * selection, lets a rebuild return to the last page.
 */
package com.garritro.lib.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.garritro.lib.R;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.ui.BaseFragment;
import com.garritro.lib.ui.view.BaseViewPager;
import com.garritro.lib.ui.view.PagerSlidingTabStrip;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.UIUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerTabFragment extends TitleFragment {

    /**
     * Key shared by createArguments and onViewCreated for the starting tab.
     */
    private static final String TAB_INDEX_KEY = "TabIndex";

    protected PagerSlidingTabStrip tabStrip;
    protected BaseViewPager viewPager;

    private PagerAdapter pagerAdapter;

    private Button backButton = null;

    /**
     * These lists belong to this fragment; initViews clears and refills them and the adapters read
     * them. The page count comes from titles, so a subclass adds one fragment per title.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    private List<String> titles = new ArrayList<>();

    private List<Integer> iconResIds = new ArrayList<>();

    private List<Integer> selectedIconResIds = new ArrayList<>();

    private int tabIndex = 0;

    /**
     * Last selected page, written by setCurrentPage and updateCurrentPage and applied again at the
     * end of initViews.
     */
    private int currentItem = 0;

    protected static Bundle createArguments(int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_INDEX_KEY, tabIndex);
        return bundle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabIndex = (null != getArguments())?getArguments().getInt(TAB_INDEX_KEY, 0):0;

        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.base_pager_tab_indicator);
        viewPager = (BaseViewPager) view.findViewById(R.id.base_pager_tab_pager);
        backButton = (Button) view.findViewById(R.id.base_pager_tab_back);

        Object title = getTitle();
        // title.equals(0) compares against the Integer 0, so a title of resource id 0 counts as no
        // title while a String "0" does not. With no title the back button is shown, and the strip
        // gets margins on both sides of the action bar button width plus 4 so it clears the
        // button.
        if (title == null || title.equals(0)) {//Viewpager界面没有标题
            backButton.setVisibility(View.VISIBLE);
            int width = (int) (getResources().getDimension(R.dimen.actionbar_button_width) + 4);
            UIUtil.setRelativeLayoutMargin(tabStrip, width, 0, width, 0);
        } else {
            backButton.setVisibility(View.GONE);
        }

        UIUtil.setLinearLayoutParams(viewPager, 0, getBottomMargin(), 0, getTopMargin());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO SDK before the normal left-button handling.
                VdsAgent.onClick(this, view);
                onLeftButtonClick(view);
            }
        });

        viewPager.setOffscreenPageLimit(getOffscreenPageLimit());

        // Runs before any adapter exists, so it mainly stores the tab in currentItem. For example,
        // createArguments(2) gives tabIndex 2 and currentItem 2, and initViews then selects page 2
        // once the adapter is set.
        setCurrentPage(getTabIndex());

        loadData();
    }

    protected int getTabIndex() {
        return tabIndex;
    }

    public void setCurrentPage(int currentPage) {
        if (null != viewPager) {
            currentItem = currentPage;
            viewPager.setCurrentItem(currentPage);
        }
    }

    protected void loadData() {
        final APIBaseRequest request = createRequest();
        if (null != request) {
            DialogUtil.showLoadingDialog(mActivity);
            request.request(mActivity, false, new APIBase.ResponseListener() {
                @Override
                public void onSuccess(Object data, String url, String jsonData, String rawData, boolean ok) {
                    // A response with ok false goes to onLoadFailed with code 0 and the raw body,
                    // and the dialog is dismissed after either branch; onFailure leaves the
                    // dismissal to onLoadFailed.
                    if (ok) {
                        BasePagerTabFragment.this.onLoadSuccess(data, url, jsonData, rawData, ok);
                    } else {
                        BasePagerTabFragment.this.onLoadFailed(0, rawData);
                    }
                    DialogUtil.dismissLoadingDialog(mActivity);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    BasePagerTabFragment.this.onLoadFailed(errorCode, errorMsg);
                }
            });
        } else {
            // With no request the pager is built immediately.
            initViews();
        }
    }

    protected void initViews() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The field lists are emptied first, so each call of initViews repopulates them from scratch.
        fragments.clear();
        titles.clear();
        iconResIds.clear();
        selectedIconResIds.clear();
        populateFragments(fragments);
        populateTitles(titles);
        populateIconResIds(iconResIds);
        populateSelectedIconResIds(selectedIconResIds);

        // The icon adapter is used only when populateIconResIds added at least one id; otherwise
        // the tabs are text only.
        if (iconResIds.size() > 0) {
            pagerAdapter = new IconPagerAdaper(mFragmentManager);
        } else {
            pagerAdapter = new PagerAdapter(mFragmentManager);
        }
        viewPager.setAdapter(pagerAdapter);
        // These styling calls come after setAdapter, so getIndicatorColorId sees the new adapter's
        // count; with a single page the indicator comes out transparent.
        UIUtil.setRelativeLayoutParams(tabStrip, RelativeLayout.LayoutParams.MATCH_PARENT, getTabHeight());
        tabStrip.setTextSize(getTabTextSize());
        tabStrip.setTabTextSelectColorId(getTabTextSelectedColorId());
        tabStrip.setTabTextNormalColorId(getTabTextNormalColorId());
        tabStrip.setBackgroundResource(getTabBackgroundColorId());
        tabStrip.setIndicatorColorResource(getIndicatorColorId());
        tabStrip.setIndicatorHeight(getIndicatorHeight());
        tabStrip.setUnderlineColor(getUnderlineColor());
        tabStrip.disableEqualWeight();
        tabStrip.setIsEqualMargin(isEqualMargin());
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recording the selection means a refresh through onRefresh, loadData and
                // initViews returns to the same page.
                updateCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Page 0 needs no call; any other value reselects the page recorded before this rebuild.
        if (currentItem != 0) {
            viewPager.setCurrentItem(currentItem);
        }
    }

    public void setTabContainerGravity(int gravity) {
        // Ignored until onViewCreated has bound tabStrip.
        if (null != tabStrip) {
            tabStrip.setTabContainerGravity(gravity);
        }
    }

    public void updateCurrentPage(int pager) {
        currentItem = pager;
    }

    public int getTabTextSize() {
        return (int) getResources().getDimension(R.dimen.actionbar_title_text_size);
    }

    public int getTabHeight() {
        return (int) getResources().getDimension(R.dimen.actionbar_title_height);
    }

    public int getTabBackgroundColorId() {
        return R.color.transparent;
    }

    public int getTabTextSelectedColorId() {
        return R.color.white;
    }

    public int getTabTextNormalColorId() {
        return R.color.half_white;
    }

    public int getIndicatorColorId() {
        // The indicator is hidden when the adapter has zero or one page; before any adapter exists
        // it is white.
        if (null != pagerAdapter && pagerAdapter.getCount() <= 1) {
            return R.color.transparent;
        }
        return R.color.white;
    }

    public int getUnderlineColor() {
        return getResources().getColor(R.color.transparent);
    }

    @Override
    public int getBarHeight() {
        return R.layout.fragment_base_pager_tab;
    }

    protected void onLoadSuccess(Object data, String jsonKey, String jsonData, String rawData, boolean ok) {
        initViews();
    }

    protected void onLoadFailed(int errorCode, String errorMsg) {
        DialogUtil.dismissLoadingDialog(mActivity);
        showNetworkError(false);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

      public void setTabOnClickListener(PagerSlidingTabStrip.TabOnClick tabOnClickListener) {
           // Unlike setTabContainerGravity this has no null check, so it may be called only after
           // onViewCreated; setScrollable below has the same precondition.
           tabStrip.setTabOnClickListener(tabOnClickListener);
     }

    public void setScrollable(boolean scrollable) {
         viewPager.setScrollable(scrollable);
     }

    public int getIndicatorHeight() {
        return 4;
    }

    protected APIBaseRequest createRequest() {
        // Default of null means no request, so loadData builds the views at once.
        return null;
    }

    protected abstract void populateFragments(List<BaseFragment> fragments);

    protected int getBottomMargin() {
        return 0;
    }

    protected abstract void populateTitles(List<String> titles);

    protected int getTopMargin() {
        return 0;
    }

    protected abstract void populateIconResIds(List<Integer> iconResIds);

    protected abstract void populateSelectedIconResIds(List<Integer> selectedIconResIds);

    protected int getOffscreenPageLimit() {
        return 1;
    }

    public boolean isEqualMargin() {
        return false;
    }

    /**
     * This inner class shadows the support library's PagerAdapter inside this fragment, and the
     * pagerAdapter field has this type.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (null != titles) {
                // An out-of-range position yields an empty title instead of an exception; with
                // three titles, position 3 gives "".
                return (position >= 0 && position < titles.size()) ? titles.get(position) : "";
            }
            return "";
        }

        @Override
        public int getCount() {
            return Util.getCount(titles);
        }

        @Override
        public Fragment getItem(int position) {
            return Util.getItem(fragments, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE while titles is not empty makes the pager drop and recreate
            // each page on a data-set change, so refilled lists take effect. With no titles it
            // keeps the default result, which leaves pages in place.
            if (Util.getCount(titles) > 0) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }

    /**
     * Inherits titles, count and items from the inner PagerAdapter and adds normal and selected
     * icon ids, read by tab index from the lists filled in initViews.
     */
    public class IconPagerAdaper extends PagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

        public IconPagerAdaper(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getIconResId(int index) {
            return Util.getIntItem(iconResIds, index);
        }

        @Override
        public int getSelectedIconResId(int position) {
            return Util.getIntItem(selectedIconResIds, position);
        }
    }
}
