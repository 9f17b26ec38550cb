/*
 * Response data for writing or replying to a comment, adding the new comment ID, whether it was
 * stored, and an id field to BaseResponseData.
 */
package com.garritro.lib.comment.model;

import com.garritro.lib.api.BaseResponseData;

public class SendCommentRsp extends BaseResponseData {

    // 评论ID，评论失败则为空
    private String commentId;
    // 是否添加到数据库，true为是，false为否
    private boolean addStatus;
    private String id;

    public String getCommentId() {
        return commentId;
    }

    public boolean isAddStatus() {
        return addStatus;
    }

    public String getId() {
        return id;
    }
}
