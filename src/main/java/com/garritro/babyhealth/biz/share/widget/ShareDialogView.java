/*
 * Shows a share sheet anchored to the bottom of the screen, with an image, two Weixin share
 * targets and a close button. Each constructor makes the dialog close on back press and on an
 * outside touch. onCreate inflates the layout and binds the listeners, and show() then stretches
 * the window to full width at the bottom edge. Both share targets go through shareToWeixin. They
 * differ only in the share type they pass, and the drawable they share is read from shareQrResId.
 * The context must be an Activity, because shareToWeixin casts it to one.
 */
package com.garritro.babyhealth.biz.share.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritro.babyhealth.biz.share.model.SharePlatform;
import com.garritro.lib.R;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.ShareUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShareDialogView extends Dialog {

    private static final String TAG = "ShareDialogView";

    /**
     * Used for the share, statistics and toast calls. shareToWeixin casts it to Activity, so any
     * other kind of Context throws ClassCastException on the first share tap of an installed
     * client.
     */
    private Context context;

    private ImageView contentImageView;
    private LinearLayout weixinCircleLayout;
    private LinearLayout weixinLayout;
    private TextView closeView;

    /**
     * Drawable id that shareToWeixin sends. It starts at the default and changes only through
     * setShareQrBackground once onCreate has bound the image view.
     */
    private int shareQrResId = R.drawable.share_qr_img;

    public ShareDialogView(@NonNull Context context) {
        super(context);
        this.context = context;
        initDialogWindow();
    }

    public ShareDialogView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialogWindow();
    }

    protected ShareDialogView(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initDialogWindow();
    }

    /**
     * All three constructors call this, so every instance closes on back press and on a touch
     * outside the window.
     */
    private void initDialogWindow() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.share_dialog_view);

        contentImageView = findViewById(R.id.content_image_view);
        // Loading the image is wrapped in a catch, so any Throwable, including an
        // OutOfMemoryError, is printed and the dialog still opens without the picture.
        try {
            contentImageView.setImageResource(R.drawable.evaluation_qr_bg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        weixinCircleLayout = findViewById(R.id.weixin_circle_layout);
        weixinLayout = findViewById(R.id.weixin_layout);
        closeView = findViewById(R.id.close_view);

        // The circle target passes share type 2 and the chat target passes type 1 to
        // ShareUtil.shareImageToWX. Each listener reports the click to VdsAgent first.
        weixinCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                shareToWeixin(v, 2);
            }
        });
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                shareToWeixin(v, 1);
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    /**
     * Window attributes are set after super.show() has created the window. They anchor the window
     * to the bottom edge at full width and content height, and the zero decor padding lets the
     * sheet reach both sides of the screen.
     */
    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        if (null != getWindow()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
        }
    }

    /**
     * This does nothing until onCreate has bound contentImageView, so an earlier call leaves both
     * the background and the shared id unchanged. The id is stored before the call that can throw,
     * so a failed background load still changes what is shared.
     */
    public void setShareQrBackground(int res) {
        if (null != contentImageView) {
            try {
                shareQrResId = res;
                contentImageView.setBackgroundResource(res);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ButtonClickUtil drops fast repeat taps on the same view. If Weixin is installed, this logs a
     * statistics event and shares shareQrResId with the given type; otherwise it shows a toast and
     * shares nothing.
     */
    private void shareToWeixin(View v, int shareType) {
        if (!ButtonClickUtil.isFastDoubleClick(v)) {
            if (ShareUtil.isClientInstalled((Activity) context, SharePlatform.WEIXIN)) {
                StatisticsUtil.onEvent(context,"assess", "测评报告1-导向教育公众号-分享按钮点击");
                ShareUtil.shareImageToWX((Activity) context, shareType, shareQrResId);
            } else {
                ToastUtil.show(context, R.string.uninstall_weixin);
            }
        }
    }

    /**
     * Any Throwable from super.dismiss() is printed and swallowed, so the close button and other
     * callers never see an exception from dismissing.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
