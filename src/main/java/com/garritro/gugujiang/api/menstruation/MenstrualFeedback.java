/*
 * Read-only data for one feedback text tied to an item and an option. The text comes in a short
 * and a long form. It carries optional jump data: a jump type, a tweet id used with
 * FEEDBACK_JUMP_TYPE_TWEET, and a skip model string with its code.
 */
package com.garritro.gugujiang.api.menstruation;

/**
 * 生理期数据提示语
 */
public class MenstrualFeedback {

    /**
     * The only jump type defined here; with it, tweetId names the target.
     */
    public static final int FEEDBACK_JUMP_TYPE_TWEET = 1;

    private String id;
    private String itemId;
    private String optionId;
    /**
     * 简短文案
     */
    private String shortFeedback;

    /**
     * 正常文案
     */
    private String longFeedback;

    /**
     * 跳转类型，暂时只有小记
     */
    private int jumpType;
    /**
     * 小记的ID,only in jumpType is FEEDBACK_JUMP_TYPE_TWEET
     */
    private String tweetId;


    private int status;

    //跳转链接
    private String skipModel;

    //跳转code
    private String modelCode;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getShortFeedback() {
        return shortFeedback;
    }

    public String getLongFeedback() {
        return longFeedback;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getTweetId() {
        return tweetId;
    }

    public int getStatus() {
        return status;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public String getModelCode() {
        return modelCode;
    }
}
