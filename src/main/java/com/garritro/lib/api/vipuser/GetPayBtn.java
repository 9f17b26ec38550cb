/*
 * Request for the purchase-button data, built with a from string; getUrl points at a fixed path
 * under the VIP base. Its response holds price, button text, VIP and mobile-binding flags, a
 * warning block and a skip model kept as a raw JSON string. Flag getters turn int codes into
 * booleans, and the nested VipWarnInfo describes the warning view.
 */
package com.garritro.lib.api.vipuser;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.util.Util;

import java.io.Serializable;

/**
 * 获取购买按钮文案接口
 */
public class GetPayBtn extends APIBaseRequest<GetPayBtn.GetPayBtnResponseData> {
    
    private String from;
    
    public GetPayBtn(String from){
        this.from = from;
    }

    @Override
    public String getUrl() {
        return APIConfig.VIP_BASE + "/v53/vipUser/getpaybtn";
    }
    
    /**
     * Non-static inner class, so each instance belongs to a GetPayBtn; nothing in this class
     * assigns its fields.
     */
    public class GetPayBtnResponseData extends BaseResponseData{
        
        private double payMoney;
        private String payMoneyS;
        private VipWarnInfo vipWarn;
        private String buttonText;
        private int isvip;
        private int bdsj;
        private String baseMoneyS;
        private String priceImgUrl;
        private int proPackage;
        private String payUrl;
        private int vipPayExchangeSwitch;
        private String proName;
        private String returnLetters;
        private String paySkipModel;

        public String getBaseMoneyS() {
            return baseMoneyS;
        }

        /**
         * True only when bdsj is exactly 1; 0, 2 or any other value reads as not bound.
         */
        public boolean isBindMobile(){
            return 1 == bdsj;
        }

        /**
         * Unlike isBindMobile, any nonzero isvip counts, so 2 or -1 also give true.
         */
        public boolean isVip(){
            return 0 != isvip;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public String getPayMoneyS() {
            return payMoneyS;
        }

        public String getPriceImgUrl() {
            return priceImgUrl;
        }

        public int getProPackage() {
            return proPackage;
        }

        public VipWarnInfo getVipWarn() {
            return vipWarn;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getPayUrl() {
            return payUrl;
        }

        /**
         * Returns vipPayExchangeSwitch under another name, without conversion.
         */
        public int getPayTest() {
            return vipPayExchangeSwitch;
        }

        public String getProName() {
            return proName;
        }

        public String getReturnLetters() {
            return returnLetters;
        }

        /**
         * Each call hands the raw string to Util.parseJson again and returns its result;
         * getPaySkipModelString gives the unparsed form.
         */
        public SkipModel getPaySkipModel() {
            return Util.parseJson(paySkipModel, SkipModel.class);
        }

        public String getPaySkipModelString(){
            return paySkipModel;
        }

        public class VipWarnInfo implements Serializable{
            private int isshow;
            private String showWarn;
            private String url;
            private String buttonValue;
            private int pId;
            private int type;
            private int is_present;
            private int proPackage;

            /**
             * Shown only when isshow is exactly 1.
             */
            public boolean isshow() {
                return 1 == isshow;
            }

            public String getShowWarn() {
                return showWarn;
            }

            public String getUrl() {
                return url;
            }

            public String getButtonValue() {
                return buttonValue;
            }

            public int getPId() {
                return pId;
            }

            public int getType() {
                return type;
            }

            public int getIsPresent() {
                return is_present;
            }

            public int getProPackage() {
                return proPackage;
            }
        }
    }
}
