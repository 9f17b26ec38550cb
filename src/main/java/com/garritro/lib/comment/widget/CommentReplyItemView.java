/*
 * Renders one reply under a comment as a single styled, clickable text line: the commenter's
 * nickname, an optional replied-to nickname, the content, and an image marker. updateViewByData
 * builds the plain string while recording character ranges in a small table, then replays those
 * ranges in the same order to attach spans. A tap on the text opens the comment editor for this
 * reply, or for the parent comment when the current user wrote the reply. A long press opens the
 * comment menu, whose delete callback removes the reply from the parent's list and asks the parent
 * view to redraw. setParentInfo must be called before delete or a tap can reach the parent, and
 * updateViewByData must run before any tap, because the tap handler reads mComment.
 */
package com.garritro.lib.comment.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.garritro.lib.api.BaseRequestData;
import com.garritro.lib.comment.R;
import com.garritro.lib.comment.model.Comment;
import com.garritro.lib.comment.util.CommentUtil;
import com.garritro.lib.comment.util.CustomClickableSpan;
import com.garritro.lib.comment.util.VerticalImageSpan;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.view.BaseRelativeLayout;
import com.garritro.lib.ui.view.BaseTextView;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.List;

/**
 * Comment reply item view
 *
 */
public class CommentReplyItemView extends BaseRelativeLayout implements CommentUtil.CommentDeleteListener, CustomClickableSpan.OnClickListener {

    /**
     * Room for at most four ranges: commenter nickname, replied nickname, the one-character slot
     * for the image icon, and the image label.
     */
    private final static int MAX_SPAN_COUNT = 4;
    /**
     * Each row holds a start offset and an end offset into the built text.
     */
    private final static int SPAN_POSITION_DIMENSIONS = 2;

    /**
     * Reply currently shown; set by updateViewByData and read by the tap handlers and the
     * long-press menu.
     */
    private Comment mComment;

    private BaseTextView mReplyTv;

    /**
     * Comment whose reply list holds this reply; delete() removes the reply from this list, and a
     * tap may redirect the edit to this comment.
     */
    private Comment mParentComment;

    /**
     * Event name passed to StatisticsUtil for every tap recorded here.
     */
    private String mStatisticEvent;

    private String mModuleCode;

    /**
     * Container that delete() asks to rebuild after the parent's reply list changes.
     */
    private CommentReplayView mParentView;

    public CommentReplyItemView(Context context) {
        this(context, null);
    }

