/*
 * Pages backwards through past tweets, grouped by day, in a pull-up-to-load list. A time cursor
 * starts at the current time. Each load sends the cursor to the past-list endpoint, appends the
 * returned days to TweetDayAdapter, and moves the cursor to the date of the last day received, so
 * the next pull-up continues from there. The view history is read at creation, shared with the
 * adapter, and written back in finish only when it is non-empty and marked as updated.
 */
package com.garritro.lib.tweet.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.tweet.R;
import com.garritro.lib.tweet.TweetRetrofit;
import com.garritro.lib.tweet.model.DayTweetsInfo;
import com.garritro.lib.tweet.model.TweetPastData;
import com.garritro.lib.tweet.model.TweetPastListBody;
import com.garritro.lib.tweet.model.TweetViewHistory;
import com.garritro.lib.tweet.util.TweetUtil;
import com.garritro.lib.tweet.widget.TweetDayAdapter;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.view.BaseRefreshListView;
import com.garritro.lib.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.LinkedList;

@Route(path = "/tweet/passed")
public class PastTweetActivity extends BaseActivity implements APIBase.ResponseListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Sent negated as the second argument of every past-list request, so the request always
     * carries -5.
     */
    private static final int DAY_SPAN = 5;
    /**
     * Starts at System.currentTimeMillis() in onCreate and afterwards holds the getDateTime of the
     * last day of the latest non-empty response.
     */
    private long cursorTime;

    private BaseRefreshListView listView;
    private TweetDayAdapter adapter;
    private TweetViewHistory viewHistory;

    @Override
    public Object getPageTitle() {
        return R.string.tweet_passed;
    }

    @Override
    public int getBarHeight() {
        return R.layout.tweet_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to an empty history with a LinkedList so the adapter never receives null.
        viewHistory = TweetUtil.getViewHistory(activity);
        if (viewHistory == null) {
            viewHistory = new TweetViewHistory();
            viewHistory.setList(new LinkedList<>());
        }
        listView = (BaseRefreshListView) findViewById(R.id.pull_refresh_list);
        adapter = new TweetDayAdapter(activity, viewHistory);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        // Clearing the selector and the item click listener leaves item taps to the adapter's own
        // views.
        listView.getRefreshableView().setOnItemClickListener(null);
        // Only pulling from the end is enabled, so onPullDownToRefresh is never needed here.
        listView.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_END, BaseRefreshListView.PullStyle.AUTO);
        listView.setOnRefreshListener(this);

        listView.getLoadMoreLayout().setNoMoreDataTip(activity.getResources().getString(R.string.tweet_no_more_data), activity.getResources().getColor(R.color.author));

        // The cursor must be set before the first onRefresh, because onRefresh builds the request
        // body from it.
        cursorTime = System.currentTimeMillis();
        onRefresh();
    }

    @Override
    public void finish() {
        super.finish();

        // The history is saved only when the adapter or its views have flagged a change, which
        // avoids rewriting unchanged data each time the page closes.
        if (viewHistory != null && !viewHistory.isEmpty() && viewHistory.isUpdate()) {
            TweetUtil.saveViewHistory(activity, viewHistory);
        }
    }

    @Override
    public void showEmptyContent() {
        // The page-wide empty view is shown only when nothing has been loaded yet; after that an
        // empty result just marks the list's end as having no more data.
        if (adapter != null && adapter.getCount() == 0) {
            super.showEmptyContent();
        } else {
            if (listView != null) {
                listView.setLoadNoData();
                listView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Every load, including the first, uses the current cursor, so calling this twice before a
        // response arrives requests the same range twice.
        RetrofitAPIRequest.request(activity, TweetRetrofit.getTweetAPIService().fetchPastList(new TweetPastListBody(cursorTime, -DAY_SPAN, 0)), this, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // When offline, the pull indicator is stopped so the list does not stay in its loading
        // state.
        if (checkNetworkAvailable(true)) {
            onRefresh();
        } else {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(Object data, String method, String clazz, String url, boolean showMask) {
        showDayList((TweetPastData) data, method, clazz, url, showMask);
    }

    /**
     * Appends one page of days and advances the cursor. For example, if three days come back and
     * the last has dateTime T, cursorTime becomes T and the next pull-up asks from T. An empty
     * page leaves the cursor as it was and marks the list as having no more data. The header text
     * and title are replaced only by non-empty values, so later pages without them keep the
     * earlier header.
     */
    public void showDayList(TweetPastData pastData, String method, String clazz, String url, boolean showMask) {
        int len = Util.getCount(pastData.getList());
        if (len > 0 && adapter != null) {
            if (!TextUtils.isEmpty(pastData.getExplain())) {
                adapter.setHeaderText(pastData.getExplain());
            }

            if (!TextUtils.isEmpty(pastData.getExplaintA())) {
                adapter.setHeaderTitle(pastData.getExplaintA());
            }
            adapter.appendAll(pastData.getList());
            // Reads the last element of the list just appended, which is the element the next
            // request continues from.
            DayTweetsInfo item = Util.getItem(pastData.getList(), len - 1);
            if (item != null) {
                cursorTime = item.getDateTime();
            }
            adapter.notifyDataSetChanged();
        }

        // This runs for empty pages too, so the load-more footer always shows either more-data or
        // no-more-data before the indicator stops.
        if (listView != null) {
            if (len == 0) {
                listView.setLoadNoData();
            } else {
                listView.setLoadMore();
            }
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // A failed load leaves the cursor unchanged, so the next pull-up retries the same range.
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }
}
