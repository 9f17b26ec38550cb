/*
 * Hosts the Getui push SDK's service by forwarding each overridden lifecycle callback of this
 * Android service to GTServiceManager. Each forward is wrapped in a catch of Throwable that only
 * prints the error. GetuiPushUtil.initializePush hands this class to the SDK as its service.
 */
package com.garritro.lib.third.getui.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.GTServiceManager;

public class GetuiPushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            GTServiceManager.getInstance().onCreate(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default Service result is kept as the fallback return value in case the SDK call
        // throws.
        int result = super.onStartCommand(intent, flags, startId);
        try {
            result = GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        try {
            return GTServiceManager.getInstance().onBind(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // When the SDK's onBind throws, null is returned, so no binder is offered.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            GTServiceManager.getInstance().onDestroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            GTServiceManager.getInstance().onLowMemory();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
