/*
 * Holds string keys and builds further ones at runtime: short ASCII identifiers, labels written as
 * Unicode escapes, source codes, and prefix, suffix and format pieces that callers join with their
 * own values. Most fields are compile-time literals. The other fields, and most methods, put a
 * stage prefix in front, chosen by ProfileUtil.isPregnant on the context from
 * BaseApplication.getAppContext(). getPregnancyPrefix returns that prefix or an empty string,
 * getChildOrPregnancyPrefix returns it or a fixed default, and getHomePageTag picks between two
 * identifiers the same way; all three catch any Throwable and fall back to their default.
 * Prefix-built fields are fixed once, at class initialisation, while methods re-read the profile
 * on every call.
 */
package com.garritro.lib.constants;

import android.content.Context;
import android.text.TextUtils;

import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.UserInforUtil;

/**
 * Every member is static and every field is final, so the only inputs that vary are the profile
 * and user data read through ProfileUtil, UserInforUtil and DateTimeUtil, and the arguments of the
 * parameterised methods. Keys are plain strings, so fields holding identical text give identical
 * output whichever name a caller used; several such pairs are marked below.
 */
public class EventContants {

	/**
	 * A field set from a string literal is a compile-time constant, so Java copies its value into
	 * each class that reads it. An edited value takes effect there only after those classes are
	 * recompiled, and reading such a field does not by itself initialise this class.
	 */
	public static final String COUP_LIST_FOLLOW_SUCCESS = "\u5999\u62db\u5217\u8868\u5173\u6ce8\u6210\u529f\u6570";
	/**
	 * The fields that follow each EVENT_ identifier sit with it only by declaration order. Nothing
	 * in this class ties a label to an identifier, so moving a field changes nothing at runtime.
	 */
	public static final String EVENT_IDENTITY_TAG = "identity_tag";
	public static final String VIP_TAG_CLICK = "\u4f1a\u5458\u6807\u7b7e\u70b9\u51fb";
	public static final String TALENT_TAG_CLICK = "\u8fbe\u4eba\u6807\u7b7e\u70b9\u51fb";
	public static final String CONFIG_TAG_CLICK = "\u914d\u7f6e\u6807\u7b7e\u70b9\u51fb";

	/**
	 * EVENT_LOGIN shares no text with EVENT_LOGIN_SUCCESS or EVENT_LOGIN_FAIL further down; each
	 * of the three is a separate key.
	 */
	public static final String EVENT_LOGIN = "login";
	public static final String START_EXPERIENCE_BUTTON_CLICK = "\u5f00\u59cb\u4f53\u9a8c\u6309\u94ae\u70b9\u51fb";
	public static final String LOGIN_REGISTER_FIRST_PAGE_PV = "\u767b\u5f55\u6ce8\u518c\u7b2c\u4e00\u9875pv";
	public static final String PHONE_REGISTER_BUTTON_CLICK = "\u624b\u673a\u53f7\u6ce8\u518c\u6309\u94ae\u70b9\u51fb";
	public static final String LOGIN_BUTTON_CLICK = "\u767b\u5f55\u6309\u94ae\u70b9\u51fb";

	/**
	 * These four third-party labels are the base form. REGISTER_THIRD_PARTY_* repeats the same
	 * text behind two extra leading characters, and REGISTER_PAGE_* repeats it behind three, so
	 * the three sets never produce the same string.
	 */
	public static final String THIRD_PARTY_WECHAT_CLICK = "\u7b2c\u4e09\u65b9\u5fae\u4fe1\u70b9\u51fb";
	public static final String THIRD_PARTY_WEIBO_CLICK = "\u7b2c\u4e09\u65b9\u5fae\u535a\u70b9\u51fb";
	public static final String THIRD_PARTY_QQ_CLICK = "\u7b2c\u4e09\u65b9QQ\u70b9\u51fb";
	public static final String THIRD_PARTY_HUAWEI_CLICK = "\u7b2c\u4e09\u65b9\u534e\u4e3a\u70b9\u51fb";

	public static final String COMPLETE_INFO_PAGE_PV = "\u5b8c\u5584\u4fe1\u606f\u9875pv";
	public static final String REGISTER_ENTRY_CLICK_COUNT = "\u6ce8\u518c\u5165\u53e3\u70b9\u51fb\u6570";
	public static final String LOGIN_ENTRY_CLICK_COUNT = "\u767b\u5f55\u5165\u53e3\u70b9\u51fb\u6570";

	public static final String REGISTER_THIRD_PARTY_WECHAT_CLICK = "\u6ce8\u518c\u7b2c\u4e09\u65b9\u5fae\u4fe1\u70b9\u51fb";
	public static final String REGISTER_THIRD_PARTY_WEIBO_CLICK = "\u6ce8\u518c\u7b2c\u4e09\u65b9\u5fae\u535a\u70b9\u51fb";
	public static final String REGISTER_THIRD_PARTY_QQ_CLICK = "\u6ce8\u518c\u7b2c\u4e09\u65b9QQ\u70b9\u51fb";
	public static final String REGISTER_THIRD_PARTY_HUAWEI_CLICK = "\u6ce8\u518c\u7b2c\u4e09\u65b9\u534e\u4e3a\u70b9\u51fb";
	public static final String VIDEO_PLAY_JOIN_BUTTON = "\u89c6\u9891\u64ad\u653e\u65f6\u52a0\u5165\u661f\u82d7\u6309\u94ae";

	public static final String WEIBO_REGISTER_LOGIN_CLICK = "\u5fae\u535a\u6ce8\u518c\u767b\u5f55\u70b9\u51fb";
	public static final String USE_WECHAT_BUTTON_CLICK = "\u4f7f\u7528\u5fae\u4fe1\u53f7\u6309\u94ae\u70b9\u51fb";
	public static final String QQ_REGISTER_LOGIN_CLICK = "QQ\u6ce8\u518c\u767b\u5f55\u70b9\u51fb";
	public static final String HUAWEI_REGISTER_LOGIN_CLICK = "\u534e\u4e3a\u6ce8\u518c\u767b\u5f55\u70b9\u51fb";
	public static final String INPUT_PHONE_NEXT_CLICK = "\u8f93\u5165\u624b\u673a\u53f7\u70b9\u51fb\u4e0b\u4e00\u6b65";
	public static final String REGISTER_PAGE_CONTINUE_BUTTON_CLICK = "\u6ce8\u518c\u9875\u7ee7\u7eed\u6ce8\u518c\u6309\u94ae\u70b9\u51fb";
	public static final String REGISTER_PAGE_WEIBO_CLICK = "\u6ce8\u518c\u9875\u7b2c\u4e09\u65b9\u5fae\u535a\u70b9\u51fb";
	public static final String REGISTER_PAGE_WECHAT_CLICK = "\u6ce8\u518c\u9875\u7b2c\u4e09\u65b9\u5fae\u4fe1\u70b9\u51fb";
	public static final String REGISTER_PAGE_QQ_CLICK = "\u6ce8\u518c\u9875\u7b2c\u4e09\u65b9QQ\u70b9\u51fb";
	public static final String REGISTER_PAGE_HUAWEI_CLICK = "\u6ce8\u518c\u9875\u7b2c\u4e09\u65b9\u534e\u4e3a\u70b9\u51fb";
	/**
	 * \u6ce8\u518c\u94fe\u8def\u7edf\u8ba1
	 */
	public static final String NICKNAME_BABY_NAME_SKIP = "\u6635\u79f0\u5b9d\u5b9d\u540d\u5b57-\u5148\u8df3\u8fc7";
	/**
	 * Matches NICKNAME_BABY_NAME_SKIP in all its text up to the hyphen; only the part after the
	 * hyphen tells the two apart.
	 */
	public static final String NICKNAME_BABY_NAME_DONE = "\u6635\u79f0\u5b9d\u5b9d\u540d\u5b57-\u70b9\u5b8c\u6210";

	public static final String EVENT_USER = "user";
	/**
	 * Ends with a hyphen, as every *_PREFIX field here does, so text joined after it reads as a
	 * separate part. For example, USER_LAUNCH_COUNT_PREFIX + "3" gives the fixed head, the hyphen,
	 * then 3.
	 */
	public static final String USER_LAUNCH_COUNT_PREFIX = "\u7528\u6237\u542f\u52a8\u91cf-";
	public static final String EVENT_KNOWLEDGE = "knowledge";
	public static final String CATEGORY_KEYWORD_CLICK = "\u5206\u7c7b\u5173\u952e\u8bcd\u70b9\u51fb";
	public static final String ALL_KNOWLEDGE_MANUAL_ENTRY_CLICK_COUNT = "\u5168\u90e8\u77e5\u8bc6\u624b\u518c\u5165\u53e3\u70b9\u51fb\u6570";
	public static final String ALL_KNOWLEDGE_MANUAL_ITEM_CLICK = "\u5168\u90e8\u77e5\u8bc6\u624b\u518c\u70b9\u51fb\u8fdb\u5165\u67d0\u4e00\u624b\u518c";
	public static final String COUP_LIST_IMAGE_ZOOM_CLICK_COUNT = "\u5999\u62db\u5217\u8868\u56fe\u7247\u653e\u5927\u70b9\u51fb\u6570";
	/**
	 * This value and the unfollow one below recur word for word as
	 * RECIPE_FOLLOW_AUTHOR_SUCCESS_COUNT and RECIPE_UNFOLLOW_AUTHOR_SUCCESS_COUNT and as the
	 * COMMON_ pair. Whichever of the three names is used, the key is the same.
	 */
	public static final String KNOWLEDGE_FOLLOW_AUTHOR_SUCCESS_COUNT = "\u5173\u6ce8\u4f5c\u8005\u6210\u529f\u6570";
	public static final String KNOWLEDGE_UNFOLLOW_AUTHOR_SUCCESS_COUNT = "\u53d6\u6d88\u5173\u6ce8\u4f5c\u8005\u6210\u529f\u6570";

	public static final String EVENT_COUP = "coup";
	public static final String COMMENT_PRAISE_COUNT = "\u4efb\u610f\u4e00\u6761\u8bc4\u8bba\u7684\u70b9\u8d5e\u6570";
	public static final String COMMENT_CANCEL_PRAISE_COUNT = "\u4efb\u610f\u4e00\u6761\u8bc4\u8bba\u7684\u53d6\u6d88\u70b9\u8d5e\u6570";
	/**
	 * These two begin with the same characters and hyphen that getPregnancyPrefix returns for a
	 * pregnant profile, but written into the literal, so they carry that prefix for every profile.
	 * They are not getPregnancyPrefix() plus the two fields above, whose leading text differs.
	 */
	public static final String PREGNANCY_COMMENT_PRAISE_COUNT = "\u5b55\u671f-\u8bc4\u8bba\u7684\u70b9\u8d5e\u6570";
	public static final String PREGNANCY_COMMENT_CANCEL_PRAISE_COUNT = "\u5b55\u671f-\u8bc4\u8bba\u7684\u53d6\u6d88\u70b9\u8d5e\u6570";
	public static final String COUP_BOTTOM_MORE_BUTTON_CLICK = "\u5e95\u90e8\u66f4\u591a\u6309\u94ae\u70b9\u51fb";

	public static final String COUP_BOTTOM_MORE_EDIT_CLICK = "\u5e95\u90e8\u66f4\u591a_\u7f16\u8f91\u5999\u62db\u70b9\u51fb";
	public static final String COUP_DETAIL_AVATAR_CLICK = "\u5999\u62db\u8be6\u60c5\u5934\u50cf\u70b9\u51fb";
	public static final String COUP_DETAIL_COMMENT_AVATAR_CLICK = "\u5999\u62db\u8be6\u60c5\u8bc4\u8bba\u5934\u50cf\u70b9\u51fb";

	public static final String COUP_DETAIL_PRAISE_AVATAR_CLICK = "\u5999\u62db\u8be6\u60c5\u8d5e\u5934\u50cf\u70b9\u51fb";
	/**
	 * Same text as MAIN_COUP_TAB_CLICK, so the two names produce one key.
	 */
	public static final String COUP_TAB_CLICK = "\u5999\u62dbtab\u70b9\u51fb";

	public static final String COUP_RANKING_CLICK = "\u5999\u62db\u6392\u884c\u699c\u70b9\u51fb";
	public static final String COUP_SYNC_MOMENTS_SUCCESS_COUNT = "\u5999\u62db\u540c\u6b65\u5230\u670b\u53cb\u5708\u6210\u529f\u6570";
	public static final String COUP_SYNC_QZONE_SUCCESS_COUNT = "\u5999\u62db\u540c\u6b65\u5230QQ\u7a7a\u95f4\u6210\u529f\u6570";

	public static final String COUP_SYNC_WEIBO_SUCCESS_COUNT = "\u5999\u62db\u540c\u6b65\u5230\u5fae\u535a\u6210\u529f\u6570";
	public static final String COUP_BOTTOM_COMMENT_BUTTON_CLICK_COUNT = "\u5e95\u90e8\u8bc4\u8bba\u6309\u94ae\u70b9\u51fb\u6570";
	public static final String COUP_LIST_COLLAPSE_BUTTON_CLICK_COUNT = "\u5999\u62db\u5217\u8868\u6536\u8d77\u6309\u94ae\u70b9\u51fb\u6570";

	public static final String COUP_LIST_SHARE_SUCCESS_COUNT = "\u5999\u62db\u5217\u8868\u5206\u4eab\u6210\u529f\u6570";
	public static final String COUP_LIST_COLLECT_SUCCESS_COUNT = "\u5999\u62db\u5217\u8868\u6536\u85cf\u6210\u529f\u6570";
	public static final String VIP_BADGE_CLICK_COUNT = "\u4f1a\u5458\u6807\u5fd7\u70b9\u51fb\u6570";
	public static final String TALENT_BADGE_CLICK_COUNT = "\u8fbe\u4eba\u6807\u5fd7\u70b9\u51fb\u6570";

	/**
	 * Same identifier as EVENT_RECIPE_DETAIL_PAGE further down.
	 */
	public static final String EVENT_RECIPE_DETAIL = "recipe_detail";
	public static final String RECIPE_DETAIL_PV = "\u98df\u8c31\u8be6\u60c5\u9875pv";
	/**
	 * This text is also what getBottomLikeClickStat appends to its prefix. For a non-pregnant
	 * profile that getter returns a string equal to this field.
	 */
	public static final String RECIPE_BOTTOM_PRAISE_BUTTON_CLICK = "\u5e95\u90e8\u70b9\u8d5e\u6309\u94ae\u70b9\u51fb";
	/**
	 * Equal to what getCommentSuccessStat() returns whenever the profile is not pregnant, because
	 * that getter appends this same text to an empty prefix.
	 */
	public static final String RECIPE_COMMENT_SUCCESS = "\u8bc4\u8bba\u6210\u529f";
	public static final String RECIPE_BOTTOM_EDIT_BUTTON_CLICK = "\u5e95\u90e8\u7f16\u8f91\u6309\u94ae\u70b9\u51fb";
	/**
	 * Identical text to NOTE_COLLECT_BUTTON_CLICK.
	 */
	public static final String RECIPE_COLLECT_BUTTON_CLICK = "\u6536\u85cf\u6309\u94ae\u70b9\u51fb";

	/**
	 * These share-channel labels each end in the same two characters as the other *_CLICK labels.
	 * That keeps them distinct from the shorter SHARE_* and LETS_CHAT_SHARE_* texts further down,
	 * even where the channel part matches.
	 */
	public static final String RECIPE_SHARE_BUTTON_CLICK = "\u5206\u4eab\u6309\u94ae\u70b9\u51fb";
	public static final String RECIPE_SHARE_WECHAT_FRIEND_CLICK = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb\u70b9\u51fb";
	public static final String RECIPE_SHARE_WECHAT_MOMENTS_CLICK = "\u5206\u4eab\u5fae\u4fe1\u670b\u53cb\u5708\u70b9\u51fb";
	public static final String RECIPE_SHARE_QQ_CLICK = "\u5206\u4eabQQ\u70b9\u51fb";
	public static final String RECIPE_SHARE_QZONE_CLICK = "\u5206\u4eabQQ\u7a7a\u95f4\u70b9\u51fb";
	public static final String RECIPE_SHARE_BROWSER_CLICK = "\u5206\u4eab\u6d4f\u89c8\u5668\u70b9\u51fb";
	public static final String RECIPE_SHARE_SMS_CLICK = "\u5206\u4eab\u77ed\u4fe1\u70b9\u51fb";
	public static final String RECIPE_SHARE_WEIBO_CLICK = "\u5206\u4eab\u65b0\u6d6a\u5fae\u535a\u70b9\u51fb";

	public static final String RECIPE_INGREDIENT_TAG_CLICK = "\u98df\u6750\u7684tag\u70b9\u51fb";
	public static final String RECIPE_IMAGE_CLICK = "\u56fe\u7247\u70b9\u51fb";
	public static final String RECIPE_COVER_CLICK = "\u5c01\u9762\u70b9\u51fb";
	public static final String RECIPE_TOP_MORE_BUTTON_CLICK = "\u9876\u90e8\u66f4\u591a\u6309\u94ae\u70b9\u51fb";

	public static final String RECIPE_USER_AVATAR_CLICK = "\u7528\u6237\u5934\u50cf\u70b9\u51fb";

	public static final String RECIPE_PRAISE_SUCCESS = "\u70b9\u8d5e\u6210\u529f";

	public static final String RECIPE_COMMENT_LONG_PRESS_CLICK = "\u8bc4\u8bba\u957f\u6309\u70b9\u51fb";

	/**
	 * Repeats the texts of KNOWLEDGE_UNFOLLOW_AUTHOR_SUCCESS_COUNT and
	 * KNOWLEDGE_FOLLOW_AUTHOR_SUCCESS_COUNT exactly.
	 */
	public static final String RECIPE_UNFOLLOW_AUTHOR_SUCCESS_COUNT = "\u53d6\u6d88\u5173\u6ce8\u4f5c\u8005\u6210\u529f\u6570";
	public static final String RECIPE_FOLLOW_AUTHOR_SUCCESS_COUNT = "\u5173\u6ce8\u4f5c\u8005\u6210\u529f\u6570";

	/**
	 * EVENT_COUPON is "coupon", while EVENT_COUPON_LIST and EVENT_COUPON_LIST_PAGE are both
	 * "coupon_list". A startsWith("coupon") test would match all three.
	 */
	public static final String EVENT_COUPON = "coupon";
	public static final String COUPON_UNUSED_USE_NOW_CLICK = "\u672a\u4f7f\u7528\u5217\u8868\u7acb\u5373\u4f7f\u7528\u70b9\u51fb";
	public static final String COUPON_UNUSED_INSTRUCTION_CLICK = "\u672a\u4f7f\u7528\u5217\u8868\u4f7f\u7528\u8bf4\u660e\u70b9\u51fb";

	public static final String EVENT_COUP_TAB = "coup_tab";
	public static final String COUP_TAB_RANKING_CLICK = "\u6392\u884c\u699c\u70b9\u51fb";
	public static final String COUP_TAB_DAILY_RANKING_CLICK = "\u65e5\u6392\u884c\u699c\u6309\u94ae\u70b9\u51fb";
	public static final String COUP_TAB_WEEKLY_RANKING_CLICK = "\u5468\u6392\u884c\u699c\u6309\u94ae\u70b9\u51fb";
	public static final String COUP_TAB_RANKING_USER_COUP_LIST_CLICK = "\u6392\u884c\u699c\u4e2d\u70b9\u51fb\u8fdb\u5165\u7528\u6237\u5999\u62db\u5217\u8868";

	/**
	 * Mixes an ASCII word with escaped text and ends with a hyphen, like the other *_PREFIX
	 * fields. It differs from BANNER_CLICK_FORMAT, which takes a number through %d and has no
	 * hyphen.
	 */
	public static final String COUP_TAB_BANNER_CLICK_PREFIX = "banner\u70b9\u51fb-";
	public static final String COUP_TAB_SEARCH_COUP_BUTTON_CLICK = "\u641c\u7d22\u5999\u62db\u6309\u94ae\u70b9\u51fb";

