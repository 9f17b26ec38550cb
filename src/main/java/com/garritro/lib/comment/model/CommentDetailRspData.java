/*
 * Response wrapper whose entity field holds the Comment, exposed only through a getter.
 */
package com.garritro.lib.comment.model;

import com.garritro.lib.api.BaseResponseData;

/**
 * 评论详情：评论及其全部回复
 */
public class CommentDetailRspData extends BaseResponseData {

    private Comment entity;

    public Comment getEntity() {
        return entity;
    }
}
