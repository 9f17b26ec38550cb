/*
 * Shows the menstrual calendar as a vertical list of months, using the data loading in the
 * placeholder activity it extends. Each time a load finishes, onCalendarLoaded rebuilds the
 * adapter from the inherited cycle-info util and scrolls by a month count computed from the
 * adapter's last timestamp, or from the current time. While the list scrolls, a floating label
 * shows the month near the top of the view. EventBus events drive refreshes: a login clears the
 * guest flag and rebuilds the util, a reload message refetches, and a saved record is patched into
 * the matching month in place.
 */
package com.garritro.gugujiang.biz.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.biz.registerlogin.events.RegisterLoginEvent;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.biz.events.AddRecordEvent;
import com.garritro.gugujiang.biz.events.CalendarReloadMsg;
import com.garritro.gugujiang.biz.events.CalendarWeekRefresh;
import com.garritro.gugujiang.biz.record.model.MenstrualCycleInfo;
import com.garritro.gugujiang.biz.record.model.MonthInfo;
import com.garritro.gugujiang.biz.record.widget.MenstrualCalendarAdapter;
import com.garritro.gugujiang.util.GugujiangDialogUtil;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.ui.view.BaseRecyclerView;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/calendar/main")
public class CalendarActivity extends CalendarPlaceHolderActivity {
	private BaseRecyclerView recyclerView;
	private MenstrualCalendarAdapter adapter;
	private View fastScrollView;
	private TextView fastScrollMonthInfo1;
	private TextView fastScrollMonthInfo2;
	private TextView fastScrollMonthInfo;
	/**
	 * True while the scroll state is not idle; onScrolled updates the month label only while this
	 * is set.
	 */
	private boolean isScrolling = false;
	/**
	 * Lets the first onCalendarLoaded skip posting the week-calendar refresh.
	 */
	private boolean isFirstLoad = true;
	private LinearLayoutManager layoutManager;

	@Override
	public int getBarHeight() {
		// Returns a layout resource id, not a height.
		return R.layout.calendar;
	}

