/*
 * Robolectric tests of the daily record page: flow, pain, mood and symptoms, the per-day period
 * switch, the week strip, and the tips that chosen options show. Each test logs in a new member
 * and opens today's page from home through the placeholder activity. It taps options through
 * helpers that find them by tag, then finishes or backs out and reads today's record from the
 * server store. Stored items are compared as sorted "item=option" strings, and counts of requests
 * since a mark show whether a save was sent. Several helpers advance the clock by 1100 ms before a
 * click.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garritro.gugujiang.biz.home.MainActivity;
import com.garritro.gugujiang.biz.record.CalendarPlaceHolderActivity;
import com.garritro.gugujiang.biz.record.RecordActivity;
import com.garritro.gugujiang.biz.record.RecordTipsActivity;
import com.garritro.gugujiang.biz.record.RecordUtil;
import com.garritro.gugujiang.biz.record.model.MenstrualCycleInfo;
import com.garritro.gugujiang.biz.record.widget.MenstrualCycleView;
import com.garritro.gugujiang.biz.record.widget.RecordDayAdapter;
import com.garritro.gugujiang.biz.record.widget.RecordDayView;
import com.garritro.host.AppHost;
import com.garritro.lib.tweet.activity.TweetDetailActivity;
import com.garritro.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** G-11 the daily diary, G-12 the health tips of a day. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    /**
     * Home "记录一下" opens today's page; the chosen flow and its status, pain level (slider at 6 =
     * level 5), mood and symptom are stored on "完成".
     */
    @Test
    public void recordTodayFromHomeStoresTheChosenOptions() {
        String phone = "13800010101";
        RecordActivity record = openTodaysRecord(AppFlows.logIn(phone));
        // The login made today the first day of a period, so the flow part is expected to show.
        RecordDayView today = currentDay(record);
        // the first log-in started the period today: the flow part shows, the discharge part not
        assertEquals(View.VISIBLE, today.findViewById(R.id.menstrual_cycle_view).getVisibility());
        assertEquals(View.GONE, today.findViewById(R.id.no_menstrual_cycle_view).getVisibility());
        pickFlow(today, 2);
        pick(today, R.id.aunt_check_view, 5);
        ((SeekBar) today.findViewById(R.id.seek_bar)).setProgress(6);
        pick(today, R.id.feeling_line_control, 3);
        // The symptom row is tapped only after other_record_view has been clicked.
        today.findViewById(R.id.other_record_view).performClick();
        pick(today, R.id.symptom_line_control, 0);
        AppHost.show(record, "record-today");
        finish(record);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Each option is stored as its index plus one: flow 2 gives blood_volume=3, status 5 gives
        // blood_volume=6, mood 3 gives mood=4, symptom 0 gives symptom=1. Sorting puts both
        // blood_volume items first.
        assertEquals(Arrays.asList("blood_volume=3", "blood_volume=6", "dysmenorrhea=5", "mood=4", "symptom=1"), stored(phone));
    }

    /** reopening a recorded day shows its options; leaving it unchanged sends nothing, emptying it clears it */
    @Test
    public void anUnchangedDayIsNotSentAgainAndAnEmptiedDayIsCleared() {
        String phone = "13800010102";
        MainActivity home = AppFlows.logIn(phone);
        RecordActivity record = openTodaysRecord(home);
        // Mood index 1 is stored as mood=2.
        pick(currentDay(record), R.id.feeling_line_control, 1);
        finish(record);
        assertEquals(Collections.singletonList("mood=2"), stored(phone));

        record = openTodaysRecord(home);
        RecordDayView today = currentDay(record);
        // A chosen option shows it through its item's second child being visible.
        assertEquals(View.VISIBLE, option(today, R.id.feeling_line_control, 1).getChildAt(1).getVisibility());
        // Only requests logged after this point are counted below.
        int mark = AppHost.server().requestLog().size();
        finish(record);
        // Finishing an unchanged day sends no save request.
        assertEquals(0, requestsSince(mark, "recordMenstrualInfo"));

        record = openTodaysRecord(home);
        // Tapping the chosen mood again deselects it and leaves the day empty. Going back still
        // sends one request, and after it the server holds no record for today.
        pick(currentDay(record), R.id.feeling_line_control, 1);
        back(record);
        assertEquals(1, requestsSince(mark, "recordMenstrualInfo"));
        assertNull(stored(phone));
    }

    /**
     * The switch of a record day turns the period off for that day on the server and on the week
     * strip; the day then offers discharge instead of flow, and choosing another day on the strip
     * saves it. A future day offers only the way back to today.
     */
    @Test
    public void theDaySwitchTurnsThePeriodOffAndChoosingAnotherDaySavesTheDay() {
        String phone = "13800010103";
        RecordActivity record = openTodaysRecord(AppFlows.logIn(phone));
        RecordDayView today = currentDay(record);
        // The period started today at login, so today's cell is in the cycle before the switch is
        // pressed.
        assertTrue(weekCell(record, 0).isInCycle());
        today.findViewById(R.id.switch_btn_view).performClick();
        AppHost.run(1500);
        // The switch removes the member's only period on the server.
        assertTrue(inStore(store -> store.periods(store.memberByMobile(phone).id).isEmpty()));
        assertFalse(weekCell(record, 0).isInCycle());
        assertEquals(View.GONE, today.findViewById(R.id.menstrual_cycle_view).getVisibility());
        assertEquals(View.VISIBLE, today.findViewById(R.id.no_menstrual_cycle_view).getVisibility());
        // With the period off the day offers discharge instead of flow, and index 2 is stored as
        // leukorrhea=3.
        pick(today, R.id.egg_white_line_view, 2);

        // the day before on the strip (the day after when today starts the week)
        int other = weekCell(record, -1) != null ? -1 : 1;
        // Leaving today for another day on the strip saves today's choice without pressing 完成.
        assertTrue(AppFlows.tapDayCell(week(record), dayStart(other)));
        AppHost.run(1000);
        assertEquals(dayStart(other), currentDay(record).getTimestamp());
        assertEquals(Collections.singletonList("leukorrhea=3"), stored(phone));

        // a future day offers only the way back to today
        ViewPager pager = record.findViewById(R.id.record_pager);
        // One page after today's position is tomorrow.
        pager.setCurrentItem(((RecordDayAdapter) pager.getAdapter()).getTodayPosition() + 1);
        AppHost.run(500);
        // A future day has no period switch.
        assertNull(currentDay(record).findViewById(R.id.switch_btn_view));
        currentDay(record).findViewById(R.id.to_today).performClick();
        // to_today moves the pager back to today without waiting.
        assertEquals(dayStart(0), currentDay(record).getTimestamp());
    }

    /**
     * Options with a tip show it; the lamp counts them and lists them in item order; a tip that
     * links a tweet opens it, one without a link opens nothing; "×" closes the list.
     */
    @Test
    public void tipsOfTheChosenOptionsAreListedInItemOrderAndOpenTheirTweet() {
        RecordActivity record = openTodaysRecord(AppFlows.logIn("13800010104"));
        RecordDayView today = currentDay(record);
        today.findViewById(R.id.other_record_view).performClick();
        pick(today, R.id.symptom_line_control, 0);
        TextView tip = record.findViewById(R.id.tip_content);
        assertEquals(View.VISIBLE, record.findViewById(R.id.tip_view).getVisibility());
        // The banner shows the tip of the symptom chosen first.
        assertEquals("头痛时多休息", tip.getText().toString());
        pick(today, R.id.feeling_line_control, 1);
        pickFlow(today, 3);
        // The banner now shows the flow tip, the last choice. The lamp counts three tips: symptom,
        // mood and flow.
        assertEquals("经量偏多，注意休息和补铁", tip.getText().toString());
        TextView count = record.findViewById(R.id.tip_count);
        assertEquals("3", count.getText().toString());
        // The banner is tapped with raw touch events rather than performClick, and opens tweet
        // 108.
        tap(record.findViewById(R.id.tip_view));
        Intent tipTweet = AppHost.nextStartedActivity(3000);
        assertNotNull("tapping the tip opened nothing", tipTweet);
        assertEquals("108", tipTweet.getStringExtra("id"));

        ((View) count.getParent().getParent()).performClick();
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("the lamp opened nothing", intent);
        RecordTipsActivity tips = AppHost.follow(intent);
        List<String> texts = AppHost.show(tips, "record-tips");
        // The list runs flow, mood, symptom, which is item order rather than the order they were
        // picked in (symptom, mood, flow).
        assertTrue(texts.toString(), texts.indexOf("经量偏多时要注意休息，避免剧烈运动，多吃瘦肉、动物肝脏等富含铁的食物。")
                < texts.indexOf("情绪有些低落时，适度的运动和充足的睡眠能帮助身体分泌让人愉快的物质。"));
        assertTrue(texts.toString(), texts.indexOf("情绪有些低落时，适度的运动和充足的睡眠能帮助身体分泌让人愉快的物质。")
                < texts.indexOf("经期前后的头痛和激素变化有关，保证睡眠、少看屏幕、按时吃饭会有帮助。"));

        ListView list = tips.findViewById(R.id.list);
        // Position 2, the symptom tip, has no link, so no page starts within 500 ms.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertNull(AppHost.nextStartedActivity(500));
        AppHost.advanceClock(1100);
        // Position 1, the mood tip, links tweet 110.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent tweet = AppHost.nextStartedActivity(3000);
        assertNotNull("the tip opened nothing", tweet);
        assertEquals(TweetDetailActivity.class.getName(), tweet.getComponent().getClassName());
        assertEquals("110", tweet.getStringExtra("id"));
        tips.findViewById(R.id.close).performClick();
        assertTrue(tips.isFinishing());
    }

    private static long dayStart(int daysFromToday) {
        Calendar day = RecordUtil.getDayStart(System.currentTimeMillis());
        // Calendar.add carries over month and year ends, so -1 on the first of a month gives the
        // last day of the previous month.
        day.add(Calendar.DATE, daysFromToday);
        return day.getTimeInMillis();
    }

    /** the week strip's page that shows today */
    private static MenstrualCycleView week(RecordActivity record) {
        // The week pager may hold several week pages; the one returned is the page containing
        // today's start.
        ViewPager weeks = record.findViewById(R.id.calendar_week_view).findViewById(R.id.pager);
        for (int i = 0; i < weeks.getChildCount(); i++) {
            MenstrualCycleView week = (MenstrualCycleView) weeks.getChildAt(i);
            for (MenstrualCycleInfo cell : week.getWeekMenstrualInfo()) {
                if (cell.getTimestamp() == dayStart(0)) {
                    return week;
                }
            }
        }
        throw new AssertionError("the week strip does not show today");
    }

    /** the week strip's cell of a day of today's week (null when the day is in another week) */
    private static MenstrualCycleInfo weekCell(RecordActivity record, int daysFromToday) {
        // Cells are matched on exact day-start timestamps, so a day outside today's week gives
        // null.
        for (MenstrualCycleInfo cell : week(record).getWeekMenstrualInfo()) {
            if (cell.getTimestamp() == dayStart(daysFromToday)) {
                return cell;
            }
        }
        return null;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one time and the point (10, 10) with no meta state, which makes a
            // single tap inside the view.
            MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
            view.dispatchTouchEvent(event);
            // The obtained event goes back to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
    }

    private static RecordActivity openTodaysRecord(MainActivity home) {
        // The clock moves 1100 ms before the home button is clicked.
        AppHost.advanceClock(1100);
        home.findViewById(R.id.record_view).performClick();
        Intent placeHolder = AppHost.nextStartedActivity(3000);
        assertNotNull("记录一下 opened nothing", placeHolder);
        assertEquals(CalendarPlaceHolderActivity.class.getName(), placeHolder.getComponent().getClassName());
        // The placeholder starts the record page with the start of today as its timestamp extra,
        // then finishes.
        CalendarPlaceHolderActivity loading = AppHost.follow(placeHolder);
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("the place holder opened no record page", intent);
        assertTrue(loading.isFinishing());
        assertEquals(dayStart(0), intent.getLongExtra("timestamp", 0));
        RecordActivity record = AppHost.follow(intent);
        AppHost.run(1000);
        return record;
    }

    private static RecordDayView currentDay(RecordActivity record) {
        ViewPager pager = record.findViewById(R.id.record_pager);
        // The adapter maps the pager's current position to its day view.
        return ((RecordDayAdapter) pager.getAdapter()).getDayView(pager.getCurrentItem());
    }

    /** the item of an image option row (index counts over the whole item, as the ids do) */
    private static ViewGroup option(RecordDayView day, int row, int index) {
        View image = day.findViewById(row).findViewWithTag(index);
        // The tag sits on the option's image, and the item that holds the image is its parent.
        return (ViewGroup) image.getParent();
    }

    /** taps an option of a row by its index (the option id − 1) */
    private static void pick(RecordDayView day, int row, int index) {
        day.findViewById(row).findViewWithTag(index).performClick();
        AppHost.run(100);
    }

    /** taps a flow amount (index 0 = few ... 4 = very heavy) */
    private static void pickFlow(RecordDayView day, int index) {
        // The first child of aunt_line_view holds one child per amount, and each amount's
        // clickable part is its content view.
        ViewGroup line = (ViewGroup) ((ViewGroup) day.findViewById(R.id.aunt_line_view)).getChildAt(0);
        line.getChildAt(index).findViewById(R.id.content).performClick();
        AppHost.run(100);
    }

    private static void finish(RecordActivity record) {
        AppHost.advanceClock(1100);
        // btn_right is the 完成 button, which saves the day and closes the page.
        record.findViewById(R.id.btn_right).performClick();
        AppHost.run(1000);
        assertTrue(record.isFinishing());
    }

    private static void back(RecordActivity record) {
        // Only ACTION_DOWN is dispatched for the back key.
        record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.run(1000);
        assertTrue(record.isFinishing());
    }

    private static int requestsSince(int mark, String path) {
        List<String> log = AppHost.server().requestLog();
        int count = 0;
        // subList starts at mark, so requests logged before the mark are skipped. A request counts
        // when it ends with "/" followed by path.
        for (String request : log.subList(mark, log.size())) {
            if (request.endsWith("/" + path)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Lets lambdas read the store inside inStore.
     */
    private interface Query<T> {
        T ask(Store store);
    }

    private static <T> T inStore(Query<T> query) {
        Store store = AppHost.server().store();
        // Every query runs while holding the store's monitor.
        synchronized (store) {
            return query.ask(store);
        }
    }

    /** "item=option" of today that the server stored, sorted (null when the day has no record) */
    private static List<String> stored(String phone) {
        long day = dayStart(0);
        return inStore(store -> {
            Store.Record record = store.records(store.memberByMobile(phone).id).get(day);
            if (record == null) {
                return null;
            }
            List<String> items = new ArrayList<>();
            for (String[] item : record.items) {
                // Each item is a pair: the item name at [0] and the chosen option at [1].
                items.add(item[0] + "=" + item[1]);
            }
            Collections.sort(items);
            return items;
        });
    }
}
