package com.garritro.lib.comment.model;

import com.garritro.lib.api.BaseResponseData;

/**
 * 赞、取消赞的结果（no caller reads it yet）
 */
public class LikeRspData extends BaseResponseData {
}
