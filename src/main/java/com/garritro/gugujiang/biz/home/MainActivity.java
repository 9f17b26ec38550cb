/*
 * Hosts the home screen: a TweetMainFragment in R.id.body, plus the flows around it for the
 * menstrual switch, a once-a-day app-start popup, unread-message counts and a double-press back
 * exit. Event-bus subscribers, registered in onCreate and dropped in onDestroy, forward login,
 * refresh, rename, switch, count and icon changes to the fragment, skipping them if the fragment
 * is null. Turning the switch on either calls updateMenstrualSwitch at once or first shows a time
 * picker whose choice comes back through updateTime. mAwaitingTimerPicker is shared by
 * onNewIntent, onMenstrualSwitchClick and the switch callback, so the success statistic is logged
 * only for a switch started by the intent-driven picker.
 */
package com.garritro.gugujiang.biz.home;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.biz.registerlogin.events.RegisterLoginEvent;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.GGJRetrofit;
import com.garritro.gugujiang.api.menstruation.AppStartPopupBody;
import com.garritro.gugujiang.api.menstruation.AppStartPopupRspData;
import com.garritro.gugujiang.api.menstruation.MenstrualSwitchRspData;
import com.garritro.gugujiang.api.message.GetNewMessageCount;
import com.garritro.gugujiang.biz.events.ActivityFinishEvent;
import com.garritro.gugujiang.biz.events.HomeRefreshEvent;
import com.garritro.gugujiang.biz.events.MenstrualNameChangedEvent;
import com.garritro.gugujiang.biz.events.MenstrualSwitchEventMsg;
import com.garritro.gugujiang.biz.events.MessageCountEvent;
import com.garritro.gugujiang.biz.events.UpdateUserIconEvent;
import com.garritro.gugujiang.biz.menstrual.GgjMenstrualUtil;
import com.garritro.gugujiang.biz.record.RecordUtil;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.gugujiang.util.GugujiangDialogUtil;
import com.garritro.gugujiang.util.GugujiangUtil;
import com.garritro.gugujiang.util.MenstrualUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APISchemeAuthorityConfig;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.tweet.fragment.TweetMainFragment;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.TimerPickerUtil;
import com.garritro.lib.util.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/home/main")
public class MainActivity extends BaseActivity implements TweetMainFragment.OperationListener,
        TimerPickerUtil.OnConfirmListener {

    public static final String TAG = "MainActivity";

    /**
     * Wait, in milliseconds, before the month calendar tip appears.
     */
    private static final int POPUP_DELAY_MS = 500;

    private static final int BACK_EXIT_INTERVAL_MS = 3000;

    /**
     * Both fields are filled from the "starttime" and "addrecord" extras by the injector;
     * onNewIntent reads them again for a relaunch.
     */
    @Autowired(name = "starttime")
    protected long mStartTime;

    @Autowired(name = "addrecord")
    protected boolean mIsAddRecord = false;

    /**
     * Time of the last press that only showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long mLastBackPressTime = 0;

    private TweetMainFragment tweetFragment;

    /**
     * Set when the intent-driven picker opens; cleared by a manual switch click or by the switch
     * callback after turning on.
     */
    private boolean mAwaitingTimerPicker;

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        // 系统会调用这个方法
        super.onNewIntent(intent);
        try {
            // Unlike the injector, a missing extra here resets the field to false or 0 rather than
            // keeping its old value.
            mIsAddRecord = intent.getBooleanExtra("addrecord", false);
            LogUtil.d(TAG, "onNewIntent: mIsAddRecord[" + mIsAddRecord + "]");
            if (mIsAddRecord) {
                mStartTime = intent.getLongExtra("starttime", 0);
                LogUtil.d(TAG, "onNewIntent: minDateTimestamp[" + mStartTime + "]");

                final long currentTime = DateTimeUtil.getCurrentTimestamp();
                // The picker opens only when the start time is not in the future; it spans
                // mStartTime to now and starts at now. Example: a start one day ago gives a
                // one-day range, while a future start shows nothing.
                if (mStartTime <= currentTime) {
                    mAwaitingTimerPicker = true;

                    TimerPickerUtil.TimerPickerInfo info = new TimerPickerUtil.TimerPickerInfo(mStartTime, currentTime, currentTime);
                    TimerPickerUtil.showTimerPicker(activity, info, this);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tweetFragment = new TweetMainFragment();
        // The fragment is added before the listener is set and before updateMaskVisibility, whose
        // response pushes counts into it.
        addFragment(R.id.body, tweetFragment);
        tweetFragment.setOperationListener(this);
        updateMaskVisibility();

        setSwipeBackEnable(false);
        // 初始化姨妈开关的状态
        GgjMenstrualUtil.initMenstrual(activity, (RegisterLoginActivity.OnMenstrualInitialListener) null);

        hasSmartBar();
        onBackStateChanged();
        EventBusUtil.register(this);
        StatisticsUtil.onEvent(activity, "home", "首页pv");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onStart() {

        super.onStart();
        if (tweetFragment != null) {
            // Runs on every start, so returning to this screen reloads the fragment's data.
            tweetFragment.refreshData();
        }
    }

    /**
     * 首页月历的提示引导
     */
    private void hasSmartBar() {
        if (ProfileUtil.getUserId(activity) <= 0) {
            return;
        }
        // The shown flag is set inside the delayed runnable, right before the popup, so it is
        // recorded only when the tip actually runs; nothing is posted if rootLayout is null.
        if (!GugujiangUtil.isHomeMonthCalendarPopShown() && rootLayout != null) {
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GugujiangUtil.setHomeMonthCalendarPopShown(true);
                    setPopupResources(new int[]{R.layout.pop_tip_month_calendar});
                    showPopup(0);
                }
            }, POPUP_DELAY_MS);
        }
    }

    /**
     * 请求应用启动弹窗
     */
    private void onBackStateChanged() {
        if (ProfileUtil.getUserId(activity) <= 0) {
            return;
        }
        // 在当天内是否已经显示过姨妈验证对话框
        if (!GugujiangUtil.isAppStartPopupShownOnDay(activity, DateTimeUtil.getCurrentTimestamp())) {
            // The day is recorded only when the server returns a popup, so a day without one is
            // asked again on the next call, such as after a login event.
            RetrofitAPIRequest.request(GGJRetrofit.getAPIService().getAppStartPopupData(new AppStartPopupBody()), new APIBase.ResponseListener<AppStartPopupRspData>() {
                @Override
                public void onSuccess(AppStartPopupRspData data, String url, String msg, String serverTime, boolean ok) {
                    if (!ok) {
                        return;
                    }
                    if (data != null && data.getHasPopup() && data.getAppStartPopup() != null) {
                        // 记录展示姨妈验证对话框的时间
                        GugujiangUtil.recordAppStartPopupDate(activity);
                        GugujiangDialogUtil.showAppStartMenstrualCheckDialog(activity, data.getAppStartPopup());
                    }
                }

                @Override
                public void onFailure(int statusCode, String error) {

                }
            });
        }
    }

    /**
     * 设置行经时间
     */
    @Override
    public void updateTime(TimerPickerUtil.ChoosedDateInfo dateInfo) {
        // A null choice leaves the switch alone; otherwise the switch is turned on at the picked
        // time.
        if (dateInfo != null) {
            final long timeStamp = dateInfo.getTimestamp();
            updateMenstrualSwitch(true, timeStamp);
        }
    }

    @Override
    public int getBarHeight() {
        return R.layout.activity_main;
    }

    @Override
    public Object getPageTitle() {
        return null;
    }


    // 监听返回键
    @Override
    public void onBackPressed() {
        // A press more than 3000 ms after the last hint shows the hint and restarts the window; a
        // press within it exits. Example: presses at 10000 and 12000 ms exit, while 10000 and
        // 14000 ms show the hint again.
        if (System.currentTimeMillis() - mLastBackPressTime > BACK_EXIT_INTERVAL_MS) {
            ToastUtil.show(activity, R.string.exit_hint);
            mLastBackPressTime = System.currentTimeMillis();
        } else {
            ProfileUtil.setIsUpdate(activity, false);
            super.onBackPressed();
            // 退出时重置scheme authority的开关标记
            APISchemeAuthorityConfig.getInstance().resetSchemeAuthoritySwitchFlagMap();
        }

    }

    @Override
    public void onRefreshMessageCount() {
        updateMaskVisibility();
    }


    /**
     * 姨妈开关点击
     *
     * @param isOn 开关是否打开
     */
    @Override
    public void onMenstrualSwitchClick(boolean isOn) {
        // A manual click drops the intent-driven state, so its success statistic is not logged.
        mAwaitingTimerPicker = false;
        StatisticsUtil.onEvent(activity, "home", isOn ? "姨妈开关点击-on" : "姨妈开关点击-off");

        // Turning on uses the picker only when the fragment needs a start time and has a positive
        // minimum no later than the end of today; the picker spans that minimum to today's end.
        // Every other case, turning off included, sends the current time.
        if (tweetFragment != null && isOn && tweetFragment.isNeedPickStartTime() && tweetFragment.getMinStartTime() > 0) {

            long todayEnd = RecordUtil.getDayEndMillis(System.currentTimeMillis());
            if (tweetFragment.getMinStartTime() <= todayEnd) {
                TimerPickerUtil.TimerPickerInfo info = new TimerPickerUtil.TimerPickerInfo(tweetFragment.getMinStartTime(), todayEnd, todayEnd);
                TimerPickerUtil.showTimerPicker(activity, info, this);
                return;
            }
        }

        updateMenstrualSwitch(isOn, System.currentTimeMillis());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterLoginEvent(RegisterLoginEvent event) {
        LogUtil.d(TAG, "onRegisterLoginEvent");
        // After a login or registration the fragment reloads and the app-start popup check runs
        // again.
        if (event != null && event.hasRegisterOrLogin()) {
            if (tweetFragment != null) {
                tweetFragment.refreshData();
            }
            // 登录后检测姨妈验证
            onBackStateChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenstrualInitialSuccessEvent(HomeRefreshEvent event) {
        LogUtil.d(TAG, "onMenstrualInitialSuccessEvent");
        if (event != null && event.isRefresh()) {
            if (tweetFragment != null) {
                tweetFragment.refreshData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(ActivityFinishEvent event) {
        // Any ActivityFinishEvent closes this screen; its content is not read.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenstrualNameChangedEvent(MenstrualNameChangedEvent event) {
        LogUtil.d(TAG, "onMenstrualNameChangedEvent");
        if (event != null && event.isChanged()) {
            if (tweetFragment != null) {
                tweetFragment.updateMenstrualName(event.getName());
            }
        }
    }

    /**
     * 姨妈开关改变
     *
     * @param event 姨妈开关是否打开事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchChanged(MenstrualSwitchEventMsg event) {
        if (event != null) {
            if (tweetFragment != null) {
                tweetFragment.setMenstrualSwitch(event.isOn());
            }
        }
    }

    /**
     * 更新消息个数
     *
     * @param event 消息个数事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessageCount(MessageCountEvent event) {
        if (event != null) {
            if (tweetFragment != null) {
                // Reply or system messages take priority and show the total count with the flag
                // false; only when both are zero and feedback is pending is the total shown with
                // the flag true, otherwise a count of zero is shown.
                if (event.getReplyMsgCount() > 0 || event.getSysMsgCount() > 0) {
                    tweetFragment.showMessageCount(false, event.getCount());
                } else if (event.getFeedbackCount() > 0) {
                    tweetFragment.showMessageCount(true, event.getCount());
                } else {
                    tweetFragment.showMessageCount(false, 0);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserIcon(UpdateUserIconEvent event) {
        if (event != null) {
            if (tweetFragment != null) {
                tweetFragment.updateUserIcon(event.getUserIcon());
            }
        }
    }

    public void updateMaskVisibility() {
        // Counts are fed straight into updateMessageCount instead of through the bus; a null
        // response or a failure leaves the display unchanged.
        new GetNewMessageCount().post(new APIBase.ResponseListener<GetNewMessageCount.GetNewMessageCountResponse>() {
            @Override
            public void onSuccess(GetNewMessageCount.GetNewMessageCountResponse data, String url, String msg, String serverTime, boolean ok) {
                if (data != null) {
                    updateMessageCount(new MessageCountEvent(data.getNewMsgTotalCount(), data.getFeedbackCount(), data.getReplyMsgCount(), data.getSysMsgCount()));
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
            }
        });
    }

    private void updateMenstrualSwitch(final boolean turnOn, final long timeStamp) {

        MenstrualUtil.requestMenstrualSwitch(activity, turnOn, timeStamp, new MenstrualUtil.OnResultListener<MenstrualSwitchRspData>() {
            @Override
            public void onResult(MenstrualSwitchRspData data, String error) {
                // The fragment's switch is set to turnOn whatever data or error hold; the
                // statistic fires only for a turn-on started by the intent picker, and clearing
                // the flag keeps it to once.
                if (turnOn && mAwaitingTimerPicker) {
                    mAwaitingTimerPicker = false;
                    StatisticsUtil.onEvent(activity, "home", "弹窗姨妈成功开启");
                }

                if (tweetFragment != null) {
                    tweetFragment.setMenstrualSwitch(turnOn);
                }
            }
        });
    }
}