	/**
	 * The value "home" is also held by SOURCE_HOME and COUP_SOURCE_HOME, and getHomePageTag
	 * returns it for a non-pregnant profile. Those cannot be told apart from this identifier by
	 * their text.
	 */
	public static final String EVENT_HOME = "home";
	/**
	 * These two equal USER_HOME_SIGN_IN_CLICK and USER_HOME_SIGN_IN_SUCCESS respectively.
	 */
	public static final String HOME_SIGN_IN_CLICK = "\u7b7e\u5230\u70b9\u51fb";
	public static final String HOME_SIGN_IN_SUCCESS = "\u7b7e\u5230\u6210\u529f";
    public static final String HOME_SIGN_IN_OTHER_BEAN_CLICK = "\u7b7e\u5230-\u5176\u4ed6\u8c46\u70b9\u51fb";

	public static final String HOME_SPLASH_CLICK = "\u542f\u52a8\u5c4f\u70b9\u51fb";
	public static final String HOME_SPLASH_SKIP_CLICK = "\u542f\u52a8\u5c4f\u8df3\u8fc7\u70b9\u51fb";

	public static final String RECIPE_SEARCH_AGE_FILTER_CLICK = "\u641c\u7d22\u98df\u8c31\u7ed3\u679c\u5206\u9f84\u7b5b\u9009\u70b9\u51fb";
	public static final String HOME_VIP_ZONE_ENTRY_CLICK_COUNT = "\u9996\u9875\u8fdb\u5165\u4f1a\u5458\u4e13\u533a\u70b9\u51fb\u6570";
	public static final String HOME_BOTTOM_MORE_VIP_EXCLUSIVE_CLICK_COUNT = "\u9996\u9875\u5e95\u90e8\u67e5\u770b\u66f4\u591a\u4f1a\u5458\u4e13\u4eab\u70b9\u51fb\u6570";

	public static final String GLOBAL_SLEEP_ENTRY_CLICK = "\u5168\u5c40\u7761\u7720\u5165\u53e3\u70b9\u51fb";
	public static final String GLOBAL_BREASTFEED_ENTRY_CLICK = "\u5168\u5c40\u54fa\u4e73\u5165\u53e3\u70b9\u51fb";

	public static final String SETTINGS_SHARE_CLICK = "\u8bbe\u7f6e-\u5206\u4eab\u70b9\u51fb";

	public static final String SETTINGS_LOGOUT = "\u8bbe\u7f6e-\u9000\u51fa\u767b\u5f55";

	public static final String PERSONAL_CENTER_CLICK = "\u4e2a\u4eba\u4e2d\u5fc3\u70b9\u51fb";

	public static final String DOCTOR_PARENTING_AUDIO_MODULE_CLICK = "\u6797\u533b\u751f\u8c08\u80b2\u513f\u8bed\u97f3\u6a21\u5757\u70b9\u51fb";

	public static final String PREMATURE_KNOWLEDGE_CLICK = "\u65e9\u4ea7\u513f\u77e5\u8bc6\u70b9\u51fb";

	public static final String HOME_TAB_CLICK = "\u9996\u9875tab\u70b9\u51fb";
	public static final String MAIN_COUP_TAB_CLICK = "\u5999\u62dbtab\u70b9\u51fb";
	public static final String MESSAGE_NOTIFICATION_CLICK = "\u6d88\u606f\u901a\u77e5\u70b9\u51fb";
	public static final String MESSAGE_TAB_HOT_PUSH_CLICK = "\u6d88\u606fTAB\u70b9\u51fb-\u70ed\u95e8\u63a8\u9001";
	public static final String MESSAGE_TAB_PRAISE_COMMENT_CLICK = "\u6d88\u606fTAB\u70b9\u51fb-\u8d5e\u4e0e\u8bc4\u8bba";
	public static final String MESSAGE_TAB_SYSTEM_CLICK = "\u6d88\u606fTAB\u70b9\u51fb-\u7cfb\u7edf\u6d88\u606f";

    public static final String CONTACT_US_BUTTON_CLICK = "\u8054\u7cfb\u6211\u4eec\u6309\u94ae\u70b9\u51fb";

    /**
     * From here the stage is written into the literals: some start with the pregnant-profile
     * prefix and some with getChildOrPregnancyPrefix's default, each followed by its hyphen. The
     * *_HOT_TOPIC_*, *_DOCTOR_AUDIO_KNOWLEDGE_* and *_DAILY_KNOWLEDGE_* ones put an underscore, or
     * an extra character and an underscore, after the stage text. No helper output can equal
     * those.
     */
    public static final String PREGNANCY_BABY_BORN_BUTTON_CLICK = "\u5b55\u671f-\u5b9d\u5b9d\u51fa\u751f\u5566\u6309\u94ae\u70b9\u51fb";
    public static final String PREGNANCY_DIALOG_SWITCH_PARENTING_CLICK = "\u5b55\u671f-\u5f39\u7a97\u5207\u6362\u80b2\u513f\u7248\u70b9\u51fb";

    public static final String SWITCH_PARENTING_KNOWLEDGE_CLICK = "\u5207\u6362\u80b2\u513f\u77e5\u8bc6\u5e93\u70b9\u51fb";
    public static final String SWITCH_PREGNANCY_KNOWLEDGE_CLICK = "\u5207\u6362\u5b55\u671f\u77e5\u8bc6\u5e93\u70b9\u51fb";

    public static final String PREMATURE_MANUAL_CLICK_COUNT = "\u65e9\u4ea7\u513f\u624b\u518c\u70b9\u51fb\u6570";

    public static final String PARENTING_HOT_TOPIC_CLICK_COUNT = "\u80b2\u513f\u671f_\u70ed\u70b9\u8bdd\u9898\u70b9\u51fb\u6570";
    public static final String PARENTING_DOCTOR_AUDIO_KNOWLEDGE_CLICK = "\u80b2\u513f\u671f_\u6797\u8bed\u97f3\u77e5\u8bc6\u5e93\u70b9\u51fb";

    public static final String PREGNANCY_HOT_TOPIC_CLICK_COUNT = "\u5b55\u671f_\u70ed\u70b9\u8bdd\u9898\u70b9\u51fb\u6570";
    public static final String PREGNANCY_DOCTOR_AUDIO_KNOWLEDGE_CLICK = "\u5b55\u671f_\u6797\u8bed\u97f3\u77e5\u8bc6\u5e93\u70b9\u51fb";

    public static final String PARENTING_MORE_KNOWLEDGE_CLICK = "\u80b2\u513f-\u67e5\u770b\u66f4\u591a\u77e5\u8bc6\u70b9\u51fb";
    public static final String PREGNANCY_MORE_KNOWLEDGE_CLICK = "\u5b55\u671f-\u67e5\u770b\u66f4\u591a\u77e5\u8bc6\u70b9\u51fb";
    public static final String PARENTING_DAILY_KNOWLEDGE_CLICK_COUNT = "\u80b2\u513f_\u6bcf\u65e5\u77e5\u8bc6\u70b9\u51fb\u6570";
    public static final String PREGNANCY_DAILY_KNOWLEDGE_CLICK_COUNT = "\u5b55\u671f_\u6bcf\u65e5\u77e5\u8bc6\u70b9\u51fb\u6570";

    public static final String SWITCH_PARENTING_SUCCESS = "\u5207\u6362\u80b2\u513f\u671f\u6210\u529f";

    public static final String WECHAT_SUBSCRIPTION_ENTRY_CLICK = "\u5fae\u4fe1\u516c\u4f17\u8ba2\u9605\u53f7\u5165\u53e3\u70b9\u51fb";
    public static final String WECHAT_SERVICE_ACCOUNT_ENTRY_CLICK = "\u5fae\u4fe1\u516c\u4f17\u53f7\u670d\u52a1\u53f7\u5165\u53e3\u70b9\u51fb";
    public static final String OFFICIAL_WEIBO_ENTRY_CLICK = "\u5b98\u65b9\u5fae\u535a\u5165\u53e3\u70b9\u51fb";
    public static final String FAN_QQ_GROUP_ENTRY_CLICK = "\u7c89\u4e1dQQ\u7fa4\u5165\u53e3\u70b9\u51fb";
    public static final String FAN_WECHAT_GROUP_ENTRY_CLICK = "\u7c89\u4e1d\u5fae\u4fe1\u7fa4\u5165\u53e3\u70b9\u51fb";
    public static final String FEEDBACK_ENTRY_CLICK = "\u610f\u89c1\u53cd\u9988\u5165\u53e3\u70b9\u51fb";

    public static final String VACCINE_CLICK = "\u75ab\u82d7\u70b9\u51fb";
    public static final String ADD_SELF_PAID_VACCINE = "\u6dfb\u52a0\u81ea\u8d39\u75ab\u82d7";
    public static final String VACCINE_DONE_BUTTON_CLICK = "\u75ab\u82d7\u5b8c\u6210\u6309\u94ae\u70b9\u51fb";
    public static final String VACCINE_DATE_CLICK = "\u75ab\u82d7\u63a5\u79cd\u65e5\u671f\u70b9\u51fb";
    public static final String PRENATAL_CHECK_CLICK = "\u4ea7\u68c0\u70b9\u51fb";
    public static final String PRENATAL_CHECK_DONE_BUTTON_CLICK = "\u4ea7\u68c0\u5b8c\u6210\u6309\u94ae\u70b9\u51fb";
    public static final String PRENATAL_CHECK_DATE_CLICK = "\u4ea7\u68c0\u65e5\u671f\u70b9\u51fb";
    public static final String ADD_COURSE_ENTRY_CLICK = "\u6dfb\u52a0\u8bfe\u7a0b\u5165\u53e3\u70b9\u51fb";
    public static final String ADDED_COURSE_CLICK = "\u5df2\u6dfb\u52a0\u7684\u8bfe\u7a0b\u70b9\u51fb";
    public static final String ALL_COURSES_BUTTON_CLICK = "\u5168\u90e8\u8bfe\u7a0b\u6309\u94ae\u70b9\u51fb";

    /**
        \u5927\u5bb6\u6765\u8ba8\u8bba
     */
    public static final String PARENTING_DISCUSS_CLICK = "\u80b2\u513f-\u5927\u5bb6\u6765\u8ba8\u8bba\u70b9\u51fb";
    public static final String PREGNANCY_DISCUSS_CLICK = "\u5b55\u671f-\u5927\u5bb6\u6765\u8ba8\u8bba\u70b9\u51fb";

    public static final String ALL_AUDIO_CLICK_COUNT = "\u5168\u90e8\u8bed\u97f3\u70b9\u51fb\u6570";

    /**
     *  \u9996\u9875\u8bb2\u5ea7
     */
    public static final String HOME_LECTURE_FIRST = "\u9996\u9875\u8bb2\u5ea7\u7b2c\u4e00\u6761";
    public static final String HOME_LECTURE_SECOND = "\u9996\u9875\u8bb2\u5ea7\u7b2c\u4e8c\u6761";

    /**
     * The digits 1 and 2 are fixed in the literal text, not formatted in. A third item would need
     * its own field or a pattern like the %d ones further down.
     */
    public static final String TODAY_HOTSPOT_1_CLICK_COUNT = "\u4eca\u65e5\u70ed\u70b91\u70b9\u51fb\u6570";
    public static final String TODAY_HOTSPOT_2_CLICK_COUNT = "\u4eca\u65e5\u70ed\u70b92\u70b9\u51fb\u6570";

    /**
     * Exactly the text that getCanEatAdvancedClickStat appends to its prefix;
     * PARENTING_CAN_EAT_ADVANCED_CLICK below is the same text behind the default prefix.
     */
    public static final String CAN_EAT_ADVANCED_CLICK = "\u80fd\u4e0d\u80fd\u5403\u8f85\u98df\u8fdb\u9636\u70b9\u51fb";

    public static final String CHANGE_COVER_CLICK = "\u66f4\u6362\u5c01\u9762\u56fe\u70b9\u51fb";
    public static final String CHANGE_COVER_SUCCESS = "\u66f4\u6362\u5c01\u9762\u56fe\u6210\u529f";

    /**
     * \u4eca\u65e5\u8bed\u97f3
     */
    public static final String HOME_TODAY_AUDIO_CLICK_COUNT = "\u9996\u9875\u4eca\u65e5\u8bed\u97f3\u70b9\u51fb\u6570";
    public static final String TODAY_AUDIO_PAST_CLICK_COUNT = "\u4eca\u65e5\u8bed\u97f3-\u67e5\u770b\u5f80\u671f\u8bed\u97f3\u70b9\u51fb\u6570";


    /**
     * \u9996\u9875tab\u9875\u7edf\u8ba1
     */
    public static final String HOME_TODAY_PV = "\u9996\u9875-\u4eca\u65e5pv";
    public static final String HOME_COMPLEMENTARY_FOOD_PV = "\u9996\u9875-\u8f85\u98dfpv";
    public static final String HOME_DEVELOPMENT_PV = "\u9996\u9875-\u53d1\u80b2pv";

    /**
     * For a non-pregnant profile, getCanEatClickStat() returns exactly this text and
     * getCanEatAdvancedClickStat() returns the next field's. Both build the default prefix plus
     * the same tail.
     */
    public static final String PARENTING_CAN_EAT_CLICK = "\u80b2\u513f-\u80fd\u4e0d\u80fd\u5403\u70b9\u51fb";
    public static final String PARENTING_CAN_EAT_ADVANCED_CLICK = "\u80b2\u513f-\u80fd\u4e0d\u80fd\u5403\u8f85\u98df\u8fdb\u9636\u70b9\u51fb";
    public static final String PARENTING_COMPLEMENTARY_FOOD_ENTRY_CLICK = "\u80b2\u513f-\u8f85\u98df\u5165\u53e3\u70b9\u51fb";

    public static final String PARENTING_NUTRITION_ADVICE_CLICK = "\u80b2\u513f-\u8425\u517b\u5efa\u8bae\u70b9\u51fb";
    public static final String PARENTING_NUTRITION_ADVICE_CLOSE_CLICK = "\u80b2\u513f-\u8425\u517b\u5efa\u8bae\u5173\u95ed\u70b9\u51fb";


    /**
     * \u9996\u9875\u53d1\u80b2\u677f\u5757
     */
    public static final String PARENTING_EVALUATION_START_BUTTON = "\u80b2\u513f-\u6210\u957f\u6d4b\u8bc4\u5f00\u59cb\u6d4b\u8bc4\u6309\u94ae";
    public static final String PARENTING_EVALUATION_CLICK = "\u80b2\u513f-\u6210\u957f\u6d4b\u8bc4\u70b9\u51fb";
    public static final String PARENTING_GROWTH_CURVE_ADD_BUTTON = "\u80b2\u513f-\u751f\u957f\u66f2\u7ebf\u6dfb\u52a0\u6309\u94ae";

    public static final String MESSAGE_SYSTEM_ACTIVITY_CLICK_COUNT = "\u6d88\u606f-\u7cfb\u7edf\u6d88\u606f\u6d3b\u52a8\u70b9\u51fb\u6570";

    /**
     * \u751f\u957f\u66f2\u7ebf
     */
    public static final String GROWTH_CURVE_HEIGHT= "\u80b2\u513f-\u751f\u957f\u66f2\u7ebf\u8eab\u9ad8";
    public static final String GROWTH_CURVE_WEIGHT= "\u80b2\u513f-\u751f\u957f\u66f2\u7ebf\u4f53\u91cd";
    public static final String GROWTH_CURVE_HEAD_CIRCUMFERENCE= "\u80b2\u513f-\u751f\u957f\u66f2\u7ebf\u5934\u56f4";
    public static final String GROWTH_CURVE_BMI = "\u80b2\u513f-\u751f\u957f\u66f2\u7ebfBMI";

    public static final String GROWTH_CURVE_DETAIL_ENTRY= "\u80b2\u513f-\u751f\u957f\u66f2\u7ebf\u8be6\u7ec6\u6570\u636e\u5165\u53e3";

    /**
     * The literal starts with a space before the stage text, and the space is part of the key. A
     * trimmed copy, or one built as getChildOrPregnancyPrefix() plus the same tail, would not be
     * equal.
     */
    public static final String PARENTING_SELECTED_RECIPE_CLICK_TOTAL = " \u80b2\u513f-\u7cbe\u9009\u98df\u8c31\u70b9\u51fb\u603b\u6570";

    public static final String TOP_LEFT_SWITCH_ACCOUNT = "\u5de6\u4e0a\u89d2\u5207\u6362\u5e10\u53f7";

    public static final String PARENTING_BREASTFEED_SAVE_SUCCESS= "\u80b2\u513f-\u54fa\u4e73\u4fdd\u5b58\u6210\u529f";
    public static final String PARENTING_BOTTLE_BREAST_MILK_SAVE_SUCCESS= "\u80b2\u513f-\u74f6\u5582\u6bcd\u4e73\u4fdd\u5b58\u6210\u529f";
    public static final String PARENTING_FORMULA_SAVE_SUCCESS= "\u80b2\u513f-\u914d\u65b9\u5976\u4fdd\u5b58\u6210\u529f";

    public static final String PARENTING_FEEDING_ADD_RECORD= "\u80b2\u513f-\u5582\u517b\u677f\u5757\u6dfb\u52a0\u8bb0\u5f55";
    public static final String PARENTING_FEEDING_STATISTICS_DETAIL= "\u80b2\u513f-\u5582\u517b\u677f\u5757\u8fdb\u5165\u7edf\u8ba1\u8be6\u60c5\u9875";
    public static final String PARENTING_COMPLEMENTARY_FOOD_ADD_RECORD= "\u80b2\u513f-\u8f85\u98df\u677f\u5757\u6dfb\u52a0\u8bb0\u5f55";

    public static final String GROWTH_CURVE_GUIDE_ONE_RECORD_CLICK= "\u751f\u957f\u66f2\u7ebf\u8499\u5c42\u4e00\u5f15\u5bfc\u8bb0\u5f55\u70b9\u51fb";
    public static final String GROWTH_CURVE_GUIDE_TWO_STATISTICS_CLICK= "\u751f\u957f\u66f2\u7ebf\u8499\u5c42\u4e8c\u5f15\u5bfc\u7edf\u8ba1\u70b9\u51fb";
    public static final String HOME_GROWTH_RECORD_SAVE_SUCCESS= "\u9996\u9875\u80b2\u513f-\u751f\u957f\u8bb0\u5f55\u4fdd\u5b58\u6210\u529f";

    public static final String PARENTING_COMPLEMENTARY_FOOD_OPERATION_CLICK= "\u80b2\u513f-\u8f85\u98df\u677f\u5757\u8fd0\u8425\u4f4d\u70b9\u51fb";

    /**
     * Matches the value that getHomePageTag returns for a pregnant profile, though that method
     * repeats the literal instead of reading this field.
     */
    public static final String EVENT_PREGNANCY_HOME = "preg_home";

    /**
     * \u9996\u9875\u80ce\u5b9d\u5b9d&\u51c6\u5988\u5988\u6587\u7ae0\u5934\u70b9\u51fb\u6570
     */
    public static final String HOME_FETUS_CHANGE_TEXT_CLICK = "\u9996\u9875\u80ce\u5b9d\u5b9d\u53d8\u5316\u6587\u5b57\u70b9\u51fb";
    public static final String HOME_FETUS_CHANGE_IMAGE_CLICK = "\u9996\u9875\u80ce\u5b9d\u5b9d\u53d8\u5316\u56fe\u7247\u70b9\u51fb";
    public static final String HOME_MOTHER_CHANGE_CLICK = "\u9996\u9875\u51c6\u5988\u5988\u53d8\u5316\u70b9\u51fb";
    public static final String HOME_MOTHER_KEYWORD_CLICK = "\u9996\u9875\u51c6\u5988\u5988\u5173\u952e\u8bcd\u70b9\u51fb";
    public static final String MOTHER_DETAIL_KEYWORD_CLICK = "\u51c6\u5988\u5988\u8be6\u60c5\u9875\u5173\u952e\u8bcd\u70b9\u51fb";
    public static final String MOTHER_DETAIL_KEYWORD_KNOWLEDGE_CLICK = "\u51c6\u5988\u5988\u8be6\u60c5\u9875\u5173\u952e\u8bcd\u76f8\u5173\u77e5\u8bc6\u70b9\u51fb";

    /**
     * \u9996\u9875\u80ce\u6559\u6545\u4e8b
     */
    public static final String HOME_PRENATAL_STORY_CLICK = "\u9996\u9875\u80ce\u6559\u6545\u4e8b\u70b9\u51fb";
    public static final String PRENATAL_STORY_MARK_DONE = "\u80ce\u6559\u6545\u4e8b\u6807\u8bb0\u5b8c\u6210";

    /**
     * \u9996\u9875\u5f85\u4ea7\u6e05\u5355
     */
    public static final String DELIVERY_CHECKLIST_COURSE_IMAGE_CLICK = "\u5f85\u4ea7\u6e05\u5355\u8bfe\u7a0b\u56fe\u70b9\u51fb";

