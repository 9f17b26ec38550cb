/*
 * Robolectric tests of how the app turns a push payload into a notification and where tapping that
 * notification leads. A payload is JSON with an id, a type t and a content object c. One test
 * feeds it through the Umeng push service's onMessage; the others call PushUtil.processPushMessage
 * directly with a channel name. Each test reads the single posted notification from the shadow
 * NotificationManager, checks its texts and follows its content intent. cancelAll between payloads
 * keeps onlyNotification's count at one.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garritro.gugujiang.biz.feedback.FeedBackActivity;
import com.garritro.gugujiang.biz.home.MainActivity;
import com.garritro.host.AppHost;
import com.garritro.lib.third.umeng.push.UmengPushService;
import com.garritro.lib.tweet.activity.TweetDetailActivity;
import com.garritro.lib.ui.activity.WebviewActivity;
import com.garritro.lib.util.PushUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Push messages: the app's own handling of a payload (L-02); the delivery SDKs are stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void supportReplyPushPostsANotificationThatOpensTheChat() throws Exception {
        AppFlows.logIn("13800051001");
        // Puts a support reply for this member on the server, so the chat opened from the
        // notification has a message to show.
        DeepLinkTest.supportReply("13800051001", "您的问题已经处理好了");
        // the Umeng SDK hands a message to the app's service as its "body" extra
        String push = "{\"id\":7001,\"t\":4,\"c\":{\"title\":\"客服回复了您\",\"desc\":\"意见反馈\"}}";
        UmengPushService service = Robolectric.setupService(UmengPushService.class);
        // The payload travels as a string under extra.c inside the message body, so it is JSON
        // encoded inside JSON.
        service.onMessage(service, new Intent().putExtra("body", new JSONObject().put("extra", new JSONObject().put("c", push)).toString()));
        AppHost.run(300);
        Notification notification = onlyNotification();
        // The notification's title comes from the payload's desc and its text from the payload's
        // title, as these two asserts show.
        assertEquals("意见反馈", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("客服回复了您", notification.extras.getString(Notification.EXTRA_TEXT));
        Activity chat = AppHost.follow(tap(notification, FeedBackActivity.class));
        AppHost.run(1500);
        List<String> texts = AppHost.show(chat, "push-feedback");
        assertTrue(texts.toString(), texts.contains("您的问题已经处理好了"));
    }

    @Test
    public void skipModelPushOpensItsPathAndARepeatedIdIsDropped() {
        // The content is JSON escaped inside the payload, and its toUrl is escaped once more
        // inside the content. Each level doubles the backslashes; the innermost value is the path
        // /tweet/detail?id=103.
        String push = "{\"id\":7002,\"t\":2,\"c\":{\"title\":\"经期吃什么更舒服\",\"ctype\":50,"
                + "\"content\":\"{\\\"type\\\":134,\\\"toUrl\\\":\\\"{\\\\\\\"path\\\\\\\":\\\\\\\"/tweet/detail?id=103\\\\\\\"}\\\"}\"}}";
        PushUtil.processPushMessage(RuntimeEnvironment.getApplication(), push, "getui");
        Notification notification = onlyNotification();
        // With no desc in the payload, the title falls back to the app name.
        assertEquals(getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        Intent detail = tap(notification, TweetDetailActivity.class);
        // The tweet id 103 comes from the query of the path in toUrl.
        assertEquals("103", detail.getStringExtra("id"));
        notificationManager().cancelAll();
        PushUtil.processPushMessage(RuntimeEnvironment.getApplication(), push, "xiaomi");
        // The same id, 7002, arriving again on another channel posts nothing, so repeats are
        // recognised by id across channels.
        assertEquals(0, shadowOf(notificationManager()).size());
    }

    @Test
    public void homeAndWebPagePushesOpenTheirPages() {
        PushUtil.processPushMessage(RuntimeEnvironment.getApplication(),
                "{\"id\":7003,\"t\":1,\"c\":{\"title\":\"今天记得记录哦\",\"desc\":\"经期提醒\"}}", "umeng");
        // Type 1 with no content leads to the home page.
        tap(onlyNotification(), MainActivity.class);
        notificationManager().cancelAll();
        String url = AppHost.server().baseUrl() + "/page/agreement";
        PushUtil.processPushMessage(RuntimeEnvironment.getApplication(),
                "{\"id\":7004,\"t\":2,\"c\":{\"title\":\"用户协议\",\"ctype\":2,\"content\":\"" + url + "\"}}", "umeng");
        // Only the saved intent is inspected here; the web page itself is not started.
        Intent web = shadowOf(onlyNotification().contentIntent).getSavedIntent();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
    }

    // ---- steps

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification onlyNotification() {
        // The shadow lists every notification posted and not yet cancelled.
        List<Notification> all = shadowOf(notificationManager()).getAllNotifications();
        assertEquals("notifications: " + all, 1, all.size());
        return all.get(0);
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** the user taps the notification: its intent is started, and the page it routes to is returned */
    private static Intent tap(Notification notification, Class<? extends Activity> expected) {
        // The PendingIntent's saved intent is started first. The page it routes on to is the next
        // started activity, and that page's intent is returned rather than an activity.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertNotNull(intent);
        AppHost.follow(intent);
        Intent next = AppHost.nextStartedActivity(5000);
        assertNotNull("the notification opened nothing", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
