/*
 * Describes a Huawei unified-order request keyed by an authorization ID and a source tag, sent to
 * the v58 path under the IM base URL; its response reuses every Huawei order field and adds two
 * membership flags.
 */
package com.garritro.lib.api.hwpay;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;

public class HwUnifiedOrder extends APIBaseRequest<HwUnifiedOrder.HwUnifiedOrderResponseData> {
    private int authId;// 授权id
    private String from;// 用来区分是哪个页面发起的支付请求,cou-专题课,vip-成为会员支付

    /**
     *
     * @param authId 授权id
     */
    public HwUnifiedOrder(int authId, String from) {
        this.authId = authId;
        this.from = from;
    }

    @Override
    public String getUrl() {
        return APIConfig.IM_BASE + "/v58/hwPay/unifiedorder" ;
    }

    /**
     * 华为订单，返回结果
     */
    public static class HwUnifiedOrderResponseData extends GetHwVipOrderInfo.GetHwVipOrderInfoResponseData {
        private int isvip;//是否是有效的乖宝会员,1是,0不是
        private int iszxvip;//是否是有效的尊想医生,1是,0不是

        public boolean iszxvip() {
            return 1 == iszxvip;
        }

        /**
         * Overrides the parent's check so it reads this class's isvip field, not the inherited vip
         * field.
         */
        @Override
        public boolean isvip() {
            return 1 == isvip;
        }
    }
}
