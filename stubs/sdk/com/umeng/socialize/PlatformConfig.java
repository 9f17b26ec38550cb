// Stand-in for Umeng share's PlatformConfig (not served): keeps the app ids and keys set for each platform.
package com.umeng.socialize;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, APPIDPlatform> platforms = new HashMap<>();

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        set(new APPIDPlatform(appId, appSecret), SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        APPIDPlatform platform = new APPIDPlatform(appKey, appSecret);
        platform.redirectUrl = redirectUrl;
        set(platform, SHARE_MEDIA.SINA);
    }

    public static void setQQZone(String appId, String appKey) {
        set(new APPIDPlatform(appId, appKey), SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    /**
     * The configuration set for the platform, or null when none was set.
     */
    public static APPIDPlatform getPlatform(SHARE_MEDIA media) {
        synchronized (platforms) {
            return platforms.get(media);
        }
    }

    private static void set(APPIDPlatform platform, SHARE_MEDIA... medias) {
        synchronized (platforms) {
            for (SHARE_MEDIA media : medias) {
                platforms.put(media, platform);
            }
        }
    }

    public static class APPIDPlatform {
        public String appId;
        public String appkey;
        public String redirectUrl;

        APPIDPlatform(String appId, String appkey) {
            this.appId = appId;
            this.appkey = appkey;
        }

        /**
         * Configured once both the id and the key are set.
         */
        public boolean isConfigured() {
            return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appkey);
        }
    }
}
