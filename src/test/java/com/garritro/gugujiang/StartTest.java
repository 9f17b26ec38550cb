/*
 * Checks the first screens after a start: on a fresh install the launcher leads to the intro,
 * whose start button opens the login page; logged out, the login page offers to send a code;
 * logging in with an SMS code reaches home on day 1 of the cycle and asks the server for the home
 * page; and clearing the phone number turns the login button off again. Each test points the app
 * at the server before it runs and resets AppHost after.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garritro.gugujiang.biz.introduce.IntroduceActivity;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The app starts from its launcher and reaches its first screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void firstRunShowsTheIntroThenTheLoginPage() {
        // AppFlows.launch returns the intent the launcher starts; its target is checked before it
        // is followed.
        Intent intro = AppFlows.launch();
        assertEquals(IntroduceActivity.class.getName(), intro.getComponent().getClassName());
        Activity introduce = AppHost.follow(intro);
        AppHost.show(introduce, "intro");
        introduce.findViewById(R.id.start).performClick();
        // The start button must open the login page within 5000.
        Intent login = AppHost.nextStartedActivity(5000);
        assertEquals(RegisterLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void loggedOutOpensTheLoginPage() {
        List<String> texts = AppHost.show(AppFlows.openLoginPage(), "login");
        assertTrue(texts.toString(), texts.contains("获取验证码"));
    }

    @Test
    public void logInWithSmsCodeSetsUpTheCycleAndShowsTodayOnHome() {
        List<String> texts = AppHost.show(AppFlows.logIn("13812345678"), "home");
        assertTrue(texts.toString(), texts.contains("姨妈第1天"));
        // The home data must come from the server, so its request log has to name the home-page
        // endpoint.
        assertTrue(AppHost.server().requestLog().toString().contains("homePage/getHomePage"));
    }

    @Test
    public void clearingThePhoneNumberDisablesLogIn() {
        RegisterLoginActivity login = AppFlows.openLoginPage();
        EditText phone = login.findViewById(R.id.account);
        // Each test uses its own phone number, so the code read back from the server belongs to
        // this test.
        phone.setText("13800070031");
        login.findViewById(R.id.button_get_verifycode).performClick();
        AppHost.run(1000);
        ((EditText) login.findViewById(R.id.verifycode)).setText(AppHost.server().lastSmsCode("13800070031"));
        assertTrue(login.findViewById(R.id.ok).isEnabled());
        // Only the phone is cleared; the code stays, so the button's state follows the phone field
        // by itself.
        phone.setText("");
        assertFalse(login.findViewById(R.id.ok).isEnabled());
    }
}
