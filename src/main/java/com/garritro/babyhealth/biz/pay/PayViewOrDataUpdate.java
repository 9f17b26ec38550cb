/*
 * Callbacks a payment backend uses to report prepay ids, phone binding, results and updated order
 * data back to its controller.
 */
package com.garritro.babyhealth.biz.pay;

import com.garritro.lib.api.v66.SkipModel;

public interface PayViewOrDataUpdate {
	
	public void setPrepayId(String prepayId);
	
	public void setVipPhoneBind(boolean vipPhoneBind);
	
	public void onPayResult(boolean paySuccess, String cancelPayMessage);
	
	public void onPayInfoUpdate(int goodsId, String orderCode, SkipModel skipModel);
	
	public void onPayWithMessage(String ymallMsg);
}
