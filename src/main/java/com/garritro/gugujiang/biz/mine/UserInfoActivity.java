/*
 * Shows and edits the signed-in member's profile: avatar, nickname, phone and birthday rows inside
 * a MineItemView, plus a sign-out button. onCreate finds the views, wires the button, then fills
 * the rows either from the locally stored member when offline or from a GetMemberById request.
 * That request's result is saved locally and broadcast when the nickname or icon differs from the
 * cached one. Row taps open a photo picker, the nickname or phone editors, or a date picker. Their
 * results come back through onActivityResult and updateTime, which upload the avatar or birthday,
 * save nickname and phone locally, and refresh the matching row. The view fields set in
 * initUserInfoViews are shared by every one of these callbacks.
 */
package com.garritro.gugujiang.biz.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.babyhealth.biz.photo.CaptureImageSelectActivity;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.mine.GetMemberById;
import com.garritro.gugujiang.api.mine.UpdateMemberById;
import com.garritro.gugujiang.api.registerlogin.GgjLogin;
import com.garritro.gugujiang.api.registerlogin.LoginOut;
import com.garritro.gugujiang.biz.events.UpdateUserIconEvent;
import com.garritro.gugujiang.biz.mine.util.MineUtil;
import com.garritro.gugujiang.biz.mine.widget.MineItemHelper;
import com.garritro.gugujiang.biz.mine.widget.MineItemView;
import com.garritro.gugujiang.biz.registerlogin.util.GgjUserInforUtil;
import com.garritro.gugujiang.util.GugujiangBroadcastUtil;
import com.garritro.gugujiang.util.GugujiangDialogUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.upload.UploadFile;
import com.garritro.lib.api.upload.UploadResponse;
import com.garritro.lib.db.AccountDatabaseHelper;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.ResourceUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.TimerPickerUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.UserInforUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sleepbot.datetimepicker.custom.TimerPickerFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 个人资料
 */