    public static final String GLOBAL_MUSIC_ENTRY_CLICK = "\u5168\u5c40\u97f3\u4e50\u5165\u53e3\u70b9\u51fb";

    public static final String GLOBAL_PRENATAL_EDUCATION_ENTRY_CLICK = "\u5168\u5c40\u80ce\u6559\u5165\u53e3\u70b9\u51fb";

    /**
     * \u9996\u9875tab\u9875
     */
    public static final String PREGNANCY_HOME_TODAY_PV = "\u9996\u9875-\u4eca\u65e5pv";
    public static final String PREGNANCY_HOME_NUTRITION_PV = "\u9996\u9875-\u8425\u517bpv";
    public static final String PREGNANCY_HOME_PRENATAL_CHECK_PV = "\u9996\u9875-\u4ea7\u68c0pv";

    /**
     * \u9996\u9875\u80ce\u6559\u97f3\u4e50
     */
    public static final String PRENATAL_MUSIC_CLICK_COUNT = "\u80ce\u6559\u97f3\u4e50\u70b9\u51fb\u6570";
    public static final String TODAY_PRENATAL_EDUCATION_MORE_CLICK = "\u4eca\u65e5\u80ce\u6559\u66f4\u591a\u70b9\u51fb";

    public static final String KNOWLEDGE_FETUS_CHANGE_CLICK = "\u77e5\u8bc6\u5e93-\u80ce\u5b9d\u5b9d\u53d8\u5316\u70b9\u51fb";
    public static final String KNOWLEDGE_MOTHER_CHANGE_CLICK = "\u77e5\u8bc6\u5e93-\u51c6\u5988\u5988\u53d8\u5316\u70b9\u51fb";

    public static final String NUTRITION_GUIDE_KNOWLEDGE_CLICK = "\u8425\u517b\u6307\u5bfc\u77e5\u8bc6\u70b9\u51fb";
    public static final String WEIGHT_MANAGEMENT_ADD_BUTTON = "\u4f53\u91cd\u7ba1\u7406\u6dfb\u52a0\u6309\u94ae";
    public static final String EVERYONE_PREGNANCY_RECIPE_CLICK = "\u5927\u5bb6\u7684\u5b55\u671f\u98df\u8c31\u70b9\u51fb";
    public static final String NUTRITION_RECIPE_ITEM_CLICK = "\u8425\u517b\u98df\u8c31\u5355\u6761\u98df\u8c31\u70b9\u51fb";
    public static final String PRENATAL_CHECK_GUIDE_KNOWLEDGE_CLICK = "\u4ea7\u68c0\u6307\u5bfc\u77e5\u8bc6\u70b9\u51fb";
    public static final String PRENATAL_CHECK_DATA_COLUMN_CLICK = "\u4ea7\u68c0\u6570\u636e\u680f\u76ee\u70b9\u51fb";
    /**
     * Same text as CHECK_DATA_MORE_CLICK below.
     */
    public static final String PRENATAL_CHECK_DATA_MORE_CLICK = "\u4ea7\u68c0\u6570\u636e\u66f4\u591a\u70b9\u51fb";

    public static final String PRENATAL_CHECK_SHEET_PHOTO = "\u4ea7\u68c0\u68c0\u67e5\u5355\u62cd\u7167";
    public static final String PRENATAL_CHECK_SHEET_IMAGE_CLICK = "\u4ea7\u68c0\u68c0\u67e5\u5355\u56fe\u7247\u70b9\u51fb";
    public static final String PRENATAL_CHECK_SHEET_LIST_CLICK = "\u4ea7\u68c0\u68c0\u67e5\u5355\u5217\u8868\u70b9\u51fb";
    public static final String ADD_FETAL_MOVEMENT_BUTTON_CLICK = "\u6dfb\u52a0\u80ce\u52a8\u6309\u94ae\u70b9\u51fb";
    public static final String PRENATAL_CHECK_DATA_ITEM_CLICK = "\u4ea7\u68c0\u6570\u636e\u5355\u9879\u70b9\u51fb";
    public static final String CHECK_DATA_MORE_CLICK = "\u4ea7\u68c0\u6570\u636e\u66f4\u591a\u70b9\u51fb";
    public static final String CHECK_SHEET_LIST_IMAGE_CLICK = "\u68c0\u67e5\u5355\u5217\u8868\u56fe\u7247\u70b9\u51fb";

    /**
     * \u8bb0\u5f55tab\u9875
     */
    public static final String EVENT_RECORD = "record";
    public static final String RECORD_HOME_TITLE_CALENDAR_CLICK = "\u8bb0\u5f55\u9996\u9875\u6807\u9898\u65e5\u5386\u70b9\u51fb";
    /**
     * Ends with a hyphen so that an appended value reads as a separate part; the other fields in
     * this group are complete as written.
     */
    public static final String RECORD_HOME_FILTER_BUTTON_CLICK_PREFIX = "\u8bb0\u5f55\u9996\u9875\u7b5b\u9009\u6309\u94ae\u70b9\u51fb-";
    public static final String RECORD_HOME_TIP_ENTRY_CLICK = "\u8bb0\u5f55\u9996\u9875\u661f\u82d7\u63d0\u793a\u5165\u53e3\u70b9\u51fb";
    public static final String RECORD_HOME_TIP_ITEM_CLICK = "\u8bb0\u5f55\u9996\u9875\u6e29\u99a8\u63d0\u793a\u5355\u6761\u70b9\u51fb";
    public static final String RECORD_HOME_CALENDAR_TODAY_CLICK = "\u8bb0\u5f55\u9996\u9875\u65e5\u5386\u56de\u4eca\u5929\u70b9\u51fb";
    public static final String RECORD_TAB_PV = "\u8bb0\u5f55tab\u9875pv";

    /**
     * \u5355\u6761\u8bb0\u5f55\u9875
     */
    public static final String RECORD_ITEM_CLICK = "\u5355\u6761\u8bb0\u5f55\u70b9\u51fb";

    /**
     * \u6e29\u99a8\u63d0\u793a
     */
    public static final String TIP_CLINIC_APPOINTMENT = "\u6e29\u99a8\u63d0\u793a-\u5bfc\u5411\u8bca\u6240\u9884\u7ea6";

    public static final String DELETE_SUCCESS = "\u5220\u9664\u6210\u529f";
    /**
     * EVENT_ONE_SECOND is a plain prefix of EVENT_ONE_SECOND_UPLOAD, EVENT_ONE_SECOND_PREVIEW and
     * EVENT_ONE_SECOND_DOWNLOAD, which each add an underscore and a word.
     */
    public static final String EVENT_ONE_SECOND = "onesecond";
    /**
     * These fields call a prefix helper in their initialisers, so each value is computed once,
     * when EventContants is first initialised, and keeps the profile state that held then. Later
     * profile changes reach only the getter methods. Literal constants are inlined and don't start
     * that initialisation; the first read of a non-constant field like this one, or a method call,
     * does. The helpers catch Throwable, which keeps a failure here from becoming
     * ExceptionInInitializerError.
     */
    public static final String ONE_SECOND_TAB_PV = getChildOrPregnancyPrefix() + "\u6bcf\u59291\u79d2\u949ftab\u9875pv";
    /**
     * getPregnancyPrefix returns an empty string for a profile that is not pregnant, or when the
     * check throws. In that case the fields from here to ONE_SECOND_EXPORT_BUTTON_CLICK equal
     * their bare literal text. Only ONE_SECOND_TAB_PV above uses the helper whose fallback is a
     * non-empty prefix.
     */
    public static final String ONE_SECOND_TODAY_SELECT_PV = getPregnancyPrefix() + "\u5f53\u5929\u9009\u62e9\u9875pv";
    public static final String ONE_SECOND_OTHER_DAY_SELECT_PV = getPregnancyPrefix() + "\u975e\u5f53\u5929\u9009\u62e9\u9875pv";
    public static final String ONE_SECOND_SAVE_IMAGE_SUCCESS_COUNT = getPregnancyPrefix() + "\u4fdd\u5b58\u56fe\u7247\u6210\u529f\u6570";
    public static final String ONE_SECOND_SAVE_IMAGE_FAIL_COUNT = getPregnancyPrefix() + "\u4fdd\u5b58\u56fe\u7247\u5931\u8d25\u6570";
    public static final String ONE_SECOND_SAVE_VIDEO_SUCCESS_COUNT = getPregnancyPrefix()+"\u4fdd\u5b581\u79d2\u89c6\u9891\u6210\u529f\u6570";
    public static final String ONE_SECOND_SAVE_VIDEO_FAIL_COUNT = getPregnancyPrefix() + "\u4fdd\u5b581\u79d2\u89c6\u9891\u5931\u8d25\u6570";
    public static final String ONE_SECOND_DAY_DETAIL_PV = getPregnancyPrefix() + "\u67e5\u770b\u5355\u5929\u8be6\u60c5\u9875pv";
    public static final String ONE_SECOND_VIEW_DELETE_SUCCESS = getPregnancyPrefix() + "\u67e5\u770b\u65f6\u5220\u9664\u64cd\u4f5c\u6210\u529f";
    public static final String ONE_SECOND_VIEW_REPLACE_CLICK = getPregnancyPrefix() + "\u67e5\u770b\u65f6\u66ff\u6362\u6309\u94ae\u70b9\u51fb";
    public static final String ONE_SECOND_MEMORY_PLAY_COUNT = getPregnancyPrefix() + "\u56de\u5fc6\u64ad\u653e\u6b21\u6570";
    public static final String ONE_SECOND_EXPORT_BUTTON_CLICK = getPregnancyPrefix() + "\u5bfc\u51fa\u6309\u94ae\u70b9\u51fb";
    /**
     * From here to ONE_SECOND_DONE_BUTTON_CLICK_COUNT the fields have no prefix, so they read the
     * same for every profile, unlike the helper-built ones just above.
     */
    public static final String ONE_SECOND_START_COMPOSE_EXPORT_CLICK = "\u5f00\u59cb\u5408\u6210\u5bfc\u51fa\u6309\u94ae\u70b9\u51fb";
    public static final String ONE_SECOND_COMPOSE_SUCCESS_COUNT = "\u5408\u6210\u6210\u529f\u6b21\u6570";
    public static final String ONE_SECOND_UPLOAD_SUCCESS_COUNT = "\u4e0a\u4f20\u6210\u529f\u6b21\u6570";
    public static final String ONE_SECOND_DONE_BUTTON_CLICK_COUNT = "\u5b8c\u6210\u6309\u94ae\u70b9\u51fb\u6570";

    /**
     * \u7edf\u8ba1\u9875
     */
    public static final String EVENT_ANALYSIS = "analysis";
    /**
     * ANALYSIS_HOME_CLICK_PREFIX, PREGNANCY_ANALYSIS_PREFIX and PREGNANCY_ANALYSIS_DETAIL_PREFIX
     * all end with a hyphen. The latter two begin with the same two characters as the
     * pregnant-profile prefix, written into the literal, so they don't follow the profile.
     */
    public static final String ANALYSIS_HOME_CLICK_PREFIX = "\u7edf\u8ba1\u9996\u9875\u70b9\u51fb-";
    public static final String PREGNANCY_ANALYSIS_PREFIX = "\u5b55\u671f\u7edf\u8ba1-";
    public static final String ANALYSIS_DETAIL_DATA_CLICK = "\u7edf\u8ba1\u9875-\u67e5\u770b\u8be6\u7ec6\u6570\u636e\u70b9\u51fb";
    public static final String ANALYSIS_FULL_SCREEN_CLICK = "\u7edf\u8ba1\u9875-\u5168\u5c4f\u6309\u94ae\u70b9\u51fb";
    public static final String ANALYSIS_ACTUAL_AGE_CLICK = "\u7edf\u8ba1\u9875-\u5b9e\u9645\u6708\u9f84\u6309\u94ae\u70b9\u51fb";

    public static final String GROWTH_CURVE_GUIDE_THREE_HELP_CLICK = "\u751f\u957f\u66f2\u7ebf\u8499\u5c42\u4e09\u70b9\u51fb\u5e2e\u52a9";

    public static final String ANALYSIS_HOME_PV = "\u7edf\u8ba1\u9996\u9875pv";

    public static final String PREGNANCY_ANALYSIS_DETAIL_PREFIX = "\u5b55\u671f\u7edf\u8ba1\u8be6\u60c5\u9875-";
    public static final String EVENT_USER_HOME = "user_home";

    /**
     * 个人中心
     */
    public static final String CHANGE_AVATAR_SUCCESS = "\u66f4\u6362\u5934\u50cf\u6210\u529f";
    public static final String CHANGE_NICKNAME_SUCCESS = "\u4fee\u6539\u6635\u79f0\u6210\u529f";
    public static final String CHANGE_BABY_NAME_SUCCESS = "\u4fee\u6539\u5b9d\u5b9d\u540d\u5b57\u6210\u529f";
    public static final String CHANGE_BABY_BIRTHDAY_SUCCESS = "\u4fee\u6539\u5b9d\u5b9d\u751f\u65e5\u6210\u529f";
    public static final String SETTINGS_BUTTON_CLICK = "\u8bbe\u7f6e\u6309\u94ae\u70b9\u51fb";
    public static final String NIGHT_MODE_BUTTON_CLICK = "\u591c\u95f4\u6a21\u5f0f\u6309\u94ae\u70b9\u51fb";
    public static final String USER_HOME_SIGN_IN_CLICK = "\u7b7e\u5230\u70b9\u51fb";
    public static final String USER_HOME_SIGN_IN_SUCCESS = "\u7b7e\u5230\u6210\u529f";

    public static final String CHANGE_PREGNANCY_WEEK = "\u4fee\u6539\u5b55\u80b2\u5468";
    public static final String CHANGE_PREGNANCY_WEEK_SUCCESS_COUNT = "\u4fee\u6539\u5b55\u80b2\u5468\u6210\u529f\u6570";
    public static final String ENABLE_PREMATURE_CARE_SUCCESS_COUNT = "\u5f00\u542f\u65e9\u4ea7\u513f\u5475\u62a4\u65b9\u6848\u6210\u529f\u6570";
    public static final String CHANGE_DELIVERY_MODE = "\u4fee\u6539\u5206\u5a29\u65b9\u5f0f";
    public static final String CHANGE_CURRENT_STATUS = "\u4fee\u6539\u5f53\u524d\u72b6\u6001";
    public static final String CHANGE_DUE_DATE = "\u4fee\u6539\u9884\u4ea7\u671f";
    public static final String VACCINE_SCHEDULE_CLICK = "\u75ab\u82d7\u65f6\u95f4\u8868\u70b9\u51fb";
    public static final String PRENATAL_CHECK_SCHEDULE_CLICK = "\u4ea7\u68c0\u65f6\u95f4\u8868\u70b9\u51fb";
    public static final String MY_COMMENT_CLICK_COUNT = "\u6211\u7684\u8bc4\u8bba\u70b9\u51fb\u6570";
    public static final String MY_COLLECTION_CLICK_COUNT = "\u6211\u7684\u6536\u85cf\u70b9\u51fb\u6570";
    public static final String MY_PRAISED_CLICK_COUNT = "\u6211\u8d5e\u8fc7\u7684\u70b9\u51fb\u6570";
    public static final String MY_COUP_CLICK_COUNT = "\u6211\u7684\u5999\u62db\u70b9\u51fb\u6570";
    public static final String MY_RECIPE_CLICK_COUNT = "\u6211\u7684\u98df\u8c31\u70b9\u51fb\u6570";
    /**
     * Same text as NOTE_MY_NOTE_CLICK_COUNT.
     */
    public static final String MY_NOTE_CLICK_COUNT = "\u6211\u7684\u7b14\u8bb0\u70b9\u51fb\u6570";
    public static final String MY_FAN_GROUP_ENTRY_CLICK = "\u6211\u7684\u7c89\u4e1d\u7fa4\u5165\u53e3\u70b9\u51fb";
    public static final String SELECTED_ENTRY_CLICK = "\u661f\u82d7\u81fb\u9009\u5165\u53e3\u70b9\u51fb";
    public static final String CLINIC_CLICK_COUNT = "\u661f\u82d7\u8bca\u6240\u70b9\u51fb\u6570";
    public static final String MY_FOLLOWING_CLICK = "\u6211\u7684\u5173\u6ce8\u70b9\u51fb";
    public static final String MY_FANS_CLICK = "\u6211\u7684\u7c89\u4e1d\u70b9\u51fb";

    public static final String VIP_CENTER_CLICK = "\u4f1a\u5458\u4e2d\u5fc3\u70b9\u51fb";
    public static final String VIP_CENTER_BECOME_VIP_CLICK = "\u4f1a\u5458\u4e2d\u5fc3\u6210\u4e3a\u4f1a\u5458\u70b9\u51fb";
    /** 登录方式点击 */
    public static final String LOGIN_METHOD_CLICK = "\u767b\u5f55\u65b9\u5f0f\u70b9\u51fb";
    public static final String LOGIN_METHOD_BIND_PHONE_CLICK = "\u767b\u5f55\u65b9\u5f0f\u9875\u7ed1\u5b9a\u624b\u673a\u53f7\u70b9\u51fb";
    public static final String LOGIN_METHOD_CHANGE_PHONE_CLICK = "\u767b\u5f55\u65b9\u5f0f\u9875\u4fee\u6539\u624b\u673a\u53f7\u7801\u70b9\u51fb";

    public static final String MY_COINS = "\u6211\u7684\u56ed\u8c46";
    public static final String MY_COUPONS = "\u6211\u7684\u4f18\u60e0\u5238";

    /**
     * 我的账号统计
     */
    public static final String MY_ACCOUNT_ADD_NEW_CLICK_COUNT = "\u6211\u7684\u8d26\u53f7-\u6dfb\u52a0\u65b0\u8d26\u53f7\u70b9\u51fb\u6570";
    public static final String MY_ACCOUNT_OTHER_CLICK_COUNT = "\u6211\u7684\u8d26\u53f7-\u975e\u5f53\u524d\u8d26\u53f7\u70b9\u51fb\u6570";
    public static final String MY_ACCOUNT_SWITCH_SUCCESS_COUNT = "\u6211\u7684\u8d26\u53f7-\u5207\u6362\u8d26\u53f7\u6210\u529f\u6570";

    public static final String EVENT_MY_COIN = "mycoin";

    public static final String MY_COIN_PAGE_PV = "\u6211\u7684\u56ed\u8c46\u9875pv";
    public static final String LUCKY_FLIP_CLICK = "\u5e78\u8fd0\u7ffb\u7ffb\u4e50\u70b9\u51fb";
    public static final String COIN_MALL_CLICK = "\u56ed\u8c46\u5546\u57ce\u70b9\u51fb";

    public static final String COIN_DETAIL_PAGE_PV = "\u56ed\u8c46\u660e\u7ec6\u9875pv";
    public static final String MY_EXCHANGE_PAGE_PV = "\u6211\u7684\u5151\u6362\u9875pv";

    public static final String NEWBIE_TASK_BIND_PHONE = "\u65b0\u624b\u4efb\u52a1\u7ed1\u5b9a\u624b\u673a\u53f7";
    public static final String NEWBIE_TASK_FINISH_EVALUATION = "\u65b0\u624b\u4efb\u52a1\u5b8c\u6210\u6d4b\u8bc4";
    public static final String NEWBIE_TASK_RECORD_HEIGHT_WEIGHT = "\u65b0\u624b\u4efb\u52a1\u8bb0\u5f55\u80b2\u513f\u8eab\u9ad8\u4f53\u91cd";
    public static final String NEWBIE_TASK_RECORD_PREGNANCY_WEIGHT = "\u65b0\u624b\u4efb\u52a1\u8bb0\u5f55\u5b55\u671f\u4f53\u91cd";

    public static final String DAILY_SIGN_IN_CLICK = "\u6bcf\u65e5\u7b7e\u5230\u70b9\u51fb";
    /**
     * Contains a %d conversion. String.format(TODAY_TASK_OPERATION_CLICK_FORMAT, 2) puts 2 where
     * %d stands, and passing a non-integer there makes String.format throw
     * IllegalFormatConversionException.
     */
    public static final String TODAY_TASK_OPERATION_CLICK_FORMAT = "\u4eca\u65e5\u4efb\u52a1\u8fd0\u8425\u4f4d%d\u70b9\u51fb";

