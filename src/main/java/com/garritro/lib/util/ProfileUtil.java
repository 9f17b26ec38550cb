/*
 * Keeps the app's small persistent settings, flags, counters and timestamps under fixed string
 * keys, with each public static method reading or writing one key through SharedPreferencesUtil.
 * Most methods use the application context from BaseApplication, and some use a Context passed in
 * by the caller. Some keys are built at call time by appending a user id, the app version name, an
 * index or a caller string, so one setting gets a separate stored entry per user, version or item.
 * A few setters also pass the new value on to BaseRequestData, StatisticsUtil or a broadcast.
 * logout removes a fixed list of keys so their getters fall back to defaults, while keys left off
 * that list persist across accounts.
 */
package com.garritro.lib.util;

import android.content.Context;

import com.garritro.lib.api.APIUtils;
import com.garritro.lib.api.BaseRequestData;
import com.garritro.lib.api.user.Login;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.ui.BaseActivity;
import com.google.gson.Gson;

/**
 * 通用属性工具类
 */
public class ProfileUtil {

    /**
     * Public so other classes can share the same key string. getIsLogin and setIsLogin read and
     * write it, and logout does not remove it, so the stored flag survives logout unless something
     * else resets it.
     */
    public static final String IS_LOGIN = "is_login";

    public static final String KEY_MINE_RED_DOT = "_mine_red_dot";
    public static final String KEY_LECTURE_LINE_TIP = "_lecture_line_tip";
    public static final String KEY_LECTURE_SPEED_TIP = "_lecture_speed_tip";
    public static final String KEY_COUPON_RED_DOT = "_coupon_red_dot";

    public static final String UPGRADE_KEY = "upgrade";

    private static final String VACCINE_POSITION = "vaccine_position";

    //显示疫苗表
    private static final String VACCINE_ISABLE = "vaccine_isable";

    /**
     * Backs getUpdateList and setUpdateList. Both this key and UPDATE_NOFREES_LIST are in logout's
     * removal list, so a new account reads whatever SharedPreferencesUtil returns for a missing
     * boolean.
     */
    private static final String UPDATE_LIST = "updateList";

    private static final String UPDATE_NOFREES_LIST = "updateNoFreesList";
    /**
     * Cache-day keys, each with a getter and setter pair storing a long. CACHE_DAY through
     * CACHE_ANTENATAL and RECORD_CACHE_DAY are all removed at logout, so cache checks start over
     * for the next account.
     */
    private static final String CACHE_DAY = "cacheDay";
    private static final String CACHE_FOOD = "cachefood";
    private static final String CACHE_GROW = "cacheGrow";
    private static final String CACHE_PREGNANCY_TODAY = "cachePregnancyToday";
    private static final String CACHE_NUTRITION = "cacheNutrition";
    private static final String CACHE_ANTENATAL = "cacheAntenatal";
    private static final String RECORD_CACHE_DAY = "recordCacheDay";

    private static final String LAST_COUP_SHARE_WAY = "last_coup_share_way";

    /**
     * Written off the calling thread by saveConfigUpdateTime and read with a 0L fallback, so 0
     * means no time has been saved.
     */
    private static final String CONFIG_UPDATE_TIME = "config_last_update_time";
    /**
     * FIRST_RUN_TIME and LAST_VERSION_CODE hold values for the whole installation, and logout
     * leaves them in place.
     */
    private static final String FIRST_RUN_TIME = "FirstRunTime";
    private static final String LAST_VERSION_CODE = "LastVersionCode";
    /**
     * Stored as an int, and getUserId falls back to 0. The same id is folded into the per-user
     * flag keys built by setKeyFlagSavedWithUserId.
     */
    private static final String USER_ID = "UserId";
    /**
     * Holds the Gson JSON of the last login response. saveLoginResponseInfor writes it and
     * getLoginResponseInfor rebuilds the object from it.
     */
    private static final String LOGIN_RESPONSE = "login_response";
    /**
     * Third-party login state. logout removes the flag, the uid and the type.
     */
    private static final String IS_THIRD_PARTY_LOGIN = "IsThirdPartyLogin";
    private static final String THIRD_PARTY_TOKEN = "ThirdPartyToken";
    private static final String THIRD_PARTY_UID = "ThirdPartyUid";
    private static final String THIRD_PARTY_TYPE = "ThirdPartyType";
    // 记住账号--手机号
    private static final String USER_NUMBER = "usernumber";
    /**
     * The area code getter falls back to the literal "+86". OPEN_APP_TS falls back to the current
     * time instead of 0, and isTodayLaunched relies on that.
     */
    private static final String PHONE_AREA_CODE = "PhoneAreaCode";
    private static final String OPEN_APP_TS = "OpenAppTs";
    /**
     * PRAISE_SHARE and the three SAVE_BABY_ keys are all in logout's removal list.
     */
    private static final String PRAISE_SHARE = "PraiseShare";
    private static final String SAVE_BABY_YUNYU = "SaveBabyYinyu";
    private static final String SAVE_BABY_FENMIAN = "SaveBabyFenmian";
    private static final String SAVE_BABY_NB = "SaveBabyNB";

    /**
     * Counters and timestamps for repeated prompts. The count keys get a suffix at call time,
     * either the app version name or an update type, so each suffix keeps its own counter.
     */
    private static final String VERSION_SHOW_CHEERFUL_COUNT = "VersionShowCheerfulCount";
    private static final String SHOW_UPDATE_TIME = "ShowUpdateTime";
    private static final String VERSION_SHOW_UPDATE_COUNT = "VersionShowUpdateCount";

    // 记住食物
    private static final String SAVE_FOOD = "savefood";
    private static final String SAVE_FOOD_NAME = "savefoodname";
    /**
     * Protected rather than private, so subclasses and classes in this package can use these keys.
     * The three message flags read as true when missing and are removed at logout. Of the eight
     * push keys, logout removes only the first two bind tags, so the client ids and the other bind
     * tags survive.
     */
    protected static final String IS_SHOW_MESSAGE = "IsShowMessageV2";
    protected static final String IS_MESSAGE_SOUND_ALLOWED = "IsMessageSoundAllowedV2";
    protected static final String IS_MESSAGE_VIBRATE_ALLOWED = "IsMessageVibrateAllowedV2";
    protected static final String GETUI_PUSH_BIND_TAG = "GetuiPushBindTagV3";
    protected static final String GETUI_PUSH_CLIENT_ID = "GetuiPushClientIdV3";
    protected static final String UMENG_PUSH_BIND_TAG = "UmengPushBindTagV3";
    protected static final String UMENG_PUSH_CLIENT_ID = "UmengPushClientIdV3";
    protected static final String XIAOMI_PUSH_BIND_TAG = "XiaomiPushBindTagV3";
    protected static final String XIAOMI_PUSH_CLIENT_ID = "XiaomiPushClientIdV3";
    protected static final String HUAWEI_PUSH_BIND_TAG = "HuaweiPushBindTagV3";
    protected static final String HUAWEI_PUSH_CLIENT_ID = "HuaweiPushClientIdV3";
    /**
     * The setters for IS_PLAY and IS_WEEK_NEW also call StatisticsUtil.setHomeAbTest after
     * writing.
     */
    private static final String IS_PLAY = "isPlay";
    private static final String HOME_GROWTH_POP = "home_growth";
    private static final String IS_WEEK_NEW = "weekNew";
    // 我的页面夜间模式提示
    private static final String MINE_NIGHT_POP = "mine_night";
    //反馈经验弹窗
    private static final String EVALUATION_POP = "evaluation";
    /**
     * Public and listed in logout, so whatever other code stores under it is cleared along with
     * the account.
     */
    public static final String EVALUATION_MORE_3_KEY = "evaluationMore_3";
    public static final String OLD_FEEDBACK_DATA = "oldFeedbackData";
    private static final String UNKNOWNDIALOG = "UnKnownDialog";
    /**
     * Backs isUpgrade and setUpgrade with a false fallback. logout does not clear it.
     */
    private static final String IS_V47_UPGRADE = "is_v47_upgrade";
    private static final String IS_TEST_TIP = "is_test_tip_shown";
    private static final String DISCOVERY_TIP = "discovery_tip";
    private static final String RECORD_INTRODUCE_INIT = "record_introduce";

    public static final String FOLLOW_LAST_TIME = "follow_last_time";
    public static final String FOLLOW_LATEST_TIME = "follow_latest_time";

