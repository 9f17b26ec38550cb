/*
 * Request that cancels an exchange order named by goods ID and order code, sent to
 * APIConfig.CANCEL_ORDER; the reply type is APIEmptyResponseData, so a success carries no data
 * fields.
 */
package com.garritro.lib.api.ymallorder;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

/**
 * 取消兑换订单
 */
public class CancelOrder extends NewAPIBaseRequest<APIEmptyResponseData> {

    private int goodsId;

    private String orderCode;

    public CancelOrder(int goodsId, String orderCode) {
        this.goodsId = goodsId;
        this.orderCode = orderCode;
    }

    @Override
    public String getUrl() {
        return APIConfig.CANCEL_ORDER;
    }
}
