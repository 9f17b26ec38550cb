/*
 * Shows a text message by inflating the sent or received text layout and putting the message
 * content into its text view; for messages the user sent it also hides the progress and status
 * views.
 */
package com.garritro.biz.feedback.widget;

import android.content.Context;
import android.widget.TextView;

import com.garritro.biz.feedback.adapter.FeedbackAdapter;
import com.garritro.lib.R;
import com.garritro.lib.db.table.FeedbackInfo;

/**
 * 用于显示文字的消息
 *
 */
public class FeedbackRowText extends FeedbackRowBase {
    protected TextView contentView;

    public FeedbackRowText(Context context, FeedbackInfo message, int position, FeedbackAdapter adapter, int mViewType) {
        super(context, message, position, adapter, mViewType);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.isSender() ? R.layout.chat_row_sent_message : R.layout.chat_row_received_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void onSetUpView() {
        contentView.setText(message.getContent());
        if (message.isSender()) {
            handleSendMessage();
        }
    }

    /**
     * A text bubble has no tap action of its own; taps reach only the listener's intercept hook.
     */
    @Override
    protected void onBubbleClick() {
    }
}
