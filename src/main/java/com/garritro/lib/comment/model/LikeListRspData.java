package com.garritro.lib.comment.model;

import com.garritro.lib.api.BaseResponseData;

/**
 * 赞列表（no caller reads it yet）
 */
public class LikeListRspData extends BaseResponseData {
}
