package com.garritro.lib.comment.model;

import com.garritro.lib.api.base.APIBaseBody;

/**
 * 赞列表请求体（no caller builds it yet）
 */
public class GetLikeListBody extends APIBaseBody {
}
