/*
 * Splits the raw pay result on semicolons and keeps, for each known key, the text between key={
 * and the last closing brace. A field stays null when the raw string is empty or has no part with
 * that key. getTradeNo parses the result field as JSON each time it is called.
 */
package com.garritro.lib.util.ali;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 支付宝支付结果。PayTask.pay 返回形如 resultStatus={9000};memo={...};result={...} 的字符串，
 * result 是支付宝返回的 JSON。
 */
public class PayResult {

    private String resultStatus;

    private String result;

    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested before result, since every resultStatus part also starts
            // with result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * key={value} gives value.
     */
    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        // For resultStatus={9000} the prefix is 14 characters and the last brace is at index 18,
        // which gives 9000. A part without the prefix, or without a closing brace after it, gives
        // an empty string.
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * 支付宝交易号，取自 result 中 alipay_trade_app_pay_response 的 trade_no；没有时为空串。
     */
    public String getTradeNo() {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        try {
            JSONObject response = new JSONObject(result).optJSONObject("alipay_trade_app_pay_response");
            return response != null ? response.optString("trade_no") : "";
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
