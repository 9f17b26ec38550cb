/*
 * Hosts an optional header and a tabbed ViewPager inside a pull-to-refresh scroll view, and can
 * pin the tab strip at the top once the header scrolls away. Subclasses fill the fragment, title
 * and icon lists and supply the header, its height, the tab height and the tab strip.
 * onViewCreated wires the views and hides the scroll view, onActivityCreated disables pulling and
 * starts the first request, and onSuccess shows the content and restores the pull mode. Scrolling
 * to header height minus tab height calls holdTab, which stops the scroll view intercepting
 * touches. releaseTab undoes this and scrolls back to the top.
 */
package com.garritro.lib.ui.fragment.scrolltabholder;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.garritro.babyhealth.biz.mine.widget.DiscoverScrollView;
import com.garritro.lib.R;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.ui.BaseFragment;
import com.garritro.lib.ui.fragment.BaseRefreshFragment;
import com.garritro.lib.ui.fragment.TitleFragment;
import com.garritro.lib.ui.view.BaseRefreshDiscoverScrollView;
import com.garritro.lib.ui.view.BaseViewPager;
import com.garritro.lib.ui.view.PagerSlidingTabStrip;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个可滚动的基础页，上面可以有个headerView，也可以没，下面做一个ViewPager，
 * 头部View可以上滑到顶把导航按钮留下
 */
public abstract class BaseHolderTabFragment extends TitleFragment implements APIBase.ResponseListener, PullToRefreshBase.OnRefreshListener2 {

	private static final String TAG8 = "BaseHolderTabFragment";

	/**
	 * Stays null when createHeaderLayout returns null, and then refreshTabFragment and
	 * updateHeaderLayout do nothing.
	 */
	private View headerView = null;

    protected BaseRefreshDiscoverScrollView refreshScrollView = null;

    protected DiscoverScrollView scrollView = null;

	private ViewGroup containerLayout = null;
	
	private FrameLayout pagerLayout = null;
	
	protected BaseViewPager viewPager;
	
	/**
	 * These four lists are filled in place by the abstract setters during setupViewPager, and the
	 * adapters read them by position afterwards.
	 */
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	
	private List<String> titles = new ArrayList<String>();
	
	private List<Integer> iconIds = new ArrayList<Integer>();
	
	private List<Integer> selectedIconIds = new ArrayList<Integer>();
	
	private PagerAdapter pagerAdapter;
	
	private int initialPosition = 0;

	/**
	 * lastTopMargin and lastLayoutHeight cache the last applied pager geometry, so the global
	 * layout listener only resets the layout params when a size changes. setLayoutParams triggers
	 * another layout pass, so without this check each pass would start the next.
	 */
	private int lastTopMargin = 0;

	/**
	 * True from holdTab until releaseTab. While it is set, header scroll callbacks and the
	 * tab-click scroll are skipped.
	 */
	private boolean tabHeld = false;
	
	/**
	 * Set by releaseTab so the smooth scroll back to 0, which starts at the threshold, does not
	 * hold the tab again at once. It clears when the scroll drops below the threshold, and only
	 * then can the tab be held again.
	 */
	private boolean tabReleased = false;
	
	private BaseHolderTabListener listener = null;

	private int lastLayoutHeight = 0;

	/**
	 * Last scroll offset seen, used to report the per-callback change to the listener.
	 */
	private int lastScrollY = 0;

	/**
	 * False until the first successful response. Until then, each request shows loading and
	 * network errors are shown.
	 */
	private boolean dataLoaded = false;
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		refreshScrollView = (BaseRefreshDiscoverScrollView) view.findViewById(R.id.base_holder_tab_layout);
		containerLayout = (ViewGroup) view.findViewById(R.id.base_holder_tab_container_layout);
		pagerLayout = (FrameLayout) view.findViewById(R.id.base_holder_tab_pager_layout);
		viewPager = (BaseViewPager) view.findViewById(R.id.base_pager_tab_pager);

        // The inner scroll view is the one that actually scrolls; scroll offsets and hold/release
        // act on it, not on the refresh wrapper.
        scrollView = refreshScrollView.getRefreshableView();

        refreshScrollView.setOnRefreshListener(this);
        refreshScrollView.setMode(getMode());

        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setScrollListener(new HolderTabScrollListener());

