/*
 * Builds a two-button alert whose title, message, cancel and ok views are filled from optional
 * texts. When neither button has text, the button row and its divider are hidden and a tap
 * anywhere on the content cancels the dialog instead. Each shown button carries the Dialog in its
 * tag for the caller's click listener. The divider between the buttons disappears as soon as
 * either button is missing.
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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CustomAlertDialogBuilder extends BaseDialogBuilder {

    /**
     * Applied to the title only, and only when a title is given.
     */
    private boolean singleLine = true;

    private CharSequence title = null;
    private CharSequence message = null;
    private CharSequence cancelText = null;
    private CharSequence okText = null;
    /**
     * Click handler for the cancel button. It is separate from the
     * DialogInterface.OnCancelListener set through setOnCancelListener.
     */
    private View.OnClickListener cancelListener2 = null;
    private View.OnClickListener okListener = null;

    public CustomAlertDialogBuilder(Context context) {
        super(context);
    }

    public CustomAlertDialogBuilder setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        return this;
    }

    public CustomAlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CustomAlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CustomAlertDialogBuilder setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CustomAlertDialogBuilder setOkText(CharSequence okText) {
        this.okText = okText;
        return this;
    }

    public CustomAlertDialogBuilder setCancelListener(View.OnClickListener listener) {
        this.cancelListener2 = listener;
        return this;
    }

    public CustomAlertDialogBuilder setOkListener(View.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }

    @Override
    protected View createContentView(final Dialog dialog) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_timer_cancel, null);
        // Title and message views are touched only when their text is non-empty. Otherwise they
        // keep the visibility and text from the layout.
        if(!TextUtils.isEmpty(title)) {
            TextView titleView = (TextView)contentView.findViewById(R.id.msgtitle);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setSingleLine(singleLine);
        }
        if(!TextUtils.isEmpty(message)) {
            TextView messageView = (TextView) contentView.findViewById(R.id.msg);
            messageView.setText(message);
        }
        Button cancelBtn = (Button) contentView.findViewById(R.id.cancel);
        Button okBtn = (Button) contentView.findViewById(R.id.ok);
        View divider = contentView.findViewById(R.id.button_divider);
        View divider2 = contentView.findViewById(R.id.dialog_layout_divider);
        View buttonLayout = contentView.findViewById(R.id.dialog_button_layout);

        // Both texts empty means no buttons at all, so the whole content view becomes the way to
        // close the dialog.
        if(TextUtils.isEmpty(cancelText) && TextUtils.isEmpty(okText)) {
            divider2.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    try {
                        // Uses cancel rather than dismiss, so an OnCancelListener set on the
                        // builder runs before the dialog is dismissed.
                        dialog.cancel();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if(!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
            cancelBtn.setTag(dialog);
            if (cancelListener2 != null) {
                cancelBtn.setOnClickListener(cancelListener2);
            }
        } else {
            cancelBtn.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(okText)) {
            okBtn.setText(okText);
            okBtn.setTag(dialog);
            if (okListener != null) {
                okBtn.setOnClickListener(okListener);
            }
        } else {
            // Example: cancel text "No" with no ok text hides the ok button and the inner divider,
            // leaving a single cancel button in the row.
            okBtn.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        return contentView;
    }

}
