package com.garritro.lib.ui.skin;

import android.content.Context;
import android.text.TextUtils;

import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.ProfileUtil;

import java.util.Calendar;

/**
 * Holds the current skin. The app ships only its own resources, so the one skin besides the
 * default is night mode, stored as the skin name; its look is the activities' mask (see
 * BaseActivity.updateMaskVisibility). Observers are told whenever a skin is applied.
 */
public class SkinCompatManager extends SkinObservable {

    /**
     * Skin name stored for night mode; the default skin is the empty name.
     */
    public static final String SKIN_NAME_NIGHT = "night";

    /**
     * Night lasts from 22:00 to 06:00; the auto switch and the night tip follow it.
     */
    private static final int NIGHT_START_HOUR = 22;
    private static final int NIGHT_END_HOUR = 6;

    private static volatile SkinCompatManager sInstance;

    private final Context mAppContext;

    private SkinCompatManager(Context context) {
        mAppContext = context.getApplicationContext();
    }

    /**
     * Set up at start-up with the application.
     */
    public static SkinCompatManager init(Context context) {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager(context);
                }
            }
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return init(BaseApplication.getAppContext());
    }

    /**
     * Loads the skin stored last time and tells the observers.
     */
    public void loadSkin() {
        notifyUpdateSkin(ProfileUtil.getSkinName(mAppContext));
    }

    /**
     * True while a skin other than the default is on.
     */
    public boolean isSkinEnabled(Context context) {
        return !TextUtils.isEmpty(ProfileUtil.getSkinName(context));
    }

    public boolean isNightMode(Context context) {
        return SKIN_NAME_NIGHT.equals(ProfileUtil.getSkinName(context));
    }

    public void setNightMode(Context context, boolean nightMode) {
        String skinName = nightMode ? SKIN_NAME_NIGHT : "";
        ProfileUtil.setSkinName(context, skinName);
        notifyUpdateSkin(skinName);
    }

    public boolean isAutoSwitchEnabled() {
        return ProfileUtil.isNightModeAuto(mAppContext);
    }

    /**
     * True when the skin does not match the time of day: night mode by day, or the default skin
     * at night.
     */
    public boolean needSwitchSkin(Context context) {
        return isNightTime() != isNightMode(context);
    }

    /**
     * The night tip is due at night, in the default skin, while the tip has not been turned off.
     */
    public boolean shouldShowNightModeTip(Context context) {
        return ProfileUtil.isFirstTimeCheckNightMode(context) && isNightTime() && !isNightMode(context);
    }

    public void setShowNightModeTip(Context context, boolean show) {
        ProfileUtil.setIsFirstTimeCheckNightMode(context, show);
    }

    private boolean isNightTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= NIGHT_START_HOUR || hour < NIGHT_END_HOUR;
    }
}
