/*
 * Past-tweet list response: days of tweets plus a header title and explanation text, read through
 * getters.
 */
package com.garritro.lib.tweet.model;

import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.util.Util;

import java.util.List;

/**
 * 往日推列表数据
 */
public class TweetPastData extends BaseResponseData {
    // 按天分组的推文，空列表表示没有更早的内容
    private List<DayTweetsInfo> list;
    // 列表头部说明
    private String explain;
    // 列表头部标题
    private String explaintA;

    public List<DayTweetsInfo> getList() {
        return list;
    }

    public String getExplain() {
        return explain;
    }

    public String getExplaintA() {
        return explaintA;
    }

    @Override
    public boolean isEmpty() {
        // Only the day list decides emptiness, so a reply with explanation text but no days still
        // counts as empty.
        return Util.getCount(list) == 0;
    }
}
