/*
 * Response data with the record item list and the recording switch status.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.BaseResponseData;

import java.util.List;

public class RecordRspData extends BaseResponseData {

    // 记录项列表
    private List<RecordItemInfo> list;
    // 记录开关状态，1为开
    private int menstrualSwitchStatus;

    public List<RecordItemInfo> getList() {
        return list;
    }

    /**
     * Only the exact value 1 counts as on; 0, -1 or any other value reads as off.
     */
    public boolean isMenstrualSwitchOn() {
        return menstrualSwitchStatus == 1;
    }
}
