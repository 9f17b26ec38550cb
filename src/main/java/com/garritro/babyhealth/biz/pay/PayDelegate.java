/*
 * Contract for a payment backend, where T is the order-info type it accepts. It covers parameter
 * setters, coupon access, the pay id, and cancel, query and retry operations.
 */
package com.garritro.babyhealth.biz.pay;

import com.garritro.lib.api.v66.SkipModel;

public interface PayDelegate<T> {
	
	public void setPayType(int payType);
	
	public void setPayParams(int goodsId, String couponId, int userId, int payId, String from, int payBizType);
	
	public void setToUrlInfo(SkipModel.ToUrlInfo info);
	
	public void setOrderInfo(T t);
	
	public void setCouponId(String couponId);
	
	public String getCouponId();
	
	public int getPayId();
	
	public void cancelPayRequest();
	
	public void queryPayStatus();

	public void retryPay();
	
	public void cancelPay();
}
