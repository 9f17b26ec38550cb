/*
 * Starts the Youzan SDK with a fixed client key and logs the user out of it. Each call catches any
 * Throwable and only prints it, so an SDK failure never reaches the caller.
 */
package com.garritro.lib.third.youzan;

import android.app.Application;
import android.content.Context;

import com.garritro.lib.annotation.Insert;
import com.garritro.lib.util.InitUtil;
import com.garritro.lib.util.Util;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;

public class YouZanUtil {

	private static final String appKey = new String("YOUZAN_CLIENT_ID");

	@Insert(target = InitUtil.class)
	public static void initSdk(Application application, boolean isDebug, String versionCode) {
		try {
			YouzanSDK.init(application, appKey, new YouzanBasicSDKAdapter());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Insert(target = Util.class)
	public static void logout(Context context) {
		try {
			YouzanSDK.userLogout(context);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
