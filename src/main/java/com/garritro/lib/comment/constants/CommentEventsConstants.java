/*
 * Holds fixed event labels for comment actions, such as input and image clicks, successful posts,
 * reply clicks, floor detail entry, detail page views and original-text clicks.
 */
package com.garritro.lib.comment.constants;

public class CommentEventsConstants {

    /**
     * 评论输入框点击
     */
    public static final String COMMENT_INPUT_CLICK = "评论输入框点击";

    /**
     * 评论框图片点击
     */
    public static final String COMMENT_IMAGE_CLICK = "评论框图片点击";

    /**
     * 评论成功数
     */
    public static final String COMMENT_SUCCESS_COUNT = "评论成功数";

    /**
     * 评论带图成功数
     */
    public static final String COMMENT_WITH_IMAGE_SUCCESS_COUNT = "评论带图成功数";

    /**
     * 回复点击
     */
    public static final String REPLY_CLICK = "回复点击";

    /**
     * 查看评论图片点击
     */
    public static final String VIEW_COMMENT_IMAGE_CLICK = "查看评论图片点击";

    /**
     * 进入评论楼层详情页点击
     */
    public static final String ENTER_FLOOR_DETAIL_CLICK = "进入评论楼层详情页点击";

    /**
     * Unlike the other constants, this value is a short ASCII key rather than a readable label.
     */
    public static final String DIALOGUE_DETAIL = "dialogue_det";

    public static final String COMMENT_DETAIL_PV = "评论详情页pv";

    // 查看评论原文点击
    public static final String VIEW_ORIGINAL_CLICK = "查看原文点击";
}
