/*
 * Holds pay control data and derives values on demand: afterPay is parsed once into a cached
 * SkipModel, while bizArgs, kept as any Object, is re-parsed from its toString into a JSONObject
 * on each getter call. Those getters fall back to 0, null or false when bizArgs is absent or
 * cannot be parsed.
 */
package com.garritro.lib.api.pay;

import android.text.TextUtils;

import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.util.Util;

import org.json.JSONObject;

/**
 * 支付参数说明，与服务器参数一致
 */
public class PayControlInfo {
    private String orderCode;//订单编号
    private String couponId;//代金券编号
    private Object bizArgs;
    private String afterPay;//支付成功后的跳转url

    public SkipModel getAfterPay() {
        // Parses only when no model is cached and the string is non-empty; if parseJson yields
        // null, the next call tries again.
        if (afterPayModel == null && !TextUtils.isEmpty(afterPay)) {
            afterPayModel = Util.parseJson(afterPay, SkipModel.class);
        }
        return afterPayModel;
    }

    /**
     * 支付成功后的跳转url
     */
    public String getAfterPayStr() {
        return afterPay;
    }

    private SkipModel afterPayModel; //支付成功后的跳转url

    /**
     * 业务透传参数(goodsId代表课程ID 或店铺ID,uid代表用户ID)
     */
    public String getBizArgsString() {
        bizArgsJson = getBizArgsJson();
        return bizArgsJson != null ? bizArgsJson.toString() : null;
    }

    private JSONObject bizArgsJson;

    public String getCouponId() {
        return couponId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getProPkgId() {
        bizArgsJson = getBizArgsJson();
        // optInt gives 0 for a missing key, so with bizArgs {"goodsId":12,"needBind":1} this
        // returns 0, getGoodsId returns 12 and isNeedBind returns true.
        return bizArgsJson != null ? bizArgsJson.optInt("proPkgId") : 0;
    }

    public String getProductNo() {
        bizArgsJson = getBizArgsJson();
        return bizArgsJson != null ? bizArgsJson.optString("productNo") : null;
    }

    public String getFrom() {
        bizArgsJson = getBizArgsJson();
        return bizArgsJson != null ? bizArgsJson.optString("from") : null;
    }

    public int getGoodsId() {
        bizArgsJson = getBizArgsJson();
        return bizArgsJson != null ? bizArgsJson.optInt("goodsId") : 0;
    }

    public int getUid() {
        bizArgsJson = getBizArgsJson();
        return bizArgsJson != null ? bizArgsJson.optInt("uid") : 0;
    }

    public boolean isNeedBind() {//是否需要绑定手机号
        bizArgsJson = getBizArgsJson();
        return bizArgsJson != null && bizArgsJson.optInt("needBind") == 1;
    }

    /**
     * Builds a new JSONObject from bizArgs.toString() each time; any Throwable from parsing is
     * caught and turned into null, as is a null bizArgs.
     */
    private JSONObject getBizArgsJson() {
        if (bizArgs != null) {
            try {
                return new JSONObject(bizArgs.toString());
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }


}
