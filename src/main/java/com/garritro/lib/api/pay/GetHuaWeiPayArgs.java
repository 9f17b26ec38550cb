/*
 * Requests Huawei payment parameters for an order code and the buyer ID, sent to
 * GET_HUAWEI_PAY_ARGS. The request is typed with GetHwVipOrderInfoResponseData, so callers receive
 * that class, with its int sdkChannel, long validTime and boolean flag helpers. The nested
 * GetHuaWeiPayArgsRsp is a separate class holding a similar field set as Strings.
 */
package com.garritro.lib.api.pay;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.hwpay.GetHwVipOrderInfo;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 获取华为支付参数
 */
public class GetHuaWeiPayArgs extends NewAPIBaseRequest<GetHwVipOrderInfo.GetHwVipOrderInfoResponseData> {
    /**
     * Set from the inherited getUid() during construction, before the constructor body runs; it is
     * not updated afterwards.
     */
    private int buyerId = getUid();
    private String orderCode;       //订单编号

    public GetHuaWeiPayArgs(String orderCode) {
        this.orderCode = orderCode;
    }

    @Override
    public String getUrl() {
        return APIConfig.GET_HUAWEI_PAY_ARGS;
    }

    public static class GetHuaWeiPayArgsRsp extends BaseResponseData {
        private String productName;
        private String productDesc;
        private String amount;
        private String applicationID;
        private String requestId;
        private String merchantId;
        private String serviceCatalog;
        private String merchantName;
        /**
         * sdkChannel, urlVer and validTime are Strings here, unlike the int, urlver and long forms
         * in GetHwVipOrderInfoResponseData; currency and country are not present.
         */
        private String sdkChannel;
        private String url;
        private String urlVer;
        private String extReserved;
        private String sign;
        private String validTime;

        public String getProductName() {
            return productName;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getAmount() {
            return amount;
        }

        public String getApplicationID() {
            return applicationID;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getServiceCatalog() {
            return serviceCatalog;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getSdkChannel() {
            return sdkChannel;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlVer() {
            return urlVer;
        }

        public String getExtReserved() {
            return extReserved;
        }

        public String getSign() {
            return sign;
        }

        public String getValidTime() {
            return validTime;
        }
    }
}
