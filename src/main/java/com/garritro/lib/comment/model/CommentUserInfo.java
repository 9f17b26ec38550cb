/*
 * Holds a user's nickname, member ID and avatar for a comment's author or for the user it replies
 * to. All three are set once in the constructor, and there are no setters.
 */
package com.garritro.lib.comment.model;

/**
 * 评论相关用户信息
 */

public class CommentUserInfo {
    // 用户昵称
    private String nickName;
    // 用户ID
    private String memberId;
    // 用户头像
    private String avatar;

    public CommentUserInfo(String userNickName, String memberId, String avatar) {
        this.nickName = userNickName;
        this.memberId = memberId;
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getAvatar() {
        return avatar;
    }
}
