/*
 * Pairs a reply another user left with the current user's own comment that it answers, both as
 * ReplyToMeItem.
 */
package com.garritro.lib.comment.model;

public class ReplyToMeData {

    /**
     * 回复我的
     */
    private ReplyToMeItem replyToMeComment;

    /**
     * 我的评论
     */
    private ReplyToMeItem myComment;

    public ReplyToMeItem getReplyToMeComment() {
        return replyToMeComment;
    }

    public ReplyToMeItem getMyComment() {
        return myComment;
    }
}