    /**
     *  语音
     */
    public static final String EVENT_DOCTOR_SOUND = "dr_sound";
    /**
     * This label ends in upper-case PV, while many others, such as RECORD_TAB_PV, end in
     * lower-case pv. String keys are case-sensitive, so the case must be copied as written.
     */
    public static final String AUDIO_DETAIL_PV = "\u8bed\u97f3\u8be6\u60c5\u9875PV";

    public static final String AUDIO_PAUSE_CLICK_COUNT = "\u8bed\u97f3\u6682\u505c\u70b9\u51fb\u6570";
    public static final String AUDIO_PLAY_CLICK_COUNT = "\u8bed\u97f3\u64ad\u653e\u70b9\u51fb\u6570";
    public static final String AUDIO_COMPLETE_PLAY_COUNT = "\u8bed\u97f3\u5b8c\u6574\u64ad\u653e\u6b21\u6570";
    public static final String AUDIO_COLLECT_CLICK_COUNT = "\u8bed\u97f3\u6536\u85cf\u70b9\u51fb\u6570";
    public static final String AUDIO_SEEK_COUNT = "\u8c03\u8282\u8bed\u97f3\u8fdb\u5ea6\u6b21\u6570";


    public static final String PAID_AUDIO_DETAIL_PV = "\u4ed8\u8d39\u8bed\u97f3\u8be6\u60c5\u9875PV";

    public static final String PAST_AUDIO_FIRST_CLICK_COUNT = "\u5f80\u671f\u8bed\u97f3\u7b2c1\u4e2a\u70b9\u51fb\u6570";
    public static final String PAST_AUDIO_SECOND_CLICK_COUNT = "\u5f80\u671f\u8bed\u97f3\u7b2c2\u4e2a\u70b9\u51fb\u6570";
    public static final String VIEW_ALL_AUDIO_CLICK_COUNT = "\u67e5\u770b\u5168\u90e8\u8bed\u97f3\u70b9\u51fb\u6570";

    public static final String PAID_AUDIO_PLAYER_BECOME_VIP_CLICK_COUNT = "\u4ed8\u8d39\u8bed\u97f3\u64ad\u653e\u533a\u57df\u6210\u4e3a\u4f1a\u5458\u70b9\u51fb\u6570";
    public static final String PAID_AUDIO_BOTTOM_BECOME_VIP_CLICK_COUNT = "\u4ed8\u8d39\u8bed\u97f3\u5e95\u90e8\u6210\u4e3a\u4f1a\u5458\u70b9\u51fb\u6570";
    public static final String ALL_LIST_BECOME_VIP_CLICK_COUNT = "\u5168\u90e8\u5217\u8868\u6210\u4e3a\u4f1a\u5458\u70b9\u51fb\u6570";
    public static final String ALL_LIST_BANNER_CLICK_COUNT = "\u5168\u90e8\u5217\u8868banner\u70b9\u51fb\u6570";
    public static final String EVENT_DOCTOR_VIP_SOUND = "dr_vip_sound";
    /**
     * Each PAID_ field from PAID_AUDIO_PAUSE_CLICK_COUNT to PAID_VIEW_ALL_AUDIO_CLICK_COUNT is the
     * matching unpaid field above with the same two characters put in front. PAID_AUDIO_DETAIL_PV
     * follows the same rule, and AUDIO_SEEK_COUNT has no paid counterpart.
     */
    public static final String PAID_AUDIO_PAUSE_CLICK_COUNT = "\u4ed8\u8d39\u8bed\u97f3\u6682\u505c\u70b9\u51fb\u6570";
    public static final String PAID_AUDIO_PLAY_CLICK_COUNT = "\u4ed8\u8d39\u8bed\u97f3\u64ad\u653e\u70b9\u51fb\u6570";
    public static final String PAID_AUDIO_COMPLETE_PLAY_COUNT = "\u4ed8\u8d39\u8bed\u97f3\u5b8c\u6574\u64ad\u653e\u6b21\u6570";
    public static final String PAID_AUDIO_COLLECT_CLICK_COUNT = "\u4ed8\u8d39\u8bed\u97f3\u6536\u85cf\u70b9\u51fb\u6570";
    public static final String PAID_PAST_AUDIO_FIRST_CLICK_COUNT = "\u4ed8\u8d39\u5f80\u671f\u8bed\u97f3\u7b2c1\u4e2a\u70b9\u51fb\u6570";
    public static final String PAID_PAST_AUDIO_SECOND_CLICK_COUNT = "\u4ed8\u8d39\u5f80\u671f\u8bed\u97f3\u7b2c2\u4e2a\u70b9\u51fb\u6570";
    public static final String PAID_VIEW_ALL_AUDIO_CLICK_COUNT = "\u4ed8\u8d39\u67e5\u770b\u5168\u90e8\u8bed\u97f3\u70b9\u51fb\u6570";
    public static final String ALL_AUDIO_LIST_ALL_BUTTON_CLICK = "\u5168\u90e8\u8bed\u97f3\u5217\u8868\u5168\u90e8\u6309\u94ae\u70b9\u51fb";
    public static final String ALL_AUDIO_LIST_AGE_BUTTON_CLICK = "\u5168\u90e8\u8bed\u97f3\u5217\u8868\u6708\u9f84\u6309\u94ae\u70b9\u51fb";
    public static final String ALL_AUDIO_LIST_HOT_BUTTON_CLICK = "\u5168\u90e8\u8bed\u97f3\u5217\u8868\u70ed\u95e8\u6309\u94ae\u70b9\u51fb";

    public static final String TREAT_LISTEN_CLICK_COUNT = "\u8bf7\u5ba2\u542c\u70b9\u51fb\u6570";
    public static final String TREAT_LISTEN_WECHAT_FRIEND_CLICK_COUNT = "\u8bf7\u5ba2\u542c\u5fae\u4fe1\u597d\u53cb\u70b9\u51fb\u6570";
    public static final String TREAT_LISTEN_MOMENTS_CLICK_COUNT = "\u8bf7\u5ba2\u542c\u670b\u53cb\u5708\u70b9\u51fb\u6570";

    public static final String PARENTING_PAID_AUDIO_DETAIL_NON_VIP_PV = "\u80b2\u513f\u671f\u4ed8\u8d39\u8bed\u97f3\u8be6\u60c5\u9875\u975e\u4f1a\u5458PV";

    /**
     * 记录详情
     */
    public static final String EVENT_RECORD_DETAIL = "record_det";
    /** 睡眠 */
    public static final String SLEEP_TIMER_CLICK = "\u7761\u7720\u201c\u8ba1\u65f6\u5668\u201d\u70b9\u51fb";
    /**
     * Several labels in this group contain the typographic quotation marks U+201C and U+201D, not
     * ASCII quotes. Any copy of such a key has to use those exact characters.
     */
    public static final String SLEEP_TIMER_WAKE_CLICK = "\u7761\u7720\u8ba1\u65f6\u5668\u9875\u5185\u201c\u7761\u9192\u201d\u6309\u94ae\u70b9\u51fb";
    public static final String SLEEP_INPUT_CLICK = "\u7761\u7720\u201c\u8f93\u5165\u201d\u70b9\u51fb";
    /** 生长记录*/
    public static final String RECORD_WEIGHT_CLICK = "\u8bb0\u5f55\u201c\u4f53\u91cd\u201d\u70b9\u51fb";
    public static final String RECORD_HEIGHT_CLICK = "\u8bb0\u5f55\u201c\u8eab\u9ad8\u201d\u70b9\u51fb";
    public static final String RECORD_HEAD_CIRCUMFERENCE_CLICK = "\u8bb0\u5f55\u201c\u5934\u56f4\u201d\u70b9\u51fb";
     /** 编辑页统计*/
    public static final String EDIT_RECORD_POOP_ADD_TAG_CLICK = "\u7f16\u8f91\u8bb0\u5f55-\u81ed\u81ed\u6dfb\u52a0\u6807\u7b7e\u6309\u94ae\u70b9\u51fb";
    public static final String BREASTFEED_TIMER_CLICK = "\u54fa\u4e73\u201c\u8ba1\u65f6\u201d\u6309\u94ae\u70b9\u51fb";
    public static final String BREASTFEED_END_CLICK = "\u54fa\u4e73\u201c\u7ed3\u675f\u201d\u6309\u94ae\u70b9\u51fb";
    public static final String BREASTFEED_INPUT_CLICK = "\u54fa\u4e73\u201c\u8f93\u5165\u201d\u6309\u94ae\u70b9\u51fb";
    /**
     * The comma here, and the comma followed by a space in the next field, are literal key text
     * and must be kept exactly.
     */
    public static final String DISCOMFORT_COMMON_SYMPTOM_CLICK = "\u4e0d\u9002\u75c7\u72b6\u7f16\u8f91\u9875,\u5e38\u89c1\u75c7\u72b6\u70b9\u51fb";
    public static final String FETAL_MOVEMENT_TIMER_END_CLICK = "\u80ce\u52a8\u8ba1\u65f6, \u201c\u7ed3\u675f\u201d\u6309\u94ae\u70b9\u51fb";

    /**
     * 设置项统计
     */
    public static final String EVENT_SET_APP = "set_app";
    /**
     * Three of these four set_app fields end with a hyphen like the other *_PREFIX fields;
     * SETTINGS_NIGHT_MODE_CLICK_COUNT has none and is complete as written.
     */
    public static final String NEW_MESSAGE_REMIND_CLICK_PREFIX = "\u65b0\u6d88\u606f\u63d0\u9192\u70b9\u51fb-";
    public static final String NEW_MESSAGE_VIBRATE_CLICK_PREFIX = "\u65b0\u6d88\u606f\u9707\u52a8\u70b9\u51fb-";
    public static final String SETTINGS_NIGHT_MODE_CLICK_COUNT = "\u8bbe\u7f6e\u9875\u591c\u95f4\u6a21\u5f0f\u70b9\u51fb\u6570";
    public static final String NIGHT_MODE_SWITCH_CLICK_COUNT_PREFIX = "\u591c\u95f4\u6a21\u5f0f\u5207\u6362\u70b9\u51fb\u6570-";

    public static final String EVENT_SEARCH = "search";
    /**
     * These %s patterns accept any object through String.format.
     * String.format(SEARCH_TAB_CLICK_FORMAT, "x") gives "x-tab" followed by the fixed tail, and a
     * null argument prints as "null".
     */
    public static final String SEARCH_TAB_CLICK_FORMAT = "%s-tab\u70b9\u51fb";

    public static final String SEARCH_HISTORY_WORD_CLICK_FORMAT = "%s-\u5386\u53f2\u8bcd\u70b9\u51fb";
    public static final String SEARCH_HOT_WORD_CLICK_FORMAT = "%s-\u70ed\u8bcd\u70b9\u51fb";
    /**
     * The %d patterns here take an integer: String.format(KNOWLEDGE_SEARCH_RESULT_CLICK_FORMAT, 1)
     * fills in 1. Calling String.format with no argument throws MissingFormatArgumentException.
     */
    public static final String KNOWLEDGE_SEARCH_HOT_WORD_CLICK_FORMAT = "\u77e5\u8bc6\u641c\u7d22\u70ed\u8bcd%d\u70b9\u51fb";
    public static final String KNOWLEDGE_SEARCH_HOT_WORD_OTHER_CLICK = "\u77e5\u8bc6\u641c\u7d22\u70ed\u8bcd\u5176\u5b83\u70b9\u51fb";
    public static final String KNOWLEDGE_SEARCH_RESULT_CLICK_FORMAT = "\u77e5\u8bc6\u641c\u7d22\u7b2c%d\u6761\u7ed3\u679c\u70b9\u51fb";
    /**
     * For a non-pregnant profile, getSearchButtonClickStat() returns this same text.
     */
    public static final String SEARCH_BUTTON_CLICK = "\u641c\u7d22\u6309\u94ae\u70b9\u51fb";
    public static final String SEARCH_PREGNANCY_CLICK = "\u641c\u5b55\u671f\u70b9\u51fb";
    public static final String SEARCH_PARENTING_CLICK = "\u641c\u80b2\u513f\u70b9\u51fb";

    /**
     * 食谱
     */
    public static final String EVENT_RECIPE_HOME = "recipe_home";
    public static final String RECIPE_TAB_CLICK = "\u98df\u8c31-tab\u70b9\u51fb";

    public static final String RECIPE_RANKING_CLICK = "\u98df\u8c31-\u6392\u884c\u699c\u70b9\u51fb";
    public static final String RECIPE_OUTER_SEARCH_HOT_WORD_CLICK = "\u98df\u8c31-\u5916\u7f6e\u641c\u7d22\u70ed\u8bcd\u70b9\u51fb";

    public static final String RECIPE_SEARCH_BOX_CLICK = "\u98df\u8c31-\u641c\u7d22\u6846\u70b9\u51fb";
    public static final String RECIPE_CREATE_BUTTON_CLICK = "\u98df\u8c31-\u521b\u5efa\u98df\u8c31\u6309\u94ae\u70b9\u51fb";
    public static final String RECIPE_SWITCH_AGE_RANGE_CLICK = "\u98df\u8c31-\u5207\u6362\u6708\u9f84\u533a\u95f4\u6309\u94ae\u70b9\u51fb";

    public static final String LATEST_RECIPE_POSITION_FORMAT = "\u6700\u65b0\u98df\u8c31\u5217\u8868\u4f4d\u7f6e%d";

    public static final String RECIPE_DAILY_RANKING_CLICK = "\u98df\u8c31\u65e5\u6392\u884c\u699c\u6309\u94ae\u70b9\u51fb";
    public static final String RECIPE_WEEKLY_RANKING_CLICK = "\u98df\u8c31\u5468\u6392\u884c\u699c\u6309\u94ae\u70b9\u51fb";
    public static final String RECIPE_RANKING_USER_HOME_CLICK = "\u98df\u8c31\u6392\u884c\u699c\u4e2d\u70b9\u51fb\u8fdb\u5165\u7528\u4e3b\u9875";

    public static final String RECIPE_HOME_PV = "\u98df\u8c31\u9996\u9875PV";
    public static final String RECIPE_CREATE_TITLE_PAGE_PV = "\u521b\u5efa\u98df\u8c31_\u8f93\u5165\u98df\u8c31\u6807\u9898\u9875PV";

    public static final String RECIPE_CREATE_DETAIL_PAGE_PV = "\u521b\u5efa\u98df\u8c31\u8be6\u60c5\u9875PV";

    public static final String RECIPE_CREATE_PUBLISH_CLICK_COUNT = "\u521b\u5efa\u98df\u8c31\u8be6\u60c5\u9875_\u53d1\u5e03\u98df\u8c31\u70b9\u51fb\u6570";

    /**
     * 营养指导
     */
    public static final String NUTRITION_GUIDE_CLICK = "\u8425\u517b\u6307\u5bfc\u70b9\u51fb";

    /** 他人主页 */
    public static final String EVENT_OTHER_HOME = "other_home";
    public static final String OTHER_HOME_READ = "\u5979\u7684\u4e3b\u9875\u9605\u8bfb";

    public static final String WARM_TIP = "\u661f\u82d7\u6e29\u99a8\u63d0\u793a";
    public static final String FIRST_PAGE_GOT_IT_CLICK = "\u7b2c\u4e00\u9875\u6211\u77e5\u9053\u4e86\u6309\u94ae\u70b9\u51fb";
    public static final String SECOND_PAGE_DONE_CLICK = "\u7b2c\u4e8c\u9875\u5b8c\u6210\u6309\u94ae\u70b9\u51fb";
    public static final String SECOND_PAGE_KNOWLEDGE_CLICK_FORMAT = "\u7b2c\u4e8c\u9875\u7b2c%d\u7bc7\u77e5\u8bc6\u70b9\u51fb";

    public static final String THIRD_PAGE_WECHAT_FRIEND_SHARE_CLICK = "\u7b2c\u4e09\u9875\u5fae\u4fe1\u597d\u53cb\u5206\u4eab\u70b9\u51fb";
    public static final String THIRD_PAGE_MOMENTS_SHARE_CLICK = "\u7b2c\u4e09\u9875\u670b\u53cb\u5708\u5206\u4eab\u70b9\u51fb";
    public static final String THIRD_PAGE_QQ_FRIEND_SHARE_CLICK = "\u7b2c\u4e09\u9875QQ\u597d\u53cb\u5206\u4eab\u70b9\u51fb";
    public static final String THIRD_PAGE_MORE_SHARE_CLICK = "\u7b2c\u4e09\u9875\u66f4\u591a\u5206\u4eab\u65b9\u5f0f\u6309\u94ae\u70b9\u51fb";
    public static final String EVENT_QUEST_TAB = "quest_tab";

    public static final String CONSULT_HOME_PV = "\u54a8\u8be2\u9996\u9875pv";
    public static final String CONSULT_BUTTON_CLICK = "\u6211\u8981\u54a8\u8be2\u6309\u94ae\u70b9\u51fb";
    public static final String CONSULT_ONGOING_DIALOGUE_CLICK = "\u8fdb\u884c\u4e2d\u54a8\u8be2-\u70b9\u51fb\u8fdb\u5165\u5bf9\u8bdd\u8be6\u60c5";
    public static final String CONSULT_PAUSED_DIALOGUE_CLICK = "\u5df2\u6682\u505c\u54a8\u8be2-\u70b9\u51fb\u8fdb\u5165\u5bf9\u8bdd\u8be6\u60c5";
    public static final String CONSULT_FINISHED_DIALOGUE_CLICK = "\u5df2\u7ed3\u675f\u54a8\u8be2-\u70b9\u51fb\u8fdb\u5165\u5bf9\u8bdd\u8be6\u60c5";
    public static final String CONSULT_DESCRIBE_BACK_CLICK = "\u54a8\u8be2\u63cf\u8ff0\u9875-\u8fd4\u56de\u6309\u94ae\u70b9\u51fb";
    public static final String CONSULT_DESCRIBE_ADD_IMAGE_CLICK = "\u54a8\u8be2\u63cf\u8ff0\u9875-\u6dfb\u52a0\u56fe\u7247\u70b9\u51fb";
    public static final String USE_NB_CODE_CLICK = "\u4f7f\u7528NB\u7801\u6309\u94ae-\u70b9\u51fb\u8fdb\u5165\u4f7f\u7528NB\u7801\u9875";
    public static final String NB_CODE_ACTIVATE_SUCCESS = "NB\u7801\u6fc0\u6d3b\u6210\u529f";
    public static final String NB_CODE_ACTIVATE_FAIL = "NB\u7801\u6fc0\u6d3b\u5931\u8d25";

    /** VIP */
    public static final String VIP_ENTRY_CLICK = "\u4f1a\u5458\u5165\u53e3\u70b9\u51fb";
    public static final String VIP_DIALOG_BUTTON_CLICK_PREFIX = "\u5f39\u7a97\u6309\u94ae\u70b9\u51fb-";
    public static final String VIP_INTRODUCTION_PV = "\u4f1a\u5458\u4ecb\u7ecdpv";
    /**
     * Same text as VIP_ENTRY_CLICK above, so the two names produce one key.
     */
    public static final String VIP_PAGE_ENTRY_CLICK = "\u4f1a\u5458\u5165\u53e3\u70b9\u51fb";
    public static final String PAY_PAGE_PV = "\u652f\u4ed8\u9875pv";

    /** vip购买埋点 */
    public static final String BUY_NOW_BUTTON_CLICK = "\u9a6c\u4e0a\u62a2\u8d2d\u6309\u94ae\u70b9\u51fb";
    /**
     * VIP_PAY_SUCCESS and VIP_PAY_FAIL equal PAY_SUCCESS and PAY_FAIL further down;
     * VIP_PAY_UNKNOWN has no counterpart there.
     */
    public static final String VIP_PAY_SUCCESS = "\u652f\u4ed8\u6210\u529f";
    public static final String VIP_PAY_FAIL = "\u652f\u4ed8\u5931\u8d25";
    public static final String VIP_PAY_UNKNOWN = "\u652f\u4ed8\u7ed3\u679c\u672a\u77e5";

    public static final String SUBMIT_COMPLAINT_PAGE_PV = "\u63d0\u4ea4\u4e3b\u8bc9\u9875\u9762pv";
    public static final String SUBMIT_BUTTON_CLICK = "\u63d0\u4ea4\u6309\u94ae\u70b9\u51fb";

