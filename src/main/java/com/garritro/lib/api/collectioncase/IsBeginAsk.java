/*
 * Wraps an answer that tells the client whether to show a server-defined dialog and which button
 * texts to use. isAlertWithoutCancel and isAlertWithCancel are mutually exclusive tests on a
 * single alertType value.
 */
package com.garritro.lib.api.collectioncase;

import com.garritro.lib.api.BaseResponseData;

import java.io.Serializable;

/**
 * 咨询/会员状态。支付类返回数据共用它的提示框字段。
 */
public class IsBeginAsk {

    /**
     * 服务端要求显示的提示框：alertType 1 只有确定按钮（yes），2 带取消按钮（no、yes），其他不显示
     */
    @SuppressWarnings("serial")
    public static class IsBeginAskResponseData extends BaseResponseData {

        /**
         * Any value other than 1 or 2, including the 0 of a missing key, makes both tests false.
         */
        private int alertType;

        private String msg;

        private String yes;

        private String no;

        public boolean isAlertWithoutCancel() {
            return alertType == 1;
        }

        public boolean isAlertWithCancel() {
            return alertType == 2;
        }

        public String getMsg() {
            return msg;
        }

        public String getYes() {
            return yes;
        }

        public String getNo() {
            return no;
        }
    }

    /**
     * 咨询的成员信息（打开咨询页时传递）
     */
    @SuppressWarnings("serial")
    public static class MemberInfo implements Serializable {
    }
}
