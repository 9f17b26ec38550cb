/*
 * Home page list fragment. onViewCreated wires the pull-to-refresh list with a header, a footer
 * and the tweet adapter. refreshData rebuilds the header if the login state changed, requests the
 * home page and asks the host to recount messages. The reply lands in onSuccess, which updates the
 * header and fills the adapter with every day's tweets, or shows the header's fail view. The host
 * drives the fragment through setOperationListener and the header update methods, which do nothing
 * until the header exists.
 */
package com.garritro.lib.tweet.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garritro.gugujiang.biz.menstrual.GgjMenstrualUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.base.APIBaseBody;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.tweet.R;
import com.garritro.lib.tweet.TweetRetrofit;
import com.garritro.lib.tweet.model.DayTweetsInfo;
import com.garritro.lib.tweet.model.homepage.MenstrualTipData;
import com.garritro.lib.tweet.widget.TweetAdapter;
import com.garritro.lib.tweet.widget.TweetFooterView;
import com.garritro.lib.tweet.widget.TweetHeaderView;
import com.garritro.lib.ui.BaseFragment;
import com.garritro.lib.ui.view.BaseRefreshListView;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.UserInforUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 首页：头部是今天的周期状态和姨妈开关（未登录时是带登录入口的游客头部），中间是当天的推文，
 * 底部进入往日推。下拉重新请求首页数据。
 */
