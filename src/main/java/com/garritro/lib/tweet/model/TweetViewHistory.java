package com.garritro.lib.tweet.model;

import java.util.List;

/**
 * 看过的往日推（按用户存在本地缓存里，见 TweetUtil.getViewHistory）
 */
public class TweetViewHistory {
    // 看过的推文ID
    private List<String> list;

    /**
     * Whether ids were added since loading, so the history needs saving. Not stored.
     */
    private transient boolean update;

    public void setList(List<String> list) {
        this.list = list;
    }

    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    public boolean isViewed(String id) {
        return list != null && list.contains(id);
    }

    public void add(String id) {
        list.add(id);
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
