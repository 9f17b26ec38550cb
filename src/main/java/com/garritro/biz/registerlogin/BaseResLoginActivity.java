/*
 * Base activity for logging in: it holds the selected phone area code, starts third-party or
 * Huawei authorization and forwards each outcome to overridable hooks, most of which are empty
 * here. The area code starts from the stored profile value. It is replaced when the code picker,
 * opened with REQUEST_PHONE_CODE, returns a phone_code extra. A broadcast receiver is registered
 * in onCreate and removed in onDestroy. It finishes the screen on BroadcastLogin and calls
 * onPhoneAreaCodeUpdated on UpdatePhoneAreaCode.
 */
package com.garritro.biz.registerlogin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garritro.babyhealth.biz.share.model.SharePlatform;
import com.garritro.lib.api.user.Login;
import com.garritro.lib.router.RouterJumpInfo;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.BaseBroadcastUtil;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.ShareUtil;

import java.util.Map;

public abstract class BaseResLoginActivity extends BaseActivity {

    public static final String RETURN_CLASS_KEY = "ReturnClass";
    /**
     * Request code for the area-code picker; onActivityResult sends every other request code to
     * ShareUtil.
     */
    public static final int REQUEST_PHONE_CODE = 2017;

    public int phoneAreaCodeId;
    public String inviteCode;
    public static int MODE_REGISTER = 1;
    public static int MODE_LOGIN = 2;
    public String userAccount;


    /**
     * Numeric login sources that getPlatformName maps to platform names; TYPE_NONE and TYPE_OTHER
     * map to an empty name.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_QQ = 1;
    public static final int TYPE_WEIXIN = 2;
    public static final int TYPE_WEIBO = 3;
    public static final int TYPE_HUAWEI = 4;
    public static final int TYPE_OTHER = 5;

    public boolean isThirdPartyLogin;
    /**
     * Set to true only by handleLoginResponse.
     */
    public boolean loginSuccess;
    public int loginType;
    public RouterJumpInfo jumpInfo;
    /**
     * Holds the last type passed to getPlatformName.
     */
    public int platformType;
    public String phoneAreaCode = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the stored area code is already set while the base
        // class's creation runs.
        phoneAreaCode = ProfileUtil.getPhoneAreaCode(this);
        super.onCreate(savedInstanceState);
        // Navigation info passed in under the jumpinfo extra; it is null when the caller sent
        // none.
        jumpInfo = getIntent().getParcelableExtra("jumpinfo");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BroadcastLogin");
        intentFilter.addAction("UpdatePhoneAreaCode");
        // Registered with activity and unregistered in onDestroy with the same receiver instance.
        BaseBroadcastUtil.registerBroadcastReceiver(activity, loginReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseBroadcastUtil.unregisterBroadcastReceiver(activity, loginReceiver);
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A BroadcastLogin broadcast closes this screen; the other filtered action calls the
            // area-code hook.
            if ("BroadcastLogin".equals(intent.getAction())) {
                activity.finish();
            } else if ("UpdatePhoneAreaCode".equals(intent.getAction())) {
                onPhoneAreaCodeUpdated();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PHONE_CODE:
                // A cancelled pick or missing data keeps the previous area code.
                if (Activity.RESULT_OK == resultCode && data != null) {
                    phoneAreaCode = data.getStringExtra("phone_code");
                    onPhoneAreaCodeChanged(phoneAreaCode);
                }
                break;
            default:
                // Lets ShareUtil's platform authorization flows receive the results of screens
                // they started.
                ShareUtil.onActivityResult(this, requestCode, resultCode, data);
                break;
        }
    }

    public void onPhoneCodeClick(View view) {
        // Fast repeated taps open the picker only once.
        if (!ButtonClickUtil.isFastDoubleClick(view)) {
            RouterUtil.openPhoneCode(activity, REQUEST_PHONE_CODE);
        }
    }

    public void onWeiboClick(View view) {
        loginWithPlatform(SharePlatform.SINA_WEIBO);
    }

    public void onWeixinClick(View view) {
        loginWithPlatform(SharePlatform.WEIXIN);
    }

    public void onQQClick(View view) {
        loginWithPlatform(SharePlatform.QQ);
    }

    public void onLoginFail(ShareUtil.ShareError error, SharePlatform platform) {

    }