public class TweetMainFragment extends BaseFragment implements APIBase.ResponseListener<MenstrualTipData>,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private static final String TAG = "TweetMainFragment";

    /**
     * 首页操作回调，由宿主Activity实现
     */
    public interface OperationListener {

        /**
         * 首页刷新了，需要重新获取未读消息数
         */
        void onRefreshMessageCount();

        /**
         * 用户点了头部的姨妈开关
         *
         * @param isOn 开关是否打开
         */
        void onMenstrualSwitchClick(boolean isOn);
    }

    /**
     * Kept so that headers built later by initHeaderView get it too.
     */
    private OperationListener mOperationListener;

    private BaseRefreshListView mListView;

    private TweetHeaderView mHeaderView;

    private TweetFooterView mFooterView;

    private TweetAdapter mAdapter;

    /**
     * The last page loaded; null until the first load succeeds.
     */
    private MenstrualTipData mData;

    /**
     * Whether the header in the list is the member header (true) or the guest header.
     */
    private boolean mIsMemberHeader;

    @Override
    public int getBarHeight() {
        return R.layout.tweet_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = (BaseRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // The header is chosen here by login state; refreshData may swap it later.
        initHeaderView();
        mFooterView = new TweetFooterView(mActivity);
        mListView.getRefreshableView().addFooterView(mFooterView);
        mAdapter = new TweetAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        // Only pulling down refreshes; the day's tweets come in one page.
        mListView.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START, BaseRefreshListView.PullStyle.AUTO);
        mListView.setOnRefreshListener(this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer animates by how much of it has scrolled into view.
                if (mFooterView.getParent() != null) {
                    // Passes the pixels of the footer inside the list: for a list 1000 px high
                    // with the footer's top at 900, it passes 100.
                    mFooterView.scroll(view.getHeight() - mFooterView.getTop());
                }
            }
        });
        // The host loads the page when it starts (refreshData from its onStart), and again each
        // time the user comes back to it.
    }

    /**
     * Puts the member header in the list when a user is logged in, else the guest header, and
     * replaces the one in place when the login state has changed since.
     */
    private void initHeaderView() {
        // A user id above zero counts as logged in.
        boolean isMember = ProfileUtil.getUserId(mActivity) > 0;
        // An unchanged login state keeps the current header, so repeated refreshes do not rebuild
        // it.
        if (mHeaderView != null && isMember == mIsMemberHeader) {
            return;
        }
        ListView listView = mListView.getRefreshableView();
        if (mHeaderView != null) {
            listView.removeHeaderView(mHeaderView);
        }
        mIsMemberHeader = isMember;
        mHeaderView = new TweetHeaderView(mActivity);
        mHeaderView.init(mActivity, isMember ? R.layout.tweet_header : R.layout.tweet_guest_header);
        // A new header starts bare, so the listener, switch name and user icon given to the old
        // one are set again here.
        mHeaderView.setOperationListener(mOperationListener);
        mHeaderView.updateSwitchName(GgjMenstrualUtil.getMenstrualName());
        mHeaderView.updateUserIcon(UserInforUtil.getUserIcon());
        listView.addHeaderView(mHeaderView);
    }

    private void loadData() {
        // The reply comes back to this fragment's onSuccess or onFailure.
        RetrofitAPIRequest.request(mActivity, TweetRetrofit.getTweetAPIService().fetchHomePage(new APIBaseBody()), this);
    }

    /**
     * 重新加载首页（回到首页时、登录后、姨妈数据变化后、下拉时）
     */
    public void refreshData() {
        // Calls made before onViewCreated are dropped, since there is no list or header yet.
        if (mListView == null) {
            return;
        }
        // The header is settled before the request, so the reply updates the header that stays in
        // the list.
        initHeaderView();
        loadData();
        // Each refresh also asks the host to fetch the unread message count again.
        if (mOperationListener != null) {
            mOperationListener.onRefreshMessageCount();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    @Override
    public void onSuccess(MenstrualTipData data, String url, String code, String message, boolean ok) {
        // Both success and failure end the pull-down indicator.
        mListView.onRefreshComplete();
        // On failure mData keeps the previous page, so isNeedPickStartTime and getMinStartTime
        // still read the old data.
        if (!ok || data == null) {
            mHeaderView.showLoadFailView();
            return;
        }
        mData = data;
        // The stored name may have changed since the header was built (e.g. the menstrual data
        // arrived after log-in).
        mHeaderView.updateSwitchName(GgjMenstrualUtil.getMenstrualName());
        mHeaderView.updateViewByData(data);

        // The list is rebuilt from scratch: all days' tweets are flattened in response order, and
        // null days are skipped.
        mAdapter.clear();
        if (data.getTweetsList() != null) {
            for (DayTweetsInfo dayTweets : data.getTweetsList()) {
                if (dayTweets != null) {
                    mAdapter.appendAll(dayTweets.getTweets());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, String msg) {
        LogUtil.e(TAG, "home page failed code[" + code + "] msg[" + msg + "]");
        // A failed request ends the refresh and shows the fail view, the same as a bad reply in
        // onSuccess.
        mListView.onRefreshComplete();
        mHeaderView.showLoadFailView();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.mOperationListener = operationListener;
        // Before the header exists, the listener is only stored, and initHeaderView hands it over
        // later.
        if (mHeaderView != null) {
            mHeaderView.setOperationListener(operationListener);
        }
    }

    /**
     * 更新姨妈开关的显示，并重新加载首页
     */
    public void setMenstrualSwitch(boolean isOn) {
        if (mHeaderView != null) {
            mHeaderView.updateSwitchViews(isOn);
            // Reloads only when a header exists, that is after onViewCreated.
            loadData();
        }
    }

    /**
     * 显示未读消息
     *
     * @param isFeedback 只有反馈消息
     * @param count      未读消息数
     */
    public void showMessageCount(boolean isFeedback, int count) {
        if (mHeaderView != null) {
            mHeaderView.updateTip(isFeedback, count);
        }
    }

    public void updateMenstrualName(String name) {
        if (mHeaderView != null) {
            mHeaderView.updateSwitchName(name);
        }
    }

    public void updateUserIcon(String iconUrl) {
        if (mHeaderView != null) {
            mHeaderView.updateUserIcon(iconUrl);
        }
    }

    /**
     * 打开姨妈开关时是否需要选择开始时间
     */
    public boolean isNeedPickStartTime() {
        // Read from the last successful page; false before any page has loaded.
        return mData != null && mData.getMenstrualTip() != null && mData.getMenstrualTip().isHasTimeDial();
    }

    /**
     * 可选开始时间的最早时间，没有数据为0
     */
    public long getMinStartTime() {
        return mData != null && mData.getMenstrualTip() != null ? mData.getMenstrualTip().getDialStartTime() : 0;
    }
}
