/*
 * Request for the feedback list at sysfeedback/getFeedbackList under NEW_API_BASE; it declares no
 * fields of its own, and the reply is read into the nested response type.
 */
package com.garritro.gugujiang.api.feedback;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.db.table.FeedbackInfo;

import java.util.List;

/**
 * 获取意见反馈列表
 */
public class GetFeedbackList extends NewAPIBaseRequest<GetFeedbackList.GetFeedbackListResponse> {

    /**
     * Non-static inner class with no setter, so list holds whatever the reply parser fills in, and
     * it may be null.
     */
    public class GetFeedbackListResponse extends BaseResponseData {
        private List<FeedbackInfo> list;

        public List<FeedbackInfo> getList() {
            return list;
        }
    }

    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/sysfeedback/getFeedbackList";
    }
}
