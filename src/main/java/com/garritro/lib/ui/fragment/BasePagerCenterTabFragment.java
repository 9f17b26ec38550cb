/*
 * Shows pages in a ViewPager under a tab strip that keeps the selected tab centred, and can load
 * data before the pages are built. onViewCreated reads the starting tab from the arguments, binds
 * the views and links strip and pager so that selecting on either moves the other, then calls
 * loadData. If createRequest returns null, loadData builds the pager at once; otherwise it shows a
 * loading dialog and builds it from onLoadSuccess. Subclasses supply the titles, the page count
 * and the page fragments, which the inner adapter passes to the pager.
 */
package com.garritro.lib.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.garritro.lib.R;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.ui.view.BaseViewPager;
import com.garritro.lib.ui.view.HorizontalCenterRecyclerView;
import com.garritro.lib.ui.view.PagerCenterTabStrip;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ScreenUtil;
import com.garritro.lib.util.UIUtil;

/**
 *  中间tab选择 Viewpager
 */
public abstract class BasePagerCenterTabFragment extends TitleFragment {

	private static final String TAG6 = "BasePagerCenterTabFragment";

	/**
	 * Tab 选择位置 Key
	 */
	private static final String TAB_INDEX_KEY = "TabIndex";

	protected PagerCenterTabStrip tabStrip;

	private BaseViewPager viewPager;

	private PagerAdapter pagerAdapter;

	/**
	 * 中心Tab 选择背景
	 */
	private View centerBgView = null;

	/**
	 * 当前Tab 位置
	 */
	private int tabIndex = 0;

	/**
	 * vPager 当前Item
	 */
	private int currentItem = 0;

	/**
	 * Builds the arguments that onViewCreated reads back under TAB_INDEX_KEY; for example,
	 * createArguments(2) opens the pager on the third page.
	 */
	protected static Bundle createArguments(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt(TAB_INDEX_KEY, position);
		return bundle;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Without arguments tabIndex keeps its default of 0, so the first page is shown.
		if (null != getArguments()) {
			tabIndex = getArguments().getInt(TAB_INDEX_KEY, 0);
		}

		tabStrip = (PagerCenterTabStrip) view.findViewById(R.id.base_pager_center_tab_strip);
		centerBgView = view.findViewById(R.id.base_pager_center_tab_strip_center_bg);
		viewPager = (BaseViewPager) view.findViewById(R.id.base_pager_center_tab_pager);
		UIUtil.setLinearLayoutParams(viewPager, 0, getTopMargin(), 0, 0);
		viewPager.setOffscreenPageLimit(getOffscreenPageLimit());

		// Choosing a tab in the strip moves the pager, and the page listener below scrolls the
		// strip to centre the page after a swipe, so both stay on the same position.
		tabStrip.setHorizontalCenterRecyclerViewListener(new HorizontalCenterRecyclerView.HorizontalCenterRecyclerViewListener() {
			@Override
			public void onPositionSelected(int position) {
				viewPager.setCurrentItem(position);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				//中心定位选中 ViewPager
				tabStrip.smoothScrollToPosition(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Runs last, because initViews needs the views bound above.
		loadData();
	}

	protected int getTabIndex() {
		return tabIndex;
	}

	/**
	 * Does nothing before onViewCreated has bound viewPager.
	 */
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
					// A response with ok false is treated as a failure with code 0 and the raw
					// body as its message, and the dialog is dismissed after either branch; the
					// onFailure path relies on onLoadFailed to dismiss it.
					if (ok) {
						BasePagerCenterTabFragment.this.onLoadSuccess(data, url, jsonData, rawData, ok);
					} else {
						BasePagerCenterTabFragment.this.onLoadFailed(0, rawData);
					}
					DialogUtil.dismissLoadingDialog(mActivity);
				}

				@Override
				public void onFailure(int errorCode, String errorMsg) {
					BasePagerCenterTabFragment.this.onLoadFailed(errorCode, errorMsg);
				}
			});
		} else {
			// With no request there is nothing to wait for, so the pager is built straight away.
			initViews();
		}
	}

	/**
	 * Must run only after onViewCreated, since every view it sets up is bound there; the centre
	 * background gets the same size as one tab so it sits exactly behind the selected tab.
	 */
	protected void initViews() {
		//页数 Adapter
		pagerAdapter = new PagerCenterTabAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		//Table 高度
		UIUtil.setRelativeLayoutParams(tabStrip, RelativeLayout.LayoutParams.MATCH_PARENT, getTabHeight());
		//中间背景大小设置
		UIUtil.setRelativeLayoutParams(centerBgView, getTabWidth(), getTabHeight());
		tabStrip.setTextSize(getTabTextSize());
		tabStrip.setTabSize(getTabWidth(), getTabHeight());
		tabStrip.setTabTextColorId(getTabTextSelectedColorId(), getTabTextNormalColorId());
		tabStrip.setBackgroundResource(getTabBackgroundColorId());
		tabStrip.setPagerAdapter(pagerAdapter);
		// The strip is scrolled in a posted Runnable so that it runs after the pending layout
		// pass, once the strip has laid out its tabs.
		final int currentPosition = getTabIndex();
		viewPager.setCurrentItem(currentPosition);

		//Tag 滚动到 选中位置
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				LogUtil.i(TAG6, "initUI currentPosition[" + currentPosition + "]");
				tabStrip.scrollToPosition(currentPosition);
			}
		});
	}

	public int getTabWidth() {
		// Default tab size is 114 by 48 dp, converted to pixels for the current screen.
		return ScreenUtil.dip2px(mActivity, 114);
	}

	public int getTabHeight() {
		return ScreenUtil.dip2px(mActivity, 48);
	}

	public int getTabBackgroundColorId() {
		return R.color.transparent;
	}

	public int getTabTextSelectedColorId() {
		return R.color.c8;
	}

	public int getTabTextNormalColorId() {
		return R.color.c6;
	}

	@Override
	public int getBarHeight() {
		// Returns a layout resource id, not a pixel height.
		return R.layout.fragment_base_pager_center_tab;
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
		// Reruns the whole load, so a successful refresh builds a new adapter through initViews.
		loadData();
	}

	protected APIBaseRequest createRequest() {
		// Default of null means no request, and loadData goes straight to initViews.
		return null;
	}

	/**
	 * 获得标题名称
	 */
	protected abstract CharSequence getTabTitle(int position);

	/**
	 * 获得页数
	 */
	protected abstract int getPageCount();

	protected int getTopMargin() {
		return 0;
	}

	protected int getOffscreenPageLimit() {
		return 1;
	}

	/**
	 * 创建页 Fragment
	 */
	protected abstract Fragment createPageFragment(int position);

	public int getTabTextSize() {
		return 16;
	}

	/**
	 * Uses the child fragment manager, and FragmentStatePagerAdapter calls getItem whenever a
	 * page's fragment is needed again after its state was saved, so createPageFragment should
	 * return a new fragment on each call.
	 */
	class PagerCenterTabAdapter extends FragmentStatePagerAdapter {
		PagerCenterTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return BasePagerCenterTabFragment.this.getTabTitle(position);
		}

		@Override
		public Fragment getItem(int position) {
			return BasePagerCenterTabFragment.this.createPageFragment(position);
		}

		@Override
		public int getCount() {
			// Read again on each call, so the count follows whatever getPageCount returns at that
			// moment.
			return getPageCount();
		}
	}
}
