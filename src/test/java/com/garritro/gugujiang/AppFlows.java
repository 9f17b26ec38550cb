package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.garritro.gugujiang.biz.home.MainActivity;
import com.garritro.gugujiang.biz.mine.MineActivity;
import com.garritro.gugujiang.biz.mine.widget.MineItemView;
import com.garritro.gugujiang.biz.record.model.MenstrualCycleInfo;
import com.garritro.gugujiang.biz.record.widget.MenstrualCycleView;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.host.AppHost;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The user's steps that several tests share: start from the launcher, log in through the login page. */
public final class AppFlows {

    private AppFlows() {
    }

    /** starts the launcher and returns the intent of the page the splash opens after its delay */
    public static Intent launch() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        AppHost.advanceClock(2000);
        Intent next = AppHost.nextStartedActivity(5000);
        assertNotNull("the splash opened nothing", next);
        return next;
    }

    /** a later start (the intro was seen): the login page */
    public static RegisterLoginActivity openLoginPage() {
        ProfileUtil.setIsShowIntroduce(RuntimeEnvironment.getApplication(), false);
        Intent login = launch();
        assertEquals(RegisterLoginActivity.class.getName(), login.getComponent().getClassName());
        return AppHost.follow(login);
    }

    /** clicks the positive button of the picker dialog the last click opened */
    public static void confirmPicker() {
        AppHost.run(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
    }

    /**
     * Turns the year, month and day wheels of the date picker the last click opened to the day of
     * the given time, as a user scrolls them (each wheel tells its listener).
     */
    public static void turnDateWheels(long time) {
        AppHost.run(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        int[][] wheels = {{R.id.year, day.get(Calendar.YEAR)}, {R.id.month, day.get(Calendar.MONTH) + 1},
                {R.id.day, day.get(Calendar.DAY_OF_MONTH)}};
        for (int[] wheel : wheels) {
            NumberPicker picked = picker.findViewById(wheel[0]);
            int old = picked.getValue();
            picked.setValue(wheel[1]);
            shadowOf(picked).getOnValueChangeListener().onValueChange(picked, old, wheel[1]);
        }
    }

    /**
     * Fills the cycle set-up dialog of a first log-in that is shown: 5 days period, 28 days cycle,
     * the last period started the given number of days ago (set on the date picker); then confirms.
     */
    public static void fillCycleSetup(int startDaysAgo) {
        Dialog setup = ShadowDialog.getLatestDialog();
        assertTrue("the cycle set-up dialog is not shown", setup != null && setup.isShowing());
        AppHost.show(setup, "cycle-setup");
        for (int field : new int[]{R.id.menstrual_duration, R.id.menstrual_cycle, R.id.menstrual_day}) {
            setup.findViewById(field).performClick();
            if (field == R.id.menstrual_day && startDaysAgo > 0) {
                turnDateWheels(System.currentTimeMillis() - startDaysAgo * 24L * 60 * 60 * 1000);
            }
            confirmPicker();
        }
        setup.findViewById(R.id.confirm).performClick();
        AppHost.run(1500);
    }

    /**
     * Logs in with the SMS code the backend sends, fills the cycle set-up dialog of a first log-in
     * (last period today, 28 days cycle, 5 days period) and returns the home screen.
     */
    public static MainActivity logIn(String phone) {
        return logIn(phone, 0);
    }

    /** the same with the last period started the given number of days ago (set on the date picker) */
    public static MainActivity logIn(String phone, int startDaysAgo) {
        submitLogIn(openLoginPage(), phone, startDaysAgo);
        Intent home = AppHost.nextStartedActivity(3000);
        assertNotNull("the login page opened nothing", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = AppHost.follow(home);
        AppHost.run(1500);
        return main;
    }

    /** on the login page: a first log-in of the phone with the SMS code, and the cycle set-up dialog filled */
    public static void submitLogIn(RegisterLoginActivity login, String phone, int startDaysAgo) {
        ((EditText) login.findViewById(R.id.account)).setText(phone);
        login.findViewById(R.id.button_get_verifycode).performClick();
        AppHost.run(1000);
        String code = AppHost.server().lastSmsCode(phone);
        assertNotNull("no code was sent", code);
        ((EditText) login.findViewById(R.id.verifycode)).setText(code);
        login.findViewById(R.id.ok).performClick();
        AppHost.run(1500);
        fillCycleSetup(startDaysAgo);
    }

    /** taps the avatar in the home header and returns the personal centre it opens */
    public static MineActivity openMine(MainActivity main) {
        main.findViewById(R.id.user_icon).performClick();
        Intent mine = AppHost.nextStartedActivity(3000);
        assertNotNull("the avatar opened nothing", mine);
        assertEquals(MineActivity.class.getName(), mine.getComponent().getClassName());
        MineActivity activity = AppHost.follow(mine);
        AppHost.run(1000);
        return activity;
    }

    /** the row of a menu group of the personal centre and its pages (the view the user taps: it carries the row's tag) */
    public static View row(MineItemView group, int index) {
        View row = group.getNameView(index);
        while (row.getTag() == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Touches the cell of a day in a month or week view of the calendar (seven cells a row across
     * the screen, one gap between them); false when the view does not show that day.
     */
    public static boolean tapDayCell(MenstrualCycleView view, long dayStart) {
        MenstrualCycleInfo[] cells = view.getWeekMenstrualInfo();
        for (int index = 0; cells != null && index < cells.length; index++) {
            if (cells[index].getTimestamp() == dayStart) {
                int gap = Util.getPixelFromDimen(view.getContext(), R.dimen.calendar_cell_gap);
                int size = (view.getResources().getDisplayMetrics().widthPixels - gap * 8) / 7;
                float x = (index % 7) * (size + gap) + size / 2f;
                float y = (index / 7) * (size + gap) + size / 2f + gap;
                long now = SystemClock.uptimeMillis();
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
                    view.dispatchTouchEvent(event);
                    event.recycle();
                }
                return true;
            }
        }
        return false;
    }
}
