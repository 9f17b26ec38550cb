/*
 * Builds a dialog that sits at the bottom of the screen. The Builder creates a vertical, centred
 * LinearLayout up front and collects content into it, along with animation, outside-touch and
 * alpha settings. create then sets that container as the dialog's content and stretches the window
 * to the full screen width. Content must be added through setLayoutId or addCustomView before
 * create; without it, create returns null.
 */
package com.garritro.lib.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garritro.lib.R;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ScreenUtil;
import com.garritro.lib.util.UIUtil;

/**
 * 功 能： 底部弹窗控件
 */

public class BottomDialog extends Dialog {

    public static final String TAG = "BottomDialog";

    public BottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;

        private View customView;
        private int layoutId;
        private boolean animationEnabled = true;
        private boolean canceledOnTouchOutside = true;
        private float alpha = 1.0f;
        private LinearLayout container;

        public Builder(Context context) {
            this.context = context;
            container = new LinearLayout(this.context);
            container.setGravity(Gravity.CENTER);
            container.setOrientation(LinearLayout.VERTICAL);
            UIUtil.setLinearLayoutParams(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            if (container != null) {
                // Inflating with the container as root attaches the layout and returns the
                // container itself, so customView then refers to the container; calling both this
                // and addCustomView adds both views.
                customView = LayoutInflater.from(context).inflate(this.layoutId, container);
            }

            return this;
        }

        public Builder addCustomView(View view) {
            this.customView = view;
            if (container != null) {
                container.addView(view);
            }

            return this;
        }

        public Builder setAnimationEnabled(boolean enabled) {
            this.animationEnabled = enabled;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public BottomDialog create() {
            try {
                BottomDialog bottomDialog = new BottomDialog(context, R.style.bottom_dialog);
                // Both are measured with UNSPECIFIED specs; if no content was set, customView is
                // null, the throw is caught below and null is returned.
                customView.measure(0, 0);
                container.measure(0, 0);
                bottomDialog.setContentView(container);
                Window window = bottomDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                if (animationEnabled) {
                    window.setWindowAnimations(R.style.bottom_dialog_animation); // 添加动画
                }

                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.x = 0; // 新位置X坐标
                layoutParams.y = 0; // 新位置Y坐标
                // Only the width is forced, to the screen width; the height stays whatever the
                // window attributes already held, which the log line reports.
                layoutParams.width = ScreenUtil.getScreenWidth(context);
                LogUtil.d(TAG, "measuredWidth[" + layoutParams.width + "] measuredHeight[" + layoutParams.height + "]");
                // This is the alpha of the whole dialog window, from 0 (transparent) to 1
                // (opaque).
                layoutParams.alpha = alpha; // 透明度

                window.setAttributes(layoutParams);
                bottomDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                return bottomDialog;
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
