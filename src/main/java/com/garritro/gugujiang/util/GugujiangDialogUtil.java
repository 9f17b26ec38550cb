/*
 * Builds the app's own dialogs and enqueues each one on the shared DialogManager singleton rather
 * than showing it directly, so the queue decides when each appears. The tip dialog is a thin
 * wrapper over the library TipDialogBuilder; the others use app-specific builders, two of which
 * are made non-cancelable.
 */
package com.garritro.gugujiang.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.garritro.gugujiang.api.menstruation.AppStartPopupRspData;
import com.garritro.gugujiang.biz.events.ThreeElementsInitialEvent;
import com.garritro.gugujiang.biz.home.widget.AppStartMenstrualCheckBuilder;
import com.garritro.gugujiang.biz.home.widget.ThreeElementsOfMenstrualBuilder;
import com.garritro.gugujiang.biz.record.widget.CalendarNotLoginBuilder;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.ui.dialog.DialogManager;
import com.garritro.lib.ui.dialog.TipDialogBuilder;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.ScreenUtil;

public class GugujiangDialogUtil extends DialogUtil {


    public static void showAppStartMenstrualCheckDialog(Activity activity, AppStartPopupRspData.AppStartPopupData appStartPopupData) {
        DialogManager.getInstance().enqueue(new AppStartMenstrualCheckBuilder(activity).setPopupData(appStartPopupData));
    }

    public static void showTipDialog(Context context, String title, String message, String okText,
                                     View.OnClickListener onOkClickListener) {
        DialogManager.getInstance().enqueue(new TipDialogBuilder(context)
                .setTitle(title)
                .setContent(message)
                .setOkText(okText)
                .setOkListener(onOkClickListener));
    }

    public static void showThreeElementsOfMenstrualDialog(Activity activity, RegisterLoginActivity.OnMenstrualInitialListener dialogInitialListener) {
        ThreeElementsOfMenstrualBuilder builder = new ThreeElementsOfMenstrualBuilder(activity, dialogInitialListener);
        // Back presses and outside taps are disabled and the dialog is sized to the full screen
        // width and height, so the user cannot skip it by tapping around it or pressing back.
        DialogManager.getInstance().enqueue(builder.setCancelable(false).setCanceledOnTouchOutside(false).setWidth(ScreenUtil.getScreenWidth(activity))
                .setHeight(ScreenUtil.getScreenHeight(activity)));
        // The event is posted as soon as the dialog is queued, not when it becomes visible, so
        // subscribers get it even if the queue delays the dialog.
        EventBusUtil.post(new ThreeElementsInitialEvent(true));
    }

    public static void showCalendarNotLoginDialog(Context context) {
        // Like the menstrual setup dialog, this one ignores back presses and outside taps.
        DialogManager.getInstance().enqueue(new CalendarNotLoginBuilder(context).setCancelable(false).setCanceledOnTouchOutside(false));
    }

}
