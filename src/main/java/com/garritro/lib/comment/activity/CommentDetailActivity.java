/*
 * Shows one comment and its replies in a pull-to-refresh list, with a bottom bar bound to that
 * comment. onCreate sets up the adapter and calls onRefresh, which requests the detail. onSuccess
 * hands the result to showDetail, which records topicId and skipModel, fills the bottom bar, lists
 * the original comment above the replies and scrolls to the reply named by mReplyId. Delete events
 * remove matching rows, and a result for request code 101 appends a new comment. finish chooses a
 * destination only after markOriginalClicked has been called.
 */
package com.garritro.lib.comment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.comment.R;
import com.garritro.lib.comment.model.Comment;
import com.garritro.lib.comment.model.CommentDetailRspData;
import com.garritro.lib.comment.util.CommentUtil;
import com.garritro.lib.comment.widget.CommentAdapter;
import com.garritro.lib.comment.widget.CommentBottomView;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.eventbus.event.BottomMenuDeleteEvent;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.view.BaseRefreshListView;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论详情页面
 */
@Route(path = "/comment/detail")
public class CommentDetailActivity extends BaseActivity implements APIBase.ResponseListener, PullToRefreshBase.OnRefreshListener2 {

    private static final String TAG = "CommentDetailActivity";

    /**
     * Filled from the extra "id"; it is passed to both the detail request and the bottom view.
     */
    @Autowired(name = "id")
    String mCommentId;

    /**
     * Selects the reply to scroll to. Both navigation branches in finish also require it, so a
     * null or empty value sends finish to the setResult branch.
     */
    @Autowired(name = "reply_id")
    String mReplyId;

    /**
     * When empty, onCreate replaces it with "/tweet/detail", so finish always has a path.
     */
    @Autowired(name = "path")
    String mDetailPath;

    @Autowired(name = "modelcode")
    String mModuleCode;

    private BaseRefreshListView refreshListView;

    private CommentAdapter commentAdapter;

    private CommentBottomView bottomView;

    /**
     * Both topicId and skipModel stay null until showDetail receives a comment, and finish reads
     * them to pick its branch.
     */
    private String topicId;

    /**
     * Copied onto every reply as its parent member id.
     */
    private String authorMemberId;

    private String skipModel;

    /**
     * Set only by markOriginalClicked and read only in finish.
     */
    private boolean originalClicked = false;

    @Override
    public Object getPageTitle() {
        return R.string.lib_comment_title;
    }

    @Override
    public int getBarHeight() {
        return R.layout.lib_comment_more;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshListView = (BaseRefreshListView) findViewById(R.id.pull_refresh_list);
        refreshListView.setOnRefreshListener(this);
        refreshListView.getRefreshableView().setSelector(getResources().getDrawable(R.color.transparent));
        // A null listener means taps on rows do nothing at list level, so any click handling
        // happens inside the row views.
        refreshListView.getRefreshableView().setOnItemClickListener(null);
        // Only pulling from the end is enabled, and in AUTO style.
        refreshListView.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_END, BaseRefreshListView.PullStyle.AUTO);

        if (TextUtils.isEmpty(mDetailPath)) {
            mDetailPath = "/tweet/detail";
        }
        commentAdapter = new CommentAdapter(activity);
        commentAdapter.setModuleCode(mModuleCode);
        commentAdapter.setStatisticEvent("dialogue_det");
        commentAdapter.setShowDivider(false);
        commentAdapter.setShowTopic(false);
        refreshListView.setAdapter(commentAdapter);
        // Runs after setAdapter, so the response always finds an adapter. bottomView is still null
        // at this point, which showDetail's null checks allow for.
        onRefresh();
        refreshListView.getLoadMoreLayout().getContentView().setBackgroundResource(R.color.white);

        StatisticsUtil.onEvent(activity, "dialogue_det", "评论详情页pv");
        bottomView = (CommentBottomView) findViewById(R.id.bottom_view);

        if( null != bottomView){
            bottomView.setModuleCode(mModuleCode);
            bottomView.setStatisticEvent("dialogue_det");
            // Binds only the id for now, because the comment object arrives later through
            // showDetail.
            bottomView.setData(mCommentId, null);
        }

