/*
 * Reply for the feedback texts: the list plus the server's current version string; neither field
 * has a setter.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.BaseResponseData;

import java.util.List;

/**
 * 获取生理期提示语接口
 * 响应类
 */
public class MenstrualFeedbackRspData extends BaseResponseData {

    /**
     * 生理期提示语列表
     */
    private List<MenstrualFeedback> list;

    /**
     * 当前后台版本
     */
    private String version;

    public List<MenstrualFeedback> getList() {
        return list;
    }

    public String getVersion() {
        return version;
    }
}