	@Override
	public Object getPageTitle() {
		return R.string.calendar;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets isGuest and cycleInfoUtil, which the guest branch below relies on.
		super.onCreate(savedInstanceState);
		fastScrollView = findViewById(R.id.fast_scroll_view);
		fastScrollMonthInfo1 = findViewById(R.id.fast_scroll_month_info1);
		fastScrollMonthInfo2 = findViewById(R.id.fast_scroll_month_info2);
		fastScrollMonthInfo = findViewById(R.id.fast_scroll_month_info);
		recyclerView = findViewById(R.id.recycler_view);
		layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// 0 is RecyclerView.SCROLL_STATE_IDLE, so the label is shown while dragging and
				// settling and hidden once scrolling stops.
				isScrolling = newState != 0;
				fastScrollView.setVisibility(isScrolling ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Month choice: the first fully visible item; if none is fully visible, the last
				// fully visible one; if neither exists, the midpoint of the partly visible range,
				// so positions 4 to 6 give 5.
				int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
				int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
				if (isScrolling) {
					int lastPosition = layoutManager.findLastVisibleItemPosition();
					int firstPosition = layoutManager.findFirstVisibleItemPosition();
					int centerPosition = firstPosition + (lastPosition - firstPosition) / 2;
					if (firstVisiblePosition == -1) {
						if (lastVisiblePosition != -1) {
							centerPosition = lastVisiblePosition;
						}
					} else {
						centerPosition = firstVisiblePosition;
					}
					setMonthText(fastScrollMonthInfo, adapter.getMonthInfo(centerPosition));
				}
			}
		});
		// A guest is not fetched from the network. hasSmartBar feeds the util an empty response,
		// and a login prompt is shown.
		if (isGuest) {
			// 初始化
			hasSmartBar();
			GugujiangDialogUtil.showCalendarNotLoginDialog(activity);
		}
		StatisticsUtil.onEvent(activity, "calendar", "月历pv");
		// Paired with the unregister in onDestroy so events stop reaching a destroyed activity.
		EventBusUtil.register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtil.unregister(this);
	}

	private void updateFastScrollInfo(int firstVisiblePosition, int lastVisiblePosition) {
		setMonthText(fastScrollMonthInfo1, adapter.getMonthInfo(firstVisiblePosition));
		setMonthText(fastScrollMonthInfo2, adapter.getMonthInfo(lastVisiblePosition));
		// Integer midpoint of the visible range, so positions 3 and 8 give 5.
		int position = firstVisiblePosition + (lastVisiblePosition - firstVisiblePosition) / 2;
		setMonthText(fastScrollMonthInfo, adapter.getMonthInfo(position));
	}

	private void setMonthText(TextView textView, MonthInfo monthInfo) {
		// The year is shown only when it is positive; otherwise the month-only format is used.
		if (monthInfo.getYear() > 0) {
			textView.setText(Util.getFormatString(activity.getResources().getString(R.string.year_month_format), monthInfo.getYear(),
					monthInfo.getMonth()));
		} else {
			textView.setText(Util.getFormatString(activity.getResources().getString(R.string.month_format), monthInfo.getMonth()));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRegisterLoginEvent(RegisterLoginEvent event) {
		if (event != null) {
			if (event.hasRegisterOrLogin()) {
				// Must be cleared before the util is rebuilt below, because the new util is
				// created with this flag.
				isGuest = false;
				// The guest's cycle data skipped the locally predicted cycles; a member's does not.
				cycleInfoUtil = new MenstrualCycleInfoUtil(activity, isGuest);
				// 标志变化，重新推一下状态
				onRefresh();
			} else {
				// When the event reports no login, the login prompt is shown again.
				GugujiangDialogUtil.showCalendarNotLoginDialog(activity);
			}
		}
	}

	/**
	 * 响应事件,重新加载月历
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void reloadCalendar(CalendarReloadMsg event) {
		if (event != null && checkNetworkAvailable(false)) {
			onRefresh();
		}
	}

	/**
	 * 刷新数据
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateRecordInfo(AddRecordEvent event) {
		// Finds the month whose start–end range contains the record's timestamp and updates that
		// day in place. An existing day entry takes the record's flag and content; a missing day
		// gets the record itself, keyed by day of month. Only the first matching month is changed,
		// and then the adapter redraws.
		if (event != null && event.getInfo() != null) {
			MenstrualCycleInfo itemInfo = event.getInfo();
			itemInfo.setNeedUpdate(true);
			List<MonthInfo> monthInfoList = getMonthInfoList();
			int size = Util.getCount(monthInfoList);
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					MonthInfo monthInfo = monthInfoList.get(i);
					if (monthInfo != null && itemInfo.getTimestamp() >= monthInfo.getMonthStart()
							&& itemInfo.getTimestamp() <= monthInfo.getMonthEnd()) {
						SparseArray<MenstrualCycleInfo> dayInfoList = monthInfo.getDayInfoArray();
						// The SparseArray key is the day of the month, so any time on the 15th
						// maps to key 15.
						int monthDay = RecordUtil.getDayStart(itemInfo.getTimestamp()).get(Calendar.DATE);
						if (dayInfoList != null) {
							MenstrualCycleInfo dayInfo = dayInfoList.get(monthDay);
							if (dayInfo != null) {
								dayInfo.setNeedUpdate(true);
								dayInfo.setHasRecord(itemInfo.isHasRecord());
								dayInfo.setRecord(itemInfo.getRecord());
							} else {
								itemInfo.setDay(monthDay);
								dayInfoList.put(monthDay, itemInfo);
							}
						} else {
							dayInfoList = new SparseArray<>();
							itemInfo.setDay(monthDay);
							dayInfoList.put(monthDay, itemInfo);
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						break;
					}
				}
			}
		}
	}

	@Override
	public void onCalendarLoaded(long nextMonthStart) {
		super.onCalendarLoaded(nextMonthStart);

		long lastMonthStart;
		// A last timestamp of 0 means the adapter has none yet, so the current time is used
		// instead.
		if (adapter != null && adapter.getLastTimestamp() != 0) {
			lastMonthStart = adapter.getLastTimestamp();
		} else {
			lastMonthStart = System.currentTimeMillis();
		}

		// 使用列表展示
		if (!isFinishing()) {
			// A new adapter is built from the month list on every load. While the activity is
			// finishing, the previous adapter, or null, is kept.
			adapter = new MenstrualCalendarAdapter(activity, getMonthInfoList());
			adapter.setMenstrualInfo(updateMaskVisibility());
		}

		// 非首次加载时通知周历刷新
		if (isFirstLoad) {
			isFirstLoad = false;
		} else {
			// Only loads after the first one notify the week calendar, passing the same summary
			// the adapter received.
			EventBusUtil.post(new CalendarWeekRefresh(updateMaskVisibility()));
		}

		if (recyclerView != null) {
			recyclerView.setAdapter(adapter);
			// The scroll target is the number of months between the two timestamps, as counted by
			// RecordUtil.
			int scrollPosition = RecordUtil.countMonthsBetween(nextMonthStart, lastMonthStart);
			recyclerView.scrollToPosition(scrollPosition);
		}
	}
}
