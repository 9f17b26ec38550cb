/*
 * Drives sharing end to end: a logged-in user opens the personal centre, taps the recommend row,
 * follows the image preview, the scheme filter page and the share panel, then taps platforms and
 * checks the toasts and that cancelling closes the panel. A second test builds the intent the
 * WeChat SDK delivers to WXEntryActivity and checks that the callback page finishes whether or not
 * that intent carries a response. Every test runs between AppHost.pointHostsAtServer and
 * AppHost.reset. The helpers weChatCallback and clickRow are not private, so other tests in the
 * package can call them.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garritro.babyhealth.biz.photo.ImagePreviewActivity;
import com.garritro.babyhealth.biz.share.ShareActivity;
import com.garritro.gugujiang.biz.mine.MineActivity;
import com.garritro.gugujiang.wxapi.WXEntryActivity;
import com.garritro.host.AppHost;
import com.garritro.lib.ui.activity.SchemeFilterActivity;
import com.garritro.lib.util.ShareUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Sharing (L-07): the share panel with the share SDK stand-in, and the WeChat callback pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    /**
     * JUnit runs this even when the test fails, so whatever AppHost set up for one test does not
     * carry into the next.
     */
    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void sharingTheRecommendPictureAnswersThatNoAppCanTakeIt() {
        // AppFlows.logIn returns the home page, which AppFlows.openMine uses to reach the personal
        // centre.
        MineActivity mine = AppFlows.openMine(AppFlows.logIn("13800053001"));
        // the user allows storage, which the share panel asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // clickRow matches the row by its exact text and clicks the nearest clickable view around
        // it.
        clickRow(mine.findViewById(R.id.recommend_view), "推荐给好友");
        // next() checks that the started intent targets the preview page before following it, so a
        // wrong screen fails here instead of at a later findViewById.
        Activity preview = AppHost.follow(next(ImagePreviewActivity.class));
        AppHost.run(1500);
        View shareButton = preview.findViewById(R.id.share_image_view);
        assertTrue(shareButton.isShown());
        shareButton.performClick();
        // The share button first starts SchemeFilterActivity, which then starts ShareActivity; the
        // two next() calls must come in this order because each takes the next started intent.
        AppHost.follow(next(SchemeFilterActivity.class));
        Activity share = AppHost.follow(next(ShareActivity.class));
        AppHost.run(500);
        // show returns the panel's visible texts; the list is printed in the failure message.
        List<String> texts = AppHost.show(share, "share-panel");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("微信好友", "朋友圈", "新浪微博", "QQ", "QQ空间")));

        // No WeChat client is installed here, so the panel only toasts that WeChat is missing.
        tapPlatform(share, "微信好友");
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        tapPlatform(share, "新浪微博");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // A failed share leaves the panel open; only the cancel row finishes it.
        assertFalse(share.isFinishing());
        clickRow(share.getWindow().getDecorView(), "取消");
        assertTrue(share.isFinishing());
    }

    @Test
    public void weChatShareCallbackPageClosesWithOrWithoutAnAnswer() {
        // A response as if the user cancelled the share inside WeChat.
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity entry = AppHost.follow(weChatCallback(WXEntryActivity.class, cancelled));
        assertTrue(entry.isFinishing());
        // A bare intent with no SDK extras must also finish the page rather than leave it open.
        Activity other = AppHost.follow(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        assertTrue(other.isFinishing());
    }

    // ---- steps

    /** the intent with which WeChat hands an answer back to the app's callback page */
    static Intent weChatCallback(Class<? extends Activity> page, BaseResp resp) {
        // Rather than assembling the extras by hand, the response goes through the SDK's own
        // MMessageActV2.send, and the activity start it makes is captured, so the intent carries
        // exactly what the SDK writes.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = page.getName();
        args.token = "com.tencent.mm.openapi.token";
        // The content names this app's WeChat app id, which the callback page receives with the
        // response.
        args.content = "weixin://sendresp?appid=" + ShareUtil.WEIXIN_APPID;
        args.bundle = bundle;
        // send must report success, otherwise no intent was started and the capture below would
        // find nothing.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = AppHost.nextStartedActivity(1000);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // WeChat marks its answers with its token
        return intent.putExtra("wx_token_key", args.token);
    }

    /**
     * Waits up to 5000 for the next started intent and fails with "nothing was opened" if none
     * comes or if it targets another class.
     */
    private static Intent next(Class<? extends Activity> expected) {
        Intent next = AppHost.nextStartedActivity(5000);
        assertNotNull("nothing was opened", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** taps the platform of that name in the share panel's grid */
    private static void tapPlatform(Activity share, String name) {
        // Only grid children that are laid out are searched, so the platform must be on screen.
        GridView grid = share.findViewById(R.id.share_grid_items);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppHost.visibleTexts(grid.getChildAt(i)).contains(name)) {
                // The page gets 600 to settle before the click and another 600 afterwards, so the
                // toast the click raises exists when the caller reads it.
                AppHost.run(600);
                // The row index is passed as both position and id.
                grid.performItemClick(grid.getChildAt(i), i, i);
                AppHost.run(600);
                return;
            }
        }
        throw new AssertionError("no platform " + name);
    }

    /** taps the row (the clickable view) that shows the text */
    static void clickRow(View root, String text) {
        // contentEquals compares the text exactly, so "取消" does not match a longer text that
        // contains it.
        for (TextView view : TweetTest.viewsOf(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                View row = view;
                // Climbs from the text view through its parents until one is clickable; a text
                // view that is itself clickable is clicked directly.
                while (!row.isClickable()) {
                    row = (View) row.getParent();
                }
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
