/*
 * Requests Alipay VIP order info for a packageId, with an optional coupon. The response extends
 * the IsBeginAsk response with the order string, payno and integer flags. Each boolean accessor
 * reads one of those flags.
 */
package com.garritro.lib.api.alipay;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.collectioncase.IsBeginAsk;

/**
 * 获取支付宝订单信息(vip)
 */
public class GetVipOrderInfo extends APIBaseRequest<GetVipOrderInfo.GetVipOrderInfoResponseData> {

    private int packageId;
    private String couponId;
    private String from;

    public GetVipOrderInfo(int packageId, String from) {
        this.packageId = packageId;
        this.from = from;
    }

    /**
     * Chains to the two-argument constructor and then sets couponId. Without this form, couponId
     * stays null.
     */
    public GetVipOrderInfo(String couponId, int packageId, String from) {
        this(packageId, from);
        this.couponId = couponId;
    }

    @Override
    public String getUrl() {
        return APIConfig.VIP_BASE + "/aliPay/getVipOrderInfo";
    }

    /**
     * Each int flag counts as true only when it equals 1. For example, ispay of 0 or 2 both make
     * ispay() return false.
     */
    public static class GetVipOrderInfoResponseData extends IsBeginAsk.IsBeginAskResponseData {

        private String orderInfo; // 支付宝订单串
        private int hasMobile;  // 是否录入了手机号

        private String payno;// 流水号

        private int isvip;  // 是否属于vip会员

        private int iszxvip; // 是否属于专享vip会员

        private int ispay; // 是否购买成功

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getPayno() {
            return payno;
        }

        public boolean hasMobile() {
            return 1 == hasMobile;
        }

        public boolean iszxvip() {
            return 1 == iszxvip;
        }

        public boolean ispay() {
            return 1 == ispay;
        }

        public boolean isvip() {
            return 1 == isvip;
        }
    }
}
