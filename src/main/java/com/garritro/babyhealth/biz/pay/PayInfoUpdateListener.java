/*
 * Callback through which the pay screen receives, in one call, every order, price, coupon and
 * pay-method value it shows.
 */
package com.garritro.babyhealth.biz.pay;

/**
 * 支付页面信息更新（商品名、价格、优惠券、支付按钮等）
 */
public interface PayInfoUpdateListener {

	public void onPayInfoUpdate(String payOrderCode, String priceName, String price, String yuanDou, String coupon, String payType, String couponId, String payMethod, String couponTitle, boolean vipStatus, boolean isBind, int proPkgId);
}
