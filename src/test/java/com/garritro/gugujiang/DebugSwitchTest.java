/*
 * Robolectric tests for the debug host switch screen, reached only through
 * RouterUtil.openTestSwitch after AppFlows.launch. Saving writes the chosen hosts to an override
 * file under Util.getBaseDir, which Util.getPropertyValue then reads in place of the built-in
 * values; deleting the file brings those back. Save and delete both end by starting the system app
 * details settings page. Storage state and permissions are set through Robolectric shadows to
 * reach the save failures: unmounted storage shows save_fail, and a refused permission leads
 * through two dialogs to a toast and the screen finishing.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritro.gugujiang.biz.setting.GugujiangTestSwitchActivity;
import com.garritro.host.AppHost;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.activity.WebviewActivity;
import com.garritro.lib.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

/** The debug switch screen (G-23): choose the hosts, save them to the override file, delete it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DebugSwitchTest {

    /**
     * Both storage permissions are granted or denied together.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void pointHosts() {
        // Storage is mounted by default; the last test unmounts it for its first half.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void chosenHostsAreSavedToTheOverrideFileThatThePropertiesThenRead() throws IOException {
        // Granted before the screen opens so saving can write the file.
        shadowOf(app()).grantPermissions(STORAGE);
        GugujiangTestSwitchActivity screen = openSwitch();
        AppHost.show(screen, "debug-switch");
        // The test-domain radio fills the host rows; the pause lets the list update.
        screen.findViewById(R.id.test_switch_radio_test_domain).performClick();
        AppHost.run(300);
        String local = AppHost.server().baseUrl() + "/yxy-ggj-gateway/api/json";
        // The first row holds new_api_base, as the assertions below confirm.
        hostRow(screen, 0).setText(local);
        save(screen);
        AppHost.run(300);

        // The other keys keep the values the radio filled in, and debug is logcat.
        Properties saved = overrides();
        assertEquals(local, saved.getProperty("new_api_base"));
        assertEquals("http://testapi2.parenting.example", saved.getProperty("net_base"));
        assertEquals("logcat", saved.getProperty("debug"));
        // getPropertyValue reads the new file at once, including push_base, which the radio set.
        assertEquals(local, Util.getPropertyValue("new_api_base"));
        assertEquals("http://testtk2.parenting.example", Util.getPropertyValue("push_base"));
        // so that the user can stop the app and start it on the new hosts
        Intent details = AppHost.nextStartedActivity(1000);
        // The screen sends the user to the app's system settings page after saving.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
    }

    @Test
    public void deleteRemovesTheOverrideFileAndTheShippedHostsComeBack() {
        GugujiangTestSwitchActivity screen = openSwitch();
        // Before deleting, net_base comes from the override file that points at the local server.
        assertEquals(AppHost.server().baseUrl() + "/api", Util.getPropertyValue("net_base"));
        // Deleting works at once: the file is gone right after the click, with no run in between.
        screen.findViewById(R.id.test_switch_delete).performClick();
        assertFalse(overrideFile().exists());
        // Without the file, the shipped value comes back.
        assertEquals("https://api2.parenting.example", Util.getPropertyValue("net_base"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, AppHost.nextStartedActivity(1000).getAction());
    }

    @Test
    public void aTypedAddressOpensInTheBrowser() {
        GugujiangTestSwitchActivity screen = openSwitch();
        String page = AppHost.server().baseUrl() + "/page/js";
        ((AutoCompleteTextView) screen.findViewById(R.id.test_switch_goto_webview_edit)).setText(page);
        // The button is found by its label text.
        withText(screen.getWindow().getDecorView(), "打开网页").performClick();
        Intent web = AppHost.nextStartedActivity(3000);
        assertNotNull("nothing was opened", web);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // The typed address reaches WebviewActivity under the url extra.
        assertEquals(page, web.getStringExtra("url"));
    }

    @Test
    public void withoutStorageNothingIsSavedAndARefusedPermissionClosesTheScreen() throws IOException {
        // Storage is unmounted although the permissions are granted, so saving must fail.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        shadowOf(app()).grantPermissions(STORAGE);
        GugujiangTestSwitchActivity screen = openSwitch();
        screen.findViewById(R.id.test_switch_radio_pre).performClick();
        AppHost.run(300);
        save(screen);
        AppHost.run(300);
        assertEquals(app().getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
        // The file still holds the net_base from before, so nothing was written.
        assertEquals(AppHost.server().baseUrl() + "/api", overrides().getProperty("net_base"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is mounted again but the permissions are now refused.
        shadowOf(app()).denyPermissions(STORAGE);
        save(screen);
        AppHost.run(300);
        // The first dialog explains why storage is needed and the second says the permission stays
        // refused; cancelling both ends with the toast and the screen finishing.
        cancelDialog(app().getString(R.string.test_switch_permission_storage_hint));
        cancelDialog(app().getString(R.string.permission_always_deny_hint));
        assertEquals(app().getString(R.string.test_switch_permission_storage_error), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(AppHost.server().baseUrl() + "/api", overrides().getProperty("net_base"));
    }

    // ---- steps

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** the app is started; the screen is reached by its route only */
    private static GugujiangTestSwitchActivity openSwitch() {
        // The app is launched first; the screen then opens only through its route.
        AppFlows.launch();
        RouterUtil.openTestSwitch();
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("the route opened nothing", intent);
        assertEquals(GugujiangTestSwitchActivity.class.getName(), intent.getComponent().getClassName());
        GugujiangTestSwitchActivity screen = AppHost.follow(intent);
        AppHost.run(300);
        return screen;
    }

    /** taps "保存" in the title bar */
    private static void save(GugujiangTestSwitchActivity screen) {
        // Found by the text of R.string.save; null when no view shows it.
        View save = withText(screen.getWindow().getDecorView(), app().getString(R.string.save));
        assertNotNull("no save button", save);
        save.performClick();
    }

    /** the editable host of the row at that position */
    private static AutoCompleteTextView hostRow(GugujiangTestSwitchActivity screen, int row) {
        ListView rows = screen.findViewById(R.id.test_switch_ip_listview);
        // ListView.getChildAt counts only the rows laid out on screen, so the index is a position
        // among visible rows.
        return rows.getChildAt(row).findViewById(R.id.test_switch_ip_item_ip);
    }

    /** taps "取消" on the showing dialog whose message starts with that text */
    private static void cancelDialog(String message) {
        // Walks from the newest shown dialog back and taps cancel on the first still showing whose
        // texts contain the message; the match is contains, not starts with.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && AppHost.visibleTexts(dialog.getWindow().getDecorView()).toString().contains(message)) {
                AppHost.show(dialog, "debug-permission");
                withText(dialog.getWindow().getDecorView(), app().getString(R.string.cancel)).performClick();
                AppHost.run(200);
                return;
            }
        }
        throw new AssertionError("no dialog says " + message);
    }

    /** the first text view under that view showing exactly that text */
    static View withText(View view, String text) {
        // Searches depth first, the view itself before its children, and returns null when no view
        // matches exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File overrideFile() {
        // The base directory and the path name are joined with no separator added.
        return new File(Util.getBaseDir(app()) + Util.getPathName());
    }

    private static Properties overrides() throws IOException {
        Properties properties = new Properties();
        // Throws when the override file does not exist.
        try (InputStream in = new FileInputStream(overrideFile())) {
            properties.load(in);
        }
        return properties;
    }
}
