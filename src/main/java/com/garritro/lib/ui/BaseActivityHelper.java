/*
 * Runs lifecycle work shared by activities: an activity forwards its onCreate, onStart, onResume,
 * onPause, onStop and onDestroy calls to one helper built around it. onCreate injects routing,
 * reconnects push, records push and ad clicks from the launch intent, and registers a receiver
 * that finishes the activity on app-exit or logout broadcasts. When screenshots are enabled,
 * onCreate also sets up a listener that crops the status bar from each capture and opens a share
 * flow. onStart and onStop pair the time-change receiver, and onResume and onPause pair the
 * screenshot listener and statistics. A static active flag on BaseApplication lets the first
 * resume after backgrounding send a foreground notice and run a skin check.
 */
package com.garritro.lib.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garritro.lib.api.commercial.ClickAd;
import com.garritro.lib.constants.Url;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.ui.dialog.DialogManager;
import com.garritro.lib.ui.skin.SkinCompatManager;
import com.garritro.lib.util.BaseBroadcastUtil;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.PushUtil;
import com.garritro.lib.util.ScreenShotListener;
import com.garritro.lib.util.ScreenUtil;
import com.garritro.lib.util.ShareUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Activity的辅助类
 */
public class BaseActivityHelper {

    private static final String logTag = BaseActivityHelper.class.getSimpleName();

    private Activity                activity      = null;

    /**
     * Read by exitReceiver on a logout broadcast; when false the activity stays open after logout.
     */
    private boolean                 finishOnLogout = true;

    /**
     * Built in registerTimeChangeReceiver and reset to null by unregisterTimeChangeReceiver, so
     * null means no time receiver is registered.
     */
    private BroadcastReceiver       timeChangeReceiver;

    private IntentFilter            timeChangeFilter;

    /**
     * Static, so one value covers every helper; onCreate only builds a screenshot listener if it
     * is true at that moment.
     */
    private static boolean          screenshotEnabled;

    /**
     * Stays null unless screenshots were enabled at onCreate; onResume and onPause check for null
     * before starting or stopping it.
     */
    private ScreenShotListener      screenShotListener = null;

    public BaseActivityHelper(Activity activity) {
        LogUtil.i(logTag, "BaseActivityHelper");

        this.activity = activity;
    }

    public boolean isFinishOnLogout() {
        return finishOnLogout;
    }

    public void setFinishOnLogout(boolean finishOnLogout) {
        this.finishOnLogout = finishOnLogout;
    }

    public void onCreate(Intent intent, Bundle savedInstanceState) {
        LogUtil.i(logTag, "onCreate " + activity);

        RouterUtil.inject(activity);

        PushUtil.reconnect(activity);

        // The listener is only built here; it starts watching in onResume and stops in onPause.
        if (screenshotEnabled) {
            screenShotListener = ScreenShotListener.newInstance();

            screenShotListener.setListener(new ScreenShotListener.OnScreenShotListener() {
                @Override
                public void onShot(String imagePath) {
                    // sourcePath keeps the raw screenshot whenever cropping is skipped, returns no
                    // bitmap or fails to save.
                    String sourcePath = imagePath;
                    int statusHeight = Util.getStatusBarHeightByDecorView(activity);

                    // 截图包含状态栏时，裁掉顶部状态栏部分
                    if (statusHeight > 0) {
                        ImageUtil.ImageSize imageSize = ImageUtil.getImageSize(imagePath);
                        int screenHeight = ScreenUtil.getScreenHeight(activity);

                        LogUtil.i(logTag, "onShot imageSize w[" + imageSize.getWidth() + "] h[" + imageSize.getHeight()
                                + "] screenHeight[" + screenHeight + "]");

                        // Crops only when the file is at least as tall as the screen; for example,
                        // on a 2340-pixel screen a 2340-pixel capture is cut by statusHeight from
                        // the top, while a 2280-pixel one is shared as it is.
                        if (imageSize.getWidth() > 0 && imageSize.getHeight() >= screenHeight) {
                            Bitmap bitmap = ImageUtil.cutImageFileTop(imagePath, ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenHeight(activity), statusHeight);

                            if (bitmap != null) {
                                // The cropped copy keeps the source format: a path ending in .png
                                // in any letter case saves PNG, and anything else saves JPEG.
                                sourcePath = ImageUtil.saveImageFile(activity, bitmap, "tempsnapshootscreenshot", Util.endsWithIgnoreCase(imagePath, ".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);

                                if (TextUtils.isEmpty(sourcePath)) {
                                    sourcePath = imagePath;
                                }
                            }
                        }
                    }

                    LogUtil.i(logTag, "onShot statusHeight[" + statusHeight + "] imagePath[" + imagePath + "] sourcePath[" + sourcePath + "]");

                    // Both path arguments point at the same file, cropped or not.
                    ShareUtil.ShareSnapshootInfo snapshootInfo = new ShareUtil.ShareSnapshootInfo(ShareUtil.ShareSnapshootType.Image, sourcePath, true, sourcePath);
                    snapshootInfo.setQRCodeUrl(Url.getSrcUrl());
                    snapshootInfo.setShareImageWidth(ScreenUtil.getScreenWidth(activity));

                    // A BaseActivity shares in place through its own shareContent; other
                    // activities go to the router's snapshot share page.
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).shareContent(activity, snapshootInfo, "share", "截图");
                    } else {
                        RouterUtil.openShareSnapshoot(snapshootInfo, "share", "截图");
                    }
                }
            });
        }

        // A null intent skips both launch checks.
        if (intent != null) {
            // Only launches flagged as notification taps are counted, with the event tagged by the
            // activity class name.
            if (intent.getBooleanExtra("GlobalExtraNotificationClick", false)) {
                StatisticsUtil.onEvent(activity, "push", "notification click-" + activity.getClass().getSimpleName());
                StatisticsUtil.onGioPushCLick(intent.getStringExtra("GlobalExtraNotificationTitle"));
            }

            if (intent.hasExtra("GlobalExtraAdSnForClickApi")) {
                String sn = intent.getStringExtra("GlobalExtraAdSnForClickApi");
                // An extra that is present but empty sends no ad click request.
                if (!TextUtils.isEmpty(sn)) {
                    new ClickAd(sn, "").requestWithoutLoadingNetwork(null, null);
                }
            }
        }

        // Unregistered only in onDestroy, so exit and logout broadcasts still reach the activity
        // while it is stopped in the background.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BroadcastAppExit");
        filter.addAction("BroadcastLogout");
        BaseBroadcastUtil.registerBroadcastReceiver(activity, exitReceiver, filter);
    }

