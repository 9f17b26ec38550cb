package com.garritro.lib.ui.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.garritro.lib.sys.BaseApplication;

/**
 * Resolves colours and drawables for the current skin. All skins use the app's own resources.
 */
public class SkinCompatResources {

    private static volatile SkinCompatResources sInstance;

    private final Context mAppContext;

    private SkinCompatResources(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static SkinCompatResources getInstance() {
        if (sInstance == null) {
            synchronized (SkinCompatResources.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatResources(BaseApplication.getAppContext());
                }
            }
        }
        return sInstance;
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(mAppContext, resId);
    }

    /**
     * Resolved in the view's context, so theme attributes in the resource follow the view's theme.
     */
    public ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }

    public Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
