/*
 * Request body holding one comment ID string, set once in the constructor, with no getter or
 * setter.
 */
package com.garritro.lib.comment.model;

import com.garritro.lib.api.base.APIBaseBody;

/**
 * 以评论ID为参数的请求体（删除、详情；举报和赞在此基础上加字段）
 */
public class CommentIdBody extends APIBaseBody {
    // 评论ID
    private String commentId;

    public CommentIdBody(String commentId) {
        this.commentId = commentId;
    }
}
