/*
 * Fetches a single exchange order by orderCode from GET_GOODS_ORDER. The response wraps the order
 * in the ExchangeRecord type from GetExchangeOrders, so a list entry and a single order share one
 * model.
 */
package com.garritro.lib.api.ymall;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.api.v66.SkipModel;

public class GetGoodsOrder extends NewAPIBaseRequest<GetGoodsOrder.GetGoodsOrderRsp> {

    private String orderCode;

    public GetGoodsOrder(String orderCode) {
        this.orderCode = orderCode;
    }

    @Override
    public String getUrl() {
        return APIConfig.GET_GOODS_ORDER;
    }

    public static class GetGoodsOrderRsp extends BaseResponseData {

        /**
         * Sits beside the record's own paySkipModel; the two are separate fields and are not kept
         * in step here.
         */
        private SkipModel paySkipModel;

        private GetExchangeOrders.ExchangeRecord order;

        public SkipModel getPaySkipModel() {
            return paySkipModel;
        }

        public GetExchangeOrders.ExchangeRecord getOrder() {
            return order;
        }
    }

}
