/*
 * Static helpers for the comment feature, in three groups. The editor helpers size the input view,
 * show or hide the soft keyboard, and fill in the hint, the reply tag and the saved draft. Each
 * request wrapper wraps its arguments in a body model, gets the matching call from
 * CommentRetrofit's API service, and hands that call with the caller's listener to
 * RetrofitAPIRequest. showCommentMenu opens the bottom menu for a comment and sends its delete and
 * report choices back through those wrappers. A finished delete is reported either to a given
 * listener or as a BottomMenuDeleteEvent on the event bus.
 */
package com.garritro.lib.comment.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garritro.biz.bottommenu.BottomMenuUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.comment.R;
import com.garritro.lib.comment.api.CommentRetrofit;
import com.garritro.lib.comment.model.Comment;
import com.garritro.lib.comment.model.CommentDetailRspData;
import com.garritro.lib.comment.model.CommentIdBody;
import com.garritro.lib.comment.model.CommentsRspData;
import com.garritro.lib.comment.model.CommonMsgRspData;
import com.garritro.lib.comment.model.GetCommentsBody;
import com.garritro.lib.comment.model.GetLikeListBody;
import com.garritro.lib.comment.model.LikeBody;
import com.garritro.lib.comment.model.LikeListRspData;
import com.garritro.lib.comment.model.LikeRspData;
import com.garritro.lib.comment.model.ReplyCommentBody;
import com.garritro.lib.comment.model.ReplyToMeBody;
import com.garritro.lib.comment.model.ReplyToMeRspData;
import com.garritro.lib.comment.model.ReportBody;
import com.garritro.lib.comment.model.SendCommentBody;
import com.garritro.lib.comment.model.SendCommentRsp;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.eventbus.event.BottomMenuDeleteEvent;
import com.garritro.lib.ui.UIUpdateListener;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;

public class CommentUtil {

    /**
     * Switches an editor view between wrapping its content and a fixed minimum height taken from
     * lib_comment_editor_min_height. Nothing happens for a null view or a view without layout
     * params. Expanding a view whose height is already WRAP_CONTENT is skipped, while collapsing
     * is applied whenever view and params exist. Only the height field of the existing params is
     * changed.
     */
    public static void setEditorExpanded(Context context, View view, boolean expanded) {
        if (view != null && view.getLayoutParams() != null
                && (!expanded || view.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT)) {
            view.getLayoutParams().height = expanded ?
                    ViewGroup.LayoutParams.WRAP_CONTENT : context
                    .getResources()
                    .getDimensionPixelSize(R.dimen.lib_comment_editor_min_height);
        }
    }

    public static void hideKeyboard(EditText editText) {
        Util.showHideSoftKeyboardAt(editText, false);
    }

    /**
     * Opens the keyboard on the editor. When replyData is given, it picks a hint and stores
     * replyData as the EditText's tag, so code reading the tag knows which comment is being
     * answered. Finally it restores any saved draft from ProfileUtil.
     */
    public static void prepareEditor(Context context, EditText editText, Comment replyData) {
        Util.showHideSoftKeyboardAt(editText, true);
        if (replyData != null) {
            // The hint names the comment's author first and falls back to the replied-to member's
            // nickname. When neither nickname is present, it uses the plain edit hint.
            if (replyData.getCommentMemberInfo() != null && !TextUtils.isEmpty(replyData.getCommentMemberInfo().getNickName())) {
                editText.setHint(Util.getFormatString(context.getResources().getString(R.string.lib_comment_reply_hint, replyData.getCommentMemberInfo().getNickName())));
            } else if (replyData.getRepliedMemberInfo() != null && !TextUtils.isEmpty(replyData.getRepliedMemberInfo().getNickName())) {
                editText.setHint(Util.getFormatString(context.getResources().getString(R.string.lib_comment_reply_hint, replyData.getRepliedMemberInfo().getNickName())));
            } else {
                editText.setHint(context.getResources().getString(R.string.lib_comment_edit_hint));
            }
            editText.setTag(replyData);
        }
        // The draft is applied after the hint and tag, and the cursor moves to its end so typing
        // continues after the draft. A null or empty draft leaves the current text unchanged.
        String draftComment = ProfileUtil.getCommentDraft(context);
        if (!TextUtils.isEmpty(draftComment)) {
            editText.setText(draftComment);
            editText.setSelection(draftComment.length());
        }
    }

    /**
     * commentId, order and isNew go unchanged into GetCommentsBody, and the response arrives
     * through mResListener.
     */
    public static void getComments2(Context context, String topicId, String commentId, int order, int isNew,
                                    APIBase.ResponseListener<CommentsRspData> mResListener) {
        RetrofitAPIRequest.request(context, CommentRetrofit.getAPIService().getComments(new GetCommentsBody(topicId, commentId, order, isNew)), mResListener);
    }

    public static void writeComment2(Context context, SendCommentBody params,
                                     APIBase.ResponseListener<SendCommentRsp> mResListener) {
        RetrofitAPIRequest.request(context, CommentRetrofit.getAPIService().writeComment(params), mResListener);
    }

    public static void replyComment2(Context context, ReplyCommentBody params,
                                     APIBase.ResponseListener<SendCommentRsp> mResListener) {
        RetrofitAPIRequest.request(context, CommentRetrofit.getAPIService().replyComment(params), mResListener);
    }

