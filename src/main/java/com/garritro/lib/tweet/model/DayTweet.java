package com.garritro.lib.tweet.model;

/**
 * 每日推荐中的一条推文
 */
public class DayTweet extends Tweet {
    // 推文ID
    private String id;
    // 栏目名称
    private String categoryName;
    // 摘要
    private String desc;
    // 1 装饰图在左边，其他在右边
    private int flag;

    /**
     * Set on the device only (history or a tap), never read from the response.
     */
    private transient boolean viewed;

    /**
     * Set on the device for the last tweet of a day, which gets no divider after it.
     */
    private transient boolean last;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDesc() {
        return desc;
    }

    public int getFlag() {
        return flag;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
