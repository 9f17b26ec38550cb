/*
 * Lists up to three replies under a comment as CommentReplyItemView children, followed by a link
 * to the full thread when there are more. initViewWithData rebuilds every child on each call,
 * passing the statistic event and module code that must be set beforehand. It also saves the
 * parent comment id, which the link opens. The view is clickable with a handler that does nothing,
 * so taps on the block outside its items are consumed here.
 */
package com.garritro.lib.comment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritro.lib.comment.R;
import com.garritro.lib.comment.model.Comment;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentReplayView extends BaseLinearLayout implements WithoutDoubleClickCheckListener.OnClickListener {

    /**
     * 最多展示的回复下笔数
     */
    private static final int MAX_DISPLAY_REPLY_COUNT = 3;

    /**
     * Saved by initViewWithData and read when the view-all link is tapped.
     */
    private String mParentCommentId;

    /**
     * Holds the item views built by the latest bind; it is cleared at the start of each bind.
     */
    private List<CommentReplyItemView> mItemList;

    private String mStatisticEvent;

    private String mModuleCode;

    public void setStatisticEvent(String statisticEvent) {
        this.mStatisticEvent = statisticEvent;
    }

    public void setModuleCode(String moduleCode) {
        this.mModuleCode = moduleCode;
    }


    public CommentReplayView(Context context) {
        this(context, null);
    }

    public CommentReplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentReplayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setClickable(true);
        setOrientation(LinearLayout.VERTICAL);

        setOnClickListener(new WithoutDoubleClickCheckListener(this));
    }

    /**
     * Does nothing; registering it only makes this view take the click.
     */
    @Override
    public void onClickWithoutDoubleCheck(View v) {
    }

    /**
     * Expects non-null data; a reply count of zero hides the whole view.
     */
    public void initViewWithData(Comment data) {
        mParentCommentId = data.getCommentId();

        List<Comment> replyList = data.getReplyCommentList();
        // Clearing the children and the item list first lets a reused view be rebound without
        // leftover replies.
        removeAllViews();
        if (mItemList != null) {
            mItemList.clear();
        }

        if (Util.getCount(replyList) > 0) {
            setVisibility(VISIBLE);

            if (mItemList == null) {
                mItemList = new ArrayList<>();
            }

            // Null entries are removed from the list returned by getReplyCommentList before
            // counting, so they take no display slots and do not add to the count.
            Iterator<Comment> iterator = replyList.iterator();
            while (iterator.hasNext()) {
                Comment item = iterator.next();
                if (item == null) {
                    iterator.remove();
                }
            }

            // For example, 5 replies show 3 items plus a link reporting 5, while exactly 3 show 3
            // items and no link.
            boolean showMoreComment = replyList.size() > MAX_DISPLAY_REPLY_COUNT;
            int displayCount = showMoreComment ? MAX_DISPLAY_REPLY_COUNT : replyList.size();

            for (int i = 0; i < displayCount; i++) {
                Comment comment = replyList.get(i);

                CommentReplyItemView item = new CommentReplyItemView(getContext());
                item.setStatisticEvent(mStatisticEvent);
                item.setModuleCode(mModuleCode);
                // Each item gets the parent comment and this view, and is added before
                // updateViewByData runs on it.
                item.setParentInfo(data, this);

                addView(item);
                mItemList.add(item);

                item.updateViewByData(comment);
            }
            if(showMoreComment) {
                addView(getMoreCommentView(replyList.size()));
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 查看更多回复
     */
    private View getMoreCommentView(int count) {
        // Built in code: full width, a top margin from the reply padding dimen, and 15sp text in
        // the reply nickname color.
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.topMargin = Util.getPixelFromDimen(getContext(), R.dimen.lib_comment_reply_item_padding);
        tv.setLayoutParams(param);

        String formatString = Util.getFormatString(getResources().getString(R.string.lib_comment_view_all), count);
        tv.setText(formatString);
        tv.setTextColor(getResources().getColor(R.color.lib_comment_reply_nickname));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
            @Override
            public void onClickWithoutDoubleCheck(View v) {
                StatisticsUtil.onEvent(getContext(), mStatisticEvent, "进入评论楼层详情页点击");
                // Opens the detail page for the saved parent comment, using the module code
                // current at tap time.
                RouterUtil.openCommentDetail(getContext(), 102, mParentCommentId, mModuleCode);
            }
        }));
        return tv;
    }

}
