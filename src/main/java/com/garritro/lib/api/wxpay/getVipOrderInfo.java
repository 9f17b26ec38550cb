/*
 * Queries the paid state of an order by payno and transactionId. It uses the same IM_BASE plus
 * /wxPay/orderQuery path as OrderQuery, and its response class has the same fields and methods.
 */
package com.garritro.lib.api.wxpay;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.collectioncase.IsBeginAsk;

/**
 * 订单查询接口
 */
public class getVipOrderInfo extends APIBaseRequest<getVipOrderInfo.OrderQueryResponseData> {

	private String payno;

	private String transactionId;

	public getVipOrderInfo(String payno, String transactionId) {
		this.payno = payno;
		this.transactionId = transactionId;
	}

	@Override
	public String getUrl() {
		return APIConfig.IM_BASE + "/wxPay/orderQuery";
	}

	public static class OrderQueryResponseData extends BaseResponseData {
		/**
		 * 是否支付
		 */
		private boolean isPay;

		private IsBeginAsk.MemberInfo description;

		/**
		 * True exactly when isPay is true, so a paid order counts as empty.
		 */
		@Override
		public boolean isEmpty() {
			return isPay();
		}

		public IsBeginAsk.MemberInfo getMemberInfo() {
			return description;
		}

		public boolean isPay() {
			return isPay;
		}
	}

}
