/*
 * Requests one page of a member's system messages from the /sysMsg/getMemberMsg endpoint under
 * NEW_API_BASE. The constructor stores the paging values and the last message ID. The response
 * type holds the total count, a has-next flag and the message list that isEmpty checks.
 */
package com.garritro.gugujiang.api.message;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.util.Util;

import java.util.List;

/**
 * 获取用户消息列表
 */
public class GetMemberMsg extends NewAPIBaseRequest<GetMemberMsg.GetMemberMsgResponse> {

    private String sysMsgId;
    private int pageNum;
    private int pageSize;

    /**
     * lastId is stored as sysMsgId; pageNum and pageSize are kept as given, without range checks.
     */
    public GetMemberMsg(String lastId, int pageNum, int pageSize) {
        this.sysMsgId = lastId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return APIConfig.NEW_API_BASE + "/sysMsg/getMemberMsg";
    }

    public class GetMemberMsgResponse extends BaseResponseData {

        private int totalSize;
        private boolean hasNext;
        // 列表数据
        private List<SysMsgListData> sysMsgList;

        public int getTotalSize() {
            return totalSize;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public List<SysMsgListData> getSysMsgList() {
            return sysMsgList;
        }

        /**
         * Reports empty when Util.getCount of the message list is zero, so a page with no messages
         * counts as empty even if totalSize is positive.
         */
        @Override
        public boolean isEmpty() {
            return Util.getCount(sysMsgList) == 0;
        }
    }

    public static class SysMsgListData {
        private String id;      //消息ID
        private String title;   //标题
        private String content; //内容
        private String link;    //消息落地页
        private String imagesUrl;//大图URL
        private String iconUrl; //小图标示
        /**
         * createAt is a long timestamp as sent in the response; getCreateAt returns it
         * unconverted.
         */
        private long createAt;      //消息创建时间

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }

        public String getImagesUrl() {
            return imagesUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public long getCreateAt() {
            return createAt;
        }
    }

}
