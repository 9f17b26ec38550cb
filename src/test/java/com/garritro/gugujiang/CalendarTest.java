package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garritro.gugujiang.biz.home.MainActivity;
import com.garritro.gugujiang.biz.record.CalendarActivity;
import com.garritro.gugujiang.biz.record.RecordActivity;
import com.garritro.gugujiang.biz.record.RecordUtil;
import com.garritro.gugujiang.biz.record.model.MenstrualCycleInfo;
import com.garritro.gugujiang.biz.record.model.MonthInfo;
import com.garritro.gugujiang.biz.record.widget.RecordDayAdapter;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** G-10: the month calendar of periods, predictions, ovulation and records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    /**
     * A first log-in sets the last period to today, 28 days cycle, 5 days period: today is a period
     * day, ovulation 14 days on with the fertile window around it, and the predicted periods repeat
     * every 28 days for 5 days. Tapping today opens its record; a day recorded there is flagged on
     * the calendar, and again when the calendar is opened anew.
     */
    @Test
    public void memberCalendarMarksPeriodsOvulationPredictionsAndRecordedDays() {
        MainActivity home = AppFlows.logIn("13800010001");
        CalendarActivity calendar = openCalendar(home);
        AppHost.show(calendar, "calendar");
        assertTrue(day(calendar, 0).isToday());
        assertTrue(day(calendar, 0).isInCycle());
        assertTrue(day(calendar, 14).isOvulationDay());
        assertTrue(day(calendar, 9).isInOvulation() && day(calendar, 18).isInOvulation());
        assertFalse(day(calendar, 19).isInOvulation());
        // the third predicted period, from the set cycle and duration
        assertTrue(day(calendar, 3 * 28).isInNextCycle() && day(calendar, 3 * 28 + 4).isInNextCycle());
        assertFalse(day(calendar, 3 * 28 + 5).isInNextCycle() || day(calendar, 3 * 28 - 1).isInNextCycle());
        assertTrue(day(calendar, 3 * 28 + 14).isOvulationDay());
        assertFalse(day(calendar, 0).isHasRecord());

        RecordActivity record = openToday(calendar);
        View today = currentDay(record);
        today.findViewById(R.id.feeling_line_control).findViewWithTag(3).performClick();
        record.findViewById(R.id.btn_right).performClick();
        AppHost.run(1000);
        assertTrue(day(calendar, 0).isHasRecord());

        AppHost.advanceClock(1100);
        assertTrue(day(openCalendar(home), 0).isHasRecord());
    }

    /** turning the period off on a day opened from the calendar redraws the calendar */
    @Test
    public void thePeriodSwitchedOffOnADayIsRedrawnOnTheCalendar() {
        CalendarActivity calendar = openCalendar(AppFlows.logIn("13800010005"));
        assertTrue(day(calendar, 0).isInCycle());
        RecordActivity record = openToday(calendar);
        currentDay(record).findViewById(R.id.switch_btn_view).performClick();
        AppHost.run(1500);
        assertFalse(day(calendar, 0).isInCycle());
        assertTrue(day(calendar, 28).isInNextCycle());
    }

    /** a late period (last start 40 days ago, 28 days cycle): the next one is predicted from today */
    @Test
    public void aLatePeriodIsPredictedFromToday() {
        CalendarActivity calendar = openCalendar(AppFlows.logIn("13800010002", 40));
        assertTrue(day(calendar, -40).isInCycle() && day(calendar, -36).isInCycle());
        assertFalse(day(calendar, -35).isInCycle() || day(calendar, -1).isInNextCycle());
        assertTrue(day(calendar, 0).isInNextCycle() && day(calendar, 4).isInNextCycle());
        assertFalse(day(calendar, 5).isInNextCycle());
        assertTrue(day(calendar, 14).isOvulationDay());
        assertTrue(day(calendar, 28).isInNextCycle());
    }

    /** a guest gets the log-in dialog over the calendar, which loads nothing; closing it leaves the calendar */
    @Test
    public void guestCalendarShowsTheLogInDialog() {
        int mark = AppHost.server().requestLog().size();
        CalendarActivity calendar = openCalendar(strollToHome());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no log-in dialog", dialog != null && dialog.isShowing());
        AppHost.show(dialog, "calendar-guest");
        List<String> requests = AppHost.server().requestLog();
        assertFalse(requests.subList(mark, requests.size()).toString().contains("getMemberMenstrualList"));
        assertFalse(day(calendar, 0).isInCycle());
        dialog.findViewById(R.id.close).performClick();
        assertTrue(calendar.isFinishing());
    }

    /** a guest who logs in from the calendar's dialog gets her own calendar on the same page */
    @Test
    public void aGuestLoggingInFromTheDialogGetsHerCalendar() {
        CalendarActivity calendar = openCalendar(strollToHome());
        ShadowDialog.getLatestDialog().findViewById(R.id.to_login).performClick();
        Intent login = AppHost.nextStartedActivity(3000);
        assertNotNull("去登录 opened nothing", login);
        RegisterLoginActivity page = AppHost.follow(login);
        AppFlows.submitLogIn(page, "13800010004", 0);
        assertTrue(page.isFinishing());
        AppHost.run(1000);
        assertFalse(calendar.isFinishing());
        assertTrue(day(calendar, 0).isInCycle());
        assertTrue(day(calendar, 28).isInNextCycle());
    }

    private static MainActivity strollToHome() {
        AppFlows.openLoginPage().findViewById(R.id.btn_stroll).performClick();
        AppHost.run(1500);
        MainActivity home = AppHost.follow(AppHost.nextStartedActivity(3000));
        AppHost.run(1000);
        return home;
    }

    private static CalendarActivity openCalendar(MainActivity home) {
        home.findViewById(R.id.calendar_view).performClick();
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("the calendar button opened nothing", intent);
        CalendarActivity calendar = AppHost.follow(intent);
        AppHost.run(1500);
        return calendar;
    }

    private static long dayStart(int daysFromToday) {
        Calendar day = RecordUtil.getDayStart(System.currentTimeMillis());
        day.add(Calendar.DATE, daysFromToday);
        return day.getTimeInMillis();
    }

    /** the calendar's entry for a day (an empty one when the day has no mark) */
    private static MenstrualCycleInfo day(CalendarActivity calendar, int daysFromToday) {
        long start = dayStart(daysFromToday);
        for (MonthInfo month : calendar.getMonthInfoList()) {
            if (month.getMonthStart() <= start && start <= month.getMonthEnd()) {
                MenstrualCycleInfo info = month.getDayInfoArray().get(RecordUtil.getDayStart(start).get(Calendar.DATE));
                return info != null ? info : new MenstrualCycleInfo();
            }
        }
        throw new AssertionError("no month for day " + daysFromToday);
    }

    /** taps today and returns the record page it opens */
    private static RecordActivity openToday(CalendarActivity calendar) {
        tapToday(calendar);
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("tapping a day opened nothing", intent);
        assertEquals(RecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(dayStart(0), intent.getLongExtra("timestamp", 0));
        RecordActivity record = AppHost.follow(intent);
        AppHost.run(1000);
        return record;
    }

    private static View currentDay(RecordActivity record) {
        ViewPager pager = record.findViewById(R.id.record_pager);
        return ((RecordDayAdapter) pager.getAdapter()).getDayView(pager.getCurrentItem());
    }

    /** touches today's cell in the month view that shows it */
    private static void tapToday(Activity calendar) {
        RecyclerView list = calendar.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppFlows.tapDayCell(list.getChildAt(i).findViewById(R.id.month_view), dayStart(0))) {
                return;
            }
        }
        throw new AssertionError("today is not on the screen");
    }
}
