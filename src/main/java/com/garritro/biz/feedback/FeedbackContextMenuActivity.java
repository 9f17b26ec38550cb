/*
 * An activity with no layout of its own that shows one alert dialog listing the menu items. It
 * finishes with the picked item as its result code, so the starting screen reads the choice in
 * onActivityResult.
 */
package com.garritro.biz.feedback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.DialogUtil;

/**
 * 反馈消息长按菜单。选中的菜单项以 resultCode 返回（1 复制），取消时为 RESULT_CANCELED
 */
public class FeedbackContextMenuActivity extends Activity {

    public static final int RESULT_COPY = 1;

    /**
     * The request code is the caller's own; only the result code carries the choice.
     */
    public static void startForResult(BaseActivity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FeedbackContextMenuActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtil.getAlertDialog(this)
                .setItems(new String[]{"复制"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Maps the item index to a result code. Index 0, the only item, gives 1,
                        // which is RESULT_COPY; an item at index n would give n + 1.
                        setResult(RESULT_COPY + which);
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog reports RESULT_CANCELED, which Activity defines as
                        // 0, so it never collides with an item code.
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .show();
    }
}
