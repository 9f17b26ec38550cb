/*
 * Screen for writing a comment on a topic, or a reply to an existing comment when a reply Comment
 * arrives in the route extras. Typing caps the box at five lines and switches the send button on
 * or off. Picking a photo through the photo selector shows one thumbnail and queues its compressed
 * path in mImagePaths. Sending first uploads that image and swaps in the returned paths, then
 * posts a reply or a new comment with this activity as listener. A response with a non-empty
 * comment id becomes a local Comment handed back to the caller as JSON. The editor text is saved
 * as a draft on destroy.
 */
package com.garritro.lib.comment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.babyhealth.biz.photo.model.PosPhotoBean;
import com.garritro.babyhealth.biz.video.util.HybridImageVideoUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.upload.UploadFile;
import com.garritro.lib.api.upload.UploadResponse;
import com.garritro.lib.comment.R;
import com.garritro.lib.comment.model.Comment;
import com.garritro.lib.comment.model.CommentImageInfo;
import com.garritro.lib.comment.model.CommentUserInfo;
import com.garritro.lib.comment.model.ReplyCommentBody;
import com.garritro.lib.comment.model.SendCommentBody;
import com.garritro.lib.comment.model.SendCommentRsp;
import com.garritro.lib.comment.util.CommentUtil;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.TextWatcherUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.UserInforUtil;
import com.garritro.lib.util.Util;
import com.qiniu.android.utils.BaseQiNiuImageUploadRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

@Route(path = "/comment/edit")
public class CommentEditActivity extends BaseActivity implements APIBase.ResponseListener, TextWatcherUtil.OnTextWatcherChangedListener, BaseQiNiuImageUploadRequest.QiNiuImageUploadResultListener {

    private static final boolean DEBUG = false;

    /**
     * 最大输入字数
     */
    private static final int MAX_COMMENT_LENGTH = 500;

    /**
     * 最大行数
     */
    private static final int MAX_LINE_COUNT = 5;

    /**
     * 编辑框
     */
    protected EditText mEditor;

    /**
     * 发送评论
     */
    private TextView mSendView;

    /**
     * 剩余可输入字数
     */
    private TextView mRemainText;

    private ImageView mAddImageView;

    private ImageView mDelImageView;

    private View mImageEditor;


    /**
     * 需要被回复的评论信息
     */
    @Autowired(name = "content")
    Comment mReplyComment;

    /**
     * Topic a new comment is posted to; also the fallback "id" returned after a reply whose target
     * has no parent member id.
     */
    @Autowired(name = "id")
    String mTopicId;

    /**
     * Event key for the statistics calls made on image click and on successful send.
     */
    @Autowired(name = "statistickey")
    String mStatisticEvent;

    /**
     * Sent only with a new comment, never with a reply.
     */
    @Autowired(name = "modelcode")
    String mModuleCode;

    private TextWatcherUtil.CustomTextWatcher mTextWatcher;

    private Comment mComment;


    /**
     * Local path of the picked image, or null; while it is non-null, sending uploads before
     * posting.
     */
    private String mImagePath;
    /**
     * Paths posted with the comment: the compressed local file after picking, replaced by the
     * server's list after a successful upload, and emptied when the image is removed.
     */
    protected List<String> mImagePaths;


    /**
     * 是否回复评论
     */
    private boolean mIsReply = false;

    private ExecutorService mExecutor;

    @Override
    public Object getPageTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditor = findViewById(R.id.editor);
        mRemainText = findViewById(R.id.remain_text);

        mAddImageView = findViewById(R.id.add_image);
        mSendView = findViewById(R.id.send);
        mDelImageView = findViewById(R.id.del_image);
        mImageEditor = findViewById(R.id.image_editor);
        mTextWatcher = new TextWatcherUtil.CustomTextWatcher(false, MAX_COMMENT_LENGTH, mRemainText, this);
        mEditor.addTextChangedListener(mTextWatcher);

        // Must exist before showImage below, which either clears it or appends to it.
        mImagePaths = new ArrayList<>();

