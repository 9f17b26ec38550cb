/*
 * Holds one comment: its author, the replied-to user, text, floor, like count and the current
 * user's like state, reply count, nested replies and images. Images exist in two forms, the
 * imgList list and the imgs JSON string. The constructor fills both. getImageList rebuilds the
 * list from the string when only the string is present. getImages turns the list into plain URLs.
 * isNormalStatus and isPraised reduce the integer status fields to booleans.
 */
package com.garritro.lib.comment.model;

import android.text.TextUtils;

import com.garritro.lib.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */

public class Comment {
    // 评论ID
    private String commentId;
    // 评论时间
    private long commentAt;
    // 评论内容
    private String content;
    // 评论楼层
    private int floor;
    // 赞数量
    private int likedCounts;
    // 当前用户是否点赞1代表是0代表不是
    private int userLikedStatus;
    // 二级回复评论数量
    private int commentsCount;
    // 评论用户信息
    private CommentUserInfo commentMemberInfo;
    // 被评论用户信息，一级评论为null
    private CommentUserInfo repliedMemberInfo;
    // 评论图片
    private List<CommentImageInfo> imgList;
    // 二级评论，一级评论为null
    private List<Comment> replyCommentList;
    // 当前评论是否为详情页，true为是他代表不是
    private boolean isDetail;
    // 过滤状态，前后端约定0标示不过滤，1表示用户被封 2代表不过滤时间
    private int filterStatus;
    // 发布评论到父ID，一级评论同评论ID，二级则即被评论用户ID
    private String parentMemberId;
    // 跳转模式：0默认，1、进入原评论页
    private String skipModel;
    // 图片json格式数据
    private String imgs;

    /**
     * Topic this comment belongs to; it has a getter but no setter, and the constructor leaves it
     * unset.
     */
    private String topicId;

    /**
     * Builds a comment from an ID, time, text and images, filling imgs from the list via
     * Util.getJson so both image forms agree. Counts, floor and like status start at zero, and
     * filterStatus 0 makes isNormalStatus true.
     */
    public Comment(String commentId, long commentAt, String content, List<CommentImageInfo> imgList) {
        this.commentId = commentId;
        this.commentAt = commentAt;
        this.content = content;
        this.imgList = imgList;
        this.imgs = Util.getJson(this.imgList);
    }

    public String getCommentId() {
        return commentId;
    }

    public long getCommentAt() {
        return commentAt;
    }

    public String getContent() {
        return content;
    }

    public int getFloor() {
        return floor;
    }

    public int getLikedCounts() {
        return likedCounts;
    }

    /**
     * Only status 1 counts as liked; 0 or any other value reads as not liked.
     */
    public boolean isPraised() {
        return userLikedStatus == 1;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    /**
     * Parses imgs into imgList lazily, only when the list is null and the string is non-empty, and
     * keeps the result in imgList for later calls. A parse failure is printed and leaves imgList
     * null, so the next call tries again. With null or empty imgs and no list, it returns null.
     */
    public List<CommentImageInfo> getImageList() {
        if (imgList == null && !TextUtils.isEmpty(imgs)) {
            try {
                Gson gson = new Gson();
                TypeToken<List<CommentImageInfo>> token = new TypeToken<List<CommentImageInfo>>() {
                };
                imgList = gson.fromJson(imgs, token.getType());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return imgList;
    }

    public CommentUserInfo getCommentMemberInfo() {
        return commentMemberInfo;
    }

    public CommentUserInfo getRepliedMemberInfo() {
        return repliedMemberInfo;
    }

    public List<Comment> getReplyCommentList() {
        return replyCommentList;
    }

    public void setCommentMemberInfo(CommentUserInfo commentMemberInfo) {
        this.commentMemberInfo = commentMemberInfo;
    }

    public void setRepliedMemberInfo(CommentUserInfo repliedMemberInfo) {
        this.repliedMemberInfo = repliedMemberInfo;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public boolean isDetail() {
        return isDetail;
    }

    public void setDetail(boolean detail) {
        isDetail = detail;
    }

    /**
     * True only for filter status 0; statuses 1, 2 and any other value count as not normal.
     */
    public boolean isNormalStatus() {
        return filterStatus == 0;
    }

    public void setFilterStatus(int filterStatus) {
        this.filterStatus = filterStatus;
    }

    public int getFilterStatus() {
        return filterStatus;
    }

    public void setReplyCommentList(List<Comment> replyCommentList) {
        this.replyCommentList = replyCommentList;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * Reads the imgList field directly rather than getImageList, so images held only as the imgs
     * string give null here until getImageList has run. Null entries and entries with empty URLs
     * are skipped. For example, three images with one empty URL give a list of two, and all-empty
     * entries give an empty list, not null.
     */
    public List<String> getImages() {
        if (imgList != null && imgList.size() > 0) {
            List<String> pics = new ArrayList<>();
            for (CommentImageInfo image : imgList) {
                if (image != null && !TextUtils.isEmpty(image.getUrl())) {
                    pics.add(image.getUrl());
                }
            }
            return pics;
        }
        return null;
    }

    public String getParentMemberId() {
        return parentMemberId;
    }

    public void setParentMemberId(String parentMemberId) {
        this.parentMemberId = parentMemberId;
    }

    public String getSkipModel() {
        return skipModel;
    }
}
