package com.garritro.lib.api;

import android.text.TextUtils;

import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.UserInforUtil;

/**
 * 请求公共数据（appDevice）
 *
 * One instance per process. Every request carries it as "appDevice" (see APIBase), so the server
 * knows the member by token and userId. The login screens and the profile utils keep it up to
 * date through the setters; on first use it is filled from the login data that UserInforUtil
 * reloaded at start, so a restarted app goes on sending the last token.
 */
public class BaseRequestData {

    private static BaseRequestData sInstance;

    private int userId;

    private String token;

    /**
     * 0 手机号登录，5 游客
     */
    private int loginType;

    private boolean guest;

    private String birthday;

    private String nickname;

    private String icon;

    private String expectedDate;

    private boolean prematureOpen;

    /**
     * 用户状态（ProfileUtil.getUserStatus）
     */
    private int hgestation;

    public static synchronized BaseRequestData getInstance() {
        if (sInstance == null) {
            sInstance = new BaseRequestData();
            // Same values setUserInfor gets on login, read back from the saved login data. A saved
            // login with user id 0 is a guest (the guest login stores a blank user).
            sInstance.setUserInfor(UserInforUtil.getUserId(), UserInforUtil.getToken(), UserInforUtil.getBabyBirthday(),
                    UserInforUtil.getNickName(), UserInforUtil.getUserIcon(), UserInforUtil.getExpectedDate(),
                    UserInforUtil.getPrematureOpen());
            sInstance.guest = sInstance.userId == 0 && !TextUtils.isEmpty(sInstance.token);
            sInstance.loginType = sInstance.guest ? 5 : 0;
            if (BaseApplication.getAppContext() != null) {
                sInstance.hgestation = ProfileUtil.getUserStatus(BaseApplication.getAppContext());
            }
        }
        return sInstance;
    }

    public void setUserInfor(int userId, String token, String birthday, String nickname, String icon, String expectedDate,
                             boolean prematureOpen) {
        this.userId = userId;
        this.token = token;
        this.birthday = birthday;
        this.nickname = nickname;
        this.icon = icon;
        this.expectedDate = expectedDate;
        this.prematureOpen = prematureOpen;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserID(int userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setExpectedDate(String expectedDate) {
        this.expectedDate = expectedDate;
    }

    public void setHgestation(int hgestation) {
        this.hgestation = hgestation;
    }
}