    public void onDestroy() {
        LogUtil.i(logTag, "onDestroy " + activity);

        // Lets DialogManager drop dialogs tied to this activity before it goes away.
        DialogManager.getInstance().destroyActivity(activity);

        BaseBroadcastUtil.unregisterBroadcastReceiver(activity, exitReceiver);
    }

    /**
     * App exit always finishes the activity; logout finishes it only while finishOnLogout is true.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("BroadcastAppExit")) {
                activity.finish();
            } else if (intent.getAction().equals("BroadcastLogout")) {
                if (isFinishOnLogout()) {
                    activity.finish();
                }
            }
        }
    };

    public void onPause() {
        LogUtil.i(logTag, "onPause " + activity);

        StatisticsUtil.onPause(activity);

        if (screenShotListener != null) {
            screenShotListener.stop(activity);
        }
    }

    public void onStop() {
        LogUtil.i(logTag, "onStop " + activity);

        // Only a stop that leaves none of the app in the foreground clears the active flag and
        // sends the background notice; moving between the app's own activities keeps it set.
        if (!Util.isAppOnForeground(activity)) {
            BaseApplication.setActive(false);
            BaseApplication.notifyGotoBackground();
        }

        unregisterTimeChangeReceiver();
    }

    public void onStart() {
        LogUtil.i(logTag, "onStart " + activity);

        registerTimeChangeReceiver();
    }

    public void onResume() {
        LogUtil.i(logTag, "onResume " + activity);

        StatisticsUtil.onResume(activity);

        // Because onStop clears the flag and this block sets it, the foreground notice and skin
        // update run once per return from background rather than on every resume.
        if (!BaseApplication.isActive()) {
            BaseApplication.setActive(true);
            BaseApplication.notifyGotoForeground();

            updateSkin();
        }

        if (screenShotListener != null) {
            screenShotListener.start(activity);
        }

        DialogManager.getInstance().refresh();
    }

    /**
     * With automatic switching on, flips night mode when SkinCompatManager reports the current
     * mode no longer fits; with it off, may offer a tip dialog instead. Runs on return to
     * foreground and on every time broadcast while started.
     */
    public void updateSkin() {
        if (SkinCompatManager.getInstance().isAutoSwitchEnabled()) {
            if (SkinCompatManager.getInstance().needSwitchSkin(activity)) {
                SkinCompatManager.getInstance().setNightMode(activity,!SkinCompatManager.getInstance().isNightMode(activity));
            }
        } else {
            showNightModeDialog();
        }
    }

    private void showNightModeDialog() {
        // The tip shows only when the manager still wants it and the activity is a BaseActivity
        // with refresh enabled; the flag is cleared before showing, so it appears once.
        if (SkinCompatManager.getInstance().shouldShowNightModeTip(activity) && activity instanceof BaseActivity && ((BaseActivity)activity).isRefreshEnabled()) {
            SkinCompatManager.getInstance().setShowNightModeTip(activity,false);

            DialogUtil.showCustomAlertDialog(activity, "夜深了,先去设置下夜间模式，再继续学习知识吧", null, "取消", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    DialogUtil.cancelDialog(v);
                }
            }, "设置", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Fast double taps are ignored so the skin settings page is not opened twice.
                    if (!ButtonClickUtil.isFastDoubleClick(v)) {
                        DialogUtil.cancelDialog(v);
                        RouterUtil.openSettingSkin();
                    }
                }
            }, false, null, false);
        }
    }

    /**
     * Unregistering first avoids a second registration; because that also nulls the field, a fresh
     * receiver is built on every call.
     */
    private void registerTimeChangeReceiver() {
        unregisterTimeChangeReceiver();

        if (timeChangeReceiver == null) {
            timeChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateSkin();
                }
            };
        }

        if (timeChangeFilter == null) {
            timeChangeFilter = new IntentFilter();
            timeChangeFilter.addAction(Intent.ACTION_TIME_CHANGED);
            timeChangeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // ACTION_TIME_TICK arrives each minute, so the skin check reruns every minute while
            // the activity is started.
            timeChangeFilter.addAction(Intent.ACTION_TIME_TICK);
        }

        activity.registerReceiver(timeChangeReceiver, timeChangeFilter);
    }

    private void unregisterTimeChangeReceiver() {
        // The null check makes a repeated call do nothing instead of unregistering twice.
        if (timeChangeReceiver != null) {
            activity.unregisterReceiver(timeChangeReceiver);
            timeChangeReceiver = null;
        }
    }
}