    public static final String VIP_RULES_BEFORE_BUY_CLICK = "\u8d2d\u4e70\u524d\u4f1a\u5458\u670d\u52a1\u89c4\u5219\u70b9\u51fb";
    public static final String VIP_RULES_AFTER_BUY_CLICK = "\u6210\u4e3a\u4f1a\u5458\u540e\u4f1a\u5458\u670d\u52a1\u89c4\u5219\u70b9\u51fb";

    public static final String EVENT_DIALOGUE = "dialogue";
    public static final String DIALOGUE_ADD_IMAGE_BUTTON_CLICK = "\u6dfb\u52a0\u56fe\u7247\u6309\u94ae\u70b9\u51fb";
    public static final String DIALOGUE_ADD_IMAGE_SUCCESS_COUNT = "\u6dfb\u52a0\u56fe\u7247\u6210\u529f\u6570";
    public static final String DIALOGUE_ADD_IMAGE_CAMERA = "\u6dfb\u52a0\u56fe\u7247-\u7167\u76f8";
    public static final String DIALOGUE_RATE_CONSULT_CLICK = "\u8bc4\u8bba\u672c\u6b21\u54a8\u8be2\u6309\u94ae\u70b9\u51fb";
    public static final String DIALOGUE_JUMP_FEEDBACK = "\u8df3\u8f6c\u610f\u89c1\u53cd\u9988";
    public static final String DIALOGUE_IMAGE_ZOOM_CLICK_COUNT = "\u70b9\u51fb\u653e\u5927\u5bf9\u8bdd\u4e2d\u56fe\u7247\u7684\u70b9\u51fb\u6570";
    public static final String DIALOGUE_RESUBMIT_PAUSED_CLICK_COUNT = "\u91cd\u65b0\u63d0\u4ea4\u5df2\u6682\u505c\u54a8\u8be2\u7684\u70b9\u51fb\u6570";

    /** Push统计 */
    public static final String EVENT_PUSH = "push";
    
    /**
     * The push prefixes end with a hyphen. PUSH_BIND_PREFIX is plain ASCII, while the other four
     * mix ASCII and escaped text.
     */
    public static final String PUSH_ALL_PREFIX = "push\u5168\u90e8-";
	public static final String PUSH_ARRIVED_PREFIX = "push\u5230\u8fbe-";
	public static final String PUSH_BIND_PREFIX = "bind-";
	public static final String LOCAL_PUSH_API_SUCCESS_PREFIX = "\u672c\u5730push-api\u6210\u529f-";
	public static final String LOCAL_PUSH_API_FAIL_PREFIX = "\u672c\u5730push-api\u5931\u8d25-";

    /**
     * The space inside "notification click-" is part of the key. NOTIFICATION_SHOW has no trailing
     * hyphen, unlike the prefix above it.
     */
    public static final String NOTIFICATION_CLICK_PREFIX = "notification click-";
    public static final String NOTIFICATION_SHOW = "notification show";

    /** VIP 提醒统计 */
    public static final String EVENT_VIP_RECOMMEND = "vip_recommend";
    public static final String VIP_RECOMMEND_RENEW_TIP_CLICK = "\u63a8\u8350\u9875\u9876\u90e8\u63d0\u9192\u7eed\u8d39\u6587\u6848\u70b9\u51fb";
    public static final String VIP_RECOMMEND_LIVE_LECTURE_CLICK = "\u76f4\u64ad\u4e2d\u7684\u8bb2\u5ea7\u70b9\u51fb";
    public static final String VIP_RECOMMEND_OPERATION_CLICK = "\u8fd0\u8425\u63a8\u5e7f\u4f4d\u70b9\u51fb";
    public static final String VIP_RECOMMEND_RECENT_UPDATE_CLICK = "\u6700\u8fd1\u66f4\u65b0\u5217\u8868\u70b9\u51fb";
    public static final String VIP_RECOMMEND_UPCOMING_CLICK = "\u5373\u5c06\u63a8\u51fa\u5217\u8868\u70b9\u51fb";

    public static final String VIP_RECOMMEND_DOCTOR_LECTURE_ENTRY_CLICK = "\u6797\u533b\u751f\u8bb2\u5ea7\u4e13\u573a\u5165\u53e3\u70b9\u51fb";
    public static final String VIP_RECOMMEND_MEMBERS_SAY_CLICK = "\u4f1a\u5458\u90fd\u5728\u8bf4\u70b9\u51fb";

    public static final String VIP_ZONE_SEARCH_ENTRY_CLICK = "\u4f1a\u5458\u4e13\u533a\u641c\u7d22\u5165\u53e3\u70b9\u51fb";
    public static final String VIP_ZONE_CODE_ACTIVATE_CLICK = "\u4f1a\u5458\u4e13\u533a\u4f1a\u5458\u7801\u6fc0\u6d3b\u70b9\u51fb";

    /** 开屏页&引导页 */
    public static final String PRE_SUFFIX = "_pre";
    public static final String EVENT_SPLASH_AD = "splash_ad";
    public static final String EVENT_PREGNANT_MOTHER_CHANGE = "pregnant_mother_change";
    public static final String EVENT_OPERATOR_POP = "operator_pop";

    /**
     * 知识库尾部
     */
    public static final String EVENT_KNOW_TAIL = "know_tail";

    /**
     * 本地push
     */
    public static final String EVENT_LOCAL_PUSH = "local_push";


    /**
     * 系统消息
     */
    public static final String EVENT_SYS_MESSAGE = "sys_message";

    /**
     * 首页话题
     */
    public static final String EVENT_HOME_HOTSPOT = "home_hotspot";

    /**
     * 元豆任务
     */
    public static final String EVENT_YUANDOU_TASK = "yuandou_task";

    /**
     * SOURCE_HOME repeats EVENT_HOME's text. The two home_ variants after it add an underscore and
     * a word, so a startsWith("home") test would match all three and several EVENT_HOME_*
     * identifiers too.
     */
    public static final String SOURCE_HOME = "home";
    public static final String SOURCE_HOME_HOT = "home_hot";
    public static final String SOURCE_HOME_KNOWLEDGE = "home_knowledge";

    public static final String SOURCE_DISCOVER_FEED = "discover_feed";
    /**
     * 达人点击
     */
    public static final String TALENT_RECIPES_COMMENT = "recipes_comment_talent";
    /**
     * Every TALENT_ value ends with "_talent". TALENT_HEADER also begins with "talent_", so it
     * contains the word twice.
     */
    public static final String TALENT_RECIPES_DETAIL = "recipes_detail_talent";
    public static final String TALENT_COUP_COMMENT = "coup_comment_talent";
    public static final String TALENT_COUP_DETAIL = "coup_detail_talent";
    public static final String TALENT_DISCOVERY_FOLLOW = "discovery_follow_talent";
    public static final String TALENT_DISCOVERY_HOTSPOT = "discovery_hotspot_talent";
    public static final String TALENT_KNOWLEDGE = "knowledge_talent";
    public static final String TALENT_KNOWLEDGE_COUP = "knowledge_coup_talent";
    public static final String TALENT_SEARCH_COUP = "search_coup_talent";
    public static final String TALENT_DYNAMIC = "dynamic_talent";
    public static final String TALENT_NOTE_DETAIL = "note_detail_talent";
    public static final String TALENT_NOTE_LIST = "note_list_talent";
    public static final String TALENT_HEADER = "talent_header_talent";

    public static final String EVENT_EVALUATION = "evaluation";

    /**
     * Several SOURCE_ values repeat other fields: SOURCE_PUSH equals EVENT_PUSH, SOURCE_BANNER
     * equals EVENT_BANNER and COUP_SOURCE_BANNER, SOURCE_SCHEME equals COUP_SOURCE_SCHEME,
     * SOURCE_MESSAGE equals SOURCE_MESSAGE_PAGE, and SOURCE_HTTP_SERVER equals
     * UPDATE_SOURCE_HTTP_SERVER.
     */
    public static final String SOURCE_PUSH = "push";
    public static final String SOURCE_CATE = "cate";
    public static final String SOURCE_SEARCH_KNOWLEDGE = "searchk";
    public static final String SOURCE_HOTC = "hotc";
    public static final String SOURCE_COUP_KNOWLEDGE = "coupk";
    public static final String SOURCE_COLLECT_KNOWLEDGE = "colleck";
    public static final String SOURCE_SCHEME = "scheme";
    public static final String SOURCE_LINK = "link";
    public static final String SOURCE_BANNER = "banner";
    public static final String SOURCE_MESSAGE = "message";
    public static final String SOURCE_RECORD_TIP = "recordtip";
    public static final String SOURCE_VOTE = "vote";
    public static final String SOURCE_HTTP_SERVER = "httpserver";
    public static final String SOURCE_HOME_REMIND = "home_remind";
    public static final String SOURCE_EVALUATION_READ = "evaluation_read";
    public static final String SOURCE_DAILY = "daily";

    /**
     * COUP_SOURCE_KNOWLEDGE_COUNT is "kcount" and COUP_SOURCE_KNOWLEDGE_COUNT_MY is "kcountmy", so
     * a startsWith or contains check on the first also matches the second. COUP_SOURCE_HOME also
     * repeats EVENT_HOME's text.
     */
    public static final String COUP_SOURCE_KNOWLEDGE_COUNT = "kcount";
    public static final String COUP_SOURCE_HOT = "hotcoup";
    public static final String COUP_SOURCE_MY = "mycoup";
    public static final String COUP_SOURCE_COLLECT = "colleccoup";
    public static final String COUP_SOURCE_PRAISE = "praisecoup";
    public static final String COUP_SOURCE_SEARCH = "searchcoup";
    public static final String COUP_SOURCE_PUSH = "pushcoup";
    public static final String COUP_SOURCE_SCHEME = "scheme";
    public static final String COUP_SOURCE_EDIT = "edit";
    public static final String COUP_SOURCE_HOME = "home";
    public static final String COUP_SOURCE_BANNER = "banner";
    public static final String COUP_SOURCE_MESSAGE = "msgcoup";
    public static final String COUP_SOURCE_MY_COMMENT = "my_comment_coup";
    public static final String COUP_SOURCE_DISCUSS = "discuss";
    public static final String COUP_SOURCE_DISCOVERY_FOLLOW_LIST = "discovery_follow_list";
    public static final String COUP_SOURCE_DISCOVERY_HOTSPOT_LIST = "discovery_hotspot_list";
    public static final String COUP_SOURCE_LIST_EXPAND = "coup_list_expand";
    public static final String COUP_SOURCE_KNOWLEDGE_COUNT_MY = "kcountmy";

    /**
     * 热门点评统计
     */
    public static final String COUP_SOURCE_HOT_COMMENT = "hotcoupcomment";

    /**
     * Same text as SOURCE_MESSAGE.
     */
    public static final String SOURCE_MESSAGE_PAGE = "message";

    /**
     * 个人中心点击
     */
    public static final String SOURCE_PERSONAL = "personal";
    public static final String SOURCE_PERSONAL_HOT = "personal_hot";

    /**
     * Same text as SOURCE_HTTP_SERVER.
     */
    public static final String UPDATE_SOURCE_HTTP_SERVER = "httpserver";

    /**
     * 笔记
     */
    public static final String EVENT_NOTE = "note";

    public static final String NOTE_DETAIL_PV = "\u7b14\u8bb0\u8be6\u60c5\u9875PV";
    public static final String LESSON_PROGRESS_DONE_CLICK = "\u8bfe\u65f6\u8fdb\u884c\u9875\u5b8c\u6210\u6309\u94ae\u70b9\u51fb";
    public static final String LESSON_DONE_PUBLISH_NOTE_CLICK = "\u8bfe\u65f6\u5b8c\u6210\u9875\u53d1\u5e03\u7b14\u8bb0\u70b9\u51fb";
    public static final String GRADUATION_BADGE_SPEECH_JUMP = "\u7ed3\u4e1a\u5fbd\u7ae0\u7ed3\u4e1a\u611f\u8a00\u8df3\u8f6c";

    public static final String NOTE_PUBLISH_SUCCESS_COUNT = "\u7b14\u8bb0\u53d1\u5e03\u6210\u529f\u6570";
    public static final String NOTE_EDIT_CANCEL_SYNC_CLICK = "\u7f16\u8f91\u9875\u53d6\u6d88\u540c\u6b65\u70b9\u51fb";

    public static final String NOTE_DETAIL_PRAISE_BUTTON_CLICK = "\u8be6\u60c5\u9875\u70b9\u8d5e\u6309\u94ae\u70b9\u51fb";
    public static final String NOTE_DETAIL_PRAISE_SUCCESS_COUNT = "\u8be6\u60c5\u9875\u70b9\u8d5e\u6210\u529f\u6570";
    public static final String NOTE_DETAIL_BOTTOM_COMMENT_CLICK = "\u8be6\u60c5\u9875\u5e95\u90e8\u8bc4\u8bba\u6309\u94ae\u70b9\u51fb";
    public static final String NOTE_DETAIL_COMMENT_LIST_CLICK = "\u8be6\u60c5\u9875\u8bc4\u8bba\u5217\u8868\u70b9\u51fb";
    public static final String NOTE_DETAIL_COMMENT_SUCCESS_COUNT = "\u8be6\u60c5\u9875\u8bc4\u8bba\u6210\u529f\u6570";


    public static final String NOTE_COLLECT_BUTTON_CLICK = "\u6536\u85cf\u6309\u94ae\u70b9\u51fb";
    public static final String NOTE_SYNC_MOMENTS = "\u540c\u6b65\u670b\u53cb\u5708";
    public static final String NOTE_SYNC_QZONE = "\u540c\u6b65QQ\u7a7a\u95f4";
    public static final String NOTE_SYNC_WEIBO = "\u540c\u6b65\u5fae\u535a";
    public static final String NOTE_MY_NOTE_CLICK_COUNT = "\u6211\u7684\u7b14\u8bb0\u70b9\u51fb\u6570";
    public static final String NOTE_LIST_FULL_TEXT_CLICK_COUNT = "\u7b14\u8bb0\u5217\u8868\u5168\u6587\u6309\u94ae\u70b9\u51fb\u6570";
    public static final String NOTE_LIST_SHARE_CLICK_COUNT = "\u7b14\u8bb0\u5217\u8868\u5206\u4eab\u6309\u94ae\u70b9\u51fb\u6570";
    public static final String NOTE_LIST_COLLECT_CLICK_COUNT = "\u7b14\u8bb0\u5217\u8868\u6536\u85cf\u6309\u94ae\u70b9\u51fb\u6570";
    public static final String NOTE_MORE_BUTTON_CLICK = "\u66f4\u591a\u6309\u94ae\u70b9\u51fb";
    public static final String NOTE_DELETE_BUTTON_CLICK = "\u5220\u9664\u6309\u94ae\u70b9\u51fb";

    /**
     * 关注统计
     */
    public static final String COMMON_UNFOLLOW_AUTHOR_SUCCESS_COUNT = "\u53d6\u6d88\u5173\u6ce8\u4f5c\u8005\u6210\u529f\u6570";
    /**
     * Together with the unfollow field above it, this repeats the KNOWLEDGE_ and RECIPE_ follow
     * and unfollow texts exactly.
     */
    public static final String COMMON_FOLLOW_AUTHOR_SUCCESS_COUNT = "\u5173\u6ce8\u4f5c\u8005\u6210\u529f\u6570";

    /**
     * 举报统计
     */
    public static final String REPORT_COUP_CLICK_COUNT = "\u4e3e\u62a5\u5999\u62db\u70b9\u51fb\u6570";

    /**
     * 发现tab页
     */
    public static final String EVENT_DISCOVER_TAB = "discover_tab";

    /**
     * banner%d点击统计
     */
    public static final String BANNER_CLICK_FORMAT = "banner%d\u70b9\u51fb";

    public static final String DISCOVER_LIST_OPERATION_CLICK = "\u5217\u8868\u4e2d\u8fd0\u8425\u4f4d\u70b9\u51fb";

    /**
     * The same-age and hottest list labels come in pairs that differ only in their first two
     * characters and share everything after them.
     */
    public static final String SAME_AGE_LIST_COUP_CLICK = "\u540c\u9f84\u5217\u8868\u5999\u62db\u70b9\u51fb";
    public static final String HOTTEST_LIST_COUP_CLICK = "\u6700\u70ed\u5217\u8868\u5999\u62db\u70b9\u51fb";

    public static final String SAME_AGE_LIST_COUP_PRAISE_SUCCESS = "\u540c\u9f84\u5217\u8868\u5999\u62db\u70b9\u8d5e\u6210\u529f";
    public static final String HOTTEST_LIST_COUP_PRAISE_SUCCESS = "\u6700\u70ed\u5217\u8868\u5999\u62db\u70b9\u8d5e\u6210\u529f";


    public static final String SAME_AGE_LIST_COUP_COLLECT_SUCCESS = "\u540c\u9f84\u5217\u8868\u5999\u62db\u6536\u85cf\u6210\u529f";
    public static final String HOTTEST_LIST_COUP_COLLECT_SUCCESS = "\u6700\u70ed\u5217\u8868\u5999\u62db\u6536\u85cf\u6210\u529f";
    
    public static final String SAME_AGE_LIST_COUP_COMMENT_CLICK = "\u540c\u9f84\u5217\u8868\u5999\u62db\u8bc4\u8bba\u70b9\u51fb";
    public static final String HOTTEST_LIST_COUP_COMMENT_CLICK = "\u6700\u70ed\u5217\u8868\u5999\u62db\u8bc4\u8bba\u70b9\u51fb";

    public static final String SAME_AGE_LIST_COUP_IMAGE_CLICK = "\u540c\u9f84\u5217\u8868\u5999\u62db\u67e5\u770b\u5927\u56fe\u70b9\u51fb";
    public static final String HOTTEST_LIST_COUP_IMAGE_CLICK = "\u6700\u70ed\u5217\u8868\u5999\u62db\u67e5\u770b\u5927\u56fe\u70b9\u51fb";

    public static final String SAME_AGE_LIST_AVATAR_CLICK = "\u540c\u9f84\u5217\u8868\u4f5c\u8005\u5934\u50cf\u70b9\u51fb";
    public static final String SAME_AGE_LIST_VIP_BADGE_CLICK = "\u540c\u9f84\u5217\u8868\u4f1a\u5458\u6807\u5fd7\u70b9\u51fb";
    public static final String SAME_AGE_LIST_TALENT_BADGE_CLICK = "\u540c\u9f84\u5217\u8868\u8fbe\u4eba\u6807\u5fd7\u70b9\u51fb";
    public static final String SAME_AGE_LIST_FOLLOW_SUCCESS_COUNT = "\u540c\u9f84\u5217\u8868\u5173\u6ce8\u6210\u529f\u6570";

    public static final String SAME_AGE_LIST_RECIPE_CLICK = "\u540c\u9f84\u5217\u8868\u98df\u8c31\u70b9\u51fb";
    public static final String SAME_AGE_LIST_RECIPE_PRAISE_SUCCESS = "\u540c\u9f84\u5217\u8868\u98df\u8c31\u70b9\u8d5e\u6210\u529f";
    public static final String SAME_AGE_LIST_RECIPE_COLLECT_SUCCESS = "\u540c\u9f84\u5217\u8868\u98df\u8c31\u6536\u85cf\u6210\u529f";
    public static final String SAME_AGE_LIST_RECIPE_COMMENT_CLICK = "\u540c\u9f84\u5217\u8868\u98df\u8c31\u8bc4\u8bba\u70b9\u51fb";

    public static final String TALENT_LIST_FOLLOW_SUCCESS = "\u8fbe\u4eba\u5217\u8868\u5173\u6ce8\u6210\u529f";
    public static final String TALENT_LIST_UNFOLLOW_SUCCESS = "\u8fbe\u4eba\u5217\u8868\u53d6\u6d88\u5173\u6ce8\u6210\u529f";
    public static final String TALENT_LIST_HOME_CLICK = "\u8fbe\u4eba\u5217\u8868\u70b9\u51fb\u8fdb\u5165\u4e2a\u4eba\u4e3b\u9875";

    public static final String TALENT_RECRUIT_ENTRY_CLICK = "\u8fbe\u4eba\u62db\u52df\u5165\u53e3\u70b9\u51fb";

    public static final String PUSH_REMIND_DIALOG_CLOSE_CLICK = "\u63d0\u9192\u5f00PUSH\u5f39\u6846\u5173\u95ed\u70b9\u51fb";
    public static final String PUSH_REMIND_DIALOG_OPEN_CLICK = "\u63d0\u9192\u5f00PUSH\u5f39\u6846\u5f00\u542f\u70b9\u51fb";

