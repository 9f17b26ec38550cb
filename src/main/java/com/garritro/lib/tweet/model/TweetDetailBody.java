package com.garritro.lib.tweet.model;

import com.garritro.lib.api.base.APIBaseBody;

/**
 * 推文详情请求体（tweet/getTweetInfo; no caller builds it yet）
 */
public class TweetDetailBody extends APIBaseBody {
}
