/*
 * Request body carrying one diary record id, set only through the constructor.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.base.APIBaseBody;

/**
 * 获取单条日记接口
 */
public class RecordBody extends APIBaseBody {

    public RecordBody(String recordId) {
        this.recordId = recordId;
    }

    private String recordId;

}
