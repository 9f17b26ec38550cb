/*
 * Requests red-dot data for one moduleKey. The answer maps module keys to a RedDotItem that holds
 * a last update time and a number of valid days.
 */
package com.garritro.lib.api.reddot;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

import java.util.Map;

/**
 * 模块红点：模块最后更新时间与红点有效天数
 */
public class RedDotReq extends NewAPIBaseRequest<RedDotReq.RedDotRsp> {

    private String moduleKey;

    public RedDotReq(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/redDot/getRedDot";
    }

    @SuppressWarnings("serial")
    public static class RedDotRsp extends BaseResponseData {

        /**
         * moduleKey -> 红点信息
         */
        private Map<String, RedDotItem> moduleRedDotInfoMap;

        /**
         * Null when the answer has no map; a module missing from the map gives null from get.
         */
        public Map<String, RedDotItem> getModuleRedDotInfoMap() {
            return moduleRedDotInfoMap;
        }
    }

    public static class RedDotItem {

        /**
         * Defaults to 0 when the key is missing, as does validDays.
         */
        private long lastUpdateTime;

        private int validDays;

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public int getValidDays() {
            return validDays;
        }
    }
}
