/*
 * Response data for a comment list request: the comments on this page and the topic's info, on top
 * of NewCommonPageData's fields.
 */
package com.garritro.lib.comment.model;

import com.garritro.lib.api.base.NewCommonPageData;

import java.util.List;

/**
 * 评论列表数据
 */

public class CommentsRspData extends NewCommonPageData {

    private List<Comment> commentList;
    
    // 话题信息
    private TopicInfo topicInfo;

    public TopicInfo getTopicInfo() {
        return topicInfo;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }
}
