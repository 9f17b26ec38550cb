/*
 * Checks that a mall link sent through the scheme router opens the mall page in the mall browser,
 * served by the local test server. The link is a type 9 skip model whose toUrl is the configured
 * mall address; SchemeFilterActivity turns it into a YouZanActivity start, and the test then
 * checks the address its browser last loaded. Hosts are pointed at the server before each test and
 * reset after it.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garritro.host.AppHost;
import com.garritro.lib.third.youzan.YouZanActivity;
import com.garritro.lib.ui.activity.SchemeFilterActivity;
import com.garritro.lib.util.Util;
import com.youzan.androidsdk.basic.YouzanBrowser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The mall (L-09): a mall link opens the mall page in the mall browser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void mallLinkLoadsTheMallPageInTheMallBrowser() {
        String mall = Util.getPropertyValue("ymall_url");
        // Proves that the configured mall address lies under the test server's base URL, so the
        // loaded address compared below is one the server serves; a failure prints the address.
        assertTrue(mall, mall.startsWith(AppHost.server().baseUrl()));
        // The mall address goes into the JSON unescaped, so it must hold no quote or backslash.
        AppHost.follow(new Intent(RuntimeEnvironment.getApplication(), SchemeFilterActivity.class)
                .putExtra("skipmodel", "{\"type\":9,\"toUrl\":\"" + mall + "\"}"));
        Intent page = AppHost.nextStartedActivity(5000);
        assertNotNull("the mall link opened nothing", page);
        assertEquals(YouZanActivity.class.getName(), page.getComponent().getClassName());
        YouZanActivity activity = AppHost.follow(page);
        // R.id.view is the YouzanBrowser inside YouZanActivity's layout.
        YouzanBrowser browser = activity.findViewById(R.id.view);
        assertEquals(mall, shadowOf(browser).getLastLoadedUrl());
        // Fires the client callbacks of a finished page load before the screen is captured.
        shadowOf(browser).performSuccessfulPageLoadClientCallbacks();
        AppHost.show(activity, "mall");
    }
}
