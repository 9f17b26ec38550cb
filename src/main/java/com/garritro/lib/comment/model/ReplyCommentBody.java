/*
 * Reply body: the CommentBody fields content and images, plus the ID of the comment being
 * answered.
 */
package com.garritro.lib.comment.model;

import java.util.List;

/**
 * 回复评论
 */
public class ReplyCommentBody extends CommentBody {
    // 被回复的评论ID
    private String commentId;

    public ReplyCommentBody(String commentId, String content, List<String> images) {
        super(content, images);
        this.commentId = commentId;
    }
}