    public static final String DISCOVER_HOTSPOT_PV = "\u53d1\u73b0-\u70ed\u70b9PV";
    public static final String COUP_LIST_PV = "\u5999\u62db\u5217\u8868PV";
    public static final String FEATURED_TOPIC_CLICK = "\u7cbe\u9009\u4e13\u9898\u70b9\u51fb";
    public static final String FEATURED_TOPIC_ALL_CLICK = "\u7cbe\u9009\u4e13\u9898\u5168\u90e8\u70b9\u51fb";
    public static final String COUP_ITEM_CLICK = "\u70b9\u51fb\u8fdb\u5165\u67d0\u5999\u62db";

    /**
     * Like ONE_SECOND_TAB_PV, these three are fixed at class initialisation. Because
     * getChildOrPregnancyPrefix never returns an empty string, they always start with one of its
     * two prefixes.
     */
    public static final String HOT_COUP_ENTRY_CLICK = getChildOrPregnancyPrefix() + "\u70ed\u95e8\u5999\u62db\u5165\u53e3\u70b9\u51fb";
    public static final String SAME_AGE_COUP_CLICK = getChildOrPregnancyPrefix() + "\u540c\u9f84\u5999\u62db\u70b9\u51fb";
    public static final String SAME_CITY_COUP_CLICK = getChildOrPregnancyPrefix() + "\u540c\u57ce\u5999\u62db\u70b9\u51fb";

    /**
     * From here to PREGNANCY_DOCTOR_ARRIVES_ENTRY_CLICK the stage text and hyphen are written into
     * each literal. These fields don't change with the profile, even where one equals what
     * getChildOrPregnancyPrefix() plus the same tail would give.
     */
    public static final String PREGNANCY_FAN_GROUP_ENTRY_CLICK = "\u5b55\u671f-\u7c89\u4e1d\u7fa4\u5165\u53e3\u70b9\u51fb";

    public static final String PARENTING_FAN_GROUP_ENTRY_CLICK = "\u80b2\u513f-\u7c89\u4e1d\u7fa4\u5165\u53e3\u70b9\u51fb";

    public static final String PREGNANCY_CAN_EAT_ENTRY_CLICK = "\u5b55\u671f-\u80fd\u4e0d\u80fd\u5403\u5165\u53e3\u70b9\u51fb";

    public static final String PREGNANCY_DOCTOR_AUDIO_ENTRY_CLICK = "\u5b55\u671f-\u6797\u533b\u751f\u8bed\u97f3\u5165\u53e3\u70b9\u51fb";

    public static final String PARENTING_CAN_EAT_ENTRY_CLICK = "\u80b2\u513f-\u80fd\u4e0d\u80fd\u5403\u5165\u53e3\u70b9\u51fb";

    public static final String PARENTING_EVALUATION_ENTRY_CLICK = "\u80b2\u513f-\u6210\u957f\u6d4b\u8bc4\u5165\u53e3\u70b9\u51fb";
    public static final String PARENTING_DOCTOR_ARRIVES_ENTRY_CLICK = "\u80b2\u513f-\u6797\u795e\u9a7e\u5230\u5165\u53e3\u70b9\u51fb";

    public static final String PREGNANCY_DOCTOR_ARRIVES_ENTRY_CLICK = "\u5b55\u671f-\u6797\u795e\u9a7e\u5230\u5165\u53e3\u70b9\u51fb";

    public static final String EVENT_LETS_CHAT = "letschat";

    public static final String LETS_CHAT_PV = "\u5927\u5bb6\u6765\u8ba8\u8bbapv";

    public static final String LETS_CHAT_COMMENT_SUCCESS = "\u53d1\u5e03\u8bc4\u8bba\u6210\u529f";

    public static final String LETS_CHAT_VOTE_SUBMIT_CLICK = "\u63d0\u4ea4\u6295\u7968\u70b9\u51fb";

    /**
     * These four equal, one for one and in the same order, the four SHARE_ fields near the end of
     * the field list.
     */
    public static final String LETS_CHAT_SHARE_MOMENTS = "\u5206\u4eab\u670b\u53cb\u5708";
    public static final String LETS_CHAT_SHARE_WECHAT_FRIEND = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb";
    public static final String LETS_CHAT_SHARE_WEIBO = "\u5206\u4eab\u5fae\u535a";
    public static final String LETS_CHAT_SHARE_QQ_FRIEND = "\u5206\u4eabQQ\u597d\u53cb";

    public static final String EVENT_BANNER = "banner";

    public static final String EVENT_SUBJECT = "subject";

    public static final String KNOWLEDGE_LESSON_LINK_CLICK_COUNT = "\u77e5\u8bc6\u8bfe\u65f6\u5185\u5d4c\u94fe\u63a5\u70b9\u51fb\u6570";

    public static final String NOTE_LIST_FOLLOW_SUCCESS_COUNT = "\u7b14\u8bb0\u5217\u8868\u5173\u6ce8\u6210\u529f\u6570";

    public static final String BECOME_VIP_CLICK = "\u6210\u4e3a\u4f1a\u5458\u70b9\u51fb";

    public static final String COURSE_DETAIL_TOTAL_PV = "\u8bfe\u7a0b\u8be6\u60c5\u9875\u603bPV";
    
    /**
     * COURSE_DETAIL_PV_SUFFIX and LESSON_DETAIL_PV_SUFFIX are both "-PV", so appending either to
     * the same head gives the same key.
     */
    public static final String COURSE_DETAIL_PV_SUFFIX = "-PV";

    public static final String LESSON_DETAIL_TOTAL_PV = "\u8bfe\u65f6\u8be6\u60c5\u9875\u603bPV";

    public static final String LESSON_DETAIL_PV_SUFFIX = "-PV";

    /**
     * These suffixes start with a hyphen, so they can follow a caller-supplied head directly; a
     * head that already ends in a hyphen would produce two in a row.
     */
    public static final String COURSE_ENTER_BUTTON_CLICK_SUFFIX = "-\u8fdb\u5165\u8bfe\u7a0b\u6309\u94ae\u70b9\u51fb";

    public static final String COURSE_QUIT_CLICK_SUFFIX = "-\u653e\u5f03\u8bfe\u7a0b\u70b9\u51fb";

    public static final String LESSON_LIST_FINISHED_CLICK = "\u8bfe\u65f6\u5217\u8868\u70b9\u51fb\u67d0\u5df2\u5b8c\u6210\u8bfe\u65f6";

    public static final String LESSON_LIST_UNFINISHED_CLICK = "\u8bfe\u65f6\u5217\u8868\u70b9\u51fb\u67d0\u672a\u5b8c\u6210\u8bfe\u65f6";

    public static final String LESSON_LIST_LOCKED_CLICK = "\u8bfe\u65f6\u5217\u8868\u70b9\u51fb\u67d0\u672a\u89e3\u9501\u8bfe\u65f6";

    public static final String GRADUATION_SPEECH_LIST_CLICK = "\u7ed3\u4e1a\u611f\u8a00\u5217\u8868\u70b9\u51fb";

    public static final String MY_GRADUATION_SPEECH_CLICK = "\u6211\u7684\u7ed3\u4e1a\u611f\u8a00\u70b9\u51fb";

    public static final String AFTER_CLASS_NOTE_LIST_CLICK = "\u8bfe\u540e\u7b14\u8bb0\u5217\u8868\u70b9\u51fb";

    public static final String MY_AFTER_CLASS_NOTE_CLICK = "\u6211\u7684\u8bfe\u540e\u7b14\u8bb0\u70b9\u51fb";

    public static final String LIST_PRAISE_BUTTON_CLICK = "\u5217\u8868\u4e2d\u70b9\u8d5e\u6309\u94ae\u70b9\u51fb";
    public static final String LIST_PRAISE_SUCCESS_COUNT = "\u5217\u8868\u4e2d\u70b9\u8d5e\u6210\u529f\u6570";

    public static final String LIST_COMMENT_BUTTON_CLICK = "\u5217\u8868\u4e2d\u8bc4\u8bba\u6309\u94ae\u70b9\u51fb";

    public static final String TASK_REDO_BUTTON_CLICK = "\u4efb\u52a1\u9875\u91cd\u65b0\u5b8c\u6210\u6309\u94ae\u70b9\u51fb";
    public static final String TASK_UNCHECK_COUNT = "\u4efb\u52a1\u8fdb\u884c\u9875\u53d6\u6d88\u52fe\u9009\u64cd\u4f5c\u6570";

    public static final String LESSON_PROGRESS_BACK_CLICK = "\u8bfe\u65f6\u8fdb\u884c\u9875\u8fd4\u56de\u6309\u94ae\u70b9\u51fb";

    public static final String VIEW_COURSE_SCHEDULE = "\u67e5\u770b\u8bfe\u7a0b\u8868";
    public static final String VIEW_ALL_GRADUATION_SPEECHES = "\u67e5\u770b\u6240\u6709\u7ed3\u4e1a\u611f\u8a00";

    public static final String ADD_GRADUATION_SPEECH_CLICK = "\u6dfb\u52a0\u7ed3\u4e1a\u611f\u8a00\u6309\u94ae\u70b9\u51fb";

    /**
     * Both infixes start and end with a hyphen. "A" + ACTIVITY_SHARE_CLICK_INFIX + "B" keeps A,
     * the fixed text and B separated by hyphens.
     */
    public static final String ACTIVITY_SHARE_CLICK_INFIX = "-\u6d3b\u52a8\u5206\u4eab\u70b9\u51fb-";
    public static final String ACTIVITY_SHARE_SUCCESS_INFIX = "-\u6d3b\u52a8\u5206\u4eab\u6210\u529f-";

    public static final String EVENT_ASSESS = "assess";
    public static final String ASSESS_HOME_START_CLICK = "\u6d4b\u8bc4\u9996\u9875-\u5f00\u59cb\u6d4b\u8bc4\u70b9\u51fb";
    public static final String ASSESS_HOME_ABOUT_CLICK = "\u6d4b\u8bc4\u9996\u9875-\u5173\u4e8e\u6d4b\u8bc4\u70b9\u51fb";

    public static final String ASSESS_HOME_MONTH_REPORT_CLICK = "\u6d4b\u8bc4\u9996\u9875-\u5f53\u6708\u6d4b\u8bc4\u62a5\u544a\u70b9\u51fb";

    public static final String ASSESS_HOME_HISTORY_REPORT_CLICK = "\u6d4b\u8bc4\u9996\u9875-\u5386\u53f2\u6d4b\u8bc4\u62a5\u544a\u70b9\u51fb";

    public static final String ASSESS_HOME_MISSED_CLICK = "\u6d4b\u8bc4\u9996\u9875-\u5386\u53f2\u9519\u8fc7\u6d4b\u8bc4\u70b9\u51fb";

    public static final String ASSESS_QUESTION_BACK_COUNT = "\u505a\u9898-\u56de\u5230\u4e0a\u4e00\u9898\u6b21\u6570";

    public static final String ASSESS_QUESTION_CLOSE_CLICK = "\u505a\u9898-\u5173\u95ed\u6309\u94ae\u70b9\u51fb";

    public static final String ASSESS_RESULT_UPLOAD_SUCCESS_COUNT = "\u505a\u9898-\u7ed3\u679c\u4e0a\u4f20\u6210\u529f\u6b21\u6570";

    public static final String ASSESS_RESULT_REUPLOAD = "\u505a\u9898-\u91cd\u65b0\u4e0a\u4f20";

    public static final String ASSESS_REPORT1_RETEST_CLICK = "\u6d4b\u8bc4\u62a5\u544a1-\u91cd\u65b0\u6d4b\u8bc4\u6309\u94ae\u70b9\u51fb";

    public static final String ASSESS_REPORT_SHARE_MOMENTS = "\u6d4b\u8bc4\u62a5\u544a-\u5206\u4eab\u670b\u53cb\u5708";
    public static final String ASSESS_REPORT_SHARE_WECHAT_FRIEND = "\u6d4b\u8bc4\u62a5\u544a-\u5206\u4eab\u5fae\u4fe1\u597d\u53cb";
    public static final String ASSESS_REPORT_SHARE_QQ_FRIEND = "\u6d4b\u8bc4\u62a5\u544a-\u5206\u4eabQQ\u597d\u53cb";
    public static final String ASSESS_REPORT_SHARE_QZONE = "\u6d4b\u8bc4\u62a5\u544a-\u5206\u4eabQQ\u7a7a\u95f4";
    public static final String ASSESS_REPORT_SHARE_WEIBO = "\u6d4b\u8bc4\u62a5\u544a-\u5206\u4eab\u5fae\u535a";
    public static final String ASSESS_REPORT_SHARE_BROWSER = "\u6d4b\u8bc4\u62a5\u544a-\u5206\u4eab\u6d4f\u89c8\u5668";
    public static final String ASSESS_REPORT1_GROSS_MOTOR_CLICK = "\u6d4b\u8bc4\u62a5\u544a1-\u5927\u8fd0\u52a8\u80fd\u529b\u70b9\u51fb";
    public static final String ASSESS_REPORT1_FINE_MOTOR_CLICK = "\u6d4b\u8bc4\u62a5\u544a1-\u7cbe\u7ec6\u8fd0\u52a8\u80fd\u529b\u70b9\u51fb";
    public static final String ASSESS_REPORT1_LANGUAGE_CLICK = "\u6d4b\u8bc4\u62a5\u544a1-\u8bed\u8a00\u80fd\u529b\u70b9\u51fb";
    public static final String ASSESS_REPORT1_SOCIAL_CLICK = "\u6d4b\u8bc4\u62a5\u544a1-\u793e\u4f1a\u9002\u5e94\u70b9\u51fb";
    public static final String ASSESS_REPORT1_COGNITION_CLICK = "\u6d4b\u8bc4\u62a5\u544a1-\u8ba4\u77e5\u80fd\u529b\u70b9\u51fb";
    public static final String ASSESS_REPORT2_GROSS_MOTOR_CLICK = "\u6d4b\u8bc4\u62a5\u544a2-\u5927\u8fd0\u52a8\u80fd\u529b\u70b9\u51fb";
    public static final String ASSESS_REPORT2_FINE_MOTOR_CLICK = "\u6d4b\u8bc4\u62a5\u544a2-\u7cbe\u7ec6\u8fd0\u52a8\u80fd\u529b\u70b9\u51fb";
    public static final String ASSESS_REPORT2_LANGUAGE_CLICK = "\u6d4b\u8bc4\u62a5\u544a2-\u8bed\u8a00\u80fd\u529b\u70b9\u51fb";
    public static final String ASSESS_REPORT2_SOCIAL_CLICK = "\u6d4b\u8bc4\u62a5\u544a2-\u793e\u4f1a\u9002\u5e94\u70b9\u51fb";
    public static final String ASSESS_REPORT2_COGNITION_CLICK = "\u6d4b\u8bc4\u62a5\u544a2-\u8ba4\u77e5\u80fd\u529b\u70b9\u51fb";
    public static final String ASSESS_REPORT2_DETAIL_EXPAND = "\u6d4b\u8bc4\u62a5\u544a2-\u8be6\u60c5\u5c55\u5f00";
    public static final String ASSESS_REPORT2_DETAIL_COLLAPSE = "\u6d4b\u8bc4\u62a5\u544a2-\u8be6\u60c5\u6536\u8d77";
    public static final String ASSESS_REPORT2_GAME_CLICK = "\u6d4b\u8bc4\u62a5\u544a2-\u6e38\u620f\u70b9\u51fb";
    public static final String ASSESS_REPORT1_BOTTOM_GROSS_MOTOR_CLICK = "\u6d4b\u8bc4\u62a5\u544a1-\u5e95\u90e8\u5927\u8fd0\u52a8\u80fd\u529b\u70b9\u51fb";
    public static final String ASSESS_REPORT1_BOTTOM_FINE_MOTOR_CLICK = "\u6d4b\u8bc4\u62a5\u544a1-\u5e95\u90e8\u7cbe\u7ec6\u52a8\u4f5c\u80fd\u529b\u70b9\u51fb";
    public static final String ASSESS_REPORT1_BOTTOM_LANGUAGE_CLICK = "\u6d4b\u8bc4\u62a5\u544a1-\u5e95\u90e8\u8bed\u8a00\u80fd\u529b\u70b9\u51fb";
    public static final String ASSESS_REPORT1_BOTTOM_SOCIAL_CLICK = "\u6d4b\u8bc4\u62a5\u544a1-\u5e95\u90e8\u793e\u4f1a\u9002\u5e94\u70b9\u51fb";
    public static final String ASSESS_REPORT1_BOTTOM_COGNITION_CLICK = "\u6d4b\u8bc4\u62a5\u544a1-\u5e95\u90e8\u8ba4\u77e5\u80fd\u529b\u70b9\u51fb";
    /**
     * The PRESCHOOL_ labels start with the ASCII text "3-6", which has a hyphen of its own before
     * the escaped text and the report hyphen. Splitting such a key on '-' would break that range
     * apart.
     */
    public static final String PRESCHOOL_REPORT1_MOTION = "3-6\u6d4b\u8bc4\u62a5\u544a1-\u52a8\u4f5c";
    public static final String PRESCHOOL_REPORT1_LANGUAGE = "3-6\u6d4b\u8bc4\u62a5\u544a1-\u8bed\u8a00";
    public static final String PRESCHOOL_REPORT1_SOCIAL = "3-6\u6d4b\u8bc4\u62a5\u544a1-\u793e\u4f1a\u9002\u5e94";
    public static final String PRESCHOOL_REPORT1_COGNITION = "3-6\u6d4b\u8bc4\u62a5\u544a1-\u8ba4\u77e5";
    public static final String PRESCHOOL_REPORT1_LITERACY = "3-6\u6d4b\u8bc4\u62a5\u544a1-\u5e38\u8bc6\u4e0e\u7d20\u517b";

    /**
     * The BOTTOM variants put the same two characters after the report hyphen and otherwise match
     * the five PRESCHOOL_REPORT1_ fields above, one for one.
     */
    public static final String PRESCHOOL_REPORT1_BOTTOM_MOTION = "3-6\u6d4b\u8bc4\u62a5\u544a1-\u5e95\u90e8\u52a8\u4f5c";
    public static final String PRESCHOOL_REPORT1_BOTTOM_LANGUAGE = "3-6\u6d4b\u8bc4\u62a5\u544a1-\u5e95\u90e8\u8bed\u8a00";
    public static final String PRESCHOOL_REPORT1_BOTTOM_SOCIAL = "3-6\u6d4b\u8bc4\u62a5\u544a1-\u5e95\u90e8\u793e\u4f1a\u9002\u5e94";
    public static final String PRESCHOOL_REPORT1_BOTTOM_COGNITION = "3-6\u6d4b\u8bc4\u62a5\u544a1-\u5e95\u90e8\u8ba4\u77e5";
    public static final String PRESCHOOL_REPORT1_BOTTOM_LITERACY = "3-6\u6d4b\u8bc4\u62a5\u544a1-\u5e95\u90e8\u5e38\u8bc6\u4e0e\u7d20\u517b";

    /**
     * Report 2 repeats report 1's five endings with the digit 2 in place of 1, and has no BOTTOM
     * set.
     */
    public static final String PRESCHOOL_REPORT2_MOTION = "3-6\u6d4b\u8bc4\u62a5\u544a2-\u52a8\u4f5c";
    public static final String PRESCHOOL_REPORT2_LANGUAGE = "3-6\u6d4b\u8bc4\u62a5\u544a2-\u8bed\u8a00";
    public static final String PRESCHOOL_REPORT2_SOCIAL = "3-6\u6d4b\u8bc4\u62a5\u544a2-\u793e\u4f1a\u9002\u5e94";
    public static final String PRESCHOOL_REPORT2_COGNITION = "3-6\u6d4b\u8bc4\u62a5\u544a2-\u8ba4\u77e5";
    public static final String PRESCHOOL_REPORT2_LITERACY = "3-6\u6d4b\u8bc4\u62a5\u544a2-\u5e38\u8bc6\u4e0e\u7d20\u517b";

    public static final String ASSESS_REPORT2_RECOMMEND_READING_CLICK = "\u6d4b\u8bc4\u62a5\u544a2-\u63a8\u8350\u9605\u8bfb\u70b9\u51fb";

