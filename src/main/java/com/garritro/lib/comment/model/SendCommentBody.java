/*
 * Request body for posting a top-level comment. The content and image list go to CommentBody,
 * while the topic ID and model code are kept here.
 */
package com.garritro.lib.comment.model;

import java.util.List;

// 发表评论正文
public class SendCommentBody extends CommentBody {

    private String topicId;
    private String modelCode;

    public SendCommentBody(String topicId, String modelCode, String content, List<String> imagesList) {
        super(content, imagesList);
        this.topicId = topicId;
        this.modelCode = modelCode;
    }
}
