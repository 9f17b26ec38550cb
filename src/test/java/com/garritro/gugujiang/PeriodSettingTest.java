/*
 * Robolectric tests that drive the period-settings screen against the in-process server the app is
 * pointed at, with each test logging in its own phone number. Each test reaches the settings page
 * through the Mine page. It then changes a row, either through the picker dialog that row opens or
 * through the rename page, and compares what the screen shows with the member's settings read back
 * from the server store. The helpers at the bottom find rows by group id and index, turn the
 * NumberPicker wheel, type one character at a time and flatten Store.Settings into a string array
 * ordered like KEYS. That array lets one assertArrayEquals check that only the intended field
 * changed.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.garritro.gugujiang.biz.home.MainActivity;
import com.garritro.gugujiang.biz.mine.MineActivity;
import com.garritro.gugujiang.biz.mine.UpdateAuntNameActivity;
import com.garritro.gugujiang.biz.mine.UserMenstrualPeriodSettingActivity;
import com.garritro.gugujiang.biz.mine.widget.MineItemView;
import com.garritro.host.AppHost;
import com.garritro.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Period and reminder settings, and the name of the period (G-18). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PeriodSettingTest {

    /** the settings as the server keeps them, in this order */
    private static final String[] KEYS = {"start", "cycle", "duration", "name", "warning", "onTheDay", "late", "ovulation", "hour"};

    /**
     * Runs before each test's login, so the app's requests go to the server whose store the
     * assertions read.
     */
    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    /**
     * Undoes the host setup, so the next test starts from a fresh AppHost.
     */
    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void aNewCycleLengthIsStoredShownAndRefreshesHome() {
        MainActivity main = AppFlows.logIn("13800030201");
        UserMenstrualPeriodSettingActivity settings = openSettings(main);
        List<String> texts = AppHost.show(settings, "period-settings");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("月经周期", "28天", "经期长度", "5天", "经期名称", "姨妈",
                "姨妈预警", "经期当天提醒", "推迟提醒", "排卵日提醒", "提醒时间", "10点")));
        // Only the count before the change is kept: the final check needs the number of home loads
        // to grow, not an exact figure.
        int homeLoads = count(AppHost.server().requestLog(), "getHomePage");
        // A snapshot of all nine stored settings. Only index 1, the cycle, is overwritten below,
        // so the final comparison also proves the other eight were left untouched.
        String[] before = stored("13800030201");

        // Row 0 of the period group is the cycle length. For this wheel the picker value is the
        // number of days, so 30 shows as 30天 and is stored as "30".
        row(settings, R.id.period_set_view, 0).performClick();
        pick(30);

        assertEquals("30天", value(settings, R.id.period_set_view, 0));
        before[1] = "30";
        assertArrayEquals(before, stored("13800030201"));
        assertTrue("home was not refreshed", count(AppHost.server().requestLog(), "getHomePage") > homeLoads);
    }

    @Test
    public void eachReminderRowChangesOnlyItsOwnSettingOnTheServer() {
        String phone = "13800030202";
        UserMenstrualPeriodSettingActivity settings = openSettings(AppFlows.logIn(phone));
        // Starts from what the server holds after login and updates one slot per step, so each
        // change call also checks that earlier changes are still stored and that no other field
        // moved.
        String[] expected = stored(phone);
        // early warning: the wheel lists 5 days before ... 1 day before, off
        expected[4] = "3";
        change(settings, R.id.remind_view, 0, 2, "提前3天", phone, expected);
        // The on-the-day and ovulation rows are on/off wheels: entry 1 shows 开启 and stores 1.
        expected[5] = "1";
        change(settings, R.id.remind_view, 1, 1, "开启", phone, expected);
        // For the late reminder, entry 4 shows 迟到4天 and stores 4, so the entry equals the number
        // of days.
        expected[6] = "4";
        change(settings, R.id.remind_view, 2, 4, "迟到4天", phone, expected);
        expected[7] = "1";
        change(settings, R.id.remind_view, 3, 1, "开启", phone, expected);
        // The time row sits in its own group, time_view. Entry 21 shows 21点 and is stored as hour
        // 21.
        expected[8] = "21";
        change(settings, R.id.time_view, 0, 21, "21点", phone, expected);
        // A screenshot of the final state only. Every field was already checked by the change
        // calls.
        AppHost.show(settings, "reminder-settings");
    }

    @Test
    public void aNewNameForThePeriodIsStoredAndUsedOnTheSettingsAndTheHomeHeader() {
        MainActivity main = AppFlows.logIn("13800030203");
        UserMenstrualPeriodSettingActivity settings = openSettings(main);
        UpdateAuntNameActivity rename = openRename(settings);
        EditText name = rename.findViewById(R.id.name_view);
        assertEquals("姨妈", name.getText().toString());
        name.setText("例假");
        rename.findViewById(R.id.save_btn).performClick();
        // Gives the save request and the page's finish time to run before anything is checked.
        AppHost.run(1000);

        // The new name is checked on the server first. settingsOf is used rather than stored
        // because only the name field matters here.
        assertEquals("例假", settingsOf("13800030203").menstrualName);
        assertTrue(rename.isFinishing());
        // The settings page stays alive under the rename page, and its rows must already use the
        // new name, including the warning label built from it.
        List<String> texts = AppHost.show(settings, "period-renamed");
        assertTrue(texts.toString(), texts.contains("例假") && texts.contains("例假预警"));
        // the user goes back to the home
        AppHost.controller(main).pause().stop().restart().resume();
        // After the restart, the home page needs time to reload before its texts are read.
        AppHost.run(1500);
        List<String> home = AppHost.show(main, "home-renamed");
        assertTrue(home.toString(), home.contains("例假来了") && home.contains("例假第1天"));
        // The forecast line carries more text after the name, so it is matched by prefix rather
        // than by exact text.
        boolean reminder = false;
        for (String text : home) {
            reminder |= text.startsWith("例假预计");
        }
        assertTrue(home.toString(), reminder);
    }

    @Test
    public void aNameWithADollarSignIsShownAsTyped() {
        MainActivity main = AppFlows.logIn("13800030205");
        UpdateAuntNameActivity rename = openRename(openSettings(main));
        EditText name = rename.findViewById(R.id.name_view);
        // The name contains a dollar sign. The check below expects the warning label to contain it
        // literally, followed by 预警.
        name.setText("例$");
        rename.findViewById(R.id.save_btn).performClick();
        AppHost.run(1000);
        // the settings page opened again builds its rows with the new name
        List<String> texts = AppHost.show(openSettings(main), "period-renamed-dollar");
        assertTrue(texts.toString(), texts.contains("例$预警"));
    }

    @Test
    public void theNameTakesAtMostThreeWordsAndAnUnchangedNameIsNotSent() {
        UserMenstrualPeriodSettingActivity settings = openSettings(AppFlows.logIn("13800030204"));
        UpdateAuntNameActivity rename = openRename(settings);
        EditText name = rename.findViewById(R.id.name_view);
        // The field is cleared first and then typed into character by character, so each insert
        // passes through the field's input filters.
        name.setText("");
        // Four CJK characters are typed and the fourth is refused, which leaves three.
        type(name, "大姨妈妈");
        assertEquals("大姨妈", name.getText().toString());
        name.setText("");
        // With Latin letters the cut falls later: 例假abc keeps 例假ab, which is four characters,
        // while four CJK characters were cut to three.
        type(name, "例假abc");
        assertEquals("例假ab", name.getText().toString());

        // The current name is set back unchanged. Saving it must send no request, and the page
        // must stay open.
        name.setText("姨妈");
        int requests = AppHost.server().requestLog().size();
        rename.findViewById(R.id.save_btn).performClick();
        AppHost.run(500);
        assertEquals(requests, AppHost.server().requestLog().size());
        assertFalse(rename.isFinishing());
    }

    // ---- steps

    private static UserMenstrualPeriodSettingActivity openSettings(MainActivity main) {
        // Row 1 of the Mine page's msg_view group is the period-settings entry. The click only
        // records a started intent, which AppHost.follow then launches.
        MineActivity mine = AppFlows.openMine(main);
        AppFlows.row((MineItemView) mine.findViewById(R.id.msg_view), 1).performClick();
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("period settings opened nothing", intent);
        assertEquals(UserMenstrualPeriodSettingActivity.class.getName(), intent.getComponent().getClassName());
        UserMenstrualPeriodSettingActivity settings = AppHost.follow(intent);
        // Gives the new page a second to load its settings from the server before rows are read.
        AppHost.run(1000);
        return settings;
    }

    private static UpdateAuntNameActivity openRename(UserMenstrualPeriodSettingActivity settings) {
        // Row 2 of the period group is the name row.
        row(settings, R.id.period_set_view, 2).performClick();
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("the name row opened nothing", intent);
        assertEquals(UpdateAuntNameActivity.class.getName(), intent.getComponent().getClassName());
        return AppHost.follow(intent);
    }

    private static View row(UserMenstrualPeriodSettingActivity settings, int group, int index) {
        // group is the id of a MineItemView, and index counts its rows from 0.
        return AppFlows.row((MineItemView) settings.findViewById(group), index);
    }

    private static String value(UserMenstrualPeriodSettingActivity settings, int group, int index) {
        // Reads the value text shown on the right of the row, for example 30天.
        return ((MineItemView) settings.findViewById(group)).getValueView(index).getText().toString();
    }

    /** taps a row, turns its wheel to the entry and checks the row and what the server keeps */
    private static void change(UserMenstrualPeriodSettingActivity settings, int group, int index, int entry, String shown,
                               String phone, String[] expected) {
        // The tap opens a picker dialog, which pick then turns and confirms.
        row(settings, group, index).performClick();
        pick(entry);
        assertEquals(shown, value(settings, group, index));
        // The message lists KEYS, so a failure shows which position is meant by each index.
        assertArrayEquals(Arrays.toString(KEYS), expected, stored(phone));
    }

    /** turns the wheel of the picker dialog that the last tap opened and confirms it */
    private static void pick(int entry) {
        // Lets the dialog opened by the last click come up before it is looked up.
        AppHost.run(100);
        // The newest dialog is taken, so any dialog opened after the row's own would be used
        // instead.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker wheel = findPicker(dialog.getWindow().getDecorView());
        assertNotNull("no wheel in the picker", wheel);
        // Sets the raw picker value. The entries the tests pass are these values, for example 30
        // for a 30-day cycle or 2 for three days before.
        wheel.setValue(entry);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the save request and the row update that follow the confirm.
        AppHost.run(1000);
    }

    /**
     * A depth-first search that returns the first NumberPicker found under the view, or null when
     * there is none.
     */
    private static NumberPicker findPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** types the text one character after the other at the end, as a keyboard does */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            Editable editable = field.getText();
            // Each insert goes through Editable's input filters, as typing on a keyboard would,
            // whereas a single setText would submit the whole string at once.
            editable.insert(editable.length(), String.valueOf(c));
        }
    }

    private static Store.Settings settingsOf(String phone) {
        Store store = AppHost.server().store();
        return store.settings(store.memberByMobile(phone).id);
    }

    /** the member's settings on the server, in the order of KEYS */
    private static String[] stored(String phone) {
        Store.Settings s = settingsOf(phone);
        // String.valueOf turns the numeric fields into strings, so the array compares directly
        // with literals such as "30". The name is used as it is.
        return new String[]{String.valueOf(s.menstrualStart), String.valueOf(s.menstrualCycle), String.valueOf(s.menstrualDuration),
                s.menstrualName, String.valueOf(s.menstrualWarningDays), String.valueOf(s.currentDayRemindStatus),
                String.valueOf(s.delayRemindDays), String.valueOf(s.ovulationDayRemindStatus), String.valueOf(s.remindTime)};
    }

    private static int count(List<String> log, String part) {
        int n = 0;
        for (String line : log) {
            // Each log line containing part counts once, however often part appears in it.
            n += line.contains(part) ? 1 : 0;
        }
        return n;
    }
}