    public CommentReplyItemView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentReplyItemView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);

        // The current reply and this view go to the menu as the delete listener, so a delete
        // chosen there comes back through delete(); the returned boolean tells Android whether the
        // long press was consumed.
        this.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return CommentUtil.showCommentMenu(context, mComment, CommentReplyItemView.this);
            }
        });
    }

    public void setStatisticEvent(String statisticEvent) {
        this.mStatisticEvent = statisticEvent;
    }

    public void setModuleCode(String moduleCode) {
        this.mModuleCode = moduleCode;
    }

    @Override
    public void delete(String commentId) {
        // Removes only the first reply with a matching id and edits the parent's list in place,
        // then redraws the parent from that edited list; later duplicates stay. commentId must not
        // be null once a non-empty list is scanned, since equals is called on it.
        if (mParentComment != null && Util.getCount(mParentComment.getReplyCommentList()) > 0) {
            // Iterator.remove is used so the list can shrink during the loop without a
            // ConcurrentModificationException.
            Iterator<Comment> iterator = mParentComment.getReplyCommentList().iterator();
            Comment comment;
            while (iterator.hasNext()) {
                comment = iterator.next();
                if (comment != null && commentId.equals(comment.getCommentId())) {
                    iterator.remove();
                    if (mParentView != null) {
                        mParentView.initViewWithData(mParentComment);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Must be called for delete() to do anything and for a tap to fall back to the parent comment.
     */
    public void setParentInfo(Comment comment, CommentReplayView parentView) {
        this.mParentComment = comment;
        this.mParentView = parentView;
    }

    private void init(final Context context) {
        // The layout is inflated detached (attachToRoot false) and then added by hand, so this
        // view becomes its only parent.
        View view = LayoutInflater.from(context).inflate(R.layout.lib_comment_reply_item, this, false);
        if (view != null) {
            addView(view);

            mReplyTv = view.findViewById(R.id.reply_content);
            mReplyTv.setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
                @Override
                public void onClickWithoutDoubleCheck(View view) {
                    Comment reply = mComment;
                    // If the reply's author id equals the logged-in user id as a string, the
                    // editor targets the parent comment instead. For example, user id 42 and a
                    // reply memberId of "42" switch the target to mParentComment.
                    if (mComment.getCommentMemberInfo() != null && !TextUtils.isEmpty(mComment.getCommentMemberInfo().getMemberId())
                            && mComment.getCommentMemberInfo().getMemberId().equals(String.valueOf(BaseRequestData.getInstance().getUserId()))) {
                        reply = mParentComment;
                    }
                    if (mParentComment != null) {
                        // Stores the parent's comment id on the chosen target via
                        // setParentMemberId, which changes that Comment object itself.
                        reply.setParentMemberId(mParentComment.getCommentId());
                    }

                    StatisticsUtil.onEvent(context, mStatisticEvent, "回复点击");

                    // The context is cast to Activity, so this view must sit in an Activity
                    // context or the cast throws.
                    RouterUtil.openCommentEdit((Activity) context, 101, mModuleCode, reply.getCommentId(), reply, mStatisticEvent);
                }
            }));
        }

    }

    public void updateViewByData(Comment comment) {
        // Returns before touching mComment if there is nothing to show or the layout failed to
        // inflate.
        if (comment == null || mReplyTv == null) {
            return;
        }
        mComment = comment;

        String replyFlag = getResources().getString(R.string.lib_comment_reply_nickname_suffix);
        String replyFlag2 = getResources().getString(R.string.lib_comment_reply_nickname);
        String imageFlag = getResources().getString(R.string.lib_comment_reply_with_image);

        // Builds the same 4x2 table as new int[4][2]; all rows start at 0.
        int[][] spanPosition = (int[][]) Array.newInstance(int.class, MAX_SPAN_COUNT, SPAN_POSITION_DIMENSIONS);
        spanPosition[0][0] = 0;

        StringBuilder sb = new StringBuilder();
        // Starts true when there is no replied-member info, so no second nickname is added.
        boolean replyYourSelf = comment.getRepliedMemberInfo() == null;
        int index = 0;

        if (comment.getCommentMemberInfo() != null) {
            // Becomes true when both members exist and have the same id; otherwise it keeps its
            // starting value. A commenter replying to someone else therefore gives false.
            replyYourSelf = comment.getRepliedMemberInfo() != null && comment.getRepliedMemberInfo().getMemberId() != null && comment.getRepliedMemberInfo().getMemberId().equals(comment.getCommentMemberInfo().getMemberId()) ? true : replyYourSelf;

            // A self-reply ends with replyFlag; otherwise replyFlag2 joins the two nicknames.
            sb.append(comment.getCommentMemberInfo().getNickName())
                    .append(replyYourSelf ? replyFlag : replyFlag2);

            spanPosition[index][0] = 0;
            // The range covers only the nickname, not the flag after it.
            spanPosition[index][1] = comment.getCommentMemberInfo().getNickName().length();

            index++;
        }

        if (!replyYourSelf && comment.getRepliedMemberInfo() != null) {
            spanPosition[index][0] = sb.length();
            sb.append(comment.getRepliedMemberInfo().getNickName())
                    .append(replyFlag);
            // The end offset excludes the trailing replyFlag. Example: with "Amy", a two-character
            // replyFlag2, "Bob" and a one-character replyFlag, the start is 5, the length becomes
            // 9, and the end is 9 - 1 = 8.
            spanPosition[index][1] = sb.length() - replyFlag.length();

            index++;
        }

        // Content gets no span, so no range is recorded for it.
        if (!TextUtils.isEmpty(comment.getContent())) {
            sb.append(comment.getContent());
        }
        if (Util.getCount(comment.getImageList()) > 0) {
            // A one-character space range is reserved for the icon span, and index advances inline
            // on the end assignment; the label range follows it.
            spanPosition[index][0] = sb.length();
            sb.append(" ");
            spanPosition[index++][1] = sb.length();

            spanPosition[index][0] = sb.length();
            sb.append(imageFlag);
            spanPosition[index][1] = sb.length();

            index++;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(sb.toString());
        // The second pass resets index and must read the rows in exactly the order the first pass
        // wrote them; its conditions mirror that pass, so changing one pass requires changing the
        // other.
        index = 0;
        int color = getResources().getColor(R.color.lib_comment_reply_nickname);
        if (comment.getCommentMemberInfo() != null) {
            // The numbers 1, 2 and 3 mark the commenter nickname, the replied nickname and the
            // image label; onClick handles only 3.
            builder.setSpan(new CustomClickableSpan(color, 1, this), spanPosition[index][0], spanPosition[index++][1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            if (!replyYourSelf) {
                builder.setSpan(new CustomClickableSpan(color, 2, this), spanPosition[index][0], spanPosition[index++][1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } else if (comment.getRepliedMemberInfo() != null) {
            // With no commenter info, row 0 holds the replied nickname, because the first pass
            // skipped the commenter row.
            builder.setSpan(new CustomClickableSpan(color, 2, this), spanPosition[index][0], spanPosition[index++][1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (Util.getCount(comment.getImageList()) > 0) {
            // The icon span replaces the reserved space character, and the label right after it is
            // made clickable.
            builder.setSpan(new VerticalImageSpan(getContext(), R.drawable.lib_comment_pic, 1), spanPosition[index][0], spanPosition[index++][1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new CustomClickableSpan(color, 3, this), spanPosition[index][0], spanPosition[index][1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        mReplyTv.setText(builder);
        // LinkMovementMethod is required for the clickable spans to receive taps; the transparent
        // highlight hides the press color.
        mReplyTv.setMovementMethod(LinkMovementMethod.getInstance());
        mReplyTv.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Rapid repeat taps are ignored. The tag is unboxed to int, so a missing tag would throw.
        if (ButtonClickUtil.isFastDoubleClick(v)) {
            return;
        }

        switch ((Integer) v.getTag()) {
            case 3:
                StatisticsUtil.onEvent(getContext(), mStatisticEvent, "查看评论图片点击");
                List<String> imageUrls = mComment.getImages();
                // Opens a preview of all reply images, starting at the first one.
                if (Util.getCount(imageUrls) > 0)
                    RouterUtil.openPreviewList(imageUrls, Util.getItem(imageUrls, 0));
                break;
        }
    }
}
