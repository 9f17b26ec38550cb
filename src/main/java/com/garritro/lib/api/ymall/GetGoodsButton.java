/*
 * Fetches the purchase state of one goods item, identified by goodsId and orderCode, from
 * GET_GOODS_BTN. The response reports stock, status, prices in yuandou (plain and VIP) and
 * otherPrice, and the related order's code and status. It also carries the pre-exchange button and
 * payment data via payUrl, paySkipModel and payExchangeSwitch.
 */
package com.garritro.lib.api.ymall;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.ComponentModel;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.api.v66.SkipModel;

import java.io.Serializable;

public class GetGoodsButton extends NewAPIBaseRequest<GetGoodsButton.GetGoodsButtonRsp> {

    private int goodsId;

    private String orderCode;

    public GetGoodsButton(int goodsId, String orderCode) {
        this.goodsId = goodsId;
        this.orderCode = orderCode;
    }

    @Override
    public String getUrl() {
        return APIConfig.GET_GOODS_BTN;
    }

    public static class GetGoodsButtonRsp extends BaseResponseData implements Serializable {
        /**
         * Only status 1 counts as offline; 0 or any other value does not.
         */
        public boolean isOffline() {
            return status == 1;
        }

        private String otherPrice, payUrl, orderCode;
        private int stock, status, yuandou, orderStatus, vipYuandou;
        private ComponentModel preExchangeButton;
        private SkipModel paySkipModel;
        private int payExchangeSwitch;

        public SkipModel getPaySkipModel() {
            return paySkipModel;
        }

        public int getPayExchangeSwitch() {
            return payExchangeSwitch;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public String getOtherPrice() {
            return otherPrice;
        }

        public int getYuanDou() {
            return yuandou;
        }

        public int getStock() {
            return stock;
        }

        public int getStatus() {
            return status;
        }

        public ComponentModel getPreExchangeButton() {
            return preExchangeButton;
        }

        public int getVipYuanDou() {
            return vipYuandou;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderCode() {
            return orderCode;
        }
    }
}
