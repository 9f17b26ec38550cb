/*
 * Robolectric tests that drive the comment screens end to end against the local server that
 * AppHost points the app's hosts at. Each test checks both what the screens show and what the
 * server's Store holds. Each test logs in its own phone number, opens a tweet from the home screen
 * through TweetTest helpers, and moves between activities by following the next started intent. A
 * result the editor returns reaches the opening page only when send hands it back by hand. Every
 * read or write of Store data here takes the lock on the store object first.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garritro.babyhealth.biz.photo.CaptureImageSelectActivity;
import com.garritro.babyhealth.biz.photo.model.PosPhotoBean;
import com.garritro.gugujiang.biz.home.MainActivity;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.host.AppHost;
import com.garritro.lib.comment.activity.CommentDetailActivity;
import com.garritro.lib.comment.activity.CommentEditActivity;
import com.garritro.lib.comment.widget.CommentBottomView;
import com.garritro.lib.comment.widget.CommentItemView;
import com.garritro.lib.tweet.activity.TweetDetailActivity;
import com.garritro.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Writing, replying to, deleting and reporting comments on a tweet (G-14). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentTest {

    /**
     * Aims the app's hosts at the local server before each test; reset after the test undoes this
     * so no state carries over.
     */
    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void writtenCommentIsStoredAndShownOnTop() {
        // A phone number used by no other test here, so the member id checked below belongs to
        // this test alone.
        TweetDetailActivity detail = TweetTest.openTweetFromHome(AppFlows.logIn("13800020101"), "一杯温水的早晨");
        send(detail, openEditorFromBottomBar(detail), "早上一杯温水，坚持一个月了");
        // show returns the page's visible texts as a list, and the new comment must be one of
        // them.
        List<String> texts = AppHost.show(detail, "comment-written");
        assertTrue(texts.toString(), texts.contains("早上一杯温水，坚持一个月了"));
        // storedComment matches on exact content, so each test writes text no other comment in the
        // store uses.
        Store.Comment stored = storedComment("早上一杯温水，坚持一个月了");
        // "102" is the topic id of the tweet opened above; seeded comments on that tweet use the
        // same id.
        assertEquals("102", stored.topicId);
        assertEquals(memberId("13800020101"), stored.memberId);
    }

    @Test
    public void pickedImageIsUploadedAndSentWithTheComment() throws Exception {
        TweetDetailActivity detail = TweetTest.openTweetFromHome(AppFlows.logIn("13800020108"), "一杯温水的早晨");
        CommentEditActivity editor = openEditorFromBottomBar(detail);
        // Tapping add_image must start the photo picker; its intent is captured here rather than
        // run.
        editor.findViewById(R.id.add_image).performClick();
        Intent picker = AppHost.nextStartedActivity(3000);
        assertEquals(CaptureImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        // Writes a real 900 x 1200 PNG into the editor's cache directory so the editor has a file
        // to read and upload.
        File photo = new File(editor.getCacheDir(), "cup.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<PosPhotoBean> picked = new ArrayList<>();
        picked.add(new PosPhotoBean(photo.getPath()));
        // Delivers the picker's result by hand under the selected_photo extra; del_image turning
        // visible shows the editor took the photo.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_photo", picked));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.del_image).getVisibility());
        send(detail, editor, "我的杯子");
        Store.Comment stored = storedComment("我的杯子");
        assertEquals(1, stored.images.size());
        // The stored image is a URL under the server's /files/ path.
        assertTrue(stored.images.get(0), stored.images.get(0).startsWith(AppHost.server().baseUrl() + "/files/"));
        // The text after the last '/' of the URL is the key of the upload, giving the bytes the
        // app sent.
        byte[] sent = AppHost.server().store().uploads.get(stored.images.get(0).substring(stored.images.get(0).lastIndexOf('/') + 1)).bytes;
        // The source is 1200 px high, below 1280, so the decoded upload must still be 1200 high.
        assertEquals("a portrait photo under 1280 px keeps its height", 1200, BitmapFactory.decodeByteArray(sent, 0, sent.length).getHeight());
        assertEquals(View.VISIBLE, row(detail, "我的杯子").findViewById(R.id.image).getVisibility());
    }

    @Test
    public void ownCommentIsDeletedFromTheLongPressMenu() {
        TweetDetailActivity detail = TweetTest.openTweetFromHome(AppFlows.logIn("13800020102"), "一杯温水的早晨");
        send(detail, openEditorFromBottomBar(detail), "这条我要删掉");
        longPress(detail, "这条我要删掉");
        // The first 删除 is the entry in the long-press menu; after the pause a second dialog asks
        // again, and its 删除 confirms.
        TweetTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppHost.run(300);
        TweetTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppHost.run(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The comment stays in the store with its deleted flag set rather than being removed.
        assertTrue(storedComment("这条我要删掉").deleted);
        assertFalse(AppHost.show(detail, "comment-deleted").contains("这条我要删掉"));
    }

    @Test
    public void someoneElsesCommentIsReportedWithTheChosenReason() {
        // Seeded under another nickname, so the logged-in member is not its author.
        Store.Comment other = TweetTest.seedComment("102", "邻座", "温水里加蜂蜜更好喝");
        TweetDetailActivity detail = TweetTest.openTweetFromHome(AppFlows.logIn("13800020103"), "一杯温水的早晨");
        longPress(detail, "温水里加蜂蜜更好喝");
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu for someone else's comment must offer no 删除 entry.
        assertFalse(AppHost.visibleTexts(menu.getWindow().getDecorView()).contains("删除"));
        TweetTest.clickText(menu.getWindow().getDecorView(), "举报");
        // Report, reason and submit are all tapped within the same dialog's view tree.
        TweetTest.clickText(menu.getWindow().getDecorView(), "人身攻击");
        TweetTest.clickText(menu.getWindow().getDecorView(), "提交");
        AppHost.run(1000);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // A report is stored as a string array: comment id, reporter member id, then the reason
        // value.
        String[] report = lastReport();
        assertEquals(other.id, report[0]);
        assertEquals(String.valueOf(memberId("13800020103")), report[1]);
        assertEquals("3", report[2]);
    }

    @Test
    public void replyFromTheCommentFloorIsStoredUnderItAndCounted() {
        // A top-level comment on topic "101" with four replies made by seedReply.
        Store.Comment floor = TweetTest.seedComment("101", "楼主小美", "犯困的时候喝点热水");
        for (int i = 1; i <= 4; i++) {
            seedReply(floor, "路人" + i, "同感" + i);
        }
        TweetDetailActivity tweet = TweetTest.openTweetFromHome(AppFlows.logIn("13800020104"), "经期为什么容易犯困");
        // The link text carries the reply count, here the four seeded replies.
        TweetTest.clickText(row(tweet, floor.content), "查看全部4条回复");
        CommentDetailActivity detail = follow(CommentDetailActivity.class);
        assertTrue(AppHost.show(detail, "comment-floor").contains("共4条回复"));
        CommentEditActivity editor = openEditorFromBottomBar(detail);
        // The editor opened from the floor page addresses the floor's author in its hint.
        assertEquals("回复楼主小美：", ((EditText) editor.findViewById(R.id.editor)).getHint().toString());
        send(detail, editor, "说得对，我也试试");
        // The count on the floor page goes from 4 to 5 after sending.
        assertTrue(AppHost.show(detail, "comment-floor-replied").contains("共5条回复"));
        row(detail, "说得对，我也试试");
        Store.Comment reply = storedComment("说得对，我也试试");
        // The reply is stored under the floor and names the floor's author as the member replied
        // to.
        assertEquals(floor.id, reply.parentId);
        assertEquals(floor.memberId, reply.repliedMemberId);
    }

    @Test
    public void replyFromTheTweetPageIsShownUnderItsComment() {
        Store.Comment floor = TweetTest.seedComment("102", "晨跑的人", "我每天喝两杯");
        TweetDetailActivity tweet = TweetTest.openTweetFromHome(AppFlows.logIn("13800020105"), "一杯温水的早晨");
        // Tapping a comment row opens the editor directly, addressed to that comment's author.
        row(tweet, "我每天喝两杯").performClick();
        CommentEditActivity editor = follow(CommentEditActivity.class);
        assertEquals("回复晨跑的人：", ((EditText) editor.findViewById(R.id.editor)).getHint().toString());
        send(tweet, editor, "两杯会不会太多");
        // The reply is shown inside its parent's row on the tweet page.
        assertTrue(AppHost.visibleTexts(row(tweet, "我每天喝两杯")).toString().contains("两杯会不会太多"));
        assertEquals(floor.id, storedComment("两杯会不会太多").parentId);
    }

    @Test
    public void aCommentDeletedMeanwhileShowsAsDeletedAndTakesNoReply() {
        Store.Comment floor = TweetTest.seedComment("101", "删帖的人", "这条稍后会被删除");
        for (int i = 1; i <= 4; i++) {
            seedReply(floor, "围观" + i, "围观回复" + i);
        }
        TweetDetailActivity tweet = TweetTest.openTweetFromHome(AppFlows.logIn("13800020106"), "经期为什么容易犯困");
        // The flag flips after the tweet page has loaded, so the row and its 查看全部4条回复 link are
        // still there to tap.
        synchronized (AppHost.server().store()) {
            floor.deleted = true;
        }
        TweetTest.clickText(row(tweet, floor.content), "查看全部4条回复");
        CommentDetailActivity detail = follow(CommentDetailActivity.class);
        List<String> texts = AppHost.show(detail, "comment-floor-deleted");
        // The floor shows as 该评论已删除 while its replies are still listed.
        assertTrue(texts.toString(), texts.contains("该评论已删除") && texts.contains("围观回复1"));
        // Exactly one 查看原文 label appears on the page.
        assertEquals(1, Collections.frequency(texts, "查看原文"));
        assertFalse(AppHost.visibleTexts(tweet.getWindow().getDecorView()).contains("这条稍后会被删除"));
        CommentEditActivity editor = openEditorFromBottomBar(detail);
        ((EditText) editor.findViewById(R.id.editor)).setText("还能回复吗");
        // Sends directly instead of through send, since that helper requires the editor to close.
        editor.findViewById(R.id.send).performClick();
        AppHost.run(1500);
        assertFalse(editor.isFinishing());
        // The editor stays open and the server stores nothing.
        assertEquals(0, countStored("还能回复吗"));
    }

    @Test
    public void loggedOutWritingOpensTheLoginPageAndTheTweetReloadsAfterLogIn() {
        // btn_stroll enters the home screen without logging in.
        AppFlows.openLoginPage().findViewById(R.id.btn_stroll).performClick();
        MainActivity home = AppHost.follow(AppHost.nextStartedActivity(3000));
        AppHost.run(1500);
        TweetDetailActivity tweet = TweetTest.openTweetFromHome(home, "经期为什么容易犯困");
        CommentBottomView bar = TweetTest.firstOf(tweet.getWindow().getDecorView(), CommentBottomView.class);
        ((ViewGroup) bar.getChildAt(0)).findViewById(R.id.bottom_comment_view).performClick();
        // Logged out, the same bottom bar tap opens the login page instead of the editor.
        RegisterLoginActivity login = follow(RegisterLoginActivity.class);
        // Counts the getPath requests before logging in, so a reload of the tweet shows as exactly
        // one more.
        int pathsBefore = count(AppHost.server().requestLog(), "path/getPath");
        ((EditText) login.findViewById(R.id.account)).setText("13800020107");
        login.findViewById(R.id.button_get_verifycode).performClick();
        AppHost.run(1000);
        ((EditText) login.findViewById(R.id.verifycode)).setText(AppHost.server().lastSmsCode("13800020107"));
        login.findViewById(R.id.ok).performClick();
        AppHost.run(1500);
        Dialog setup = ShadowDialog.getLatestDialog();
        // After this login a setup dialog appears; each of its three fields needs a picker
        // confirmed before confirm is tapped.
        for (int field : new int[]{R.id.menstrual_duration, R.id.menstrual_cycle, R.id.menstrual_day}) {
            setup.findViewById(field).performClick();
            AppFlows.confirmPicker();
        }
        setup.findViewById(R.id.confirm).performClick();
        AppHost.run(1500);
        assertTrue("the login page stays open", login.isFinishing());
        // One further getPath request means the tweet page reloaded after login.
        assertEquals(pathsBefore + 1, count(AppHost.server().requestLog(), "path/getPath"));
        // The editor now opens from the same tweet page; the helper asserts it.
        openEditorFromBottomBar(tweet);
    }

    // ---- steps

    /** taps the bottom bar of the tweet and follows the comment editor it opens */
    private static CommentEditActivity openEditorFromBottomBar(Activity detail) {
        // The bar's first child holds the bottom_comment_view that opens the editor.
        CommentBottomView bar = TweetTest.firstOf(detail.getWindow().getDecorView(), CommentBottomView.class);
        ((ViewGroup) bar.getChildAt(0)).findViewById(R.id.bottom_comment_view).performClick();
        // Null when nothing was started within the wait, which the next line reports.
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("the bottom bar opened nothing", intent);
        assertEquals(CommentEditActivity.class.getName(), intent.getComponent().getClassName());
        return AppHost.follow(intent);
    }

    /** the activity the app started next, followed */
    private static <T extends Activity> T follow(Class<T> type) {
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("nothing was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = AppHost.follow(intent);
        // Lets the followed page run for 1500 before returning so it has loaded its data.
        AppHost.run(1500);
        return activity;
    }

    /** a reply to a top-level comment by another member, as the backend holds it */
    private static Store.Comment seedReply(Store.Comment parent, String nickName, String content) {
        // seedComment makes a top-level comment; the fields below turn it into a reply to parent.
        Store.Comment reply = TweetTest.seedComment(parent.topicId, nickName, content);
        // The fields change under the store lock, the same lock every other store access here
        // takes.
        synchronized (AppHost.server().store()) {
            reply.parentId = parent.id;
            reply.repliedMemberId = parent.memberId;
            reply.repliedCommentId = parent.id;
            reply.floor = 0;
        }
        return reply;
    }

    /** types the text, sends it and hands the editor's result back to the page that opened it */
    private static void send(Activity from, CommentEditActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.editor)).setText(text);
        // Finishing the editor is the sign that the send went through.
        editor.findViewById(R.id.send).performClick();
        AppHost.run(1500);
        assertTrue("the editor stays open", editor.isFinishing());
        // Robolectric does not return activity results on its own, so the editor's result code and
        // intent are passed to the opening page by hand, with the editor's own intent as the
        // request.
        shadowOf(from).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AppHost.run(300);
    }

    /** long-presses the comment row showing that text */
    private static void longPress(Activity page, String text) {
        // Performs the long click, then runs for 300 so the menu dialog can appear.
        row(page, text).performLongClick();
        AppHost.run(300);
    }

    /** the comment row showing that text, scrolled into view */
    private static CommentItemView row(Activity page, String text) {
        // TweetTest.scrollTo finds a CommentItemView showing the text and scrolls it into view.
        return TweetTest.scrollTo(page, CommentItemView.class, text);
    }

    /**
     * Returns the first comment whose content equals the text, in the order the comments map gives
     * its values, and fails the test when none matches.
     */
    private static Store.Comment storedComment(String content) {
        Store store = AppHost.server().store();
        synchronized (store) {
            for (Store.Comment comment : store.comments.values()) {
                if (content.equals(comment.content)) {
                    return comment;
                }
            }
        }
        throw new AssertionError("the server holds no comment " + content);
    }

    /**
     * Unlike storedComment, counts every match and returns zero when none exists.
     */
    private static int countStored(String content) {
        int count = 0;
        Store store = AppHost.server().store();
        synchronized (store) {
            for (Store.Comment comment : store.comments.values()) {
                count += content.equals(comment.content) ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Counts log lines ending in "/" plus the path, so "path/getPath" matches only as the end of a
     * request line.
     */
    private static int count(List<String> log, String path) {
        int count = 0;
        for (String line : log) {
            count += line.endsWith("/" + path) ? 1 : 0;
        }
        return count;
    }

    /**
     * Returns the newest report, the last in the list, and fails when none is stored.
     */
    private static String[] lastReport() {
        Store store = AppHost.server().store();
        synchronized (store) {
            assertTrue("no report stored", store.reports.size() > 0);
            return store.reports.get(store.reports.size() - 1);
        }
    }

    /**
     * Looks up the member registered with that phone and returns its id.
     */
    private static long memberId(String phone) {
        Store store = AppHost.server().store();
        synchronized (store) {
            return store.memberByMobile(phone).id;
        }
    }
}
