/*
 * Checks that Util's configuration lookup prefers the override file over the config.properties
 * asset key by key, and follows Util.isLogin through a guest entry, a phone log-in and a log-out.
 * Before each test AppHost writes that override file to point the hosts at the backend
 * replacement; the first test overwrites the file and then deletes it.
 */
package com.garritro.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.garritro.gugujiang.AppFlows;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.biz.home.MainActivity;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.host.AppHost;
import com.garritro.lib.api.BaseRequestData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** The configuration with its override file, and the login state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void overrideFileTakesPrecedenceKeyByKeyUntilRemoved() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Properties asset = new Properties();
        try (InputStream in = context.getAssets().open("config.properties")) {
            asset.load(in);
        }
        assertNotNull(asset.getProperty("new_api_base"));
        Properties override = new Properties();
        override.setProperty("new_api_base", "http://override.invalid/gateway");
        // The same path that AppHost.pointHostsAtServer writes; storing here replaces all of its
        // host keys with this one key.
        File file = new File(Util.getBaseDir(context) + Util.getPathName());
        try (OutputStream out = new FileOutputStream(file)) {
            override.store(out, null);
        }
        // vip_base is absent from the override, so its value still comes from the asset.
        assertEquals("http://override.invalid/gateway", Util.getPropertyValue("new_api_base"));
        assertEquals(asset.getProperty("vip_base"), Util.getPropertyValue("vip_base"));
        // After deletion the asset value is returned again, so the lookup does not keep the
        // earlier override value.
        assertTrue(file.delete());
        assertEquals(asset.getProperty("new_api_base"), Util.getPropertyValue("new_api_base"));
    }

    @Test
    public void aGuestIsNotLoggedIn() {
        assertFalse(Util.isLogin());
        RegisterLoginActivity login = AppFlows.openLoginPage();
        // Entering as a guest must open MainActivity within 5 s.
        login.findViewById(R.id.btn_stroll).performClick();
        Intent home = AppHost.nextStartedActivity(5000);
        assertNotNull("the guest log-in opened nothing", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The request data is marked as a guest, yet isLogin stays false.
        assertTrue(BaseRequestData.getInstance().isGuest());
        assertFalse(Util.isLogin());
    }

    @Test
    public void aPhoneLogInLogsInUntilLogOut() {
        MainActivity main = AppFlows.logIn("13800061001");
        assertTrue(Util.isLogin());
        // Log-out takes the current activity.
        Util.logout(main);
        assertFalse(Util.isLogin());
    }
}
