/*
 * Requests Alipay payment parameters for an existing order: the request holds the buyer ID, order
 * code and return URL and goes to GET_ALI_PAY_ARGS, and the response carries the Alipay fields,
 * from signing data and amounts to the trade number, notify URL and order info string, each kept
 * as a String.
 */
package com.garritro.lib.api.pay;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 获取支付宝支付参数
 */
public class GetAliPayArgs extends NewAPIBaseRequest<GetAliPayArgs.GetAliPayArgsRsp> {
    /**
     * Initialized from the inherited getUid() while the object is built, after the superclass
     * constructor and before the constructor body, so it records the value at that moment and is
     * not refreshed later.
     */
    private int buyerId = getUid();
    private String orderCode;
    private String returnUrl;       //返回url

    public GetAliPayArgs(String orderCode, String url) {
        this.orderCode = orderCode;
        // Stores url as returnUrl with no check, so null is kept as given.
        this.returnUrl = url;
    }

    @Override
    public String getUrl() {
        return APIConfig.GET_ALI_PAY_ARGS;
    }

    public static class GetAliPayArgsRsp extends BaseResponseData {

        private String sign;
        private String body;
        private String inputCharset;
        private String totalFee;
        private String sellerId;
        private String paymentType;
        private String subject;
        private String service;
        private String signType;
        private String itbPay;
        private String partner;
        private String outTradeNo;
        private String notifyUrl;
        private String orderInfo;

        public String getSign() {
            return sign;
        }

        public String getBody() {
            return body;
        }

        public String getInputCharset() {
            return inputCharset;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getSellerId() {
            return sellerId;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getSubject() {
            return subject;
        }

        public String getService() {
            return service;
        }

        public String getSignType() {
            return signType;
        }

        public String getItbPay() {
            return itbPay;
        }

        public String getPartner() {
            return partner;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
