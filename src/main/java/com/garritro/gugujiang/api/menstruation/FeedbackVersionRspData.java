/*
 * Version reply for the feedback texts, kept as a raw JSONObject entity instead of a typed class.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.BaseResponseData;

import org.json.JSONObject;

/**
 * 获取生理期提示语版本接口
 * 响应类
 */
public class FeedbackVersionRspData extends BaseResponseData {

  private JSONObject entity;

  public JSONObject getEntity() {
    return entity;
  }

}
