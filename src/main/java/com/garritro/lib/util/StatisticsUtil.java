/*
 * Provides one static facade for the app's analytics calls, with no state of its own beyond the
 * log tag. Lifecycle and generic events go to UmengStatisticsUtil and TalkingdataStatisticsUtil
 * and then into the onOurEvent overload chain, which pads missing arguments with empty strings.
 * User, view, page and people settings are passed straight to GrowingIOStatisticsUtil. Named
 * custom events are built as a JSONObject that starts from getGioEventCommonProps (UID, Time,
 * DeviceNum), gains optional keys only for non-empty values, and is sent through growingIoTrack.
 * Most builders catch any Throwable and print its stack trace, so a failed report does not reach
 * the caller.
 */
package com.garritro.lib.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.garritro.babyhealth.biz.video.util.HybridImageVideoUtil;
import com.garritro.lib.api.APIUtils;
import com.garritro.lib.api.bbanner.GetBannerRequest;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.third.growingio.GrowingIOStatisticsUtil;
import com.garritro.lib.third.talkingdata.analytics.TalkingdataStatisticsUtil;
import com.garritro.lib.third.umeng.analytics.UmengStatisticsUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 友盟统计，外加我们自己的
 */
public class StatisticsUtil {
    /**
     * Log tag for every LogUtil.i call below; it is the simple class name, not the full package
     * path.
     */
    private static final String TAG = StatisticsUtil.class.getSimpleName();

    /**
     * 初始化统计信息
     */
    public static void init(Context ctx, String channelID) {
        // The same channel ID is handed to all three wrappers in turn; an exception from one
        // wrapper stops the ones after it, since nothing here catches it.
        GrowingIOStatisticsUtil.initChannel(ctx, channelID);
        UmengStatisticsUtil.init(ctx, channelID);
        TalkingdataStatisticsUtil.init(ctx, channelID);
    }

    public static void updateOurEvent(boolean force) {
    }

    public static void deeplink(Intent intent) {
    }

