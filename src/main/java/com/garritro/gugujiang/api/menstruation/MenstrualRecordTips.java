/*
 * Mutable wrapper for a list of MenstrualFeedback tips; the list reference is stored and returned
 * as is.
 */
package com.garritro.gugujiang.api.menstruation;

import java.util.List;

/**
 * 日记提示语
 */
public class MenstrualRecordTips {

  private List<MenstrualFeedback> list;

  public void setList(List<MenstrualFeedback> list) {
    this.list = list;
  }

  public List<MenstrualFeedback> getList() {
    return list;
  }
}
