/*
 * Submits one feedback entry that may hold text, an attached image, or both, on top of
 * CommentEditActivity. sendComment takes the first entry of mImagePaths as quotedText and picks a
 * path: text alone goes straight to showImage, while any image goes first through submitReply,
 * which then hands the text on. Each accepted upload posts an AddMsgEvent, type 0 for text and
 * type 1 for the image path, so the feedback list can show it, and the screen finishes after the
 * last upload.
 */
package com.garritro.gugujiang.biz.feedback;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.feedback.AddMemberFeedback;
import com.garritro.gugujiang.biz.events.AddMsgEvent;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.comment.activity.CommentEditActivity;
import com.garritro.lib.comment.model.SendCommentRsp;
import com.garritro.lib.comment.util.CommentUtil;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;

/**
 * 意见反馈的编辑界面
 */
@Route(path = "/feedback/edit")
public class FeedBackEditActivity extends CommentEditActivity {

    private String quotedText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditor.setHint(R.string.feedback_tip_text);
    }

    @Override
    public void sendComment(String comment) {
        // Reset on every send, so an image from an earlier attempt is never sent again; only the
        // first selected image is used.
        quotedText = "";
        if (Util.getCount(mImagePaths) > 0) {
            quotedText = mImagePaths.get(0);
        }
        // With neither text nor image, no branch matches and nothing is sent.
        if (!TextUtils.isEmpty(comment) && TextUtils.isEmpty(quotedText)) {
            showImage(comment);
        } else if (TextUtils.isEmpty(comment) && !TextUtils.isEmpty(quotedText)) {
            submitReply(comment);
        } else if (!TextUtils.isEmpty(comment) && !TextUtils.isEmpty(quotedText)) {
            submitReply(comment);
        }
    }


    private void showImage(final String comment) {
        // Text and image travel as separate requests; this one carries only the text, and a false
        // ok or a missing addStatus leaves the screen open with the text still in the editor.
        new AddMemberFeedback(comment, null).request(activity,false, new APIBase.ResponseListener<SendCommentRsp>() {
            @Override
            public void onSuccess(SendCommentRsp data, String url, String msg, String serverTime, boolean ok) {
                if (!ok) {
                    return;
                }
                if (data != null && data.isAddStatus()) {
                    CommentUtil.hideKeyboard(mEditor);
                    mEditor.setText("");
                    ToastUtil.show(activity, R.string.lib_comment_success);
                    EventBusUtil.post(new AddMsgEvent(data.getId(), 0, comment));
                    finish();

                }
            }

            @Override
            public void onFailure(int statusCode, String error) {

            }
        });
    }

    private void submitReply(final String comment) {
        new AddMemberFeedback(null, quotedText).request(activity,false,new APIBase.ResponseListener<SendCommentRsp>() {
            @Override
            public void onSuccess(SendCommentRsp data, String url, String msg, String serverTime, boolean ok) {
                // After the image is accepted, a text-free entry finishes here and otherwise the
                // text follows through showImage. If the image is rejected or the request fails,
                // the text is still sent on its own.
                if (ok && data != null && data.isAddStatus()) {
                    CommentUtil.hideKeyboard(mEditor);
                    EventBusUtil.post(new AddMsgEvent(data.getId(), 1, quotedText));
                    if (TextUtils.isEmpty(comment)) {
                        ToastUtil.show(activity, R.string.lib_comment_success);
                        finish();
                    } else {
                        showImage(comment);
                    }
                } else {
                    if (!TextUtils.isEmpty(comment)) {
                        showImage(comment);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if (!TextUtils.isEmpty(comment)) {
                    showImage(comment);
                }
            }
        });
    }
}
