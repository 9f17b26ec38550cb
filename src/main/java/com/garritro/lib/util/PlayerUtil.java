package com.garritro.lib.util;

import android.content.Context;

/**
 * 播放器初始化。
 */
public class PlayerUtil {

    private static final String TAG = "PlayerUtil";

    /**
     * Called once from Application.onCreate. The players in use (the media preview's VideoView
     * and PlayerBaseVideoView) set themselves up when they are created, so there is no
     * process-wide state to prepare; only the call is logged.
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init");
    }
}
