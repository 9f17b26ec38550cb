// Stand-in for Umeng share's ShareAction (not served): sharing into another app cannot happen here, so share() answers through the callback with onError.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private final List<UMediaObject> medias = new ArrayList<>();

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMediaObject media) {
        if (media != null) {
            medias.add(media);
        }
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        if (images != null) {
            medias.addAll(Arrays.asList(images));
        }
        return this;
    }

    /**
     * The share starts and then fails: no platform app or share service is reachable from here.
     */
    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new UnsupportedOperationException("sharing to " + platform + " is not available: "
                + (text != null ? "text " : "") + medias.size() + " media not sent"));
    }
}
