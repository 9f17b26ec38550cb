/*
 * Places a VIP package prepay order, optionally with a coupon, at VIP_BASE plus
 * /wxPay/vipUnifiedorder. Unlike UnifiedOrder it holds no client IP field, and its response type
 * adds nothing to UnifiedOrderResponseData, so the same payment parameters and flags are read.
 */
package com.garritro.lib.api.wxpay;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;

/**
 * 微信vip预支付下单接口
 */
public class VipUnifiedOrder extends APIBaseRequest<VipUnifiedOrder.VipUnifiedOrderResponseData> {

	private int packageId;

	private String couponId;

	private String from;

	public VipUnifiedOrder(int packageId, String from) {
		this.packageId = packageId;
		this.from=from;
	}

	public VipUnifiedOrder(String couponId, int packageId, String from) {
		this(packageId, from);
		this.couponId = couponId;
	}

	@Override
	public String getUrl() {
		return APIConfig.VIP_BASE + "/wxPay/vipUnifiedorder";
	}

	public static class VipUnifiedOrderResponseData extends UnifiedOrder.UnifiedOrderResponseData {
    }
}
