/*
 * Checks what the app does each time it comes back to the foreground. leaveAndReturn simulates
 * this: the shadowed ActivityManager reports the process as cached while the page is paused and
 * stopped, and as foreground while the page restarts and resumes. Effects are read from the
 * server. count tallies request paths in its log, and the store's session and push-switch records
 * are inspected. Because the log covers the whole test, a test takes counts before a return and
 * compares them afterwards.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.host.AppHost;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.UserInforUtil;
import com.garritro.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

/** What the app does each time it comes back to the foreground (L-03). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForegroundTest {

    /**
     * Milliseconds in a day, 86,400,000. The long literal keeps products such as 31 * DAY
     * (2,678,400,000) from overflowing int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void backInTheForegroundRunsStartUpAndReportsClosedNotificationsOnceADay() {
        ActivityController<?> home = AppHost.controller(AppFlows.logIn("13800052001"));
        long member = AppHost.server().store().memberByMobile("13800052001").id;
        // With notifications turned off, the first return reports the closed switch with the value
        // 1.
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        int startUps = count("sysConfig/startUp");
        int reports = count("push/isOpenPush");
        // Threads alive now are remembered, so foregroundWorkers counts only the ones started
        // after this point.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        leaveAndReturn(home);
        assertEquals(startUps + 1, count("sysConfig/startUp"));
        assertEquals(Integer.valueOf(1), AppHost.server().store().closedPushSwitches.get(member));
        leaveAndReturn(home);
        assertEquals(startUps + 2, count("sysConfig/startUp"));
        // Two returns give one report: the start-up call repeats each time, but the
        // closed-notification report is sent only once on the same day.
        assertEquals(reports + 1, count("push/isOpenPush"));
        AppHost.run(500);
        assertEquals("a foreground worker still loops after its answers", 0, foregroundWorkers(earlier));
    }

    @Test
    public void aDayLaterClosedInAppMessagesAreReported() {
        ActivityController<?> home = AppHost.controller(AppFlows.logIn("13800052002"));
        long member = AppHost.server().store().memberByMobile("13800052002").id;
        int reports = count("push/isOpenPush");
        leaveAndReturn(home);
        // Nothing is switched off yet, so the return reports nothing; turning in-app messages off
        // then reports the value 2.
        assertEquals(reports, count("push/isOpenPush"));
        ProfileUtil.setIsShowMessage(app(), false);
        leaveAndReturn(home);
        assertEquals(Integer.valueOf(2), AppHost.server().store().closedPushSwitches.get(member));
        AppHost.server().store().closedPushSwitches.clear();
        leaveAndReturn(home);
        // Once the store is cleared, a return on the same day sends nothing again.
        assertEquals(null, AppHost.server().store().closedPushSwitches.get(member));
        // Moving the stored send time back one DAY makes the next return report again.
        ProfileUtil.setSendPushSwitchTs(System.currentTimeMillis() - DAY);
        leaveAndReturn(home);
        assertEquals(Integer.valueOf(2), AppHost.server().store().closedPushSwitches.get(member));
    }

    @Test
    public void startUpReplacesAnOldTokenAndLogsOutARevokedOne() {
        ActivityController<?> home = AppHost.controller(AppFlows.logIn("13800052003"));
        String old = UserInforUtil.getToken();
        Store store = AppHost.server().store();
        synchronized (store) {
            // Ages the session by 31 days, so the next start-up replaces its token.
            store.sessions.get(old).createAt -= 31 * DAY;
        }
        leaveAndReturn(home);
        String renewed = UserInforUtil.getToken();
        assertNotEquals(old, renewed);
        assertTrue(store.sessions.containsKey(renewed));
        leaveAndReturn(home);
        assertEquals("the new token is not the one sent", renewed, UserInforUtil.getToken());
        assertTrue(ProfileUtil.getUserId(app()) > 0);

        synchronized (store) {
            // Removing the session leaves the app's token unknown to the server. The return must
            // then open the log-in page, set the user id to 0 and set the token to empty.
            store.sessions.remove(renewed);
        }
        leaveAndReturn(home);
        Intent login = AppHost.nextStartedActivity(3000);
        assertNotNull("no log-in page after the token was revoked", login);
        assertEquals(RegisterLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, ProfileUtil.getUserId(app()));
        assertEquals("", UserInforUtil.getToken());
    }

    // ---- steps

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** the user leaves the app (the system reports it in the background) and comes back to the page */
    private static void leaveAndReturn(ActivityController<?> page) {
        // The importance is set before each lifecycle step, so whatever the app reads about its
        // process matches the step: cached while stopping, foreground while restarting. run(1500)
        // gives the start-up requests time to be answered.
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        page.pause().stop();
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        page.restart().resume();
        AppHost.run(1500);
    }

    /** live threads, not among the earlier ones, that the app started on coming to the foreground */
    private static long foregroundWorkers(Set<Thread> earlier) {
        // Arrays.toString joins all of a thread's frames, so the filter matches any frame in a
        // nested or anonymous class of BaseApplication.
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(t -> !earlier.contains(t.getKey()) && Arrays.toString(t.getValue()).contains("BaseApplication$")).count();
    }

    private static void setImportance(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app().getPackageName();
        info.importance = importance;
        // The process list holds only this app's package, with the given importance.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    private static int count(String path) {
        int n = 0;
        for (String request : AppHost.server().requestLog()) {
            // Matches at the end after a slash, so push/isOpenPush counts an entry ending in
            // .../push/isOpenPush but not one ending in xpush/isOpenPush.
            if (request.endsWith("/" + path)) {
                n++;
            }
        }
        return n;
    }
}
