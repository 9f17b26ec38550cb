/*
 * Holds an update prompt: a minimum version, dialog texts and a download URL. process shows the
 * prompt only when the installed version code is below version. showUpdate throttles it through
 * per-version counters and timestamps stored via ProfileUtil before queuing a dialog with
 * DialogManager. A forced update (type 1) skips the throttle, cannot be cancelled with the back
 * key, and broadcasts an app exit when its dialog is dismissed.
 */
package com.garritro.lib.skipmodel.model;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.garritro.lib.ui.dialog.DialogManager;
import com.garritro.lib.ui.dialog.UpdateVersionDialogBuilder;
import com.garritro.lib.util.BaseBroadcastUtil;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;

public class SkipModelToUrl145 implements Serializable {
    private final static String TAG = "SkipModelToUrl145";

    /**
     * 版本更新默认弹出次数
     */
    private static final int SHOW_UPDATE_MAX_COUNT = 3;

    private int type;

    private String title;

    private String content;

    private String url;

    private int version;

    private String cancelText;

    private String okText;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isForceUpdate() {
        // Only type 1 is forced; any other value is an optional update.
        return 1 == type;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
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

    public void process(Context context) {
        int versionCode = Util.getAppVersionCode(context);
        // Equal or newer installs show nothing. For example, an installed 120 against a version of
        // 121 leads to showUpdate.
        if (versionCode < getVersion()) {
            showUpdate(context);
        }
    }

    private void showUpdate(final Context context) {
        if (context == null) {
            return;
        }
        try {
            long mStartTimeStamp = DateTimeUtil.getCurrentTimestamp();
            // Both the last-shown time and the show count are looked up by this version, so a new
            // version number starts its own throttle.
            long lastShowTimeStamp = ProfileUtil.getShowUpdateTs(context, version);
            long daysInterval = DateTimeUtil.getDiffDay(mStartTimeStamp, lastShowTimeStamp);
            boolean isOneDay = DateTimeUtil.isSameDay(mStartTimeStamp, lastShowTimeStamp);
            int count = ProfileUtil.getVersionShowUpdateCount(context, version);
            LogUtil.i(TAG, "showUpdate diffDay[" + daysInterval + "] isSameDay[" + isOneDay + "] count[" + count + "] isForceUpdate[" + isForceUpdate() + "]");

            // An optional prompt needs a day gap over 1, a different calendar day and fewer than 3
            // prior shows. For example, last shown 3 days ago with count 2 passes and raises count
            // to 3, after which this branch fails for that version. A forced update passes every
            // time.
            if ((daysInterval > 1 && !isOneDay && count < SHOW_UPDATE_MAX_COUNT)
                    || isForceUpdate()) {
                count++;
                // Count and timestamp are saved before the dialog is queued, so the show is
                // recorded even if the dialog never appears.
                ProfileUtil.setVersionShowUpdateCount(context, count, version);
                ProfileUtil.setShowUpdateTs(context, DateTimeUtil.getCurrentTimestamp(), version);

                DialogManager.getInstance().enqueue(new UpdateVersionDialogBuilder(context)
                        .setTitle(title).setContent(content)
                        .setOkText(okText)
                        .setOkListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                Util.openBrowser(context, getUrl());
                                DialogUtil.dismissDialog(v);
                            }
                        })
                        .setCancelText(cancelText)
                        .setCancelListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                DialogUtil.dismissDialog(v);
                            }
                        })
                        .addOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Any dismissal of a forced prompt, including the one after OK
                                // opens the browser, broadcasts the app exit.
                                if(isForceUpdate()){
                                    BaseBroadcastUtil.sendBroadcastExit(context);
                                }
                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(!isForceUpdate()));
            }

        } catch (Throwable e) {
            // Any failure in reading the stored values or building the dialog is only printed, so
            // process never throws from here.
            e.printStackTrace();
        }
    }
}
