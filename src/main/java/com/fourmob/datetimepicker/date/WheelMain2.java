/*
 * Builds a date picker, with an optional hour and minute picker, on the NumberPicker columns of a
 * supplied view, and keeps the selection inside a date range. The caller may first set the static
 * year bounds and call setDateRange, then calls init or initWithYearSpan. These look up each
 * picker, set its bounds and initial value, and attach listeners that clamp changes against the
 * start and end fields worked out from minMillis and maxMillis. getDate later reads the columns
 * back into a Date. setDateRange must come before init, and init must come before getDate, because
 * the pickers are null until init runs.
 */
package com.fourmob.datetimepicker.date;

import android.view.View;

import com.garritro.lib.R;
import com.sleepbot.datetimepicker.custom.TimerPickerFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WheelMain2 {
	private int pendingA = 0;
	private int pendingB = 0;
	private int startYear;
	private int startMonth;
	private int startDay;
	private int endYear;
	private int endMonth;
	private int endDay;
	/**
	 * Left at 0, the range starts at the epoch instant, read in the default time zone.
	 */
	private long minMillis;
	/**
	 * A value of 0 means no upper bound; initPickers then uses the last minute of maxYear instead.
	 */
	private long maxMillis;
	/**
	 * Only a positive span replaces this. At 0, the earliest selectable year falls back to
	 * TimerPickerFragment.maxYearsBack.
	 */
	private int yearSpan = 0;
	
	private View view;
	private boolean showTime;
	private int maxHour = 0;
	private int maxMinute = 0;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	private static int minYear = 2010;
	/**
	 * Static, so it is shared by every instance. It is the upper year used when no maxMillis is
	 * given.
	 */
	private static int maxYear = 2100;

	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private NumberPicker dayPicker;
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;
	public int pickerMode;

	public static int getMinYear() {
		return minYear;
	}

	public static void setMinYear(int minYear) {
		WheelMain2.minYear = minYear;
	}

	public static int getMaxYear() {
		return maxYear;
	}

	public static void setMaxYear(int maxYear) {
		WheelMain2.maxYear = maxYear;
	}

	/**
	 * Only stores the view and the time flag; no picker is touched until init runs.
	 */
	public WheelMain2(View view, boolean showTime) {
		this.view = view;
		this.showTime = showTime;
		setView(view);
	}

	/**
	 * initPickers captures these values into the start and end fields, so a call made after init
	 * does not move the clamps of pickers already set up.
	 */
	public void setDateRange(long minMillis, long maxMillis) {
		this.minMillis = minMillis;
		this.maxMillis = maxMillis;
	}

	/**
	 * A non-positive yearSpan keeps whatever span was stored before, which is 0 unless an earlier
	 * call set one.
	 */
	public void initWithYearSpan(int year, final int month, final int day, final int hour, final int minute, int yearSpan) {
		if (yearSpan > 0) {
			this.yearSpan = yearSpan;
		}

		init(year, month, day, hour, minute);
	}

	public void init(int year, final int month, final int day, final int hour, final int minute) {

		// months with 31 days and months with 30 days
		String[] longMonthArray = { "1", "3", "5", "7", "8", "10", "12" };
		String[] shortMonthArray = { "4", "6", "9", "11" };
		List<String> longMonths = Arrays.asList(longMonthArray);
		List<String> shortMonths = Arrays.asList(shortMonthArray);
		yearPicker = (NumberPicker) view.findViewById(R.id.year);

		// A provisional upper bound; initPickers replaces it with the year of the range end.
		yearPicker.setMaxValue(maxYear);

		Calendar nowCalendar = Calendar.getInstance(Locale.getDefault());

		// The lower bound is relative to the current year, not to minMillis. For example, in year
		// Y with a span of 5, the earliest wheel value is Y-5.
		if (yearSpan > 0) {
			yearPicker.setMinValue(nowCalendar.get(Calendar.YEAR) - yearSpan);
		} else {
			yearPicker.setMinValue(nowCalendar.get(Calendar.YEAR) - TimerPickerFragment.maxYearsBack);
		}

		yearPicker.setFocusable(true);
		yearPicker.setFocusableInTouchMode(true);
		yearPicker.setValue(year);
		// Full picker setup always runs, so every column is configured before getDate reads it.
		initPickers(year, month, day, hour, minute, longMonths, shortMonths);

	}

	private void initPickers(int year, final int month, final int day, final int hour, final int minute, final List<String> longMonths,
			final List<String> shortMonths) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero based, hence the +1 so that startMonth matches the 1-12 values
		// the month picker shows.
		calendar.setTimeInMillis(minMillis);
		this.startYear = calendar.get(Calendar.YEAR);
		this.startMonth = 1 + calendar.get(Calendar.MONTH);
		this.startDay = calendar.get(Calendar.DAY_OF_MONTH);

		Calendar todayCalendar = Calendar.getInstance();
		if (maxMillis != 0) {
			todayCalendar.setTimeInMillis(maxMillis);
		} else {
			// With no maxMillis, the end limits become maxYear, month 12, day 31, hour 23 and
			// minute 59.
			todayCalendar.set(maxYear, Calendar.DECEMBER, 31, 23, 59);
		}
		// This overrides maxYear with the end of the range. Without an upper bound (a maxMillis
		// of 0), the end falls on the last minute of the static maxYear.
		yearPicker.setMaxValue(todayCalendar.get(Calendar.YEAR));
		this.endYear = todayCalendar.get(Calendar.YEAR);
		this.endMonth = 1 + todayCalendar.get(Calendar.MONTH);
		this.endDay = todayCalendar.get(Calendar.DAY_OF_MONTH);
		this.maxHour = todayCalendar.get(Calendar.HOUR_OF_DAY);
		this.maxMinute = todayCalendar.get(Calendar.MINUTE);
		NumberPicker.OnValueChangeListener yearListener = new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Recomputes the day count for the month currently shown, using the new year. The
				// leap rule is divisible by 4 and not by 100, or divisible by 400. So 1900 gets 28
				// days in February and 2000 gets 29.
				if (longMonths.contains(String.valueOf(monthPicker.getValue()))) {
					dayPicker.setMaxValue(31);
					dayPicker.setMinValue(1);
				} else if (shortMonths.contains(String.valueOf(monthPicker.getValue()))) {
					dayPicker.setMaxValue(30);
					dayPicker.setMinValue(1);
				} else {
					if (((newVal % 4 == 0) && (newVal % 100 != 0)) || (newVal % 400 == 0)) {
						dayPicker.setMaxValue(29);
						dayPicker.setMinValue(1);
					} else {
						dayPicker.setMaxValue(28);
						dayPicker.setMinValue(1);
					}
				}
				final int currentMonth = monthPicker.getValue();
				int currentDay = dayPicker.getValue();
				// keep the selection inside the allowed date range
				if (newVal <= startYear) {
					yearPicker.setValue(startYear);
					if(currentMonth <= startMonth){
						monthPicker.setValue(startMonth);
						if(currentDay < startDay){
							dayPicker.setValue(startDay);
						}
					}
				}else if(newVal >= endYear){
					yearPicker.setValue(endYear);
					if(currentMonth >= endMonth){
						monthPicker.setValue(endMonth);
						if(currentDay >= endDay){
							dayPicker.setValue(endDay);
						}
					}
				}else{
					yearPicker.setValue(newVal);
				}
			}
		};

		yearPicker.setOnValueChangedListener(yearListener);

		monthPicker = (NumberPicker) view.findViewById(R.id.month);
		monthPicker.setMaxValue(12);
		monthPicker.setMinValue(1);
		monthPicker.setFocusable(true);
		monthPicker.setFocusableInTouchMode(true);
		// Callers pass a zero-based month, as Calendar does, while the picker shows 1-12.
		monthPicker.setValue(month + 1);

		NumberPicker.OnValueChangeListener monthListener = new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Replacing newVal before the day count is computed makes the day range follow
				// startMonth rather than the rejected month.
				if (yearPicker.getValue() == startYear && newVal < startMonth) {
					newVal = startMonth;
				}
				if (longMonths.contains(String.valueOf(newVal))) {
					dayPicker.setMaxValue(31);
					dayPicker.setMinValue(1);
				} else if (shortMonths.contains(String.valueOf(newVal))) {
					dayPicker.setMaxValue(30);
					dayPicker.setMinValue(1);
				} else {
					if (((yearPicker.getValue() % 4 == 0) && (yearPicker.getValue() % 100 != 0))
							|| (yearPicker.getValue() % 400 == 0)) {
						dayPicker.setMaxValue(29);
						dayPicker.setMinValue(1);
					} else {
						dayPicker.setMaxValue(28);
						dayPicker.setMinValue(1);
					}

				}
				final int currentYear = yearPicker.getValue();
				int currentDay = dayPicker.getValue();
				// At the start year, the end checks are still reached for months past startMonth.
				// This covers a range whose start and end fall in the same year.
				if(currentYear == startYear){
					if(newVal <= startMonth){
						monthPicker.setValue(startMonth);
						if(currentDay <= startDay){
							dayPicker.setValue(startDay);
						}
					}else{
						if(currentYear == endYear){
							if(newVal >= endMonth){
								monthPicker.setValue(endMonth);
								if(currentDay >= endDay){
									dayPicker.setValue(endDay);
								}
							}else{
								monthPicker.setValue(newVal);
							}
						}else{
							monthPicker.setValue(newVal);
						}
					}
				}else if(currentYear == endYear){
					if(newVal >= endMonth){
						monthPicker.setValue(endMonth);
						if(currentDay >= endDay){
							dayPicker.setValue(endDay);
						}
					}else{
						monthPicker.setValue(newVal);
					}
				}else{
					monthPicker.setValue(newVal);
				}
			}
		};

		monthPicker.setOnValueChangedListener(monthListener);

		dayPicker = (NumberPicker) view.findViewById(R.id.day);
		// A placeholder maximum, corrected below from the initial month and year.
		dayPicker.setMaxValue(30);
		dayPicker.setMinValue(1);
		dayPicker.setFocusable(true);
		dayPicker.setFocusableInTouchMode(true);
		// Same 31/30/28-29 selection as the listeners, driven by the initial arguments rather than
		// by the picker values.
		if(longMonths.contains(String.valueOf(month + 1))){
			dayPicker.setMaxValue(31);
			dayPicker.setMinValue(1);
		}else if(shortMonths.contains(String.valueOf(month + 1))){
			dayPicker.setMaxValue(30);
			dayPicker.setMinValue(1);
		}else{
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
				dayPicker.setMaxValue(29);
				dayPicker.setMinValue(1);
			} else {
				dayPicker.setMaxValue(28);
				dayPicker.setMinValue(1);
			}
		}
		dayPicker.setValue(day);

		NumberPicker.OnValueChangeListener dayListener = new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Each day change restores the full 0-23 and 0-59 ranges on the time pickers.
				// hourPicker and minutePicker are assigned later in this method, before any user
				// change can fire.
				hourPicker.setMinValue(0);
				hourPicker.setMaxValue(23);
				minutePicker.setMinValue(0);
				minutePicker.setMaxValue(59);

				final int currentYear = yearPicker.getValue();
				final int currentMonth = monthPicker.getValue();
				// At the start year and a month at or before startMonth, a day at or below
				// startDay snaps to startDay. For example, with a start day of 10, choosing day 8
				// gives 10.
				if(currentYear == startYear){
					if(currentMonth <= startMonth){
						if(newVal <= startDay){
							dayPicker.setValue(startDay);
							return;
						}
					} else{
						if(currentYear == endYear && currentMonth == endMonth){
							if(newVal > endDay){
								dayPicker.setValue(endDay);
								return;
							}
						}
					}
					dayPicker.setValue(newVal);
				}else if(currentYear == endYear){
					if(currentMonth >= endMonth){
						if(newVal >= endDay){
							dayPicker.setValue(endDay);
							return;
						}
					}
					dayPicker.setValue(newVal);
				}else{
					dayPicker.setValue(newVal);
				}
			}
		};

		dayPicker.setOnValueChangedListener(dayListener);

		hourPicker = (NumberPicker) view.findViewById(R.id.hour);
		minutePicker = (NumberPicker) view.findViewById(R.id.min);

		// Time columns get listeners only when showTime is set. Otherwise they are hidden, and
		// getDate fills in midnight.
		if (showTime) {
			hourPicker.setVisibility(View.VISIBLE);
			minutePicker.setVisibility(View.VISIBLE);

			hourPicker.setMaxValue(23);
			hourPicker.setMinValue(0);
			hourPicker.setFocusable(true);
			hourPicker.setFocusableInTouchMode(true);
			hourPicker.setValue(hour);

			minutePicker.setMaxValue(59);
			minutePicker.setMinValue(0);
			minutePicker.setFocusable(true);
			minutePicker.setFocusableInTouchMode(true);
			minutePicker.setValue(minute);

			NumberPicker.OnValueChangeListener hourListener = new NumberPicker.OnValueChangeListener() {

				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					int c_year = yearPicker.getValue();
					int c_month = monthPicker.getValue();
					int c_day = dayPicker.getValue();

					if (endYear > 0) {
						// Clamping applies only on the final day of the range. With an end of
						// 18:30, choosing hour 20 snaps to 18, and a minute of 45 is pulled down
						// to 30.
						if (c_year == endYear && c_month == endMonth && c_day == endDay) {
							
							if (newVal >= maxHour) {
								hourPicker.setValue(maxHour);
								if(minutePicker.getValue() >= maxMinute){
									minutePicker.setValue(maxMinute);
								}
							} else {
								hourPicker.setValue(newVal);
							}
						}
					}
				}

			};

			hourPicker.setOnValueChangedListener(hourListener);

			NumberPicker.OnValueChangeListener minuteListener = new NumberPicker.OnValueChangeListener() {

				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					int c_year = yearPicker.getValue();
					int c_month = monthPicker.getValue();
					int c_day = dayPicker.getValue();
					int c_hour = hourPicker.getValue();

					if (endYear > 0) {
						if (c_year == endYear && c_month == endMonth && c_day == endDay) {
							// Minutes are limited only when the hour already sits at maxHour on
							// the end day. Earlier hours on that day allow 0-59.
							if (c_hour == maxHour) {
								if (newVal > maxMinute) {
									minutePicker.setValue(maxMinute);
								} else {
									minutePicker.setValue(newVal);
								}
							}

						}
					}
				}

			};

			minutePicker.setOnValueChangedListener(minuteListener);
		} else {

			hourPicker.setVisibility(View.GONE);
			minutePicker.setVisibility(View.GONE);
			// The unit labels are looked up and null-checked separately, so the layout may omit
			// them.
			View hour_unit = view.findViewById(R.id.hour_unit);
			View min_unit = view.findViewById(R.id.min_unit);

			if (hour_unit != null)
				hour_unit.setVisibility(View.GONE);
			if (min_unit != null)
				min_unit.setVisibility(View.GONE);
		}

	}

	/**
	 * Joins the picker values into text matching "yyyy-MM-dd HH:mm" and parses it in the default
	 * time zone. Values are not zero-padded; for example, month 3 and hour 9 appear as "3" and
	 * "9". Parsing accepts this because the separators delimit every numeric field.
	 */
	public Date getDate() {

		try {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			StringBuffer sb = new StringBuffer();

			if (!showTime) {

				// Without time columns, the result is midnight of the chosen day.
				sb.append(yearPicker.getValue()).append("-").append(monthPicker.getValue()).append("-").append(dayPicker.getValue())
						.append(" ").append("00:00");
			} else {
				sb.append(yearPicker.getValue()).append("-").append(monthPicker.getValue()).append("-").append(dayPicker.getValue())
						.append(" ").append(hourPicker.getValue()).append(":").append(minutePicker.getValue());
			}
			return sdf.parse(sb.toString());

		} catch (ParseException e) {

			// On a parse failure, the stack trace is printed and the method falls through to
			// return null, so callers must handle a null Date.
			e.printStackTrace();
		}
		return null;
	}

}
