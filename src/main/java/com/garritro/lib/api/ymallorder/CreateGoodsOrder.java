/*
 * Describes a request to the endpoint named by APIConfig.CREATE_GOODS_ORDER. The constructor
 * stores a goods id, an order code and a source value. getUrl supplies the address, and the
 * generic argument binds CreateGoodsOrderRsp as the response type. That response exposes the order
 * outcome, failure text, cash-payment flag and a SkipModel only through getters, and nothing in
 * this class assigns those fields.
 */
package com.garritro.lib.api.ymallorder;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.api.v66.SkipModel;

public class CreateGoodsOrder extends NewAPIBaseRequest<CreateGoodsOrder.CreateGoodsOrderRsp> {

    private int goodsId;

    private String orderCode;

    private String from;

    /**
     * Stores the three values exactly as given, with no null or range checks.
     */
    public CreateGoodsOrder(int goodsId, String orderCode, String from) {
        this.goodsId = goodsId;
        this.orderCode = orderCode;
        this.from = from;
    }

    @Override
    public String getUrl() {
        return APIConfig.CREATE_GOODS_ORDER;
    }

    public static class CreateGoodsOrderRsp extends BaseResponseData {
        private int uid;

        private String orderCode;

        private SkipModel skipModel;

        private boolean orderOkFlag;

        private String failReason;

        private boolean cashPayFlag;

        public boolean isCashPayFlag() {
            return cashPayFlag;
        }

        public int getUid() {
            return uid;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public SkipModel getSkipModel() {
            return skipModel;
        }

        public boolean isOrderOkFlag() {
            return orderOkFlag;
        }

        public String getFailReason() {
            return failReason;
        }
    }

}
