/*
 * Response data describing a start-up ad and how to open its target. The fields have no setters.
 * The target is kept as a SkipModel object, which is either serialized to JSON for notifyPush or,
 * on the splash path, handed over directly.
 */
package com.garritro.lib.model;

import android.content.Context;

import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.util.LogUtil;
import com.google.gson.Gson;

public class StartImgResponseData extends BaseResponseData {

    private static final String TAG = "StartImgResponseData";

    public int getStartType() {
        return startType;
    }

    public Video getVideo() {
        return video;
    }

    public String getImg() {
        return img;
    }

    /**
     * Serializes with a new Gson on each call; a null tourl gives the text "null".
     */
    public String getTourl() {
        return new Gson().toJson(tourl);
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public long getAdtime() {
        return adtime;
    }

    private Video video;

    private String img;
    /**
     * 广告标题
     */
    private String title;

    /**
     * 广告内容类型
     */
    private int type;

    private long adtime;
    private int startType;
    private SkipModel tourl;

    public void jumpTo(Context context, String eventType) {
        LogUtil.i(TAG, "jumpTo type[" + getType() + "] tour[" + getTourl() + "] eventType[" + eventType + "]");
        ComponentModelUtil.notifyPush(context, getType(), getTourl(), getTitle(), null, 0, null, false, eventType);
    }

    /**
     * Marks the SkipModel's origin before handing it over, which changes this object's own tourl;
     * nothing happens when tourl is null.
     */
    public void jumpToFromSplash(Context context) {
        LogUtil.i(TAG, "jumpTo type[" + getType() + "] tour[" + getTourl() + "]");
        if (null != tourl) {
            tourl.setFrom("splash_ad");
            ComponentModelUtil.handleSkipModel(context, tourl);
        }
    }

}
