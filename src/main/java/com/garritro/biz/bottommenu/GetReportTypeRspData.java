/*
 * Response data carrying the list of report types, each with a name and a code.
 */
package com.garritro.biz.bottommenu;

import com.garritro.lib.api.BaseResponseData;

import java.io.Serializable;
import java.util.List;

public class GetReportTypeRspData extends BaseResponseData {
    private List<ReportEntity> reportTypes;

    public List<ReportEntity> getReportTypes() {
        return reportTypes;
    }

    /**
     * Serializable inner class, not static, so each instance belongs to an enclosing
     * GetReportTypeRspData.
     */
    public class ReportEntity implements Serializable {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }

}
