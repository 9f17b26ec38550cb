/*
 * Request that exchanges one goods item: the constructor stores the goods ID, getUrl points at
 * APIConfig.EXCHANGE_GOODS, and the reply type ExchangeGoodsRsp carries the SkipModel that says
 * where to go after the exchange.
 */
package com.garritro.lib.api.ymall;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.api.v66.SkipModel;

/**
 * 兑换商品
 */
public class ExchangeGoods extends NewAPIBaseRequest<ExchangeGoods.ExchangeGoodsRsp> {

    private int goodsId;

    public ExchangeGoods(int goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public String getUrl() {
        return APIConfig.EXCHANGE_GOODS;
    }

    /**
     * 兑换后的跳转
     */
    @SuppressWarnings("serial")
    public static class ExchangeGoodsRsp extends BaseResponseData {
        private SkipModel skipModel;

        public SkipModel getSkipModel() {
            return skipModel;
        }
    }
}
