package com.garritro.lib.tweet.model;

import com.garritro.lib.api.BaseResponseData;

/**
 * 推文详情（tweet/getTweetInfo; no caller reads it yet）
 */
public class TweetDetail extends BaseResponseData {
}