        // Fixed once here; sendComment reads this flag, not mReplyComment, to choose between reply
        // and new comment.
        mIsReply = null != mReplyComment;
        CommentUtil.prepareEditor(activity, mEditor, mReplyComment);
        // Starts with no image: placeholder icon, delete hidden, compact editor height, and send
        // enabled only if the prepared text is non-blank.
        showImage((String) null);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the selector opened by onAddImageClick with the same code; just the first
        // selected photo is used.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            ArrayList<PosPhotoBean> photos = data.getParcelableArrayListExtra("selected_photo");
            if (Util.getCount(photos) > 0) {
                PosPhotoBean photo = Util.getItem(photos, 0);
                if (photo != null) {
                    showImage(photo.getPath());
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s) {
        // 设定EditText最大高度显示5行
        if (mEditor.getLineCount() > MAX_LINE_COUNT) {
            // Example: with a 40px line height, six or more lines pin the box at 200px instead of
            // letting it grow.
            mEditor.getLayoutParams().height = MAX_LINE_COUNT * mEditor.getLineHeight();
        } else {
            mEditor.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Button是否可用
        if (null != mSendView) {
            // Text that is not only whitespace, or a picked image, enables send.
            setSendEnabled(s.toString().trim().length() > 0 || null != mImagePath);
        }
    }

    /**
     * 删除图片
     */
    public void onDeleteImageClick(View v) {
        if (ButtonClickUtil.isFastDoubleClick(v)) {
            return;
        }
        // A null path resets the image state and drops every queued path.
        showImage((String)null);
    }

    /**
     * 发送评论
     */
    public void onSendCommentClick(View v) {
        if (ButtonClickUtil.isFastDoubleClick(v) || !checkNetworkAvailable(true)) {
            return;
        }

        // Trimmed text is captured now so the upload callback posts what was typed at click time.
        final String content = mEditor.getEditableText().toString().trim();
        if (null != mImagePath) {
            UploadFile uploadFile = new UploadFile(1, mImagePaths);
            uploadFile.postFiles(activity, new APIBase.ResponseListener<UploadResponse>() {
                @Override
                public void onSuccess(UploadResponse response, String url, String tag, String message, boolean ok) {
                    Log.i("xdebug", "onSuccess");
                    // If the upload returns no paths, the local compressed paths stay queued and
                    // the comment is still sent with them.
                    if (mImagePaths != null && Util.getCount(response.getList()) > 0) {
                        mImagePaths.clear();
                        mImagePath = null;
                        mImagePaths.addAll(response.getList());
                    }
                    sendComment(content);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    // Only a toast on failure: no comment is sent and the image stays attached, so
                    // send can be tapped again.
                    ToastUtil.show(activity, R.string.upload_image_failed);
                }
            });
        } else {
            sendComment(content);
        }
    }

    public void onAddImageClick(View v) {
        if (ButtonClickUtil.isFastDoubleClick(v)) {
            return;
        }
        StatisticsUtil.onEvent(activity, mStatisticEvent, "评论框图片点击");
        // The request code here must match the check in onActivityResult.
        RouterUtil.openPhotoSelectWithType(activity, 100, 1, 1, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mExecutor) {
            try {
                // Errors from shutdown are caught and printed so the draft save and watcher
                // removal below still run.
                mExecutor.shutdown();
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        if (mEditor != null) {
            // After a successful send handleSendResult has already cleared the editor, so an empty
            // draft is stored.
            ProfileUtil.setCommentDraft(this, mEditor.getEditableText().toString());
        }
        if (null != mTextWatcher && null != mEditor) {
            mEditor.removeTextChangedListener(mTextWatcher);
        }
    }

    public void onHideClick(View view) {
        if (mEditor != null && !ButtonClickUtil.isFastDoubleClick(view)) {
            CommentUtil.hideKeyboard(mEditor);
            finish();
        }

    }

    @Override
    public int getBarHeight() {
        return R.layout.lib_comment_edit;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // Failure path for both sendComment requests; an empty message shows nothing.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.show(activity, errorMsg);
        }
    }

    private void showImage(String path) {
        // A null or empty path counts as no image.
        boolean hasImage = !TextUtils.isEmpty(path);
        ImageUtil.displayImage(hasImage ? ImageUtil.getWrapUrl(path) : ImageUtil.getDrawableResUri(R.drawable.lib_comment_send_pic), mAddImageView);
        mImagePath = hasImage ? path : null;
        // The add button stays disabled while an image shows, so at most one image is attached
        // through it until delete resets it.
        mAddImageView.setEnabled(!hasImage);
        setSendEnabled(hasImage || !TextUtils.isEmpty(mEditor.getEditableText().toString().trim()));
        if (hasImage) {
            // The compressed copy, not the picked file, is what gets queued for upload.
            String compressPath = HybridImageVideoUtil.compressImage(this.activity, path, false);
            mImagePaths.add(compressPath);
        }
        mDelImageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams addImageLayoutParams = (RelativeLayout.LayoutParams) mAddImageView.getLayoutParams();
        if (addImageLayoutParams != null) {
            // Thumbnail and editor heights switch between the image and no-image dimensions.
            addImageLayoutParams.width = addImageLayoutParams.height = Util.getPixelFromDimen(activity, hasImage ? R.dimen.lib_comment_editor_image_size : R.dimen.lib_comment_editor_add_image_size);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageEditor.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = Util.getPixelFromDimen(activity, hasImage ? R.dimen.lib_comment_editor_max_height : R.dimen.lib_comment_editor_min_height);
        }
        // Removing the image drops every queued path, uploaded ones included.
        if (!hasImage) {
            mImagePaths.clear();
        }

    }


    public void handleSendResult(SendCommentRsp response, String url, String tag, String message, boolean ok) {
        // Success is judged only by a non-empty comment id; otherwise nothing happens here, not
        // even a toast.
        if (!TextUtils.isEmpty(response.getCommentId())) {
            // 操作成功
            CommentUtil.hideKeyboard(mEditor);
            ToastUtil.show(activity, R.string.lib_comment_success);

            List<CommentImageInfo> images = null;
            // Images come from mImagePaths, which after an upload hold the returned paths; null
            // when there are none.
            if (Util.getCount(mImagePaths) > 0) {
                images = new ArrayList<>();
                for (String path : mImagePaths) {
                    images.add(new CommentImageInfo(path));
                }
            }
            // The local copy uses the client clock and the trimmed editor text, so the editor must
            // be cleared only after this point.
            mComment = new Comment(response.getCommentId(), System.currentTimeMillis(),
                    mEditor.getEditableText().toString().trim(), images);


            mComment.setCommentMemberInfo(new CommentUserInfo(UserInforUtil.getNickName(), UserInforUtil.getMemberId(), UserInforUtil.getUserIcon()));

            // The replied user is the target's author, or, if that is missing, the member the
            // target itself replied to.
            if (null != mReplyComment) {
                if (null != mReplyComment.getCommentMemberInfo()) {
                    mComment.setRepliedMemberInfo(mReplyComment.getCommentMemberInfo());
                } else {
                    mComment.setRepliedMemberInfo(mReplyComment.getRepliedMemberInfo());
                }
            }
            StatisticsUtil.onEvent(activity, mStatisticEvent, "评论成功数");
            if (Util.getCount(mImagePaths) > 0) {
                StatisticsUtil.onEvent(activity, mStatisticEvent, "评论带图成功数");
            }
            Intent intent = new Intent();
            intent.putExtra("content", Util.getJson(mComment));
            // Only replies return an "id": the parent member id first, else the topic id; a new
            // comment returns "content" alone.
            if (null != mReplyComment) {
                if (!TextUtils.isEmpty(mReplyComment.getParentMemberId())) {
                    intent.putExtra("id", mReplyComment.getParentMemberId());
                } else if (!TextUtils.isEmpty(mTopicId)) {
                    intent.putExtra("id", mTopicId);
                }
            }
            setResult(RESULT_OK, intent);
            if (null != mEditor) {
                mEditor.setText("");
            }
            finish();
        }
    }

    @Override
    public void onSuccess(Object result, String url, String tag, String message, boolean ok) {
        // Both replyComment2 and writeComment2 report here, so every success result is cast to
        // SendCommentRsp.
        handleSendResult((SendCommentRsp) result, url, tag, message, ok);
    }

    @Override
    public void complete(boolean success, String imageUrl) {
        // Image upload callback; the loading dialog is dismissed before the finishing check, so it
        // closes even when the screen is leaving.
        DialogUtil.dismissLoadingDialog(activity);
        if (isFinishing()) {
            return;
        }
        if (success && !TextUtils.isEmpty(imageUrl)) {
            mImagePaths.clear();
            // The uploaded key is joined to a fixed host prefix to form the one image URL sent;
            // the untrimmed editor text is posted.
            mImagePaths.add(new StringBuilder("http://cdn.example/").append(imageUrl).toString());
            sendComment(mEditor.getEditableText().toString());
        } else {
            // The failure toast is posted through runOnUiThread so it runs on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(activity, R.string.upload_image_failed);
                }
            });
        }
    }

    /**
     * 发送评论到服务端
     */
    public void sendComment(String content) {
        if (mIsReply) {  // 回复评论
            // A reply is identified by the target comment's id alone; no topic or module code is
            // sent.
            ReplyCommentBody body = new ReplyCommentBody(mReplyComment.getCommentId(), content, mImagePaths);
            CommentUtil.replyComment2(activity, body, this);
        } else {  // 发表评论
            SendCommentBody body = new SendCommentBody(mTopicId, mModuleCode, content, mImagePaths);
            CommentUtil.writeComment2(activity, body, this);
        }
    }

    private void setSendEnabled(boolean enabled) {
        mSendView.setEnabled(enabled);
        // Enabled and disabled states also swap the rounded background drawable.
        mSendView.setBackgroundResource(enabled ? R.drawable.lib_comment_shape_corner_22 : R.drawable.lib_comment_shape_corner_22_disable);
    }
}
