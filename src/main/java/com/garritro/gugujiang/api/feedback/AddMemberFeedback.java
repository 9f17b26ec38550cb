/*
 * Request that sends feedback text and an image URL to sysfeedback/addMemberFeedback under
 * NEW_API_BASE and expects a SendCommentRsp reply; NewAPIBaseRequest does the sending.
 */
package com.garritro.gugujiang.api.feedback;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.comment.model.SendCommentRsp;

/**
 * 添加系统意见反馈
 */
public class AddMemberFeedback extends NewAPIBaseRequest<SendCommentRsp> {

    private String feedbackContent;

    private String imageUrl;

    /**
     * Neither argument is checked, so a null content or image URL is stored as given.
     */
    public AddMemberFeedback(String feedbackContent, String imageUrl) {
        this.feedbackContent = feedbackContent;
        this.imageUrl = imageUrl;
    }

    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/sysfeedback/addMemberFeedback";
    }
}
