/*
 * Tests a logged-in member's home page against the AppHost server. It covers today's date and
 * cycle status, tweets and links, the unread badge, the period switch and the calibration dialogs
 * it leads to, and the popups shown at start. AppFlows.logIn sets up the member, and the status
 * texts the tests assert show where today falls in the cycle. The helpers at the bottom tap and
 * pull on views and find dialog buttons by their text. They compare dates as local midnights from
 * daysAgo, and read the server's request log from a mark taken before an action, so that only
 * later requests count.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garritro.gugujiang.biz.home.MainActivity;
import com.garritro.gugujiang.biz.menstrual.GgjMenstrualUtil;
import com.garritro.gugujiang.biz.record.CalendarPlaceHolderActivity;
import com.garritro.gugujiang.biz.record.RecordActivity;
import com.garritro.gugujiang.biz.record.widget.RecordDayAdapter;
import com.garritro.gugujiang.biz.record.widget.RecordDayView;
import com.garritro.host.AppHost;
import com.garritro.lib.tweet.activity.PastTweetActivity;
import com.garritro.lib.ui.view.SwitchViewWithText;
import com.garritro.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Home: today's cycle status and tweets, the period switch with its calibrations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void homeShowsTodaysStatusTweetsAndLinks() {
        MainActivity main = AppFlows.logIn("13800070001");
        List<String> texts = AppHost.show(main, "home-today");
        // Today's date in the Chinese long form, with year, month and day and no leading zeros.
        assertTrue(texts.toString(), texts.contains(new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date())));
        assertTrue(texts.toString(), texts.contains("姨妈第1天"));
        // monthDay(4) is today plus four days in M月d日 form; with today as day 1, that is the fifth
        // day.
        assertTrue(texts.toString(), texts.contains("姨妈预计" + monthDay(4) + "结束"));
        assertTrue(switchOf(main).isSwitchOn());
        assertTrue(texts.toString(), texts.contains("经期为什么容易犯困"));
        // A tweet meant for another day must not be listed.
        assertFalse("only today's tweets", texts.contains("经期吃什么更舒服"));

        main.findViewById(R.id.record_view).performClick();
        assertOpened(CalendarPlaceHolderActivity.class);
        main.findViewById(R.id.passed_tweet).performClick();
        assertOpened(PastTweetActivity.class);
    }

    @Test
    public void pullToRefreshShowsUnreadMessagesOnTheBadge() {
        MainActivity main = AppFlows.logIn("13800070002");
        TextView badge = main.findViewById(R.id.tip_count);
        assertEquals(View.GONE, badge.getVisibility());
        long memberId = member("13800070002").id;

        // An unread answer from support (sender false) is added straight into the store, under its
        // lock.
        Store.Feedback answer = new Store.Feedback();
        answer.id = "f1";
        answer.content = "您好，已收到";
        answer.sender = false;
        answer.read = false;
        Store store = AppHost.server().store();
        synchronized (store) {
            store.feedback(memberId).add(answer);
        }
        pullDown(main);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Unread feedback alone makes the badge visible with empty text. The number counts only
        // the system message added next, so it then reads 1.
        assertEquals("feedback only: a dot without a number", "", badge.getText().toString());

        Store.SysMsg msg = new Store.SysMsg();
        msg.id = "m1";
        msg.title = "欢迎";
        msg.content = "欢迎使用";
        synchronized (store) {
            store.sysMsgs(memberId).add(msg);
        }
        pullDown(main);
        assertEquals("1", badge.getText().toString());
        AppHost.show(main, "home-badge");
    }

    @Test
    public void switchingOffEarlyOffersToUpdateTheDuration() {
        // Day 4 on the home shows that the period began three days before today.
        MainActivity main = AppFlows.logIn("13800070003", 3);
        assertTrue(AppHost.show(main, "home-day4").contains("姨妈第4天"));
        tapSwitch(main);
        Dialog dialog = shownDialog();
        assertTrue(AppHost.show(dialog, "calibrate-duration").contains("最近一次经期长度为3天"));
        // The dialog offers 3 days, from the start through yesterday. Updating stores 3 as the
        // duration on the server and locally, and closes the period on daysAgo(1).
        clickText(dialog, "更新");
        AppHost.run(1500);

        Store.Member member = member("13800070003");
        assertEquals(3, AppHost.server().store().settings(member.id).menstrualDuration);
        assertEquals(3, GgjMenstrualUtil.getMenstrualDuration());
        assertEquals(daysAgo(1), AppHost.server().store().periods(member.id).get(0).end);
        List<String> texts = AppHost.show(main, "home-after-duration");
        assertTrue(texts.toString(), texts.contains("距下次姨妈还有25天"));
        // With the period closed, the home shows the countdown and the switch reads off.
        assertFalse(switchOf(main).isSwitchOn());
    }

    @Test
    public void switchingOnAgainTheDayAfterClosingGoesOnWithThatPeriod() {
        MainActivity main = AppFlows.logIn("13800070004", 3);
        // The log size is marked before the taps, so requestsSince sees only the requests they
        // caused.
        int mark = AppHost.server().requestLog().size();
        tapSwitch(main);
        // Declining keeps the 5-day duration; only the switch is turned off.
        clickText(shownDialog(), "暂不");
        AppHost.run(500);
        Store.Member member = member("13800070004");
        assertEquals(5, AppHost.server().store().settings(member.id).menstrualDuration);
        assertTrue(AppHost.show(main, "home-closed").contains("距下次姨妈还有25天"));

        tapSwitch(main);
        // Reopening the same period on the same day needs no date and no calibration. The period
        // stays single with its end back at 0, and no calibrate request reaches the server.
        assertFalse("no date to pick and nothing to calibrate", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(switchOf(main).isSwitchOn());
        assertTrue(AppHost.show(main, "home-reopened").contains("姨妈第4天"));
        List<Store.Period> periods = AppHost.server().store().periods(member.id);
        assertEquals(1, periods.size());
        assertEquals(0, periods.get(0).end);
        assertFalse(requestsSince(mark).contains("calibrateMenstrualVariable"));
    }

    @Test
    public void switchingOnLateAsksTheStartDayThenOffersToUpdateTheCycle() {
        MainActivity main = AppFlows.logIn("13800070005", 30);
        // The home reports the period 2 days late, and the start popup is already up on log-in.
        assertTrue(AppHost.show(main, "home-late").contains("姨妈已推迟2天"));
        Dialog popup = shownDialog();
        assertTrue(AppHost.show(popup, "late-popup").contains("姨妈来了吗？"));
        clickText(popup, "还没来");
        assertFalse(switchOf(main).isSwitchOn());
        // Turning the switch on now first asks for the start day, which is set here to yesterday.
        tapSwitch(main);
        AppHost.show(ShadowDialog.getLatestDialog(), "switch-on-date");
        AppFlows.turnDateWheels(daysAgo(1));
        AppFlows.confirmPicker();
        AppHost.run(1500);
        Dialog dialog = shownDialog();
        // The cycle offered, 29 days, runs from the previous start to the new one on daysAgo(1).
        // Updating stores it, together with that start, on the server and locally, so the home
        // shows day 2.
        assertTrue(AppHost.show(dialog, "calibrate-cycle").contains("最近一次月经周期为29天"));
        clickText(dialog, "更新");
        AppHost.run(1500);

        Store.Member member = member("13800070005");
        assertEquals(29, AppHost.server().store().settings(member.id).menstrualCycle);
        assertEquals(daysAgo(1), AppHost.server().store().settings(member.id).menstrualStart);
        assertEquals(daysAgo(1), GgjMenstrualUtil.getMenstrualStart());
        assertEquals(29, GgjMenstrualUtil.getMenstrualCycle());
        assertTrue(AppHost.show(main, "home-after-cycle").contains("姨妈第2天"));
        assertTrue(switchOf(main).isSwitchOn());
    }

    @Test
    public void switchingOnTheDayBeforeTheStartOffersToMoveTheStart() {
        MainActivity main = AppFlows.logIn("13800070011");
        RecordActivity record = openTodaysRecord(main);
        ViewPager pager = record.findViewById(R.id.record_pager);
        // the user swipes to the day before
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        AppHost.run(1000);
        // The adapter gives the view of the page now shown, whose timestamp must be yesterday's
        // midnight.
        RecordDayView day = ((RecordDayAdapter) pager.getAdapter()).getDayView(pager.getCurrentItem());
        assertEquals(daysAgo(1), day.getTimestamp());
        day.findViewById(R.id.switch_btn_view).performClick();
        AppHost.run(1500);
        Dialog dialog = shownDialog();
        List<String> texts = AppHost.show(dialog, "move-start");
        // The question names today, the current start, and yesterday, the day tapped, both in M月d日
        // form.
        assertTrue(texts.toString(), texts.contains("是否将本次经期的开始日期从" + monthDay(0) + "改为" + monthDay(-1) + "？"));
        clickText(dialog, "确定");
        AppHost.run(1500);

        Store.Member member = member("13800070011");
        // Confirming moves the first period's start, the settings' start and the local start all
        // to yesterday.
        assertEquals(daysAgo(1), AppHost.server().store().periods(member.id).get(0).start);
        assertEquals(daysAgo(1), AppHost.server().store().settings(member.id).menstrualStart);
        assertEquals(daysAgo(1), GgjMenstrualUtil.getMenstrualStart());
        record.finish();
        // The record page closes and the home resumes, showing day 2 counted from the moved start.
        comeBack(main);
        assertTrue(AppHost.show(main, "home-moved-start").contains("姨妈第2天"));
        assertTrue(switchOf(main).isSwitchOn());
    }

    @Test
    public void closingIsRefusedOnADayThatIsNoPeriodDay() {
        MainActivity main = AppFlows.logIn("13800070006");
        // the period was removed meanwhile on another phone of the same account
        Store store = AppHost.server().store();
        synchronized (store) {
            store.periods(member("13800070006").id).clear();
        }
        // With no period on the server covering today, the switch must refuse to close: a tip is
        // shown, the switch stays on and no period is created.
        tapSwitch(main);
        Dialog tip = shownDialog();
        AppHost.show(tip, "cannot-close");
        assertTrue(switchOf(main).isSwitchOn());
        assertTrue(AppHost.server().store().periods(member("13800070006").id).isEmpty());
    }

    @Test
    public void appStartPopupAsksWhetherThePeriodCameAndItsLinkSwitchesOn() {
        MainActivity main = AppFlows.logIn("13800070008", 27);
        Dialog popup = shownDialog();
        List<String> texts = AppHost.show(popup, "start-popup");
        assertTrue(texts.toString(), texts.contains("姨妈来了吗？"));
        // monthDay(1) is tomorrow, the day the popup predicts.
        assertTrue(texts.toString(), texts.contains("姨妈预计" + monthDay(1) + "来访，她来了吗？"));
        clickText(popup, "来了");
        // The popup's link starts MainActivity again, which reaches the running home as a new
        // intent; the home then opens the date picker.
        deliverToHome(main, AppHost.nextStartedActivity(3000));
        assertTrue(AppHost.show(ShadowDialog.getLatestDialog(), "start-popup-date").contains("选择日期"));
        // The picker is confirmed as it opens, so today becomes the start and a second period is
        // stored after the first.
        AppFlows.confirmPicker();
        AppHost.run(1500);
        assertTrue(AppHost.show(shownDialog(), "start-popup-cycle").contains("最近一次月经周期为27天"));

        Store.Member member = member("13800070008");
        List<Store.Period> periods = AppHost.server().store().periods(member.id);
        assertEquals(2, periods.size());
        assertEquals(daysAgo(0), periods.get(1).start);
        assertTrue(switchOf(main).isSwitchOn());
    }

    @Test
    public void appStartPopupComesOncePerDayAndCanBeToldNotToAskAgain() {
        AppFlows.logIn("13800070009", 27);
        Dialog popup = shownDialog();
        clickText(popup, "本次不再询问");
        AppHost.run(1000);
        assertFalse(popup.isShowing());
        // The choice is stored on the server as forbidAsk.
        assertTrue(AppHost.server().store().settings(member("13800070009").id).forbidAsk);

        int mark = AppHost.server().requestLog().size();
        startAgain();
        // The next start on the same day does not ask the server for a popup at all, and no dialog
        // shows.
        assertFalse(requestsSince(mark).contains("getAppStartPopup"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDayWithoutPopupAsksAgainAtTheNextStart() {
        MainActivity main = AppFlows.logIn("13800070010", 20);
        assertFalse("the period is 8 days away", ShadowDialog.getLatestDialog().isShowing());
        // the period came 8 days ago and is still on
        tapSwitch(main);
        // A start 8 days ago makes today day 9, a period longer than the usual 5 days.
        AppFlows.turnDateWheels(daysAgo(8));
        AppFlows.confirmPicker();
        AppHost.run(1500);

        int mark = AppHost.server().requestLog().size();
        startAgain();
        // A day without a popup asks again at the next start, and the server answers with the end
        // popup.
        assertTrue(requestsSince(mark).contains("getAppStartPopup"));
        Dialog popup = shownDialog();
        List<String> texts = AppHost.show(popup, "end-popup");
        assertTrue(texts.toString(), texts.contains("姨妈已经来了9天，比平时的5天长，她走了吗？"));
        clickText(popup, "去记录");
        assertOpened(CalendarPlaceHolderActivity.class);
    }

    // ---- steps

    private static Store.Member member(String phone) {
        return AppHost.server().store().memberByMobile(phone);
    }

    /** the home goes to the background (another page over it) and the user comes back to it */
    private static void comeBack(MainActivity main) {
        // Pausing through to resuming the same instance is how the home sees a return from a page
        // above it.
        AppHost.controller(main).pause().stop().restart().resume();
        AppHost.run(1500);
    }

    /** 记录一下 on the home: the place holder loads the periods and opens today's record page */
    private static RecordActivity openTodaysRecord(MainActivity main) {
        AppHost.advanceClock(1100);
        main.findViewById(R.id.record_view).performClick();
        // The place holder is followed first, then the record page it starts in turn; the place
        // holder must finish itself after starting that page.
        CalendarPlaceHolderActivity loading = AppHost.follow(AppHost.nextStartedActivity(3000));
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("the place holder opened no record page", intent);
        assertTrue(loading.isFinishing());
        RecordActivity record = AppHost.follow(intent);
        AppHost.run(1000);
        return record;
    }

    /** the system hands an intent for the running home to it (the home is a single task) */
    private static void deliverToHome(MainActivity main, Intent intent) {
        assertNotNull("nothing was opened", intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        try {
            // The manifest must declare the home single-task, because only then is the intent
            // routed to the running instance, which newIntent below delivers it to.
            ActivityInfo info = main.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing activity entry fails the test instead of escaping as a checked exception.
            throw new AssertionError(e);
        }
        AppHost.controller(main).newIntent(intent);
        AppHost.run(500);
    }

    /** the user starts the app again later the same day: the launcher opens the home */
    private static MainActivity startAgain() {
        Intent home = AppFlows.launch();
        // AppFlows.launch gives the launcher's intent, which must name the home.
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = AppHost.follow(home);
        AppHost.run(1500);
        return main;
    }

    /** the requests the server had after the first count of its log */
    private static String requestsSince(int count) {
        List<String> log = AppHost.server().requestLog();
        // The slice after the mark is joined by toString, so contains matches any request whose
        // text includes the name, for example getAppStartPopup inside a full path.
        return log.subList(count, log.size()).toString();
    }

    private static SwitchViewWithText switchOf(MainActivity main) {
        return main.findViewById(R.id.switch_btn_view);
    }

    private static void tapSwitch(MainActivity main) {
        switchOf(main).performClick();
        AppHost.run(1500);
    }

    private static Dialog shownDialog() {
        // The latest dialog can be an old, dismissed one, so it must also still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog is shown", dialog != null && dialog.isShowing());
        return dialog;
    }

    private static void clickText(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " on the dialog", view);
        view.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first search. It returns the first TextView whose whole text equals the string and
        // that is shown, meaning it and all its ancestors are visible, or null when nothing
        // matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertOpened(Class<?> page) {
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("nothing opened for " + page.getSimpleName(), intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
    }

    /** a finger pulls the home list down from its top and lets go */
    private static void pullDown(MainActivity main) {
        View list = main.findViewById(R.id.pull_refresh_list);
        // All events share one down time, making a single gesture: a press at y 100, moves to 130,
        // 500 and 900 every 20 ms, and a release at 900 at 100 ms. That is an 800-pixel pull down
        // the middle of the list.
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float[] ys = {100, 130, 500, 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, actions[i], x, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, 900, 0));
        AppHost.run(1500);
    }

    private static long daysAgo(int days) {
        // Local midnight today, moved back by the given number of days; negative values move
        // forward, so daysAgo(-4) is midnight four days ahead. Calendar.add rolls over months and
        // years.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day.getTimeInMillis();
    }

    private static String monthDay(int daysAhead) {
        // Negates the offset, so monthDay(1) is tomorrow and monthDay(-1) is yesterday, formatted
        // as month and day with no leading zeros.
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(daysAgo(-daysAhead)));
    }
}