@Route(path = "/mine/userinfo_detail")
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, TimerPickerUtil.OnConfirmListener {

    /**
     * 选择相片
     */
    private static final int REQUEST_PHOTO = 1000;

    /**
     * 修改昵称
     */
    public static final int REQUEST_NICKNAME = 1010;

    /**
     * 修改手机号
     */
    public static final int REQUEST_PHONE = 1011;

    /**
     * 默认生日为20年前
     */
    private static final int DEFAULT_BIRTHDAY_YEARS_AGO = 20;

    /**
     * 最大选择生日的年龄
     */
    public static final int MAX_AGE_YEARS = 60;

    /**
     * Filled from the "id" Intent extra by the generated ARouter injector when injection runs; the
     * field's existing value is the default passed to getIntExtra.
     */
    @Autowired(name = "id")
    public int mUserId;


    /**
     * Row container; value rows are fetched by position, with 0 = avatar, 1 = nickname, 2 = phone
     * and 3 = birthday.
     */
    private MineItemView mineItemView;

    /**
     * 退出登录
     */
    private TextView loginOutBtn;

    private ImageView bottomView;

    /**
     * Avatar image of row 0, redrawn both after loading and after a successful upload.
     */
    private ImageView headIconView;

    private TextView nickNameView;

    private TextView phoneView;

    private TextView birthdayView;

    /**
     * Earliest selectable birthday: January 1 of the year MAX_AGE_YEARS before the current one,
     * used as the picker's lower bound.
     */
    private long minBirthdayTimestamp;

    @Override
    public Object getPageTitle() {
        return "个人基本信息";
    }

    @Override
    public int getBarHeight() {
        // Returns the page layout resource rather than a height value.
        return R.layout.activity_userinfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before loadUserInfo, because the offline branch updates the rows
        // synchronously and needs them set.
        initUserInfoViews();
        initListeners();
        loadUserInfo();
    }

    private void initUserInfoViews() {
        // The date string is built by concatenation: for a current year Y it becomes
        // "(Y-60)-01-01", parsed with the matching "yyyy-MM-dd" pattern.
        minBirthdayTimestamp = DateTimeUtil.getTimestamp("yyyy-MM-dd", Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR) - MAX_AGE_YEARS + "-01-01");

        // maxYearsBack is static, so this limit also applies to any picker opened later in the
        // process.
        TimerPickerFragment.maxYearsBack = MAX_AGE_YEARS;
        mineItemView = (MineItemView) findViewById(R.id.user_info_layout);
        loginOutBtn = (TextView) findViewById(R.id.login_out_btn);
        bottomView = (ImageView) findViewById(R.id.bottom_view);
        ImageUtil.displayImage(ImageUtil.getDrawableResUri(R.drawable.ggj_login_bottombgpic), bottomView);

        // Rows come from the mine_user_infor string array with this activity as click listener;
        // onClick later tells rows apart by their view tag.
        mineItemView.setItemView(true, null, R.array.mine_user_infor, null, 0, -1,
                0, this);
        // Only the avatar row shows its head image, so it is made visible here.
        headIconView = mineItemView.getHeadView(0);
        headIconView.setVisibility(View.VISIBLE);
        // 昵称、手机号、生日
        nickNameView = mineItemView.getValueView(1);
        phoneView = mineItemView.getValueView(2);
        birthdayView = mineItemView.getValueView(3);
    }

    private void initListeners() {
        loginOutBtn.setOnClickListener(this);
    }

    private void updateUserInfoViews(String nickName, String icon, String phone, long birthday) {
        // Empty values leave the row's current text untouched instead of blanking it.
        if (!TextUtils.isEmpty(nickName) && nickNameView != null) {
            nickNameView.setText(nickName);
        }
        // The icon is always passed on, with the default user icon given as the fallback image.
        if (headIconView != null) {
            ImageUtil.displayImage(icon, headIconView, ResourceUtil.getDefaultUserIcon(activity));
        }
        if (!TextUtils.isEmpty(phone) && phoneView != null) {
            phoneView.setText(maskPhone(phone));
        }
        // A birthday of 0 or below means "not set", so the row keeps its existing text.
        if (birthday > 0 && birthdayView != null) {
            birthdayView.setText(DateTimeUtil.format("yyyy-MM-dd", birthday));
        }
    }

    private void loadUserInfo() {
        // Offline: warn the user, then fill the rows from the member stored for the current
        // profile user id.
        if (!Util.hasNetwork(activity)) {
            ToastUtil.show(activity, R.string.no_network);
            GgjLogin.Member member = GgjUserInforUtil.getMember2(activity, ProfileUtil.getUserId(activity));
            updateUserInfoViews(member.getNickName(), member.getIco(), member.getMobile(), member.getBirthday());
        } else {
            new GetMemberById().request(activity, new APIBase.ResponseListener<GetMemberById.GetMemberByIdResponse>() {

                @Override
                public void onSuccess(GetMemberById.GetMemberByIdResponse res, String url, String cacheKey, String text, boolean isSuccess) {
                    if (res != null && res.getMember() != null) {
                        GgjLogin.Member member = res.getMember();
                        // Listeners are notified only when the server's nickname differs from the
                        // cached one, so unchanged values send nothing.
                        if (!TextUtils.isEmpty(member.getNickName()) && !member.getNickName().equals(UserInforUtil.getNickName())) {
                            GugujiangBroadcastUtil.sendUserNameBroadcast(activity, member.getNickName());
                        }

                        // A changed icon is announced twice: by broadcast and by an event-bus
                        // UpdateUserIconEvent.
                        if (!TextUtils.isEmpty(member.getIco()) && !member.getIco().equals(UserInforUtil.getUserIcon())) {
                            GugujiangBroadcastUtil.sendUserIconBroadcast(activity, member.getIco());
                            EventBusUtil.post(new UpdateUserIconEvent(member.getIco()));
                        }

                        // The member is saved before the rows are refreshed, so the offline branch
                        // later reads this latest server copy.
                        GgjUserInforUtil.setMember(activity, member);
                        updateUserInfoViews(member.getNickName(), member.getIco(), member.getMobile(), member.getBirthday());
                    }
                }

                // A failed request leaves the rows as initUserInfoViews set them, with no message
                // shown.
                @Override
                public void onFailure(int code, String error) {

                }
            });
        }
    }

    /**
     * Masks only 11-character numbers: indices 3 to 6 become "****", so "abcdefghijk" turns into
     * "abc****hijk". Any other length, empty or null input is returned unchanged.
     */
    private String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            StringBuilder sb = new StringBuilder(phone);
            if (phone.length() == 11) {
                phone = sb.replace(3, 7, "****").toString();
            }
        }
        return phone;
    }

    /**
     * Local sign-out happens only when the server reports success. Then the dialog that holds the
     * button is dismissed, the stored account row is deleted (while the user id is still known),
     * local login state and the user database are released, and the re-login page opens.
     * Otherwise the server's message is shown.
     */
    private void logout(final View view) {
        new LoginOut().request(activity, new APIBase.ResponseListener<LoginOut.LoginOutResponseData>() {
            @Override
            public void onSuccess(LoginOut.LoginOutResponseData data, String url, String cacheKey, String text, boolean isSuccess) {
                if (isSuccess) {
                    GugujiangDialogUtil.cancelDialog(view);
                    AccountDatabaseHelper.getHelper().delete(UserInforUtil.getUserId());
                    Util.logout(activity);
                    releaseUserDatabase();

                    RouterUtil.openReloginDetailWithContext(activity, false);
                } else {
                    ToastUtil.show(activity, text);
                }
            }

            // A failed request does nothing, so the user stays signed in locally.
            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without data, are ignored for every request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_PHOTO:
                    // 拍照裁剪完成，上传图片
                    String photoFile = data.getStringExtra("selected_photo");
                    if (!TextUtils.isEmpty(photoFile)) {
                        List<String> fileList = new ArrayList<>();
                        fileList.add(photoFile);
                        // Uploads this single file; nothing happens if the path is empty or the
                        // upload fails.
                        new UploadFile(true, 1, fileList).postFiles(activity, new APIBase.ResponseListener<UploadResponse>() {

                            @Override
                            public void onSuccess(UploadResponse data, String url, String cacheKey, String text, boolean isSuccess) {
                                // Only the first uploaded entry is used; it is handed to
                                // MineUtil.updateMemberName, whose reply carries the icon applied
                                // below.
                                if (data != null && Util.getCount(data.getList()) > 0) {

                                    // 更新成员信息的头像
                                    MineUtil.updateMemberName(activity, data.getList().get(0), new APIBase.ResponseListener<UpdateMemberById.UpdateMemberByIdResponse>() {
                                        @Override
                                        public void onSuccess(UpdateMemberById.UpdateMemberByIdResponse data, String url, String cacheKey, String text, boolean isSuccess) {
                                            if (data != null) {
                                                // Code 1 means success; any other code is dropped
                                                // silently, leaving the old avatar shown.
                                                if (1 == data.getCode()) {
                                                    StatisticsUtil.onEvent(activity, "user_home", "修改头像成功");
                                                    ImageUtil.displayImage(data.getIco(), headIconView, ResourceUtil.getDefaultUserIcon(activity));
                                                    // The new icon is cached, broadcast and posted on
                                                    // the event bus, just as when loadUserInfo sees a
                                                    // changed icon.
                                                    GgjUserInforUtil.setUserIcon((BaseActivity) activity, data.getIco());
                                                    GugujiangBroadcastUtil.sendUserIconBroadcast(activity, data.getIco());
                                                    EventBusUtil.post(new UpdateUserIconEvent(data.getIco()));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String error) {
                                        }
                                    });

                                }
                            }

                            @Override
                            public void onFailure(int code, String error) {
                            }

                        });
                    }
                    break;
                case REQUEST_NICKNAME:
                    String userName = data.getStringExtra("user_name");
                    // Only the view and the local store change here; the nickname editor's result
                    // is taken as already final.
                    if (!TextUtils.isEmpty(userName) && nickNameView != null) {
                        nickNameView.setText(userName);
                        GgjUserInforUtil.setNickName2(activity, userName);
                    }
                    break;
                case REQUEST_PHONE:
                    String userPhone = data.getStringExtra("user_phone");
                    // The full number is stored locally, while only the masked form is displayed.
                    if (!TextUtils.isEmpty(userPhone) && phoneView != null) {
                        GgjUserInforUtil.setMobile2(activity, userPhone);
                        phoneView.setText(maskPhone(userPhone));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics hook runs before the double-click filter, so clicks that are ignored are
        // still reported.
        VdsAgent.onClick(this, v);
        // A second tap in quick succession is swallowed to avoid opening a screen twice.
        if (ButtonClickUtil.isFastDoubleClick(v)) {
            return;
        }
        // Tagged views are item rows; an untagged view is checked against the sign-out button
        // instead.
        Object object = v.getTag();
        if (object != null) {
            // The resolved index 4, 5, 6 or 7 maps to avatar, nickname, phone or birthday; any
            // other index does nothing.
            switch (MineItemHelper.resolveItemIndex(object)) {
                case 4:
                    // 头像
                    Intent intent = new Intent(getApplicationContext(), CaptureImageSelectActivity.class);
                    // Picker options ask for a header crop with equal width and height; the result
                    // returns under REQUEST_PHOTO.
                    intent.putExtra("content", 1);
                    intent.putExtra("headerCrop", true);
                    intent.putExtra("width", 9);
                    intent.putExtra("height", 9);
                    startActivityForResult(intent, REQUEST_PHOTO);

                    break;
                case 5:
                    // 昵称
                    RouterUtil.openUpdateNickname(activity, nickNameView.getText().toString(), REQUEST_NICKNAME);
                    break;
                case 6:
                    // 手机号
                    RouterUtil.openUpdatePhone(activity, UserInforUtil.getMobile(), REQUEST_PHONE);
                    break;
                case 7:
                    // 生日
                    long birthday = GgjUserInforUtil.getBirthday(activity);

                    // Without a stored birthday, the picker starts DEFAULT_BIRTHDAY_YEARS_AGO (20)
                    // years back.
                    if (birthday <= 0) {
                        birthday = DateTimeUtil.getOneYearTimestamp(DEFAULT_BIRTHDAY_YEARS_AGO);
                    }

                    // Selectable range runs from minBirthdayTimestamp to now, with the stored or
                    // default birthday preselected.
                    TimerPickerUtil.TimerPickerInfo info = new TimerPickerUtil.TimerPickerInfo(minBirthdayTimestamp, System.currentTimeMillis()
                            , birthday);
                    info.setMaxSupportYear(MAX_AGE_YEARS);
                    TimerPickerUtil.showTimerPicker(activity, info, this);
                    break;
            }
        } else if (v.getId() == R.id.login_out_btn) {
            logout(v);
        }
    }

    @Override
    public void updateTime(TimerPickerUtil.ChoosedDateInfo dateInfo) {
        // The chosen timestamp is sent through MineUtil.updateMemberSex; the row and store change
        // only on reply code 1.
        MineUtil.updateMemberSex(activity, dateInfo.getTimestamp(), new APIBase.ResponseListener<UpdateMemberById.UpdateMemberByIdResponse>() {
            @Override
            public void onSuccess(UpdateMemberById.UpdateMemberByIdResponse data, String url, String cacheKey, String text, boolean isSuccess) {
                if (data != null && 1 == data.getCode()) {
                    StatisticsUtil.onEvent(activity, "user_home", "修改生日成功");
                    if (birthdayView != null) {
                        // Zero-padding keeps the "yyyy-MM-dd" shape used elsewhere, so month 3 and
                        // day 7 become "03" and "07".
                        String month = dateInfo.getMonth() < 10 ? "0" + dateInfo.getMonth() : String.valueOf(dateInfo.getMonth());
                        String day = dateInfo.getDay() < 10 ? "0" + dateInfo.getDay() : String.valueOf(dateInfo.getDay());
                        birthdayView.setText(dateInfo.getYear() + "-" + month + "-" + day);
                        // The local store is updated only inside the view null check, so it is
                        // skipped if the row was never found.
                        GgjUserInforUtil.setBirthday2(activity, dateInfo.getTimestamp());
                    }
                } else {
                    // A null reply or any non-1 code shows the response text as a toast.
                    ToastUtil.show(activity, text);
                }
            }

            // Network failures are silent; the birthday row keeps its old value.
            @Override
            public void onFailure(int code, String error) {
            }
        });
    }

}
