/*
 * Request asking whether the user can buy, carrying a user id, coupon id, package id and from
 * string; getUrl points at a fixed path under the VIP base. The response extends IsBeginAsk's
 * response data with purchase flags, coupon and price text, package and pay-type fields, exposing
 * int codes both raw and as booleans.
 */
package com.garritro.lib.api.vipuser;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.collectioncase.IsBeginAsk;
import com.garritro.lib.util.UserInforUtil;

import java.io.Serializable;

/**
 * 判断当前用户能否购买
 */
public class IsBuy extends APIBaseRequest<IsBuy.IsBuyResponseData> {

    private int userID;
    private String couponId;
    private int packageId;
    private String from;

    /**
     * Reads the user id from UserInforUtil when built, leaving couponId null and packageId 0.
     */
    public IsBuy(String from){
        this.from = from;
        this.userID = UserInforUtil.getUserId();
    }

    /**
     * Every value is stored as given; nothing checks userID against UserInforUtil.
     */
    public IsBuy(String couponId, int userID, int packageId, String from){
        this.couponId = couponId;
        this.packageId = packageId;
        this.from = from;
        this.userID = userID;
    }
    
    @Override
    public String getUrl() {
        return APIConfig.VIP_BASE + "/v67/vipUser/isBuy";
    }

    /**
     * Static, unlike the other response classes in these requests, so it can exist without an
     * IsBuy instance; it is also Serializable.
     */
    public static class IsBuyResponseData extends IsBeginAsk.IsBeginAskResponseData implements Serializable {
        private int isbdsj;
        private int isbuy;
        private int isvip;
        private int yuandou;
        private String buttonCase;
        private String couponCase;
        private String couponId;
        private String couponTitle;
        private String newMoneyAndTimeCase;
        private String noRefundAndReplaceCase;
        private String oldMoneyAndTimeCase;
        private int packageId;
        private int payType;
        private String proName;
        private String promotionOfIdentity;
        private boolean useHwPay;
            
        public int getYuanDou() {
            return yuandou;
        }

        public String getButtonCase() {
            return buttonCase;
        }

        public String getCouponCase() {
            return couponCase;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getCouponTitle() {
            return couponTitle;
        }

        public String getNewMoneyAndTimeCase() {
            return newMoneyAndTimeCase;
        }

        public String getNoRefundAndReplaceCase() {
            return noRefundAndReplaceCase;
        }

        public String getOldMoneyAndTimeCase() {
            return oldMoneyAndTimeCase;
        }

        public int getPackageId() {
            return packageId;
        }

        public String getProName() {
            return proName;
        }

        public String getPromotionOfIdentity() {
            return promotionOfIdentity;
        }

        public int getPayType() {
            return payType;
        }

        public int getIsbdsj() {
            return isbdsj;
        }

        public int getIsbuy() {
            return isbuy;
        }

        public int getIsvip() {
            return isvip;
        }

        /**
         * Both isBindMobile and canBuy need exactly 1, while isVip accepts any nonzero isvip;
         * getIsbdsj, getIsbuy and getIsvip return the raw codes.
         */
        public boolean isBindMobile(){
            return 1 == isbdsj;
        }

        public boolean canBuy(){
            return 1 == isbuy;
        }

        public boolean isUseHwPay(){
            return useHwPay;
        }

        public boolean isVip(){
            return 0 != isvip;
        }
    }
}
