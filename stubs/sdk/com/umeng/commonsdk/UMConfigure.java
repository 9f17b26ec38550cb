// Stand-in for Umeng common's UMConfigure (not served): start-up of the Umeng analytics service, which is not reached here.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    /**
     * Nothing to start: the analytics service is not reached from here.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
