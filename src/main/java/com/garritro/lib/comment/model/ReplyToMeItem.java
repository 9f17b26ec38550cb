/*
 * Holds one comment in the replies-to-me data: its ID, text, images, timestamp and the author's
 * info. All fields are read-only, with no setters or constructor.
 */
package com.garritro.lib.comment.model;

import com.garritro.lib.api.user.CommonUserInfo;

public class ReplyToMeItem {

    private String commentId;

    /**
     * Kept as a raw string; nothing in this class parses it into a list.
     */
    private String images;

    private long commentTimestamp;

    private String text;

    private CommonUserInfo memberInfo;

    public String getCommentId() {
        return commentId;
    }

    public String getImages() {
        return images;
    }

    public long getCommentTimestamp() {
        return commentTimestamp;
    }

    public String getText() {
        return text;
    }

    public CommonUserInfo getMemberInfo() {
        return memberInfo;
    }
}