    public static final String ASSESS_REPORT1_EDU_ACCOUNT_CLICK = "\u6d4b\u8bc4\u62a5\u544a1-\u5bfc\u5411\u6559\u80b2\u516c\u4f17\u53f7\u70b9\u51fb";
    public static final String ASSESS_REPORT1_EDU_ACCOUNT_SHARE_CLICK = "\u6d4b\u8bc4\u62a5\u544a1-\u5bfc\u5411\u6559\u80b2\u516c\u4f17\u53f7-\u5206\u4eab\u6309\u94ae\u70b9\u51fb";

    public static final String EVENT_FOLLOW = "follow";
    public static final String FOLLOW_PV = "\u53d1\u73b0-\u5173\u6ce8PV";
    public static final String FOLLOW_PULL_REFRESH_COUNT = "\u4e0b\u62c9\u5237\u65b0\u6b21\u6570";
    public static final String FOLLOW_INTERESTED_PEOPLE_CLICK = "\u611f\u5174\u8da3\u7684\u4eba\u70b9\u51fb";
    public static final String FOLLOW_COUP_CLICK = "\u5999\u62db\u70b9\u51fb";
    public static final String FOLLOW_COUP_IMAGE_ZOOM = "\u5999\u62db\u56fe\u7247\u653e\u5927";
    public static final String FOLLOW_COUP_PRAISE_SUCCESS = "\u5999\u62db\u70b9\u8d5e\u6210\u529f";
    public static final String FOLLOW_COUP_COMMENT_CLICK = "\u5999\u62db\u8bc4\u8bba\u70b9\u51fb";
    public static final String FOLLOW_COUP_COLLECT_CLICK = "\u5999\u62db\u6536\u85cf\u70b9\u51fb";
    public static final String FOLLOW_COUP_FULL_TEXT_CLICK = "\u5999\u62db\u5168\u6587\u70b9\u51fb";
    public static final String FOLLOW_COUP_KNOWLEDGE_LINK = "\u5999\u62db\u4e0b\u77e5\u8bc6\u94fe\u63a5";

    public static final String FOLLOW_NOTE_CLICK = "\u7b14\u8bb0\u70b9\u51fb";
    public static final String FOLLOW_NOTE_IMAGE_ZOOM = "\u7b14\u8bb0\u56fe\u7247\u653e\u5927";
    public static final String FOLLOW_NOTE_PRAISE_SUCCESS = "\u7b14\u8bb0\u70b9\u8d5e\u6210\u529f";
    public static final String FOLLOW_NOTE_COMMENT_CLICK = "\u7b14\u8bb0\u8bc4\u8bba\u70b9\u51fb";
    public static final String FOLLOW_NOTE_COLLECT_CLICK = "\u7b14\u8bb0\u6536\u85cf\u70b9\u51fb";
    public static final String FOLLOW_NOTE_FULL_TEXT_CLICK = "\u7b14\u8bb0\u5168\u6587\u70b9\u51fb";
    public static final String FOLLOW_NOTE_COURSE_LINK = "\u7b14\u8bb0\u4e0b\u8bfe\u7a0b\u94fe\u63a5";

    public static final String FOLLOW_RECIPE_CLICK = "\u98df\u8c31\u70b9\u51fb";
    public static final String FOLLOW_RECIPE_PRAISE_SUCCESS = "\u98df\u8c31\u70b9\u8d5e\u6210\u529f";
    public static final String FOLLOW_RECIPE_COMMENT_CLICK = "\u98df\u8c31\u8bc4\u8bba\u70b9\u51fb";
    public static final String FOLLOW_RECIPE_COLLECT_CLICK = "\u98df\u8c31\u6536\u85cf\u70b9\u51fb";

    public static final String FOLLOW_AUTHOR_AVATAR_CLICK = "\u4f5c\u8005\u5934\u50cf\u70b9\u51fb";

    public static final String EVENT_MY_SPACE = "myspace";
    public static final String MY_SPACE_PV = "\u81ea\u5df1\u4e2a\u4eba\u52a8\u6001\u9875PV";
    public static final String MY_SPACE_FANS = "\u6211\u7684\u52a8\u6001\u9875-\u6211\u7684\u7c89\u4e1d";
    public static final String MY_SPACE_FOLLOWING = "\u6211\u7684\u52a8\u6001\u9875-\u6211\u7684\u5173\u6ce8";


    public static final String OTHER_SPACE_PV = "\u522b\u4eba\u4e2a\u4eba\u52a8\u6001\u9875PV";
    public static final String OTHER_SPACE_FOLLOW_SUCCESS = "\u522b\u4eba\u52a8\u6001\u9875-\u5173\u6ce8\u6210\u529f";
    public static final String OTHER_SPACE_UNFOLLOW_SUCCESS = "\u522b\u4eba\u52a8\u6001\u9875-\u53d6\u6d88\u5173\u6ce8\u6210\u529f";
    public static final String OTHER_SPACE_FANS = "\u522b\u4eba\u52a8\u6001\u9875-ta\u7684\u7c89\u4e1d";
    public static final String OTHER_SPACE_FOLLOWING = "\u522b\u4eba\u52a8\u6001\u9875-ta\u7684\u5173\u6ce8";

    public static final String OTHER_SPACE_COUP_CLICK = "\u522b\u4eba\u52a8\u6001\u9875-\u5999\u62db\u70b9\u51fb";
    public static final String OTHER_SPACE_COUP_PRAISE = "\u522b\u4eba\u52a8\u6001\u9875-\u5999\u62db\u70b9\u8d5e";
    public static final String OTHER_SPACE_COUP_COMMENT = "\u522b\u4eba\u52a8\u6001\u9875-\u5999\u62db\u8bc4\u8bba";
    public static final String OTHER_SPACE_COUP_FULL_TEXT_CLICK = "\u522b\u4eba\u52a8\u6001\u9875-\u5999\u62db\u5168\u6587\u70b9\u51fb";
    public static final String OTHER_SPACE_COUP_IMAGE_ZOOM = "\u522b\u4eba\u52a8\u6001\u9875-\u5999\u62db\u56fe\u7247\u653e\u5927";

    public static final String OTHER_SPACE_RECIPE_CLICK = "\u522b\u4eba\u52a8\u6001\u9875-\u98df\u8c31\u70b9\u51fb";
    public static final String OTHER_SPACE_RECIPE_PRAISE = "\u522b\u4eba\u52a8\u6001\u9875-\u98df\u8c31\u70b9\u8d5e";
    public static final String OTHER_SPACE_NOTE_CLICK = "\u522b\u4eba\u52a8\u6001\u9875-\u7b14\u8bb0\u70b9\u51fb";
    public static final String OTHER_SPACE_NOTE_PRAISE = "\u522b\u4eba\u52a8\u6001\u9875-\u7b14\u8bb0\u70b9\u8d5e";

    public static final String HOTSPOT_ANY_CONTENT_CLICK_COUNT = "\u70ed\u70b9\u4efb\u4e00\u5185\u5bb9\u70b9\u51fb\u6570";

    public static final String EVENT_VIP = "vip";
    /**
     * \u9009\u62e9\u76f4\u63a5\u652f\u4ed8\u9875\u53bb\u610f\u5df2\u51b3
     */
    public static final String CHOOSE_PAY_PAGE_QUIT = "\u9009\u62e9\u652f\u4ed8\u9875\u53bb\u610f\u5df2\u51b3";

    public static final String CHOOSE_PAY_PAGE_CONTINUE = "\u9009\u62e9\u652f\u4ed8\u9875\u7ee7\u7eed\u652f\u4ed8";

    public static final String EVENT_PAY = "pay";
    public static final String PAY_BUY_BUTTON_CLICK = "\u8d2d\u4e70\u6309\u94ae\u70b9\u51fb";
    /**
     * Equals PAY_BUY_BUTTON_CLICK with an ASCII word placed in front.
     */
    public static final String PAY_HUAWEI_BUY_BUTTON_CLICK = "huawei\u8d2d\u4e70\u6309\u94ae\u70b9\u51fb";
    public static final String PAY_SUCCESS = "\u652f\u4ed8\u6210\u529f";
    public static final String PAY_FAIL = "\u652f\u4ed8\u5931\u8d25";

    public static final String EVENT_NOTICE = "notice";
    /**
     * NOTICE_CLICK_SUFFIX and SPLASH_CLICK_SUFFIX hold identical text. SPLASH_SKIP_SUFFIX and
     * SPLASH_SHOW_SUFFIX follow the same hyphen-first form.
     */
    public static final String NOTICE_CLICK_SUFFIX = "-\u70b9\u51fb";

    public static final String EVENT_SPLASH = "splash";
    public static final String SPLASH_CLICK_SUFFIX = "-\u70b9\u51fb";
    public static final String SPLASH_SKIP_SUFFIX = "-\u8df3\u8fc7";

    public static final String SPLASH_SHOW_SUFFIX = "-\u5c55\u793a";

    public static final String EVENT_AUDIO = "audio";

    public static final String EVENT_TOPIC = "topic";
    public static final String EVENT_SHARE = "share";

    public static final String SHARE_SCREENSHOT = "\u622a\u56fe";
    public static final String SHARE_LONG_PRESS = "\u957f\u6309";


    public static final String MASCOT = "\u5c0f\u56ed\u5b9d";


    public static final String MEDAL = "\u52cb\u7ae0";

    public static final String VIEW_PREVIOUS_ISSUE_CLICK = "\u70b9\u51fb\u67e5\u770b\u4e0a\u4e00\u671f\u5185\u5bb9";
    public static final String COLLECT_SUCCESS = "\u6536\u85cf\u6210\u529f";
    public static final String SHARE_MOMENTS = "\u5206\u4eab\u670b\u53cb\u5708";
    public static final String SHARE_WECHAT_FRIEND = "\u5206\u4eab\u5fae\u4fe1\u597d\u53cb";
    public static final String SHARE_WEIBO = "\u5206\u4eab\u5fae\u535a";
    public static final String SHARE_QQ_FRIEND = "\u5206\u4eabQQ\u597d\u53cb";

    public static final String EVENT_VIP_CHARGE_SUCCESS = "vip_charge_success";
    public static final String EVENT_VIP_CHARGE_FAIL = "vip_charge_fail";


    /**
     * The success and fail identifiers come in pairs that share their head and differ only after
     * the last underscore: login, authen and regist.
     */
    public static final String EVENT_LOGIN_SUCCESS = "login_success";
    public static final String EVENT_LOGIN_FAIL = "login_fail";
    public static final String EVENT_AUTHEN_SUCCESS = "authen_success";
    public static final String EVENT_AUTHEN_FAIL = "authen_fail";
    public static final String EVENT_REGIST_SUCCESS = "regist_success";
    public static final String EVENT_REGIST_FAIL = "regist_fail";
    public static final String EVENT_ONE_SECOND_UPLOAD = "onesecond_upload";
    public static final String EVENT_ONE_SECOND_PREVIEW = "onesecond_preview";
    public static final String EVENT_COUPON_LIST = "coupon_list";
    public static final String EVENT_COUPON_LIST_BUTTON = "coupon_list_button";

    public static final String EVENT_VIP_SOUND_DETAIL = "vipsound_detail";
    public static final String EVENT_SOUND_DETAIL = "sound_detail";
    /**
     * These identifiers use camel case, while most identifiers here are lower case with
     * underscores. String keys are case-sensitive, so they must be copied exactly.
     */
    public static final String EVENT_COMMENT_SUBMIT = "commentSubmit";
    public static final String EVENT_PUSH_CLICK = "pushClick";

    public static final String EVENT_SEARCH_PAGE_VIEW = "searchPageView";
    public static final String EVENT_CLICK_SEARCH_LIST_ITEM = "clickSearchListItem";

    public static final String EVENT_AUDIO_ALBUM_DETAIL = "audioalbum_detail";

    public static final String EVENT_AUDIO_ALBUM_CHARGE = "audioalbum_charge";

    /**
     * vip音频
     */
    public static final String EVENT_VIP_SOUND = "vip_sound";
    public static final String EVENT_VIP_SOUND_ALBUM = "vip_sound_album";


    /**
     * 直播/回放/介绍
     */
    public static final String EVENT_LECTURE = "lecture";
    /**
     * The free and member lecture labels pair up, differing only in their first two characters.
     * LIVE_TEACHER_ONLY_ON and REPLAY_TEACHER_ONLY_ON likewise differ only in their first two.
     */
    public static final String FREE_LECTURE_LIVE_PV = "\u514d\u8d39\u8bb2\u5ea7\u76f4\u64ad\u9875pv";
    public static final String VIP_LECTURE_LIVE_PV = "\u4f1a\u5458\u8bb2\u5ea7\u76f4\u64ad\u9875pv";
    public static final String LIVE_TEACHER_ONLY_ON = "\u76f4\u64ad\u9875\u6253\u5f00\u53ea\u770b\u8bb2\u5e08\u529f\u80fd";

    public static final String FREE_LECTURE_REPLAY_PV = "\u514d\u8d39\u8bb2\u5ea7\u56de\u653e\u9875pv";
    public static final String VIP_LECTURE_REPLAY_PV = "\u4f1a\u5458\u8bb2\u5ea7\u56de\u653e\u9875pv";
    public static final String REPLAY_TEACHER_ONLY_ON = "\u56de\u653e\u9875\u6253\u5f00\u53ea\u770b\u8bb2\u5e08\u529f\u80fd";

    public static final String FREE_LECTURE_INTRODUCTION_PV = "\u514d\u8d39\u8bb2\u5ea7\u4ecb\u7ecd\u9875pv";
    public static final String VIP_LECTURE_INTRODUCTION_PV = "\u4f1a\u5458\u8bb2\u5ea7\u4ecb\u7ecd\u9875pv";


    public static final String LECTURE_BECOME_VIP_BUTTON_CLICK = "\u6210\u4e3a\u4f1a\u5458\u6309\u94ae\u70b9\u51fb";
    public static final String LECTURE_TRIAL_BECOME_VIP_CLICK = "\u8bd5\u542c\u533a\u6210\u4e3a\u4f1a\u5458\u70b9\u51fb";

    public static final String REPLAY_START_PLAY_COUNT = "\u56de\u653e\u9875\u5f00\u59cb\u64ad\u653e\u6b21\u6570";
    public static final String REPLAY_SEGMENT_CLICK = "\u56de\u653e\u9875\u70b9\u51fb\u67d0\u4e00\u5206\u6bb5";
    public static final String REPLAY_AUDIO_QA_CLICK = "\u56de\u653e\u9875\u70b9\u51fb\u8bed\u97f3\u7b54\u7591";

    public static final String LECTURE_LIST_HOT_WORD_CLICK = "\u8bb2\u5ea7\u5217\u8868\u70ed\u8bcd\u603b\u70b9\u51fb";

    public static final String EVENT_VIP_SHARE = "vip_share";

    public static final String VIP_CENTER_SHARE_WECHAT_FRIEND = "\u4f1a\u5458\u4e2d\u5fc3\u5206\u4eab\u5fae\u4fe1\u597d\u53cb";
    public static final String VIP_CENTER_SHARE_MOMENTS = "\u4f1a\u5458\u4e2d\u5fc3\u5206\u4eab\u670b\u53cb\u5708";
    public static final String VERIFIED_SHARE_WECHAT_FRIEND = "\u9a8c\u8bc1\u540e\u5206\u4eab\u5fae\u4fe1\u597d\u53cb";
    public static final String VERIFIED_SHARE_MOMENTS = "\u9a8c\u8bc1\u540e\u5206\u4eab\u670b\u53cb\u5708";
    public static final String EVENT_VIP_BUY = "vip_goumai";
    public static final String EVENT_VIP_CHOOSE_PAY = "vip_xuanze_zhifu";
    public static final String EVENT_VIP_ENTER_PAY = "vip_jinru_zhifu";
    public static final String EVENT_VIP_PAY_SUCCESS = "vip_zhifu_chenggong";

    /**
     * 实名制绑手机号
     */
    public static final String EVENT_PHONE_REAL_NAME = "phone_real_name";
    public static final String REAL_NAME_BIND_PHONE_PV = "\u5b9e\u540d\u5236\u7ed1\u624b\u673a\u53f7\u9875pv";
    public static final String REAL_NAME_BIND_PHONE_CLOSE_CLICK = "\u5b9e\u540d\u5236\u7ed1\u624b\u673a\u53f7\u9875\u5173\u95ed\u70b9\u51fb";
    public static final String REAL_NAME_BIND_PHONE_SUCCESS = "\u5b9e\u540d\u5236\u7ed1\u624b\u673a\u53f7\u9875\u7ed1\u5b9a\u6210\u529f";

    public static final String EVENT_HOTSPOT = "hotspot";
    public static final String EVENT_HOME_TODAY_KNOWLEDGE = "home_todayKnowledge";
    /**
     * Same identifier as EVENT_HOME_HOTSPOT.
     */
    public static final String EVENT_HOME_HOTSPOT_ITEM = "home_hotspot";
    public static final String EVENT_HOME_SOUND = "home_sound";
    public static final String EVENT_HOME_DIALOGUE = "home_dialogue";
    public static final String EVENT_HOME_DIALOGUE_ENTER = "home_dialogueEnter";
    public static final String EVENT_COURSE_ADD = "course_add";
    public static final String EVENT_COURSE_RECOMMEND = "course_recommend";

    /**
     * 知识库底部统计
     */
    public static final String EVENT_KNOW_BOTTOM = "know_bottom";

    /**
     * Same identifier as EVENT_RECIPE_DETAIL.
     */
    public static final String EVENT_RECIPE_DETAIL_PAGE = "recipe_detail";
    public static final String EVENT_RECIPE_CREATE = "recipe_create";

    public static final String EVENT_HOME_TASK = "home_task";


    /**
     * Same identifier as EVENT_COUPON_LIST.
     */
    public static final String EVENT_COUPON_LIST_PAGE = "coupon_list";

    public static final String EVENT_VIP_LECTURE_INTRODUCTION = "viplecture_introduction";
    public static final String EVENT_VIP_LECTURE_REVIEW = "viplecture_review";

    /**
     * 元豆
     */
    public static final String EVENT_YD_HOME = "yd_home";
    public static final String EVENT_HOME_SPLASH_ENTER = "home_splashEnter";
    public static final String EVENT_HOME_ADVISE = "home_advise";
    public static final String EVENT_FOOD_HOTSPOT = "food_hotspot";
    /**
     * EVENT_YD_EXCHANGE is a plain prefix of the _PAY and _REMOVE identifiers that follow it.
     */
    public static final String EVENT_YD_EXCHANGE = "yd_exchange";
    public static final String EVENT_YD_EXCHANGE_PAY = "yd_exchange_pay";
    public static final String EVENT_YD_EXCHANGE_REMOVE = "yd_exchange_remove";

    public static final String EVENT_ONE_SECOND_DOWNLOAD = "onesecond_download";

    public static final String EVENT_PICTURE_DETAIL = "picture_det";
    public static final String PICTURE_DETAIL_PV = "\u56fe\u7247\u8be6\u60c5pv";
    public static final String DOWNLOAD_SUCCESS = "\u4e0b\u8f7d\u6210\u529f";

    /**
     * Unlike the prefix-built fields, each getter from here on runs its prefix helper on every
     * call, so the result follows the profile at call time. Getters built on getPregnancyPrefix,
     * like this one, return bare text for a non-pregnant profile. The final modifier on a static
     * method only stops a subclass from hiding it.
     */
    public static final String getCoupListPraiseClickStat() {
        return getPregnancyPrefix() + "\u5999\u62db\u5217\u8868\u70b9\u8d5e\u6309\u94ae\u70b9\u51fb";
    }

    public static final String getCoupListPraiseSuccessStat() {
        return getPregnancyPrefix() + "\u5999\u62db\u5217\u8868\u8d5e\u6210\u529f";
    }

    public static final String getCoupListCancelPraiseStat() {
        return getPregnancyPrefix() + "\u5999\u62db\u5217\u8868\u53d6\u6d88\u8d5e\u6210\u529f";
    }

    public static final String getCoupListCommentClickStat() {
        return getPregnancyPrefix() + "\u5999\u62db\u5217\u8868\u8bc4\u8bba\u6309\u94ae\u70b9\u51fb";
    }

    public static final String getCoupListKnowledgeTitleClickStat() {
        return getPregnancyPrefix() + "\u5999\u62db\u5217\u8868\u77e5\u8bc6\u6807\u9898\u70b9\u51fb";
    }

