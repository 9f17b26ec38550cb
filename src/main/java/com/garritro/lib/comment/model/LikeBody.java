/*
 * Request body for both liking and unliking a comment: the inherited comment ID plus model code
 * and topic ID.
 */
package com.garritro.lib.comment.model;

/**
 * 赞
 */

public class LikeBody extends CommentIdBody {

    private String modelCode;
    private String topicId;

    public LikeBody(String commentId, String modelCode, String topicId) {
        super(commentId);
        this.modelCode = modelCode;
        this.topicId = topicId;
    }
}
