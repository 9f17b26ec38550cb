/*
 * Asks whether a WeChat Pay order identified by payno and transactionId has been paid, at IM_BASE
 * plus /wxPay/orderQuery. The generic parameter ties this request to OrderQueryResponseData, which
 * exposes the paid flag and a member info object.
 */
package com.garritro.lib.api.wxpay;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.collectioncase.IsBeginAsk;

/**
 * 订单查询接口
 */
public class OrderQuery extends APIBaseRequest<OrderQuery.OrderQueryResponseData> {

	private String payno;

	private String transactionId;

	public OrderQuery(String payno, String transactionId) {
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
		 * Returns true exactly when isPay is true, so an unpaid order reports non-empty.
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