    public static final String MUSIC_PLAYER_MODE = "music_player_mode";

    /**
     * No method here reads these POP_TIP_ keys directly. The generic setKeyFlagSaved and
     * isKeyFlagSaved helpers near the end of the class accept any key string, including these, and
     * so do their user-id variants.
     */
    public static final String POP_TIP_MAIN_ACTIVITY = "PopTipMainActivity";
    public static final String POP_TIP_NEW_STATISTIC_CHANGE = "NewPopTipStatisticChange";
    public static final String POP_TIP_USER_CENTER = "PopTipUserCenter";

    public static final String POP_TIP_CONSULT_MAIN = "PopTipConsultMain";
    public static final String POP_TIP_ANALYSIS_ACTIVITY = "PopTipAnalysisActivity";
    public static final String POP_TIP_ANALYSIS_GROW_CORRECTIVE = "PopTipAnalysisGrowCorrective";
    public static final String POP_TIP_STATISTIC_CHANGE = "PopTipStatisticChange";
    public static final String POP_TIP_RECORD_MEDICINE = "PopTipMedicineMain";
    public static final String POP_TIP_PREGNANCY_MEDICINE = "pop_pregnancy_medicine";
    public static final String POP_TIP_SHARE_CHANGE = "PopTipShareChange";
    public static final String POP_TIP_RECORD_MAIN = "PopTipRecordMain";

    /**
     * 食谱提示是否已显示
     */
    private static final String SHOW_RECIPE_TIPS = "show_recipe_tips";
    /**
     * Backs setFMSyncTime and getFMSyncTime, a long read without an explicit fallback.
     */
    private static final String FOOD_MATERIAL_SYNC_TIMESTAMP = "fm_sync_time";
    /**
     * EATNOTICE and SLEEPNOTICE are booleans. PULL_DOWN_NOTICE_TIP stores an int counter instead;
     * see setPulldownNoticeCount.
     */
    private static final String EATNOTICE = "eat_notice";
    private static final String SLEEPNOTICE = "sleep_notice";
    private static final String PULL_DOWN_NOTICE_TIP = "notice_tip";
    /**
     * 邀请码和邀请码按钮
     */
    private static final String INVITATION = "invitation";
    // 记录本地push时间戳的前缀
    private static final String LOCAL_PUSH_TS_PREFIX = "LocalPushTs";
    /**
     * The three pregnancy measurements are stored as strings and all are cleared at logout. Only
     * the HW setter sends a broadcast.
     */
    private static final String PREGNANCY_HW = "pregnancy_hw";
    private static final String PREGNANCY_ABDOMEN = "pregnancy_abdomen";
    private static final String PREGNANCY_WEIGHT = "pregnancy_weight";
    /**
     * 上次提醒时间
     */
    private static final String LAST_SWITCH_NOTICE_TIEM = "last_switch_notice_time";
    // 主页面数据时间戳
    private static final String HOME_DATA_TIMESTAMP = "home_timestamp";
    /**
     * Read with a fallback of true, so the introduction reads as pending until setIsShowIntroduce
     * writes false.
     */
    protected static final String IS_SHOW_INTRODUCE = "IsShowIntroduceV28";
    // 用户身份，孕妇or非孕妇
    private static final String USER_STATUS = "userStatus";
    /**
     * Holds the long that APIUtils.getTimeByFormat produces from the text given to setPreBirthday,
     * not the text itself.
     */
    private static final String PRE_BIRTHDAY = "pre_birthday";
    /**
     * Base name only. The getter and setter append the current version name, so each version gets
     * its own entry.
     */
    private static final String VERSION_FIRST_RUN_TIME = "VersionFirstRunTime";
    // 检查更新标记
    private static final String IS_UPDATE = "CheckUpdate";
    /**
     * 签到日期
     */
    private static final String SAVE_SIGN_TODAY = "savesigntoday";

    /**
     * 用户签到
     */
    private static final String SAVEISSIGN = "issign";
    /**
     * Holds either today's date as yyyy-MM-dd or the fixed string written by setIsSign when isSign
     * is false. logout removes it.
     */
    private static final String SIGN_DAY = "signDay";

    /**
     * Protected like the push keys. getSkinName falls back to "".
     */
    protected static final String SKIN_NAME = "SkinName";

    /**
     * The three sign flags are public, read as false when missing, and are not cleared at logout.
     */
    public static final String SIGNREMIND = "signRemind";
    public static final String SIGN_SHOW_TOAST = "sign_show_toast";
    public static final String SIGN_SHOW_POP = "sign_show_pop";

    /**
     * 清除用户信息
     */
    public static void logout(final Context context) {
        // Passes every listed key to SharedPreferencesUtil.removeKeyArray with the caller's
        // context. Once they are gone, each getter returns its own fallback: getUserId gives 0,
        // getUserStatus -1, getVaccineIsAble 1, getSoundIndex 1, getRecodKey "START", and the
        // three message flags true. Keys absent from this list persist, including IS_LOGIN,
        // THIRD_PARTY_TOKEN, the push client ids, and the first-run and version keys. A new
        // per-account key must be added here or it carries over to the next login.
        SharedPreferencesUtil.removeKeyArray(context, USER_ID, LOGIN_RESPONSE, IS_THIRD_PARTY_LOGIN, THIRD_PARTY_UID, THIRD_PARTY_TYPE,
                IS_SHOW_MESSAGE, IS_MESSAGE_SOUND_ALLOWED, IS_MESSAGE_VIBRATE_ALLOWED,
                GETUI_PUSH_BIND_TAG, UMENG_PUSH_BIND_TAG,
                PRAISE_SHARE, SAVE_BABY_YUNYU, SAVE_BABY_FENMIAN, SAVE_BABY_NB, PREGNANCY_HW,
                PREGNANCY_ABDOMEN, PREGNANCY_WEIGHT, USER_STATUS, LAST_SWITCH_NOTICE_TIEM,
                PRE_BIRTHDAY, SAVE_SIGN_TODAY, VACCINE_ISABLE, VACCINE_ISABLE, UPDATE_NOFREES_LIST, UPDATE_LIST,
                ProfileUtil.EVALUATION_POP, ProfileUtil.UNKNOWNDIALOG,
                ProfileUtil.FOLLOW_LAST_TIME, ProfileUtil.FOLLOW_LATEST_TIME, REGISTER_NUMBER,
                IS_VIP, IS_AB_TEST, CACHE_DAY, FOODTABLEID, CACHE_FOOD,
                CACHE_GROW, CACHE_PREGNANCY_TODAY,
                CACHE_NUTRITION, CACHE_ANTENATAL, EVALUATION_MORE_3_KEY, EVALUATION_DIALOG_3_KEY,
                RECORD_TIME, RECORD_KEY, JUST_ONCE_PULL, RECORD_CACHE_DAY, SOUND_NAME_KEY,
                SOUND_RESOURCE_KEY, SOUND_RESOURCE_INDEX, SIGN_DAY, OLD_FEEDBACK_DATA);
    }

