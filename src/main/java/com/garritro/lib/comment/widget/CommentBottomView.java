/*
 * A bottom bar whose tap target opens the comment editor screen for the current topic and reply
 * target. setData only stores the topic id and reply comment. The click handler reads them, along
 * with the module code and statistic event, at the moment of the tap, so later setData calls take
 * effect without rebuilding the view.
 */
package com.garritro.lib.comment.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.garritro.lib.comment.R;
import com.garritro.lib.comment.model.Comment;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;

public class CommentBottomView extends BaseLinearLayout {

    private String mModuleCode;

    private String mTopicId;

    private Comment mReply;

    public void setStatisticEvent(String statisticEvent) {
        this.statisticEvent = statisticEvent;
    }

    public void setModuleCode(String moduleCode) {
        this.mModuleCode = moduleCode;
    }

    private String statisticEvent;

    public CommentBottomView(Context context) {
        this(context, null);
    }

    public CommentBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        // The layout is inflated without attaching and then added by hand.
        View containerView = LayoutInflater.from(context).inflate(R.layout.lib_comment_bottom, this, false);
        if (containerView != null) {
            addView(containerView);
            View editView = containerView.findViewById(R.id.bottom_comment_view);
            if (editView != null) {
                editView.setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
                    @Override
                    public void onClickWithoutDoubleCheck(View v) {
                        // The tap is logged only when a statistic event has been set.
                        if (!TextUtils.isEmpty(statisticEvent)) {
                            StatisticsUtil.onEvent(context, statisticEvent, "评论输入框点击");
                        }
                        // Casting the context to Activity requires this view to be created with an
                        // Activity context; 101 is passed along with the stored topic and reply
                        // target.
                        RouterUtil.openCommentEdit((Activity) context, 101, mModuleCode, mTopicId, mReply, statisticEvent);
                    }
                }));
            }
        }
    }

    public void setData(String topicId,Comment reply){
        mTopicId = topicId;
        mReply = reply;
    }
}
