/*
 * Opens tweet pages through the router. Each method builds a postcard for a path, attaches any
 * extras and navigates at once.
 */
package com.garritro.lib.tweet.route;

import com.garritro.lib.router.RouterUtil;

public class TweetRouteUtil {

    public static void openPassedPage() {
        RouterUtil.buildPostcard("/tweet/passed").navigation();
    }

    /**
     * The object goes under the key "content", and the detail page reads the tweet from that key.
     */
    public static <T> void openDetailByContent(T content) {
        RouterUtil.buildPostcard("/tweet/detail").withObject("content", content).navigation();
    }

    /**
     * The id and model code go under the keys "id" and "modelcode".
     */
    public static <T> void openDetailById(String tweetId, String modelCode) {
        RouterUtil.buildPostcard("/tweet/detail").withString("id", tweetId).withString("modelcode", modelCode).navigation();
    }
}
