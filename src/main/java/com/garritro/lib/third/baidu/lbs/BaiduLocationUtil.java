/*
 * Gets a single location fix from the Baidu location SDK and hands it to every caller waiting for
 * it. requestLocation creates, configures and starts one shared static LocationClient only when
 * none is active, then queues the caller's listener in a static list. When the SDK reports a
 * location, MyLocationListenner calls each queued listener, clears the list, and then stops and
 * nulls the client so the next request builds a fresh one.
 */
package com.garritro.lib.third.baidu.lbs;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garritro.lib.annotation.Insert;
import com.garritro.lib.util.LocationUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class BaiduLocationUtil {

    private static final String TAG = "BaiduLocationUtil";

    /**
     * Callers waiting for the next fix. The list is cleared only when a non-null location arrives
     * while at least one listener is queued.
     */
    private static ArrayList<LocationUtil.LocationListener> listeners = new ArrayList<>();

    /**
     * Non-null from the first request until the next callback, which resets it.
     */
    private static LocationClient locationClient;

    @Insert(LocationUtil.class)
    public static void requestLocation(Context context, LocationUtil.LocationListener listener){

        LogUtil.i(TAG, "ReadLocation mLocClient[" + locationClient + "]");
        // If a client already exists, the caller is only queued and shares the pending fix. If
        // setup throws, the error is printed and the listener is still added.
        if (locationClient == null) {
            try {
                locationClient = new LocationClient(context);
                MyLocationListenner locationListenner = new MyLocationListenner(context);
                locationClient.registerLocationListener(locationListenner); // 注册监听函数
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
                option.setCoorType("bd09ll"); // 设置坐标类型
                // A scan span of 0 asks the SDK for one fix instead of periodic updates.
                option.setScanSpan(0);
                option.setIsNeedAddress(true);
                option.setOpenGps(true);
                option.setLocationNotify(true); // 设置是否当GPS有效时按照1S/1次频率输出GPS结果
                option.setIsNeedLocationDescribe(true); // 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
                option.setIsNeedLocationPoiList(true); // 设置是否需要POI结果，可以在BDLocation.getPoiList里得到
                option.setIgnoreKillProcess(false);
                option.SetIgnoreCacheException(false);
                option.setEnableSimulateGps(false); // 设置是否允许GPS仿真结果
                locationClient.setLocOption(option);
                locationClient.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        listeners.add(listener);
    }


    public static class MyLocationListenner implements BDLocationListener {

        private Context context;

        /**
         * For these provinces the district is reported in place of the city.
         */
        private String[] municipalities = {"北京市", "上海市", "天津市", "重庆市"};

        public MyLocationListenner(Context context) {
            this.context = context;
        }

        @Override
        @Instrumented
        public void onReceiveLocation(BDLocation location) {
            VdsAgent.onReceiveLocation(this, location);
            int size = Util.getCount(listeners);
            LogUtil.i(TAG, "onReceiveLocation mLocClient[" + locationClient + "] location[" + location + "] size[" + size + "]");
            // With a null location, queued listeners stay in the list while the client is still
            // stopped below.
            if (location != null && size > 0) {
                LogUtil.i(TAG, "onReceiveLocation getCity[" + location.getCity() + "] getCountry[" + location.getCountry() + "] getDistrict[" + location.getDistrict() +
                        "] getProvince[" + location.getProvince() + "]");
                // If any of the four address parts is null, no listener is called, but the list is
                // still cleared.
                if (location.getCity() != null && location.getCountry() != null &&
                        location.getDistrict() != null && location.getProvince() != null) {

                    // 直辖市取区县，其它取城市
                    String city = location.getProvince().equals(municipalities[0]) || location.getProvince().equals(municipalities[1])
                            || location.getProvince().equals(municipalities[2]) || location.getProvince().equals(municipalities[3]) ?
                            location.getDistrict() : location.getCity();
                    String province = location.getProvince();
                    for (LocationUtil.LocationListener listener : listeners) {
                        if (listener != null) {
                            // For example, a province equal to the first entry passes
                            // getDistrict() as the city, and any other province passes getCity().
                            listener.onReceiveLocation(city, province, location.getLatitude(), location.getLongitude());
                        }
                    }
                }

                // 删除监听
                listeners.clear();
            }

            // Stopping after each callback keeps the client single-use. The next requestLocation
            // sees null and starts a new one.
            if (locationClient != null) {
                try {
                    // 停止定位
                    locationClient.stop();
                    locationClient = null;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
