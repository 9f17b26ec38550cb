/*
 * Keeps an in-memory list of daily tasks and sets the system alarms that start AlarmService for
 * them. init must run first, because every method that touches the alarm manager does nothing
 * while it is null. startTask records a task, dropping earlier entries of the same type, and then
 * scheduleTask computes its next firing time. rescheduleAll repeats this for each recorded task,
 * and AlarmService calls startTask again after each run. scheduleCountDown sets a one-shot alarm
 * without recording the task, and cancelTask removes a type from both the list and the alarm
 * manager.
 */
package com.garritro.lib.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlarmUtil {

	private static final String TAG = "AlarmUtil";

	/**
	 * A copy-on-write list, so removing entries while iterating is allowed: removeTasksOfType and
	 * rescheduleAll, whose startTask removes and re-adds each task, both walk a snapshot.
	 */
	private static CopyOnWriteArrayList<AlarmTaskInfo> pendingTasks = new CopyOnWriteArrayList<>();

	private static AlarmManager alarmManager;

	public static void init(Context context) {
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static void addTask(AlarmTaskInfo task) {
		try {
			if (task != null) {
				removeTasksOfType(task.getType());
			}
			// A null task is still appended, with nothing removed.
			pendingTasks.add(task);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static void removeTasksOfType(int type) {
		try {
			Iterator<AlarmTaskInfo> iterator = pendingTasks.iterator();
			while (iterator.hasNext()) {
				AlarmTaskInfo task = iterator.next();
				if (task != null && task.getType() == type) {
					pendingTasks.remove(task);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void rescheduleAll(Context context) {
		try {
			for (AlarmTaskInfo task : pendingTasks) {
				startTask(context, task);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void startTask(Context context, AlarmTaskInfo task) {
		addTask(task);
		scheduleTask(context, task);
	}

	public static void scheduleTask(Context context, AlarmTaskInfo task) {
		LogUtil.i(TAG, "start task[" + task + "] mAlarmManager[" + alarmManager + "]");

		if (alarmManager != null && task != null) {
			try {
				PendingIntent operation = AlarmService.createPendingIntent(context, task);

				// Cancels any earlier alarm for this type first, since all pending intents of one
				// type match.
				alarmManager.cancel(operation);

				long intervalMills = task.getInterval();
				int hour = task.getHour();
				int minute = task.getMinute();
				boolean isRandom = task.isRandom();
				Calendar currentDate = Calendar.getInstance(Locale.getDefault());
				Calendar calendar = Calendar.getInstance(Locale.getDefault());
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				calendar.set(year, month, day, hour, minute + (isRandom ? task.getRandomRange() : 0), 0);
				// The first pass places the time today at hour:minute plus the full random range,
				// which is the latest the task could fire. The day moves forward one if the stored
				// push timestamp for this type is today, or if now is already past that latest
				// time. For example, with 9:00, range 30 and now 9:20, the latest time is 9:30, so
				// the task stays on today unless it was already pushed. A minute beyond 59 rolls
				// into the next hour, so 9:50 plus 30 becomes 10:20.
				if (DateTimeUtil.isSameDay(DateTimeUtil.getCurrentTimestamp(), ProfileUtil.getLocalPushTs(context, task.getType())) || currentDate.after(calendar)) {
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					LogUtil.i(TAG, "start task type [" + task.getType() + "]" + "  calendar[" + calendar + "] cur[" + currentDate + "]");
				}

				// re-read the date, it may have moved to the next day
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour, minute + (isRandom ? new Random().nextInt(task.getRandomRange() * 2) - task.getRandomRange() : 0), 0);
				// The second pass adds a random offset in [-range, range) minutes, from
				// nextInt(2r) - r, so 9:00 with range 30 becomes 8:30 to 9:29. If that lands
				// before now, the alarm fires one minute from now instead. A negative range makes
				// nextInt throw, the catch swallows the exception, and no alarm is set.
				long firstTime = currentDate.after(calendar) ? currentDate.getTimeInMillis() + 60000L : calendar.getTimeInMillis();
				LogUtil.i(TAG, "start task type [" + task.getType() + "]" + " firstTime[" + DateTimeUtil.formatDefault(firstTime) + "] intervalTime[" + intervalMills + "]");
				// On KitKat and above the alarm is one-shot, and AlarmService drives the repeat by
				// calling startTask after each run; older versions use setRepeating with the
				// task's interval.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					alarmManager.setExact(AlarmManager.RTC_WAKEUP, firstTime, operation);
				} else {
					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, intervalMills, operation);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * The countdown task is not added to the list, so rescheduleAll never restores it; it fires
	 * once at the current time plus the task's delay.
	 */
	public static void scheduleCountDown(Context context, AlarmTaskInfo task) {
		LogUtil.i(TAG, "startCountDown task[" + task + "] mAlarmManager[" + alarmManager + "]");

		if (alarmManager != null && task != null) {
			try {
				final PendingIntent operation = AlarmService.createPendingIntent(context, task);
				alarmManager.cancel(operation);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + task.getDelay(), operation);
				} else {
					alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + task.getDelay(), operation);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Nothing is removed from the list while init has not run. The type-only pending intent
	 * matches any task alarm of that type, because matching ignores extras.
	 */
	public static void cancelTask(Context context, int type) {
		if (alarmManager != null) {
			removeTasksOfType(type);

			try {
				alarmManager.cancel(AlarmService.createPendingIntentForType(context, type));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

}
