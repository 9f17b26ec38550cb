/*
 * Request body for the start-up popup that records the current timestamp in givenDate at the
 * moment it is constructed.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.base.APIBaseBody;
import com.garritro.lib.util.DateTimeUtil;

/**
 * App启动弹框数据
 * 请求体
 */
public class AppStartPopupBody extends APIBaseBody {

    private long givenDate = DateTimeUtil.getCurrentTimestamp();

}