    /**
     * Unlike the other wrappers, this one also hands updateListener to RetrofitAPIRequest
     * alongside the response listener.
     */
    public static void getCommentDetail2(Context context, String commentId,
                                         APIBase.ResponseListener<CommentDetailRspData> mResListener, UIUpdateListener updateListener) {
        RetrofitAPIRequest.request(context, CommentRetrofit.getAPIService().getCommentDetail(new CommentIdBody(commentId)), mResListener, updateListener);
    }

    public static void deleteComment2(Context context, String commentId,
                                      APIBase.ResponseListener<CommonMsgRspData> mResListener) {
        RetrofitAPIRequest.request(context, CommentRetrofit.getAPIService().deleteComment(new CommentIdBody(commentId)), mResListener);
    }

    /**
     * remark travels as the reason text inside ReportBody.
     */
    public static void reportComment2(Context context, String commentId, String remark,
                                      APIBase.ResponseListener<CommonMsgRspData> mResListener) {
        RetrofitAPIRequest.request(context, CommentRetrofit.getAPIService().reportComment(new ReportBody(commentId, remark)), mResListener);
    }


    /**
     * 对评论进行点赞
     */
    public static void likeComment(Context context, LikeBody params,
                                   APIBase.ResponseListener<LikeRspData> mResListener) {
        RetrofitAPIRequest.request(context, CommentRetrofit.getAPIService().doLikeComment(params), mResListener);
    }

    /**
     * 取消对评论的点赞
     */
    public static void cancelLikeComment(Context context, LikeBody params,
                                         APIBase.ResponseListener<LikeRspData> mResListener) {
        RetrofitAPIRequest.request(context, CommentRetrofit.getAPIService().cancelLikedComment(params), mResListener);
    }

    /**
     * 获取点赞列表
     */
    public static void getLikedList2(Context context, GetLikeListBody params,
                                     APIBase.ResponseListener<LikeListRspData> mResListener) {
        RetrofitAPIRequest.request(context, CommentRetrofit.getAPIService().getLikedList(params), mResListener);
    }

    /**
     * 获取回复我的评论列表
     */
    public static void getReplyToMeComments2(Context context, ReplyToMeBody params,
                                             APIBase.ResponseListener<ReplyToMeRspData> mResListener) {
        RetrofitAPIRequest.request(context, CommentRetrofit.getAPIService().getReplyToMeComments(params), mResListener);
    }

    /**
     * 获取分享评论列表
     */
    public static void getShareComments2(Context context, GetCommentsBody params,
                                         APIBase.ResponseListener<CommentsRspData> mResListener) {
        RetrofitAPIRequest.request(context, CommentRetrofit.getAPIService().getShareComments(params), mResListener);
    }

    public interface CommentDeleteListener {
        void delete(String commentId);
    }

    /**
     * Passes no delete listener, so a successful delete is announced through the event bus.
     */
    public static boolean showCommentMenu(Context context, Comment comment) {
        return showCommentMenu(context, comment, null);
    }

    /**
     * The menu opens only when the comment and its author info are present; either way the method
     * returns true.
     */
    public static boolean showCommentMenu(Context context, Comment comment, CommentDeleteListener deleteListener) {
        if (comment != null && comment.getCommentMemberInfo() != null) {
            String topicId = comment.getCommentId();
            String content = comment.getContent();
            String memberId = comment.getCommentMemberInfo().getMemberId();
            // The author's member id is parsed as an integer and compared with the signed-in
            // user's id to tell the menu whether the comment is the user's own. The comment id and
            // content become the menu's id and text.
            boolean isMine = ProfileUtil.getUserId(context) == Integer.parseInt(memberId);
            BottomMenuUtil.showMenu((Activity) context, true, isMine, topicId, content, new BottomMenuUtil.OnBottomMenuClickListener() {
                @Override
                public void onDelete(final String id) {
                    // The delete goes to the server first, and the caller hears about it only in
                    // onSuccess.
                    deleteComment2(context, id, new APIBase.ResponseListener<CommonMsgRspData>() {
                        @Override
                        public void onSuccess(CommonMsgRspData commonMsgRspData, String url,
                                              String cacheKey, String errorCode, boolean ok) {
                            // Shows the server's tip when it has one, else the local
                            // success_delete text.
                            ToastUtil.show(TextUtils.isEmpty(commonMsgRspData.getTip())?context.getString(R.string.success_delete):commonMsgRspData.getTip());
                            // A given deleteListener receives the removed id directly; without
                            // one, the id is posted as a BottomMenuDeleteEvent for event bus
                            // subscribers.
                            if (deleteListener != null) {
                                deleteListener.delete(id);
                            } else {
                                /** 评论删除事件 */
                                EventBusUtil.post(new BottomMenuDeleteEvent(id));
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                        }
                    });
                }

                @Override
                public void onReport(String id, String reason) {
                    // Sends the reason picked in the menu, then on success toasts the server tip
                    // or the local success_report text.
                    reportComment2(context, id, reason, new APIBase.ResponseListener<CommonMsgRspData>() {
                        @Override
                        public void onSuccess(CommonMsgRspData commonMsgRspData, String url,
                                              String cacheKey, String errorCode, boolean ok) {
                            ToastUtil.show(TextUtils.isEmpty(commonMsgRspData.getTip())?context.getString(R.string.success_report):commonMsgRspData.getTip());
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                        }
                    });
                }

                @Override
                public void onEdit(String id) {

                }
            });
        }
        return true;
    }

    /**
     * Type 1 is the type CommentAdapter gives its no-data row while the list is empty.
     */
    public static boolean isReplyType(int viewType) {
        return viewType == 1;
    }
}
