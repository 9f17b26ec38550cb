/*
 * Covers reading daily tweets: a tweet opens from a home card or from the past-tweets page, its
 * article loads in a WebView, and its comments load into a list that pages on pull-up; the
 * past-tweets page pages back through days. Tests add comments straight into the server's Store,
 * log in, walk the screens with the helpers below and assert on adapters, title colours and the
 * URL the WebView loaded. The helpers are not private; ShareTest calls viewsOf, and scrollTo,
 * firstOf and viewsOf all rest on the depth-first walk in collect.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garritro.gugujiang.biz.home.MainActivity;
import com.garritro.host.AppHost;
import com.garritro.lib.comment.widget.CommentAdapter;
import com.garritro.lib.tweet.activity.PastTweetActivity;
import com.garritro.lib.tweet.activity.TweetDetailActivity;
import com.garritro.lib.tweet.widget.TweetDayAdapter;
import com.garritro.lib.tweet.widget.TweetFooterView;
import com.garritro.lib.tweet.widget.TweetItemView;
import com.garritro.lib.tweet.widget.TweetPastDayItemView;
import com.garritro.lib.ui.view.BaseRefreshListView;
import com.garritro.lib.ui.view.LoadMoreLayout;
import com.garritro.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Daily tweets: reading one with its comments (G-13) and browsing past days (G-15). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TweetTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void homeTweetCardOpensTheArticleWithItsComments() {
        // The comment is added before logging in so it is already in the store when the detail
        // page asks for comments.
        seedComment("101", "另一位", "午睡真的有用");
        TweetDetailActivity detail = openTweetFromHome(AppFlows.logIn("13800020001"), "经期为什么容易犯困");
        List<String> texts = AppHost.show(detail, "tweet-detail");
        WebView web = firstOf(detail.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        // startsWith allows the URL to go on after the tweet id with further path or query.
        assertTrue(url, url.startsWith(AppHost.server().baseUrl() + "/page/tweet/101"));
        assertTrue(texts.toString(), texts.contains("午睡真的有用"));
    }

    @Test
    public void commentsComeTwentyAPageAndPullingUpAppendsTheRestUntilTheEnd() {
        // 21 comments are one more than a page of 20, so exactly one comes on the second page.
        for (int i = 1; i <= 21; i++) {
            seedComment("105", "读者" + i, "运动心得" + i);
        }
        TweetDetailActivity detail = openPastTweet(openPastTweets(AppFlows.logIn("13800020002")), "经期可以运动吗");
        BaseRefreshListView list = firstOf(detail.getWindow().getDecorView(), BaseRefreshListView.class);
        assertEquals(20, comments(list).getCommentCount());
        // Newest first: item 0 is the 21st comment added, and after the second page item 20 is the
        // first one added.
        assertEquals("运动心得21", comments(list).getItem(0).getContent());
        list.getLoadMoreLayout().performClick();
        AppHost.run(1500);
        assertEquals(21, comments(list).getCommentCount());
        assertEquals("运动心得1", comments(list).getItem(20).getContent());
        // A second page that is not full switches the footer to STATE_NO_DATA.
        assertEquals(LoadMoreLayout.State.STATE_NO_DATA, list.getLoadMoreLayout().getState());
        // Tapping the footer again in STATE_NO_DATA must not add comments or repeat any.
        list.getLoadMoreLayout().performClick();
        AppHost.run(1000);
        assertEquals(21, comments(list).getCommentCount());
    }

    @Test
    public void tweetWithoutCommentsShowsTheEmptyPlaceholder() {
        // Nothing is seeded for this tweet, so its list is empty and the placeholder shows.
        TweetDetailActivity detail = openPastTweet(openPastTweets(AppFlows.logIn("13800020003")), "睡个好觉的小习惯");
        List<String> texts = AppHost.show(detail, "tweet-no-comments");
        assertTrue(texts.toString(), texts.contains("还没有评论，快来抢沙发吧"));
    }

    @Test
    public void pastTweetTappedIsMarkedReadAndOpensItsArticle() {
        MainActivity main = AppFlows.logIn("13800020004");
        PastTweetActivity past = openPastTweets(main);
        List<String> texts = AppHost.show(past, "past-tweets");
        assertTrue(texts.toString(), texts.contains("往期推荐") && texts.contains("经期吃什么更舒服"));
        // An unread past tweet's title uses tweet_passed_title.
        assertEquals(R.color.tweet_passed_title, titleColourOf(past, "经期吃什么更舒服"));
        TweetDetailActivity detail = openPastTweet(past, "经期吃什么更舒服");
        assertTrue(shadowOf(firstOf(detail.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl().contains("/page/tweet/103"));
        // The page is closed and opened again so its rows are built afresh; the tapped tweet now
        // shows tweet_viewed while an untouched one keeps tweet_passed_title.
        past.finish();
        PastTweetActivity again = openPastTweets(main);
        assertEquals(R.color.tweet_viewed, titleColourOf(again, "经期吃什么更舒服"));
        assertEquals(R.color.tweet_passed_title, titleColourOf(again, "经期可以运动吗"));
    }

    @Test
    public void pastTweetsPageBackFiveDaysAtATimeUntilAnEmptyPage() {
        PastTweetActivity past = openPastTweets(AppFlows.logIn("13800020005"));
        BaseRefreshListView list = firstOf(past.getWindow().getDecorView(), BaseRefreshListView.class);
        TweetDayAdapter days = (TweetDayAdapter) ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        // The first page holds 5 days; one load-more adds 4 more for 9, the last of which is 10
        // days before today's local midnight.
        assertEquals(5, days.getCount());
        list.getLoadMoreLayout().performClick();
        AppHost.run(1500);
        assertEquals(9, days.getCount());
        assertEquals(daysAgo(10), days.getItem(8).getDateTime());
        list.getLoadMoreLayout().performClick();
        AppHost.run(1500);
        // The next load adds no day and sets STATE_NO_DATA, so the count stays 9.
        assertEquals(9, days.getCount());
        assertEquals(LoadMoreLayout.State.STATE_NO_DATA, list.getLoadMoreLayout().getState());
        // Selecting a position past the last day row brings the list's end into view, where the
        // no-more text shows.
        list.getRefreshableView().setSelection(days.getCount() + 1);
        AppHost.run(100);
        assertTrue(AppHost.show(past, "past-tweets-end").contains("没有更多往期内容了"));
    }

    // ---- steps

    /** taps "look back" in the home footer and follows the past tweets page */
    static PastTweetActivity openPastTweets(MainActivity main) {
        // The footer with the look-back text may lie below the visible rows, so scrollTo brings it
        // into the list before its passed_tweet view is clicked.
        scrollTo(main, TweetFooterView.class, "回顾往日推送").findViewById(R.id.passed_tweet).performClick();
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("the footer opened nothing", intent);
        assertEquals(PastTweetActivity.class.getName(), intent.getComponent().getClassName());
        PastTweetActivity past = AppHost.follow(intent);
        // The 1500 lets the first page of days load before callers read the adapter.
        AppHost.run(1500);
        return past;
    }

    /** taps the past tweet with that title and follows the tweet detail it opens */
    static TweetDetailActivity openPastTweet(PastTweetActivity past, String title) {
        // Same pattern as openPastTweets: scroll to the row, click, check the target, follow and
        // give the page 1500 to load.
        scrollTo(past, TweetPastDayItemView.class, title).performClick();
        Intent intent = AppHost.nextStartedActivity(5000);
        assertNotNull("the past tweet opened nothing", intent);
        assertEquals(TweetDetailActivity.class.getName(), intent.getComponent().getClassName());
        TweetDetailActivity detail = AppHost.follow(intent);
        AppHost.run(1500);
        return detail;
    }

    /** the colour resource the title of that past tweet is drawn in (viewed or not) */
    private static int titleColourOf(PastTweetActivity past, String title) {
        // Compares the drawn colour with the two colours resolved from resources and maps a match
        // back to its resource id; any other colour is returned raw, so assertEquals against an id
        // fails and prints the raw value.
        TextView view = scrollTo(past, TweetPastDayItemView.class, title).findViewById(R.id.title);
        int colour = view.getCurrentTextColor();
        return colour == past.getResources().getColor(R.color.tweet_viewed) ? R.color.tweet_viewed
                : colour == past.getResources().getColor(R.color.tweet_passed_title) ? R.color.tweet_passed_title : colour;
    }

    /** local midnight so many days before today */
    private static long daysAgo(int days) {
        // Clears the time fields first and then steps back whole days, so with days = 10 the
        // result is today's local midnight minus 10 days; add moves across month and year ends.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTimeInMillis();
    }

    /**
     * The list wraps its adapter in a HeaderViewListAdapter because of its header and footer
     * views, so the comment adapter is taken from inside it.
     */
    static CommentAdapter comments(BaseRefreshListView list) {
        return (CommentAdapter) ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** taps the home card with that title and follows the tweet detail it opens */
    static TweetDetailActivity openTweetFromHome(MainActivity main, String title) {
        TweetItemView card = scrollTo(main, TweetItemView.class, title);
        card.performClick();
        Intent intent = AppHost.nextStartedActivity(5000);
        assertNotNull("the card opened nothing", intent);
        assertEquals(TweetDetailActivity.class.getName(), intent.getComponent().getClassName());
        TweetDetailActivity detail = AppHost.follow(intent);
        AppHost.run(1500);
        return detail;
    }

    /** scrolls the page's list until a row of that type holding that text (shown or not) is laid out */
    static <T extends View> T scrollTo(Activity page, Class<T> type, String text) {
        // Uses the first ListView under the window, in depth-first order.
        ListView list = firstOf(page.getWindow().getDecorView(), ListView.class);
        // Before each scroll step every laid-out row of the type is searched, so a match already
        // on screen is found without scrolling; at most getCount steps are taken before giving up.
        for (int position = 0; position < list.getCount(); position++) {
            for (T row : viewsOf(list, type)) {
                // Any text view inside the row counts, visible or not, as long as its whole text
                // equals the given text.
                for (TextView view : viewsOf(row, TextView.class)) {
                    if (text.equals(view.getText().toString())) {
                        return row;
                    }
                }
            }
            list.setSelection(position);
            AppHost.run(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing " + text);
    }

    /** a top-level comment on a tweet by another member, as the backend holds it */
    static Store.Comment seedComment(String tweetId, String nickName, String content) {
        // Holding the store's lock keeps the new member, the floor scan and the new comment
        // together for any other code that also locks the store.
        Store store = AppHost.server().store();
        synchronized (store) {
            Store.Member other = new Store.Member();
            other.id = store.newId();
            other.nickName = nickName;
            store.members.put(other.id, other);
            Store.Comment comment = new Store.Comment();
            // Ids come from the same newId counter as members.
            comment.id = String.valueOf(store.newId());
            comment.modelCode = "tweetDetail";
            comment.topicId = tweetId;
            comment.memberId = other.id;
            comment.content = content;
            comment.createAt = System.currentTimeMillis();
            // The floor is one past the highest floor among top-level comments on this tweet: with
            // none yet it is 1, and after 20 seeded on tweet 105 the next gets 21; replies, which
            // have a parentId, are not counted.
            int floor = 0;
            for (Store.Comment c : store.comments.values()) {
                if (c.parentId == null && tweetId.equals(c.topicId)) {
                    floor = Math.max(floor, c.floor);
                }
            }
            comment.floor = floor + 1;
            store.comments.put(comment.id, comment);
            return comment;
        }
    }

    /** clicks the visible text view showing exactly that text */
    static void clickText(View root, String text) {
        for (TextView view : viewsOf(root, TextView.class)) {
            // Unlike scrollTo, only views that are shown count, and the failure message lists the
            // texts that were visible.
            if (view.isShown() && text.equals(view.getText().toString())) {
                view.performClick();
                AppHost.run(100);
                return;
            }
        }
        throw new AssertionError("no text " + text + " in " + AppHost.visibleTexts(root));
    }

    /**
     * Returns the first match in depth-first order, the root itself first, and fails when there is
     * none.
     */
    static <T extends View> T firstOf(View root, Class<T> type) {
        List<T> views = viewsOf(root, type);
        assertTrue("no " + type.getSimpleName(), views.size() > 0);
        return views.get(0);
    }

    static <T extends View> List<T> viewsOf(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    /**
     * Pre-order walk: a matching parent goes into the list before any of its children, and views
     * nested in a match are still searched.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
