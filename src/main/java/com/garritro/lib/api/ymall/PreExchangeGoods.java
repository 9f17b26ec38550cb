/*
 * Sends a confirm-exchange request for one goodsId to PRE_EXCHANGE_GOODS. The response carries an
 * ok flag, a dialog model, payExchangeSwitch and payUrl, which the caller reads to decide how to
 * continue or what to show.
 */
package com.garritro.lib.api.ymall;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.DialogModel;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

import java.io.Serializable;

/**
 * 确认兑换
 */
public class PreExchangeGoods extends NewAPIBaseRequest<PreExchangeGoods.PreExchangeGoodsRsp> {

    private int goodsId;

    public PreExchangeGoods(int goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public String getUrl() {
        return APIConfig.PRE_EXCHANGE_GOODS;
    }

    public static class PreExchangeGoodsRsp extends BaseResponseData implements Serializable {
        private DialogModel dialog;
        private boolean ok;
        private int payExchangeSwitch;
        private String payUrl;

        public DialogModel getDialog() {
            return dialog;
        }

        /**
         * As a primitive boolean it holds false whenever the field is never set.
         */
        public boolean isOk() {
            return ok;
        }

        public int getPayExchangeSwitch() {
            return payExchangeSwitch;
        }

        public String getPayUrl() {
            return payUrl;
        }
    }

}
