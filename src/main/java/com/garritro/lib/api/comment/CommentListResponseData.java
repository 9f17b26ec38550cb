/*
 * Holds one comment in a serializable form built only through setters, so code can create one and
 * pass it along without a server answer.
 */
package com.garritro.lib.api.comment;

import java.io.Serializable;

/**
 * 评论列表数据
 */
public class CommentListResponseData {

    /**
     * 一条评论（打开详情页、评论广播时传递）
     */
    @SuppressWarnings("serial")
    public static class CommentInfo implements Serializable {

        /**
         * The ids stay 0 and the text fields stay null until their setters are called.
         */
        private int id;

        private int uid;

        private String userNickname;

        private String content;

        public void setId(int id) {
            this.id = id;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
