/*
 * Read-only tweet model with no setters, so its fields are filled from outside the class. The
 * DayTweet subclass adds an id, a category, a summary and the device-only viewed and last flags.
 */
package com.garritro.lib.tweet.model;

import com.garritro.lib.api.v66.SkipModel;

/**
 * 推文
 */
public class Tweet {
    // 标题
    private String title;
    // 作者
    private String author;
    // 正文（html）
    private String content;
    // 发布时间
    private long timestamp;
    // 类型：0 图文卡片，1 整图
    private int categoryType;
    // 图片地址
    private String image;
    // 点击跳转
    private SkipModel skipModel;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getImage() {
        return image;
    }

    public SkipModel getSkipModel() {
        return skipModel;
    }
}
