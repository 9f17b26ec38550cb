/*
 * Request body for posting a comment; the constructor keeps content and images as given, and
 * ReplyCommentBody reuses it.
 */
package com.garritro.lib.comment.model;

import com.garritro.lib.api.base.APIBaseBody;

import java.util.List;

/**
 * 评论正文：文字和图片地址
 */
public class CommentBody extends APIBaseBody {
    // 评论内容
    private String content;
    // 图片地址，没有图片为null
    private List<String> images;

    public CommentBody(String content, List<String> images) {
        this.content = content;
        this.images = images;
    }
}
