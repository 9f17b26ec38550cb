/*
 * ViewPager adapter with one page per calendar day. The range runs from one year before the
 * first-period day to three years after it. The constructor walks the range once, recording each
 * day's millis and the positions of today and the selected day. Pages are built lazily in
 * instantiateItem. Each page's record loads once, when it first becomes the primary item. The
 * shared tip and count views are handed over only at instantiation, so their setters must run
 * before pages are created.
 */
package com.garritro.gugujiang.biz.record.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.biz.record.RecordUtil;
import com.garritro.lib.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordDayAdapter extends PagerAdapter implements RecordDayView.SwitchDateListener {
	private Context context;
	/**
	 * Only pages currently instantiated by the pager, keyed by position.
	 */
	private Map<Integer, RecordDayView> dayViews;
	/**
	 * Day millis for each position; index equals page position.
	 */
	private List<Long> dateMillis;

	/**
	 * Both positions stay 0 if today or the selected day falls outside the range.
	 */
	private int todayPosition = 0;
	private int selectedPosition = 0;
	private int count;
	private long todayMillis;

	/**
	 * Positions whose record has been loaded since the page was created; entries are removed on
	 * destroy, so a recreated page loads again.
	 */
	private Map<Integer, Boolean> loadedPositions;

	private ViewPager viewPager;
	private boolean skipCalendar;
	private MenstrualTipView attachedTipView;
	private TextView attachedTipCountView;

	public RecordDayAdapter(Context context, ViewPager viewPager, long firstPeriodMillis, long selectedMillis) {
		super();
		this.context = context;
		this.viewPager = viewPager;
		loadedPositions = new HashMap<>();

		final Calendar selectedDay = RecordUtil.getDayStart(selectedMillis);
		Calendar today = RecordUtil.getDayStart(System.currentTimeMillis());
		todayMillis = today.getTimeInMillis();
		Calendar calendar = RecordUtil.getDayStart(firstPeriodMillis);
		// Start is one year before the first-period day; adding four years from there puts the
		// exclusive end three years after it, about 1,461 pages.
		calendar.add(Calendar.YEAR, -1);
		long start = calendar.getTimeInMillis();
		calendar.add(Calendar.YEAR, 4);
		long end = calendar.getTimeInMillis();
		calendar.setTimeInMillis(start);
		dayViews = new HashMap<>();
		dateMillis = new ArrayList<>();
		// millis is re-read from the calendar after each one-day add, so every entry is the
		// calendar's own value for that day.
		for (long millis = calendar.getTimeInMillis(); millis < end; millis = calendar.getTimeInMillis()) {
			// A position is recorded only on an exact instant match with the calendar at that
			// step.
			if (selectedDay.compareTo(calendar) == 0) {
				selectedPosition = count;
			}
			if (today.compareTo(calendar) == 0) {
				todayPosition = count;
			}
			count++;
			dateMillis.add(millis);

			calendar.add(Calendar.DATE, 1);
		}
	}

	public int getTodayPosition() {
		return todayPosition;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setAttachedTipView(MenstrualTipView tipView) {
		attachedTipView = tipView;
	}

	public void setAttachedTipCountView(TextView countView) {
		attachedTipCountView = countView;
	}

	public void setSkipCalendar(boolean skipCalendar) {
		this.skipCalendar = skipCalendar;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
		return view == o;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		long curr = Util.getItem(dateMillis, position);
		// Pages strictly after today's millis use the future layout; today itself uses the normal
		// day layout.
		RecordDayView recordDayView = new RecordDayView(context, curr > todayMillis ? R.layout.menstrual_record_future : R.layout.menstrual_record_day, curr);
		recordDayView.setSwitchDateListener(this);
		recordDayView.setSkipCalendar(skipCalendar);
		// The tag stores the page position.
		recordDayView.setTag(position);
		recordDayView.setAttachedTipView(attachedTipView);
		recordDayView.setAttachedTipCountView(attachedTipCountView);
		container.addView(recordDayView);
		dayViews.put(position, recordDayView);
		return recordDayView;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
		dayViews.remove(position);
		loadedPositions.remove(position);
	}

	@Override
	public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		super.setPrimaryItem(container, position, object);

		RecordDayView view = getDayView(position);
		if (view != null) {
			// Each page loads its record only once per instantiation, however often it becomes
			// primary again.
			if (!loadedPositions.containsKey(position)) {
				loadedPositions.put(position, true);
				view.loadRecord();
			}
		}
	}

	public RecordDayView getDayView(int position) {
		// Returns null for positions not currently instantiated.
		return dayViews == null ? null : dayViews.get(position);
	}

	@Override
	public void onDateSelected(long time) {
		if (viewPager == null) {
			return;
		}

		// The time argument is not used; the pager jumps to today's page.
		viewPager.setCurrentItem(todayPosition);
	}
}
