/*
 * Describes a request to the endpoint named by APIConfig.GET_PRE_ORDER_INFO for a single goods id,
 * with PreGoodsOrderRsp bound as the response type. The response holds an int vipStatus and a
 * nested PreGoodsOrderInfo carrying the goods, coupon, price and payment-option details shown
 * before an order is placed. PreGoodsOrderInfo implements Serializable, so an instance can go
 * through Java serialization, for example inside an Android Bundle. Every field in both response
 * classes is read-only here, since the classes define getters but nothing assigns the fields.
 */
package com.garritro.lib.api.ymallorder;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

import java.io.Serializable;

public class PreGoodsOrder extends NewAPIBaseRequest<PreGoodsOrder.PreGoodsOrderRsp> {

    private int goodsId;

    /**
     * Keeps the id unchecked, so zero or a negative value is stored as given.
     */
    public PreGoodsOrder(int goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public String getUrl() {
        return APIConfig.GET_PRE_ORDER_INFO;
    }

    public static class PreGoodsOrderRsp extends BaseResponseData {
        private int vipStatus;

        private PreGoodsOrderInfo preGoodsOrder;

        public int getVipStatus() {
            return vipStatus;
        }

        public PreGoodsOrderInfo getPreGoodsOrder() {
            return preGoodsOrder;
        }
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
     * fields changes that value.
     */
    public static class PreGoodsOrderInfo implements Serializable {
        private int id;

        private String couponId;

        private String couponCase;

        // 商品标题
        private String title;

        /**
         * Price and yuandou stay strings and are returned untouched, so any numeric parsing or
         * formatting is up to the caller.
         */
        private String price;

        private String yuandou;

        private String coverPic;

        //商品详情页的链接
        private String goodsUrl;

        /**
         * Kept as a raw int, and no constants for its values are defined in this class.
         */
        private int type;

        // 老的现金和时间
        private String oldMoneyAndTimeCase;

        //新的钱和时间
        private String newMoneyAndTimeCase;

        private String buttonCase;

        /**
         * useHwPay and cashPayFlag are independent booleans, and this class does not enforce any
         * relation between them.
         */
        private boolean useHwPay;

        private boolean cashPayFlag;

        private String promotionOfIdentity;

        private String couponTitle;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        /**
         * The getter spells the name with a capital D, but it returns the yuandou field.
         */
        public String getYuanDou() {
            return yuandou;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public int getType() {
            return type;
        }

        public String getOldMoneyAndTimeCase() {
            return oldMoneyAndTimeCase;
        }

        public String getNewMoneyAndTimeCase() {
            return newMoneyAndTimeCase;
        }

        public String getButtonCase() {
            return buttonCase;
        }

        public String getCouponId() {
            return couponId;
        }

        public boolean isUseHwPay() {
            return useHwPay;
        }

        public boolean isCashPayFlag() {
            return cashPayFlag;
        }

        public String getPromotionOfIdentity() {
            return promotionOfIdentity;
        }

        public String getCouponCase() {
            return couponCase;
        }

        public String getCouponTitle() {
            return couponTitle;
        }
    }
}
