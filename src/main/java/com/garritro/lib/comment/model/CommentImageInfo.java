/*
 * Holds one image address, fixed at construction and read through getUrl.
 */
package com.garritro.lib.comment.model;

/**
 * 评论图片
 */
public class CommentImageInfo {
    // 图片地址
    private String url;

    public CommentImageInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
