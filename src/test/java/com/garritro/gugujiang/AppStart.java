package com.garritro.gugujiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.garritro.host.AppHost;
import com.garritro.lib.util.ProfileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the backend replacement, points the app's hosts at it, starts
 * the launcher intent, lets the clock run and follows the activities the app starts, showing each
 * screen (texts on stdout, PNGs under target/screens). -Dstate=first (default: a first run),
 * loggedout (the intro was seen) or loggedin (a phone log-in happened before this start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() {
        String state = System.getProperty("state", "first");
        AppHost.pointHostsAtServer();
        if ("loggedin".equals(state)) {
            AppFlows.logIn("13900000000");
        } else if ("loggedout".equals(state)) {
            ProfileUtil.setIsShowIntroduce(RuntimeEnvironment.getApplication(), false);
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        AppHost.show(splash, "start-1-splash");
        AppHost.advanceClock(2000);
        Intent next = AppHost.nextStartedActivity(5000);
        for (int step = 2; next != null && step < 6; step++) {
            Activity activity = AppHost.follow(next);
            AppHost.run(2000);
            AppHost.show(activity, "start-" + step + "-" + activity.getClass().getSimpleName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                AppHost.show(dialog, "start-" + step + "-dialog");
            }
            next = AppHost.nextStartedActivity(3000);
        }
        AppHost.reset();
    }
}
