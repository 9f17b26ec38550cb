// Stand-in for Getui's PushManager (push SDK, not served): push delivery needs the push server, so no client id ever arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
    }

    public void initialize(Context context, Class<?> pushService) {
    }
}