    /**
     * FOLLOW_LAST_TIME and FOLLOW_LATEST_TIME are separate longs. Both fall back to 0 and both are
     * cleared at logout. This setter writes only the first.
     */
    public static void setFollowLastTime(long time) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), FOLLOW_LAST_TIME, time);
    }

    public static long getFollowLastTime() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), FOLLOW_LAST_TIME, 0L);
    }


    /**
     * Writes only FOLLOW_LATEST_TIME and leaves getFollowLastTime unchanged.
     */
    public static void setFollowLatestTime(long time) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), FOLLOW_LATEST_TIME, time);
    }

    public static long getFollowLatestTime() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), FOLLOW_LATEST_TIME, 0L);
    }

    /**
     * Stays false until setUpgrade(true) runs. Nothing in logout resets it.
     */
    public static boolean isUpgrade() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), IS_V47_UPGRADE, false);
    }

    public static void setUpgrade(boolean upgrade) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), IS_V47_UPGRADE, upgrade);
    }

    /**
     * Falls back to false, and setTestTipShown can write false again to reset it.
     */
    public static boolean isTestTipShown() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), IS_TEST_TIP, false);
    }

    public static void setTestTipShown(boolean isTest) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), IS_TEST_TIP, isTest);
    }

    public static boolean isDiscoveryTipShown() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), DISCOVERY_TIP, false);
    }

    /**
     * Always writes true. No method in this class writes false for this key or removes it, so once
     * set the tip stays marked.
     */
    public static void setDiscoveryTipShow() {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), DISCOVERY_TIP, true);
    }

    public static boolean isRecordIntroduceInit() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), RECORD_INTRODUCE_INIT, false);
    }

    /**
     * Same one-way pattern as setDiscoveryTipShow: only true is ever written here, and logout
     * leaves it.
     */
    public static void setRecordIntroduceInit() {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), RECORD_INTRODUCE_INIT, true);
    }

    /**
     * 当天是否启动过
     */
    public static boolean isTodayLaunched() {
        // Because getOpenAppTs falls back to System.currentTimeMillis() when nothing is stored, a
        // device that never saved OpenAppTs is compared as if opened just now. It is not compared
        // against zero.
        long lastTs = getOpenAppTs(BaseApplication.getAppContext());
        return ConsultDateTimeUtil.isSameDay(lastTs);
    }

    public static void setLastSwitchNoticeTime() {
        // Stamps the current wall-clock millis. getLastSwitchNoticeTime returns 0 if nothing was
        // stored or after logout removed the key.
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), LAST_SWITCH_NOTICE_TIEM, System.currentTimeMillis());
    }

    public static long getLastSwitchNoticeTime() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), LAST_SWITCH_NOTICE_TIEM, 0L);
    }

    private static final String LAST_HEIGHT = "last_height";
    private static final String LAST_WEIGHT = "last_weight";
    private static final String LAST_HEAD = "last_head";
    /**
     * Type codes accepted by setGrowInfor and getGrowInfor. The setter ignores any other int, and
     * the getter answers it with -1.
     */
    public static final int GROW_HEIGHT = 0;
    public static final int GROW_WEIGHT = 1;
    public static final int GROW_HEAD = 2;

    /**
     * 保存成长数据（身高、体重、头围）
     */
    public static void setGrowInfor(int type, float height) {
        // Maps the type code to its key. An unknown code returns before any write, so a bad type
        // leaves stored values unchanged. Example: setGrowInfor(GROW_WEIGHT, 7.5f) stores 7.5
        // under last_weight, even though the parameter is called height.
        String tag;
        switch (type) {
            case GROW_HEIGHT:
                tag = LAST_HEIGHT;
                break;
            case GROW_WEIGHT:
                tag = LAST_WEIGHT;
                break;
            case GROW_HEAD:
                tag = LAST_HEAD;
                break;
            default:
                return;
        }
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), tag, height);
    }

    /**
     * 获取成长数据（身高、体重、头围），类型未知时返回-1
     */
    public static float getGrowInfor(int type) {
        // Uses the same mapping as setGrowInfor, so the two switches must stay in step. For a
        // known type the value comes from getFloatValue with no explicit fallback. A type that was
        // never saved therefore returns that helper's missing-key result, not -1.
        String tag;
        switch (type) {
            case GROW_HEIGHT:
                tag = LAST_HEIGHT;
                break;
            case GROW_WEIGHT:
                tag = LAST_WEIGHT;
                break;
            case GROW_HEAD:
                tag = LAST_HEAD;
                break;
            default:
                return -1f;
        }
        return SharedPreferencesUtil.getFloatValue(BaseApplication.getAppContext(), tag);
    }

    /**
     * 获取用户的ID号
     */
    public static int getUserId(Context context) {
        // Reads with the caller's context, while setUserId writes with the application context.
        // Returns 0 when no id is stored, and logout removes the key.
        return SharedPreferencesUtil.getIntValue(context, USER_ID, 0);
    }

    /**
     * 保存用户的ID号
     */
    public static void setUserId(int userId) {
        // Changing the id also changes which per-user flags setKeyFlagSavedWithUserId and
        // isKeyFlagSavedWithUserId address.
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), USER_ID, userId);
    }

    /**
     * 配置更新时间
     */
    public static long getConfigUpdateTime() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), CONFIG_UPDATE_TIME, 0L);
    }

    /**
     * 保存配置更新时间
     */
    public static void saveConfigUpdateTime(final long lastupdatetime) {
        // The write runs on a new thread named saveConfigUpdateTime, and the method returns at
        // once. A getConfigUpdateTime call straight after may still see the previous value,
        // because there is no join or callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), CONFIG_UPDATE_TIME, lastupdatetime);
            }
        }, "saveConfigUpdateTime").start();
    }

    /**
     * Three int values read without an explicit fallback. None of them is in logout's list.
     */
    private final static String BREAST_FEED_TIME = "breastfeed_time";
    private final static String BREAST_BOTTLE_VALUE = "breast_bottle";
    private final static String FORMULA_BOTTLE_VALUE = "formula_bottle";


    public static void setBreastFeedTime(int time) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), BREAST_FEED_TIME, time);
    }

    public static int getBreastFeedTime() {
        return SharedPreferencesUtil.getIntValue(BaseApplication.getAppContext(), BREAST_FEED_TIME);
    }

    public static void setBreastBottleValue(int time) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), BREAST_BOTTLE_VALUE, time);
    }

    public static int getBreastBottleValue() {
        return SharedPreferencesUtil.getIntValue(BaseApplication.getAppContext(), BREAST_BOTTLE_VALUE);
    }

    public static void setFormulaBottleValue(int time) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), FORMULA_BOTTLE_VALUE, time);
    }

    public static int getFormulaBottleValue() {
        return SharedPreferencesUtil.getIntValue(BaseApplication.getAppContext(), FORMULA_BOTTLE_VALUE);
    }

    /**
     * The sleep and eat flags are plain booleans that read as false when missing.
     */
    public static void setSleepNoticed(boolean noticed) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), SLEEPNOTICE, noticed);
    }

    public static boolean isSleepNoticed() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), SLEEPNOTICE, false);
    }

    public static void setEatNoticed(boolean noticed) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), EATNOTICE, noticed);
    }

    public static boolean isEatNoticed() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), EATNOTICE, false);
    }

    public static void setPulldownNoticeCount() {
        // Reads, adds one, then writes back. The count starts at 0 when unset, so the first call
        // stores 1 and the third stores 3.
        int noticeCount = SharedPreferencesUtil.getIntValue(BaseApplication.getAppContext(), PULL_DOWN_NOTICE_TIP, 0) + 1;
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), PULL_DOWN_NOTICE_TIP, noticeCount);
    }

    public static boolean isShowPulldownNotice() {
        // True while fewer than three increments are stored: counts 0, 1 and 2 show the notice,
        // and after the third setPulldownNoticeCount call this returns false. Nothing here resets
        // the counter, and logout leaves it.
        return SharedPreferencesUtil.getIntValue(BaseApplication.getAppContext(), PULL_DOWN_NOTICE_TIP, 0) < 3;
    }

    public static void setFMSyncTime(long time) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), FOOD_MATERIAL_SYNC_TIMESTAMP, time);
    }

    public static long getFMSyncTime() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), FOOD_MATERIAL_SYNC_TIMESTAMP);
    }

    public static void setRecipeTipsFlag() {
        // Only ever writes true. isRecipeTipsShowed reads without an explicit fallback.
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), SHOW_RECIPE_TIPS, true);
    }

    public static boolean isRecipeTipsShowed() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), SHOW_RECIPE_TIPS);
    }

    /**
     * Stores whether an invitation code is needed. isNeedInvitation falls back to false.
     */
    public static void setInvitationCode(boolean invitation) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), INVITATION, invitation);
    }

    public static boolean isNeedInvitation() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), INVITATION, false);
    }

    /**
     * The home data timestamp is kept as the caller's string, unchanged, with no parsing.
     */
    public static void setHomeDataTimestamp(String timestamp) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), HOME_DATA_TIMESTAMP, timestamp);
    }

    public static String getHomeDataTimestamp() {
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), HOME_DATA_TIMESTAMP);
    }

    /**
     * 保存本次的登陆用户信息
     */
    public static void saveLoginResponseInfor(Login.LoginResponseData loginResponseData) {
        // Serializes with a fresh Gson instance. getLoginResponseInfor expects exactly this JSON
        // and wraps it before parsing, so changing the stored shape here breaks the read side. A
        // null argument is stored as the JSON text null.
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), LOGIN_RESPONSE, new Gson().toJson(loginResponseData));
    }

    /**
     * 获取上次的登陆用户信息
     */
    public static Login.LoginResponseData getLoginResponseInfor() {
        String data = SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), LOGIN_RESPONSE);
        // A null string from getStringValue means nothing was saved, and the method returns null
        // without touching Gson.
        if (null != data) {
            StringBuilder jsonStrBuilder = new StringBuilder();
            // Embeds the stored JSON as the data member, so stored {"a":1} becomes
            // {"data":{"a":1}}. That text is then parsed as Login.CacheResponseData, whose getData
            // yields the LoginResponseData.
            jsonStrBuilder.append("{\"data\"");
            jsonStrBuilder.append(":");
            jsonStrBuilder.append(data);
            jsonStrBuilder.append("}");
            try {
                // Any exception from parsing or unwrapping, such as malformed stored text, is
                // printed and turned into null. Callers then see the same result as when nothing
                // was saved.
                return new Gson().fromJson(jsonStrBuilder.toString(), Login.CacheResponseData.class).getData();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public static boolean isThirdPartyLogin() {
        // Falls back to false, and logout removes it.
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), IS_THIRD_PARTY_LOGIN, false);
    }

    public static void setIsThirdPartyLogin(boolean isThirdPartyLogin) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), IS_THIRD_PARTY_LOGIN, isThirdPartyLogin);
    }

    public static String getThirdPartyUid() {
        // The uid falls back to "" and is removed at logout.
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), THIRD_PARTY_UID, "");
    }

    public static void setThirdPartyUid(String thirdPartyUid) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), THIRD_PARTY_UID, thirdPartyUid);
    }

    public static String getThirdPartyToken() {
        // The token falls back to "". Unlike the uid and type, logout does not remove it.
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), THIRD_PARTY_TOKEN, "");
    }

    public static void setThirdPartyToken(String thirdPartyToken) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), THIRD_PARTY_TOKEN, thirdPartyToken);
    }

    public static int getThirdPartyType() {
        return SharedPreferencesUtil.getIntValue(BaseApplication.getAppContext(), THIRD_PARTY_TYPE, 0);
    }

    public static void setThirdPartyType(int thirdPartyType) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), THIRD_PARTY_TYPE, thirdPartyType);
    }

    /**
     * Each push channel has a bind-tag and client-id pair. All are strings with "" as fallback,
     * read and written with the caller's context.
     */
    public static String getGetuiPushBindTag(Context context) {
        return SharedPreferencesUtil.getStringValue(context, GETUI_PUSH_BIND_TAG, "");
    }

    public static void setGetuiPushBindTag(Context context, String getuiPushBindTag) {
        SharedPreferencesUtil.setValue(context, GETUI_PUSH_BIND_TAG, getuiPushBindTag);
    }

    /**
     * An empty result here means either no client id was stored or an empty string was saved; the
     * two cases look the same.
     */
    public static String getGetuiPushClientId(Context context) {
        return SharedPreferencesUtil.getStringValue(context, GETUI_PUSH_CLIENT_ID, "");
    }

    public static void setGetuiPushClientId(Context context, String getuiPushClientId) {
        SharedPreferencesUtil.setValue(context, GETUI_PUSH_CLIENT_ID, getuiPushClientId);
    }

    public static String getUmengPushBindTag(Context context) {
        return SharedPreferencesUtil.getStringValue(context, UMENG_PUSH_BIND_TAG, "");
    }

    public static void setUmengPushBindTag(Context context, String umengPushBindTag) {
        SharedPreferencesUtil.setValue(context, UMENG_PUSH_BIND_TAG, umengPushBindTag);
    }

    public static String getUmengPushClientId(Context context) {
        return SharedPreferencesUtil.getStringValue(context, UMENG_PUSH_CLIENT_ID, "");
    }

    public static void setUmengPushClientId(Context context, String umengPushClientId) {
        SharedPreferencesUtil.setValue(context, UMENG_PUSH_CLIENT_ID, umengPushClientId);
    }

    public static String getXiaomiPushBindTag(Context context) {
        return SharedPreferencesUtil.getStringValue(context, XIAOMI_PUSH_BIND_TAG, "");
    }

    public static void setXiaomiPushBindTag(Context context, String xiaomiPushBindTag) {
        SharedPreferencesUtil.setValue(context, XIAOMI_PUSH_BIND_TAG, xiaomiPushBindTag);
    }

    public static String getXiaomiPushClientId(Context context) {
        return SharedPreferencesUtil.getStringValue(context, XIAOMI_PUSH_CLIENT_ID, "");
    }

    public static void setXiaomiPushClientId(Context context, String xiaomiPushClientId) {
        SharedPreferencesUtil.setValue(context, XIAOMI_PUSH_CLIENT_ID, xiaomiPushClientId);
    }

    public static String getHuaweiPushBindTag(Context context) {
        return SharedPreferencesUtil.getStringValue(context, HUAWEI_PUSH_BIND_TAG, "");
    }

    public static void setHuaweiPushBindTag(Context context, String huaweiPushBindTag) {
        SharedPreferencesUtil.setValue(context, HUAWEI_PUSH_BIND_TAG, huaweiPushBindTag);
    }

    public static String getHuaweiPushClientId(Context context) {
        return SharedPreferencesUtil.getStringValue(context, HUAWEI_PUSH_CLIENT_ID, "");
    }

    public static void setHuaweiPushClientId(Context context, String huaweiPushClientId) {
        SharedPreferencesUtil.setValue(context, HUAWEI_PUSH_CLIENT_ID, huaweiPushClientId);
    }

    /**
     * Message display, sound and vibration all fall back to true. A user who never changed them,
     * or whose keys logout removed, has all three enabled.
     */
    public static boolean isShowMessage(Context context) {
        return SharedPreferencesUtil.getBooleanValue(context, IS_SHOW_MESSAGE, true);
    }

    public static void setIsShowMessage(Context context, boolean isShowMessage) {
        SharedPreferencesUtil.setValue(context, IS_SHOW_MESSAGE, isShowMessage);
    }

    public static boolean isMessageSoundAllowed(Context context) {
        return SharedPreferencesUtil.getBooleanValue(context, IS_MESSAGE_SOUND_ALLOWED, true);
    }

    public static void setIsMessageSoundAllowed(Context context, boolean isMessageSoundAllowed) {
        SharedPreferencesUtil.setValue(context, IS_MESSAGE_SOUND_ALLOWED, isMessageSoundAllowed);
    }

    public static boolean isMessageVibrateAllowed(Context context) {
        return SharedPreferencesUtil.getBooleanValue(context, IS_MESSAGE_VIBRATE_ALLOWED, true);
    }

    public static void setIsMessageVibrateAllowed(Context context, boolean isMessageVibrateAllowed) {
        SharedPreferencesUtil.setValue(context, IS_MESSAGE_VIBRATE_ALLOWED, isMessageVibrateAllowed);
    }

    /**
     * Falls back to true, matching the IS_SHOW_INTRODUCE rule, so only an explicit false hides the
     * introduction.
     */
    public static boolean isShowIntroduce(Context context) {
        return SharedPreferencesUtil.getBooleanValue(context, IS_SHOW_INTRODUCE, true);
    }

    public static void setIsShowIntroduce(Context context, boolean isShowIntroduce) {
        SharedPreferencesUtil.setValue(context, IS_SHOW_INTRODUCE, isShowIntroduce);
    }

    public static long getOpenAppTs(Context context) {
        // The fallback is the current time, not 0, so a missing value reads as "opened now".
        return SharedPreferencesUtil.getLongValue(context, OPEN_APP_TS, System.currentTimeMillis());
    }

    public static void setOpenAppTs(Context context, long openAppTs) {
        SharedPreferencesUtil.setValue(context, OPEN_APP_TS, openAppTs);
    }

    public static long getLocalPushTs(Context context, int index) {
        // Each index gets its own key by string concatenation: index 3 reads LocalPushTs3 and
        // index -1 reads LocalPushTs-1. Missing entries return 0.
        return SharedPreferencesUtil.getLongValue(context, LOCAL_PUSH_TS_PREFIX + index, 0L);
    }

    public static void setLocalPushTs(Context context, int index, long localPushTs) {
        SharedPreferencesUtil.setValue(context, LOCAL_PUSH_TS_PREFIX + index, localPushTs);
    }

    public static long getFirstRunTime(Context context) {
        // Falls back to 0 when unset. logout does not clear it.
        return SharedPreferencesUtil.getLongValue(context, FIRST_RUN_TIME, 0L);
    }

    public static void setFirstRunTime(Context context, long time) {
        SharedPreferencesUtil.setValue(context, FIRST_RUN_TIME, time);
    }

    /**
     * 当前版本首次运行时间
     */
    public static long getVersionFirstRunTime(Context context) {
        // The key is the base name plus the version name from Util.getAppVersionName; with version
        // name V the key is VersionFirstRunTimeV. After an update this returns 0 until
        // setVersionFirstRunTime runs under the new version, and entries for older versions stay
        // stored.
        return SharedPreferencesUtil.getLongValue(context, VERSION_FIRST_RUN_TIME + Util.getAppVersionName(context), 0L);
    }

    public static void setVersionFirstRunTime(Context context, long time) {
        SharedPreferencesUtil.setValue(context, VERSION_FIRST_RUN_TIME + Util.getAppVersionName(context), time);
    }

    public static long getLasVersionCode(Context context) {
        // Falls back to 0 when nothing is stored, and logout leaves it.
        return SharedPreferencesUtil.getLongValue(context, LAST_VERSION_CODE, 0L);
    }

    public static void setLastVersionCode(Context context, long time) {
        SharedPreferencesUtil.setValue(context, LAST_VERSION_CODE, time);
    }

    public static boolean isShowCheerful(Context context) {
        // Version-scoped like getVersionFirstRunTime, with a fallback of true, so each new version
        // name starts with the cheerful prompt enabled until setIsShowCheerful writes false.
        return SharedPreferencesUtil.getBooleanValue(context, IS_SHOW_CHEERFUL + Util.getAppVersionName(context), true);
    }

    protected static final String IS_SHOW_CHEERFUL = "IsShowCheerful";

    public static void setIsShowCheerful(Context context, boolean isShowCheerful) {
        SharedPreferencesUtil.setValue(context, IS_SHOW_CHEERFUL + Util.getAppVersionName(context), isShowCheerful);
    }

    public static int getVersionShowCheerfulCount(Context context) {
        // A per-version counter starting at 0. setVersionShowCheerfulCount stores the count it is
        // given, so incrementing is left to the caller.
        return SharedPreferencesUtil.getIntValue(context, VERSION_SHOW_CHEERFUL_COUNT + Util.getAppVersionName(context), 0);
    }

    public static void setVersionShowCheerfulCount(Context context, int count) {
        SharedPreferencesUtil.setValue(context, VERSION_SHOW_CHEERFUL_COUNT + Util.getAppVersionName(context), count);
    }

    private static final String SHOW_CHEERFUL_TIME = "ShowCheerfulTime";

    public static long getShowCheerfulTs(Context context) {
        // Unlike the cheerful count, this timestamp is not version-scoped, so one value serves
        // every version.
        return SharedPreferencesUtil.getLongValue(context, SHOW_CHEERFUL_TIME, 0L);
    }

    public static void setShowCheerfulTs(Context context, long ts) {
        SharedPreferencesUtil.setValue(context, SHOW_CHEERFUL_TIME, ts);
    }

    public static int getVersionShowUpdateCount(Context context, int updateType) {
        // The suffix is only the update type, so type 2 reads VersionShowUpdateCount2 and the
        // count is shared across every app version.
        return SharedPreferencesUtil.getIntValue(context, VERSION_SHOW_UPDATE_COUNT + updateType, 0);
    }

    public static void setVersionShowUpdateCount(Context context, int count, int updateType) {
        SharedPreferencesUtil.setValue(context, VERSION_SHOW_UPDATE_COUNT + updateType, count);
    }

    public static long getShowUpdateTs(Context context, int updateType) {
        // Keyed by update type in the same way, for example ShowUpdateTime2, with 0 when unset.
        return SharedPreferencesUtil.getLongValue(context, SHOW_UPDATE_TIME + updateType, 0L);
    }

    public static void setShowUpdateTs(Context context, long ts, int updateType) {
        SharedPreferencesUtil.setValue(context, SHOW_UPDATE_TIME + updateType, ts);
    }

    public static boolean getHasAddGrow(Context context) {
        // The three has-added flags fall back to false, and logout leaves them set.
        return SharedPreferencesUtil.getBooleanValue(context, HAS_ADD_GROW, false);
    }

    private static final String HAS_ADD_GROW = "HasAddGrow";

    public static void setHasAddGrow(Context context, boolean hasAddGrow) {
        SharedPreferencesUtil.setValue(context, HAS_ADD_GROW, hasAddGrow);
    }

    private static final String HAS_ADD_PREG_MEDICINE = "HasAddPregMedicine";

    public static boolean getHasAddPregnancyMedicine(Context context) {
        return SharedPreferencesUtil.getBooleanValue(context, HAS_ADD_PREG_MEDICINE, false);
    }

    public static void setHasAddPregnancyMedicine(Context context, boolean hasAddMedicine) {
        SharedPreferencesUtil.setValue(context, HAS_ADD_PREG_MEDICINE, hasAddMedicine);
    }

    private static final String HAS_ADD_MEDICINE = "HasAddMedicine";

    public static boolean getHasAddMedicine(Context context) {
        return SharedPreferencesUtil.getBooleanValue(context, HAS_ADD_MEDICINE, false);
    }

    public static void setHasAddMedicine(Context context, boolean hasAddMedicine) {
        SharedPreferencesUtil.setValue(context, HAS_ADD_MEDICINE, hasAddMedicine);
    }

    public static String getUserNumber(BaseActivity context) {
        // The BaseActivity is passed on as the context. Falls back to "" when no number was
        // remembered. USER_NUMBER is not in logout's list, so the remembered number survives
        // logout.
        return SharedPreferencesUtil.getStringValue(context, USER_NUMBER, "");
    }

    public static void setUserNumber(BaseActivity context, String number) {
        SharedPreferencesUtil.setValue(context, USER_NUMBER, number);
    }

    public static String getPhoneAreaCode(Context context) {
        // Falls back to the literal "+86" when no code has been saved.
        return SharedPreferencesUtil.getStringValue(context, PHONE_AREA_CODE, "+86");
    }

    public static void setPhoneAreaCode(Context context, String code) {
        SharedPreferencesUtil.setValue(context, PHONE_AREA_CODE, code);
    }

    private static final String RECIPE_LAST_NOTICE_TIME = "last_recipe_notice_time";
    private static final String RECIPE_NOTICE1_TIMES = "recipe1_notice_time";
    private static final String RECIPE_NOTICE2_TIMES = "recipe2_notice_time";
    public static final String RECIPE_NOTICE_LESS_THAN6MONTH = "food_less_than6M_";
    public static final String RECIPE_NOTICE_PREGNANT = "food_pregnant_";
    public static final String PRETERM_INFANT_RECIPE_NOTICE_LESS_THAN6MONTH = "preterm_infant_food_less_than6M_";
    public static final String PRETERM_INFANT_RECIPE_NOTICE_LESS_THAN6MONTH1 = "preterm_infant_food_less_than6M1_";
    private static final int MAX_NOTICE_TIMES = 3;

    public static void setRecipeNoticeTime() {
        // Stamps the current time. getRecipeNoticeTime reads it without an explicit fallback.
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), RECIPE_LAST_NOTICE_TIME, System.currentTimeMillis());
    }

    public static long getRecipeNoticeTime() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), RECIPE_LAST_NOTICE_TIME);
    }

    public static void setRecipeNotice1Time() {
        // Reads, then writes one higher. Starting from 0, three calls leave 3, and
        // isNeedShowRecipeNotice1 then turns false.
        int times = getRecipeNotice1Time();
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), RECIPE_NOTICE1_TIMES, times + 1);
    }

    public static int getRecipeNotice1Time() {
        return SharedPreferencesUtil.getIntValue(BaseApplication.getAppContext(), RECIPE_NOTICE1_TIMES, 0);
    }

    public static boolean isNeedShowRecipeNotice1() {
        // MAX_NOTICE_TIMES is 3, so counts 0 through 2 return true.
        return getRecipeNotice1Time() < MAX_NOTICE_TIMES;
    }

    public static void setRecipeNotice2Time() {
        // A separate counter under its own key, following the same read-then-write rule and the
        // same limit as notice 1.
        int times = getRecipeNotice2Time();
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), RECIPE_NOTICE2_TIMES, times + 1);
    }

    public static int getRecipeNotice2Time() {
        return SharedPreferencesUtil.getIntValue(BaseApplication.getAppContext(), RECIPE_NOTICE2_TIMES, 0);
    }

    public static boolean isNeedShowRecipeNotice2() {
        return getRecipeNotice2Time() < MAX_NOTICE_TIMES;
    }

    public static void setFoodNotice(String prefix, String key) {
        // The key is prefix followed by key with no separator: RECIPE_NOTICE_PREGNANT with key 12
        // gives food_pregnant_12. Every public prefix ends in an underscore, which separates the
        // two parts. Only true is ever written.
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), prefix + key, true);
    }

    public static boolean getFoodNotice(String prefix, String key) {
        // Must receive the same prefix and key as setFoodNotice. Any pair never set reads false.
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), prefix + key, false);
    }

    public static String getSaveFood(BaseActivity context) {
        // SAVE_FOOD and SAVE_FOOD_NAME are independent strings. How tags or names are joined
        // inside them is up to the caller.
        return SharedPreferencesUtil.getStringValue(context, SAVE_FOOD, "");
    }

    public static void setSaveFood(BaseActivity context, String foodTags) {
        SharedPreferencesUtil.setValue(context, SAVE_FOOD, foodTags);
    }

    public static String getSaveFoodName(BaseActivity context) {
        return SharedPreferencesUtil.getStringValue(context, SAVE_FOOD_NAME, "");
    }

    public static void setSaveFoodName(BaseActivity context, String foodNames) {
        SharedPreferencesUtil.setValue(context, SAVE_FOOD_NAME, foodNames);
    }

    // 记住评论草稿
    private static final String COMMENT_DRAFT = "CommentDraft";

    public static String getCommentDraft(Context context) {
        return SharedPreferencesUtil.getStringValue(context, COMMENT_DRAFT, "");
    }

    public static void setCommentDraft(Context context, String commentDraft) {
        SharedPreferencesUtil.setValue(context, COMMENT_DRAFT, commentDraft);
    }

    public static void clearCommentDraft(Context context) {
        // Clearing writes an empty string instead of removing the key. The getter also falls back
        // to "", so a cleared draft and a never-saved one look the same.
        setCommentDraft(context, "");
    }

    public static long getPraiseShare(Context context) {
        // Falls back to 0 and is cleared at logout.
        return SharedPreferencesUtil.getLongValue(context, PRAISE_SHARE, 0L);
    }

    public static void setPraiseShare(Context context, long time) {
        SharedPreferencesUtil.setValue(context, PRAISE_SHARE, time);
    }

    public static String getBabyYunyu() {
        // Reads through the application context, while setBabyYunyu writes through the activity
        // passed in.
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), SAVE_BABY_YUNYU, "");
    }

    public static void setBabyYunyu(BaseActivity context, String yunyu) {
        SharedPreferencesUtil.setValue(context, SAVE_BABY_YUNYU, yunyu);
    }

    public static int getBabyFenmian(BaseActivity context) {
        // Stored as an int with 0 as fallback. logout removes it along with the other two baby
        // values.
        return SharedPreferencesUtil.getIntValue(context, SAVE_BABY_FENMIAN, 0);
    }

    public static void setBabyFenmian(BaseActivity context, int fenmian) {
        SharedPreferencesUtil.setValue(context, SAVE_BABY_FENMIAN, fenmian);
    }

    public static String getBabyNb(BaseActivity context) {
        return SharedPreferencesUtil.getStringValue(context, SAVE_BABY_NB, "");
    }

    public static void setBabyNb(BaseActivity context, String nb) {
        SharedPreferencesUtil.setValue(context, SAVE_BABY_NB, nb);
    }

    public static void setPregnancyHW(String pregnancyHW) {
        // The value is written first and the BaseBroadcastUtil broadcast follows. The weight and
        // abdomen setters below write without sending any broadcast.
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), PREGNANCY_HW, pregnancyHW);
        BaseBroadcastUtil.sendPregnantWeightHeightChangeBroadcast(BaseApplication.getAppContext());
    }

    public static String getPregnancyHW() {
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), PREGNANCY_HW);
    }

    public static void setPregnancyWeight(String pregnancyWeight) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), PREGNANCY_WEIGHT, pregnancyWeight);
    }

    public static String getPregnancyWeight() {
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), PREGNANCY_WEIGHT);
    }

    public static void setPregnancyAbdomen(String pregnancyAbdomen) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), PREGNANCY_ABDOMEN, pregnancyAbdomen);
    }


    public static String getPregnancyAbdomen() {
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), PREGNANCY_ABDOMEN);
    }

    private static final String LAST_PREGNANCY_BEAT_NOTICE_TIME = "last_pregnancy_beat_notice_time";
    private static final String PREGNANCY_BEAT_NOTICE_TIMES = "pregnancy_beat_notice_time";

    public static void setLastBeatNoticeTime() {
        // Stamps the current time. Neither beat-notice key is in logout's list.
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), LAST_PREGNANCY_BEAT_NOTICE_TIME, System.currentTimeMillis());
    }

    public static long getLastBeatNoticeTime() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), LAST_PREGNANCY_BEAT_NOTICE_TIME);
    }

    public static void setBeatNoticeCount() {
        // Increments by reading then writing, starting from 0. No method here checks the count
        // against a limit.
        int count = getBeatNoticeCount();
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), PREGNANCY_BEAT_NOTICE_TIMES, count + 1);
    }

    public static int getBeatNoticeCount() {
        return SharedPreferencesUtil.getIntValue(BaseApplication.getAppContext(), PREGNANCY_BEAT_NOTICE_TIMES, 0);
    }

    /**
     * 获取用户状态：孕妇还是非孕妇
     */
    public static int getUserStatus(Context context) {
        // A value of -1 marks an unset status. logout removes the key, so the status reverts to
        // -1.
        return SharedPreferencesUtil.getIntValue(context, USER_STATUS, -1);
    }

    public static void setUserStatus(Context context, int userStatus) {
        SharedPreferencesUtil.setValue(context, USER_STATUS, userStatus);
        // Also copies the value into the BaseRequestData singleton through setHgestation. logout
        // removes the stored key but does not touch BaseRequestData.
        BaseRequestData.getInstance().setHgestation(userStatus);
    }

    /**
     * 是否为孕妇
     */
    public static boolean isPregnant(Context context) {
        // Only the value 1 counts. The unset -1, 0 and any other number all return false.
        return getUserStatus(context) == 1;
    }

    public static void setPreBirthday(String birthday) {
        // Converts the text with APIUtils.getTimeByFormat and keeps only the resulting long.
        long birtdayTs = APIUtils.getTimeByFormat(birthday);
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), PRE_BIRTHDAY, birtdayTs);
    }

    public static long getPreBirthday() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), PRE_BIRTHDAY);
    }

    public static boolean getIsUpdate(Context context) {
        // Falls back to false, and logout leaves it.
        return SharedPreferencesUtil.getBooleanValue(context, IS_UPDATE, false);
    }

    public static void setIsUpdate(Context context, boolean isUpdate) {
        SharedPreferencesUtil.setValue(context, IS_UPDATE, isUpdate);
    }

    private static final String CONSULT_MAIN_HEAD_IMAGE = "ConsultMainHeadImage";

    public static void setConsultMainHeadImage(String image) {
        // The consult header image and hint are plain strings, read without an explicit fallback
        // and kept across logout.
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), CONSULT_MAIN_HEAD_IMAGE, image);
    }

    public static String getConsultMainHeadImage() {
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), CONSULT_MAIN_HEAD_IMAGE);
    }

    private static final String CONSULT_MAIN_HEAD_HINT = "ConsultMainHeadHint";

    public static void setConsultMainHeadHint(String hint) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), CONSULT_MAIN_HEAD_HINT, hint);
    }

    public static String getConsultMainHeadHint() {
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), CONSULT_MAIN_HEAD_HINT);
    }

    public static int getLastCoupShareWay() {
        // Falls back to 0, and logout leaves it.
        return SharedPreferencesUtil.getIntValue(BaseApplication.getAppContext(), LAST_COUP_SHARE_WAY, 0);
    }

    public static void setLastCoupShareWay(int share_way) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), LAST_COUP_SHARE_WAY, share_way);
    }

    public static void setUpdateList(boolean updateList) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), UPDATE_LIST, updateList);
    }

    public static boolean getUpdateList() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), UPDATE_LIST);
    }

    public static void setUpdateNoFreesList(boolean updateNoFreesList) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), UPDATE_NOFREES_LIST, updateNoFreesList);
    }

    public static boolean getUpdateNoFreesList() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), UPDATE_NOFREES_LIST);
    }

    public static long getSignToday() {
        // A long that logout removes. The getter has no explicit fallback.
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), SAVE_SIGN_TODAY);
    }

    public static void setSignToday(long today) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), SAVE_SIGN_TODAY, today);
    }

    public static String getVaccinePosition() {
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), VACCINE_POSITION);
    }

    public static void setVaccinePosition(String vaccinePosition) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), VACCINE_POSITION, vaccinePosition);
    }

    public static int getVaccineIsAble() {
        // Falls back to 1 rather than 0. logout removes the key, which brings the 1 back.
        return SharedPreferencesUtil.getIntValue(BaseApplication.getAppContext(), VACCINE_ISABLE, 1);
    }

    public static void setVaccineVaccineIsAble(int vaccineIsable) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), VACCINE_ISABLE, vaccineIsable);
    }

    private static final String ANTES_POSITION = "antes_position";

    public static int getAntesPosition() {
        // Falls back to 0. It is not in logout's list.
        return SharedPreferencesUtil.getIntValue(BaseApplication.getAppContext(), ANTES_POSITION, 0);
    }

    public static void setAntesPosition(int vaccinePosition) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), ANTES_POSITION, vaccinePosition);
    }

    /*获取经验弹窗*/
    public static boolean getEvaluation() {
        // Falls back to false and is cleared at logout. The same holds for UNKNOWNDIALOG below.
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), EVALUATION_POP, false);
    }

    /*设置经验弹窗*/
    public static void setEvaluation(boolean isFirst) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), EVALUATION_POP, isFirst);
    }

    public static boolean getUnKnownDialog() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), UNKNOWNDIALOG, false);
    }

    public static void setUnKnownDialog(boolean isClose) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), UNKNOWNDIALOG, isClose);
    }


    public static Boolean getIsSign() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), SAVEISSIGN, false);
    }

    public static String getSignTime() {
        // Returns the date string written by setIsSign. logout removes SIGN_DAY but not
        // SAVEISSIGN, so the two can disagree after logout.
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), SIGN_DAY);
    }

    public static void setIsSign(Boolean isSign) {

        // This fixed date is what gets written when isSign is false. When true, it is replaced by
        // today's date formatted yyyy-MM-dd from DateTimeUtil.getCurrentTimestamp().
        String signTime = "1990-01-01";
        // Unboxing isSign here throws NullPointerException for a null argument, before either key
        // is written.
        if (isSign) {
            signTime = DateTimeUtil.format("yyyy-MM-dd", DateTimeUtil.getCurrentTimestamp());
        }
        // The date is written before the flag, and the date is then logged under the SignTime tag.
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), SIGN_DAY, signTime);
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), SAVEISSIGN, isSign.booleanValue());
        LogUtil.i("SignTime", signTime);
    }

    private static final String DEVICE_ACTIVATION = "DeviceActivation";

    public static boolean getDeviceActivation(Context context) {
        // Falls back to false and is kept across logout.
        return SharedPreferencesUtil.getBooleanValue(context, DEVICE_ACTIVATION, false);
    }

    public static void setDeviceActivation(Context context, boolean deviceActivation) {
        SharedPreferencesUtil.setValue(context, DEVICE_ACTIVATION, deviceActivation);
    }


    private static final String REGISTER_NUMBER = "register_number";

    public static String getRegisterNumber() {
        // logout removes REGISTER_NUMBER, but not REGISTER_USER_NUMBER or
        // REGISTER_PHONE_AREA_CODE.
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), REGISTER_NUMBER);
    }

    public static void setRegisterNumber(String number) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), REGISTER_NUMBER, number);
    }

    public static String getSkinName(Context context) {
        // The skin name and the theme name are separate keys, both falling back to "".
        return SharedPreferencesUtil.getStringValue(context, SKIN_NAME, "");
    }

    public static void setSkinName(Context context, String skinName) {
        SharedPreferencesUtil.setValue(context, SKIN_NAME, skinName);
    }


    private static final String IS_NIGHT_MODE_AUTO = "IsNightModeAuto";

    public static boolean isNightModeAuto(Context context) {
        return SharedPreferencesUtil.getBooleanValue(context, IS_NIGHT_MODE_AUTO, false);
    }

    public static void setIsNightModeAuto(Context context, boolean isNightModeAuto) {
        SharedPreferencesUtil.setValue(context, IS_NIGHT_MODE_AUTO, isNightModeAuto);
    }

    private static final String FIRST_TIME_CHECK_NIGHT_MODE = "FirstTimeCheckNightMode";

    public static boolean isFirstTimeCheckNightMode(Context context) {
        // Falls back to true, so the first check reads true until setIsFirstTimeCheckNightMode
        // stores false.
        return SharedPreferencesUtil.getBooleanValue(context, FIRST_TIME_CHECK_NIGHT_MODE, true);
    }

    public static void setIsFirstTimeCheckNightMode(Context context, boolean firstTimeCheckNightMode) {
        SharedPreferencesUtil.setValue(context, FIRST_TIME_CHECK_NIGHT_MODE, firstTimeCheckNightMode);
    }

    private static final String THEME_NAME = "ThemeName";

    public static void setThemeName(String themeName) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), THEME_NAME, themeName);
    }

    public static String getThemeName() {
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), THEME_NAME, "");
    }

    public static boolean getMineNight() {
        // Falls back to false. logout leaves it.
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), MINE_NIGHT_POP, false);
    }

    public static void setMineNight(boolean isShow) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), MINE_NIGHT_POP, isShow);
    }

    /**
     * VIP
     */
    private static final String IS_VIP = "IsVip";

    public static boolean getIsVip(Context context) {
        return SharedPreferencesUtil.getBooleanValue(context, IS_VIP, false);
    }

    public static void setIsVip(Context context, boolean isVip) {
        // The flag is written first, then the same value goes to StatisticsUtil.setIsVIP. logout
        // removes IS_VIP but does not notify StatisticsUtil.
        SharedPreferencesUtil.setValue(context, IS_VIP, isVip);
        StatisticsUtil.setIsVIP(isVip);
    }

    /**
     * 是否是AB测试
     */
    private static final String IS_AB_TEST = "IsAb";

    public static boolean getIsAbTest() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), IS_AB_TEST, false);
    }

    public static void setIsAbTest(boolean isAb) {
        // After storing, calls StatisticsUtil.setHomeAbTest with no arguments. setIsPlay and
        // setWeekNew make the same call after their own writes.
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), IS_AB_TEST, isAb);
        StatisticsUtil.setHomeAbTest();
    }

    private static final String SEND_PUSH_SWITCH_TS = "SendPushSwitchTs";

    public static long getSendPushSwitchTs() {
        // Falls back to 0 and is kept across logout.
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), SEND_PUSH_SWITCH_TS, 0L);
    }

    public static void setSendPushSwitchTs(long ts) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), SEND_PUSH_SWITCH_TS, ts);
    }

    public static boolean getIsPlay() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), IS_PLAY, false);
    }

    public static void setIsPlay(boolean isPlay) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), IS_PLAY, isPlay);
        StatisticsUtil.setHomeAbTest();
    }

    private static final String VRRIFY_CODE = "Verifycode";

    public static String getVerifycode(Context context) {
        // Read with the caller's context and no explicit fallback, but written with the
        // application context.
        return SharedPreferencesUtil.getStringValue(context, VRRIFY_CODE);
    }

    public static void setVerifycode(String code) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), VRRIFY_CODE, code);
    }

    private static final String REGISTER_USER_NUMBER = "register_usernumber";
    private static final String REGISTER_PHONE_AREA_CODE = "register_phoneAreaCode";

    public static String getRegisterUserNumber(Context context) {
        // Falls back to "", and the area-code getter below falls back to "+86". Neither key is
        // cleared at logout.
        return SharedPreferencesUtil.getStringValue(context, REGISTER_USER_NUMBER, "");
    }

    public static void setRegisterUserNumber(String number) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), REGISTER_USER_NUMBER, number);
    }

    public static String getRegisterPhoneAreaCode(Context context) {
        return SharedPreferencesUtil.getStringValue(context, REGISTER_PHONE_AREA_CODE, "+86");
    }

    public static void setRegisterPhoneAreaCode(String code) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), REGISTER_PHONE_AREA_CODE, code);
    }

    private static final String FOODTABLEID = "Food_table_id";

    public static String getFoodTableId(Context context) {
        // Falls back to "" and is removed at logout.
        return SharedPreferencesUtil.getStringValue(context, FOODTABLEID, "");
    }

    public static void setFoodTableId(String id) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), FOODTABLEID, id);
    }

    /**
     * 获取当天缓存时间
     */
    public static long getCacheToday() {
        // The six cache getters read without an explicit fallback. Each setter stores whatever
        // long the caller passes.
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), CACHE_DAY);
    }

    public static void setCacheToday(long today) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), CACHE_DAY, today);
    }

    /**
     * 获取食物缓存时间
     */
    public static long getCacheFood() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), CACHE_FOOD);
    }

    public static void setCacheFood(long today) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), CACHE_FOOD, today);
    }


    /**
     * 获取当前时间内的成长页获取缓存
     */
    public static long getCacheGrowth() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), CACHE_GROW);
    }

    public static void setCacheGrowth(long today) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), CACHE_GROW, today);
    }

    /**
     * 获取当前时间内的今日孕育缓存
     */
    public static long getCachePregnancyToday() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), CACHE_PREGNANCY_TODAY);
    }

    public static void setCachePregnancyToday(long today) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), CACHE_PREGNANCY_TODAY, today);
    }

    /**
     * 获取当前时间内的孕期营养缓存
     */
    public static long getCacheNutrition() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), CACHE_NUTRITION);
    }

    public static void setCacheNutrition(long today) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), CACHE_NUTRITION, today);
    }

    /**
     * 获取当前时间内的备孕缓存
     */
    public static long getCacheAntenatal() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), CACHE_ANTENATAL);
    }

    public static void setCacheAntenatal(long today) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), CACHE_ANTENATAL, today);
    }

    public static void setKeyFlagSaved(String key) {
        // Accepts any key string, including the public POP_TIP_ constants, and only writes true.
        // isKeyFlagSaved falls back to false, so an unknown key reads as not saved.
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), key, true);
    }

    public static boolean isKeyFlagSaved(String key) {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), key, false);

    }

    public static void setKeyValue(String key, String value) {
        // Writes any string under any key. getKeyValue falls back to "".
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), key, value);
    }

    public static String getKeyValue(String key) {
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), key, "");

    }

    public static boolean getIsWeekNew() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), IS_WEEK_NEW, false);
    }

    public static void setWeekNew(boolean isWeekNew) {
        // Stores the flag, then calls StatisticsUtil.setHomeAbTest, as setIsAbTest and setIsPlay
        // do.
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), IS_WEEK_NEW, isWeekNew);
        StatisticsUtil.setHomeAbTest();
    }

    public static boolean getHomeGrowth() {
        // Falls back to false, and logout leaves it.
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), HOME_GROWTH_POP, false);
    }

    public static void setHomeGrowth(boolean isGrowth) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), HOME_GROWTH_POP, isGrowth);
    }

    public final static String EVALUATION_DIALOG_3_KEY = "evaluation_dialog_3";

    public static boolean getEvaluationDialog() {
        // Falls back to false. logout removes it along with EVALUATION_MORE_3_KEY.
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), EVALUATION_DIALOG_3_KEY, false);
    }

    public static void setEvaluationDialog(boolean bool) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), EVALUATION_DIALOG_3_KEY, bool);
    }


    public static boolean getSignRemind() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), SIGNREMIND, false);
    }

    public static void setSignRemind(boolean bool) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), SIGNREMIND, bool);
    }

    public static boolean getSignShowToast() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), SIGN_SHOW_TOAST, false);
    }

    public static void setSignShowToast(boolean bool) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), SIGN_SHOW_TOAST, bool);
    }

    public static void setKeyFlagSavedWithUserId(String key) {
        // Prefixes the key with user_id_tag_ and the current user id, so user 42 with key tip
        // stores user_id_tag_42tip. With no stored id the id part is 0. These entries are not in
        // logout's list, so a user's flags remain and apply again when the same id logs in.
        setKeyFlagSaved("user_id_tag_" + getUserId(BaseApplication.getAppContext()) + key);
    }

    public static boolean isKeyFlagSavedWithUserId(String key) {
        // Builds the key the same way as setKeyFlagSavedWithUserId, so it reads the flag for
        // whichever id is stored now.
        return isKeyFlagSaved("user_id_tag_" + getUserId(BaseApplication.getAppContext()) + key);
    }

    public static boolean getSignShowPop() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), SIGN_SHOW_POP, false);
    }

    public static void setSignShowPop(boolean bool) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), SIGN_SHOW_POP, bool);
    }

    public static boolean getIsLogin() {
        // Falls back to false.
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), IS_LOGIN, false);
    }

    public static void setIsLogin(boolean bool) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), IS_LOGIN, bool);
    }

    public final static String RECORD_TIME = "recordTime";

    public static void setRecodTime(long time) {
        // Falls back to 0 and is removed at logout.
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), RECORD_TIME, time);
    }

    public static long getRecodTime() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), RECORD_TIME, 0L);
    }


    public final static String RECORD_KEY = "recordKey";

    public static String getRecodKey() {
        // Falls back to "START", which returns after logout removes the key.
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), RECORD_KEY, "START");
    }

    public static void setRecodKey(String value) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), RECORD_KEY, value);
    }

    public final static String IS_NEW_TOKEN_EXPIRED = "isNewTokenExpired";

    public static boolean getNewTokenExpired() {
        // Falls back to false and is kept across logout.
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), IS_NEW_TOKEN_EXPIRED, false);
    }

    public static void setNewTokenExpired(boolean value) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), IS_NEW_TOKEN_EXPIRED, value);
    }

    public final static String JUST_ONCE_PULL = "justOncePull";

    public static boolean getJustOncePull() {
        // Falls back to false and is removed at logout.
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), JUST_ONCE_PULL, false);
    }

    public static void setJustOncePull(boolean flag) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), JUST_ONCE_PULL, flag);
    }

    public static long getRecordCacheDay() {
        return SharedPreferencesUtil.getLongValue(BaseApplication.getAppContext(), RECORD_CACHE_DAY);
    }

    public static void setRecordCacheDay(long today) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), RECORD_CACHE_DAY, today);
    }

    public final static String SOUND_NAME_KEY = "soundName";

    public static String getSoundNameKey() {
        // Falls back to a fixed built-in name. logout removes the key, so that name returns.
        return SharedPreferencesUtil.getStringValue(BaseApplication.getAppContext(), SOUND_NAME_KEY, "Remember (Original Mix)");
    }

    public static void setSoundNameKey(String soundName) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), SOUND_NAME_KEY, soundName);
    }

    public final static String SOUND_RESOURCE_KEY = "soundResource";

    public static int getSoundResource(int defaultResourceId) {
        // The caller supplies the fallback, so each call site decides which resource id an unset
        // or cleared value maps to.
        return SharedPreferencesUtil.getIntValue(BaseApplication.getAppContext(), SOUND_RESOURCE_KEY, defaultResourceId);
    }

    public static void setSoundResource(int sound) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), SOUND_RESOURCE_KEY, sound);
    }

    public final static String SOUND_RESOURCE_INDEX = "soundResourceIndex";

    public static int getSoundIndex() {
        // Falls back to 1 and is removed at logout.
        return SharedPreferencesUtil.getIntValue(BaseApplication.getAppContext(), SOUND_RESOURCE_INDEX, 1);
    }

    public static void setSoundIndex(int soundIndex) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), SOUND_RESOURCE_INDEX, soundIndex);
    }

    public final static String WEBVIEW_IS_CACHE = "WebViewIsCache";

    public static boolean isWebViewCache() {
        // Falls back to true, so caching counts as on until setIsWebViewCache stores false.
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), WEBVIEW_IS_CACHE, true);
    }

    public static void setIsWebViewCache(boolean isCache) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), WEBVIEW_IS_CACHE, isCache);
    }

    public static boolean isRunOldFeedbackData() {
        // Falls back to false and is removed at logout.
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), OLD_FEEDBACK_DATA, false);
    }

    public static void setOldFeedbackData(boolean isOldFeedbackData) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), OLD_FEEDBACK_DATA, isOldFeedbackData);
    }
}
