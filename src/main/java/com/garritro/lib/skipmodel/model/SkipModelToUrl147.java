/*
 * Holds the texts for a rate-the-app dialog and shows it through process. Whether it shows depends
 * on values read from ProfileUtil: a stored enable flag, the day gap from the first run time, not
 * having shown it on the same calendar day, and a stored show count below 1. Choosing to rate
 * clears the flag so later calls skip the prompt. The other two buttons just close the dialog, and
 * the feedback button also opens the feedback chat.
 */
package com.garritro.lib.skipmodel.model;

import android.content.Context;
import android.view.View;

import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.dialog.CheerfulDialogBuilder;
import com.garritro.lib.ui.dialog.DialogManager;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;

public class SkipModelToUrl147 implements Serializable {
    private static final String TAG = "SkipModelToUrl147";
    /**
     * 开心弹层默认弹出次数
     */
    private static final int SHOW_CHEERFUL_MAX_COUNT = 1;

    private String title;

    private String content;

    private String cancelText;

    private String okText;

    private String feedbackText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getOkText() {
        return okText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public String getFeedbackText() {
        return feedbackText;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public void process(final Context context) {
        try {
            if (ProfileUtil.isShowCheerful(context)) {
                //开心弹层
                long daysInterval = DateTimeUtil.getDiffDay(DateTimeUtil.getCurrentTimestamp(), ProfileUtil.getVersionFirstRunTime(context));
                // The day gap runs from the first run time, while the same-day check uses the last
                // cheerful show time.
                boolean isOneDay = DateTimeUtil.isSameDay(DateTimeUtil.getCurrentTimestamp(), ProfileUtil.getShowCheerfulTs(context));
                int count = ProfileUtil.getVersionShowCheerfulCount(context);
                LogUtil.i(TAG, "process diffDay[" + daysInterval + "] isSameDay[" + isOneDay + "] cheerCount[" + count + "]");
                // For example, a first run more than 2 days back by getDiffDay, no show today and
                // a count of 0 passes. The count then becomes 1, and later calls fail this check
                // while it stays 1.
                if (daysInterval > 2 && !isOneDay && count < SHOW_CHEERFUL_MAX_COUNT) {
                    // Pre-increment stores the new count. The count and the timestamp are saved
                    // before the dialog is queued, so the show counts even if the dialog is never
                    // displayed.
                    ProfileUtil.setVersionShowCheerfulCount(context, ++count);
                    ProfileUtil.setShowCheerfulTs(context, DateTimeUtil.getCurrentTimestamp());
                    DialogManager.getInstance().enqueue(new CheerfulDialogBuilder(context)
                            .setTitle(title)
                            .setContent(content)
                            .setGotoText(okText)
                            .setGotoListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // Clearing the flag makes the check at the top of process stop
                                    // every later prompt, whatever the count.
                                    ProfileUtil.setIsShowCheerful(context, false);
                                    // 跳转应用商店去评分
                                    Util.openMarket(context);
                                    DialogUtil.dismissDialog(v);
                                }
                            }).setNextTimeText(cancelText)
                            .setNextTimeListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    DialogUtil.dismissDialog(v);
                                }
                            })
                            .setFeedbackText(feedbackText)
                            .setFeedbackListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // The dialog is dismissed before the feedback chat route
                                    // opens.
                                    DialogUtil.dismissDialog(v);
                                    //进入App内反馈界面
                                    RouterUtil.openFeedbackChat();
                                }
                            }));
                }
            }
        } catch (Throwable e) {
            // Failures are only printed, so process never throws.
            e.printStackTrace();
        }
    }
}
