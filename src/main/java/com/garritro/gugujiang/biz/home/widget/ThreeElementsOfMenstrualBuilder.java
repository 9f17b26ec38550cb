/*
 * Collects the three values needed to start period tracking in a dialog and submits them: cycle
 * length, period duration and latest start date. Tapping a field opens a picker. Cycle and
 * duration share one single-value picker whose result comes back through updateValue, with
 * pickerType telling which field it belongs to. The date picker writes back through its own
 * callback. Each accepted value calls updateConfirmButton, which enables confirm only when all
 * three values are in range. Confirm posts the values to the server, and on a success code it
 * saves the returned record, refreshes the home screen and notifies the listener given to the
 * constructor.
 */
package com.garritro.gugujiang.biz.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.GGJRetrofit;
import com.garritro.gugujiang.api.menstruation.UpdateMemberMenstrualInfoBody;
import com.garritro.gugujiang.api.menstruation.UpdateMemberMenstrualInfoRspData;
import com.garritro.gugujiang.api.registerlogin.GgjLogin;
import com.garritro.gugujiang.biz.events.HomeRefreshEvent;
import com.garritro.gugujiang.biz.menstrual.GgjMenstrualUtil;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.gugujiang.util.GugujiangSinglePickerUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.ui.dialog.BaseDialogBuilder;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.SinglePickerUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.TimerPickerUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 经期三要素选择dialog
 */
public class ThreeElementsOfMenstrualBuilder extends BaseDialogBuilder implements View.OnClickListener, SinglePickerUtil.OnSinglePickerUpdateListener {

    public static final String TAG = "ThreeElementsOfMenstrualBuilder";

    private TextView durationView;

    private TextView cycleView;

    private TextView monthView;

    private TextView dayView;

    private TextView confirmView;

    /**
     * Days between period starts; 0 until picked or defaulted, and updateValue accepts only 21 to
     * 45.
     */
    private int menstrualCycle;

    /**
     * Period length in days; 0 until set, and updateValue accepts only 3 to 7.
     */
    private int menstrualDuration;

    /**
     * Start date as a timestamp from DateTimeUtil; 0 means not yet chosen.
     */
    private long menstrualStart;

    /**
     * Names the open single-value picker, "cycle" or "duration"; updateValue ignores values while
     * it is empty.
     */
    private String pickerType;

    private Context context2;

    /**
     * Told the outcome of the submit: onInitialSuccess after a success code, onInitialFailed when
     * the request fails; it may be null.
     */
    private RegisterLoginActivity.OnMenstrualInitialListener initialListener;

    public ThreeElementsOfMenstrualBuilder(Context context, RegisterLoginActivity.OnMenstrualInitialListener initialListener) {
        super(context);
        this.context2 = context;
        this.initialListener = initialListener;
    }

