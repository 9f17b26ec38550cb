/*
 * Request body carrying a list of menstrual record entries plus the current date, which goes into
 * the base class through setCurrentDate.
 */
package com.garritro.gugujiang.api.menstruation;

import com.garritro.lib.api.base.APIBaseBody;

import java.util.List;

public class RecordMenstrualBody extends APIBaseBody {
    private List<RecordMenstrualInfo> recordInfoVo;

    public RecordMenstrualBody(long currentDate, List<RecordMenstrualInfo> recordVos) {
        this.recordInfoVo = recordVos;
        setCurrentDate(currentDate);
    }

}
