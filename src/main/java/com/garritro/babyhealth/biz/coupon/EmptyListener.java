/*
 * Declares a single no-argument callback, onEmpty, for implementers to receive.
 */
package com.garritro.babyhealth.biz.coupon;

public interface EmptyListener {
    void onEmpty();
}
