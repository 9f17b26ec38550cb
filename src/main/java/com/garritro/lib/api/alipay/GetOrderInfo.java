/*
 * Requests Alipay order info for an authId. The optional coupon is added by the three-argument
 * constructor. The response reuses the VIP order response type.
 */
package com.garritro.lib.api.alipay;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;

/**
 * @ClassName: GetOrderInfo
 * @Description: 获取支付宝订单信息(单问单答)
 *
 */
public class GetOrderInfo extends APIBaseRequest<GetOrderInfo.GetOrderInfoResponseData> {

    private int authId;
    private String couponId;
    private String from;

    public GetOrderInfo(int authId, String from) {
        this.authId = authId;
        this.from = from;
    }

    /**
     * Delegates first, so couponId is the only field added. The two-argument form leaves it null.
     */
    public GetOrderInfo(String couponId, int authId, String from) {
        this(authId, from);
        this.couponId = couponId;
    }

    @Override
    public String getUrl() {
        return APIConfig.IM_BASE + "/v51/aliPay/getOrderInfo";
    }

    /**
     * Adds no fields, so it decodes exactly like the VIP order response.
     */
    public static class GetOrderInfoResponseData extends GetVipOrderInfo.GetVipOrderInfoResponseData {

    }
}
