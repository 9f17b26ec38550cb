/*
 * Adapts the GrowingIO analytics SDK to the app's statistics helpers. initChannel starts the SDK
 * with a configuration built from the given channel. The remaining static methods forward events,
 * view labels, fragment ignores, banner impressions and app, people and page variables to the SDK.
 * Most calls catch Throwable and only print it, so analytics failures do not reach callers.
 * setUserProperties rebuilds the user-level variables from login state and profile data, and
 * initFromActivity calls it. When the user is logged out, these variables are sent as empty
 * strings or "false", so values from the previous user are replaced.
 */
package com.garritro.lib.third.growingio;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.garritro.lib.annotation.Insert;
import com.garritro.lib.api.bbanner.GetBannerRequest;
import com.garritro.lib.util.BabyDateUtil;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.InitUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.UserInforUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GrowingIOStatisticsUtil {

    private final static String TAG = "GrowingIOStatisticsUtil";

    @Insert(target = StatisticsUtil.class)
    public static void initChannel(Context context, String channel) {
        try {
            LogUtil.i(TAG, "init channel[" + channel + "]");
            // The context is cast to Application, so any other kind of context throws
            // ClassCastException; that exception is caught and printed, and the SDK is not
            // started.
            GrowingIO.startWithConfiguration((Application) context, new Configuration()
                    .useID()
                    .trackAllFragments()
                    .setTrackWebView(false)
                    .setChannel(channel)
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(target = InitUtil.class)
    public static void initFromActivity(Activity context) {
        // This only refreshes the user variables; the SDK itself is started in initChannel.
        setUserProperties(context);
    }

    @Insert(target = StatisticsUtil.class)
    public static void trackEvent(String event, JSONObject properties) {
        try {
            LogUtil.i(TAG, "onGioEvent event[" + event + "] props[" + properties + "]");
            GrowingIO.getInstance().track(event, properties);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 为某个控件添加一个文案描述
     *
     * @param theView    指定 view 实例
     * @param textString 文案
     */
    @Insert(target = StatisticsUtil.class)
    public static void setViewContent(View theView, String textString) {
        try {
            GrowingIO.setViewContent(theView, textString);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 为某个控件添加一个文案 id
     *
     * @param theView    指定 view 实例
     * @param textString 文案id
     */
    @Insert(target = StatisticsUtil.class)
    public static void setViewId(View theView, String textString) {
        // A null view is skipped here, while setViewContent passes its view straight to the SDK.
        if (null != theView) {
            try {
                GrowingIO.setViewID(theView, textString);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 忽略 SDK 识别 Fragment 页面的默认行为
     *
     * @param activity 传入 Activity 实例
     * @param fragment 指定 fragment 实例
     */
    @Insert(target = StatisticsUtil.class)
    public static void ignoreFragment2(Activity activity, Fragment fragment) {
        try {
            GrowingIO.getInstance().ignoreFragment(activity, fragment);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 忽略 SDK 识别 SupportFragment 页面的默认行为
     *
     * @param activity 传入 Activity 实例
     * @param fragment 指定 SupportFragment 实例
     */
    @Insert(target = StatisticsUtil.class)
    public static void ignoreSupportFragment(Activity activity, android.support.v4.app.Fragment fragment) {
        try {
            GrowingIO.getInstance().ignoreFragment(activity, fragment);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点应用变量
     *
     * @param properties 属性列表
     */
    @Insert(target = StatisticsUtil.class)
    public static void setAppVariables(JSONObject properties) {
        try {
            GrowingIO.getInstance().setAppVariable(properties);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点应用变量
     *
     * @param key   属性的 key 值
     * @param value 属性的 value 值
     */
    @Insert(target = StatisticsUtil.class)
    public static void setAppVariableNumber(String key, Number value) {
        try {
            // The Number, Text and Flag variants exist so that each one selects the SDK overload
            // for that value type at compile time.
            GrowingIO.getInstance().setAppVariable(key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点应用变量
     */
    @Insert(target = StatisticsUtil.class)
    public static void setAppVariableText(String key, String text) {
        try {
            GrowingIO.getInstance().setAppVariable(key, text);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点应用变量
     */
    @Insert(target = StatisticsUtil.class)
    public static void setAppVariableFlag(String key, Boolean flag) {
        try {
            GrowingIO.getInstance().setAppVariable(key, flag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点用户属性变量
     *
     * @param properties 属性列表
     */
    @Insert(target = StatisticsUtil.class)
    public static void setPeopleVariables(JSONObject properties) {
        try {
            GrowingIO.getInstance().setPeopleVariable(properties);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点用户属性变量
     *
     * @param key   属性的 key 值
     * @param value 属性的 value 值
     */
    @Insert(target = StatisticsUtil.class)
    public static void setPeopleVariableNumber(String key, Number value) {
        try {
            // The people-variable setters mirror the app-variable ones: a JSONObject form plus
            // typed single-key forms.
            GrowingIO.getInstance().setPeopleVariable(key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点用户属性变量
     */
    @Insert(target = StatisticsUtil.class)
    public static void setPeopleVariableText(String key, String text) {
        try {
            GrowingIO.getInstance().setPeopleVariable(key, text);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点用户属性变量
     */
    @Insert(target = StatisticsUtil.class)
    public static void setPeopleVariableFlag(String key, Boolean flag) {
        try {
            GrowingIO.getInstance().setPeopleVariable(key, flag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点页面变量
     *
     * @param ctx        根据当前上下文获取对应页面发送打点事件
     * @param properties 属性列表
     */
    @Insert(target = StatisticsUtil.class)
    public static void setActivityVariables(Activity ctx, JSONObject properties) {
        try {
            // Page variables are attached to the given Activity; the Fragment and support Fragment
            // groups below do the same for their page objects.
            GrowingIO.getInstance().setPageVariable(ctx, properties);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点页面变量
     *
     * @param ctx   根据当前上下文获取对应页面发送打点事件
     * @param key   属性的 key 值
     * @param value 属性的 value 值
     */
    @Insert(target = StatisticsUtil.class)
    public static void setActivityVariableNumber(Activity ctx, String key, Number value) {
        try {
            GrowingIO.getInstance().setPageVariable(ctx, key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点页面变量
     *
     * @param ctx  根据当前上下文获取对应页面发送打点事件
     */
    @Insert(target = StatisticsUtil.class)
    public static void setActivityVariableText(Activity ctx, String key, String text) {
        try {
            GrowingIO.getInstance().setPageVariable(ctx, key, text);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点页面变量
     *
     * @param ctx  根据当前上下文获取对应页面发送打点事件
     */
    @Insert(target = StatisticsUtil.class)
    public static void setActivityVariableFlag(Activity ctx, String key, Boolean flag) {
        try {
            GrowingIO.getInstance().setPageVariable(ctx, key, flag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点页面变量
     *
     * @param ctx        根据当前上下文获取对应页面发送打点事件
     * @param properties 属性列表
     */
    @Insert(target = StatisticsUtil.class)
    public static void setFragmentVariables(Fragment ctx, JSONObject properties) {
        try {
            GrowingIO.getInstance().setPageVariable(ctx, properties);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点页面变量
     *
     * @param ctx   根据当前上下文获取对应页面发送打点事件
     * @param key   属性的 key 值
     * @param value 属性的 value 值
     */
    @Insert(target = StatisticsUtil.class)
    public static void setFragmentVariableNumber(Fragment ctx, String key, Number value) {
        try {
            GrowingIO.getInstance().setPageVariable(ctx, key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点页面变量
     *
     * @param ctx  根据当前上下文获取对应页面发送打点事件
     */
    @Insert(target = StatisticsUtil.class)
    public static void setFragmentVariableText(Fragment ctx, String key, String text) {
        try {
            GrowingIO.getInstance().setPageVariable(ctx, key, text);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点页面变量
     *
     * @param ctx  根据当前上下文获取对应页面发送打点事件
     */
    @Insert(target = StatisticsUtil.class)
    public static void setFragmentVariableFlag(Fragment ctx, String key, Boolean flag) {
        try {
            GrowingIO.getInstance().setPageVariable(ctx, key, flag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点页面变量
     *
     * @param ctx        根据当前上下文获取对应页面发送打点事件
     * @param properties 属性列表
     */
    @Insert(target = StatisticsUtil.class)
    public static void setSupportFragmentVariables(android.support.v4.app.Fragment ctx, JSONObject properties) {
        try {
            GrowingIO.getInstance().setPageVariable(ctx, properties);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点页面变量
     *
     * @param ctx   根据当前上下文获取对应页面发送打点事件
     * @param key   属性的 key 值
     * @param value 属性的 value 值
     */
    @Insert(target = StatisticsUtil.class)
    public static void setSupportFragmentVariableNumber(android.support.v4.app.Fragment ctx, String key, Number value) {
        try {
            GrowingIO.getInstance().setPageVariable(ctx, key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点页面变量
     *
     * @param ctx  根据当前上下文获取对应页面发送打点事件
     */
    @Insert(target = StatisticsUtil.class)
    public static void setSupportFragmentVariableText(android.support.v4.app.Fragment ctx, String key, String text) {
        try {
            GrowingIO.getInstance().setPageVariable(ctx, key, text);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全埋点页面变量
     *
     * @param ctx  根据当前上下文获取对应页面发送打点事件
     */
    @Insert(target = StatisticsUtil.class)
    public static void setSupportFragmentVariableFlag(android.support.v4.app.Fragment ctx, String key, Boolean flag) {
        try {
            GrowingIO.getInstance().setPageVariable(ctx, key, flag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新用户的地理位置
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    @Insert(target = StatisticsUtil.class)
    public static void setGeoLocation2(double latitude, double longitude) {
        try {
            GrowingIO.getInstance().setGeoLocation(latitude, longitude);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Insert(target = StatisticsUtil.class)
    public static void trackBanners(final View view, final List<GetBannerRequest.Banner> banners) {
        try {
            // A list with a count of zero sends nothing to the SDK.
            if (Util.getCount(banners) > 0) {
                List<String> bannerStringList = new ArrayList<>();
                for (GetBannerRequest.Banner banner : banners) {
                    // Null entries are skipped, so the string list may be shorter than the banner
                    // list.
                    if (null != banner) {
                        // Each banner becomes "id:title;content"; for example, id 7, title Sale
                        // and content abc give "7:Sale;abc".
                        bannerStringList.add(banner.getBannerId() + ":" + banner.getBn_title() + ";" + banner.getBannerContent());
                    }
                }
                GrowingIO.trackBanner(view, bannerStringList);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // UserInfo
    @Insert(target = StatisticsUtil.class)
    public static void setUserProperties(Context context) {
        // Each of these setters reads login state itself. setAbTestGroup is not part of this
        // refresh and must be called on its own.
        setUserId2(context);
        setBabyMonth(context);
        setUserStatus(context);
        setPremieStatus(context);
        // The VIP flag is read from the profile here; callers that already hold a value can call
        // setVipStatus directly.
        setVipStatus(ProfileUtil.getIsVip(context));
    }

    /**
     * 自定义用户ID
     */
    @Insert(target = StatisticsUtil.class)
    public static void setUserId2(Context context) {
        try {
            if (Util.isLogin()) {
                // The numeric user id is turned into a string by concatenation; when the user is
                // logged out, the SDK user id is cleared so later events are not tied to the
                // previous user.
                GrowingIO.getInstance().setUserId(UserInforUtil.getUserId() + "");
            } else {
                GrowingIO.getInstance().clearUserId();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置宝宝月龄
     */
    @Insert(target = StatisticsUtil.class)
    public static void setBabyMonth(Context context) {
        // The empty default means a logged-out user sends an empty BabyMonth value instead of
        // keeping the old one.
        String babyMonth = "";
        if (Util.isLogin()) {
            if (ProfileUtil.isPregnant(context)) {
                // A pregnant user gets a week value computed from the due date and the current
                // time; other users get the baby's month age as a string.
                babyMonth = BabyDateUtil.getPregnantOnlyWeek(ProfileUtil.getPreBirthday(), DateTimeUtil.getCurrentTimestamp());
            } else {
                babyMonth = BabyDateUtil.getBabyMonth() + "";
            }
        }
        // The same value goes to an app variable and to a people variable whose key ends in _p;
        // setUserStatus, setAbTestGroup and setVipStatus use the same pairing.
        setAppVariableText("BabyMonth", babyMonth);
        setPeopleVariableText("BabyMonth_p", babyMonth);
    }

    /**
     * 设置身份信息
     */
    @Insert(target = StatisticsUtil.class)
    public static void setVipStatus(boolean isVip) {
        // A logged-out user always reports "false", whatever isVip holds.
        if (Util.isLogin()) {
            setAppVariableText("IsVIP", isVip + "");
            setPeopleVariableText("IsVIP_p", isVip + "");
        } else {
            setAppVariableText("IsVIP", "false");
            setPeopleVariableText("IsVIP_p", "false");
        }
    }

    /**
     * 设置用户状态
     */
    @Insert(target = StatisticsUtil.class)
    public static void setUserStatus(Context context) {
        // A logged-in user gets one of two fixed labels depending on pregnancy state; a logged-out
        // user sends an empty string.
        String userStatus = "";
        if (Util.isLogin()) {
            if (ProfileUtil.isPregnant(context)) {
                userStatus = "孕期";
            } else {
                userStatus = "育儿期";
            }
        }
        setAppVariableText("UserStatus", userStatus);
        setPeopleVariableText("UserStatus_p", userStatus);
    }

    /**
     * 设置ABTEST分组
     */
    @Insert(target = StatisticsUtil.class)
    public static void setAbTestGroup() {
        String abTestGroup = "";
        if (Util.isLogin()) {
            // A true A/B-test flag maps to group B and false maps to A; a logged-out user gives an
            // empty group.
            if (ProfileUtil.getIsAbTest()) {
                abTestGroup = "B";
            } else {
                abTestGroup = "A";
            }
        }
        setAppVariableText("AbTest", abTestGroup);
        setPeopleVariableText("AbTest_p", abTestGroup);
    }

    /**
     * 设置早产
     */
    @Insert(target = StatisticsUtil.class)
    public static void setPremieStatus(Context context) {
        // Only a people variable is set here. A logged-in user has three states: notborn while
        // pregnant, then prem or term depending on the premature setting. A logged-out user clears
        // it to an empty string.
        if (Util.isLogin()) {
            if (ProfileUtil.isPregnant(context)) {
                setPeopleVariableText("premie", "notborn");
            } else {
                if (UserInforUtil.getPrematureOpen()) {
                    setPeopleVariableText("premie", "prem");
                } else {
                    setPeopleVariableText("premie", "term");
                }
            }
        } else {
            setPeopleVariableText("premie", "");
        }
    }

    @Insert(target = StatisticsUtil.class)
    public static void trackEventRaw(String path, JSONObject paramJsonObject) {
        // Unlike trackEvent, nothing is logged and nothing is caught, so SDK exceptions reach the
        // caller.
        GrowingIO.getInstance().track(path, paramJsonObject);
    }

}