		headerView = createHeaderLayout();
		if (headerView != null) {
            containerLayout.addView(headerView);
		}
		// Runs on every layout pass of the scroll view, so pager sizing follows header or window
		// size changes.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
			new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					updateHeaderLayout();
				}

			});
		// Kept hidden until onSuccess, so with no request nothing is ever shown.
		scrollView.setVisibility(View.GONE);
		setupViewPager();
	}

    @Override
    public int getBarHeight() {
        // Returns a layout resource id, not a pixel height.
        return R.layout.fragment_base_holder_tab;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(refreshScrollView != null) {
            // Pulling is disabled until the first success restores getMode, so the user cannot
            // pull before anything has loaded.
            refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        loadData();
    }

    public void loadData(){
        // Passing null is harmless because onPullDownToRefresh ignores its argument.
        onPullDownToRefresh(null);
    }

    /**
     * Returning null means requestData sends nothing, so onSuccess never runs and the scroll view
     * stays hidden.
     */
    protected APIBaseRequest getRequest() {
        return null;
    }

    public PullToRefreshBase.Mode getMode(){
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

	protected void setupViewPager() {
        // This pager listener is empty; page selection is handled through the tab strip listener
        // below.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}

		});

		setFragments(fragments);
		setTitles(titles);
		setIconIds(iconIds);
        setSelectedIconIds(selectedIconIds);

		// The icon adapter is chosen when at least one icon id was supplied; otherwise tabs show
		// titles only.
		if(iconIds.size() > 0) {
			pagerAdapter = new IconPagerAdaper(mFragmentManager);
		} else {
			pagerAdapter = new PagerAdapter(mFragmentManager);
		}
        viewPager.setAdapter(pagerAdapter);

        // Keeps every page alive so switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(fragments.size());

		getTabStrip().setShouldExpand(true);
		getTabStrip().setTextSize(getTabTextSize());
		getTabStrip().setTabTextSelectColorId(getTabTextSelectColorId());
		getTabStrip().setTabTextNormalColorId(getTabTextNormalColorId());
		getTabStrip().setBackgroundResource(getTabBackgroundRes());
		getTabStrip().setIndicatorColorResource(getTabIndicatorColorRes());
		getTabStrip().setUnderlineColor(getTabUnderlineColor());

        getTabStrip().setViewPager(viewPager);
		
		getTabStrip().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int pos) {
				refreshTabFragment(pos);
			}
			
		});
		
		getTabStrip().setTabOnClickListener(new PagerSlidingTabStrip.TabOnClick() {
			@Override
			public boolean onTabClick(int pos) {
				if (!tabHeld && scrollView != null) {
					// Scrolls the header up so the tab strip reaches the top, for example a header
					// of 600 and tabs of 100 give 500.
					int distance = getHeaderContentHeight() - getTabLayoutHeight();
					scrollHeaderTo(distance);
				}
				
				return false;
			}
		});

        if(initialPosition != 0) {
            viewPager.setCurrentItem(initialPosition);
        }
	}

	/**
	 * When the tab is not held, the newly selected page is scrolled back to 0 so its content
	 * starts right under the expanded header.
	 */
	protected void refreshTabFragment(int pos) {
		if (!tabHeld && headerView != null) {
			if (pos >= 0 && pos < fragments.size()) {
				BaseFragment fragment = fragments.get(pos);
				if (fragment != null && fragment instanceof BaseRefreshFragment) {
					((BaseRefreshFragment) fragment).adjustScroll(0);
				}
			}
		}
	}

	/**
	 * Places the pager directly under the header content and makes it as tall as the scroll view
	 * minus the tab strip. Example: a scroll view of 1000, a header of 600 and tabs of 100 give a
	 * pager 900 high at offset 600. Scrolled to 500, the tabs sit at the top and the pager fills
	 * the remaining 900.
	 */
	public void updateHeaderLayout() {
		if (scrollView != null && headerView != null && pagerLayout != null) {
			final int layoutHeight = scrollView.getHeight();
			final int topMargin = getHeaderContentHeight();
			// Both values are 0 before the first measure, so nothing is applied until real sizes
			// exist.
			if (layoutHeight > 0 && topMargin > 0) {
				if (lastTopMargin != topMargin || lastLayoutHeight != layoutHeight) {
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pagerLayout.getLayoutParams();
					layoutParams.height = layoutHeight - getTabLayoutHeight();
					layoutParams.topMargin = topMargin;

					pagerLayout.setLayoutParams(layoutParams);
					lastTopMargin = topMargin;
					lastLayoutHeight = layoutHeight;
					
					LogUtil.i(TAG8, "refreshHeaderView layoutHeight[" + layoutHeight + "] topMargin[" + layoutParams.topMargin + "]");
					
					// While held, the threshold may have moved with the new sizes, so the scroll
					// is reapplied after the new params take effect.
					if (tabHeld) {
						pagerLayout.post(new Runnable() {

							@Override
							public void run() {
								// Checked again because releaseTab may run before the posted task.
								if (tabHeld) {
									int distance = getHeaderContentHeight() - getTabLayoutHeight();
									scrollHeaderTo(distance);
								}
							}
							
						});
					}
				}
			}
		}
	}
	
	public boolean isTabHeld() {
		return tabHeld;
	}
	
	public int getTabBackgroundRes() {
		return R.color.transparent;
	}
	
	public int getTabTextSelectColorId() {
		return R.color.actionbar_bg;
	}
	
	public int getTabTextSize() {
		return (int) getResources().getDimension(R.dimen.hot_spot_tab_text_size);
	}
	
	public int getTabTextNormalColorId() {
		return R.color.light_grey;
	}
	
	public int getTabIndicatorColorRes() {
		return R.color.actionbar_bg;
	}
	
	public int getTabUnderlineColor() {
		return getResources().getColor(R.color.transparent);
	}
	
	/**
	 * Clears the held state, scrolls the current page and the outer view to the top, then lets the
	 * outer view intercept touches again so dragging moves the header.
	 */
	public void releaseTab() {
		tabHeld = false;
		tabReleased = true;
		
		int curPos = viewPager.getCurrentItem();
		if (curPos >= 0 && curPos < fragments.size()) {
			BaseFragment fragment = fragments.get(curPos);
			if (fragment != null && fragment instanceof BaseRefreshFragment) {
				BaseRefreshFragment refreshFragment = (BaseRefreshFragment) fragment;
				refreshFragment.scrollToTop();
			}
		}
		
		if (scrollView != null) {
			scrollView.smoothScrollTo(0, 0);
			scrollView.setInterceptTouchEvent(true);
		}
		
		if(listener != null) {
			listener.onTabReleased();
		}
	}

	private void scrollHeaderTo(final int maxExpectScrollHeight) {
		if (scrollView != null) {
			scrollView.smoothScrollTo(0, maxExpectScrollHeight);
		}
	}
	
	/**
	 * Scrolls the outer view to the threshold and marks the tab held. Touch interception is then
	 * turned off so gestures reach the pages inside the pager instead of the header scroll.
	 */
	protected void holdTab() {
		int maxExpectScrollHeight = getHeaderContentHeight() - getTabLayoutHeight();
		LogUtil.i(TAG8, "holdTab maxExpectScrollHeight[" + maxExpectScrollHeight + "] getHeaderContentHeight()[" + getHeaderContentHeight()
				+ "] getTabLayoutHeight()[" + getTabLayoutHeight() + "] mOldScrollY[" + lastScrollY + "]");
		
		scrollHeaderTo(maxExpectScrollHeight);
		
		tabHeld = true;
		if (scrollView != null) {
			scrollView.setInterceptTouchEvent(false);
		}
		
		if(listener != null) {
			listener.onTabHeld();
		}
	}
	
	public void setTabOnClickListener2(PagerSlidingTabStrip.TabOnClick clickListener) {
		getTabStrip().setTabOnClickListener(clickListener);
	}

	public void setScrollable(boolean scrollable) {
		viewPager.setScrollable(scrollable);
	}
	
	public void setListener(BaseHolderTabListener listener) {
		this.listener = listener;
	}
	
	public List<BaseFragment> getFragments() {
		return fragments;
	}

	/**
	 * After the first load, errors only end the refresh animation and keep the loaded content on
	 * screen.
	 */
	@Override
	public void showNetworkError(boolean animation) {
		if(!dataLoaded) {
			super.showNetworkError(animation);
		}
		completeRefresh();
	}


    @Override
    public void onRefresh() {
        onPullDownToRefresh(refreshScrollView);
    }

    /**
     * Does nothing when getRequest returns null, and in that case the pull-to-refresh indicator is
     * not completed here.
     */
    public void requestData(boolean showLoading) {
        APIBaseRequest request = getRequest();
        LogUtil.i(TAG8, "onNetStart api[" + request + "] isShowLoading[" + showLoading + "]");
        if (request != null) {
            request.requestWithDirection(mActivity, !showLoading, true, this, this);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Shows loading only until data has loaded once; later pulls refresh quietly.
        requestData(!dataLoaded);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        requestData(!dataLoaded);
    }

    /**
     * The response data is ignored here; this only reveals the content, marks it loaded and
     * re-enables pulling.
     */
    @Override
    public void onSuccess(Object data, String message, String uid, String vercode, boolean ok) {
        if (scrollView != null) {
            scrollView.setVisibility(View.VISIBLE);
        }
        dataLoaded = true;
        if (refreshScrollView != null) {
            refreshScrollView.setMode(getMode());
        }
        completeRefresh();
    }

    @Override
    public void onFailure(int code, String msg) {
        completeRefresh();
    }

    public void completeRefresh() {
        if (refreshScrollView != null) {
            refreshScrollView.onRefreshComplete();
        }
    }
    /**
     * deltaY is used as the current scroll offset, not a difference: it is stored as lastScrollY
     * and compared with the hold threshold.
     */
    private class HolderTabScrollListener implements DiscoverScrollView.OnScrollListener {

		@Override
		public void onScroll(int deltaX, int deltaY) {
			int maxExpectScrollHeight = getHeaderContentHeight() - getTabLayoutHeight();
			if (!tabHeld) {
				if (tabReleased) {
					// After a release, the flag clears only once the offset falls below the
					// threshold, so the next upward scroll past it can hold again.
					if(shouldHoldTab() && deltaY < maxExpectScrollHeight) {
						tabReleased = false;
					} 
				} else {
					// Holding happens only if shouldHoldTab is overridden to return true.
					if(shouldHoldTab() && deltaY >= maxExpectScrollHeight) {
						holdTab();
					}
				}
				if(listener != null) {
					// The second value is the change since the last callback, for example 300
					// after 250 gives 50.
					listener.onHeaderScrolled(deltaY, deltaY - lastScrollY);
				}
			}
			// Updated even while held, so the first delta after release is measured from the
			// latest offset.
			lastScrollY = deltaY;
		}
		
		private void animateHeader(final int maxOffset, final int startY, final int endY) {
			ValueAnimator animator = ValueAnimator.ofInt(new int[]{startY, endY}).setDuration(300L);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int y = (Integer) animation.getAnimatedValue();
					float translationPercent = maxOffset * animation.getAnimatedFraction();
					
					if (translationPercent < maxOffset && y < endY) {
						if (Build.VERSION.SDK_INT > 10) {
							if (headerView != null) {
								headerView.setTranslationY(-translationPercent);
							}
						}
	
						if (scrollView != null) {
							scrollView.scrollTo(0, y);
						}
					}
				}
				
			});
			animator.start();
		}
    }
	
	/**
	 * The page count comes from the titles list and the pages from the fragments list, so both
	 * lists need the same length and order.
	 */
	public class PagerAdapter extends FragmentStatePagerAdapter {

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if(titles != null) {
                // Out-of-range positions get an empty title instead of throwing.
                return position >= 0 && position < titles.size() ? titles.get(position) : "";
			} else {
				return "";
			}
		}

		@Override
		public int getCount() {
			return Util.getCount(titles);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment ret = Util.getItem(fragments, position);
			return ret;
		}
		
	}
	
	/**
	 * Adds per-tab normal and selected icon ids, looked up by the same index as the pages.
	 */
	public class IconPagerAdaper extends PagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

		public IconPagerAdaper(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getIconResId(int index) {
			return Util.getIntItem(iconIds, index);			
		}

		@Override
		public int getSelectedIconResId(int position) {
			return Util.getIntItem(selectedIconIds, position);
		}
		
	}

	/**
	 * Defaults to false, so the tab is never pinned unless a subclass opts in.
	 */
	protected boolean shouldHoldTab() {
		return false;
	}

	protected abstract void setFragments(List<BaseFragment> fragments);
	
	protected abstract void setTitles(List<String> titles);
	
	protected abstract void setIconIds(List<Integer> iconIds);

    protected abstract void setSelectedIconIds(List<Integer> selectedIconIds);
	
	/**
	 * May return null for a page without a header.
	 */
	protected abstract BaseHolderTabHeaderLayout createHeaderLayout();
	
	protected abstract View getHeaderView();
	
	/**
	 * Together with getTabLayoutHeight, this sets the hold threshold and the pager's top margin,
	 * so both values must be in pixels.
	 */
	protected abstract int getHeaderContentHeight();
	
	protected abstract int getTabLayoutHeight();
	
	protected abstract PagerSlidingTabStrip getTabStrip();
}
