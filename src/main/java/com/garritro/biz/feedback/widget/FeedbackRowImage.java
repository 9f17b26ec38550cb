/*
 * Shows an image message. It inflates the sent or received picture layout, sets a placeholder at
 * 200 by 355, then loads the file named by the message content through ImageUtil. When loading
 * completes it resizes the view to half the bitmap's pixel size. The loading spinner is shown only
 * for received images, because sent rows have their progress views hidden by handleSendMessage.
 * Tapping the bubble opens a preview of the file.
 */
package com.garritro.biz.feedback.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garritro.biz.feedback.adapter.FeedbackAdapter;
import com.garritro.lib.R;
import com.garritro.lib.db.table.FeedbackInfo;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.UIUtil;

/**
 * 显示图片的row
 */
public class FeedbackRowImage extends FeedbackRowBase {

    /**
     * Placeholder size passed to setRelativeLayoutParams until the real bitmap arrives.
     */
    private static final int MAX_WIDTH = 200;
    private static final int MAX_HEIGHT = 355;

    protected ImageView imageView;

    public FeedbackRowImage(Context context, FeedbackInfo message, int position, FeedbackAdapter adapter, int mViewType) {
        super(context, message, position, adapter, mViewType);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.isSender() ? R.layout.chat_row_sent_picture : R.layout.chat_row_received_picture, this);
    }

    @Override
    protected void onFindViewById() {
        imageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    protected void onSetUpView() {
        // Errors while setting the placeholder are swallowed so the image load below still starts.
        try {
            imageView.setImageResource(R.drawable.chat_default_image);
            UIUtil.setRelativeLayoutParams(imageView, MAX_WIDTH, MAX_HEIGHT);
        } catch (Throwable e) {

        }

        String filePath = message.getContent();
        if (message.isSender()) {
            handleSendMessage();
        }

        // The path is mapped through ImageUtil.getPath here and again in onLoadingComplete, so the
        // two values can be matched.
        ImageUtil.loadImage(ImageUtil.getPath(filePath), mImageLoadingListener);
    }

    @Override
    protected void onUpdateView() {
        super.onUpdateView();
    }

    @Override
    protected void onBubbleClick() {
        String filePath = message.getContent();

        // The double-click check limits only the statistics event; the preview opens on every tap.
        if (!ButtonClickUtil.isFastDoubleClick(null)) {
            StatisticsUtil.onEvent(mContext, "dialogue", "点击放大对话中图片的点击数");
        }

        RouterUtil.openPreviewSingle(filePath, false);
    }

    /**
     * The listener belongs to this row and reads message when each callback fires, so a reused row
     * compares results against its newest message.
     */
    private ImageUtil.ImageLoadingListener mImageLoadingListener = new ImageUtil.ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (!message.isSender()) {
                setProgressBarVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, ImageUtil.LoadingFailType failCause) {
            if (!message.isSender()) {
                setProgressBarVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            // Ignore a result that belongs to a message this row no longer shows.
            if (!TextUtils.equals(imageUri, ImageUtil.getPath(message.getContent()))) {
                return;
            }
            if (!message.isSender()) {
                setProgressBarVisibility(View.GONE);
            }
            // Halves the bitmap size; for example, an 800 by 600 bitmap sets the view to 400 by
            // 300, replacing the placeholder size.
            int width = bitmap.getWidth() / 2;
            int height = bitmap.getHeight() / 2;

            UIUtil.setRelativeLayoutParams(imageView, width, height);
            imageView.setImageBitmap(bitmap);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

    };
}
