/*
 * Runs the personal center screen: avatar, nickname, login button or user block, and two item rows
 * with an unread-message badge. onCreate finds the views first, then wires click listeners, then
 * loads stored user data and requests message counts; each step uses fields the one before it
 * assigns. The screen stays current through a broadcast receiver for name and icon changes and
 * through EventBus events for message counts and login. Both are registered in onCreate and
 * released in onDestroy. A new avatar goes to the picker, is uploaded, is saved through MineUtil,
 * and is then shown, stored and announced with UpdateUserIconEvent.
 */
package com.garritro.gugujiang.biz.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.babyhealth.biz.photo.CaptureImageSelectActivity;
import com.garritro.biz.registerlogin.events.RegisterLoginEvent;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.message.GetNewMessageCount;
import com.garritro.gugujiang.api.mine.GetShareImageUrl;
import com.garritro.gugujiang.api.mine.UpdateMemberById;
import com.garritro.gugujiang.biz.events.MessageCountEvent;
import com.garritro.gugujiang.biz.events.UpdateUserIconEvent;
import com.garritro.gugujiang.biz.mine.util.MineUtil;
import com.garritro.gugujiang.biz.mine.widget.MineItemHelper;
import com.garritro.gugujiang.biz.mine.widget.MineItemView;
import com.garritro.gugujiang.biz.registerlogin.util.GgjUserInforUtil;
import com.garritro.gugujiang.util.GugujiangBroadcastUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.upload.UploadFile;
import com.garritro.lib.api.upload.UploadResponse;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.view.CircleImageView;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.ResourceUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.UserInforUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mine/mine_detail")
public class MineActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ties the photo picker started from the avatar click to the result handled in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PHOTO = 1000;

    private TextView userNameView;
    private TextView userEditView;
    private TextView msgCountView;
    private TextView loginButton;
    private ImageView feedbackView;
    private ImageView bottomView;
    private CircleImageView userIconView;

    private RelativeLayout userLayout;

    private MineItemView msgItemView;
    private MineItemView recommendItemView;

    /**
     * Icons are listed in row order; the message row's second icon is later swapped by
     * updateLoginState depending on login state.
     */
    private int[] msgIcons = new int[]{R.drawable.ggj_personalcenter_iconmessage, R.drawable.ggj_personalcenter_iconset};
    private int[] recommendIcons = new int[]{R.drawable.ggj_personalcenter_iconrecommend, R.drawable.ggj_personalcenter_iconaboutus};

    /**
     * Cached after the first successful request, so later taps on the share row open the preview
     * without another request.
     */
    private String shareImageUrl;

    @Override
    public int getBarHeight() {
        return R.layout.activity_mine;
    }

    @Override
    public Object getPageTitle() {
        return "个人中心";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run first: the next two calls use the view fields it assigns, and would hit
        // null fields if reordered.
        updateMaskVisibility();
        hasSmartBar();
        onBackStateChanged();

        // Without registration the @Subscribe methods below would get no message-count or login
        // events.
        EventBusUtil.register(this);

        // One receiver handles both actions and dispatches on the action string. It is also
        // unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("update_user_name");
        intentFilter.addAction("update_user_icon");
        GugujiangBroadcastUtil.registerBroadcastReceiver(activity, userUpdateReceiver, intentFilter);

        // Records one page view per creation of this screen.
        StatisticsUtil.onEvent(activity, "user_home", "个人中心pv");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        GugujiangBroadcastUtil.unregisterBroadcastReceiver(activity, userUpdateReceiver);
    }

    /**
     * Updates the header in place when another screen changes the name or icon; empty extras are
     * ignored so the current text or image stays.
     */
    private BroadcastReceiver userUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && null != intent.getAction()) {
                switch (intent.getAction()) {
                    case "update_user_name":
                        String name = intent.getStringExtra("name");
                        if (!TextUtils.isEmpty(name)) {
                            userNameView.setText(name);
                        }
                        break;

                    case "update_user_icon":
                        String icon = intent.getStringExtra("icon");
                        if (!TextUtils.isEmpty(icon)) {
                            ImageUtil.displayImage(icon, userIconView, ResourceUtil.getDefaultUserIcon(activity));
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * Despite its name, this binds all the views and fills both item rows; it sets no visibility.
     */
    private void updateMaskVisibility() {
        loginButton = findViewById(R.id.login_btn);
        userLayout = findViewById(R.id.user_layout);

        userIconView = findViewById(R.id.account_icon_view);
        userNameView = findViewById(R.id.user_name);
        userEditView = findViewById(R.id.user_edit);

        msgItemView = findViewById(R.id.msg_view);
        recommendItemView = findViewById(R.id.recommend_view);
        bottomView = findViewById(R.id.bottom_view);
        ImageUtil.displayImage(ImageUtil.getDrawableResUri(R.drawable.ggj_login_bottombgpic), bottomView);

        // msgCountView and feedbackView are taken from row 0 of the message item after it is
        // filled; updateMessageBadge and the click handler toggle those two views.
        msgItemView.setItemView(true, msgIcons, R.array.mine_item_msg_infor, null, 0, -1, -1, this);
        recommendItemView.setItemView(false, recommendIcons, R.array.mine_item_recommend_infor, null, 0, -1, -1, this);
        msgCountView = msgItemView.getMsgView(0);
        feedbackView = msgItemView.getFeedBackView(0);
    }

    /**
     * Registers this activity as click handler for the login button and the three header views;
     * item rows got it through setItemView.
     */
    private void hasSmartBar() {
        loginButton.setOnClickListener(this);
        userIconView.setOnClickListener(this);
        userEditView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
    }

    /**
     * Refreshes the header from stored user info; only non-empty values replace what is shown. It
     * also runs again after a login event.
     */
    private void onBackStateChanged() {
        if(!TextUtils.isEmpty(GgjUserInforUtil.getUserIcon())) {
            ImageUtil.displayImage(GgjUserInforUtil.getUserIcon(), userIconView, ResourceUtil.getDefaultUserIcon(activity));
        }
        if(!TextUtils.isEmpty(GgjUserInforUtil.getNickName())) {
            userNameView.setText(GgjUserInforUtil.getNickName());
        }

        // A stored user id above zero counts as logged in; zero or negative shows the login button
        // instead.
        updateLoginState(UserInforUtil.getUserId() > 0);

        // Despite its name, this requests the unread message counts for the badge.
        getStatusBarHeight();
    }

    /**
     * Reply or system messages take priority: the numeric badge shows and the feedback dot hides.
     * Otherwise the dot shows only if there is feedback, and with nothing new both are hidden.
     * Example: unReadMsg 120, replyMsg 1 shows the R.string.msg_count text. unReadMsg 0, sysMag 2,
     * feedback 5 hides both views, because the first branch wins.
     */
    private void updateMessageBadge(int unReadMsg, int feedback, int replyMsg, int sysMag) {
        if (replyMsg > 0 || sysMag > 0) {
            msgCountView.setText(unReadMsg > 99 ? activity.getResources().getString(R.string.msg_count) : String.valueOf(unReadMsg));

            if(unReadMsg == 0){
                msgCountView.setVisibility(View.GONE);
            } else {
                msgCountView.setVisibility(View.VISIBLE);
            }

            feedbackView.setVisibility(View.GONE);


        } else if (feedback > 0) {
            feedbackView.setVisibility(View.VISIBLE);
            msgCountView.setVisibility(View.GONE);
        } else {
            feedbackView.setVisibility(View.GONE);
            msgCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread, so the badge views can be changed directly; the null checks
     * skip events that arrive before the views are bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessageCount(MessageCountEvent event) {
        if(event != null && feedbackView != null && msgCountView != null) {
            updateMessageBadge(event.getCount(), event.getFeedbackCount(), event.getReplyMsgCount(), event.getSysMsgCount());
        }
    }

    private void getStatusBarHeight() {
        // A failed request is ignored, so the badge keeps whatever state the layout or an earlier
        // update gave it.
        new GetNewMessageCount().post(new APIBase.ResponseListener<GetNewMessageCount.GetNewMessageCountResponse>() {

            @Override
            public void onSuccess(GetNewMessageCount.GetNewMessageCountResponse data, String url, String errorCode, String msg, boolean ok) {
                if (data != null && msgCountView != null && feedbackView != null) {
                    int unReadMsg = data.getNewMsgTotalCount();
                    int feedback = data.getFeedbackCount();
                    int replyMsg = data.getReplyMsgCount();
                    int sysMsg = data.getSysMsgCount();

                    updateMessageBadge(unReadMsg, feedback, replyMsg, sysMsg);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    //获取分享图片地址并打开预览
    private void requestShareImageUrl() {
        // The URL is stored before the preview opens. An empty URL opens nothing and leaves the
        // cache empty, so the next tap on the share row requests again.
        new GetShareImageUrl().request(activity, new APIBase.ResponseListener<GetShareImageUrl.GetShareImageUrlResponse>() {
            @Override
            public void onSuccess(GetShareImageUrl.GetShareImageUrlResponse data, String url, String errorCode, String msg, boolean ok) {
                if (null != data) {
                    shareImageUrl = data.getShareImageUrl();
                    if (!TextUtils.isEmpty(shareImageUrl)) {
                        RouterUtil.openPreviewDefault(shareImageUrl);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the avatar picker is handled; other request codes and
        // cancellations fall through.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PHOTO) {
            String photoPath = data.getStringExtra("selected_photo");
            if(!TextUtils.isEmpty(photoPath)) {
                List<String> list = new ArrayList<>();
                list.add(photoPath);
                // Uploads the single chosen photo; only the first URL the server returns is saved
                // as the new avatar.
                new UploadFile(true, 1, list).postFiles(activity, new APIBase.ResponseListener<UploadResponse>() {
                    @Override
                    public void onSuccess(UploadResponse data, String url, String errorCode, String msg, boolean ok) {
                        if (data != null && Util.getCount(data.getList()) > 0) {
                            MineUtil.updateMemberName(activity, (String) data.getList().get(0), new APIBase.ResponseListener<UpdateMemberById.UpdateMemberByIdResponse>() {
                                @Override
                                public void onSuccess(UpdateMemberById.UpdateMemberByIdResponse data, String url, String errorCode, String msg, boolean ok) {
                                    // A response code of 1 is the only case treated as success; on
                                    // any other code the shown and stored avatar stay unchanged.
                                    if (data != null && 1 == data.getCode()) {

                                        StatisticsUtil.onEvent(activity, "user_home", "修改头像成功");
                                        ImageUtil.displayImage(data.getIco(), userIconView, ResourceUtil.getDefaultUserIcon(activity));
                                        // The avatar is stored after it is shown, so the next
                                        // onBackStateChanged and other screens reading
                                        // GgjUserInforUtil see the new icon.
                                        GgjUserInforUtil.setUserIcon((BaseActivity) activity, data.getIco());

                                        //通知更新个人主页头像
                                        EventBusUtil.post(new UpdateUserIconEvent(data.getIco()));
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMsg) {

                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                });
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (ButtonClickUtil.isFastDoubleClick(v)) {
            return;
        }

        // Item row views carry a tag that MineItemHelper turns into an index: 0 messages, 1
        // menstrual setting, 2 share image, 3 about. Views without a tag are header views, matched
        // by id.
        if (v.getTag() != null) {
            switch (MineItemHelper.resolveItemIndex(v.getTag())) {
                case 0:
                    // Both badge views are hidden at once, on the basis that opening the list
                    // clears what they showed.
                    if (null != msgItemView) {
                        msgItemView.getMsgView(0).setVisibility(View.GONE);
                        msgItemView.getFeedBackView(0).setVisibility(View.GONE);
                    }

                    RouterUtil.openMessageList();
                    break;
                case 1:
                    // Logged-out users get no response here; updateLoginState gives this row its
                    // alternate look in that state.
                    if (UserInforUtil.getUserId() > 0) {
                        RouterUtil.openMenstrualSetting();
                    }
                    break;

                case 2:
                    if (!TextUtils.isEmpty(shareImageUrl)) {
                        RouterUtil.openPreviewDefault(shareImageUrl);
                    } else {
                        requestShareImageUrl();
                    }
                    break;

                case 3:
                    RouterUtil.openSettingAbout();
                    break;

                default:
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.login_btn:
                    StatisticsUtil.onEvent(activity, "user_home", "去登录点击");
                    RouterUtil.openReloginDetailWithContext(null, true);
                    break;

                case R.id.account_icon_view:
                    //选择头像
                    Intent intent = new Intent(getApplicationContext(), CaptureImageSelectActivity.class);
                    intent.putExtra("content", 1);
                    intent.putExtra("headerCrop", true);
                    intent.putExtra("width", 9);
                    intent.putExtra("height", 9);
                    startActivityForResult(intent, REQUEST_CODE_PHOTO);
                    break;

                case R.id.user_edit:
                // Tapping either the name or the edit label opens the same user info page for the
                // current user id.
                case R.id.user_name:
                    //修改昵称
                    RouterUtil.openUserinfoDetail(activity, UserInforUtil.getUserId());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Swaps the user block and login button, and restyles row 1 of the message item (icon, text
     * colour, arrow) to match the login state.
     */
    private void updateLoginState(boolean isLogin) {
        if (isLogin) {
            userLayout.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            if (msgItemView != null) {
                msgItemView.setItemEasyui(1, R.drawable.ggj_personalcenter_iconset, R.color.mine_item_name, R.drawable.ggj_forwardbtn);
            }
        } else {
            userLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            if (msgItemView != null) {
                msgItemView.setItemEasyui(1, R.drawable.ggj_personalcenter_icon_set, R.color.mine_item_def_name, R.drawable.ggj_forwardbtn_over);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterLoginEvent(RegisterLoginEvent event) {
        // Only events that report a register or login refresh the screen; the refresh also
        // requests message counts again.
        if (null != event && event.hasRegisterOrLogin()) {
            onBackStateChanged();
        }
    }
}
