package com.garritro.lib.comment.model;

import com.garritro.lib.api.BaseResponseData;

/**
 * 与我相关的评论列表（no caller reads it yet）
 */
public class ReplyToMeRspData extends BaseResponseData {
}
