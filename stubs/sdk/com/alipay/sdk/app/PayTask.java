// Stand-in for Alipay's PayTask (payment SDK, not served): no payment can be made here, so every order answers unpaid (status 4000, failed).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once, in the usual result form
     * resultStatus={...};memo={...};result={...}, that the order was not paid.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={4000};memo={Alipay is not available};result={}";
    }
}
