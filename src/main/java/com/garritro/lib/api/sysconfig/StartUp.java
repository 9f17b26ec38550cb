/*
 * Requests the start-up configuration with no parameters of its own; the answer is a list of
 * SkipModel entries.
 */
package com.garritro.lib.api.sysconfig;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.api.v66.SkipModel;

import java.util.List;

/**
 * 启动配置：每次回到前台时请求，返回的跳转模型逐个执行（升级、评分提示、token 等）
 */
public class StartUp extends NewAPIBaseRequest<StartUp.StartUpResponseData> {

    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/sysConfig/startUp";
    }

    @SuppressWarnings("serial")
    public static class StartUpResponseData extends BaseResponseData {

        private List<SkipModel> list;

        /**
         * Null when the answer has no list key, so callers check before iterating.
         */
        public List<SkipModel> getList() {
            return list;
        }
    }
}
