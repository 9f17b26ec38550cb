/*
 * Runs the alarm scheduler under Robolectric and reads what it leaves in the shadow AlarmManager.
 * One test schedules a daily task, checks the wake-up alarm and its time, and fires it by starting
 * AlarmService with the alarm's saved intent. It then checks that the task ran and was re-armed
 * for the next day. The other test checks that a cancelled task stays off even after rescheduling,
 * and that a countdown fires after its delay. DailyPush's static run counter connects the fired
 * service to the assertions, and AppHost is reset after each test.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.garritro.host.AppHost;
import com.garritro.lib.alarm.AlarmService;
import com.garritro.lib.alarm.AlarmTaskInfo;
import com.garritro.lib.alarm.AlarmUtil;
import com.garritro.lib.util.ProfileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/**
 * The alarm scheduler (L-10). No class of the tree schedules a task, so a task of the test's own
 * (a daily local push that notes the day it pushed, as the scheduler's same-day rule expects)
 * stands for one.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * The type both tests schedule under and cancel by.
     */
    private static final int TYPE = 7;

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void dailyTaskFiresAtItsTimeRunsAndIsArmedForTheNextDay() {
        Calendar at = Calendar.getInstance();
        // Two hours ahead may wrap past midnight. nextTime then moves the time to the next day: at
        // 23:00 the task's time is 01:00, which has already passed today.
        at.add(Calendar.HOUR_OF_DAY, 2);
        DailyPush task = new DailyPush(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        AlarmUtil.startTask(app(), task);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull("nothing was scheduled", alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Compared in whole seconds, since nextTime zeroes the seconds but keeps the current
        // milliseconds.
        assertEquals(nextTime(task, false) / 1000, alarm.triggerAtTime / 1000);

        ServiceController<AlarmService> service = fire(alarm);
        // The constructor reset the counter, so 1 means exactly one execute since the task was
        // made.
        assertEquals(1, DailyPush.runs);
        AppHost.advanceClock(10000);
        ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
        assertNotNull("the task was not armed again", next);
        // With ranToday set, the expected time is tomorrow's, because execute has just noted
        // today's push.
        assertEquals(nextTime(task, true) / 1000, next.triggerAtTime / 1000);
        service.destroy();
    }

    @Test
    public void cancelledTaskStaysOffAndACountDownRunsAfterItsDelay() {
        AlarmUtil.startTask(app(), new DailyPush(9, 0));
        AlarmUtil.cancelTask(app(), TYPE);
        assertEquals(0, alarms().getScheduledAlarms().size());
        AlarmUtil.rescheduleAll(app());
        // Rescheduling all tasks must not bring the cancelled one back.
        assertEquals(0, alarms().getScheduledAlarms().size());

        long now = System.currentTimeMillis();
        DailyPush countDown = new DailyPush(60 * 60 * 1000L);
        AlarmUtil.scheduleCountDown(app(), countDown);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // Allows up to a second between now, taken before scheduling, and the time the scheduler
        // read.
        assertTrue(Math.abs(alarm.triggerAtTime - now - countDown.getDelay()) < 1000);
        fire(alarm).destroy();
        assertEquals(1, DailyPush.runs);
    }

    // ---- steps

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /** the system starts the alarm's service with the intent of its PendingIntent */
    private static ServiceController<AlarmService> fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        // Checks the component first, so an alarm aimed at anything but AlarmService fails here
        // rather than in the start.
        assertEquals(AlarmService.class.getName(), intent.getComponent().getClassName());
        // Creates the service and delivers the intent with flags 0 and start id 1.
        return Robolectric.buildService(AlarmService.class, intent).create().startCommand(0, 1);
    }

    /** the task's hour and minute today, or the next day when that has passed or the task already ran today */
    private static long nextTime(AlarmTaskInfo task, boolean ranToday) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, task.getHour());
        time.set(Calendar.MINUTE, task.getMinute());
        time.set(Calendar.SECOND, 0);
        // A task that ran today, or whose time has already passed today, is due the same hour and
        // minute tomorrow.
        if (ranToday || time.before(Calendar.getInstance())) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        return time.getTimeInMillis();
    }

    /** a daily task that notes the day it pushed */
    public static class DailyPush extends AlarmTaskInfo {

        /**
         * Static, so a copy of the task rebuilt from a Parcel by the service counts its runs too.
         * The parcel constructor leaves the counter as it is.
         */
        static int runs;

        DailyPush(int hour, int minute) {
            super(TYPE, hour, minute, AlarmManager.INTERVAL_DAY, 0);
            runs = 0;
        }

        DailyPush(long delay) {
            super(TYPE, delay);
            runs = 0;
        }

        DailyPush(Parcel in) {
            super(in);
        }

        @Override
        public void execute(Context context) {
            runs++;
            // Notes the push time under the task's type. That is the record the scheduler's
            // same-day rule reads when it re-arms the task.
            ProfileUtil.setLocalPushTs(context, getType(), System.currentTimeMillis());
        }

        /**
         * A Parcelable is rebuilt from a Parcel through its static CREATOR. This one rebuilds a
         * DailyPush, so the execute above is the one that runs.
         */
        public static final Parcelable.Creator<DailyPush> CREATOR = new Parcelable.Creator<DailyPush>() {
            @Override
            public DailyPush createFromParcel(Parcel in) {
                return new DailyPush(in);
            }

            @Override
            public DailyPush[] newArray(int size) {
                return new DailyPush[size];
            }
        };
    }
}
