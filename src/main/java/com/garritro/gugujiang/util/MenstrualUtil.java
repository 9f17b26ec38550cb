/*
 * Sends the menstrual on/off switch to the server and reacts to what it reports: any new cycle
 * start date is stored in the current member record, then the caller is notified directly or after
 * a calibration, refusal or date-conflict dialog. A confirmed conflict leads to a second request,
 * requestNextCycleStartUpdate, which finishes the flow and notifies the caller itself. The context
 * must be an Activity, since some branches cast it, and network failures are dropped without any
 * callback.
 */
package com.garritro.gugujiang.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.GGJRetrofit;
import com.garritro.gugujiang.api.menstruation.MenstrualSwitchBody;
import com.garritro.gugujiang.api.menstruation.MenstrualSwitchRspData;
import com.garritro.gugujiang.api.menstruation.UpdateNextCycleStartBody;
import com.garritro.gugujiang.api.registerlogin.GgjLogin;
import com.garritro.gugujiang.biz.menstrual.GgjMenstrualUtil;
import com.garritro.gugujiang.biz.record.RecordUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MenstrualUtil {

    /**
     * Callback for the switch flow; it is called only after a successful response and receives the
     * response data with the server's display message.
     */
    public static interface OnResultListener<T> {
        void onResult(T t, String msg);
    }

    public static void requestMenstrualSwitch(final Context context, final boolean status, long updateTypeChangeTs, final OnResultListener<MenstrualSwitchRspData> listener) {
        // The boolean status is sent as 1 or 0, together with the caller's change timestamp and
        // the current time.
        RetrofitAPIRequest.request(context, GGJRetrofit.getAPIService()
                .sendOperateMenstrualSwitchData(new MenstrualSwitchBody(status?1:0, updateTypeChangeTs, DateTimeUtil.getCurrentTimestamp())), new APIBase.ResponseListener<MenstrualSwitchRspData>() {
            @Override
            public void onSuccess(MenstrualSwitchRspData rspData, String code, String message, String displayMsg, boolean ok) {
                // A refused switch changes nothing.
                if (!ok) {
                    return;
                }
                // A null entity skips all dialogs and the date save and goes straight to the
                // listener.
                MenstrualSwitchRspData.Switch entity = rspData.getEntity();
                if (null != entity) {
                    // The new start date is saved before branching, so cases 3 and 4, which return
                    // early, still update the stored member record.
                    saveNewMenstrualStartDate(entity.getNewMenstrualStartDate());
                    // calibrationType picks the follow-up: 1 or 2 shows the calibration dialog and
                    // still notifies the listener, 3 and 4 return without notifying it, and any
                    // other value notifies it directly.
                    switch (entity.getCalibrationType()) {
                        case 1:
                        case 2:
                            // The cast requires the context to be an Activity; break rather than
                            // return lets the statistics event and listener below still run.
                            GgjMenstrualUtil.showCalibrationDialog((Activity) context, rspData.getEntity());
                            break;
                        case 3:
                            String menstrualCantCloseTitle = context.getResources().getString(R.string.menstrual_cant_close_title);
                            // The title is formatted with the current menstrual name; any
                            // Throwable while building or queueing the tip is printed and
                            // swallowed, and the method returns either way.
                            try {
                                GugujiangDialogUtil.showTipDialog(context, Util.getFormatString(menstrualCantCloseTitle, GgjMenstrualUtil.getMenstrualName()),
                                        context.getResources().getString(R.string.menstrual_cant_close_msg), context.getResources().getString(R.string.iknow), new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                DialogUtil.dismissDialog(v);
                                            }
                                        });
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            // Returning here leaves the listener uncalled, so the caller is not
                            // told the switch changed.
                            return;
                        // A start-date conflict: the message shows the old and new start dates
                        // formatted as month and day, and the user chooses between cancel and OK.
                        case 4:
                            String conflictAlertTitle = context.getResources().getString(R.string.menstrual_modify_start_title);
                            String conflictAlertMsg = context.getResources().getString(R.string.menstrual_modify_msg);
                            String formatOldStartDate = RecordUtil.formatMonthDay(entity.getOldStartDate());
                            String formatNewStartDate = RecordUtil.formatMonthDay(entity.getNewStartDate());
                            DialogUtil.showCustomAlertDialog(context, Util.getFormatString(conflictAlertMsg, formatOldStartDate, formatNewStartDate),
                                    Util.getFormatString(conflictAlertTitle, GgjMenstrualUtil.getMenstrualName()), context.getResources().getString(R.string.cancel1),
                                    new View.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(View v) {
                                            VdsAgent.onClick(this, v);
                                            // Cancel only closes the dialog; no request is sent.
                                            DialogUtil.cancelDialog(v);
                                        }
                                    }, context.getResources().getString(R.string.ok), new View.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(View v) {
                                            VdsAgent.onClick(this, v);
                                            DialogUtil.cancelDialog(v);
                                            // OK sends the second request and passes the listener
                                            // along, so the caller is notified from that response
                                            // instead of this one.
                                            requestNextCycleStartUpdate(context, entity.getOldStartDate(), entity.getNewStartDate(), listener);
                                        }
                                    });
                            return;
                    }
                }
                // Without a listener the statistics event is skipped too, since both sit inside
                // this check.
                if (null != listener) {
                    // One of two fixed event labels under the home category, chosen by status.
                    StatisticsUtil.onEvent(context, "home", status ? "姨妈开关成功开启" : "姨妈开关成功关闭");
                    listener.onResult(rspData, displayMsg);
                }
            }

            // Network failures are ignored: no listener call and no dialog.
            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }


    private static void requestNextCycleStartUpdate(final Context context, long oldStartDate, long newStartDate, final OnResultListener<MenstrualSwitchRspData> listener) {
        // Sends the old and new start dates from the conflict dialog; the timestamp here comes
        // from System.currentTimeMillis rather than DateTimeUtil.
        RetrofitAPIRequest.request(context, GGJRetrofit.getAPIService()
                .updateNextCycleStartDate(new UpdateNextCycleStartBody(oldStartDate, newStartDate, System.currentTimeMillis())), new APIBase.ResponseListener<MenstrualSwitchRspData>() {
            @Override
            public void onSuccess(MenstrualSwitchRspData t, String code, String message, String displayMsg, boolean ok) {
                // A refused update ends silently, as in the switch request.
                if (!ok) {
                    return;
                }
                if (t.getEntity() != null) {
                    saveNewMenstrualStartDate(t.getEntity().getNewMenstrualStartDate());
                }
                if (null != listener) {
                    listener.onResult(t, displayMsg);
                }
                // The calibration dialog is queued after the listener runs, whatever the entity's
                // calibration type, and again requires an Activity context.
                GgjMenstrualUtil.showCalibrationDialog((Activity) context, t.getEntity());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Only a positive date is written: 0 or a negative value leaves the stored member record
     * untouched, as does a missing current member. The fetched record is changed in place and then
     * handed to updateMemberMenstrual to persist it.
     */
    private static void saveNewMenstrualStartDate(long newStartDate) {
        if (newStartDate > 0) {
            GgjLogin.MemberMenstrual memberMenstrual = GgjMenstrualUtil.getCurrentMemberMenstrual();
            if (memberMenstrual != null) {
                memberMenstrual.setMenstrualStart(newStartDate);
                GgjMenstrualUtil.updateMemberMenstrual(memberMenstrual);
            }
        }
    }
}
