/*
 * Response data holding the list of record items offered for recording; getList returns the stored
 * list itself.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.BaseResponseData;

import java.util.List;

public class RecordOptionListRspData extends BaseResponseData {
    // 记录项信息
    private List<RecordItem> list;

    public List<RecordItem> getList() {
        return list;
    }
}
