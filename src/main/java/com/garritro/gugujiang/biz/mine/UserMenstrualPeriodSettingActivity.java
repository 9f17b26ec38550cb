/*
 * Shows and edits a member's period settings: cycle length, period length, name, early warning,
 * day-of, delay and ovulation reminders, and the reminder hour. onCreate binds the rows, starts a
 * fetch of the saved record and registers for EventBus events; a successful fetch fills the rows
 * and the int fields. Tapping a row sets propertyKey and opens a picker. The picker calls
 * updateValue, which converts the pick and sends a single-property update. A successful update
 * writes the new value into the field, the row text and the cached record, then persists the
 * record through GgjMenstrualUtil.
 */
package com.garritro.gugujiang.biz.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.GGJRetrofit;
import com.garritro.gugujiang.api.menstruation.GetMemberMenstrualByMemberId;
import com.garritro.gugujiang.api.menstruation.UpdateMemberMenstrualInfoBody;
import com.garritro.gugujiang.api.menstruation.UpdateMemberMenstrualInfoRspData;
import com.garritro.gugujiang.api.registerlogin.GgjLogin;
import com.garritro.gugujiang.biz.events.HomeRefreshEvent;
import com.garritro.gugujiang.biz.events.MenstrualNameChangedEvent;
import com.garritro.gugujiang.biz.menstrual.GgjMenstrualUtil;
import com.garritro.gugujiang.biz.menstrual.MenstrualConstants;
import com.garritro.gugujiang.biz.mine.widget.MineItemHelper;
import com.garritro.gugujiang.biz.mine.widget.MineItemView;
import com.garritro.gugujiang.util.GugujiangSinglePickerUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.SinglePickerUtil;
import com.garritro.lib.util.SingleTextPickerUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routed screen that acts as click listener for every row and as the listener for both picker
 * types, so all edits flow back through onClick and updateValue.
 */
