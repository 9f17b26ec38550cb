/*
 * Holds a topic's ID, like count, the current user's like status and its comment count. isPraised
 * reads status 1 as liked and any other value as not liked.
 */
package com.garritro.lib.comment.model;

public class TopicInfo {
    // 话题ID
    private String topicId;
    // 赞数量
    private int likedCounts;
    // 当前用户是否点赞1代表是0代表不是
    private int userLikedStatus;
    // 评论数量
    private int commentsCount;

    public String getTopicId() {
        return topicId;
    }

    public int getLikedCounts() {
        return likedCounts;
    }

    public boolean isPraised() {
        return userLikedStatus == 1;
    }

    public int getCommentsCount() {
        return commentsCount;
    }
}
