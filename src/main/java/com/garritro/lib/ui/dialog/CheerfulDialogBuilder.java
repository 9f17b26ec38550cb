/*
 * Builds a dialog with an optional title, body text and three optional buttons, each shown only
 * when its text is non-empty. Each visible button carries the Dialog in its tag, so the caller's
 * click listener can get the dialog from the clicked view and close it. The constructor raises the
 * priority so this dialog is served ahead of builders left at the 50000 default.
 */
package com.garritro.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garritro.lib.R;

public class CheerfulDialogBuilder extends FreeDialogBuilder {

    private CharSequence title = null;
    private CharSequence content = null;
    private CharSequence gotoText = null;
    private CharSequence nextTimeText = null;
    private CharSequence feedbackText = null;
    private View.OnClickListener gotoListener = null;
    private View.OnClickListener nextTimeListener = null;
    private View.OnClickListener feedbackListener = null;

    public CheerfulDialogBuilder(Context context) {
        super(context);
        // Under the descending comparePriority, this builder against one at 50000 yields 50000 -
        // 81000 = -31000. The negative result places this builder earlier in the queue.
        setPriority(81000);
    }

    public CheerfulDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CheerfulDialogBuilder setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public CheerfulDialogBuilder setGotoText(CharSequence gotoText) {
        this.gotoText = gotoText;
        return this;
    }

    public CheerfulDialogBuilder setNextTimeText(CharSequence nextTimeText) {
        this.nextTimeText = nextTimeText;
        return this;
    }

    public CheerfulDialogBuilder setFeedbackText(CharSequence feedbackText) {
        this.feedbackText = feedbackText;
        return this;
    }

    public CheerfulDialogBuilder setGotoListener(View.OnClickListener listener) {
        this.gotoListener = listener;
        return this;
    }

    public CheerfulDialogBuilder setNextTimeListener(View.OnClickListener listener) {
        this.nextTimeListener = listener;
        return this;
    }

    public CheerfulDialogBuilder setFeedbackListener(View.OnClickListener listener) {
        this.feedbackListener = listener;
        return this;
    }

    @Override
    protected View createContentView(Dialog currentDialog) {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cheerful, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.dialog_cheerful_title);
        TextView contentView1 = (TextView) contentView.findViewById(R.id.dialog_cheerful_content);
        Button gotoBtn = (Button) contentView.findViewById(R.id.dialog_cheerful_goto);
        Button nextTimeBtn = (Button) contentView.findViewById(R.id.dialog_cheerful_nexttime);
        Button feedbackBtn = (Button) contentView.findViewById(R.id.dialog_cheerful_feedback);

        // TextUtils.isEmpty is true for both null and zero-length text, so an unset or empty title
        // hides the view. For example, title "Hi" with no content shows only the title line.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView1.setText(content);
            contentView1.setVisibility(View.VISIBLE);
        } else {
            contentView1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(gotoText)) {
            gotoBtn.setText(gotoText);
            gotoBtn.setVisibility(View.VISIBLE);
            // The tag holds the Dialog passed in by show, so the listener can read it back with
            // v.getTag().
            gotoBtn.setTag(currentDialog);
            // With text but no listener the button still appears, and this code gives it no click
            // handler.
            if (gotoListener != null) {
                gotoBtn.setOnClickListener(gotoListener);
            }
        } else {
            gotoBtn.setVisibility(View.GONE);
        }

        // The next-time and feedback buttons follow the same rule as the goto button.
        if (!TextUtils.isEmpty(nextTimeText)) {
            nextTimeBtn.setText(nextTimeText);
            nextTimeBtn.setVisibility(View.VISIBLE);
            nextTimeBtn.setTag(currentDialog);
            if (nextTimeListener != null) {
                nextTimeBtn.setOnClickListener(nextTimeListener);
            }
        } else {
            nextTimeBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(feedbackText)) {
            feedbackBtn.setText(feedbackText);
            feedbackBtn.setVisibility(View.VISIBLE);
            feedbackBtn.setTag(currentDialog);
            if (feedbackListener != null) {
                feedbackBtn.setOnClickListener(feedbackListener);
            }
        } else {
            feedbackBtn.setVisibility(View.GONE);
        }

        return contentView;
    }

}
