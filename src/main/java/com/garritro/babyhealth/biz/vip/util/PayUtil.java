/*
 * Holds payment constants and small lookups that map them to other values. The constants cover pay
 * types, statuses, modes, sources, business type strings, channel codes and intent extra keys. The
 * lookups turn channels into icons, business types into source codes and pay types into tags.
 * openPay and openRouter hand a purchase URL to RouterUtil.openVipBuyUrl. No state is kept, and
 * every method is static.
 */
package com.garritro.babyhealth.biz.vip.util;

import android.content.Context;
import android.text.TextUtils;

import com.garritro.babyhealth.biz.pay.PayViewOrDataUpdate;
import com.garritro.lib.R;
import com.garritro.lib.api.hwpay.GetHwVipOrderInfo;
import com.garritro.lib.api.pay.CommonPayReq;
import com.garritro.lib.api.pay.PayControlInfo;
import com.garritro.lib.router.RouterUtil;

/**
 *         付费操作
 */
public class PayUtil {

    /**
     * Types 1 and 2 get their own tags in getPayFromTag, and PAY_TYPE_DEFAULT is an alias of type
     * 1.
     */
    public static final int PAY_TYPE_VIP_ONE = 1;

    public static final int PAY_TYPE_VIP_TWO = 2;

    public static final int PAY_TYPE_VIP_THREE = 3;

    public static final int PAY_TYPE_VIP_FOUR = 4;

    public static final int PAY_STATUS_NONE = 0;
    public static final int PAY_STATUS_ONE = 1;
    public static final int PAY_STATUS_TWO = 2;

    public static final int PAY_MODE_ONE = 1;
    public static final int PAY_MODE_TWO = 2;

    /**
     * Codes returned by getPayBizTypeCode. PAY_SOURCE_ONE covers "VIP", empty input and any
     * unknown business type.
     */
    public static final int PAY_SOURCE_ONE = 1;
    public static final int PAY_SOURCE_TWO = 2;
    public static final int PAY_SOURCE_THREE = 3;
    public static final int PAY_SOURCE_FOUR = 4;
    public static final int PAY_SOURCE_FIVE = 5;

    public static final int PAY_MODE_NONE = 0;
    public static final int PAY_MODE_DEFAULT = PAY_MODE_ONE;
    public static final int PAY_TYPE_DEFAULT = PAY_TYPE_VIP_ONE;

    /**
     * getPayBizTypeCode matches these strings exactly, and case matters.
     */
    public static final String BIZ_TYPE_VIP = "VIP";
    public static final String BIZ_TYPE_CLINIC = "CLIN";
    public static final String BIZ_TYPE_EDU = "EDU";
    public static final String BIZ_TYPE_YD = "YD";
    public static final String BIZ_TYPE_CONSULT = "CONSULT";

    // 支付渠道
    public static final int PAY_CHANNEL_WX = 100;
    /**
     * getPayIconRes switches on these channel codes. PAY_CHANNEL_HW_CODE has the same value as
     * PAY_CHANNEL_HW, so the two can be used interchangeably.
     */
    public static final int PAY_CHANNEL_ALI = 200;
    public static final int PAY_CHANNEL_HW = 500;

    // 华为支付
    public static final int PAY_CHANNEL_HW_CODE = PAY_CHANNEL_HW;

    public static final String ORDER_CODE_PLACEHOLDER = "${orderCode}";

    /**
     * These values are the literal extra keys, so changing a value changes the key under which the
     * extra is stored and looked up.
     */
    public static final String EXTRA_PAY_BIZ_TYPE = "PayBizType"; // 订单业务类型
    public static final String EXTRA_PAY_ID = "PayId";
    public static final String EXTRA_PAY_FROM = "PayFrom";
    public static final String EXTRA_COUPON_ID = "couponId";

    public static final String EXTRA_ORDER_CODE = "orderCode";

    public static final String GOODS_DETAIL_BOTTOM_PREFIX = "goods_detail_bottom_";
    public static final String EXCHANGE_RECORD_ITEM_PREFIX = "exchange_record_item_";

    public static final String VIP_BUY_ACTION = "vip_buy";
    public static final String CLINIC_BUY_ACTION = "clinic_buy";

    public static final int PAY_RESULT_NONE = 0;
    public static final int PAY_RESULT_SUCCESS = 1;
    public static final int PAY_RESULT_FAILED = 2;
    public static final int PAY_RESULT_UNKNOWN = 0;

    /**
     * 打开支付页面
     */
    public static void openRouter(Context context, String bizType, String url, int mode, int type) {
        // Only url reaches the router; context, bizType, mode and type have no effect on what
        // opens.
        RouterUtil.openVipBuyUrl(url);
    }

    /**
     * Passes a null bizType, which openRouter never reads.
     */
    public static void openPay(Context context, String url, int mode, int type) {
        openRouter(context, null, url, mode, type);
    }

    /**
     * Returns 0, meaning no drawable, for any channel other than 100, 200 or 500.
     */
    public static int getPayIconRes(int payChannel) {
        switch (payChannel) {
            case PAY_CHANNEL_WX:
                return R.drawable.pay_wx;
            case PAY_CHANNEL_ALI:
                return R.drawable.pay_ali;
            case PAY_CHANNEL_HW:
                return R.drawable.pay_hw;
            default:
                return 0;
        }
    }

    /**
     * A null or empty bizType returns PAY_SOURCE_ONE before the switch, which also keeps the
     * String switch from throwing on null. Example: "EDU" gives 5 and "CLIN" gives 4, while "VIP"
     * or a lowercase "edu" falls through to the default of 1.
     */
    public static int getPayBizTypeCode(String bizType) {
        if (TextUtils.isEmpty(bizType)) {
            return PAY_SOURCE_ONE;
        }

        switch (bizType) {
            case BIZ_TYPE_CLINIC:
                return PAY_SOURCE_FOUR;
            case BIZ_TYPE_EDU:
                return PAY_SOURCE_FIVE;
            case BIZ_TYPE_YD:
                return PAY_SOURCE_THREE;
            case BIZ_TYPE_CONSULT:
                return PAY_SOURCE_TWO;
            default:
                return PAY_SOURCE_ONE;
        }
    }

    public static void payHwVipOrder(Context context, int payMode, String bizType, GetHwVipOrderInfo.GetHwVipOrderInfoResponseData data, int payType) {

    }

    public static void payHwVipOrderWithUpdate(Context context, int payMode, String bizType, GetHwVipOrderInfo.GetHwVipOrderInfoResponseData data, int payType, PayViewOrDataUpdate payViewOrDataUpdate) {

    }

    public static void payCommon(Context context, int payChannel, String actionSource, CommonPayReq.CommonPayArgs commonPayArgs, PayControlInfo desc, int payType) {

    }

    public static void payCommonWithUpdate(Context context, int payChannel, String actionSource, CommonPayReq.CommonPayArgs commonPayArgs, PayControlInfo desc, int payType, PayViewOrDataUpdate payViewOrDataUpdate) {

    }

    /**
     * Returns true only for codes 0 and 2.
     */
    public static boolean isOnlinePayType(int code) {
        return code == 0 || code == 2;
    }

    /**
     * Type 1 maps to "vip" and type 2 to "quest_tab". Any other type, including 3 and 4, maps to
     * "pay".
     */
    public static String getPayFromTag(int payType) {
        switch (payType) {
            case PAY_TYPE_VIP_ONE:
                return "vip";
            case PAY_TYPE_VIP_TWO:
                return "quest_tab";
            default:
                return "pay";
        }
    }
}