    @Override
    protected View createContentView(Dialog dialog) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_three_elements_of_menstrution, null);
        durationView = view.findViewById(R.id.menstrual_duration);
        durationView.setOnClickListener(this);
        cycleView = view.findViewById(R.id.menstrual_cycle);
        cycleView.setOnClickListener(this);
        monthView = view.findViewById(R.id.menstrual_month);
        monthView.setOnClickListener(this);
        dayView = view.findViewById(R.id.menstrual_day);
        dayView.setOnClickListener(this);
        confirmView = view.findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);
        // Confirm starts disabled because nothing has been picked yet; only updateConfirmButton
        // turns it on.
        confirmView.setEnabled(false);
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the fast double-click guard drops
        // repeated taps.
        VdsAgent.onClick(this, v);
        if(ButtonClickUtil.isFastDoubleClick(v)){
            return ;
        }
        int id = v.getId();
        switch (id) {
            case R.id.confirm:
                StatisticsUtil.onEvent(context2,"login","初始化完成按钮点击");
                GgjLogin. MemberMenstrual memberMenstrual = new GgjLogin. MemberMenstrual();
                memberMenstrual.setMenstrualCycle(menstrualCycle);
                memberMenstrual.setMenstrualDuration(menstrualDuration);
                memberMenstrual.setMenstrualStart(menstrualStart);
                // Sends the stored fields as they are; the button can only be enabled after all
                // three passed the range checks in updateConfirmButton.
                RetrofitAPIRequest.request(context2, GGJRetrofit.getAPIService().updateMemberMenstrualInfo(new UpdateMemberMenstrualInfoBody(memberMenstrual)), new APIBase.ResponseListener<UpdateMemberMenstrualInfoRspData>() {
                    @Override
                    public void onSuccess(UpdateMemberMenstrualInfoRspData data, String errorCode, String errorMsg, String rawData, boolean ok) {
                        // Any code other than 1 does nothing, so the dialog stays open and the
                        // user can submit again.
                        if (data.getCode() == 1) {
                            dismiss();
                            if (null != data.getMemberMenstrual()) {
                                GgjLogin.MemberMenstrual menstrual = data.getMemberMenstrual();
                                // The returned record is stamped with the current user id before
                                // it is cached locally.
                                menstrual.setUid(ProfileUtil.getUserId(context2));
                                GgjMenstrualUtil.saveMemberMenstrual(menstrual);
                            }
                            EventBusUtil.post(new HomeRefreshEvent(true));
                            if (null != initialListener) {
                                initialListener.onInitialSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // On failure the dialog stays open and only the listener is told.
                        if (null != initialListener) {
                            initialListener.onInitialFailed();
                        }
                    }
                });
                break;
            case R.id.menstrual_cycle:
                StatisticsUtil.onEvent(context2,"login","初始化周期天数点击");
                pickerType = "cycle";
                // The default of 28 is written into the field before the picker opens, so the next
                // confirm check counts it as set even if the picker closed without a choice.
                if (menstrualCycle <= 0) {
                    menstrualCycle = 28;
                }
                GugujiangSinglePickerUtil.showDayPicker(context2, menstrualCycle, 21, 45, context2.getString(R.string.type_cycle), this);
                break;
            case R.id.menstrual_day:
            case R.id.menstrual_month:
                StatisticsUtil.onEvent(context2,"login","初始化最新一次经期开始日点击");
                long nowTimeStamp = DateTimeUtil.getCurrentTimestamp();
                if (menstrualStart <= 0) {
                    menstrualStart = nowTimeStamp;
                }
                // The picker allows dates from 45 days before now up to now and starts at the
                // stored date. On a first tap that is today, because menstrualStart is seeded with
                // the current timestamp, which already counts as a chosen start for the next
                // confirm check.
                TimerPickerUtil.TimerPickerInfo startTimeInfo = new TimerPickerUtil.TimerPickerInfo(DateTimeUtil.getAddDayTimestamp(nowTimeStamp, -45), nowTimeStamp, menstrualStart);
                TimerPickerUtil.showTimerPicker(context2, startTimeInfo, new TimerPickerUtil.OnConfirmListener() {
                    @Override
                    public void updateTime(TimerPickerUtil.ChoosedDateInfo choosedDateInfo) {
                        if (null != choosedDateInfo) {
                            menstrualStart = choosedDateInfo.getTimestamp();
                            // The month and day views share one picker, so both are refreshed from
                            // the same chosen date.
                            monthView.setText(String.valueOf(choosedDateInfo.getMonth()));
                            dayView.setText(String.valueOf(choosedDateInfo.getDay()));
                            updateConfirmButton();
                        }
                    }
                });
                break;
            case R.id.menstrual_duration:
                StatisticsUtil.onEvent(context2,"login","初始化经期时长点击");
                pickerType = "duration";
                // The default of 5 is also stored before the picker opens, just like the cycle
                // default.
                if (menstrualDuration <= 0) {
                    menstrualDuration = 5;
                }
                GugujiangSinglePickerUtil.showDayPicker(context2, menstrualDuration, 3, 7, context2.getString(R.string.type_duration), this);
                break;
            default:
                break;
        }
    }

    private void updateConfirmButton() {
        // For example, cycle 28, duration 5 and any chosen start enable confirm with the c8
        // background, while a duration still at 0 keeps it disabled with the c10 background.
        if (menstrualCycle >= 21 && menstrualCycle <= 45 && menstrualDuration >= 3 && menstrualDuration <= 7 && menstrualStart > 0) {
            confirmView.setEnabled(true);
            confirmView.setBackground(context2.getResources().getDrawable(R.drawable.shape_corner24_solid_with_c8));
        } else {
            confirmView.setEnabled(false);
            confirmView.setBackground(context2.getResources().getDrawable(R.drawable.shape_corner24_solid_with_c10));
        }
    }

    @Override
    public void updateValue(int value, String dialogTitle) {
        // The date picker uses its own callback, so only cycle and duration values arrive here.
        if (TextUtils.isEmpty(pickerType)) {
            return;
        }
        switch (pickerType) {
            case "duration":
                // Out-of-range values are dropped, and the previous value and text are kept.
                if (value >= 3 && value <= 7) {
                    menstrualDuration = value;
                    durationView.setText(String.valueOf(menstrualDuration));
                }
                break;
            case "cycle":
                if (value >= 21 && value <= 45) {
                    menstrualCycle = value;
                    cycleView.setText(String.valueOf(menstrualCycle));
                }
                break;
            default:
                break;
        }
        // The button state is checked again after every picker result, including rejected ones.
        updateConfirmButton();
    }
}