    public static final String getCanEatClickStat() {
        String prefix = getPregnancyPrefix();
        // getPregnancyPrefix gives an empty string in exactly the cases where
        // getChildOrPregnancyPrefix falls back to its default. This substitution therefore makes
        // the result equal getChildOrPregnancyPrefix() plus the same tail, and for a non-pregnant
        // profile it equals PARENTING_CAN_EAT_CLICK.
        return TextUtils.isEmpty(prefix) ? "\u80b2\u513f-" + "\u80fd\u4e0d\u80fd\u5403\u70b9\u51fb" : prefix + "\u80fd\u4e0d\u80fd\u5403\u70b9\u51fb";
    }


    public static final String getCoupListAvatarClickStat() {
        return getPregnancyPrefix() + "\u5999\u62db\u5217\u8868\u5934\u50cf\u70b9\u51fb";
    }


    public static final String getCoupListMemberBadgeClickStat() {
        return getPregnancyPrefix() + "\u5999\u62db\u5217\u8868\u4f1a\u5458\u6807\u5fd7\u70b9\u51fb";
    }

    public static final String getAddCoupClickStat() {
        return getPregnancyPrefix() + "\u6dfb\u52a0\u5999\u62db\u70b9\u51fb";
    }

    /**
     * 知识尾部跳转点击量
     */
    public static String getKnowledgeTailJumpClickStat() {
        // Getters built on getChildOrPregnancyPrefix, like this one, never return bare text: they
        // always carry one of its two prefixes, unlike the getPregnancyPrefix getters above.
        return getChildOrPregnancyPrefix() + "\u77e5\u8bc6\u5c3e\u90e8\u8df3\u8f6c\u56fe\u70b9\u51fb\u6570";
    }

    /**
     * 知识正文推荐个人点击量
     */
    public static String getKnowledgeBodyPersonalRecommendClickStat() {
        return getChildOrPregnancyPrefix() + "\u77e5\u8bc6\u6b63\u6587\u63a8\u8350\u4e2a\u4eba\u70b9\u51fb\u6570";
    }

    /**
     * 知识正文推荐妙招点击量
     */
    public static String getKnowledgeBodyCoupRecommendClickStat() {
        return getChildOrPregnancyPrefix() + "\u77e5\u8bc6\u6b63\u6587\u63a8\u8350\u5999\u62db\u70b9\u51fb\u6570";
    }

    /**
     * 知识正文推荐name点击量
     */
    public static String getKnowledgeBodyRecommendStat(String name) {
        // name goes between two fixed parts without trimming or escaping. A null name becomes the
        // text "null", and an empty name just joins the two parts.
        return getChildOrPregnancyPrefix() + "\u77e5\u8bc6\u6b63\u6587\u63a8\u8350" + name + "\u5999\u62db\u70b9\u51fb\u6570";
    }

    /**
     * 知识正文wap页点击量
     */
    public static String getKnowledgeBodyWapClickStat() {
        return getChildOrPregnancyPrefix() + "\u77e5\u8bc6\u6b63\u6587\u63a8\u8350wap\u9875\u70b9\u51fb\u6570";
    }


    public static final String getKnowledgeDetailPv() {
        return getPregnancyPrefix() + "\u77e5\u8bc6\u8be6\u60c5\u9875PV";
    }


    public static final String getCoupListCoupClickStat() {
        return getPregnancyPrefix() + "\u5999\u62db\u5217\u8868\u5999\u62db\u70b9\u51fb";
    }

    public static final String getCollectClickStat() {
        return getPregnancyPrefix() + "\u6536\u85cf\u70b9\u51fb";
    }

    /**
     * 妙招正文跳转个人量
     */
    public static String getCoupBodyJumpPersonalClickStat() {
        return getChildOrPregnancyPrefix() + "\u5999\u62db\u6b63\u6587\u8df3\u8f6c\u4e2a\u4eba\u4e2d\u5fc3\u70b9\u51fb\u6570";
    }

    /**
     * 妙招正文跳转妙招详情量
     */
    public static String getCoupBodyJumpCoupDetailClickStat() {
        return getChildOrPregnancyPrefix() + "\u5999\u62db\u6b63\u6587\u8df3\u8f6c\u5999\u62db\u8be6\u60c5\u70b9\u51fb\u6570";
    }

    /**
     * 妙招正文跳转name量
     */
    public static String getCoupBodyJumpDetailStat(String name) {
        // Same shape as getKnowledgeBodyRecommendStat: name sits between two fixed parts, and null
        // becomes the text "null".
        return getChildOrPregnancyPrefix() + "\u5999\u62db\u6b63\u6587\u8df3\u8f6c" + name + "\u8be6\u60c5\u70b9\u51fb\u6570";
    }


    public static final String getCoupDetailPv() {
        return getPregnancyPrefix() + "\u5999\u62db\u8be6\u60c5\u9875pv";
    }

    public static final String getBottomLikeClickStat() {
        // For a non-pregnant profile this returns exactly RECIPE_BOTTOM_PRAISE_BUTTON_CLICK, since
        // the text after the prefix is the same.
        return getPregnancyPrefix() + "\u5e95\u90e8\u70b9\u8d5e\u6309\u94ae\u70b9\u51fb";
    }

    public static final String getBottomLikeSuccessStat() {
        return getPregnancyPrefix() + "\u5e95\u90e8\u70b9\u8d5e\u6210\u529f";
    }

    public static final String getBottomCancelLikeSuccessStat() {
        return getPregnancyPrefix() + "\u5e95\u90e8\u53d6\u6d88\u8d5e\u6210\u529f";
    }

    public static final String getBottomCommentClickStat() {
        return getPregnancyPrefix() + "\u5e95\u90e8\u8bc4\u8bba\u6309\u94ae\u70b9\u51fb";
    }

    public static final String getCommentSuccessStat() {
        // For a non-pregnant profile the result equals RECIPE_COMMENT_SUCCESS.
        return getPregnancyPrefix() + "\u8bc4\u8bba\u6210\u529f";
    }

    public static final String getCoupListFullTextClickCount() {
        return getPregnancyPrefix() + "\u5999\u62db\u5217\u8868\u5168\u6587\u6309\u94ae\u70b9\u51fb\u6570";
    }

    public static final String getCoupListShareClickCount() {
        return getPregnancyPrefix() + "\u5999\u62db\u5217\u8868\u5206\u4eab\u6309\u94ae\u70b9\u51fb\u6570";
    }

    public static final String getCoupListCollectClickCount() {
        return getPregnancyPrefix() + "\u5999\u62db\u5217\u8868\u6536\u85cf\u6309\u94ae\u70b9\u51fb\u6570";
    }

    public static final String getRecommendKnowledgeSlot() {
        return getPregnancyPrefix() + "\u63a8\u8350\u77e5\u8bc6\u4f4d";
    }

    public static final String getRecommendCoupSlot() {
        return getPregnancyPrefix() + "\u63a8\u8350\u5999\u62db\u4f4d";
    }

    public static final String getSearchButtonClickStat() {
        // For a non-pregnant profile the result equals SEARCH_BUTTON_CLICK.
        return getPregnancyPrefix() + "\u641c\u7d22\u6309\u94ae\u70b9\u51fb";
    }

    /**
     * 今天投票统计
     */
    public static final String getTodayVoteClickStat() {
        return getPregnancyPrefix() + "\u4eca\u65e5\u6295\u7968\u70b9\u51fb";
    }

    /**
     * 今天任务统计
     */
    public static final String getTodayTaskClickStat() {
        return getPregnancyPrefix() + "\u4eca\u65e5\u4efb\u52a1\u70b9\u51fb";
    }

    /**
     * 手册点击量
     */
    public static final String getManualClickStat() {
        // The text ends with a hyphen, so as returned it is only a prefix-dependent head, ready
        // for a caller to append an item.
        return getPregnancyPrefix() + "\u624b\u518c\u70b9\u51fb-";
    }

    public static final String getDiscoverButtonClickStat() {
        return getPregnancyPrefix() + "\u53d1\u73b0\u6309\u94ae\u70b9\u51fb";
    }

    public static final String getRecordTabClickStat() {
        return getPregnancyPrefix() + "\u8bb0\u5f55tab\u70b9\u51fb";
    }

    /**
     * 统计tab页点击量
     */
    public static final String getStatTabClickStat() {
        return getPregnancyPrefix() + "\u7edf\u8ba1tab\u70b9\u51fb";
    }

    public static final String getConsultTabClickStat() {
        return getPregnancyPrefix() + "\u54a8\u8be2tab\u70b9\u51fb";
    }

    public static final String getMemberTabClickStat() {
        return getPregnancyPrefix() + "\u4f1a\u5458tab\u70b9\u51fb";
    }

    /**
     * 能不能吃点击量
     */
    public static final String getCanEatAdvancedClickStat() {
        // For a non-pregnant profile this equals PARENTING_CAN_EAT_ADVANCED_CLICK; the text after
        // the prefix is CAN_EAT_ADVANCED_CLICK.
        return getChildOrPregnancyPrefix() + "\u80fd\u4e0d\u80fd\u5403\u8f85\u98df\u8fdb\u9636\u70b9\u51fb";
    }

    /**
     * 记录大按钮点击量
     */
    public static final String getRecordBigButtonClickStat() {
        return getPregnancyPrefix() + "\u8bb0\u5f55\u5927\u6309\u94ae\u70b9\u51fb";
    }

    public static final String getRecordEditFirstPagePv() {
        return getPregnancyPrefix() + "\u8bb0\u5f55\u7f16\u8f91\u9875\u7b2c\u4e00\u9875pv";
    }

    /**
     * 获取每日1秒钟点击量
     */
    public static final String getAddEveryOneSecondClickStat() {
        return getChildOrPregnancyPrefix() + "\u6dfb\u52a0\u6bcf\u59291\u79d2\u949f\u70b9\u51fb";
    }

    /**
     * Applies the pregnant-profile prefix to any text. For a non-pregnant profile the result has
     * the same content as eventStat, for a pregnant one it gains the prefix in front, and a null
     * argument becomes the text "null".
     */
    public static String getPrefixedEventStat(String eventStat) {
        return getPregnancyPrefix() + eventStat;
    }

    public static final String getMyConsultEntryClickStat(){
        return getPregnancyPrefix() + "\u6211\u7684\u54a8\u8be2\u5165\u53e3\u70b9\u51fb";
    }

    public static final String getCaseDetailPv(){
        return getPregnancyPrefix() + "\u6848\u4f8b\u8be6\u60c5\u9875";
    }

    public static final String getVipZoneRecommendPvStat(Context context){
        // The suffix depends only on ProfileUtil.getIsVip(context). Unlike the prefix helpers,
        // nothing here catches what that call throws, so any exception reaches the caller.
        return "\u4f1a\u5458\u4e13\u533a\u63a8\u8350\u9875PV-" + (ProfileUtil.getIsVip(context) ? "\u4f1a\u5458" : "\u975e\u4f1a\u5458");
    }

    public static final String getRecommendVoiceSlotStat(int pos){
        // pos is written as decimal text between two fixed parts; pos 3 puts "3" in the middle.
        // There is no bounds check, so 0 or negative positions pass through.
        return "\u4e3a\u4f60\u63a8\u8350\u8bed\u97f3\u4f4d\u7f6e" + pos + "\u70b9\u51fb";
    }

    public static final String getReviewPvStat(String stat){
        // Appends a fixed suffix to the caller's stat with no stage prefix; a null stat becomes
        // "null" followed by the suffix.
        return stat + "\u56de\u987epv";
    }

    public static final String getChildOrPregnancyPrefixStatSearch(){
        return getChildOrPregnancyPrefix() + "\u4f1a\u5458\u4e13\u533a\u5165\u53e3\u70b9\u51fb";
    }

    public static final String getHotRecommendTalentEntryStat(){
        return getChildOrPregnancyPrefix() + "\u70ed\u63a8\u8fbe\u4eba\u5165\u53e3\u70b9\u51fb";
    }

    public static final String getKnowledgeDiscussClickStat(){
        return getChildOrPregnancyPrefix() + "\u5927\u5bb6\u6765\u8ba8\u8bba\u70b9\u51fb";
    }

    public static final String getKnowledgeDiscussMoreClickStat(){
        return getChildOrPregnancyPrefix() + "\u5927\u5bb6\u6765\u8ba8\u8bba\u66f4\u591a\u6309\u94ae\u70b9\u51fb";
    }

    public static final String getGardenDailyClickStat(){
        return getChildOrPregnancyPrefix() + "\u56ed\u5b9d\u65e5\u5e38\u70b9\u51fb";
    }

    public static final String getGardenDailyMoreClickStat(){
        return getChildOrPregnancyPrefix() + "\u56ed\u5b9d\u65e5\u5e38\u66f4\u591a\u6309\u94ae\u70b9\u51fb";
    }

    public static final String getSameAgeCoupListShow(){
        return getChildOrPregnancyPrefix() + "\u540c\u9f84\u5999\u62db\u5217\u8868\u5c55\u793a";
    }

    public static final String getSameCityCoupListShow(){
        return getChildOrPregnancyPrefix() + "\u540c\u57ce\u5999\u62db\u5217\u8868\u5c55\u793a";
    }

    public static final String getHotCoupListShow(){
        return getChildOrPregnancyPrefix() + "\u70ed\u95e8\u5999\u62db\u5217\u8868\u5c55\u793a";
    }

    public static final String getFixedEntryStat(int pos){
        // pos is placed at the very end with no separator, so positions 1 and 11 give keys where
        // one is a prefix of the other.
        return getChildOrPregnancyPrefix() + "\u56fa\u5b9a\u5165\u53e3" + pos;
    }

    /**
     * 讲座入口点击统计
     */
    public static final String getLectureEntryClickStat(){
        return getChildOrPregnancyPrefix() + "\u8bb2\u5ea7\u5165\u53e3\u70b9\u51fb";
    }

    /**
     * 医生谈育儿入口点击统计
     */
    public static final String getDoctorTalkEntryClickStat(){
        return getChildOrPregnancyPrefix() + "\u6797\u533b\u751f\u8c08\u80b2\u513f\u5165\u53e3\u70b9\u51fb";
    }

    /**
     * 孕育学院入口点击统计
     */
    public static final String getMaternitySchoolEntryClickStat(){
        return getChildOrPregnancyPrefix() + "\u5b55\u80b2\u5b66\u9662\u5165\u53e3\u70b9\u51fb";
    }

    /**
     * Uses getPregnancyPrefix, so for a non-pregnant profile the key has no stage prefix. The
     * getters around it use getChildOrPregnancyPrefix.
     */
    public static final String getHomeAddCourseEntryClickStat() {
        return getPregnancyPrefix() + "\u9996\u9875\u70b9\u51fb\u6dfb\u52a0\u8bfe\u7a0b\u5165\u53e3";
    }

    public static final String getBuyNowClickCount() {
        return getChildOrPregnancyPrefix() + "\u9a6c\u4e0a\u8d2d\u4e70\u70b9\u51fb\u6570";
    }

    /**
     *  手机号绑定详情页PV
     */
    public static final String getPhoneBindDetailPv() {
        return getChildOrPregnancyPrefix() + "\u624b\u673a\u53f7\u7ed1\u5b9a\u8be6\u60c5\u9875PV";
    }

    /**
     *  手机号绑定详情页关闭按钮
     */
    public static final String getPhoneBindCloseStat(boolean isMobileLogin) {
        // The boolean is appended as "true" or "false" after the hyphen, giving two keys per
        // prefix and four in all across both stage prefixes.
        return getChildOrPregnancyPrefix() + "\u624b\u673a\u53f7\u7ed1\u5b9a\u9875\u5173\u95ed\u70b9\u51fb-" + isMobileLogin;
    }

    /**
     *  选择支付页PV
     */
    public static final String getChoosePayPagePv() {
        return getChildOrPregnancyPrefix() + "\u9009\u62e9\u652f\u4ed8\u9875PV";
    }

    /**
     *  选择支付页下一步按钮点击统计
     */
    public static final String getNextStepClickStat() {
        return getChildOrPregnancyPrefix() + "\u4e0b\u4e00\u6b65\u6309\u94ae\u70b9\u51fb";
    }

    /**
     * Returns the pregnant-profile prefix only when ProfileUtil.isPregnant reports true for the
     * application context, and an empty string otherwise, so callers can prepend the result
     * without a check.
     */
    public static String getPregnancyPrefix() {
        // The empty start value is also the fallback: both a non-pregnant profile and a Throwable
        // from the lookup leave it unchanged.
        String prefix = "";

        // Catching Throwable, not just Exception, also covers Error subclasses from the lookup.
        // That matters because static fields above call this method during class initialisation,
        // where an escaping failure would leave the class unusable.
        try {
            if (ProfileUtil.isPregnant(BaseApplication.getAppContext())) {
                prefix = "\u5b55\u671f-";
            }
        } catch (Throwable ignored) {
        }
        return prefix;
    }

    /**
     * Same lookup as getPregnancyPrefix but with a non-empty default, so the result is one of two
     * fixed prefixes and never empty. A Throwable from the lookup yields the default.
     */
    public static String getChildOrPregnancyPrefix() {
        String prefix = "\u80b2\u513f-";

        try {
            if (ProfileUtil.isPregnant(BaseApplication.getAppContext())) {
                prefix = "\u5b55\u671f-";
            }
        } catch (Throwable ignored) {
        }
        return prefix;
    }

    /**
     * 首页tag
     */
    public static String getHomePageTag() {
        // Returns "preg_home" for a pregnant profile and "home" otherwise, the same texts as
        // EVENT_PREGNANCY_HOME and EVENT_HOME. The literals are repeated here rather than read
        // from those fields, so editing one place leaves the other as it was.
        String tag = "home";
        // As in the prefix helpers, any Throwable from the lookup is swallowed and the default
        // "home" is kept.
        try {
            if (ProfileUtil.isPregnant(BaseApplication.getAppContext())) {
                tag = "preg_home";
            }
        } catch (Throwable ignored) {
        }
        return tag;
    }

    /**
     * 宝宝年龄
     */
    public static String getBabyAgeTag() {
        // Both branches below overwrite this empty start value, so the method never returns an
        // empty tag.
        String ageTag = "";
        long babyBirthdayTimestamp = UserInforUtil.getBabyBirthdayTimestamp();
        // A stored birthday timestamp of 0 selects the fixed label on the next line at once. No
        // gender part is added in that case, because the gender step sits only in the else branch.
        if (0 == babyBirthdayTimestamp) {
            ageTag = "未登录";
        } else {
            // The difference is taken from the birthday to the current timestamp, in that argument
            // order, and only its mYear and mMonth fields are read.
            DateTimeUtil.TimeInfo timeInfo = DateTimeUtil.getDiffTime(babyBirthdayTimestamp, DateTimeUtil.getCurrentTimestamp());

            // Cases are tested in order: a negative year count gives the below-zero label, one
            // year or more gives the single at-least-one-year label, and only a year count of
            // exactly 0 reaches the month branch. For example, mYear 0 and mMonth 7 give "7月", and
            // mYear 2 gives ">=1岁" whatever mMonth holds.
            if (timeInfo.mYear < 0) {
                ageTag = "<0岁";
            } else if (timeInfo.mYear >= 1) {
                ageTag = ">=1岁";
            } else {
                ageTag = timeInfo.mMonth + "月";
            }


            // isBoy is tested before isGirl, so if both were true the boy suffix would win; when
            // neither is true the unknown suffix is added. Every non-zero birthday therefore gets
            // exactly one gender part: mYear 0, mMonth 7 and a boy give "7月-男".
            if (UserInforUtil.isBoy()) {
                ageTag = ageTag + "-男";
            } else if (UserInforUtil.isGirl()) {
                ageTag = ageTag + "-女";
            } else {
                ageTag = ageTag + "-未知";
            }
        }


        return ageTag;
    }

    /* 营养指导 */
    public static String getNutritionDiscussClickStat(int type) {
        // type is joined as decimal text, so type 2 gives "营养-讨论区2点击". There is no range check,
        // and a negative type keeps its minus sign.
        return "营养-讨论区" + type + "点击";
    }

    public static String getNutritionRecipeClickStat(String recipeTag) {
        // A null recipeTag is joined as the text "null" by Java string concatenation instead of
        // throwing.
        return "营养食谱-" + recipeTag + "点击";
    }

    public static String getShareStat(String shareType){
        // Only shareType varies after the fixed head; a null argument becomes the text "null".
        return "分享-" + shareType;
    }

    public static String getSaveSuccessStat(boolean setting) {
        // The stage here comes from the caller's boolean, not from ProfileUtil as in the prefix
        // helpers: true selects the first literal, false the second.
        return setting? "孕期保存成功": "育儿期保存成功";
    }
}
