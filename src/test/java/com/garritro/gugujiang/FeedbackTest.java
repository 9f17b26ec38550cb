/*
 * Drives the feedback chat through its real screens under Robolectric and checks both what the
 * chat shows and what the server behind AppHost stored. Each test logs in with its own phone
 * number, opens the message centre, taps its feedback entry and sends through the editor. The
 * helpers messageCentre, openChat, openEditor and send chain in that order, and each follows the
 * activity the previous tap started through tapTo. feedbackOf reads a member's records from the
 * server's store under the store's lock, and AppHost is reset after every test.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.garritro.babyhealth.biz.photo.model.PosPhotoBean;
import com.garritro.biz.feedback.FeedbackUtil;
import com.garritro.gugujiang.biz.feedback.FeedBackActivity;
import com.garritro.gugujiang.biz.feedback.FeedBackEditActivity;
import com.garritro.gugujiang.biz.message.MessageListActivity;
import com.garritro.host.AppHost;
import com.garritro.lib.db.table.FeedbackInfo;
import com.garritro.lib.util.BaseBroadcastUtil;
import com.garritro.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The feedback chat with support (G-21), reached from the message centre. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void sentFeedbackIsStoredAndAppendedToTheChat() {
        // A number no other test here uses, so feedbackOf finds only the records this test made.
        String phone = "13800041001";
        FeedBackActivity chat = openChat(messageCentre(phone).get());
        send(chat, "经期提醒没有响");
        List<String> texts = AppHost.show(chat, "feedback-sent");
        assertTrue(texts.toString(), texts.contains("经期提醒没有响"));
        List<Store.Feedback> stored = feedbackOf(phone);
        assertEquals(1, stored.size());
        assertEquals("经期提醒没有响", stored.get(0).content);
        // A text message is stored with type 0; the image test below expects 1 for a picture.
        assertEquals(0, stored.get(0).type);
    }

    @Test
    public void anUnreadSupportReplyDotsTheFeedbackEntryUntilTheChatIsSeen() {
        String phone = "13800041002";
        ActivityController<MessageListActivity> messages = messageCentre(phone);
        DeepLinkTest.supportReply(phone, "您好，提醒在经期设置里打开");
        // The reply was added on the server after the list first loaded, so the dot can only show
        // once the list goes through pause and resume and run(800) lets the app handle the
        // answers.
        messages.pause().resume();
        AppHost.run(800);
        View dot = messages.get().findViewById(R.id.message_feedback_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // Opening the chat shows the reply, so the second pause and resume below must find nothing
        // unread and hide the dot.
        FeedBackActivity chat = openChat(messages.get());
        assertTrue(AppHost.visibleTexts(chat.getWindow().getDecorView()).contains("您好，提醒在经期设置里打开"));
        messages.pause().resume();
        AppHost.run(800);
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void imageAndTextAreSentAsTwoMessagesImageFirst() throws IOException {
        String phone = "13800041003";
        FeedBackActivity chat = openChat(messageCentre(phone).get());
        FeedBackEditActivity editor = openEditor(chat);
        editor.findViewById(R.id.add_image).performClick();
        // The image button must start some picker; its intent is kept so that the result can be
        // delivered against it.
        Intent pick = AppHost.nextStartedActivity(3000);
        assertNotNull("the image button opened nothing", pick);
        ArrayList<PosPhotoBean> photos = new ArrayList<>();
        photos.add(new PosPhotoBean(photo().getPath()));
        // No real picker runs, so the editor is handed the result by hand: RESULT_OK with one
        // PosPhotoBean for the file photo() wrote, under the selected_photo extra.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_photo", photos));
        ((EditText) editor.findViewById(R.id.editor)).setText("截图在这里");
        editor.findViewById(R.id.send).performClick();
        AppHost.run(3000);
        // isFinishing being true means the editor closed itself after sending.
        assertTrue("the editor stays open", editor.isFinishing());

        List<Store.Feedback> stored = feedbackOf(phone);
        // One send makes two records: first the image, type 1, whose content is a URL under the
        // server's /files/ path, then the text.
        assertEquals(2, stored.size());
        assertEquals(1, stored.get(0).type);
        assertTrue(stored.get(0).content, stored.get(0).content.startsWith(AppHost.server().baseUrl() + "/files/"));
        assertEquals("截图在这里", stored.get(1).content);
        AppHost.show(chat, "feedback-image");
        // The chat's own list must hold the same two entries in the same order.
        assertEquals(2, chat.adapter.getCount());
        assertEquals(1, chat.feedbackList.get(0).getType());
        assertEquals("截图在这里", chat.feedbackList.get(1).getContent());
    }

    @Test
    public void aReloadMergesTheServerListWithoutDoublingWhatWasSentAndKeepsItLocally() {
        String phone = "13800041004";
        FeedBackActivity chat = openChat(messageCentre(phone).get());
        send(chat, "日历打不开");
        // The reply lands only on the server; the broadcast below is what makes the open chat load
        // the list again.
        DeepLinkTest.supportReply(phone, "已经修好了");
        // what a support-reply push makes the app do (PushUtil, type 4)
        BaseBroadcastUtil.sendBroadcastFeedbackNewMessage(RuntimeEnvironment.getApplication());
        AppHost.run(1500);

        List<String> texts = AppHost.show(chat, "feedback-merged");
        // The sent text is already in the chat and comes back in the server list, yet it must
        // appear exactly once, and before the reply.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "日历打不开"));
        assertTrue(texts.toString(), texts.indexOf("日历打不开") < texts.indexOf("已经修好了"));
        // The merged list is also written to the local table, which then holds the sent text and,
        // second, the reply.
        List<FeedbackInfo> local = FeedbackUtil.getFeedbackList(chat, 0, false);
        assertEquals(2, local.size());
        assertEquals("已经修好了", local.get(1).getContent());
    }

    // ---- steps

    /** logs in and opens the message centre from the personal centre, keeping its lifecycle at hand */
    private static ActivityController<MessageListActivity> messageCentre(String phone) {
        // The log-in, personal-centre and messages taps produce the intent. setup() takes the list
        // through create, start and resume, and the controller is returned so that a test can
        // pause and resume it.
        Intent intent = MessageTest.tapMessages(AppFlows.openMine(AppFlows.logIn(phone)));
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class, intent).setup();
        AppHost.run(800);
        return controller;
    }

    /** the feedback entry of the message centre opens the chat */
    private static FeedBackActivity openChat(MessageListActivity messages) {
        FeedBackActivity chat = tapTo(messages.findViewById(R.id.message_feedback), FeedBackActivity.class);
        AppHost.run(1000);
        return chat;
    }

    /** the input bar of the chat opens the editor */
    private static FeedBackEditActivity openEditor(FeedBackActivity chat) {
        return tapTo(chat.findViewById(R.id.bottom_comment_view), FeedBackEditActivity.class);
    }

    /** writes the text in the editor and sends it; the editor closes */
    private static void send(FeedBackActivity chat, String text) {
        FeedBackEditActivity editor = openEditor(chat);
        ((EditText) editor.findViewById(R.id.editor)).setText(text);
        AppHost.show(editor, "feedback-edit");
        editor.findViewById(R.id.send).performClick();
        AppHost.run(1500);
        assertTrue("the editor stays open", editor.isFinishing());
    }

    /** taps the view and follows the activity it starts, which must be of that class */
    private static <T extends Activity> T tapTo(View view, Class<T> expected) {
        // Fails at once when the tap started nothing or a page of another class, so a wrong page
        // shows up as a named failure.
        view.performClick();
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("the tap opened nothing", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppHost.follow(intent);
    }

    private static List<Store.Feedback> feedbackOf(String phone) {
        Store store = AppHost.server().store();
        // The store is read under its own lock and its list is copied, so the caller keeps a
        // snapshot that later changes to the store do not touch.
        synchronized (store) {
            return new ArrayList<>(store.feedback(store.memberByMobile(phone).id));
        }
    }

    /** a picture in the app's files, as the gallery would hand it over */
    private static File photo() throws IOException {
        // Written into the cache directory under one fixed name, so each call replaces the last
        // file: a 60 by 40 bitmap of one colour, compressed as PNG at quality 100.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(226, 78, 124));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
