// Stand-in for Umeng share's UMShareAPI (not served): no platform app or account is reachable here, so nothing is installed or authorised and authorisation answers onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareConfig shareConfig;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return false;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA media) {
        return false;
    }

    /**
     * Asks the platform for the user's data: the request starts and then fails, since no platform
     * account can be reached.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(media);
        listener.onError(media, 0, new UnsupportedOperationException("authorisation with " + media + " is not available"));
    }

    /**
     * No platform app was started, so no result belongs to a share or an authorisation.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
