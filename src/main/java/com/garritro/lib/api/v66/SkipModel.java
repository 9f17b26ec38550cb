/*
 * Describes where a tap leads: SkipModel holds an int jump type and a toUrl string of arguments,
 * with SkipData for extra text, while ToUrlInfo and ReplyInfo model what that string holds. These
 * classes only store values; none of them parses toUrl or acts on type, so the code that reads a
 * SkipModel decides both. Every nested class is static and Serializable, so a SkipModel can be
 * serialized whole, and a ToUrlInfo can itself hold a further SkipModel.
 */
package com.garritro.lib.api.v66;

import java.io.Serializable;

/**
 * 跳转模型：type 为跳转类型，toUrl 为该类型的参数（多为 JSON 文字，见 ToUrlInfo）
 */
public class SkipModel implements Serializable {

    /**
     * Unset it stays 0; this class attaches no meaning to any value, so the handling of each value
     * lives with the callers.
     */
    private int type;

    private String toUrl;

    private String from;

    /**
     * SkipData has to stay Serializable, or serializing a SkipModel whose data is not null would
     * fail.
     */
    private SkipData data;

    /**
     * There is no setter, so it stays false unless the object is filled some other way than
     * through this class's methods.
     */
    private boolean bind;

    public int getType() {
        return type;
    }

    /**
     * type, toUrl and from have setters, so a caller can build or adjust a jump locally; data and
     * bind have none.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public SkipData getData() {
        return data;
    }

    public boolean isBind() {
        return bind;
    }

    /**
     * 附加数据（推送提示文字等）
     */
    public static class SkipData implements Serializable {

        /**
         * Separate from the outer SkipModel's type; unset it reads as 0.
         */
        private int type;

        private String desc;

        public int getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * 回复的评论
     */
    public static class ReplyInfo implements Serializable {

        /**
         * All four fields are read-only here; unset ints read as 0 and unset strings as null.
         */
        private int commentId;

        private String uNickName;

        private String commentContent;

        private int uId;

        public int getCommentId() {
            return commentId;
        }

        public String getuNickName() {
            return uNickName;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public int getuId() {
            return uId;
        }
    }

    /**
     * toUrl 的 JSON 内容
     */
    public static class ToUrlInfo implements Serializable {

        /**
         * Ints that were never set read as 0 and booleans as false, so a 0 or false here cannot be
         * told apart from an absent value.
         */
        private int index;

        private int subindex;

        private String tag;

        private int id;

        private ReplyInfo reply;

        private String couponId;

        private int type;

        private int packageId;

        private String url;

        private String title;

        private int recordType;

        private boolean toRecordTab;

        private boolean toDetail;

        private String sn;

        /**
         * Lets one jump carry another SkipModel, so code that follows it may recurse as deep as
         * the data goes.
         */
        private SkipModel skipModel;

        private int payType;

        private int issupport;

        private int checkBox;

        private int height;

        private int goodsId;

        private int bizType;

        private String orderCode;

        private String from;

        private String yuanDou;

        private String userName;

        private String path;

        private int scene;

        private String templateID;

        private String reserved;

        private String buttonCase;

        public int getIndex() {
            return index;
        }

        public int getSubindex() {
            return subindex;
        }

        public String getTag() {
            return tag;
        }

        public int getId() {
            return id;
        }

        public ReplyInfo getReply() {
            return reply;
        }

        public String getCouponId() {
            return couponId;
        }

        public int getType() {
            return type;
        }

        public int getPackageId() {
            return packageId;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public int getRecordType() {
            return recordType;
        }

        public boolean isToRecordTab() {
            return toRecordTab;
        }

        public boolean isToDetail() {
            return toDetail;
        }

        public String getSn() {
            return sn;
        }

        public SkipModel getSkipModel() {
            return skipModel;
        }

        public int getPayType() {
            return payType;
        }

        public int getIssupport() {
            return issupport;
        }

        public int getCheckBox() {
            return checkBox;
        }

        public int getHeight() {
            return height;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public int getBizType() {
            return bizType;
        }

        public String getOrderCode() {
            return orderCode;
        }

        /**
         * orderCode and from are the only ToUrlInfo fields with setters, so they are the only ones
         * a caller can change after the object is built.
         */
        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getYuanDou() {
            return yuanDou;
        }

        public String getUserName() {
            return userName;
        }

        public String getPath() {
            return path;
        }

        public int getScene() {
            return scene;
        }

        public String getTemplateID() {
            return templateID;
        }

        public String getReserved() {
            return reserved;
        }

        public String getButtonCase() {
            return buttonCase;
        }
    }
}
