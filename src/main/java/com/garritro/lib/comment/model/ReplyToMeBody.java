package com.garritro.lib.comment.model;

import com.garritro.lib.api.base.APIBaseBody;

/**
 * 与我相关的评论列表请求体（no caller builds it yet）
 */
public class ReplyToMeBody extends APIBaseBody {
}
