/*
 * Models the confirm-order call: the request carries business pass-through arguments plus an
 * optional coupon ID and order code and goes to GET_CONFIRM_ORDER, and the response wraps one
 * ConfirmOrder describing the order page. ConfirmOrder holds title, goods and price text, the
 * yuandou and coupon labels, link components, the list of pay methods and extra item rows, plus a
 * 0/1 need-pay flag and button text. PayMethod and the item classes also have setters, so their
 * state can be changed after the response is read.
 */
package com.garritro.lib.api.pay;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.ComponentModel;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.api.v66.SkipModel;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单
 */
public class ConfirmOrderReq extends NewAPIBaseRequest<ConfirmOrderReq.ConfirmOrderRsp> {
    private String couponId;
    private String bizArgs;  //业务透传参数(goodsId代表课程ID 或店铺ID,uid代表用户ID)
    private String orderCode;//大额券通过这个获取详细信息

    /**
     * Delegates with a null coupon; orderCode stays null.
     */
    public ConfirmOrderReq(String bizArgs) {
        this(null, bizArgs);
    }

    public ConfirmOrderReq(String couponId, String bizArgs) {
        this.couponId = couponId;
        this.bizArgs = bizArgs;
    }

    /**
     * Sets all three fields directly instead of chaining; the two shorter constructors leave
     * orderCode null.
     */
    public ConfirmOrderReq(String couponId, String bizArgs, String orderCode) {
        this.couponId = couponId;
        this.bizArgs = bizArgs;
        this.orderCode = orderCode;
    }

    @Override
    public String getUrl() {
        return APIConfig.GET_CONFIRM_ORDER;
    }

    public static class ConfirmOrderRsp extends BaseResponseData {
        private ConfirmOrder confirmOrder;

        public ConfirmOrder getConfirmOrder() {
            return confirmOrder;
        }
    }

    public static class ConfirmOrder {
        private String title;                   //福利系列订单页面title
        private String goodsName;               //商品名称，大额券使用这个字段替换掉原有的名称
        private String goodsIcon;
        private String orderPrice;              //订单显示金额
        private String orderPriceExt;           //订单显示金额额外显示内容

        private YuanDouLabel useYuandou;        //发育系列使用到
        private ComponentModel couponLink;      //优惠券使用点击
        private CouponLabel currentCoupon;      //使用优惠券
        private ComponentModel protocolLink;    //大额券使用到的协议

        /**
         * Either list is null when the response omits it; the getters return the field itself, so
         * changes made through a returned list show up here.
         */
        private List<PayMethod> payMethods;     //支付方式列表
        private List<PayItemInfo> bizExt;       //大额券使用到的额外显示字段

        private int needPay;  //0为不需要付款 1为需要付款 (大额券专用)
        private String payButtonText;     //购买按钮文字（大额券专用）
        private String cancelPayMessage;

        public String getTitle() {
            return title;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsIcon() {
            return goodsIcon;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public String getOrderPriceExt() {
            return orderPriceExt;
        }

        public String getCancelPayMessage() {
            return cancelPayMessage;
        }

        public YuanDouLabel getUseYuandou() {
            return useYuandou;
        }

        public ComponentModel getCouponLink() {
            return couponLink;
        }

        public ComponentModel getProtocolLink() {
            return protocolLink;
        }

        public List<PayMethod> getPayMethods() {
            return payMethods;
        }

        public CouponLabel getCurrentCoupon() {
            return currentCoupon;
        }

        /**
         * Getter name says BizText but it returns the bizExt list.
         */
        public List<PayItemInfo> getBizText() {
            return bizExt;
        }

        public String getPayButtonText() {
            return payButtonText;
        }

        public int getNeedPay() {
            return needPay;
        }

        /**
         * Only 1 counts as needing payment; 0, any other value or an absent field gives false.
         */
        public boolean isNeedPay() {
            return needPay == 1;
        }
    }

    public static class CouponLabel implements Serializable {
        private String id;  //优惠券ID
        private String title;   //优惠券显示标题

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class YuanDouLabel implements Serializable {
        private String text;
        private int yuandou;

        public String getText() {
            return text;
        }

        public int getYuanDou() {
            return yuandou;
        }
    }

    /**
     * 支付方式
     */
    public static class PayMethod implements Serializable {
        private String name;            //支付方式名称
        private String icon;            //支付方式ICON
        /**
         * Int code of the method; CommonPayReq's payType field documents the codes 3, 30, 32 and
         * 34.
         */
        private int payType;            //支付方式参数
        private int defaultStatus;      //0-不选中 1-选中

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getPayType() {
            return payType;
        }

        /**
         * isSelected and setSelected round-trip through defaultStatus: setSelected(true) stores 1
         * and isSelected then returns true, setSelected(false) stores 0. A server value other than
         * 0 or 1 reads as not selected.
         */
        public boolean isSelected() {
            return defaultStatus == 1;
        }

        public void setSelected(boolean selected) {
            this.defaultStatus = selected ? 1 : 0;
        }
    }

    /**
     * 订单的额外信息
     */
    public static class BasePayItemInfo implements Serializable {
        private String key;       //名字
        private String value;     //内容
        private boolean indicator;  //是否显示跳转箭头
        /**
         * No conversion is done; the int is stored and returned as given, and defaults to 0.
         */
        private int color;        //颜色

        /**
         * Leaves key and value null, indicator false and color 0.
         */
        public BasePayItemInfo() {
        }

        public BasePayItemInfo(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * The public accessors use the names Name and Content while the stored fields are key and
         * value, so getName returns key and setContent writes value.
         */
        public String getName() {
            return key;
        }

        public void setName(String name) {
            this.key = name;
        }

        public String getContent() {
            return value;
        }

        public void setContent(String content) {
            this.value = content;
        }

        public boolean isIndicator() {
            return indicator;
        }

        public void setIndicator(boolean indicator) {
            this.indicator = indicator;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    /**
     * Adds a navigation SkipModel and an ID to a row; only the two-argument constructor is
     * offered, so code building rows in Java must pass key and value.
     */
    public static class PayItemInfo extends BasePayItemInfo {
        private SkipModel skipModel;
        private String id;

        public PayItemInfo(String key, String value) {
            super(key, value);
        }

        public SkipModel getSkipModel() {
            return skipModel;
        }

        public void setSkipModel(SkipModel skipModel) {
            this.skipModel = skipModel;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

}