    public void onLoginCancel(SharePlatform platform) {

    }

    public void onLoginStart(SharePlatform platform) {

    }

    /**
     * A null platform selects the Huawei login flow instead of ShareUtil.auth. Both paths forward
     * start, success, fail and cancel to the same hooks, so subclasses handle every platform in
     * one place.
     */
    public void loginWithPlatform(SharePlatform platform) {
        if (platform != null) {
            ShareUtil.auth(activity, platform, new ShareUtil.ShareAuthListener() {
                @Override
                public void onFail(ShareUtil.ShareError error, SharePlatform platform) {
                    BaseResLoginActivity.this.onLoginFail(error, platform);
                }

                @Override
                public void onSuccess(Map<String, String> authData, SharePlatform platform) {
                    onLoginSuccess(authData, platform);
                }

                @Override
                public void onCancel(SharePlatform platform) {
                    BaseResLoginActivity.this.onLoginCancel(platform);
                }

                @Override
                public void onStart(SharePlatform platform) {
                    BaseResLoginActivity.this.onLoginStart(platform);
                }
            });
        } else {
            ShareUtil.huaweiLogin(activity, new ShareUtil.ShareAuthListener() {
                @Override
                public void onFail(ShareUtil.ShareError shareError, SharePlatform platform) {
                    BaseResLoginActivity.this.onLoginFail(shareError, platform);
                }

                @Override
                public void onSuccess(Map<String, String> authData, SharePlatform platform) {
                    onLoginSuccess(authData, platform);
                }

                @Override
                public void onCancel(SharePlatform platform) {
                    BaseResLoginActivity.this.onLoginCancel(platform);
                }

                @Override
                public void onStart(SharePlatform platform) {
                    BaseResLoginActivity.this.onLoginStart(platform);
                }
            });
        }
    }

    public void onLoginSuccess(final Map<String, String> authData, SharePlatform platform) {

    }

    /**
     * Passing null to loginWithPlatform is what selects the Huawei flow.
     */
    public void onHuaweiClick(View view) {
        hasSmartBar();
        loginWithPlatform(null);
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    private void hasSmartBar() {
    }

    /**
     * Marks the login as successful and hands the response data and invite code on to
     * onLoginComplete, with a null token.
     */
    protected void handleLoginResponse(boolean isOther, Login.LoginResponseData data,
                                       String password, int countryCode, String phoneAreaCode, String inviteCode) {
        loginSuccess = true;
        onLoginComplete(data, null, inviteCode);
    }

    protected void onPhoneAreaCodeChanged(String phoneAreaCode) {

    }

    protected void onLoginComplete(Login.LoginResponseData data, String token, String inviteCode) {
        
    }

    protected void onLoginRequest(String inviteCode, int phoneAreaCodeId, String phoneAreaCode, String userAccount, String loginInfo, String token) {

    }

    private void onLoginDataReceived(Login.LoginResponseData data) {
    }

    private void cacheAvatarThenLogin(final Login.LoginResponseData data, String url) {
        // Only a completed load whose disk cache file name is non-empty reaches onAvatarCached;
        // failure and cancellation end the chain with no further call.
        ImageUtil.loadImage(url, new ImageUtil.ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                String filePath = ImageUtil.getDiscFileName(imageUri);
                if (!TextUtils.isEmpty(filePath)) {
                    onAvatarCached(data, filePath);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, ImageUtil.LoadingFailType failType) {
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
            }
        });
    }

    private void onAvatarCached(final Login.LoginResponseData data, String filePath) {

    }

    protected String getPlatformName(int type) {
        // Records type in platformType before mapping it. For example, 2 gives weixin and sets
        // platformType to 2; 0, 5 or any unknown value gives an empty string.
        platformType = type;
        String platform = "";
        switch (type) {
            case TYPE_QQ:
                platform = "QQ";
                break;
            case TYPE_WEIXIN:
                platform = "weixin";
                break;
            case TYPE_WEIBO:
                platform = "weibo";
                break;
            case TYPE_HUAWEI:
                platform = "huawei";
        }
        return platform;
    }

    protected void onPhoneAreaCodeUpdated() {

    }

    protected boolean updateMaskVisibility() {
        return false;
    }
}
