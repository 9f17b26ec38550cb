/*
 * Shows a tip dialog with a title, content and one button built from its fields. The dialog is
 * handed to the DialogManager queue rather than shown directly, and its button only closes it.
 */
package com.garritro.lib.skipmodel.model;

import android.content.Context;
import android.view.View;

import com.garritro.lib.ui.dialog.DialogManager;
import com.garritro.lib.ui.dialog.TipDialogBuilder;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.LogUtil;

import java.io.Serializable;

/**
 * 跳转类型146：提示弹层，一个按钮，点按关闭。
 */
public class SkipModelToUrl146 implements Serializable {
    private static final String TAG = "SkipModelToUrl146";

    private String title;

    private String content;

    private String okText;

    public void process(Context context) {
        // Logging happens before the context check, so calls without a context are still logged.
        LogUtil.i(TAG, "process title[" + title + "] content[" + content + "]");
        // Without a context nothing is shown.
        if (context == null) {
            return;
        }
        try {
            DialogManager.getInstance().enqueue(new TipDialogBuilder(context)
                    .setTitle(title)
                    .setContent(content)
                    .setOkText(okText)
                    .setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clicked button's view is what DialogUtil is given to close the
                            // dialog; no other action is taken.
                            DialogUtil.dismissDialog(v);
                        }
                    }));
        } catch (Throwable e) {
            // Any failure is only printed and not rethrown.
            e.printStackTrace();
        }
    }
}
