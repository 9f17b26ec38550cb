/*
 * Builds the content of the prompt shown when the calendar is used without a login. The login
 * button is wrapped in a double-tap guard; it dismisses the dialog, logs a statistics event and
 * opens the re-login route. The close button dismisses the dialog and also finishes the hosting
 * context, so the calendar screen is left as well.
 */
package com.garritro.gugujiang.biz.record.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garritro.gugujiang.R;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.dialog.BaseDialogBuilder;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 日历未登录提示弹窗
 */
public class CalendarNotLoginBuilder extends BaseDialogBuilder {

    public CalendarNotLoginBuilder(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(final Dialog dialog) {
        // Inflated without a parent; the base builder receives the returned view as the dialog
        // content.
        final View view  = LayoutInflater.from(context).inflate(R.layout.calendar_not_login, null);
        view.findViewById(R.id.to_login).setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
            @Override
            public void onClickWithoutDoubleCheck(View v) {
                dismiss();
                StatisticsUtil.onEvent(context, "calendar", "去登录点击");
                RouterUtil.openReloginDetailWithContext(null, true);
            }
        }));
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before handling it.
                VdsAgent.onClick(this,v);
                dismiss();
                // Closing the prompt also ends the screen behind it.
                Util.finish(context);
            }
        });

        return view;
    }
}
