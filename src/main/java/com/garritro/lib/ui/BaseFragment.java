/*
 * Base class for support fragments that wraps each subclass layout in a FrameLayout with a
 * RefreshView2 overlay on top, used for empty, tip, error and network states. It also logs most
 * lifecycle callbacks. onAttach stores the host activity, and onCreate relies on that to set up
 * the child FragmentManager and the default empty text. onCreateView then stacks the inflated
 * layout and the overlay, and the overlay methods below drive it, most of them checking
 * mRefreshView for null first. Child transactions go through the child manager, while the
 * back-stack helpers use the activity's manager. Camera callbacks are forwarded to an optional
 * delegate, and page statistics start in onResume and end in onPause.
 */
package com.garritro.lib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.garritro.lib.R;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.sys.ExceptionTracker;
import com.garritro.lib.ui.view.RefreshView2;
import com.garritro.lib.util.CameraHelper;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;
import com.sleepbot.datetimepicker.custom.TimerPickerFragment;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment implements FragmentBackListener, UIUpdateListener, RefreshView2.OnDataRefreshListener, CameraHelper.CameraHelperListener, WithoutDoubleClickCheckListener.OnClickListener {

    private static final String TAG = "BaseFragment";
    /**
     * Delegate for every CameraHelperListener call below; each of those calls does nothing, or
     * returns null, while this is null.
     */
    private CameraHelper.CameraHelperListener mCameraListener = null;

    /**
     * Child manager set in onCreate; replaceFragment, addFragment, addFragmentWithTag,
     * showFragment and hideFragment all use it, so they must not run before onCreate.
     */
    protected FragmentManager mFragmentManager;

    /**
     * Set in onAttach and read in onCreate, onCreateView and the tip methods, so onAttach must run
     * before any of them.
     */
    protected FragmentActivity mActivity;
    /**
     * Text shown by showEmptyContent: the no_content string set in onCreate until setTipContent
     * replaces it.
     */
    private String mNoContentText;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The object is recorded on attach and again on every resume.
        ExceptionTracker.recordObject(this);
        mActivity = getActivity();
        LogUtil.d(this.getClass().getSimpleName(), "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RouterUtil.inject(this);
        mFragmentManager = getChildFragmentManager();
        // Resolves the default empty text here, which needs mActivity from onAttach.
        mNoContentText = mActivity.getString(R.string.no_content);
        LogUtil.d(this.getClass().getSimpleName(), "onCreate");
    }

    /**
     * 内容层
     */
    private ViewGroup mContentLayout;

    /**
     * RefreshView
     */
    private RefreshView2 mRefreshView;

    /**
     * Its value is passed to inflate as a layout resource in onCreateView; returning 0 makes
     * onCreateView return no view, so the overlay and content layout stay null.
     */
    public abstract int getBarHeight();

    /**
     * 获取内容视图
     */
    public ViewGroup getContentLayout() {
        return mContentLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // No view is built without a layout or a host activity; every overlay method then finds
        // mRefreshView null.
        if (getBarHeight() == 0 || mActivity == null) {
            return null;
        }

        FrameLayout layout = new FrameLayout(mActivity);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The subclass layout is added first so that the RefreshView2, added next, is drawn above
        // it in the FrameLayout.
        layout.addView(inflater.inflate(getBarHeight(), container, false));

        mRefreshView = new RefreshView2(mActivity);
        layout.addView(mRefreshView);
        mRefreshView.setRefreshListener(this);

        // The content layout is the whole frame, including the overlay, not only the inflated
        // subclass layout.
        mContentLayout = layout;

        return layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the runtime class's simple name, so each
        // subclass is reported as its own page.
        StatisticsUtil.onPageEnd(mActivity, this.getClass().getSimpleName());
        LogUtil.d(this.getClass().getSimpleName(), "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.onPageStart(mActivity, this.getClass().getSimpleName());
        LogUtil.d(this.getClass().getSimpleName(), "onResume");
        ExceptionTracker.recordObject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(this.getClass().getSimpleName(), "onStart");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d(this.getClass().getSimpleName(), "onDetach");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(this.getClass().getSimpleName(), "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(this.getClass().getSimpleName(), "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(this.getClass().getSimpleName(), "onDestroyView");
    }


    /**
     * 检测静态统计fragment
     *
     */
    private void checkStaticFragment(Fragment fragment) {
        // Only TimerPickerFragment instances are excluded from page statistics; all other
        // fragments are left as they are.
        if (fragment instanceof TimerPickerFragment) {
            LogUtil.i(TAG, "checkStaticFragment TimerPickerFragment");
            StatisticsUtil.ignoreFragment(getActivity(), fragment);
        }
    }

    /**
     * 在子 FragmentManager 中替换 fragment
     *
     * @param resId 容器视图id
     * @param fragment
     */
    public void replaceFragment(int resId, Fragment fragment) {
        checkStaticFragment(fragment);
        // commitAllowingStateLoss lets the transaction run even after state is saved, at the cost
        // that the change may not survive a restore.
        mFragmentManager.beginTransaction().replace(resId, fragment).commitAllowingStateLoss();
    }

    public void addFragment(int resId, Fragment fragment) {
        checkStaticFragment(fragment);
        mFragmentManager.beginTransaction().add(resId, fragment).commitAllowingStateLoss();
    }

    public void addFragmentWithTag(int resId, Fragment fragment, String tag) {
        checkStaticFragment(fragment);
        mFragmentManager.beginTransaction().add(resId, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * show and hide skip the statistics check; the fragment must already have been added through
     * mFragmentManager.
     */
    public void showFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    @Override
    public void getPhotoSuccess(Object img, String cameraHelper) {
        if (mCameraListener != null) {
            // The incoming argument is dropped and the delegate's own session id is passed back to
            // it; fail, cancel and delete do the same.
            mCameraListener.getPhotoSuccess(img, mCameraListener.getCamerHelperSessionId());
        }
    }

    @Override
    public void getPhotoFail(String cameraHelper) {
        if (mCameraListener != null) {
            mCameraListener.getPhotoFail(mCameraListener.getCamerHelperSessionId());
        }
    }

    @Override
    public void getPhotoCancel(String cameraHelper) {
        if (mCameraListener != null) {
            mCameraListener.getPhotoCancel(mCameraListener.getCamerHelperSessionId());
        }
    }

    @Override
    public void getPhotoDelete(String cameraHelper) {
        if (mCameraListener != null) {
            mCameraListener.getPhotoDelete(mCameraListener.getCamerHelperSessionId());
        }
    }

    @Override
    public void showPhotoMenu(String cameraHelper) {
        if (mCameraListener != null) {
            // Unlike the result callbacks, the menu and message calls pass the cameraHelper
            // argument through unchanged.
            mCameraListener.showPhotoMenu(cameraHelper);
        }
    }

    @Override
    public void showPhotoMenu(String cameraHelper, boolean showDelete) {
        if (mCameraListener != null) {
            mCameraListener.showPhotoMenu(cameraHelper, showDelete);
        }
    }

    @Override
    public void showPhotoMenu(String cameraHelper, int position, int size, boolean hideStatistics) {
        if (mCameraListener != null) {
            mCameraListener.showPhotoMenu(cameraHelper, position, size, hideStatistics);
        }
    }

    @Override
    public void showPhotoMenu(String cameraHelper, int position, int size, boolean hideStatistics, int recordIndex) {
        if (mCameraListener != null) {
            mCameraListener.showPhotoMenu(cameraHelper, position, size, hideStatistics, recordIndex);
        }
    }

    @Override
    public void showPhotoMenu(String cameraHelper, int position, int size, boolean hideStatistics, int recordIndex, String params) {
        if (mCameraListener != null) {
            mCameraListener.showPhotoMenu(cameraHelper, position, size, hideStatistics, recordIndex, params);
        }
    }

    @Override
    public void sendCameraHelperMessage(int action, String cameraHelper) {
        if (mCameraListener != null) {
            mCameraListener.sendCameraHelperMessage(action, cameraHelper);
        }
    }

    @Override
    public void setAddStaticsListener(CameraHelper.AddStaticsListener AddStaticsListener) {
        if (mCameraListener != null) {
            mCameraListener.setAddStaticsListener(AddStaticsListener);
        }
    }

    @Override
    public void setIsMorePhoto(boolean isMorePhoto, int maxPhotoCount) {
        if (mCameraListener != null) {
            mCameraListener.setIsMorePhoto(isMorePhoto, maxPhotoCount);
        }
    }

    @Override
    public String getCamerHelperSessionId() {
        if (mCameraListener != null) {
            return mCameraListener.getCamerHelperSessionId();
        }
        return null;
    }

    protected boolean isDetachedOrRemoving() {
        // True when there is no host or the fragment is leaving, so callers can skip UI work.
        return getActivity() == null || isRemoving() || isDetached();
    }

    public void replaceFragmentWithBackStack(int containerViewId, Fragment fragment) {
        // Uses the activity's manager rather than the child one, so containerViewId must be in the
        // activity's hierarchy.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();

        transaction.replace(containerViewId, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // 把当前的片段内容加入栈中，可在后面用popBackStack恢复以前的内容
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 弹出最上层的BackStack fragment.
     *
     */
    public void popTopBackStack() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            try {
                // The top entry is at count - 1; with three entries it is index 2, and the
                // inclusive pop removes just that entry.
                FragmentManager.BackStackEntry backEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
                fm.popBackStack(backEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException e) {

            }
        }
    }

    /**
     * 弹出第一个BackStack fragment.
     *
     */
    public void popBottomBackStack() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            try {
                // Popping the bottom entry inclusively removes it and every entry above it, so
                // this clears the whole back stack.
                FragmentManager.BackStackEntry backEntry = fm.getBackStackEntryAt(0);
                fm.popBackStack(backEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException e) {

            }
        }
    }

    public void finishActivity() {
        try {
            getActivity().finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * activity 是否可用
     */
    public boolean isActivityReady(boolean showServerError) {
        // The && short-circuits, so the network check only runs when attached, and the host must
        // be a BaseActivity.
        return getActivity() != null
                && ((BaseActivity) getActivity()).checkNetworkAvailable(showServerError);

    }

    public void showTipContent(int drawRes, String color) {
        showTipContentWithAction(drawRes, color, null);
    }

    public void showTipContentWithAction(int drawRes, String color, String action) {
        if (mRefreshView != null) {
            mRefreshView.setViewContent(drawRes, color, action);
            // Tip content is not refreshable, unlike the network error state.
            mRefreshView.setRefreshable(false);
            mRefreshView.updateVisibility(true);
        }
    }

    public RefreshView2 getRefreshView() {
        return mRefreshView;
    }

    public boolean isRefreshViewVisible() {
        return mRefreshView != null && mRefreshView.getVisibility() == View.VISIBLE;
    }

    public void applyNoticeTextColor(int textColor) {
        if (mRefreshView != null) {
            mRefreshView.setTransParentBackground();
            mRefreshView.setNoticeTextColor(textColor);
        }
    }

    public void setRefreshViewTop(int top) {
        // Skipped when already at that top. This positions the view directly without changing its
        // layout params, so it holds only until the parent lays it out again.
        if (mRefreshView != null && top != mRefreshView.getTop()) {
            mRefreshView.layout(0, top, mRefreshView.getWidth(), mRefreshView.getHeight() + top);
        }
    }

    public void setRefreshViewTopMargin(int top) {
        if (mRefreshView != null) {
            // Stores the margin and requests a layout pass so it takes effect.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mRefreshView.getLayoutParams();
            // Params are null only before the view has been added to a parent.
            if (params != null) {
                params.topMargin = top;
                mRefreshView.setLayoutParams(params);
            }
        }
    }

    /**
     * Shared by both apply methods below. Once either one sets the margin, neither applies another
     * for this fragment instance, and a later listener only removes itself on its next layout.
     */
    private boolean mTopMarginSet = false;

    public void applyActionBarTopMargin(final View barView) {
        if (barView != null) {
            barView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Waits for the first layout in which the bar has a height. For example, a 100
                    // px bar plus the actionbar_title_height dimension gives the overlay's top
                    // margin.
                    if (!mTopMarginSet && barView.getHeight() > 0) {
                        mTopMarginSet = true;
                        setRefreshViewTopMargin(barView.getHeight() + getResources().getDimensionPixelSize(R.dimen.actionbar_title_height));
                    }
                    // Removing the listener once the margin is set stops it from firing on every
                    // later layout pass.
                    if (mTopMarginSet) {
                        barView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    public void applyViewHeightTopMargin(final View barView) {
        if (barView != null) {
            barView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (!mTopMarginSet && barView.getHeight() > 0) {
                        mTopMarginSet = true;
                        // Same flow as applyActionBarTopMargin, but the margin is the bar height
                        // alone.
                        setRefreshViewTopMargin(barView.getHeight());
                    }
                    if (mTopMarginSet) {
                        barView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    @Override
    public void showNetworkError(boolean showServerError) {
        // 网络不可用，显示错误信息
        try {
            // Icon, then the server or network message, then the solution text. A failure here is
            // printed and the visibility step still runs.
            mRefreshView.setViewContent(
                    R.drawable.tip_nowifi,
                    mActivity
                            .getString(showServerError ? R.string.server_error
                                    : R.string.no_network_notice),
                    mActivity.getString(R.string.solution));

        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (mRefreshView != null) {
            // Refreshable, unlike the empty and tip states, so the user can retry from the network
            // error.
            mRefreshView.setRefreshable(true);
            mRefreshView.updateVisibility(true);
        }
    }

    /**
     * Icon for the empty state until setTipContent replaces it.
     */
    private int mTipIconRes = R.drawable.tip_to_record;

    public void setTipContent(int iconRes, int contentRes) {
        this.mTipIconRes = iconRes;
        // The string is resolved immediately, so mActivity must already be set.
        mNoContentText = mActivity.getString(contentRes);
    }

    @Override
    public void showEmptyContent() {
        if (mRefreshView != null) {
            try {
                mRefreshView.setViewContent(mTipIconRes,
                        mNoContentText,
                        null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The empty state is shown even if setting its content failed above.
            mRefreshView.setRefreshable(false);
            mRefreshView.updateVisibility(true);

        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 重试操作
     */
    @Override
    public void onRetry() {

    }

    @Override
    public void showErrorMessage(String title, final String message) {
        showTipContentWithAction(R.drawable.tip_to_record, message, null);
        // Also hides the host action bar's right button when both exist; the host must be a
        // BaseActivity.
        if(((BaseActivity) mActivity).getBabyHealthActionBar()!=null&&((BaseActivity) mActivity).getBabyHealthActionBar().getRightButton()!=null){
            ((BaseActivity) mActivity).getBabyHealthActionBar().getRightButton().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void hideRefreshView() {
        if (mRefreshView != null) {
            mRefreshView.updateVisibility(false);
        }
    }

    /**
     * 点击界面监听器
     */
    @Override
    public void onClickWithoutDoubleCheck(View v) {

    }

    @Override
    public boolean handleBackPressed() {
        // The default does not consume the back press.
        return false;
    }

    /**
     * -1 means no page index.
     */
    protected int pageIndex = -1;

    public void setPageIndexChecked(int pageIndex) {
        this.pageIndex = pageIndex;
        // With the default shouldResetPageIndex, which always returns true, any value ends as -1,
        // so setPageIndexChecked(3) leaves -1; subclasses override that check to keep it.
        if (shouldResetPageIndex(this.pageIndex)) {
            this.pageIndex = -1;
        }
    }

    public boolean shouldResetPageIndex(int pageIndex) {
        return true;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Unlike setPageIndexChecked, this stores the value without the reset check.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void onBackPressed() {

    }
}
