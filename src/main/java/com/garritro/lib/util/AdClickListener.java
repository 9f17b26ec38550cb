/*
 * Single-method callback that hands the URL of a clicked item to the implementer.
 */
package com.garritro.lib.util;

/**
 * 广告点击回调接口
 * 
 */
public interface AdClickListener {

    void onAdClick(String url);
}
