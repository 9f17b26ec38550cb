/*
 * Models the common pay call: the request carries the chosen pay type, an optional coupon,
 * pass-through business arguments, a need-pay flag and an order code, and is sent to the shared
 * PAY_COMMON endpoint. The response returns the order code, a JSON object of business arguments
 * and one CommonPayArgs block whose fields cover the WeChat, Alipay and Huawei parameter sets seen
 * in GetWixinPayArgsRsp, GetAliPayArgsRsp and GetHwVipOrderInfoResponseData, so one response type
 * can carry whichever set the server fills.
 */
package com.garritro.lib.api.pay;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.util.LogUtil;
import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 支付
 */
public class CommonPayReq extends NewAPIBaseRequest<CommonPayReq.CommonPayRsp> {
    private int payType;   //付款方式 3  -  微信支付(默认) 30-支付宝 32-微信开放平台  34-华为
    private String couponId; //优惠券ID
    private String bizArgs;  //&goodsNo=X&productNo=X&desc=X
    /**
     * Plain int rather than boolean; ConfirmOrder.isNeedPay uses the same 0/1 convention, where
     * only 1 means payment is required.
     */
    private int needPay;    //0为不需要付款 1为需要付款
    private String orderCode;

    /**
     * @param bizArgs   &goodsNo=X#productNo=X#desc=X
     */
    public CommonPayReq(int payType, String couponId, String bizArgs, int needPay, String orderCode) {
        this.payType = payType;
        this.couponId = couponId;
        this.bizArgs = bizArgs;
        this.needPay = needPay;
        this.orderCode = orderCode;

        // Logged last, after all five fields are set, so the debug line shows the complete request
        // as Gson JSON; Gson walks the object's fields, including inherited ones, so the output
        // also holds whatever state the base request has at this point.
        LogUtil.debug("CommonPayReq : " + new Gson().toJson(this));
    }

    @Override
    public String getUrl() {
        return APIConfig.PAY_COMMON;
    }

    public static class CommonPayRsp extends BaseResponseData {
        private String orderCode;
        private CommonPayArgs payArgs;
        /**
         * Held as an org.json JSONObject rather than a string; getBizArgsString below turns it
         * back into text.
         */
        private JSONObject bizArgs;

        public String getOrderCode() {
            return orderCode;
        }

        public CommonPayArgs getPayArgs() {
            return payArgs;
        }

        public JSONObject getBizArgs() {
            return bizArgs;
        }

        /**
         * Returns null when the response had no bizArgs; otherwise JSONObject.toString gives
         * compact JSON, for example {"goodsId":5} for an object with that single key.
         */
        public String getBizArgsString //业务透传参数(goodsId代表课程ID 或店铺ID,uid代表用户ID)
                () {
            return bizArgs != null ? bizArgs.toString() : null;
        }
    }


    /**
     * Union of parameter sets: the first group matches GetWixinPayArgsRsp and GetAliPayArgsRsp,
     * the group after the Huawei marker matches GetHwVipOrderInfoResponseData. Serializable, so
     * the whole block can travel as one object where Java serialization is used. Fields never set
     * stay at Java defaults: null for strings, 0 for int and long.
     */
    public static class CommonPayArgs implements Serializable {
        private String signPackage;     //订单signpackage
        private String appId;
        private String partnerId;
        private String paySign;
        private String nonceStr;
        private String prepayId;
        private String timeStamp;
        private String signType;
        private String sign;
        private String body;
        private String inputCharset;
        private String totalFee;
        private String sellerId;
        private String paymentType;
        private String subject;
        private String service;
        private String itbPay;
        private String partner;
        private String outTradeNo;
        private String notifyUrl;
        private String orderInfo;

        //华为支付参数
        private String amount;
        private String applicationID;
        private String currency;
        private String extReserved;
        /**
         * hasMobile, ispay and vip are exposed as raw ints here, unlike the boolean helpers on
         * GetHwVipOrderInfoResponseData where only 1 means yes, so callers compare with 1
         * themselves.
         */
        private int hasMobile;
        private int ispay;
        private String merchantId;
        private String merchantName;
        private String payno;
        private String productDesc;
        private String productName;
        private String requestId;
        private int sdkChannel;
        private String serviceCatalog;
        private String url;
        private int vip;
        /**
         * Field is lowercase urlver while the getter is getUrlVer, matching
         * GetHwVipOrderInfoResponseData rather than the urlVer spelling in GetHuaWeiPayArgsRsp.
         */
        private String urlver;
        private String country;
        /**
         * long, as in GetHwVipOrderInfoResponseData; GetHuaWeiPayArgsRsp keeps validTime as a
         * String.
         */
        private long validTime;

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

        public String getAmount() {
            return amount;
        }

        public String getApplicationID() {
            return applicationID;
        }

        public String getCurrency() {
            return currency;
        }

        public String getExtReserved() {
            return extReserved;
        }

        public int getHasMobile() {
            return hasMobile;
        }

        public int getIspay() {
            return ispay;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getPayno() {
            return payno;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getProductName() {
            return productName;
        }

        public String getRequestId() {
            return requestId;
        }

        public int getSdkChannel() {
            return sdkChannel;
        }

        public String getServiceCatalog() {
            return serviceCatalog;
        }

        public String getUrl() {
            return url;
        }

        public int getVip() {
            return vip;
        }

        public String getUrlVer() {
            return urlver;
        }

        public String getCountry() {
            return country;
        }

        public long getValidTime() {
            return validTime;
        }
    }
}
