/*
 * Robolectric tests for how links of the app's scheme and skipmodel extras are sent on by
 * SchemeFilterActivity. A link is first resolved through the package manager as a browsable VIEW
 * intent, which must land on SchemeFilterActivity. That activity is then started, and the test
 * checks which page it starts next and that it finishes itself. Login state changes where the
 * check/login route goes, and supportReply seeds a feedback message in the Store for the chat page
 * to show.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.garritro.gugujiang.biz.feedback.FeedBackActivity;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.host.AppHost;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.activity.SchemeFilterActivity;
import com.garritro.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Deep links (the app's scheme) and skip models given to the transparent dispatcher page (L-01). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeepLinkTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void schemeLinkOpensTheFeedbackChatWithTheSupportReply() {
        // Logging in first creates the member that supportReply finds by phone.
        AppFlows.logIn("13800050001");
        supportReply("13800050001", "您好，已经收到您的反馈");
        Activity chat = AppHost.follow(open(link("/feedback/chat"), FeedBackActivity.class));
        AppHost.run(1500);
        List<String> texts = AppHost.show(chat, "deeplink-feedback");
        assertTrue(texts.toString(), texts.contains("您好，已经收到您的反馈"));
    }

    @Test
    public void skipModel134OpensItsPath() {
        AppFlows.logIn("13800050002");
        // The skipmodel is JSON with type 134, and its toUrl is itself a JSON string holding the
        // path, hence the double escaping.
        Intent skip = new Intent(RuntimeEnvironment.getApplication(), SchemeFilterActivity.class)
                .putExtra("skipmodel", "{\"type\":134,\"toUrl\":\"{\\\"path\\\":\\\"/feedback/chat\\\"}\"}");
        open(skip, FeedBackActivity.class);
    }

    @Test
    public void checkLoginLinkAsksALoggedOutUserToLogInFirst() {
        // Logged out, the check/login route opens the login page with a jumpinfo extra.
        Intent login = open(link("/check/login?path=/feedback/chat"), RegisterLoginActivity.class);
        assertTrue(login.hasExtra("jumpinfo"));
        AppFlows.logIn("13800050003");
        // The same link after login reaches the page named in its path.
        open(link("/check/login?path=/feedback/chat"), FeedBackActivity.class);
    }

    @Test
    public void legacyPathIsMappedAndAnUnknownPathOpensNothing() {
        // The old /main path is mapped to SplashActivity.
        open(link("/main"), SplashActivity.class);
        // The unknown path is started directly, skipping resolution; nothing is started within the
        // wait and the filter still finishes.
        Activity filter = AppHost.follow(new Intent(Intent.ACTION_VIEW, link("/no/such/page"))
                .setClass(RuntimeEnvironment.getApplication(), SchemeFilterActivity.class));
        assertNull(AppHost.nextStartedActivity(1500));
        assertTrue(filter.isFinishing());
    }

    // ---- steps

    /** a link of the app's scheme: appscheme + apphost of the config, then the path */
    private static Uri link(String path) {
        // The path is appended to SCHEME_HOST as it stands, so it must begin with '/'.
        return Uri.parse(RouterUtil.SCHEME_HOST + path);
    }

    /** the system opens the link: the activity whose filter takes it; returns the page it routes to */
    private static Intent open(Uri uri, Class<? extends Activity> expected) {
        Intent view = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE);
        // Asks the package manager which activity takes the link; null when no filter matches.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertNotNull("no activity takes " + uri, info);
        assertEquals(SchemeFilterActivity.class.getName(), info.activityInfo.name);
        // Makes the intent explicit so following it starts the resolved activity.
        return open(view.setClassName(info.activityInfo.packageName, info.activityInfo.name), expected);
    }

    /**
     * Starts the filter activity, requires the next started page to be the expected class and the
     * filter to be finishing, and returns that page's intent.
     */
    private static Intent open(Intent intent, Class<? extends Activity> expected) {
        Activity filter = AppHost.follow(intent);
        Intent next = AppHost.nextStartedActivity(5000);
        assertNotNull("the link opened nothing", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(filter.isFinishing());
        return next;
    }

    /** support answers the member of that phone, as the backend stores it */
    static void supportReply(String phone, String text) {
        Store store = AppHost.server().store();
        synchronized (store) {
            Store.Feedback reply = new Store.Feedback();
            // The message gets a fresh id from the store.
            reply.id = String.valueOf(store.newId());
            reply.memberId = store.memberByMobile(phone).id;
            reply.type = 0;
            reply.content = text;
            reply.sender = false;
            // The message is stored with read false, so it is unread.
            reply.read = false;
            reply.timeStamp = System.currentTimeMillis();
            // Appended to the feedback list of that member.
            store.feedback(reply.memberId).add(reply);
        }
    }
}
