/*
 * Builds a query that asks whether an Alipay order was paid, keyed by payno and transactionId. The
 * nested response exposes the paid flag and member info.
 */
package com.garritro.lib.api.alipay;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.collectioncase.IsBeginAsk;

/**
 * 查询支付宝支付是否成功
 */
public class AliOrderQuery extends APIBaseRequest<AliOrderQuery.AliOrderQueryResponseData> {

    private String transactionId;
    private String payno;

	public AliOrderQuery(String payno, String transactionId) {
        this.payno = payno;
        this.transactionId = transactionId;
    }

	@Override
	public String getUrl() {
		return APIConfig.IM_BASE + "/aliPay/orderQuery";
	}

    public static class AliOrderQueryResponseData extends BaseResponseData {
        private boolean isPay; // 决定购买相应是否成功
        private IsBeginAsk.MemberInfo description;

        /**
         * Reports empty exactly when isPay is true.
         */
        @Override
        public boolean isEmpty() {
            return isPay();
        }

        /**
         * Returns the field named description, typed as IsBeginAsk member info.
         */
        public IsBeginAsk.MemberInfo getMemberInfo() {
            return description;
        }

        public boolean isPay() {
            return isPay;
        }
    }
}
