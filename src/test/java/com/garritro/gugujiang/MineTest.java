/*
 * Tests the personal centre reached from the home screen, with members logged in through AppFlows
 * and server data written straight into the Store. Unread system messages and support replies are
 * added per member to drive the messages row's count and dot; assertBadge reads both. Other tests
 * cover the guest view, name-change broadcasts after the screen is destroyed, the recommend item's
 * share image and the about page with its user agreement. Each test uses its own phone number, and
 * hosts are pointed at the server before each test and reset after.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garritro.babyhealth.biz.photo.ImagePreviewActivity;
import com.garritro.gugujiang.biz.home.MainActivity;
import com.garritro.gugujiang.biz.mine.AboutActivity;
import com.garritro.gugujiang.biz.mine.MineActivity;
import com.garritro.gugujiang.biz.mine.widget.MineItemView;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.gugujiang.util.GugujiangBroadcastUtil;
import com.garritro.host.AppHost;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.ui.activity.WebviewActivity;
import com.garritro.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** The personal centre (G-16) and its items: recommend the app (G-19), about and the user agreement (G-20). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void homeAvatarOpensThePersonalCentreWithNicknameItemsAndUnreadCount() {
        MainActivity main = AppFlows.logIn("13800030001");
        Store.Member me = AppHost.server().store().memberByMobile("13800030001");
        // Two unread system messages are stored before the personal centre opens, so its count is
        // "2" and, with no support reply, no dot.
        addSystemMessages(me.id, 2);
        MineActivity mine = AppFlows.openMine(main);
        List<String> texts = AppHost.show(mine, "mine");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(me.nickName, "编辑资料", "我的消息", "经期设置", "推荐给好友", "关于我们")));
        assertFalse(texts.toString(), texts.contains("登录 / 注册"));
        assertBadge(mine, "2", false);
    }

    @Test
    public void aClosedPersonalCentreNoLongerFollowsNameChanges() {
        MineActivity mine = AppFlows.openMine(AppFlows.logIn("13800030005"));
        TextView name = mine.findViewById(R.id.user_name);
        String shown = name.getText().toString();
        // Takes the screen through pause, stop and destroy before the broadcast, so an unchanged
        // name shows it stopped listening.
        AppHost.controller(mine).pause().stop().destroy();
        GugujiangBroadcastUtil.sendUserNameBroadcast(mine, "新昵称");
        AppHost.run(300);
        assertEquals(shown, name.getText().toString());
    }

    @Test
    public void theBadgeShows99PlusAboveNinetyNineAndOnlyADotForUnreadSupportReplies() {
        MainActivity main = AppFlows.logIn("13800030002");
        long me = AppHost.server().store().memberByMobile("13800030002").id;
        // One unread support reply and no system messages: no count, only the dot.
        addSupportReply(me);
        assertBadge(AppFlows.openMine(main), null, true);
        // 120 unread messages are over 99, so the count reads "99+".
        addSystemMessages(me, 120);
        // the app takes a second tap on the same view within a second for a double tap
        AppHost.run(1000);
        assertBadge(AppFlows.openMine(main), "99+", false);
    }

    @Test
    public void aGuestSeesTheLoginButtonAndNoPeriodSettings() {
        RegisterLoginActivity login = AppFlows.openLoginPage();
        // Enters as a guest, then opens the home screen that this starts.
        login.findViewById(R.id.btn_stroll).performClick();
        MainActivity main = AppHost.follow(AppHost.nextStartedActivity(5000));
        AppHost.run(1500);
        MineActivity mine = AppFlows.openMine(main);
        List<String> texts = AppHost.show(mine, "mine-guest");
        assertTrue(texts.toString(), texts.contains("登录 / 注册"));
        assertFalse(texts.toString(), texts.contains("编辑资料"));
        // A guest tapping row 1 of the messages group opens nothing within the wait.
        row(mine, R.id.msg_view, 1).performClick();
        assertNull(AppHost.nextStartedActivity(1000));
        mine.findViewById(R.id.login_btn).performClick();
        Intent next = AppHost.nextStartedActivity(3000);
        assertNotNull(next);
        assertEquals(RegisterLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void recommendOpensTheShareImageFromTheServerInThePreview() {
        MineActivity mine = AppFlows.openMine(AppFlows.logIn("13800030003"));
        // The server answers the share image request with its /static/share.png address, which the
        // preview gets as cur_path.
        row(mine, R.id.recommend_view, 0).performClick();
        Intent preview = AppHost.nextStartedActivity(3000);
        assertNotNull("recommend opened nothing", preview);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(AppHost.server().baseUrl() + "/static/share.png", preview.getStringExtra("cur_path"));
        AppHost.show(AppHost.follow(preview), "share-image");
        // a second tap opens the image kept from the first answer, without asking the server again
        int asked = count(AppHost.server().requestLog(), "getShareImageUrl");
        AppHost.run(1000); // no double tap
        row(mine, R.id.recommend_view, 0).performClick();
        assertNotNull(AppHost.nextStartedActivity(3000));
        // The request count is the same as before the second tap.
        assertEquals(asked, count(AppHost.server().requestLog(), "getShareImageUrl"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheUserAgreement() {
        MineActivity mine = AppFlows.openMine(AppFlows.logIn("13800030004"));
        // Row 1 of the recommend group is the about item.
        row(mine, R.id.recommend_view, 1).performClick();
        Intent aboutIntent = AppHost.nextStartedActivity(3000);
        assertEquals(AboutActivity.class.getName(), aboutIntent.getComponent().getClassName());
        AboutActivity about = AppHost.follow(aboutIntent);
        List<String> texts = AppHost.show(about, "about");
        assertTrue(texts.toString(), texts.contains("1.0"));
        about.findViewById(R.id.about_rule).performClick();
        Intent web = AppHost.nextStartedActivity(3000);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // The agreement address is the configured constant, and it must lie under the test
        // server's base URL.
        assertEquals(APIConfig.GUGUJIANG_REGISTER_PROTOCOL, web.getStringExtra("url"));
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith(AppHost.server().baseUrl()));
        assertEquals("用户协议", web.getStringExtra("title"));
    }

    /** the row of a menu group, as the user taps it */
    private static View row(MineActivity mine, int group, int index) {
        // Casts the group view to MineItemView and leaves finding the tappable row to
        // AppFlows.row.
        return AppFlows.row((MineItemView) mine.findViewById(group), index);
    }

    /** the count on the "messages" row (null: no count shown) and the dot of support replies */
    private static void assertBadge(MineActivity mine, String count, boolean dot) {
        MineItemView messages = mine.findViewById(R.id.msg_view);
        // A null count expects the count view hidden; otherwise it must be visible and show
        // exactly that text.
        assertEquals(count != null, messages.getMsgView(0).getVisibility() == View.VISIBLE);
        if (count != null) {
            assertEquals(count, messages.getMsgView(0).getText().toString());
        }
        // The dot of support replies is the feedback view of the messages row.
        assertEquals(dot, messages.getFeedBackView(0).getVisibility() == View.VISIBLE);
    }

    /** the backend's system messages to a member, unread */
    private static void addSystemMessages(long memberId, int count) {
        Store store = AppHost.server().store();
        synchronized (store) {
            // Each message gets its own id and a numbered title and content, all unread.
            for (int i = 0; i < count; i++) {
                Store.SysMsg msg = new Store.SysMsg();
                msg.id = String.valueOf(store.newId());
                msg.title = "通知" + i;
                msg.content = "内容" + i;
                msg.createAt = System.currentTimeMillis();
                store.sysMsgs(memberId).add(msg);
            }
        }
    }

    /** a reply of the support team to a member's feedback, unread */
    private static void addSupportReply(long memberId) {
        Store store = AppHost.server().store();
        synchronized (store) {
            Store.Feedback reply = new Store.Feedback();
            reply.id = String.valueOf(store.newId());
            reply.memberId = memberId;
            reply.content = "您好，已收到";
            // Not sent by the member and not read: the unread support reply the badge shows as a
            // dot.
            reply.sender = false;
            reply.read = false;
            reply.timeStamp = System.currentTimeMillis();
            store.feedback(memberId).add(reply);
        }
    }

    /**
     * Counts log lines that contain part, once per line.
     */
    private static int count(List<String> log, String part) {
        int n = 0;
        for (String line : log) {
            n += line.contains(part) ? 1 : 0;
        }
        return n;
    }
}
