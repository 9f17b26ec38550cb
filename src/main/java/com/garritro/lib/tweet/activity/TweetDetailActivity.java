/*
 * Shows a tweet page: a web view header loaded from a path fetched from the server, then a paged
 * comment list under it, and a bottom bar for writing comments. onRefresh fetches the path and,
 * when paging starts from page 1, the first page of comments. Pulling down reloads page 1, and
 * pulling up requests nextPage. Each successful page moves nextPage and committedPage forward.
 * Published comments come back through onActivityResult and are inserted locally. EventBus events
 * remove deleted comments, reload after login, and show the empty view when the web content's API
 * fails. The bus is registered at the end of onCreate and unregistered in onDestroy.
 */
package com.garritro.lib.tweet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.biz.registerlogin.events.RegisterLoginEvent;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.comment.model.Comment;
import com.garritro.lib.comment.model.CommentsRspData;
import com.garritro.lib.comment.util.CommentUtil;
import com.garritro.lib.comment.widget.CommentAdapter;
import com.garritro.lib.comment.widget.CommentBottomView;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.eventbus.event.BottomMenuDeleteEvent;
import com.garritro.lib.eventbus.event.H5LoadApiFailEvent;
import com.garritro.lib.tweet.R;
import com.garritro.lib.tweet.TweetRetrofit;
import com.garritro.lib.tweet.model.ModuleParams;
import com.garritro.lib.tweet.model.PathBody;
import com.garritro.lib.tweet.model.PathRspData;
import com.garritro.lib.tweet.model.Tweet;
import com.garritro.lib.tweet.widget.TweetDetailHeaderView;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.view.BaseRefreshListView;
import com.garritro.lib.ui.view.webview.BaseWebView;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/tweet/detail")
public class TweetDetailActivity extends BaseActivity implements APIBase.ResponseListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * The three routed fields are package-private so the Autowired injector in this package can
     * assign them from the "id", "modelcode" and "content" extras.
     */
    @Autowired(name = "id")
    String mTweetId;

    @Autowired(name = "modelcode")
    String mModuleCode;

    @Autowired(name = "content")
    Tweet mDescInfo;

    private BaseRefreshListView listView;
    private TweetDetailHeaderView headerView;
    private CommentAdapter commentAdapter;

    /**
     * Holds the last path returned by the path endpoint, which is also the value given to the
     * header's updateViewByData.
     */
    private String path;

    private CommentBottomView bottomView;

    /**
     * nextPage is the page the next comment request will ask for. committedPage is set to the same
     * value after each successful comment page, and onFailure restores nextPage to it.
     */
    private int committedPage = 1;
    private int nextPage = 1;
    private int pageSize = 20;

    @Override
    public int getBarHeight() {
        return R.layout.tweet_detail;
    }

    @Override
    public Object getPageTitle() {
        return " ";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Routes that omit "modelcode" fall back to "tweetDetail", and the same code goes to the
        // adapter, the bottom bar and every request.
        if (TextUtils.isEmpty(mModuleCode)) {
            mModuleCode = "tweetDetail";
        }
        listView = (BaseRefreshListView) findViewById(R.id.pull_refresh_list);
        headerView = new TweetDetailHeaderView(activity);
        // The header is added before setAdapter, so the web view sits above the comments.
        listView.getRefreshableView().addHeaderView(headerView);
        commentAdapter = new CommentAdapter(activity);
        commentAdapter.setModuleCode(mModuleCode);
        commentAdapter.setStatisticEvent("article_det");
        // The comment list stays hidden until the first comment response arrives, and
        // renderComments then shows it.
        commentAdapter.setHidden(true);
        listView.setAdapter(commentAdapter);

        listView.setOnRefreshListener(this);
        // Both pull directions start enabled; after the first comment page, renderComments narrows
        // this to pull-from-end, or disables it when there are no comments.
        listView.setRefreshMode(PullToRefreshBase.Mode.BOTH, BaseRefreshListView.PullStyle.AUTO);

        bottomView = (CommentBottomView) findViewById(R.id.bottom_comment_view);
        if (bottomView != null) {
            bottomView.setData(mTweetId, null);
            bottomView.setModuleCode(mModuleCode);
            bottomView.setStatisticEvent("article_det");
        }
        listView.getLoadMoreLayout().getContentView().setBackgroundResource(R.color.white);
        // Records a page-view statistics event under the "article_det" key used elsewhere on this
        // page.
        StatisticsUtil.onEvent(activity, "article_det", "推文详情pv");
        // Of these callbacks, only onShareRequested acts: it hands the share data to the web view
        // to set up the action bar's right button.
        headerView.setWebViewListener(new BaseWebView.WebViewListener() {
            @Override
            public void onProgressChanged2(int progress) {

            }

            @Override
            public void onShowCustomView2(View view) {

            }

            @Override
            public void onCustomViewHidden() {

            }

            @Override
            public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onPageFinished2(WebView view, String url, boolean canBackward) {

            }

            @Override
            public void onOpenUrl(SkipModel.ToUrlInfo toUrlInfo) {

            }

            @Override
            public void onReceivedTitle2(String title) {

            }

            @Override
            public void onLoadingStateChanged(boolean isLoading) {

            }

            @Override
            public void onBannerStateChanged(boolean show, boolean showNativeBanner) {

            }

            @Override
            public View getLoadingView() {
                return null;
            }

            @Override
            public void onShareRequested(String title, String subTitle, String url) {
                // The action bar and its button may be absent, and the header's web view may be
                // gone, so each is checked before use.
                if (headerView != null && headerView.getWebView() != null && actionBar != null && actionBar.getRightButton() != null) {
                    headerView.getWebView().setTitleRightButton(activity, actionBar.getRightButton(), title, subTitle,
                            url, true);
                }
            }

            @Override
            public void onRightButtonChanged(int visible) {

            }

            @Override
            public void onPageSizeChanged(int width, int height) {

            }

            @Override
            public void onScrollPositionChanged(int x, int y) {

            }

            @Override
            public void onOpenUrlAction(SkipModel.ToUrlInfo toUrlInfo) {

            }

            @Override
            public void setRefreshEnabled(boolean enabled) {

            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void setBannerVisible(boolean visible) {

            }

            @Override
            public void setTitleBarVisible(boolean visible) {

            }
        });
        // The first load starts before EventBus registration, so a login event posted during
        // onCreate is not received by this page.
        onRefresh();
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        if (headerView != null && headerView.getWebView() != null) {
            // The web view is destroyed after unregistering so that no event handler can reach it
            // once it is torn down.
            headerView.getWebView().destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 returns a newly published comment as a "content" extra, and 102 asks
        // the list to scroll back to the top.
        if (RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                case 101:
                    Comment publishComment = Util.parseJson(data.getStringExtra("content"), Comment.class);
                    if (commentAdapter != null && publishComment != null) {
                        // A comment that has replied-member info is a reply. It is attached to the
                        // reply list of the loaded comment whose id equals the "id" extra, and
                        // nothing happens if no loaded comment matches.
                        if (publishComment.getRepliedMemberInfo() != null) {
                            String parentId = data.getStringExtra("id");
                            List<Comment> comments = commentAdapter.getItems();
                                for (Comment comment : comments) {
                                    if (comment.getCommentId() != null && comment.getCommentId().equals(parentId)) {
                                        List<Comment> replys = comment.getReplyCommentList();
                                        if (replys == null) {
                                            replys = new ArrayList<>();
                                            replys.add(publishComment);
                                            comment.setReplyCommentList(replys);
                                        } else if (Util.getCount(replys) >= 0) {
                                            replys.add(publishComment);
                                        }
                                        break;
                                    }
                                }
                        } else {
                            // A top-level comment gets a floor one higher than the first item in
                            // the list and is put in front of it. For example, if the first item
                            // is floor 7, the new comment is floor 8. An empty list gives floor 1.
                            int floor = 1;
                            if (Util.getCount(commentAdapter.getItems()) > 0) {
                                Comment lastComment = commentAdapter.getItems().get(0);
                                floor = lastComment.getFloor() + 1;
                            }
                            publishComment.setFloor(floor);
                            commentAdapter.prependItem(publishComment);
                        }
                        commentAdapter.notifyDataSetChanged();
                    }

                    break;
                case 102:
                    if (listView != null) {
                        // Scrolls to position 0, where the web view header is.
                        listView.getRefreshableView().smoothScrollToPosition(0);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // The path response goes to this activity's onSuccess or onFailure, while comment
        // responses use the separate listener in updateMaskVisibility.
        RetrofitAPIRequest.request(activity, TweetRetrofit.getTweetAPIService().fetchPath(new PathBody(new ModuleParams(mModuleCode, mTweetId))), this, this);
        // The path is fetched on every call, but comments only when starting from page 1. A later
        // onRefresh, for example after login, leaves deeper pages alone.
        if (nextPage == 1) {
            updateMaskVisibility();
        }

    }

    /**
     * Despite its name, requests one page of comments for this tweet. The callbacks later update
     * the adapter, the paging counters and the refresh mode.
     */
    private void updateMaskVisibility() {
        // The page number is captured at request time, so the callback applies the result to the
        // page that was asked for even if nextPage has changed meanwhile.
        final int requestedPage = nextPage;
        CommentUtil.getComments2(activity, mModuleCode, mTweetId, requestedPage, pageSize, new APIBase.ResponseListener() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(Object data, String method, String clazz, String url, boolean showMask) {
                renderComments((CommentsRspData) data, method, clazz, url, showMask);
            }

            public void renderComments(CommentsRspData commentList, String method, String clazz, String url, boolean showMask) {
                boolean hasComment = false;
                // Results that arrive after the activity starts finishing are ignored, so the
                // adapter and counters are left unchanged.
                if (commentAdapter != null && !isFinishing()) {
                    // Page 1 replaces the list, while later pages append to it. For example,
                    // requesting page 1 clears the list, appends 20 comments and sets nextPage to
                    // 2.
                    if (requestedPage == 1) {
                        commentAdapter.clear();
                    }
                    nextPage = requestedPage + 1;
                    committedPage = nextPage;
                    if (Util.getCount(commentList.getCommentList()) > 0) {
                        commentAdapter.appendAll(commentList.getCommentList());
                    }
                    // This is true when the adapter holds any item after the append, not only
                    // items from this page.
                    hasComment = Util.getCount(commentAdapter.getItems()) > 0;
                    commentAdapter.setHidden(false);
                    // The no-data row is driven by getCommentCount, which may count differently
                    // from getItems.
                    commentAdapter.setShowNoData(commentAdapter.getCommentCount() == 0);
                    commentAdapter.notifyDataSetChanged();
                }

                if (listView != null) {
                    // With no comments, all pulling is turned off. Otherwise only pull-up stays
                    // on, so after the first page a pull-down reload is no longer offered.
                    if (!hasComment) {
                        listView.setRefreshMode(PullToRefreshBase.Mode.DISABLED, BaseRefreshListView.PullStyle.AUTO);
                    } else {
                        listView.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_END, BaseRefreshListView.PullStyle.AUTO);
                    }
                    // hasNext picks the footer state, so a full page with nothing after it still
                    // shows no-more-data.
                    if (commentList.hasNext()) {
                        listView.setLoadMore();
                    } else {
                        listView.setLoadNoData();
                    }
                    listView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (checkNetworkAvailable(true)) {
            // A pull-down restarts paging at 1, so the response clears the list and replaces it.
            nextPage = 1;
            updateMaskVisibility();
        } else {
            // When offline, the indicator is stopped after a 300 ms delay rather than at once,
            // likely so the pull animation can settle before it is stopped.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (checkNetworkAvailable(true)) {
            // Pull-up requests nextPage, the page after the last one that loaded.
            updateMaskVisibility();
        } else {
            if (listView != null) {
                listView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onSuccess(Object data, String method, String clazz, String url, boolean showMask) {
        showPath((PathRspData) data, method, clazz, url, showMask);
    }

    /**
     * The header reloads from whatever path the server returns, so an onRefresh after login can
     * update the web content.
     */
    public void showPath(PathRspData pathRspData, String method, String clazz, String url, boolean showMask) {
        if (headerView != null) {
            path = pathRspData.getPath();
            headerView.updateViewByData(path);
        }
    }


    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // This handles failures of the path request only. It resets nextPage to the last committed
        // comment page and leaves the comment list as it is.
        nextPage = committedPage;
    }

    @Override
    public void onRightButtonClick(View view) {
        // The web view gets the click first. The default action runs when there is no web view, or
        // when the web view's handler returns true.
        if (headerView == null || headerView.getWebView() == null || headerView.getWebView().onRightButtonClick(activity, view)) {
            super.onRightButtonClick(view);
        }
    }

    /**
     * Removes a deleted comment by id from the top-level list only, and stops at the first match.
     * Replies nested in a comment's reply list are not searched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDeleteEvent(BottomMenuDeleteEvent event) {
        if (event != null && commentAdapter != null) {
            final String commentId = event.getId();
            if (Util.getCount(commentAdapter.getItems()) > 0) {
                Comment comment = null;
                List<Comment> comments = commentAdapter.getItems();
                for (Comment c : comments) {
                    if (commentId.equals(c.getCommentId())) {
                        comment = c;
                        break;
                    }
                }

                if (comment != null) {
                    commentAdapter.removeItem(comment);
                    commentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterLoginEvent(RegisterLoginEvent event) {
        // A successful login or registration refetches the path, and refetches page 1 of the
        // comments only if nextPage is still 1.
        if (event != null && event.hasRegisterOrLogin()) {
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onH5LoadApiFailed(H5LoadApiFailEvent event) {
        if (event != null) {
            if (actionBar != null && actionBar.getRightButton() != null) {
                // When the web content's API fails, the share button is hidden and the page's
                // empty view is shown.
                actionBar.getRightButton().setVisibility(View.GONE);
            }
            showEmptyContent();
        }
    }
}
