/*
 * Runs the sign-in screen that uses a phone number and SMS code, and also offers a guest entry.
 * onCreate binds the views and restores the saved number and area code. The phone watcher regroups
 * digits with spaces, and both field watchers recompute userNumber and verifyCode and enable or
 * disable the OK button. Sending a code and logging in go through ResLoginUtil, startCountdown
 * runs the resend timer, and onLoginResponse first resets shared state in BaseRequestData, then
 * stores the login in UserInforUtil and the account database before routing on.
 */
package com.garritro.gugujiang.biz.registerlogin;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.babyhealth.biz.mine.AccountInfo;
import com.garritro.biz.registerlogin.BaseResLoginActivity;
import com.garritro.biz.registerlogin.events.RegisterLoginEvent;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.registerlogin.GgjLogin;
import com.garritro.gugujiang.biz.events.ActivityFinishEvent;
import com.garritro.gugujiang.biz.events.ThreeElementsInitialEvent;
import com.garritro.gugujiang.biz.menstrual.GgjMenstrualUtil;
import com.garritro.gugujiang.biz.registerlogin.util.GgjUserInforUtil;
import com.garritro.gugujiang.biz.registerlogin.util.ResLoginUtil;
import com.garritro.gugujiang.util.GugujiangDialogUtil;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.APISchemeAuthorityConfig;
import com.garritro.lib.api.BaseRequestData;
import com.garritro.lib.api.user.Login;
import com.garritro.lib.db.AccountDatabaseHelper;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.router.RouterJumpInfo;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.view.CircleImageView;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.PushUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.UserInforUtil;
import com.garritro.lib.util.Util;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册登录页面
 */

@Route(path = "/reslogin/reslogin_detail")
public class RegisterLoginActivity extends BaseResLoginActivity implements TextWatcher, View.OnTouchListener {

    /**
     * Passed to GgjMenstrualUtil.initMenstrual in onLoginResponse. Success posts the register or
     * login event and navigates; failure only shows a retry toast.
     */
    public interface OnMenstrualInitialListener{
        void onInitialSuccess();
        void onInitialFailed();
    }

    public static final int VERIFY_CODE_LENGTH = 4;

    /**
     * updateSubmitButton and hasSmartBar check that a "+86" number starts with this digit.
     */
    public static final String PHONE_PREFIX_DIGIT = "1";

    public static final int ONE_SECOND_MS = 1000;

    //默认区号
    public static final String DEFAULT_AREA_CODE = "+86";


    /**
     * 验证码
     */
    private String verifyCode;

    /**
     * When true, swipe-back is enabled, the stroll button is hidden, a back arrow is shown, back
     * leaves at once, and saveRequestData clears the previous user's data.
     */
    @Autowired(name = "add_account")
    protected boolean mIsAddAccount;

    @Autowired(name = "is_third_party")
    protected boolean mIsThirdParty;

    @Autowired(name = "third_party_uid")
    protected String mThirdPartyUid;

    @Autowired(name = "third_party_token")
    protected String mThirdPartyToken;

    @Autowired(name = "third_party_type")
    protected int mThirdPartyType;

    @Autowired(name = "third_party_unionid")
    protected String mThreeUnionid;

    @Autowired(name = "msg")
    protected String mMsg;

    @Autowired(name = "jumpinfo")
    protected RouterJumpInfo mRouterJumpInfo;

    /**
     * The injector passes this initializer as the default, so it stays true when the extra is
     * missing.
     */
    @Autowired(name = "islogin")
    protected boolean isLogin=true;

    @Autowired(name = "istokenexpired")
    protected boolean isTokenExpired=true;

    private EditText phoneEdit;
    private EditText verifyCodeEdit;

    private TextView phoneAreaCodeText;

    private Button getVerifyCodeButton;

    private ImageView backImage;

    private TextView strollButton;

    /**
     * Written by the countdown task on every tick and read by the UI runnable that task posts.
     */
    private boolean canResendCode = false;

    private TextView okText;

    private View initialLayout;

    /**
     * Stays null until the first countdown starts, so startCountdown uses null to tell a first
     * request from a resend. onDestroy cancels it.
     */
    private Timer countdownTimer;

    /**
     * Holds the phone number with spaces removed. onCreate loads it from the profile,
     * updateSubmitButton refreshes it, and it is the number sent to loginByPhone and saved after
     * login.
     */
    private String userNumber;

