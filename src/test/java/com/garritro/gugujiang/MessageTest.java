/*
 * Drives the message centre through the real screens against the in-process test server. Helpers
 * write comment replies and system messages straight into the server's Store, then the tests open
 * MessageListActivity from the personal centre or from a type 5 push. They check the rendered
 * texts, the unread counts on both tabs and on the personal centre, where a tapped row leads, and
 * the paging of system messages. Each test logs in with its own phone number, so its store entries
 * belong to that member only; hosts are pointed at the server before each test and reset after.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.gugujiang.api.message.GetMemberMsg;
import com.garritro.gugujiang.biz.home.MainActivity;
import com.garritro.gugujiang.biz.message.MessageListActivity;
import com.garritro.gugujiang.biz.mine.MineActivity;
import com.garritro.gugujiang.biz.mine.widget.MineItemView;
import com.garritro.host.AppHost;
import com.garritro.lib.comment.activity.CommentDetailActivity;
import com.garritro.lib.ui.activity.SchemeFilterActivity;
import com.garritro.lib.ui.activity.WebviewActivity;
import com.garritro.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** The message centre: replies to my comments and system messages, with badges of what is unread. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    /** another member answers a comment of the member with this phone (as another user would on the server) */
    private static void replyToCommentOf(String phone, String myText, String replyText) {
        Store store = AppHost.server().store();
        // All writes happen under the store's own monitor, so any code that locks the same object
        // sees the new member and both comments together or not at all.
        synchronized (store) {
            // The phone must already belong to a member in the store; each test calls this after
            // AppFlows.logIn with the same phone.
            long me = store.memberByMobile(phone).id;
            Store.Member other = new Store.Member();
            other.id = store.newId();
            other.nickName = "小雨";
            store.members.put(other.id, other);
            Store.Comment mine = new Store.Comment();
            mine.id = String.valueOf(store.newId());
            mine.modelCode = "tweetDetail";
            mine.topicId = "1";
            mine.memberId = me;
            mine.content = myText;
            // My comment is dated 60000 ms earlier, so it comes before the reply in time.
            mine.createAt = System.currentTimeMillis() - 60000;
            store.comments.put(mine.id, mine);
            Store.Comment reply = new Store.Comment();
            reply.id = String.valueOf(store.newId());
            reply.modelCode = mine.modelCode;
            reply.topicId = mine.topicId;
            reply.memberId = other.id;
            // These three links tie the reply to my comment and to me; they are what the first
            // test expects to see as "小雨 回复了我" above "我的评论：…".
            reply.parentId = mine.id;
            reply.repliedMemberId = me;
            reply.repliedCommentId = mine.id;
            reply.content = replyText;
            reply.createAt = System.currentTimeMillis();
            reply.floor = 1;
            store.comments.put(reply.id, reply);
        }
    }

    /**
     * Appends one unread system message to the member's list; link may be null, and the type 5
     * test gives a page address so that tapping the row opens it.
     */
    static void systemMessage(String phone, String title, String content, String link) {
        Store store = AppHost.server().store();
        synchronized (store) {
            Store.SysMsg msg = new Store.SysMsg();
            msg.id = String.valueOf(store.newId());
            msg.title = title;
            msg.content = content;
            msg.link = link;
            msg.createAt = System.currentTimeMillis();
            store.sysMsgs(store.memberByMobile(phone).id).add(msg);
        }
    }

    /** the personal centre's "我的消息" item opens the message centre */
    static MessageListActivity openMessages(MineActivity mine) {
        MessageListActivity list = AppHost.follow(tapMessages(mine));
        // Lets 800 ms pass so the list can load its first page before callers read it.
        AppHost.run(800);
        return list;
    }

    /** taps "我的消息" and returns the intent it starts */
    static Intent tapMessages(MineActivity mine) {
        // Finds the first item of the messages group by the tag the code builds from the item
        // array's resource id, the file separator and the index 0.
        mine.findViewById(R.id.msg_view).findViewWithTag(R.array.mine_item_msg_infor + File.separator + 0).performClick();
        Intent messages = AppHost.nextStartedActivity(3000);
        assertNotNull("the messages item opened nothing", messages);
        assertEquals(MessageListActivity.class.getName(), messages.getComponent().getClassName());
        return messages;
    }

    private static void openFirstRow(MessageListActivity messages) {
        ListView list = messages.findViewById(R.id.message_list);
        // Clicks position 0 through the list's own item click path, as a tap on the first visible
        // row would.
        list.performItemClick(list.getChildAt(0), 0, 0);
    }

    @Test
    public void messageCentreShowsRepliesToMeAndSystemMessages() {
        String phone = "13800042001";
        // One reply and one system message are stored before the personal centre opens, so both
        // start unread.
        MainActivity home = AppFlows.logIn(phone);
        replyToCommentOf(phone, "这个方法有用吗", "我试过，挺有用的");
        systemMessage(phone, "经期提醒上线", "可以在经期设置里打开提醒", null);

        MineActivity mine = AppFlows.openMine(home);
        MessageListActivity messages = openMessages(mine);
        List<String> texts = AppHost.show(messages, "messages-replies");
        assertTrue(texts.toString(), texts.contains("小雨 回复了我"));
        assertTrue(texts.toString(), texts.contains("我试过，挺有用的"));
        assertTrue(texts.toString(), texts.contains("我的评论：这个方法有用吗"));
        // the replies are read now, the system message is not: so say the tabs and the personal centre
        assertEquals(View.GONE, messages.findViewById(R.id.message_reply_count).getVisibility());
        assertEquals("1", ((TextView) messages.findViewById(R.id.message_system_count)).getText().toString());
        TextView mineBadge = ((MineItemView) mine.findViewById(R.id.msg_view)).getMsgView(0);
        assertEquals(View.VISIBLE, mineBadge.getVisibility());
        assertEquals("1", mineBadge.getText().toString());

        // Switching to the system tab reads the system message: its tab count hides, and so does
        // the badge on the personal centre that is still open behind the list.
        messages.findViewById(R.id.message_tab_system).performClick();
        AppHost.run(800);
        texts = AppHost.show(messages, "messages-system");
        assertTrue(texts.toString(), texts.contains("经期提醒上线"));
        assertTrue(texts.toString(), texts.contains("可以在经期设置里打开提醒"));
        assertFalse(texts.toString(), texts.contains("小雨 回复了我"));
        assertEquals(View.GONE, messages.findViewById(R.id.message_system_count).getVisibility());
        assertEquals(View.GONE, mineBadge.getVisibility());

        messages.findViewById(R.id.message_tab_reply).performClick();
        AppHost.run(800);
        // A reply row starts SchemeFilterActivity first, which then starts the comment detail
        // page.
        openFirstRow(messages);
        Intent skip = AppHost.nextStartedActivity(3000);
        assertEquals(SchemeFilterActivity.class.getName(), skip.getComponent().getClassName());
        AppHost.follow(skip);
        Intent detail = AppHost.nextStartedActivity(3000);
        assertNotNull("the reply opened nothing", detail);
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void messageOfTypeFiveOpensTheSystemMessagesWhoseLinkOpensItsPage() {
        String phone = "13800042002";
        AppFlows.logIn(phone);
        String link = AppHost.server().baseUrl() + "/page/diary";
        systemMessage(phone, "新功能", "记录页可以写日记了", link);
        // A push of type 5 with only a title set, routed through SchemeFilterActivity to the
        // message list.
        ComponentModelUtil.notifyPush(RuntimeEnvironment.getApplication(), 5, null, "新功能", null, 0, null, false, "test");
        Intent skip = AppHost.nextStartedActivity(3000);
        assertEquals(SchemeFilterActivity.class.getName(), skip.getComponent().getClassName());
        AppHost.follow(skip);
        Intent list = AppHost.nextStartedActivity(3000);
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        MessageListActivity messages = AppHost.follow(list);
        AppHost.run(800);
        List<String> texts = AppHost.show(messages, "messages-from-push");
        assertTrue(texts.toString(), texts.contains("记录页可以写日记了"));

        // The only row is the system message with a link, which opens WebviewActivity with that
        // link as url and the message title as title.
        openFirstRow(messages);
        Intent web = AppHost.nextStartedActivity(3000);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));
        assertEquals("新功能", web.getStringExtra("title"));
    }

    @Test
    public void systemMessagesComeAPageAtATimeAsTheListReachesItsEnd() {
        String phone = "13800042003";
        MainActivity home = AppFlows.logIn(phone);
        // 25 messages are more than the first page of 20 holds, leaving a second page of 5.
        for (int i = 0; i < 25; i++) {
            systemMessage(phone, "通知" + i, "内容" + i, null);
        }
        MessageListActivity messages = openMessages(AppFlows.openMine(home));
        messages.findViewById(R.id.message_tab_system).performClick();
        AppHost.run(800);
        ListView list = messages.findViewById(R.id.message_list);
        assertEquals(20, list.getAdapter().getCount());
        // Counts the system message requests made so far, so the check below can tell how many
        // more followed.
        int asked = count(AppHost.server().requestLog(), "sysMsg/getMemberMsg");

        // Selecting row 19, the last of the first page, loads the next page.
        list.setSelection(19);
        AppHost.run(1000);
        assertEquals(25, list.getAdapter().getCount());
        // Rows come newest-first: row k shows 通知(24 − k), so row 19 is 通知5 and the last row, 24,
        // is 通知0.
        assertEquals("通知5", title(list, 19));
        assertEquals("通知0", title(list, 24));
        // Reaching the end of the short last page (5 rows, fewer than 20) must not ask again:
        // exactly one request, the second page, follows the count taken above.
        list.setSelection(24);
        AppHost.run(500);
        assertEquals("the last page was asked again", asked + 1, count(AppHost.server().requestLog(), "sysMsg/getMemberMsg"));
    }

    /**
     * Valid only while the system tab is shown, since the cast expects system message items.
     */
    private static String title(ListView list, int position) {
        Object message = list.getAdapter().getItem(position);
        return ((GetMemberMsg.SysMsgListData) message).getTitle();
    }

    /**
     * Counts log lines that contain part, once per line however often it appears in it.
     */
    private static int count(List<String> log, String part) {
        int n = 0;
        for (String line : log) {
            n += line.contains(part) ? 1 : 0;
        }
        return n;
    }
}
