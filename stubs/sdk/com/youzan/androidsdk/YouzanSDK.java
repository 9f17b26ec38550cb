// Stand-in for Youzan's YouzanSDK (mall SDK, not served): the mall service is not reached, so there is nothing to set up or log out of.
package com.youzan.androidsdk;

import android.app.Application;
import android.content.Context;

import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;

public class YouzanSDK {

    private YouzanSDK() {
    }

    public static void init(Application application, String clientId, YouzanBasicSDKAdapter adapter) {
    }

    public static void userLogout(Context context) {
    }
}
