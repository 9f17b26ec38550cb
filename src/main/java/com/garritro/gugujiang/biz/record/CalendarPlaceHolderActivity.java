/*
 * Loads the user's cycle data. When the page was not opened from the calendar, it forwards to the
 * record page for a chosen day and closes once that page arrives. onCreate decides guest status
 * and creates the cycle-info util; for members it also fetches the cycle list. onSuccess hands the
 * response to the util and calls onCalendarLoaded, which CalendarActivity overrides to draw the
 * calendar. Guests opened from elsewhere are sent to login instead of fetching.
 */
package com.garritro.gugujiang.biz.record;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.menstruation.MenstrualListRspData;
import com.garritro.gugujiang.biz.record.model.AllMenstrualInfo;
import com.garritro.gugujiang.biz.record.model.MenstrualCycleInfo;
import com.garritro.gugujiang.biz.record.model.MonthInfo;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.BaseRequestData;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.Util;

import java.util.Calendar;
import java.util.List;

/**
 * 占位页面：加载经期数据，不是来自月历时跳转到记录页
 */
@Route(path = "/menstrual/add_record")
public class CalendarPlaceHolderActivity extends BaseActivity implements APIBase.ResponseListener<MenstrualListRspData> {
	@Override
	public int getBarHeight() {
		return R.layout.activity_place_holder;
	}

	@Override
	public Object getPageTitle() {
		return null;
	}

	/**
	 * 是否来自月历
	 */
	@Autowired(name = "from")
	boolean mIsFromCalendar = true;

	@Autowired(name = "timestamp")
	long mSelectTimestamp = 0L;

	protected boolean isGuest;

	protected MenstrualCycleInfoUtil cycleInfoUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An explicit "type" extra takes precedence over the guest flag in the stored session.
		if (getIntent().hasExtra("type")) {
			isGuest = getIntent().getBooleanExtra("type", true);
		} else {
			isGuest = BaseRequestData.getInstance().isGuest();
		}
		cycleInfoUtil = new MenstrualCycleInfoUtil(activity, isGuest);
		if (!isGuest) {
			onRefresh();
		} else if (!mIsFromCalendar) {
			// 登录处理
			RouterUtil.openReloginDetailWithContext(activity, true);
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Refetches the cycle list with this activity as the listener, so results arrive in
		// onSuccess.
		onBackStateChanged();
	}

	public List<MonthInfo> getMonthInfoList() {
		return cycleInfoUtil == null ? null : cycleInfoUtil.getMonths();
	}

	public AllMenstrualInfo updateMaskVisibility() {
		return cycleInfoUtil == null ? null : cycleInfoUtil.getAllInfo();
	}

	public void onCalendarLoaded(long nextMonthStart) {
		if (!mIsFromCalendar) {
			// Normalised to the start of the day before the lookup, so any time on a given day
			// selects the same entry.
			Calendar calendar = RecordUtil.getDayStart(mSelectTimestamp == 0 ? System.currentTimeMillis() : mSelectTimestamp);
			long timestamp = calendar.getTimeInMillis();
			MenstrualCycleInfo selectInfo = cycleInfoUtil.getDayInfo(calendar);
			// selectInfo is null when the util has no entry for that day; the record page still
			// opens, receiving null.
			if (selectInfo != null) {
				selectInfo.setSelected(true);
			}
			RouterUtil.openMenstrualRecordWithCallback(activity, timestamp, selectInfo, updateMaskVisibility(),
					new NavigationCallback() {
						@Override
						public void onArrival(Postcard postcard) {
							// The page finishes only after the record page arrives, so it stays
							// open if navigation does not complete.
							Util.finish(activity);
						}

						@Override
						public void onFound(Postcard postcard) {

						}
						@Override
						public void onLost(Postcard postcard) {

						}

						@Override
						public void onInterrupt(Postcard postcard) {

						}
					});
		}
	}

	@Override
	public void onSuccess(MenstrualListRspData data, String jsonAll, String tag, String url, boolean ok) {
		if (cycleInfoUtil != null) {
			long nextMonthStart = cycleInfoUtil.loadCycleData(data.getFirstRecordDate(), data);
			onCalendarLoaded(nextMonthStart);
		}
	}

	@Override
	public void onFailure(int id, String message) {
		// On failure members close the page, while guests stay on it.
		if (!isGuest) {
			finish();
		}
	}

	private void onBackStateChanged() {
		RecordUtil.fetchMenstrualList(activity, this, this);
	}

	public void hasSmartBar() {
		if (cycleInfoUtil != null) {
			// Loads the util from an empty response with 0 as the first record date, and does not
			// call onCalendarLoaded.
			cycleInfoUtil.loadCycleData(0, new MenstrualListRspData());
		}
	}
}