    /**
     * A second back press within this many milliseconds of the first leaves the screen.
     */
    private static final int EXIT_INTERVAL_MS = 3000;

    private long lastBackPressTime = 0;

    private boolean isNewUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before getStatusBarHeight, which reads it to decide whether to log the
        // new-user page view.
        isNewUser = GgjUserInforUtil.isAccountOnlyLogin();
        getStatusBarHeight();
        setSwipeBackEnable(mIsAddAccount);
        // Registers for ThreeElementsInitialEvent; onDestroy unregisters.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // Stops the timer so its task no longer posts button updates after the activity is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Logs page-view statistics, then finds the views, attaches listeners and restores the stored
     * number and area code.
     */
    private void getStatusBarHeight() {
        StatisticsUtil.onEvent(activity, "login", "注册登录页pv");
        if(!isNewUser){
            StatisticsUtil.onEvent(activity, "login", "新用户进入pv");
        }

        TextView protocolText = (TextView) findViewById(R.id.text_check_protocol);
        // Built as HTML so the protocol name after the prompt is underlined.
        protocolText.setText(Html.fromHtml(activity.getString(R.string.reglogin_protocol)+ "<u>"+activity.getString(R.string.about_protocol)+"</u>"));

        okText = (TextView) findViewById(R.id.ok);

        initialLayout = findViewById(R.id.initial_layout);

        phoneEdit = (EditText) findViewById(R.id.account);
        // This activity is the phone field's watcher, which regroups digits. The code field gets
        // its own watcher that only refreshes the button.
        phoneEdit.addTextChangedListener(this);
        phoneEdit.setOnTouchListener(this);


        verifyCodeEdit = (EditText) findViewById(R.id.verifycode);
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitButton();
            }
        });
        verifyCodeEdit.setOnTouchListener(this);

        phoneAreaCodeText = (TextView)findViewById(R.id.phone_code);

        getVerifyCodeButton = (Button) findViewById(R.id.button_get_verifycode);


        backImage=(ImageView)findViewById(R.id.back);

        strollButton = (TextView) findViewById(R.id.btn_stroll);

        // In add-account mode the guest option is removed and a back arrow lets the user cancel.
        if(mIsAddAccount){
            strollButton.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Posts RegisterLoginEvent(false,false) before finishing, the same as the
                    // add-account path of onBackPressed.
                    EventBusUtil.post(new RegisterLoginEvent(false,false));
                    finish();
                }
            });
        }

        userNumber = ProfileUtil.getUserNumber((BaseActivity) activity);
        // The watcher is already attached, so this setText formats the stored number and runs
        // updateSubmitButton. That is why okText and verifyCodeEdit must be found before this
        // line.
        phoneEdit.setText(userNumber);

        // phoneAreaCode is inherited. It is read from the profile here and then used by validation
        // and by the send-code and login calls.
        phoneAreaCode = ProfileUtil.getPhoneAreaCode(activity);
        phoneAreaCodeText.setText(phoneAreaCode);
    }

    /**
     * 区域码更新
     * @param phoneAreaCode
     */
    @Override
    protected void onPhoneAreaCodeChanged(String phoneAreaCode) {
        super.onPhoneAreaCodeChanged(phoneAreaCode);
        // The label must be updated first, because updateAccountLengthFilter reads the label's
        // text, not the parameter.
        phoneAreaCodeText.setText(phoneAreaCode);
        ProfileUtil.setPhoneAreaCode(activity,phoneAreaCode);
        updateAccountLengthFilter();
    }

    private void updateAccountLengthFilter() {
        // For "+86" the limit of 13 characters fits 11 digits plus the two grouping spaces, for
        // example "138 0013 8000". Other codes allow 100 characters.
        if (TextUtils.equals(phoneAreaCodeText.getText().toString(), DEFAULT_AREA_CODE)) {
            phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
        } else {
            phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
        }
    }

    /**
     * Delivered on the main thread so the views can be changed directly. It shows the initial
     * layout and loads the header background and default avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreeElementsInitialEvent(ThreeElementsInitialEvent event){
        if(event!=null&&event.isInitial()){
            if(initialLayout!=null){
                initialLayout.setVisibility(View.VISIBLE);

                ImageUtil.displayImage(ImageUtil.getDrawableResUri(R.drawable.ggj_home_bgpic), (ImageView) findViewById(R.id.header_bg_image));
                ImageUtil.displayImage(ImageUtil.getDrawableResUri(R.drawable.default_user_icon), (CircleImageView) findViewById(R.id.user_icon));
            }
        }
    }

    public void onMsgCodeClick(View view) {
        if (ButtonClickUtil.isFastDoubleClick(view)) {
            return;
        }

        //验证手机是否合法
        if(hasSmartBar()){
            // hasSmartBar shows a dialog and returns false when the area code is empty or the
            // number is invalid. Only when it passes is a code requested, with the purpose
            // "bindMobile".
            ResLoginUtil.sendVerifyCode(activity,getPhoneNumberInput(),phoneAreaCode,"bindMobile");
        }
    }


    /**
     * Disables the code button and counts down once per second. Example with totalSec 60: the
     * first tick runs at once and shows 59, the tick at 59 s shows 0, and the tick at 60 s finds
     * 0, cancels the timer and re-enables the button with the "get code" text.
     */
    public void startCountdown(long totalSec) {

        // A null timer means no countdown has started yet on this screen, so the first-request
        // statistic is logged. Otherwise the resend statistic is logged.
        if(countdownTimer==null){
            StatisticsUtil.onEvent(activity, "login", "获取验证码点击");
        }else{
            StatisticsUtil.onEvent(activity, "login", "重新获取验证码点击");
        }

        if (getVerifyCodeButton != null) {

            // A total of zero or less starts no timer and leaves the button as it is.
            if (totalSec > 0) {

                // Opens the keyboard on the code field 500 ms after the countdown starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (verifyCodeEdit != null) {
                            Util.showHideSoftKeyboardAt(verifyCodeEdit, true);
                        }
                    }
                }, 500);

                getVerifyCodeButton.setEnabled(false);
                countdownTimer = new Timer();
                TimerTask timerTask = new TimerTask() {

                    long countdownSec = totalSec;
                    @Override
                    public void run() {
                        if (countdownSec <= 0) {
                            canResendCode = true;
                            // Cancelling inside run stops later ticks, but this tick still posts
                            // the final enabled state and text.
                            countdownTimer.cancel();
                        }else {
                            countdownSec--;
                            canResendCode = false;
                        }

                        final String desc = canResendCode ? getString(R.string.mine_get_verify) : Util.getFormatString(getString(R.string.resend_verifycode), countdownSec);

                        // Timer tasks run off the main thread, so the button changes are posted to
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getVerifyCodeButton.setEnabled(canResendCode);
                                getVerifyCodeButton.setText(desc);
                            }
                        });
                    }
                };
                // A delay of 0 makes the first tick immediate; later ticks follow every 1000 ms.
                countdownTimer.schedule(timerTask, 0, 1000);
            }
        }
    }


    public void onBindClick(View view) {
        if(ButtonClickUtil.isFastDoubleClick(view)){
            return;
        }

        //手机号登录
        platformType=0;
        // onBackStateChanged refreshes verifyCode from the code field's raw text, runs
        // hasSmartBar, and returns true only when the code is non-empty.
        if(onBackStateChanged()){
            BaseRequestData.getInstance().setLoginType(platformType);
            ResLoginUtil.loginByPhone(activity,userNumber,phoneAreaCode, verifyCode);
        }

        // The click statistic is logged whether or not validation passed.
        StatisticsUtil.onEvent(activity, "login", "完成按钮点击");
    }


    public void onRegisterProtocolClick(View view) {
        if(ButtonClickUtil.isFastDoubleClick(view)){
            return;
        }

        RouterUtil.openWeb(getString(R.string.about_protocol), APIConfig.GUGUJIANG_REGISTER_PROTOCOL);
    }

    public void onStrollClick(View view) {
        if(ButtonClickUtil.isFastDoubleClick(view)){
            return;
        }

        //游客模式
        platformType=5;

        BaseRequestData.getInstance().setLoginType(platformType);
        // Guest login uses platformType 5. saveRequestData later marks the session as guest from
        // this value.
        ResLoginUtil.loginByUnion(activity, platformType);
        StatisticsUtil.onEvent(activity, "login", "注册游客模式进入点击");
    }


    /**
     * 登录处理
     * @param response
     */
    public void onLoginResponse(GgjLogin.GgjLoginResponse response) {
        // A response with no account, or with an account id of 0 or less, is ignored and changes
        // no state.
        if (response.getAccount() == null || response.getAccount().getId() <= 0) {
            return;
        }
        // Runs first so that a previous guest's or account's data is cleared and the new token is
        // set before the new login is saved.
        saveRequestData(response);
        //开始保存用户数据
        AccountInfo accountInfo = new AccountInfo();
        // The stored login way is platformType + 1, so a phone login gives 1 and a guest gives 6.
        accountInfo.setLoginWay(platformType + 1);
        Login.LoginResponseData.UserInfor userInfor = new Login.LoginResponseData.UserInfor();
        // 只用手机号登录
        if (platformType == 0 && response.getMember() != null) {
            // This branch runs only for a phone login whose response has a member. Every other
            // case, including a phone login without a member, takes the else branch and saves
            // blank user info with uid 0.
            GgjLogin.Member member = response.getMember();
            // The member id is narrowed to int for the profile, the account row and the menstrual
            // data.
            int uid = (int) member.getId();
            userInfor = GgjUserInforUtil.buildUserInfor(member, uid, userNumber);

            ProfileUtil.setUserId(uid);
            ProfileUtil.setUserNumber((RegisterLoginActivity) activity, userNumber);
            ProfileUtil.setPhoneAreaCode(activity, phoneAreaCode);
            // The register flag chooses which flag the event carries and which success statistic
            // is logged. Only a returning login shows the welcome toast.
            boolean isRegister = member.getIsRegister();
            RegisterLoginEvent rdata = new RegisterLoginEvent();
            if (isRegister) {
                rdata.setRegister(true);
                // 注册成功
                StatisticsUtil.onEvent(activity, "login", "注册成功数");
            } else {
                rdata.setLogin(true);
                // 登录成功
                StatisticsUtil.onEvent(activity, "login", "登录成功数");
                ToastUtil.show(getString(R.string.welcome_back));
            }

            accountInfo.setNick(member.getNickName());
            accountInfo.setAccount(userNumber);
            // Passing true also saves the response's menstrual record under uid.
            saveLoginData(response, accountInfo, userInfor, uid, true);
            ProfileUtil.setNewTokenExpired(false);
            PushUtil.rebindClient(this);
            // The event and navigation wait until menstrual setup succeeds. On failure the login
            // data is already saved, but the user stays on this screen with a toast.
            GgjMenstrualUtil.initMenstrual(activity, new OnMenstrualInitialListener() {
                @Override
                public void onInitialSuccess() {
                    EventBusUtil.post(rdata);
                    navigateAfterLogin(mIsAddAccount);
                }

                @Override
                public void onInitialFailed() {
                    ToastUtil.show("初始化失败，请重试");
                }
            });
        } else {
            // 游客模式
            userInfor = clearUserInfor(userInfor);
            accountInfo.setNick("");
            accountInfo.setAccount("");
            saveLoginData(response, accountInfo, userInfor, 0, false);
            navigateAfterLogin(false);
        }
    }

    /**
     * Tries the route in the launch intent first. Only if RouterUtil.jumpToIntent returns false
     * does it finish when mIsAddAccount is set, or otherwise open the home page.
     */
    private void navigateAfterLogin(boolean isAddAccount){
        if (!RouterUtil.jumpToIntent(activity, getIntent(), true)) {
            if (mIsAddAccount) {
                finish();
            } else {
                RouterUtil.openHome(activity);
            }
        }
    }

    /**
     * Embeds the whole response as JSON in userInfor before userInfor is wrapped, so both the
     * UserInforUtil copy and the account row contain it. The account row is inserted last, with
     * uid and the serialized login data.
     */
    private void saveLoginData(GgjLogin.GgjLoginResponse response, AccountInfo accountInfo, Login.LoginResponseData.UserInfor userInfor, int uid, boolean isSaveMenstrualData) {
        Gson gson = new Gson();
        userInfor.setGgjLoginData(gson.toJson(response));
        Login.LoginResponseData loginResponseData = new Login.LoginResponseData();
        loginResponseData.setUser(userInfor);
        loginResponseData.setToken(response.getUserToken());
        UserInforUtil.setLoginResponseData((BaseActivity) activity, loginResponseData);
        if (isSaveMenstrualData) {
            saveMenstrualData(response, uid);
        }
        accountInfo.setUid(uid);
        accountInfo.setLoginData(gson.toJson(loginResponseData));
        AccountDatabaseHelper.getHelper().insert(accountInfo);
    }

    /**
     * 保存大姨妈相关数据
     *
     * @param response
     * @param uid
     */
    private void saveMenstrualData(GgjLogin.GgjLoginResponse response, int uid) {
        // If the response has no menstrual record, nothing is saved.
        if (response.getMemberMenstrual() != null) {
            GgjLogin.MemberMenstrual memberMenstrual = response.getMemberMenstrual();
            memberMenstrual.setUid(uid);
            // An empty name is replaced with the default "姨妈" before saving.
            if (TextUtils.isEmpty(memberMenstrual.getMenstrualName())) {
                memberMenstrual.setMenstrualName("姨妈");
            }
            GgjMenstrualUtil.saveMemberMenstrual(memberMenstrual);
        }
    }

    /**
     * Resets the id, level and sex to 0 and every text field to empty, and returns the same
     * object.
     */
    private Login.LoginResponseData.UserInfor clearUserInfor(Login.LoginResponseData.UserInfor userInfor) {
        userInfor.setUsId(0);
        userInfor.setUsPwd("");
        userInfor.setUsBabyname("");
        userInfor.setUsBirthday("");
        userInfor.setUsNickname("");
        userInfor.setUsSex(0);
        userInfor.setUsIco("");
        userInfor.setUs_city("");
        userInfor.setUs_province("");
        userInfor.setUsLevel(0);
        userInfor.setUsMobile("");
        return userInfor;
    }

    private void saveRequestData(GgjLogin.GgjLoginResponse response) {

        BaseRequestData baseRequestData = BaseRequestData.getInstance();

        //添加账号或原为游客时，先清理原用户的数据
        if (mIsAddAccount || baseRequestData.isGuest()) {
            // isGuest is read before setGuest below, so it reflects the previous session. In that
            // case, or in add-account mode, the old user's database, cached data and finish
            // receiver are released.
            releaseUserDatabase();
            Util.clearAfterUserChanged((this));
            unregisterFinishReceiver();
        }

        //平台类型信息
        baseRequestData.setLoginType(platformType);

        //游客按钮处理
        baseRequestData.setGuest(platformType == 5);

        //设置token
        baseRequestData.setToken(response.getUserToken());

        //验证不为空
        if (response.getAccount() != null) {
            GgjLogin.Account account = response.getAccount();
            if (response.getMember() != null) {
                GgjLogin.Member member = response.getMember();
                if (member.getId() > 0) {
                    // The request user id comes from the account's member id, and is set only when
                    // the member id is positive.
                    baseRequestData.setUserID((int) account.getMemberId());
                }

                // The birthday is stored as its decimal string, and only when it is positive.
                if (member.getBirthday() > 0) {
                    baseRequestData.setBirthday(String.valueOf(member.getBirthday()));
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Rebuilds the number as groups of 3, 4 and 4 characters. Spaces are kept only at input
     * positions 3 and 8, and one is inserted when the builder reaches length 4 or 9 without a
     * space. Example: "1380" becomes "138 0".
     */
    @Override
    public void afterTextChanged(Editable editable) {

        try {
            if (editable == null || editable.length() == 0) {
                // An empty field skips formatting but still disables the button.
                updateSubmitButton();
                return;
            }

            StringBuilder oldString = new StringBuilder();
            for (int i = 0; i < editable.length(); i++) {
                if (i != 3 && i != 8 && editable.charAt(i) == ' ') {
                    continue;
                } else {
                    oldString.append(editable.charAt(i));
                    if ((oldString.length() == 4 || oldString.length() == 9) && oldString.charAt(oldString.length() - 1) != ' ') {
                        oldString.insert(oldString.length() - 1, ' ');
                    }
                }
            }

            // setText is called only when the text changed. The re-entered watcher then finds
            // equal strings, which ends the recursion.
            if (!oldString.toString().equals(editable.toString())) {
                phoneEdit.setText(oldString.toString());
                // Moves the cursor to the end after reformatting.
                phoneEdit.setSelection(oldString.toString().length());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 输入更新后，立即更新提交按钮的状态
        updateSubmitButton();
    }

    /**
     * 获取验证码
     *
     * @return
     */
    private String getVerifyCodeInput() {
        return verifyCodeEdit.getText().toString().replaceAll(" ", "");
    }

    /**
     * 获取手机号码
     *
     * @return
     */
    private String getPhoneNumberInput() {
        return phoneEdit.getText().toString().replaceAll(" ", "");
    }

    /**
     * 更新确定按钮的状态
     */
    private void updateSubmitButton() {
        // Refreshes the fields that onBindClick and hasSmartBar use, with spaces stripped.
        userNumber = getPhoneNumberInput();
        verifyCode = getVerifyCodeInput();
        /**
         * 改变登录按钮状态
         */

        if (TextUtils.isEmpty(userNumber) || TextUtils.isEmpty(verifyCode) || (TextUtils.equals(phoneAreaCode, "+86") && (userNumber.length() < 11 || !TextUtils.equals(userNumber.substring(0, 1), PHONE_PREFIX_DIGIT)))) {
            // The button stays disabled when either field is empty, or, for "+86", when the number
            // has fewer than 11 digits or does not start with "1". Other area codes only need a
            // non-empty number.
            okText.setEnabled(false);
            okText.setBackgroundResource(R.drawable.shape_corner24_solid_with_c10);
        } else {
            okText.setEnabled(true);
            okText.setBackgroundResource(R.drawable.shape_corner24_solid_with_c8);
        }
    }

    /**
     * Validates before a code is sent or a login is made. Both checks run, so an empty area code
     * and a bad number can each show a dialog. The number is checked from the userNumber field,
     * not read from the view.
     */
    public boolean hasSmartBar() {

        boolean hasSmartBar = true;

        if(TextUtils.isEmpty(phoneAreaCode)){
            hasSmartBar = false;
            GugujiangDialogUtil.showTipDialog(this.activity, null, "国家地区编号不能为空", getString(R.string.mine_dialog_btn), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    DialogUtil.dismissDialog(v);
                }
            });
        }

        // For "+86" this repeats the rule from updateSubmitButton: at least 11 digits and a
        // leading "1".
        if (TextUtils.isEmpty(userNumber) || (TextUtils.equals(phoneAreaCode, "+86") && (userNumber.length() < 11 || !TextUtils.equals(userNumber.substring(0, 1), PHONE_PREFIX_DIGIT)))) {

            hasSmartBar = false;
            GugujiangDialogUtil.showTipDialog(this.activity, null, getString(R.string.account_error), getString(R.string.mine_dialog_btn), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    DialogUtil.dismissDialog(v);
                }
            });
        }

        return hasSmartBar;
    }

    public boolean onBackStateChanged() {

        verifyCode = verifyCodeEdit.getText().toString();
        if (!hasSmartBar()) {
            return false;
        }

        return !TextUtils.isEmpty(verifyCode);
    }


    /**
     * Logs which field was first touched. Returning false leaves the touch unconsumed, so the
     * field still takes focus and the cursor.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.verifycode:
                    StatisticsUtil.onEvent(activity, "login", "验证码输入框点击");
                    break;

                case R.id.account:
                    StatisticsUtil.onEvent(activity, "login", "手机号输入框点击");
                    break;

            }
        }
        return false;
    }

    /**
     * In add-account mode a single press posts the cancel event and leaves. Otherwise a press at 0
     * ms shows the exit hint, and a second press by 3000 ms posts ActivityFinishEvent, resets the
     * scheme authority flags and goes back. A second press at 4000 ms only shows the hint again.
     */
    @Override
    public void onBackPressed() {
        if(mIsAddAccount){
            EventBusUtil.post(new RegisterLoginEvent(false,false));
            super.onBackPressed();
            return;
        }
        if (System.currentTimeMillis() - lastBackPressTime > EXIT_INTERVAL_MS) {
            ToastUtil.show(activity, com.garritro.gugujiang.R.string.exit_hint);
            lastBackPressTime = System.currentTimeMillis();
        } else {

            //退出前重置跳转方案的授权标记
            EventBusUtil.post(new ActivityFinishEvent(true));
            APISchemeAuthorityConfig.getInstance().resetSchemeAuthoritySwitchFlagMap();
            super.onBackPressed();
        }
    }

    @Override
    public Object getPageTitle() {
        return null;
    }

    /**
     * Returns this screen's layout resource id, not a height.
     */
    @Override
    public int getBarHeight() {
        return R.layout.activity_register_login;
    }
}
