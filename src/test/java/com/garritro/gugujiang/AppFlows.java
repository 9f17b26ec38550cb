package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.garritro.gugujiang.biz.home.MainActivity;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.host.AppHost;
import com.garritro.lib.util.ProfileUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
     * Logs in with the SMS code the backend sends, fills the cycle set-up dialog of a first log-in
     * (last period today, 28 days cycle, 5 days period) and returns the home screen.
     */
    public static MainActivity logIn(String phone) {
        RegisterLoginActivity login = openLoginPage();
        ((EditText) login.findViewById(R.id.account)).setText(phone);
        login.findViewById(R.id.button_get_verifycode).performClick();
        AppHost.run(1000);
        String code = AppHost.server().lastSmsCode(phone);
        assertNotNull("no code was sent", code);
        ((EditText) login.findViewById(R.id.verifycode)).setText(code);
        login.findViewById(R.id.ok).performClick();
        AppHost.run(1500);
        Dialog setup = ShadowDialog.getLatestDialog();
        assertTrue("the cycle set-up dialog is not shown", setup != null && setup.isShowing());
        AppHost.show(setup, "cycle-setup");
        for (int field : new int[]{R.id.menstrual_duration, R.id.menstrual_cycle, R.id.menstrual_day}) {
            setup.findViewById(field).performClick();
            confirmPicker();
        }
        setup.findViewById(R.id.confirm).performClick();
        AppHost.run(1500);
        Intent home = AppHost.nextStartedActivity(3000);
        assertNotNull("the login page opened nothing", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = AppHost.follow(home);
        AppHost.run(1500);
        return main;
    }
}
