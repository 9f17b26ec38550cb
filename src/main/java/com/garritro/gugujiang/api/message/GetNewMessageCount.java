/*
 * Requests unread counts for the message and feedback badges from /sysMsg/getNewMessageCount. The
 * login type is fixed when the object is built, and the response splits the unread total into
 * reply, system and feedback counts.
 */
package com.garritro.gugujiang.api.message;

import com.garritro.gugujiang.biz.registerlogin.util.GgjUserInforUtil;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 获取用户消息与反馈红点提示封装
 */
public class GetNewMessageCount extends NewAPIBaseRequest<GetNewMessageCount.GetNewMessageCountResponse> {

    private String loginType; //0登录过 1 未登录

    /**
     * loginType is read from GgjUserInforUtil only once, here, so a request built before a login
     * change still sends the old value.
     */
    public GetNewMessageCount() {
        loginType = GgjUserInforUtil.isAccountOnlyLogin() ? "0" : "1";
    }

    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/sysMsg/getNewMessageCount";
    }

    public class GetNewMessageCountResponse extends BaseResponseData {

        // 未读消息总数
        private int newMsgTotalCount;
        // 评论回复未读消息数量
        private int replyMsgCount;
        // 系统未读消息数量
        private int sysMsgCount;
        //反馈未读消息数
        private int feedbackCount;

        public int getNewMsgTotalCount() {
            return newMsgTotalCount;
        }

        public int getReplyMsgCount() {
            return replyMsgCount;
        }

        public int getSysMsgCount() {
            return sysMsgCount;
        }

        public int getFeedbackCount() {
            return feedbackCount;
        }
    }

}
