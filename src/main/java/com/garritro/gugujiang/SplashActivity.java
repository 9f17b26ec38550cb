/*
 * Shows the splash layout for two seconds and then routes the user. A user with a positive stored
 * user id or an account-only login goes home. Anyone else goes to the introduction pages if they
 * are still due, and otherwise to the relogin page. The routing runnable is posted on
 * mSplashHandler, and onDestroy clears that handler.
 */
package com.garritro.gugujiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.biz.BaseSplashActivity;
import com.garritro.gugujiang.biz.registerlogin.util.GgjUserInforUtil;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.util.ProfileUtil;

@Route(path = "/splash/splash")
public class SplashActivity extends BaseSplashActivity {

    private final static int SPLASH_DELAY_MILLIS = 2000;

    private final Handler mSplashHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher start that lands on a task that already exists, as when the icon is tapped
        // while the app runs, finishes here so the running task is left as it is.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        overridePendingTransition(0, 0);
        ProfileUtil.setIsFirstTimeCheckNightMode(activity, false);


        mSplashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //已登录则进入首页，否则进入引导页或登录页
                if (ProfileUtil.getUserId(activity) > 0 || GgjUserInforUtil.isAccountOnlyLogin()) {
                    RouterUtil.openHome(activity);
                } else {
                    if (ProfileUtil.isShowIntroduce(activity)) {
                        RouterUtil.openStartImg(activity, true);
                    } else {
                        RouterUtil.openReloginDetailWithContext(activity, false);
                    }
                }
            }
        }, SPLASH_DELAY_MILLIS);
    }

    @Override
    protected void onDestroy() {
        mSplashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key releases are consumed so the splash cannot be left early; key presses and every
        // other key go to super.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP || super.dispatchKeyEvent(event);
    }

    @Override
    public int getBarHeight() {
        return R.layout.activity_splash;
    }

    @Override
    public Object getPageTitle() {
        return null;
    }
}
