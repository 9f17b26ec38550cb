/*
 * Requests WeChat payment parameters for an order code and the buyer ID from GET_WIXIN_PAY_ARGS;
 * the response holds the WeChat signing fields (package, app and partner IDs, sign, nonce, prepay
 * ID, timestamp, sign type) as Strings.
 */
package com.garritro.lib.api.pay;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 获取微信支付参数
 */
public class GetWixinPayArgs extends NewAPIBaseRequest<GetWixinPayArgs.GetWixinPayArgsRsp> {
    /**
     * Captured from the inherited getUid() when the object is constructed; a later change in what
     * getUid() returns does not reach this request.
     */
    private int buyerId = getUid();
    private String orderCode;       //订单编号

    public GetWixinPayArgs(String orderCode) {
        this.orderCode = orderCode;
    }

    @Override
    public String getUrl() {
        return APIConfig.GET_WIXIN_PAY_ARGS;
    }

    public static class GetWixinPayArgsRsp extends BaseResponseData {

        private String signPackage;
        private String appId;
        private String partnerId;
        private String paySign;
        private String nonceStr;
        private String prepayId;
        /**
         * Kept as a String, so no numeric parsing happens here.
         */
        private String timeStamp;
        private String signType;

        public String getSignPackage() {
            return signPackage;
        }

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPaySign() {
            return paySign;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSignType() {
            return signType;
        }
    }
}
