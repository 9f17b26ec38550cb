/*
 * Provides the screen for rebinding the user's phone number: the user picks an area code on
 * another screen, types the number, requests an SMS code and then submits all three. As the number
 * is typed it is reformatted into groups of 3, 4 and 4 characters separated by spaces, and
 * onBackStateChanged strips those spaces before any validation or request. For the +86 code the
 * number must begin with 1, while other codes only need a non-empty number. A successful send
 * locks the code button for a 60-second countdown. A successful update stores the new number and
 * area code in the profile and returns the number as the activity result.
 */
package com.garritro.gugujiang.biz.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.mine.UpdateMobile;
import com.garritro.gugujiang.api.registerlogin.SendSMSVeriyCode;
import com.garritro.gugujiang.biz.mine.util.MineUtil;
import com.garritro.gugujiang.util.GugujiangDialogUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 修改绑定手机号码界面
 */
@Route(path = "/mine/update_phone")
public class UpdateUserPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Shows the selected area code, such as "+86", which onActivityResult fills from the area
     * picker's result.
     */
    private TextView areaView;
    private EditText phoneView;
    private ImageView cleanView;
    private EditText codeView;
    private TextView codeButton;
    private TextView saveButton;
    /**
     * Created anew by each successful code send and cancelled in onDestroy, so it stops ticking
     * once the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Request code passed to the area picker and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_AREA = 0x76;
    /**
     * Last area code returned by the picker.
     */
    private String phoneCode;
    /**
     * Milliseconds left on the countdown, updated on each tick and reset to 0 when it finishes.
     */
    private long millisUntilFinished;

    /**
     * Filled from the "user_phone" intent extra by the matching Autowired injector.
     */
    @Autowired(name = "user_phone")
    protected String mIntentPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateMaskVisibility();
        hasSmartBar();
    }

    private void updateMaskVisibility() {
        areaView = findViewById(R.id.area_view);
        phoneView = findViewById(R.id.phone_view);
        cleanView = findViewById(R.id.clean_view);
        codeView = findViewById(R.id.code_view);
        codeButton = findViewById(R.id.code_btn);
        saveButton = findViewById(R.id.save_btn);
    }

    /**
     * Must run after updateMaskVisibility, because it uses the views bound there.
     */
    private void hasSmartBar() {
        areaView.setOnClickListener(this);
        cleanView.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        phoneView.addTextChangedListener(this);
    }

    /**
     * 获取输入的手机号
     */
    private String onBackStateChanged() {
        // Strips the separators that afterTextChanged inserts, so "138 0013 8000" becomes
        // "13800138000".
        return phoneView.getText().toString().replaceAll(" ", "");
    }

    /**
     * Requests an SMS code for binding. It needs an area code; with +86 the number must have at
     * least 11 digits and start with 1, while any other code accepts any non-empty number. Invalid
     * input shows the account_error toast.
     */
    private void getStatusBarHeight() {
        String phoneNumber = onBackStateChanged();
        String code = areaView.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(activity, R.string.mine_update_phone);
            return;
        }
        if (!TextUtils.isEmpty(phoneNumber)
                && (!TextUtils.equals(code, "+86") || (phoneNumber.length() >= 11
                && TextUtils.equals(phoneNumber.substring(0, 1), "1")))) {
            // The countdown starts only when the response is ok and has a body; otherwise the
            // server message is toasted.
            MineUtil.sendVerifyCode(activity, phoneNumber, code, "bindMobile", new APIBase.ResponseListener<SendSMSVeriyCode.SendSMSVeriyCodeResponse>() {
                @Override
                public void onSuccess(SendSMSVeriyCode.SendSMSVeriyCodeResponse data, String url, String cacheKey,
                                      String msg, boolean ok) {
                    handleSendCodeResponse(data, url, cacheKey, msg, ok);
                }

                @Override
                public void onFailure(int errorCode, String message) {

                }

                public void handleSendCodeResponse(SendSMSVeriyCode.SendSMSVeriyCodeResponse data, String url, String cacheKey,
                                                      String msg, boolean ok) {
                    if (ok && data != null) {
                        startCountDown();
                    } else {
                        ToastUtil.show(activity, msg);
                    }
                }
            });
        } else {
            ToastUtil.show(activity, R.string.account_error);
        }
    }

    /**
     * Validates the area code, then the verification code, then the number, stopping at the first
     * failure with its own toast; for +86 the number must be exactly 11 digits starting with 1,
     * stricter than the at-least-11 rule used when sending the code.
     */
    private void submitPhone() {
        final String phoneNumber = onBackStateChanged();
        String code = areaView.getText().toString();
        String verifyCode = codeView.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(activity, R.string.mine_update_phone);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(activity, R.string.mine_verify_code);
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(activity, R.string.account_empty);
            return;
        }
        if (TextUtils.equals(code, "+86")) {
            if (phoneNumber.length() != 11 || !TextUtils.equals(phoneNumber.substring(0, 1), "1")) {
                ToastUtil.show(activity, R.string.account_error);
                return;
            }
        }
        new UpdateMobile(code, phoneNumber, verifyCode).request(activity, true, new APIBase.ResponseListener<UpdateMobile.UpdateMobileResponse>() {
            @Override
            public void onSuccess(UpdateMobile.UpdateMobileResponse data, String url, String cacheKey,
                                  String msg, boolean ok) {
                handleUpdateResponse(data, url, cacheKey, msg, ok);
            }

            // Code 1 re-reads the field, saves the number and the area code captured at submit
            // time into the profile, and returns the number under "user_phone". Code 3 shows a tip
            // dialog, and any other code toasts the server message. A response that is not ok or
            // has no body changes nothing.
            public void handleUpdateResponse(UpdateMobile.UpdateMobileResponse data, String url, String cacheKey,
                                             String msg, boolean ok) {
                if (ok && data != null) {
                    if (data.getCode() == 1) {
                        String phoneNumber = onBackStateChanged();
                        ProfileUtil.setUserNumber(((BaseActivity) activity), phoneNumber);
                        ProfileUtil.setPhoneAreaCode(activity, code);
                        Intent intent = new Intent();
                        intent.putExtra("user_phone", phoneNumber);
                        UpdateUserPhoneActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    } else if (data.getCode() == 3) {
                        showPhoneTipDialog();
                    } else {
                        ToastUtil.show(activity, data.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        });
    }

    /**
     * Disables the code button, so no new request can start while the 60-second timer ticks once
     * per second.
     */
    private void startCountDown() {
        codeButton.setClickable(false);
        // 倒计时
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                UpdateUserPhoneActivity.this.millisUntilFinished = millisUntilFinished;
                // Uses integer division of the remaining time, so 45200 ms left shows as 45
                // seconds.
                codeButton.setText(String.valueOf(millisUntilFinished / 1000) + "秒后重新发送");
            }

            @Override
            public void onFinish() {
                // Restores the button's original label and makes it clickable again once the time
                // is up.
                UpdateUserPhoneActivity.this.millisUntilFinished = 0;
                codeButton.setText(R.string.mine_get_verify);
                codeButton.setClickable(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * Fills the mine_phone_tip format with the field text as displayed, spaces included.
     */
    private void showPhoneTipDialog() {
        GugujiangDialogUtil.showTipDialog(activity, String.format(getResources().getString(R.string.mine_phone_tip),
                phoneView.getText().toString()), null, getString(R.string.mine_dialog_btn), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                DialogUtil.dismissDialog(view);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (ButtonClickUtil.isFastDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.area_view:
                // Opens the area code picker; its choice comes back through onActivityResult.
                RouterUtil.openPhoneCode(activity, REQUEST_CODE_AREA);
                break;
            case R.id.clean_view:
                if (!TextUtils.isEmpty(phoneView.getText().toString())) {
                    // Clearing the text re-runs afterTextChanged, which hides the clear button.
                    phoneView.setText("");
                }
                break;
            case R.id.code_btn:

                /**
                 * 发送验证码请求
                 */
                getStatusBarHeight();
                break;
            case R.id.save_btn:
                /**
                 * 保存请求
                 */
                submitPhone();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The area code changes only for an OK result with data and the matching request code; an
        // empty returned code keeps the current one.
        if (RESULT_OK == resultCode) {
            if (null != data) {
                switch (requestCode) {
                    case REQUEST_CODE_AREA:
                        phoneCode = data.getStringExtra("phone_code");
                        if (!TextUtils.isEmpty(phoneCode)) {
                            areaView.setText(phoneCode);
                        }
                        break;
                }
            }
        }
    }

    /**
     * All formatting happens in afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            // An empty field needs no formatting, so the method only hides the clear button.
            if (editable == null || editable.length() == 0) {
                cleanView.setVisibility(View.GONE);
                return;
            }

            StringBuilder result = new StringBuilder();
            // Positions 3 and 8 are where separators sit in formatted text, so the character there
            // is kept even if it is a space, while spaces anywhere else are dropped.
            for (int i = 0; i < editable.length(); i++) {
                if (i == 3 || i == 8) {
                    result.append(editable.charAt(i));
                    // Whenever the rebuilt text reaches length 4 or 9 with a digit at the end, a
                    // space is inserted before that digit, so typing "13800138000" becomes "138
                    // 0013 8000".
                    if (result.length() == 4 || result.length() == 9) {
                        char c = result.charAt(result.length() - 1);
                        if (c != ' ') {
                            result.insert(result.length() - 1, ' ');
                        }
                    }
                } else if (editable.charAt(i) != ' ') {
                    result.append(editable.charAt(i));
                    if (result.length() == 4 || result.length() == 9) {
                        char c = result.charAt(result.length() - 1);
                        if (c != ' ') {
                            result.insert(result.length() - 1, ' ');
                        }
                    }
                }
            }

            // setText fires this watcher again, but formatted text rebuilds to itself, so the
            // second pass changes nothing and the loop stops; the cursor moves to the end, even
            // after edits in the middle.
            if (!result.toString().equals(editable.toString())) {
                phoneView.setText(result.toString());
                phoneView.setSelection(result.toString().length());
            }
        } catch (Throwable tx) {
            // Formatting errors are only logged, and the clear button below is still updated.
            tx.printStackTrace();
        }

        if (!TextUtils.isEmpty(phoneView.getText().toString())) {
            cleanView.setVisibility(View.VISIBLE);
        } else {
            cleanView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so its callbacks do not touch the button after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public Object getPageTitle() {
        return "修改绑定手机号";
    }

    /**
     * Returns the layout resource for this screen, not a height.
     */
    @Override
    public int getBarHeight() {
        return R.layout.activity_update_user_phone;
    }

}
