/*
 * Drives a date selection, with optional hour and minute, made of five NumberPicker widgets that
 * it looks up by id in a supplied view. The constructor stores the view and whether time is shown.
 * If a range is wanted, setDateRange must run before setupPickers, which reads the millis to
 * derive the start and end fields, fills the pickers and attaches value-change listeners. Those
 * listeners share the picker and range fields: year and month changes recompute the day count, and
 * each listener pulls values back inside the range when one was given. getDate reads the current
 * picker values back into a Date.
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

public class WheelMain {
	private View view;
	private boolean showTime;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * Assigned only in setupPickers from the view, so getDate and every listener depend on
	 * setupPickers having run first.
	 */
	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private NumberPicker dayPicker;
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;

	/** 默认最小年份为2010年 **/
	private static int minYear = 2010;
	/**
	 * Static, so a change through setMaxYear applies to every instance; setupPickers uses it as
	 * the year picker's upper bound unless a date range supplies the end year instead.
	 */
	private static int maxYear = 2100;

	public static int getMinYear() {
		return minYear;
	}

	public static void setMinYear(int minYear) {
		WheelMain.minYear = minYear;
	}

	public static int getMaxYear() {
		return maxYear;
	}

	public static void setMaxYear(int maxYear) {
		WheelMain.maxYear = maxYear;
	}

	public int scrollStep;

	/**
	 * Zero, the default, for startMillis means no range: setupPickers then leaves the start and
	 * end fields unset and the listeners skip all clamping.
	 */
	private long startMillis;
	private long endMillis;
	/**
	 * Derived from the millis in setupPickers, with months 1-based to match the month picker, e.g.
	 * a March start gives startMonth 3.
	 */
	private int startYear;
	private int startMonth;
	private int startDay;
	private int endYear;
	private int endMonth;
	private int endDay;

	private int spareFirst = 0;
	private int spareSecond = 0;

	/**
	 * Stays zero unless a range is set; the hour and minute listeners test endYear > 0 to know
	 * whether these limits apply.
	 */
	private int endHour = 0;
	private int endMinute = 0;

	/**
	 * 构造函数
	 * @param view
	 */
	public WheelMain(View view, boolean showTime) {
		this.view = view;
		this.showTime = showTime;
		setView(view);
	}

	/**
	 * Only stores the bounds; the year, month and day fields are derived on the next setupPickers
	 * call, so this must be called before it.
	 */
	public void setDateRange(long startMillis, long endMillis) {
		this.startMillis = startMillis;
		this.endMillis = endMillis;
	}

	/**
	 * month is 0-based as in Calendar, since the picker shows month + 1, while day, hour and
	 * minute are taken as displayed. The listeners read the picker fields when they fire, so
	 * pickers assigned later in this method are already set by then.
	 */
	public void setupPickers(int year, int month, int day, int hour, int minute) {

		// Months are kept as strings so they can be matched with String.valueOf of a picker value;
		// February is in neither list and falls through to the leap-year test.
		String[] days31String = { "1", "3", "5", "7", "8", "10", "12" };
		String[] days30String = { "4", "6", "9", "11" };
		List<String> days31 = Arrays.asList(days31String);
		List<String> days30 = Arrays.asList(days30String);

		yearPicker = (NumberPicker) view.findViewById(R.id.year);
		yearPicker.setMaxValue(maxYear);

		Calendar calendar = Calendar.getInstance(Locale.getDefault());

		// The lowest year is the current year minus TimerPickerFragment.maxYearsBack, whatever year
		// was passed in.
		yearPicker.setMinValue(calendar.get(Calendar.YEAR) - TimerPickerFragment.maxYearsBack);
		yearPicker.setFocusable(true);
		yearPicker.setFocusableInTouchMode(true);
		yearPicker.setValue(year);


		Calendar startCal = null;
		// endMillis is only read inside this branch, where the year picker's upper bound narrows
		// from maxYear to the end year.
		if (startMillis > 0) {
			startCal = Calendar.getInstance();
			startCal.setTimeInMillis(startMillis);

			this.startYear = startCal.get(Calendar.YEAR);
			this.startMonth = startCal.get(Calendar.MONTH) + 1;
			this.startDay = startCal.get(Calendar.DAY_OF_MONTH);

			Calendar endCal = Calendar.getInstance();
			endCal.setTimeInMillis(endMillis);

			this.yearPicker.setMaxValue(endCal.get(Calendar.YEAR));

			this.endYear = endCal.get(Calendar.YEAR);
			this.endMonth = endCal.get(Calendar.MONTH) + 1;
			this.endDay = endCal.get(Calendar.DAY_OF_MONTH);
			this.endHour = endCal.get(Calendar.HOUR_OF_DAY);
			this.endMinute = endCal.get(Calendar.MINUTE);
		}

		
		// Clamps the chosen year to the range and, at the start or end year, pulls month and day
		// in as well. With a start of 2022-05-10, moving to 2021 while month is 3 and day is 4
		// gives year 2022, month 5, day 10.
		NumberPicker.OnValueChangeListener yearListener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (days31.contains(String.valueOf(monthPicker.getValue()))) {
					dayPicker.setMaxValue(31);
					dayPicker.setMinValue(1);
				} else if (days30.contains(String.valueOf(monthPicker.getValue()))) {
					dayPicker.setMaxValue(30);
					dayPicker.setMinValue(1);
				} else {
					// Gregorian leap rule applied to the newly chosen year: 2024 and 2000 give 29
					// days, while 1900 and 2023 give 28.
					if (((newVal % 4 == 0) && (newVal % 100 != 0)) || (newVal % 400 == 0)) {
						dayPicker.setMaxValue(29);
						dayPicker.setMinValue(1);
					} else {
						dayPicker.setMaxValue(28);
						dayPicker.setMinValue(1);
					}
				}
				
				int month = monthPicker.getValue();
				int day = dayPicker.getValue();
				
				if (startMillis > 0) {

					if (newVal <= startYear) {
						yearPicker.setValue(startYear);
						if (month <= startMonth) {
							monthPicker.setValue(startMonth);
							if (day < startDay) {
								dayPicker.setValue(startDay);
							}
						}
					} else if (newVal >= endYear) {
						yearPicker.setValue(endYear);
						if (month >= endMonth) {
							monthPicker.setValue(endMonth);
							if (day >= endDay) {
								dayPicker.setValue(endDay);
							}
						}
					} else {
						yearPicker.setValue(newVal);
					}
				}
			}
		};

		yearPicker.setOnValueChangedListener(yearListener);
		// 月
		monthPicker = (NumberPicker) view.findViewById(R.id.month);
		monthPicker.setMaxValue(12);
		monthPicker.setMinValue(1);
		monthPicker.setFocusable(true);
		monthPicker.setFocusableInTouchMode(true);
		monthPicker.setValue(month + 1);

		NumberPicker.OnValueChangeListener monthListener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (startMillis > 0 && yearPicker.getValue() == startYear && newVal < startMonth) {
					newVal = startMonth;
				}
				if (days31.contains(String.valueOf(newVal))) {
					dayPicker.setMaxValue(31);
					dayPicker.setMinValue(1);
				} else if (days30.contains(String.valueOf(newVal))) {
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
				
				int year = yearPicker.getValue();
				int day = dayPicker.getValue();
				
				if (startMillis > 0) {

					// The start year is checked first; the nested end-year check only matters when
					// the range starts and ends in the same year.
					if (year == startYear) {
						if (newVal <= startMonth) {
							monthPicker.setValue(startMonth);
							if (day <= startDay) {
								dayPicker.setValue(startDay);
							}
						} else if (year == endYear) {
							if (newVal >= endMonth) {
								monthPicker.setValue(endMonth);
								if (day >= endDay) {
									dayPicker.setValue(endDay);
								}
							} else {
								monthPicker.setValue(newVal);
							}
						} else {
							monthPicker.setValue(newVal);
						}
					} else if (year == endYear) {
						if (newVal >= endMonth) {
							monthPicker.setValue(endMonth);
							if (day >= endDay) {
								dayPicker.setValue(endDay);
							}
						} else {
							monthPicker.setValue(newVal);
						}
					} else {
						monthPicker.setValue(newVal);
					}
				}
			}
		};
		monthPicker.setOnValueChangedListener(monthListener);
		
		dayPicker = (NumberPicker) view.findViewById(R.id.day);
		dayPicker.setMaxValue(30);
		dayPicker.setMinValue(1);
		dayPicker.setFocusable(true);
		dayPicker.setFocusableInTouchMode(true);

		// Same day-count rule as in the listeners, but taken from the initial arguments, so the
		// day range already fits before setValue(day).
		if (days31.contains(String.valueOf(month + 1))) {
			dayPicker.setMaxValue(31);
			dayPicker.setMinValue(1);
		} else if (days30.contains(String.valueOf(month + 1))) {
			dayPicker.setMaxValue(30);
			dayPicker.setMinValue(1);
		} else {
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
				dayPicker.setMaxValue(29);
				dayPicker.setMinValue(1);
			} else {
				dayPicker.setMaxValue(28);
				dayPicker.setMinValue(1);
			}
		}
		dayPicker.setValue(day);

		// On every day change, resets hours to 0-23 and minutes to 0-59, then keeps the day inside
		// the range. The early returns skip the final setValue once a bound has been applied.
		NumberPicker.OnValueChangeListener dayListener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

				hourPicker.setMinValue(0);
				hourPicker.setMaxValue(23);

				minutePicker.setMinValue(0);
				minutePicker.setMaxValue(59);

				int year = yearPicker.getValue();
				int month = monthPicker.getValue();

				if (startMillis > 0) {

					// With a start of 2022-05-10, picking day 3 in May 2022 snaps back to day 10.
					if (year == startYear) {
						if (month <= startMonth) {
							if (newVal <= startDay) {
								dayPicker.setValue(startDay);
								return;
							}
						} else if (year == endYear && month == endMonth) {
							if (newVal > endDay) {
								dayPicker.setValue(endDay);
								return;
							}
						}

						dayPicker.setValue(newVal);
					} else if (year == endYear) {
						if (month >= endMonth) {
							if (newVal >= endDay) {
								dayPicker.setValue(endDay);
								return;
							}
						}

						dayPicker.setValue(newVal);
					} else {
						dayPicker.setValue(newVal);
					}
				}
			}
		};

		dayPicker.setOnValueChangedListener(dayListener);

		// hour and minute
		hourPicker = (NumberPicker) view.findViewById(R.id.hour);
		minutePicker = (NumberPicker) view.findViewById(R.id.min);

		// When showTime is false the time pickers are only hidden, and getDate then uses 00:00
		// instead of reading them.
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

			// Acts only on the exact end day. An hour at or past endHour becomes endHour and the
			// minute is capped as well, so with an end of 18:30, picking 20 while the minute is 45
			// gives 18:30.
			NumberPicker.OnValueChangeListener hourListener = new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					int year = yearPicker.getValue();
					int month = monthPicker.getValue();
					int day = dayPicker.getValue();

					if (endYear > 0) {
						if ((year == endYear) && (month == endMonth) && (day == endDay)) {
							if (newVal >= endHour) {
								hourPicker.setValue(endHour);
								int minute = minutePicker.getValue();
								if (minute >= endMinute) {
									minutePicker.setValue(endMinute);
								}
							} else {
								hourPicker.setValue(newVal);
							}
						}
					}
				}
			};

			hourPicker.setOnValueChangedListener(hourListener);

			// Caps the minute only when both the end day and the end hour are selected; at any
			// other time the minute is left unchanged.
			NumberPicker.OnValueChangeListener minuteListener = new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

					int year = yearPicker.getValue();
					int month = monthPicker.getValue();
					int day = dayPicker.getValue();

					if (endYear > 0) {
						if ((year == endYear) && (month == endMonth) && (day == endDay)) {
							int hour = hourPicker.getValue();
							if (hour == endHour) {

								if (newVal > endMinute) {
									minutePicker.setValue(endMinute);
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

			// hour and minute unit;
			View hourUnit = this.view.findViewById(R.id.hour_unit);
			View minuteUnit = this.view.findViewById(R.id.min_unit);

			// findViewById returns null when the layout has no such view, so each unit label is
			// hidden only if present.
			if (hourUnit != null) {
				hourUnit.setVisibility(View.GONE);
			}

			if (minuteUnit != null) {
				minuteUnit.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds unpadded text such as 2024-3-5 9:7 from the pickers and parses it with the padded
	 * pattern. This works because SimpleDateFormat accepts fewer digits for numeric fields.
	 * Parsing uses the default locale and time zone, and the method returns null if a
	 * ParseException is thrown.
	 */
	public Date getDate() {
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		try {
			final StringBuffer sb = new StringBuffer();
			if (!showTime) {
				sb.append(yearPicker.getValue()).append("-").append(monthPicker.getValue()).append("-")
						.append(dayPicker.getValue()).append(" ")
						.append("00:00");
			} else {
				sb.append(yearPicker.getValue()).append("-").append(monthPicker.getValue()).append("-")
						.append(dayPicker.getValue()).append(" ")
						.append(hourPicker.getValue()).append(":").append(minutePicker.getValue());
			}

			return dateFormat.parse(sb.toString());

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return null;
	}


}
