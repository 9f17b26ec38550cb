/*
 * Builds the feedback screen's bottom bar from the shared comment layout, showing the feedback
 * hint instead of an input field and opening the feedback editor when tapped.
 */
package com.garritro.gugujiang.biz.feedback.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.biz.feedback.FeedBackActivity;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;

public class FeedbackBottomView extends BaseLinearLayout {
    public FeedbackBottomView(final Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        // Inflated against this view for its layout params but not attached, then added explicitly
        // only if inflation returned a view.
        View view = LayoutInflater.from(context).inflate(R.layout.lib_comment_bottom, this, false);
        if (view != null) {
            addView(view);
            View commentView = view.findViewById(R.id.bottom_comment_view);
            if (commentView != null) {
                TextView editor = (TextView) commentView.findViewById(R.id.editor);
                editor.setText(R.string.feedback_tip_text);
                // Taps pass through WithoutDoubleClickCheckListener before the router call, which
                // gets the context that built this view and REQUEST_CODE_FEEDBACK, 1018.
                commentView.setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
                    @Override
                    public void onClickWithoutDoubleCheck(View v) {
                        RouterUtil.openFeedbackEdit(context, FeedBackActivity.REQUEST_CODE_FEEDBACK);
                    }
                }));
            }
        }
    }
}
