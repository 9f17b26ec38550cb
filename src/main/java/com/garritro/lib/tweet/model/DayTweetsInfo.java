package com.garritro.lib.tweet.model;

import java.util.List;

/**
 * 一天的推荐推文
 */
public class DayTweetsInfo {
    // 推荐日期
    private long dateTime;
    // 当天的推文
    private List<DayTweet> tweets;

    public long getDateTime() {
        return dateTime;
    }

    /**
     * May be null when the day carried no tweets.
     */
    public List<DayTweet> getTweets() {
        return tweets;
    }
}