@Route(path = "/mine/menstrual_period_setting")
public class UserMenstrualPeriodSettingActivity extends BaseActivity implements
		View.OnClickListener, SinglePickerUtil.OnSinglePickerUpdateListener, SingleTextPickerUtil.OnSinglePickerUpdateListener {
	/**
	 * Log tag used by the name-change event handler.
	 */
	private static final String TAG4 = "UserMenstrualPeriodSettingActivity";

	/**
	 * Record from the last successful fetch, with the user id filled in locally; while it is null,
	 * saves still update the fields and rows but nothing is persisted.
	 */
	private GgjLogin.MemberMenstrual memberMenstrual;
	private MineItemView periodSetView;
	private MineItemView remindView;
	private MineItemView timeView;
	private ImageView bottomView;
	/**
	 * Key of the setting whose picker was opened last; updateValue branches on it and
	 * saveMenstrualProperty sends it as the property name.
	 */
	private String propertyKey;

	/**
	 * Request code passed when opening the name editor from the name row.
	 */
	public static final int REQUEST_CODE = 100;
	/**
	 * These fields hold -1 until a fetch or a click fills them; onClick replaces -1 with a default
	 * before opening the picker, so the default stays even if nothing is picked.
	 */
	private int menstrualDuration = -1;
	private int menstrualCycle = -1;
	/**
	 * Holds the warning picker index, not the day count; the index is 5 minus the days.
	 */
	private int warningDays = -1;
	private int currentDayRemindStatus = -1;
	private int delayRemindDays = -1;
	private int ovulationDayRemindStatus = -1;
	private int remindTime = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must be bound before onRefresh, because the response writes into them.
		updateMaskVisibility();
		onRefresh();
		// Paired with the unregister call in onDestroy, so name changes are delivered only while
		// this screen exists.
		EventBusUtil.register(this);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// The fetch lives in hasSmartBar, so every refresh requests the settings again and refills
		// the rows.
		hasSmartBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtil.unregister(this);
	}

	/**
	 * Delivered on the main thread because it writes to views. Only a changed, non-empty name is
	 * applied, to the warning row label built from aunt_warning and to the name value in slot 2 of
	 * the period section.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMenstrualNameChangedEvent(MenstrualNameChangedEvent event) {
		LogUtil.d(TAG4, "onMenstrualNameChangedEvent");
		if (event != null && event.isChanged() && !TextUtils.isEmpty(event.getName())) {
			if (remindView != null) {
				if (remindView.getNameView(0) != null) {
					remindView.getNameView(0).setText(Util.getFormatString(getString(R.string.aunt_warning, event.getName())));
				}
				if (periodSetView.getValueView(2) != null) {
					periodSetView.getValueView(2).setText(event.getName());
				}
			}
		}
	}

	/**
	 * Binds the four views, loads the bottom background image and builds the three sections from
	 * string arrays, passing this as the click listener so that row taps reach onClick.
	 */
	private void updateMaskVisibility() {
		periodSetView = findViewById(R.id.period_set_view);
		remindView = findViewById(R.id.remind_view);
		timeView = findViewById(R.id.time_view);
		bottomView = findViewById(R.id.bottom_view);
		ImageUtil.displayImage(ImageUtil.getDrawableResUri(R.drawable.ggj_login_bottombgpic), bottomView);

		periodSetView.setItemView(true, null, R.array.mine_user_period, null, 0, -1, -1, this);
		remindView.setItemView(false, null, R.array.mine_user_remind, null, 0, -1, -1, this);
		timeView.setItemView(false, null, R.array.mine_user_time, null, 0, -1, -1, this);
	}

	private void hasSmartBar() {
		// The failure callback is empty, so on failure the rows keep what setItemView showed and
		// every field stays at -1.
		new GetMemberMenstrualByMemberId().request(activity, true, this, new APIBase.ResponseListener() {

			@Override
			public void onSuccess(Object data, String url, String errorMsg, String jsonStr, boolean ok) {

				handleMenstrualResponse((GetMemberMenstrualByMemberId.GetMemberMenstrualReponse) data, url, errorMsg, jsonStr, ok);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {

			}

			public void handleMenstrualResponse(GetMemberMenstrualByMemberId.GetMemberMenstrualReponse data, String url, String errorMsg, String jsonStr, boolean ok) {
				// The screen is filled only from a successful response. Other responses
				// leave the fields at -1.
				if (ok && data != null && data.getMemberMenstrual() != null) {
					memberMenstrual = data.getMemberMenstrual();
					// The user id comes from the local profile, not from the response.
					memberMenstrual.setUid(ProfileUtil.getUserId(activity));
					showMenstrual(memberMenstrual);
				}
			}
		});

	}

	/**
	 * Cycle and duration are stored and shown only when positive; otherwise the row is blank and
	 * the field stays -1, so onClick opens the picker at its default.
	 */
	private void showMenstrual(GgjLogin.MemberMenstrual menstrual) {
		if (menstrual != null) {
			if (remindView.getNameView(0) != null && !TextUtils.isEmpty(menstrual.getMenstrualName())) {
				remindView.getNameView(0).setText(Util.getFormatString(getString(R.string.aunt_warning, menstrual.getMenstrualName())));
			}
			String day = getString(R.string.day);
			String hour = getString(R.string.hour);
			String cycleValue = "";
			if (menstrual.getMenstrualCycle() > 0) {
				menstrualCycle = menstrual.getMenstrualCycle();
				cycleValue = String.valueOf(menstrual.getMenstrualCycle()) + day;
			}
			periodSetView.getValueView(0).setText(cycleValue);
			String durationValue = "";
			if (menstrual.getMenstrualDuration() > 0) {
				menstrualDuration = menstrual.getMenstrualDuration();
				durationValue = String.valueOf(menstrual.getMenstrualDuration()) + day;
			}
			periodSetView.getValueView(1).setText(durationValue);
			periodSetView.getValueView(2).setText(menstrual.getMenstrualName());

			String remindDay;
			// A warning count of zero or less shows the first switch option instead of a day
			// count. The stored index comes from 5 minus the days: 3 days gives index 2, and 0
			// days gives index 5.
			if (menstrual.getMenstrualWarningDays() <= 0) {
				remindDay = MenstrualConstants.SWITCH_OPTIONS[0];
			} else {
				remindDay = "提前" + menstrual.getMenstrualWarningDays()+day;
			}
			// the picker lists the warning options in reverse order of days
			warningDays = 5 - menstrual.getMenstrualWarningDays();
			remindView.getValueView(0).setText(remindDay);
			// The status and delay values from the server are used directly as indexes into the
			// option arrays, and the same values are kept as the pickers' starting positions.
			remindView.getValueView(1).setText(MenstrualConstants.SWITCH_OPTIONS[menstrual.getCurrentDayRemindStatus()]);
			remindView.getValueView(2).setText(MenstrualConstants.DELAY_OPTIONS[menstrual.getDelayRemindDays()]);
			remindView.getValueView(3).setText(MenstrualConstants.SWITCH_OPTIONS[menstrual.getOvulationDayRemindStatus()]);
			// The remind time is an hour of the day, shown followed by the hour string.
			timeView.getValueView(0).setText(menstrual.getRemindTime()+hour);

			currentDayRemindStatus = menstrual.getCurrentDayRemindStatus();
			delayRemindDays = menstrual.getDelayRemindDays();
			ovulationDayRemindStatus = menstrual.getOvulationDayRemindStatus();
			remindTime = menstrual.getRemindTime();
		}
	}

	@Override
	public Object getPageTitle() {
		return getString(R.string.title_menstrual_setting);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (ButtonClickUtil.isFastDoubleClick(v)) {
			return;
		}
		if (v.getTag() != null) {
			switch (MineItemHelper.resolveItemIndex(v.getTag())) {
				case 8: //周期
					propertyKey = "cycle";
					// An unloaded cycle starts at 28, within 21 to 45 days.
					if (menstrualCycle == -1) {
						menstrualCycle = 28;
					}
					GugujiangSinglePickerUtil.showDayPicker(activity, menstrualCycle, 21, 45,
							getString(R.string.type_cycle), this);
					break;
				case 9: //经期长度
					propertyKey = "duration";
					// An unloaded duration starts at 5, within 3 to 7 days.
					if (menstrualDuration == -1) {
						menstrualDuration = 5;
					}
					GugujiangSinglePickerUtil.showDayPicker(activity, menstrualDuration, 3, 7,
							getString(R.string.type_duration), this);
					break;
				case 10: //经期名称
					// The name row leaves propertyKey unchanged and opens a separate editor
					// instead of a picker.
					RouterUtil.openUpdateAuntName(activity, REQUEST_CODE);
					break;
				case 11: //经期预警
					propertyKey = "warning";
					// Default index 3, which updateValue later sends as 5 - 3 = 2 days.
					if (warningDays == -1) {
						warningDays = 3;
					}
					GugujiangSinglePickerUtil.showSingleTextPicker(activity, MenstrualConstants.WARNING_OPTIONS, warningDays, 0, MenstrualConstants.WARNING_OPTIONS.length - 1,
							getString(R.string.type_warning), this);
					break;
				case 12: //经期当天
					propertyKey = "remind_that_day";
					// The switch pickers below default to index 1 and range over the whole option
					// array.
					if (currentDayRemindStatus == -1) {
						currentDayRemindStatus = 1;
					}
					GugujiangSinglePickerUtil.showSingleTextPicker(activity, MenstrualConstants.SWITCH_OPTIONS, currentDayRemindStatus, 0, MenstrualConstants.SWITCH_OPTIONS.length - 1,
							getString(R.string.type_remind_currentday), this);
					break;
				case 13: //推迟提醒
					propertyKey = "remind_late";
					if (delayRemindDays == -1) {
						delayRemindDays = 1;
					}
					GugujiangSinglePickerUtil.showSingleTextPicker(activity, MenstrualConstants.DELAY_OPTIONS, delayRemindDays, 0, MenstrualConstants.DELAY_OPTIONS.length - 1,
							getString(R.string.type_remind_late), this);
					break;
				case 14: //排卵期当天
					propertyKey = "remind_ovulation_day";
					if (ovulationDayRemindStatus == -1) {
						ovulationDayRemindStatus = 1;
					}
					GugujiangSinglePickerUtil.showSingleTextPicker(activity, MenstrualConstants.SWITCH_OPTIONS, ovulationDayRemindStatus, 0, MenstrualConstants.SWITCH_OPTIONS.length - 1,
							getString(R.string.type_ovulation), this);
					break;
				case 15: //时间选择
					propertyKey = "remind_time";
					// An unloaded hour starts at 10, within 0 to 23.
					if (remindTime == -1) {
						remindTime = 10;
					}
					GugujiangSinglePickerUtil.showHourPicker(activity, remindTime, 0, 23,
							getString(R.string.type_remind_time), this);
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void updateValue(int value, String unit) {
		if (!TextUtils.isEmpty(propertyKey)) {
			String propertyValue = "";
			String updateName = String.valueOf(value) + unit;
			switch (propertyKey) {
				case "warning":
					propertyValue = String.valueOf(5 - value);
					break;
				case "duration":
				case "cycle":
				case "remind_that_day":
				case "remind_late":
				case "remind_ovulation_day":
				case "remind_time":
					propertyValue = String.valueOf(value);
					break;
			}
			// A key that matches no case leaves propertyValue empty and skips the save; a pick of
			// 0 still gives "0" and is saved.
			if (!TextUtils.isEmpty(propertyValue)) {
				saveMenstrualProperty(propertyValue, value, updateName);
			}
		}
	}

	/**
	 * declareText is the string sent to the server, value is the raw picker value and updateName
	 * is the row text.
	 */
	private void saveMenstrualProperty(String declareText, int value, String updateName) {
		UpdateMemberMenstrualInfoBody menstrualInfoBody = new UpdateMemberMenstrualInfoBody();
		menstrualInfoBody.setProperty(propertyKey, declareText);
		// The propertyKey field can change if another row is tapped before the response arrives,
		// so the key is copied here.
		final String savedKey = propertyKey;

		// The failure callback is empty, so a failed save leaves the row, the field and the cached
		// record at their old values.
		RetrofitAPIRequest.request(activity, GGJRetrofit.getAPIService().updateMemberMenstrualInfo(menstrualInfoBody), new APIBase.ResponseListener() {
			@Override
			public void onSuccess(Object data, String url, String errorMsg, String jsonStr, boolean ok) {

				handleUpdateResponse((UpdateMemberMenstrualInfoRspData) data, url, errorMsg, jsonStr, ok);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {

			}

			public void handleUpdateResponse(UpdateMemberMenstrualInfoRspData data, String url, String errorMsg, String jsonStr, boolean ok) {
				// This switch reads the key captured when the request was made, as are value,
				// updateName and declareText.
				switch (savedKey) {
					// Only cycle and duration changes post HomeRefreshEvent(true); the reminder
					// settings do not.
					case "cycle":
						menstrualCycle = value;
						periodSetView.getValueView(0).setText(updateName);
						if (memberMenstrual != null) {
							memberMenstrual.setMenstrualCycle(value);
						}
						EventBusUtil.post(new HomeRefreshEvent(true));
						break;
					case "duration":
						menstrualDuration = value;
						periodSetView.getValueView(1).setText(updateName);
						if (memberMenstrual != null) {
							memberMenstrual.setMenstrualDuration(value);
						}
						EventBusUtil.post(new HomeRefreshEvent(true));
						break;
					case "warning":
						// The field keeps the picker index, while the record gets the day count
						// parsed from declareText: index 2 sets the field to 2 and the record to
						// 3, and the row shows WARNING_OPTIONS[2].
						warningDays = value;
						remindView.getValueView(0).setText(MenstrualConstants.WARNING_OPTIONS[value]);
						if (memberMenstrual != null) {
							memberMenstrual.setMenstrualWarningDays(Util.parseInt(declareText));
						}
						break;
					case "remind_that_day":
						currentDayRemindStatus = value;
						// The analytics label under "user_home" depends on whether the pick was 0
						// (off) or not (on).
						StatisticsUtil.onEvent(activity, "user_home", value == 0 ? "关闭经期当天提醒成功" : "开启经期当天提醒成功");
						remindView.getValueView(1).setText(MenstrualConstants.SWITCH_OPTIONS[value]);
						if (memberMenstrual != null) {
							memberMenstrual.setCurrentDayRemindStatus(Util.parseInt(declareText));
						}
						break;
					case "remind_late":
						delayRemindDays = value;
						remindView.getValueView(2).setText(MenstrualConstants.DELAY_OPTIONS[value]);
						if (memberMenstrual != null) {
							memberMenstrual.setDelayRemindDays(Util.parseInt(declareText));
						}
						break;
					case "remind_ovulation_day":
						ovulationDayRemindStatus = value;
						StatisticsUtil.onEvent(activity, "user_home", value == 0 ? "关闭排卵期提醒成功" : "开启排卵期提醒成功");
						remindView.getValueView(3).setText(MenstrualConstants.SWITCH_OPTIONS[value]);
						if (memberMenstrual != null) {
							memberMenstrual.setOvulationDayRemindStatus(Util.parseInt(declareText));
						}
						break;
					case "remind_time":
						remindTime = value;
						timeView.getValueView(0).setText(updateName);
						if (memberMenstrual != null) {
							memberMenstrual.setRemindTime(Util.parseInt(declareText));
						}
						break;
				}
				// Persists the whole updated object, when one was loaded, after every successful
				// save, not just the changed field.
				if (memberMenstrual != null) {
					GgjMenstrualUtil.saveMemberMenstrual(memberMenstrual);
				}
			}
		});
	}

	@Override
	public int getBarHeight() {
		// Returns the layout resource activity_period_set, not a size in pixels.
		return R.layout.activity_period_set;
	}
}
