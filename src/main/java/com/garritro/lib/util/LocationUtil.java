package com.garritro.lib.util;

import android.content.Context;

import com.garritro.lib.third.baidu.lbs.BaiduLocationUtil;

/**
 * 定位。一次定位请求交给百度定位（BaiduLocationUtil），结果通过 LocationListener 返回。
 */
public class LocationUtil {

    private static final String TAG = "LocationUtil";

    private static LocationUtil instance;

    public interface LocationListener {
        /**
         * city is the district for the four municipalities and the city otherwise.
         */
        void onReceiveLocation(String city, String province, double latitude, double longitude);
    }

    private LocationUtil() {
    }

    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    /**
     * Asks for one fix. The listener is called once, and only when the address is complete.
     */
    public void ReadLocation(Context context, LocationListener listener) {
        LogUtil.i(TAG, "ReadLocation");
        BaiduLocationUtil.requestLocation(context, listener);
    }
}