        // Registered at the end of onCreate and unregistered in onDestroy, so delete events posted
        // before this line are not delivered.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void finish() {
        // With skipModel and mReplyId set, the skip model is followed. Otherwise, when mReplyId,
        // mDetailPath and topicId are all set, the detail path opens. Failing both, RESULT_OK goes
        // back with an empty Intent. For example, with no reply_id and a loaded topicId, the last
        // branch runs.
        if (originalClicked) {
            StatisticsUtil.onEvent(activity, "dialogue_det", "查看原文点击");
            if (!TextUtils.isEmpty(skipModel) && !TextUtils.isEmpty(mReplyId)) {
                ComponentModelUtil.handleSkipModelWithFrom(activity, skipModel);
            } else if (!TextUtils.isEmpty(mReplyId) && !TextUtils.isEmpty(mDetailPath) && !TextUtils.isEmpty(topicId)) {
                RouterUtil.openPathWithIdAndCode(mDetailPath, topicId, mModuleCode);
            }
            else {
                setResult(RESULT_OK, new Intent());
            }
        }
        super.finish();
    }

    /**
     * Both pull callbacks are empty, so data loads only through onRefresh.
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {

    }

    public void markOriginalClicked() {
        this.originalClicked = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDeleteEvent(BottomMenuDeleteEvent event) {
        LogUtil.i(TAG, "onCommentDeleteEvent event[" + event + "]");
        if (null != event) {
            String id = event.getId();
            if (Util.getCount(commentAdapter.getItems()) > 0) {
                for (Comment comment : commentAdapter.getItems()) {
                    if (id.equals(comment.getCommentId())) {
                        commentAdapter.removeItem(comment);
                        commentAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && null != data) {
            // The "content" extra is JSON for one Comment. Its floor is the next number after the
            // current count, so with 5 comments it gets floor 6.
            if (requestCode == 101) {
                String result = data.getStringExtra("content");
                final Comment comment = Util.parseJson(result, Comment.class);
                if (null != commentAdapter) {
                    if (null != comment) {
                        comment.setFloor(commentAdapter.getCommentCount() + 1);
                    }
                    commentAdapter.addItem(comment);
                    commentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void updateMaskVisibility() {
        // Requests the detail for mCommentId, passing this activity, which implements
        // APIBase.ResponseListener, as the listener argument.
        CommentUtil.getCommentDetail2(activity, mCommentId, CommentDetailActivity.this, CommentDetailActivity.this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        updateMaskVisibility();
    }

    @Override
    public void onSuccess(Object object, String url, String message, String cacheKey, boolean ok) {
        // The cast expects every response delivered here to be a CommentDetailRspData.
        CommentDetailRspData data = (CommentDetailRspData) object;
        showDetail(data, url, message, cacheKey, ok);
    }

    public void showDetail(CommentDetailRspData rspData, String url, String message, String cacheKey, boolean ok) {
        Comment comment = rspData.getEntity();

        // When the entity or the adapter is null, nothing in the list, bottom bar or refresh state
        // changes.
        if (null != comment && null != commentAdapter) {
            topicId = comment.getTopicId();
            skipModel = comment.getSkipModel();
            // The copy serves both as the bottom bar's data and as the first list row, and it is
            // flagged as the detail comment.
            Comment bottomComment = new Comment(comment.getCommentId(), comment.getCommentAt(),
                    comment.getContent(), comment.getImageList());
            bottomComment.setCommentMemberInfo(comment.getCommentMemberInfo());
            bottomComment.setFilterStatus(comment.getFilterStatus());
            bottomComment.setDetail(true);
            if( null != bottomView){
                bottomView.setData(mCommentId, bottomComment);
            }
            authorMemberId = comment.getCommentMemberInfo().getMemberId();
            // For a comment whose status is not normal, a delete event is posted for its id and
            // the bottom bar is disabled below.
            if (!comment.isNormalStatus()) {
                EventBusUtil.post(new BottomMenuDeleteEvent(comment.getCommentId()));
            }
            if( null != bottomView){
                bottomView.setEnabled(comment.isNormalStatus());
            }
            int replyCount = Util.getCount(comment.getReplyCommentList());
            int replyPos = -1;
            if (replyCount > 0) {
                for (Comment replyComment : comment.getReplyCommentList()) {
                    replyComment.setParentMemberId(authorMemberId);
                }
                // prependItem runs after setData, so the original comment sits ahead of the
                // freshly loaded replies.
                commentAdapter.setData(comment.getReplyCommentList());
                commentAdapter.prependItem(bottomComment);

                // replyPos is the index within the replies only, and it stays -1 when there is no
                // match or no replies.
                if (null != mReplyId) {
                    for (int i = 0; i < replyCount; i++) {
                        Comment item = Util.getItem(comment.getReplyCommentList(), i);
                        if (null != item && mReplyId.equals(item.getCommentId())) {
                            replyPos = i;
                            break;
                        }
                    }
                }

            }
            // The whole thread arrives in one response, so paging is turned off and the list shows
            // its no-more-data state.
            commentAdapter.setHasMore(false);
            commentAdapter.notifyDataSetChanged();

            if (null != refreshListView) {
                // For example, with 1 header view and the target reply at index 2, the list
                // scrolls to 1 + 1 + 2 = 4.
                if (replyPos != -1) {
                    // Header rows and the original comment come before the replies.
                    refreshListView.getRefreshableView().smoothScrollToPosition(refreshListView.getRefreshableView().getHeaderViewsCount() + 1 + replyPos);
                }
                refreshListView.setLoadNoData();
                refreshListView.onRefreshComplete();
            }
        }
    }

    /**
     * Errors are ignored here, and the list keeps whatever it showed before.
     */
    @Override
    public void onFailure(int errorCode, String errorMsg) {
    }

}
