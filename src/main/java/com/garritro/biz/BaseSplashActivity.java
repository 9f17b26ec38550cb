/*
 * Splash base activity that runs app start-up work in onCreate and supplies a null page title and
 * a zero bar height.
 */
package com.garritro.biz;

import android.content.Context;
import android.os.Bundle;

import com.garritro.lib.db.AccountDatabaseHelper;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.InitUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.PushUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.qiniu.android.utils.QiNiuTokenUtil;
import com.qiniu.android.utils.QiniuUploadUtil;

public class BaseSplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any Throwable from the start-up work is only logged, so the splash screen still comes
        // up.
        try {
            initInSplash();
        } catch (Throwable e) {
            LogUtil.i("BaseSplashActivity", "BaseSplashActivity init error");
        }
    }

    /**
     * Runs the splash-time initialization: push, modules, deeplink statistics and,
     * for a logged-in user, the upload setup.
     */
    public void initInSplash() {
        Context context = activity.getApplicationContext();
        InitUtil.inSplashOnCreateRunnable(this);
        PushUtil.initInSplash(context);
        // Modules are initialized here only outside the main process.
        if (!BaseApplication.mainProcess) {
            ((BaseApplication) BaseApplication.getAppContext()).initModules();
        }
        StatisticsUtil.deeplink(this.getIntent());

        int userId = ProfileUtil.getUserId(context);
        // A positive stored user id counts as a signed-in user. That id is added to the account
        // database, and when a network is available the upload file record is enabled and the
        // upload token refreshed.
        if (userId > 0) {
            AccountDatabaseHelper.getHelper().addCurrentUser(userId);
            if (checkNetworkAvailable(false)) {
                QiniuUploadUtil.getInstance().enableFileRecord(context, true);
                QiNiuTokenUtil.updateQiniuUploadToken();
            }
        }
    }

    @Override
    public Object getPageTitle() {
        return null;
    }

    @Override
    public int getBarHeight() {
        return 0;
    }
}