    /**
     * Maps an event type code to a display label and returns any other value unchanged. For
     * example, "splash_ad" gives "开机屏", "operator_pop" gives "弹框", and "foo" gives "foo".
     */
    public static String getFromByEventType(String type) {
        // The empty check also stops a null type from reaching the switch, because a switch on a
        // null String throws a NullPointerException; null or "" is returned as given.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "operator_pop":
                    type = "弹框";
                    break;
                case "splash_ad":
                    type = "开机屏";
                    break;
            }
        }
        return type;
    }

    /**
     * Reports a bare event ID, with no label, to both third-party wrappers and then to onOurEvent
     * as category 2.
     */
    public static void onEvent(Context ctx, String eventId) {
        // The wrapper calls run before the try block, so an exception from them reaches the
        // caller; only the onOurEvent and logging part is guarded.
        UmengStatisticsUtil.onEvent(ctx, eventId);
        TalkingdataStatisticsUtil.onEvent(ctx, eventId);
        try {
            // An empty or null eventId still goes to the wrappers above but is skipped for
            // onOurEvent and the log.
            if (!TextUtils.isEmpty(eventId)) {
                onOurEvent(ctx, 2, eventId);
                LogUtil.i(TAG, "onEvent Event[" + eventId + "]");
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Reports an event with a label. The label goes to the wrappers' label methods and, when
     * non-empty, to onOurEvent as the page argument.
     */
    public static void onEvent(Context ctx, String eventId, String label) {
        UmengStatisticsUtil.onEventWithLabel(ctx, eventId, label);
        TalkingdataStatisticsUtil.onEventWithLabel(ctx, eventId, label);
        try {
            if (!TextUtils.isEmpty(eventId)) {
                // The null context is swapped for the application context only on this onOurEvent
                // path; the wrapper calls above have already received the caller's value, null
                // included.
                if (ctx == null) {
                    ctx = BaseApplication.getAppContext();
                }
                // An empty label falls back to the unlabelled form: onEvent(ctx, "share", "") ends
                // in onOurEvent(ctx, 2, "share") rather than passing "" as the page.
                if (!TextUtils.isEmpty(label)) {
                    onOurEvent(ctx, 2, eventId, label);
                    LogUtil.i(TAG, "onEvent[" + eventId + "] label[" + label + "]");
                } else {
                    onOurEvent(ctx, 2, eventId);
                    LogUtil.i(TAG, "onEvent[" + eventId + "]");
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void teminate() {
    }

    /**
     * Only the Umeng wrapper is told about process exit; TalkingdataStatisticsUtil gets no
     * matching call here.
     */
    public static void onKillProcess(Context ctx) {
        UmengStatisticsUtil.onKillProcess(ctx);
    }

    /**
     * Reports that a screen resumed. Pair it with onPause on the same context so the wrappers see
     * matching resume and pause calls.
     */
    public static void onResume(Context ctx) {
        UmengStatisticsUtil.onResume(ctx);
        TalkingdataStatisticsUtil.onResume(ctx);
        try {
            // Category 1 with name "ui" marks lifecycle events. The page is the runtime simple
            // class name, so an Activity subclass called MainActivity reports page "MainActivity".
            // A null ctx throws here, inside the try, after the wrappers have already run.
            onOurEvent(ctx, 1, "ui", ctx.getClass().getSimpleName(), "onResume");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Mirror of onResume. The page name is taken the same way, so a resume and its pause carry the
     * same page string.
     */
    public static void onPause(Context ctx) {
        UmengStatisticsUtil.onPause(ctx);
        TalkingdataStatisticsUtil.onPause(ctx);
        try {
            onOurEvent(ctx, 1, "ui", ctx.getClass().getSimpleName(), "onPause");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void doRegisterEvent(String from) {

    }

    public static void doLoginEvent(String from) {

    }

    public static final String PAGE_KEY_KNOWLEDGE_TYPE = "知识模块";
    public static final String PAGE_KEY_KNOWLEDGE_TITLE = "知识标题";
    public static final String PAGE_KEY_LOGIN_REGISTER = "login_register";
    public static final String PAGE_KEY_IS_CHARGE_AUDIO = "是否收费语音";

    /**
     * Unlike onResume, the page name comes from the caller, so onPageStart and onPageEnd must be
     * given the same string to form a pair.
     */
    public static void onPageStart(Context ctx, String page) {
        UmengStatisticsUtil.onPageStart(ctx, page);
        TalkingdataStatisticsUtil.onPageStart(ctx, page);
        try {
            onOurEvent(ctx, 1, "ui", page, "onPageStart");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void onPageEnd(Context ctx, String page) {
        UmengStatisticsUtil.onPageEnd(ctx, page);
        TalkingdataStatisticsUtil.onPageEnd(ctx, page);
        try {
            // The action "onPageEnd" is the only difference from the onPageStart report; name and
            // category are the same.
            onOurEvent(ctx, 1, "ui", page, "onPageEnd");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * This method and the setters below forward one call each to GrowingIOStatisticsUtil, without
     * checks or exception handling.
     */
    public static void initUserInfo(Context ctx) {
        GrowingIOStatisticsUtil.setUserProperties(ctx);
    }

    public static void setViewID(View view, String viewID) {
        GrowingIOStatisticsUtil.setViewId(view, viewID);
    }

    public static void setViewContent(View view, String content) {
        GrowingIOStatisticsUtil.setViewContent(view, content);
    }

    public static void setUserId(Context context) {
        GrowingIOStatisticsUtil.setUserId2(context);
    }

    public static void setPremature(Context context) {
        GrowingIOStatisticsUtil.setPremieStatus(context);
    }

    public static void setBabyMonth(Context context) {
        GrowingIOStatisticsUtil.setBabyMonth(context);
    }

    public static void setIsVIP(boolean isVIP) {
        GrowingIOStatisticsUtil.setVipStatus(isVIP);
    }

    public static void setGeoLocation(double latitude, double longitude) {
        GrowingIOStatisticsUtil.setGeoLocation2(latitude, longitude);
    }

    public static void setHomeAbTest() {
        GrowingIOStatisticsUtil.setAbTestGroup();
    }

    public static void setUserStatus(Context context) {
        GrowingIOStatisticsUtil.setUserStatus(context);
    }

    /**
     * Sends through the wrapper's trackEvent. The JSON builders in this class all use
     * growingIoTrack instead, which goes to trackEventRaw.
     */
    public static void onGioEvent(String event, JSONObject jsonObject) {
        GrowingIOStatisticsUtil.trackEvent(event, jsonObject);
    }

    /**
     * The single send point for every event built in this class; callers pass the JSONObject that
     * getGioEventCommonProps started.
     */
    public static void growingIoTrack(String event, JSONObject properties) {
        GrowingIOStatisticsUtil.trackEventRaw(event, properties);
    }

    /**
     * The overload is chosen from the static type of value. setAppVariable("k", 3) boxes the int
     * to Integer and so reaches the Number form, while a JSONObject sets several variables in one
     * call.
     */
    public static void setAppVariable(String key, String value) {
        GrowingIOStatisticsUtil.setAppVariableText(key, value);
    }

    public static void setAppVariable(String key, Number value) {
        GrowingIOStatisticsUtil.setAppVariableNumber(key, value);
    }

    public static void setAppVariable(String key, Boolean value) {
        GrowingIOStatisticsUtil.setAppVariableFlag(key, value);
    }

    public static void setAppVariable(JSONObject variables) {
        GrowingIOStatisticsUtil.setAppVariables(variables);
    }

    /**
     * Page-variable overloads are chosen first by the page type (Activity, framework Fragment,
     * support Fragment) and then by the value type, in the same way as setAppVariable.
     */
    public static void setPageVariable(Activity page, String key, String value) {
        GrowingIOStatisticsUtil.setActivityVariableText(page, key, value);
    }

    public static void setPageVariable(Activity page, String key, Number value) {
        GrowingIOStatisticsUtil.setActivityVariableNumber(page, key, value);
    }

    public static void setPageVariable(Activity page, String key, Boolean value) {
        GrowingIOStatisticsUtil.setActivityVariableFlag(page, key, value);
    }

    public static void setPageVariable(Activity page, JSONObject variables) {
        GrowingIOStatisticsUtil.setActivityVariables(page, variables);
    }

    public static void setPageVariable(Fragment fragment, String key, String value) {
        GrowingIOStatisticsUtil.setFragmentVariableText(fragment, key, value);
    }

    public static void setPageVariable(Fragment fragment, String key, Number value) {
        GrowingIOStatisticsUtil.setFragmentVariableNumber(fragment, key, value);
    }

    public static void setPageVariable(Fragment fragment, String key, Boolean value) {
        GrowingIOStatisticsUtil.setFragmentVariableFlag(fragment, key, value);
    }

    public static void setPageVariable(Fragment fragment, JSONObject variables) {
        GrowingIOStatisticsUtil.setFragmentVariables(fragment, variables);
    }

    /**
     * Support-library fragments need their own overloads, because android.support.v4.app.Fragment
     * is not a subtype of android.app.Fragment; each goes to a separate wrapper method.
     */
    public static void setPageVariable(android.support.v4.app.Fragment fragment, String key, String value) {
        GrowingIOStatisticsUtil.setSupportFragmentVariableText(fragment, key, value);
    }

    public static void setPageVariable(android.support.v4.app.Fragment fragment, String key, Number value) {
        GrowingIOStatisticsUtil.setSupportFragmentVariableNumber(fragment, key, value);
    }

    public static void setPageVariable(android.support.v4.app.Fragment fragment, String key, Boolean value) {
        GrowingIOStatisticsUtil.setSupportFragmentVariableFlag(fragment, key, value);
    }

    public static void setPageVariable(android.support.v4.app.Fragment fragment, JSONObject variables) {
        GrowingIOStatisticsUtil.setSupportFragmentVariables(fragment, variables);
    }

    /**
     * People-variable overloads follow the same String, Number, Boolean and JSONObject pattern as
     * the app variables.
     */
    public static void setPeopleVariable(String key, String value) {
        GrowingIOStatisticsUtil.setPeopleVariableText(key, value);
    }

    public static void setPeopleVariable(String key, Number value) {
        GrowingIOStatisticsUtil.setPeopleVariableNumber(key, value);
    }

    public static void setPeopleVariable(String key, Boolean value) {
        GrowingIOStatisticsUtil.setPeopleVariableFlag(key, value);
    }

    public static void setPeopleVariable(JSONObject variables) {
        GrowingIOStatisticsUtil.setPeopleVariables(variables);
    }
    /**
     * Two overloads so that both fragment families can be passed along with their host activity.
     */
    public static void ignoreFragment(Activity activity, Fragment fragment){
        GrowingIOStatisticsUtil.ignoreFragment2(activity,fragment);
    }
    public static void ignoreFragment(Activity activity, android.support.v4.app.Fragment fragment){
        GrowingIOStatisticsUtil.ignoreSupportFragment(activity,fragment);
    }
    /**
     * Hands the banner view and its data list to the wrapper together.
     */
    public static void trackBanner(View banner, List<GetBannerRequest.Banner> bannerList) {
        GrowingIOStatisticsUtil.trackBanners(banner, bannerList);
    }
    /**
     * End point of the onOurEvent chain; each shorter overload below calls it, with "" for each
     * argument it lacks.
     */
    public static void onOurEvent(Context ctx, int category, String name, String page, String action, String launch, String bmhChannel, String productType) {

    }

    /**
     * Fills productType with "".
     */
    public static void onOurEvent(Context ctx, int category, String name, String page, String action, String launch, String bmhChannel) {
        onOurEvent(ctx, category, name, page, action, launch, bmhChannel, "");
    }

    public static void onOurEvent(Context ctx, int category, String name, String page, String action, String launch) {
        onOurEvent(ctx, category, name, page, action, launch, "", "");
    }

    /**
     * Example: onOurEvent(ctx, 1, "ui", "Main", "onResume") calls the eight-argument form with
     * launch, bmhChannel and productType all set to "".
     */
    public static void onOurEvent(Context ctx, int category, String name, String page, String action) {
        onOurEvent(ctx, category, name, page, action, "", "", "");
    }

    public static void onOurEvent(Context ctx, int category, String name, String page) {
        onOurEvent(ctx, category, name, page, "", "", "", "");
    }

    /**
     * The form used by onEvent: ctx, category 2 and the event ID, with the five string arguments
     * after it set to "".
     */
    public static void onOurEvent(Context ctx, int category, String name) {
        onOurEvent(ctx, category, name, "", "", "", "", "");
    }

    //定义growingIO 的事件
    /**
     * 首页今日推荐点击
     */
    public static void onGioHomeToday(Context context) {
        // Passing null for Type, PhoneNum, Description and from makes onGioEvent skip all four
        // keys, so home_today carries only the common properties.
        onGioEvent(context, "home_today", null, null, null, null);
    }

    /**
     * 首页 菜谱 点击
     */
    public static void onGioHomeRecipe(Context context) {
        onGioEvent(context, "home_recipe", null, null, null, null);
    }

    /**
     * 首页成长 点击
     */
    public static void onGioHomeGrow(Context context) {
        // Same pattern as home_today, with the event name "home_grow".
        onGioEvent(context, "home_grow",null,null,null,null);
    }

    /**
     * 首页鸣声盛宴 点击
     */
    public static void onGioHomeVipSound(String contentName) {
        // The three home_vip_* helpers differ only in event name; each adds contentName when it is
        // non-empty.
        onGioEventContentName("home_vip_sound", contentName);
    }

    /**
     * 首页大咖开讲 点击
     */
    public static void onGioHomeVipLecture1(String contentName) {
        onGioEventContentName("home_vip_lecture1", contentName);
    }

    /**
     * 首页精品课程 点击
     */
    public static void onGioHomeVipLecture2(String contentName) {
        onGioEventContentName("home_vip_lecture2", contentName);
    }

    /**
     * Builds the common properties, adds contentName when non-empty, and sends them under the
     * caller's event name. A null or empty contentName sends the common properties alone.
     */
    public static void onGioEventContentName(String event, String contentName) {
        try {
            LogUtil.i(TAG, "onGioEventContentName event[" + event + "] contentName[" + contentName + "]");
            JSONObject jsonObject = getGioEventCommonProps();
            if (!TextUtils.isEmpty(contentName)) {
                jsonObject.put("contentName", contentName);
            }
            growingIoTrack(event, jsonObject);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Like onGioEventContentName, with an optional contentID key added first; each key is checked
     * separately, so either one can be missing.
     */
    public static void onGioEventContentIdName(String event, String contentID, String contentName) {
        try {
            LogUtil.i(TAG, "onGioEventContentIdName event[" + event + "] contentID[" + contentID + "] contentName[" + contentName + "]");
            JSONObject jsonObject = getGioEventCommonProps();
            if (!TextUtils.isEmpty(contentID)) {
                jsonObject.put("contentID", contentID);
            }
            if (!TextUtils.isEmpty(contentName)) {
                jsonObject.put("contentName", contentName);
            }
            growingIoTrack(event, jsonObject);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 向GrowingIO发送自定义事件”coup_create”
     * 事件的属性说明：
     * couptype
     * knowledgeTitle_var 知识标题
     * contentID 内容id
     */
    public static void onGioEventCoupCreate(Context context, String couptype, String knowledgeTitle_var, String contentID) {
        // The context argument is not read. The three optional keys are added only for non-empty
        // values before "coup_create" is sent.
        try {
            LogUtil.i(TAG, "onGioEventCoupCreate coupType[" + couptype + "]");
            JSONObject jsonObject = getGioEventCommonProps();
            if (!TextUtils.isEmpty(couptype)) {
                jsonObject.put("couptype", couptype);
            }
            if (!TextUtils.isEmpty(knowledgeTitle_var)) {
                jsonObject.put("knowledgeTitle_var", knowledgeTitle_var);
            }
            if(!TextUtils.isEmpty(contentID)){
                jsonObject.put("contentID",contentID);
            }
            growingIoTrack("coup_create", jsonObject);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 知识库分享打点，向GrowingIO发送自定义事件”knowledgeShare”
     * 事件属性说明：
     * knowledgeTitle_var：知识标题
     * knowledgeCategory_var：知识类目
     * contentID：contentID
     * platformShare_var：分享平台
     * knowledgeModule_var: 知识模块
     */
    public static void onGioEventKnowledgeShare(String knowledgeTitle_var, String knowledgeCategory_var, String contentID, String platformShare_var, String knowledgeModule_var) {
        // Builds title, category, contentID and module keys through the shared helper and then
        // adds the share platform.
        try {
            LogUtil.i(TAG, "onGioEventKnowledgeShare knowledgeTitle_var[" + knowledgeTitle_var + "] knowledgeCategory_var[" + knowledgeCategory_var + "] contentID[" + contentID + "] platformShare_var[" + platformShare_var + "] knowledgeModule_var[" + knowledgeModule_var + "]");
            JSONObject jsonObject = getGioEventTitleCategoryModuleProps(knowledgeTitle_var, knowledgeCategory_var, contentID, knowledgeModule_var);
            // platformShare_var is added without the empty check the other keys get. With
            // org.json, a null value removes the key. If the helper returned null, this put throws
            // and the catch below drops the event.
            jsonObject.put("platformShare_var", platformShare_var);
            growingIoTrack("knowledgeShare", jsonObject);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 知识库点赞打点，向GrowingIO发送自定义事件”knowledgeLike”
     * 事件属性说明：
     * knowledgeTitle_var：知识标题
     * knowledgeCategory_var：知识类目
     * contentID：contentID
     * knowledgeModule_var: 知识模块
     */
    public static void onGioEventKnowledgeLike(String knowledgeTitle_var, String knowledgeCategory_var, String contentID, String knowledgeModule_var) {
        try {
            LogUtil.i(TAG, "onGioEventKnowledgeLike knowledgeTitle_var[" + knowledgeTitle_var + "] knowledgeCategory_var[" + knowledgeCategory_var + "] contentID[" + contentID + "] knowledgeModule_var" + knowledgeModule_var + "]");
            // The same property set as the share event, without a platform key, sent as
            // "knowledgeLike".
            growingIoTrack("knowledgeLike", getGioEventTitleCategoryModuleProps(knowledgeTitle_var, knowledgeCategory_var, contentID, knowledgeModule_var));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * General form of the two knowledge events: the caller supplies the event name, and the four
     * optional knowledge keys come from the shared helper.
     */
    public static void onGioTitleCategoryModuleEvent(String event,String knowledgeTitle_var, String knowledgeCategory_var, String contentID, String knowledgeModule_var) {
        try {
            LogUtil.i(TAG, "onGioTitleCategoryModuleEvent knowledgeTitle_var[" + knowledgeTitle_var + "] knowledgeCategory_var[" + knowledgeCategory_var + "] contentID[" + contentID + "] knowledgeModule_var" + knowledgeModule_var + "]");

            growingIoTrack(event, getGioEventTitleCategoryModuleProps(knowledgeTitle_var, knowledgeCategory_var, contentID, knowledgeModule_var));

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Adds the four knowledge keys, each only if non-empty, to a fresh set of common properties.
     * On any failure it returns what was built so far, which is null if getGioEventCommonProps
     * returned null.
     */
    private static JSONObject getGioEventTitleCategoryModuleProps(String knowledgeTitle_var, String knowledgeCategory_var, String contentID, String knowledgeModule_var) {
        JSONObject jsonObject = null;
        try {
            jsonObject = getGioEventCommonProps();
            if (!TextUtils.isEmpty(knowledgeTitle_var)) {
                jsonObject.put("knowledgeTitle_var", knowledgeTitle_var);
            }
            if (!TextUtils.isEmpty(knowledgeCategory_var)) {
                jsonObject.put("knowledgeCategory_var", knowledgeCategory_var);
            }
            if (!TextUtils.isEmpty(contentID)) {
                jsonObject.put("contentID", contentID);
            }
            if (!TextUtils.isEmpty(knowledgeModule_var)) {
                jsonObject.put("knowledgeModule_var", knowledgeModule_var);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Delegates with from set to null, so no "From" key is added.
     */
    public static void onGioEvent(Context context, String event, String Type, String PhoneNum, String Description) {
        onGioEvent(context, event, Type, PhoneNum, Description, null);
    }

    /**
     * Key names are sent exactly as spelled, with capitals (Type, PhoneNum, Description, From).
     * Each key is added only when its value is non-empty. The context argument is not read.
     */
    public static void onGioEvent(Context context, String event, String Type, String PhoneNum, String Description, String from) {
        try {
            LogUtil.i(TAG, "onGioEvent event[" + event + "] type[" + Type + "] phone[" + PhoneNum + "] msg[" + Description + "] from[" + from + "]");
            JSONObject jsonObject = getGioEventCommonProps();
            if (!TextUtils.isEmpty(Type)) {
                jsonObject.put("Type", Type);
            }
            if (!TextUtils.isEmpty(PhoneNum)) {
                jsonObject.put("PhoneNum", PhoneNum);
            }
            if (!TextUtils.isEmpty(Description)) {
                jsonObject.put("Description", Description);
            }

            if (!TextUtils.isEmpty(from)) {
                jsonObject.put("From", from);
            }

            growingIoTrack(event, jsonObject);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Event name and properties both come from the GIOInfo, so this path does not call
     * getGioEventCommonProps.
     */
    public static void onGioEvent(GIOInfo info) {
        try {
            // A null info throws here, and the exception is caught below, so no event is sent and
            // nothing is logged.
            growingIoTrack(info.getEventName(), info.getJSONProperties());
            // The log runs after sending and calls getJSONProperties again to print the
            // properties.
            LogUtil.i(TAG, "onGioEvent event[" + info.getEventName() + "] properties: " + info.getJSONProperties().toString());
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * 上报 knowledge_detail 埋点
     */

    public static void onGioEventKnowledgeDetail(String KnowledgeType, String KnowledgeName, String From) {
        // Knowledge detail event. The source is stored under "Fromtype", not "From", as it is in
        // coup_detail too.
        try {
            LogUtil.i(TAG, "onGioEventKnowledgeDetail type[" + KnowledgeType + "] name[" + KnowledgeName + "] from[" + From + "]");
            JSONObject jsonObject = getGioEventCommonProps();
            if (!TextUtils.isEmpty(KnowledgeType)) {
                jsonObject.put("KnowledgeType", KnowledgeType);
            }
            if (!TextUtils.isEmpty(KnowledgeName)) {
                jsonObject.put("KnowledgeName", KnowledgeName);
            }
            if (!TextUtils.isEmpty(From)) {
                jsonObject.put("Fromtype", From);
            }
            growingIoTrack("knowledge_detail", jsonObject);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * 当用户进入知识库详情页是 上报此打点
     */
    public static void onGioEventKnowledgeDetailPageView(String knowledgeCategory_var, String knowledgeTitle_var, String contentID, String knowledgeModule_var) {
        // The page-view form always passes isView as true.
        onGioEventKnowledgeDetailPageViewDur(knowledgeCategory_var, knowledgeTitle_var, contentID, knowledgeModule_var, true);
    }


    /**
     * Shared body for the view and duration events; the same four optional keys are added in both
     * cases.
     */
    public static void onGioEventKnowledgeDetailPageViewDur(String knowledgeCategory_var, String knowledgeTitle_var, String contentID, String knowledgeModule_var, boolean isView) {
        try {
            LogUtil.i(TAG, "onGioEventKnowledgeDetailPageView knowledgeCategory_var[" + knowledgeCategory_var + "] knowledgeTitle_var[" + knowledgeTitle_var + "] contentID[" + contentID + "] knowledgeModule_var[" + knowledgeModule_var + "]");
            JSONObject jsonObject = getGioEventCommonProps();
            if (!TextUtils.isEmpty(knowledgeCategory_var)) {
                jsonObject.put("knowledgeCategory_var", knowledgeCategory_var);
            }
            if (!TextUtils.isEmpty(knowledgeTitle_var)) {
                jsonObject.put("knowledgeTitle_var", knowledgeTitle_var);
            }
            if (!TextUtils.isEmpty(contentID)) {
                jsonObject.put("contentID", contentID);
            }
            if (!TextUtils.isEmpty(knowledgeModule_var)) {
                jsonObject.put("knowledgeModule_var", knowledgeModule_var);
            }

            // The flag only picks the event name: true sends "knowledgeDetailPageView", false
            // sends "knowledgeDetailPageViewDur".
            growingIoTrack(isView ? "knowledgeDetailPageView" : "knowledgeDetailPageViewDur", jsonObject);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Starts the property object for every JSON-built event: UID, current Time and DeviceNum.
     */
    private static JSONObject getGioEventCommonProps() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Appending "" turns the user ID into text, so UID is a string here. The audio
            // builders below replace it with an int.
            jsonObject.put("UID", UserInforUtil.getUserId() + "");
            jsonObject.put("Time", DateTimeUtil.formatDefault(DateTimeUtil.getCurrentTimestamp()));

            String mac = APIUtils.getMACAddress();
            // A null or empty MAC address is replaced by APIUtils.getUUID, so DeviceNum falls back
            // to that value.
            mac = TextUtils.isEmpty(mac) ? APIUtils.getUUID() : mac;
            jsonObject.put("DeviceNum", mac);
        } catch (Throwable th) {
            // After a failure the partly filled object is returned. It is null only if the
            // constructor itself failed, and then the caller's first put throws inside its own
            // try.
            th.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends coup_detail with optional couptype and with the source under "Fromtype".
     */
    public static void onGioEventCoupDetail(String couptype, String from) {
        try {
            LogUtil.i(TAG, "onGioEventCoupDetail type[" + couptype + "] from[" + from + "]");
            JSONObject jsonObject = getGioEventCommonProps();
            if (!TextUtils.isEmpty(couptype)) {
                jsonObject.put("couptype", couptype);
            }
            if (!TextUtils.isEmpty(from)) {
                jsonObject.put("Fromtype", from);
            }
            growingIoTrack("coup_detail", jsonObject);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Search key and value go straight into GIOInfo; this method adds nothing of its own.
     */
    public static void onGioSearchSuccessEvent(String searchKey, String searchValue) {
        onGioEvent(new GIOInfo("search_success", searchKey, searchValue));
    }

    /**
     * 精品课程打点
     */
    // 精品课程详情
    public static final String GIO_EVENT_COURSE_DETAIL_INTRODUCTION = "1"; // 课程介绍
    /**
     * String codes defined beside the course-detail event; no method in this class reads them.
     */
    public static final String GIO_EVENT_COURSE_DETAIL_CHAPTER = "2"; // 章节目录
    public static final String GIO_EVENT_COURSE_DETAIL_GRADUATE = "3"; // 毕业论文

    public static void onGioVipZoneEvent(String value) {
        // The caller's value is the only constructor argument, so the GIOInfo built from it
        // decides the event name.
        onGioEvent(new GIOInfo(value));
    }

    public static void onGioCourseDetailEvent(int columnId, String value, String from) {
        // columnId + "" turns the int into text, so 12 becomes "12". The value and from arguments
        // fill the last two constructor slots.
        onGioEvent(new GIOInfo("vipcourse_detail", columnId + "", null, null, value, from));
    }

    public static void onGioCourseBottomChargeEvent(int columnId) {
        onGioEvent(new GIOInfo("vipcourse_bottomcharge", columnId + "", null, null, null));
    }

    public static void onGioCourseEntryEvent(int columnId) {
        onGioEvent(new GIOInfo("vipcourse_enter", columnId + "", null, null, null));
    }

    public static void onGioCourseLessonDetailEvent(int columnId, int lessonId) {
        // Lesson events put the lesson ID, as text, in the fourth constructor slot and leave the
        // second and third empty.
        onGioEvent(new GIOInfo("vipcourse_lessondetail", columnId + "", null, lessonId + "", null));
    }

    public static void onGioCourseStartEvent(int columnId) {
        onGioEvent(new GIOInfo("vipcourse_start", columnId + "", null, null, null));
    }

    public static void onGioCourseExitEvent(int columnId) {
        onGioEvent(new GIOInfo("vipcourse_exit", columnId + "", null, null, null));
    }

    public static void onGioCourseNoteEvent(int columnId, int lessonId) {
        onGioEvent(new GIOInfo("vipcourse_note", columnId + "", null, lessonId + "", null));
    }

    public static void onGioCourseGraduateEvent(int columnId) {
        onGioEvent(new GIOInfo("vipcourse_graduate", columnId + "", null, null, null));
    }

    public static void onGioCourseTaskFinishEvent(int columnId, int lessonId) {
        onGioEvent(new GIOInfo("vipcourse_taskfinish", columnId + "", null, lessonId + "", null));
    }

    public static void onGioCourseKnowledgeFinishEvent(int columnId, int lessonId) {
        onGioEvent(new GIOInfo("vipcourse_knowledgefinish", columnId + "", null, lessonId + "", null));
    }

    /**
     * VIP专享页面推荐数据的点击量统计
     */
    public static void onGioVipRecommendDetailEvent() {
        // The viprecommend_* events with no arguments pass null in every slot after the event
        // name.
        onGioEvent(new GIOInfo("viprecommend_detail", null, null, null, null));
    }

    public static void onGioVipRecommendAudioEvent(int contentId) {
        onGioEvent(new GIOInfo("viprecommend_audio", contentId + "", null, null, null));
    }

    public static void onGioVipRecommendLectureEvent(int contentId) {
        onGioEvent(new GIOInfo("viprecommend_lecture", contentId + "", null, null, null));
    }

    public static void onGioVipRecommendCommentEvent() {
        onGioEvent(new GIOInfo("viprecommend_vipcomment", null, null, null, null));
    }

    public static void onGioVipRecommendUpdateEvent() {
        onGioEvent(new GIOInfo("viprecommend_update", null, null, null, null));
    }

    public static void onGioVipRecommendSoonEvent() {
        onGioEvent(new GIOInfo("viprecommend_soon", null, null, null, null));
    }

    public static void onGioVipRecommendTopTextEvent() {
        onGioEvent(new GIOInfo("viprecommend_toptext", null, null, null, null));
    }

    public static void onGioVipRecommendBottomTextEvent() {
        onGioEvent(new GIOInfo("viprecommend_bottomtext", null, null, null, null));
    }

    /**
     * VIP专享弹框和订阅弹框按钮点击统计
     */
    public static void onGioVipPageChargeEvent() {
        onGioEvent(new GIOInfo("vippage_charge", null, null, null, null));
    }

    /**
     * Only btnNum 1 maps to an event. Any other number leaves event null, the empty check below
     * fails, and nothing is sent.
     */
    public static void onGioVipPageNextEvent(int btnNum) {
        String event = null;
        switch (btnNum) {
            case 1:
                event = "vippage_next";
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            onGioEvent(new GIOInfo(event));
        }
    }

    public static void onGioVipSearchSuccessEvent(String searchKey, String searchValue) {
        onGioEvent(new GIOInfo("vip_search_success", searchKey, searchValue));
    }

    /**
     * 评估成功
     */

    public static void onGioEvaluationSuccessEvent() {
        onGioEvent(new GIOInfo("assessment_create"));
    }




    /**
     * chargeApi 请求开始时调用
     */
    public static void onGioChargeApiStartEvent() {
        onGioEvent(new GIOInfo("chargeApiStart"));
    }

    /**
     * chargeApi 请求结束时调用
     */
    public static void onGioChargeApiFinishEvent() {
        onGioEvent(new GIOInfo("chargeApiFinish"));
    }

    /**
     * VIP弹框展示
     *
     * @param btnNum 仅 1 时上报
     */
    public static void onGioVippageDisplayEvent(int btnNum) {
        // Same gate as onGioVipPageNextEvent: only 1 produces "vippageDisplay", and other values
        // send nothing.
        String event = null;
        switch (btnNum) {
            case 1:
                event = "vippageDisplay";
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            onGioEvent(new GIOInfo(event));
        }
    }

    /**
     * 签到成功调用
     */
    public static void onGioSignSuccessEvent() {
        onGioEvent(new GIOInfo("sign_success"));
    }

    /**
     * 统计详情点击，origin 为空时不上报
     */
    public static void onGioStatisticalDetailEvent(String origin) {
        // Checked here because GIOInfo would otherwise receive a null or empty origin.
        if (!TextUtils.isEmpty(origin)) {
            onGioEvent(new GIOInfo("Statistical_detail", origin, null, null, null));
        }
    }

    /**
     * 课程完成时自定义用户事件vipcourse_finish
     */

    public static void onGioCourseFinish(int columnId) {
        onGioEvent(new GIOInfo("vipcourse_finish", columnId + "", null, null, null));
    }


    public static void onGioContentIdentity(String event, String contentID, String identity, boolean isVipSound) {
        // Four-argument GIOInfo constructor: event, content ID, identity and the VIP-sound flag.
        onGioEvent(new GIOInfo(event, contentID, identity, isVipSound));
    }


    public static void onGioContentIdentity(String event, String contentID, String from, String identity, boolean isVipSound) {
        // The source takes the constructor's second slot, where the other overload puts the
        // content ID, so the content ID is set afterwards with setContentID. The object that
        // setContentID returns is what gets sent.
        onGioEvent(new GIOInfo(event,from, identity, isVipSound).setContentID(contentID));
    }


    /**
     * 课程回看打点
     */
    public static void onGioVipLectureReview(String contentID, String From) {
        try {
            LogUtil.i(TAG, "onGioVipLectureReview contentID[" + contentID + "] from[" + From + "]");
            JSONObject jsonObject = getGioEventCommonProps();
            // Both keys are added without empty checks. A null From removes the key under
            // org.json, while String.valueOf on a null contentID yields the text "null".
            jsonObject.put("From", From);
            jsonObject.put("contentID", String.valueOf(contentID));
            growingIoTrack("viplecture_review", jsonObject);
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * 上传一秒拍
     */
    public static void onGioOnesecondUpload(int oneSecondType, long createTime) {
        try {
            LogUtil.i(TAG, "onGioOnesecondUpload type[" + oneSecondType + "] timestamp[" + createTime + "]");
            JSONObject jsonObject = getGioEventCommonProps();
            // The type is "pic" when HybridImageVideoUtil reports an image type, and "video" for
            // every other value.
            jsonObject.put("type", HybridImageVideoUtil.isImageType(oneSecondType) ? "pic" : "video");
            // Content is "today" when createTime falls on the same day as now, and "other"
            // otherwise; both are taken in the units of DateTimeUtil.getCurrentTimestamp.
            jsonObject.put("Content", DateTimeUtil.isSameDay(createTime, DateTimeUtil.getCurrentTimestamp()) ? "today" : "other");
            growingIoTrack("onesecond_upload", jsonObject);
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * 一秒拍列表预览
     */
    public static void onGioOneSecondPreview(long videoDuration) {
        // The log call sits outside the try, before any properties are built.
        LogUtil.i(TAG, "onGioOneSecondPreview videoDuration[" + videoDuration + "]");
        try {
            JSONObject jsonObject = getGioEventCommonProps();
            // The duration is sent as a bucket label rather than a raw number.
            jsonObject.put("type", getOneSecondDurationStr(videoDuration));
            growingIoTrack("onesecond_preview", jsonObject);
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * Returns the upper bound of the bucket that the duration, in milliseconds, falls in; each
     * bound is exclusive below. For example, 45000 ms is over 30000 and at most 60000, so it gives
     * "60s"; exactly 30000 gives "30s"; 1500000 gives "1200s+"; zero or negative gives "5s".
     */
    public static String getOneSecondDurationStr(long durationMS) {
        if (durationMS > 1200000) {
            return "1200s+";
        } else if (durationMS > 600000) {
            return "1200s";
        } else if (durationMS > 300000) {
            return "600s";
        } else if (durationMS > 120000) {
            return "300s";
        } else if (durationMS > 60000) {
            return "120s";
        } else if (durationMS > 30000) {
            return "60s";
        } else if (durationMS > 15000) {
            return "30s";
        } else if (durationMS > 5000) {
            return "15s";
        } else {
            return "5s";
        }
    }
    public static void onGioVipsoundDetailEvent( boolean isVipSound, String contentId, String from ) {
        try {
            LogUtil.i(TAG, "onGioVipsoundDetailEvent contentID[" + contentId + "] from[" + from + "]");
            JSONObject jsonObject = getGioEventCommonProps();
            if (!TextUtils.isEmpty(from)) {
                jsonObject.put("From", from);
            }
            // contentID is added without a check, so a null ID removes the key under org.json.
            jsonObject.put("contentID", contentId);
            // identity is "2" when ProfileUtil reports the user as VIP and "1" otherwise. It is
            // read from the application context, not passed in.
            jsonObject.put("identity", String.valueOf(ProfileUtil.getIsVip(BaseApplication.getAppContext()) ? 2 : 1));
            // The same properties go under one of two event names, chosen by the isVipSound flag.
            growingIoTrack(isVipSound ? "vipsound_detail" : "sound_detail", jsonObject);
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }
    /**
     * Sends pushClick with the optional Content key.
     */
    public static void onGioPushCLick( String Content) {
        try {
            LogUtil.i(TAG, "onGioPushCLickEvent Content["+Content+"]");
            JSONObject jsonObject = getGioEventCommonProps();
            if (!TextUtils.isEmpty(Content)) {
                jsonObject.put("Content", Content);
            }
            growingIoTrack("pushClick", jsonObject);
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

        /**
         * Three optional keys, each added only when non-empty, then "searchPageView".
         */
        public static void onGioSearchPageViewCLick(String searchType, String searchValue_var, String ifSearchResult_var) {
            try {
                LogUtil.i(TAG, "onGioSearchPageViewCLick SearchType["+searchType+"] searchValue_var["+searchValue_var+"] searchValue_var["+ifSearchResult_var+"]");
                JSONObject jsonObject = getGioEventCommonProps();
                if (!TextUtils.isEmpty(searchType)) {
                    jsonObject.put("SearchType", searchType);
                }
                if (!TextUtils.isEmpty(searchValue_var)) {
                    jsonObject.put("searchValue_var", searchValue_var);
                }

                if (!TextUtils.isEmpty(ifSearchResult_var)) {
                    jsonObject.put("ifSearchResult_var", ifSearchResult_var);
                }
                growingIoTrack("searchPageView", jsonObject);
            } catch (Throwable th) {
                th.printStackTrace();
            }

        }

        public static void onGioClickSearchListItem(String searchType, String searchValue_var, String contentid,
                                                    String knowledgeModule_var, String knowledgeTitle_var) {


            try {
                LogUtil.i(TAG, "onGioClickSearchListItem SearchType["+searchType+"] searchValue_var["+searchValue_var+"] searchValue_var["+searchValue_var+"]" +
                        " contentID["+contentid+"] knowledgeModule_var["+knowledgeModule_var+"] knowledgeTitle_var["+knowledgeTitle_var+"]");
                // Passing "" as the category makes the helper skip knowledgeCategory_var; the
                // search keys are then added to the object it returns.
                JSONObject jsonObject = getGioEventTitleCategoryModuleProps(knowledgeTitle_var, "", contentid, knowledgeModule_var);
                if (!TextUtils.isEmpty(searchType)) {
                    jsonObject.put("SearchType", searchType);
                }

                if (!TextUtils.isEmpty(searchValue_var)) {
                    jsonObject.put("searchValue_var", searchValue_var);
                }
                growingIoTrack("clickSearchListItem", jsonObject);
            } catch (Throwable th) {
                th.printStackTrace();
            }

        }
        /**
         * The same body as onGioAudioAlbumActivityVip, apart from the event name
         * "audioalbum_detail".
         */
        public static void onGioAudioAlbumActivityDetail(int UID, String contentID, String identity) {
            try {
                LogUtil.i(TAG, "onGioAudioAlbumActivityDetail UID["+UID+"] contentID["+contentID+"] identity["+identity+"]");
                JSONObject jsonObject = getGioEventCommonProps();
                // put replaces the UID that getGioEventCommonProps stored, so this event sends the
                // caller's int (for example 456) instead of the text form of the current user ID.
                jsonObject.put("UID", UID);

                if (!TextUtils.isEmpty(contentID)) {
                    jsonObject.put("contentID", contentID);
                }
                if (!TextUtils.isEmpty(identity)) {
                    jsonObject.put("identity", identity);
                }
                growingIoTrack("audioalbum_detail", jsonObject);
            } catch (Throwable th) {
                th.printStackTrace();
            }

        }
    public static void onGioAudioAlbumActivityVip(int UID, String contentID, String identity) {
        try {
            LogUtil.i(TAG, "onGioAudioAlbumActivityDetail UID["+UID+"] contentID["+contentID+"] identity["+identity+"]");
            JSONObject jsonObject = getGioEventCommonProps();
            // The same UID replacement as in onGioAudioAlbumActivityDetail; the event is sent as
            // "audioalbum_charge".
            jsonObject.put("UID", UID);

            if (!TextUtils.isEmpty(contentID)) {
                jsonObject.put("contentID", contentID);
            }
            if (!TextUtils.isEmpty(identity)) {
                jsonObject.put("identity", identity);
            }
            growingIoTrack("audioalbum_charge", jsonObject);
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

        public static void onGioVipAudioList(int UID,String identity) {
            try {
                LogUtil.i(TAG, "onGioVipAudioList UID["+UID+"] identity["+identity+"]");
                JSONObject jsonObject = getGioEventCommonProps();
                // The int UID again replaces the common string UID; identity is added only when
                // non-empty.
                jsonObject.put("UID", UID);

                if (!TextUtils.isEmpty(identity)) {
                    jsonObject.put("identity", identity);
                }
                growingIoTrack("vip_sound", jsonObject);
            } catch (Throwable th) {
                th.printStackTrace();
            }

        }

    public static void onGioVipAudioAlbumList(int UID,String identity) {
        try {
            LogUtil.i(TAG, "onGioVipAudioAlbumList UID["+UID+"] identity["+identity+"]");
            JSONObject jsonObject = getGioEventCommonProps();
            // Same property set as onGioVipAudioList, sent as "vip_sound_album".
            jsonObject.put("UID", UID);

            if (!TextUtils.isEmpty(identity)) {
                jsonObject.put("identity", identity);
            }
            growingIoTrack("vip_sound_album", jsonObject);
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }
    }
