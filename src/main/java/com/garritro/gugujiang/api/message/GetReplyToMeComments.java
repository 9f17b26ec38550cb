/*
 * Requests one page of comments that reply to the member, from /comment/getReplyToMeComments under
 * NEW_API_BASE. Each MeListData entry pairs a reply with the member's own comment that it answers,
 * plus a skipModel string. Both comments share the CommentData shape, which carries the author's
 * MemberInfoData and a list of ImageData. The nested data types implement Serializable, so entries
 * can be written with Java serialization.
 */
package com.garritro.gugujiang.api.message;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.util.Util;

import java.io.Serializable;
import java.util.List;

/**
 * 获取评论回复我的消息列表
 */
public class GetReplyToMeComments extends NewAPIBaseRequest<GetReplyToMeComments.GetReplyToMeCommentsResponse> {

    private int pageNumber;
    private int pageSize;

    /**
     * pageNumber and pageSize are stored as given; no check keeps them positive.
     */
    public GetReplyToMeComments(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/comment/getReplyToMeComments";
    }

    public static class GetReplyToMeCommentsResponse extends BaseResponseData {

        private int total;

        private boolean hasNext;

        private List<MeListData> list;

        public List<MeListData> getList() {
            return list;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Empty means Util.getCount of the list is zero, regardless of total and hasNext.
         */
        @Override
        public boolean isEmpty() {
            return Util.getCount(list) == 0;
        }
    }


    public static class MeListData implements Serializable {
        // 评论回复我的
        private CommentData replyToMeComment;
        // 我的评论
        private CommentData myComment;
        private String skipModel;

        public CommentData getMyComment() {
            return myComment;
        }

        public CommentData getReplyToMeComment() {
            return replyToMeComment;
        }

        public String getSkipModel() {
            return skipModel;
        }
    }

    /**
     * One comment as returned by the server: its text, a timestamp, both an imgs string and an
     * imgList of ImageData, and a filter flag.
     */
    public static class CommentData implements Serializable {
        private String commentId;
        private String content;
        private long commentAt;
        private String imgs;
        private MemberInfoData commentMemberInfo;

        // 审核状态 1-过滤 0-不过滤
        private int filterStatus;

        private List<ImageData> imgList;

        /**
         * Only filterStatus 1 counts as filtered; 0 and any other value read as not filtered.
         */
        public boolean isFilter() {
            return filterStatus == 1;
        }

        public String getCommentId() {
            return commentId;
        }

        /**
         * getText and getImages expose content and imgs under different names, and
         * getCommentTimestamp returns commentAt.
         */
        public String getText() {
            return content;
        }

        public String getImages() {
            return imgs;
        }

        public long getCommentTimestamp() {
            return commentAt;
        }

        public MemberInfoData getMemberInfo() {
            return commentMemberInfo;
        }

        public List<ImageData> getImgList() {
            return imgList;
        }
    }

    public static class MemberInfoData implements Serializable {
        private String memberId;    //用户ID
        private String avatar;      //用户头像
        private String nickName;    //用户昵称

        public String getMemberId() {
            return memberId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }
    }

    /**
     * Wraps a single image URL from imgList.
     */
    public static class ImageData implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
