/*
 * Collects the string keys for extras carried on routed navigations in Android Bundles. Only a
 * key's text matters. A Bundle holds one value per key, so constants with equal text name the same
 * slot; DATA through DATA_5, for example, are all "data", and putting two of them on one
 * navigation keeps only the value put last. Keys are case-sensitive, so "nickName" and "nickname"
 * are separate entries.
 */
package com.garritro.lib.router;

/**
 * Every member is a compile-time String constant, which the compiler copies into each class that
 * reads it. A changed value therefore reaches other modules only when they are recompiled.
 */
public class RouterExtra {


    public static final String IS_CLICK_TAG =  "isclicktag";
    /**
     * "uri" and "url" differ by one letter and are separate keys; URL_2 and URL_3 below carry the
     * same text as URL.
     */
    public static final String URI = "uri";
    public static final String URL = "url";

    public static final String MODULE_NAME = "modulename";
    public static final String MODEL_CODE = "modelcode";
    public static final String PAGE_NAME = "pagename";
    public static final String FROM_TYPE = "fromtype";
    public static final String LIST = "list";
    public static final String COUNT = "count";
    public static final String INDEX = "index";
    public static final String SUB_INDEX = "subindex";
    public static final String TAG = "tag";
    public static final String SEARCH_TYPE = "searchtype";
    public static final String KEYWORD = "keyword";
    public static final String KID = "kid";

    /**
     * PHONE_NUMBER and CODE have the same text as PHONE_NUMBER_2 and CODE_2 just below, and CODE_3
     * and CODE_4 are "code" too, so a value put under one name is read back under any of the
     * others.
     */
    public static final String PHONE_NUMBER = "phone_number";
    public static final String CODE = "code";

    public static final String PHONE_NUMBER_2 = "phone_number";
    public static final String CODE_2 = "code";
    /**
     * "nickName" here and NICKNAME's "nickname" differ only in case, so a value put under one is
     * not found under the other.
     */
    public static final String NICK_NAME = "nickName";
    public static final String IS_GESTATION = "IsGestation";
    public static final String BIRTHDAY = "birthday";
    public static final String IS_ADD_ACCOUNT = "isAddAccount";
    public static final String IS_THREE_TYPE = "isThreeType";
    public static final String WEEK = "week";

    /**
     * Same "data" slot as DATA_2 to DATA_5; "uid" is separate from USER_ID's "userId".
     */
    public static final String DATA = "data";
    public static final String UID = "uid";

    public static final String DATA_5 = "data";
    public static final String FROM = "from";
    public static final String NAME = "name";
    public static final String SOURCE = "source";

    public static final String COMMENT_DATA = "comment_data";


    public static final String INFOR = "infor";
    public static final String SHOW_KEYBOARD = "showKeyboard";
    /**
     * TYPE, TYPE_2, TYPE_3, TYPE_4, TYPE_5 and TYPE_6 all hold "type", so only one type value fits
     * in a single Bundle.
     */
    public static final String TYPE_5 = "type";

    /**
     * RouterJumpInfo is Parcelable, so a value of that kind can be stored in a Bundle under a key
     * such as this one.
     */
    public static final String JUMP_INFO = "jumpinfo";
    public static final String IS_CUSTOMIZED = "iscustomized";
    public static final String MAX_MONTH = "maxmonth";
    public static final String SHOW_BACK_BUTTON = "showbackbutton";
    public static final String CAN_CLOSE = "canclose";
    public static final String RIGHT_BTN_STR = "rightbtnstr";

    /**
     * "postcard_bundle" and BUNDLE's "bundle" are two distinct keys.
     */
    public static final String POSTCARD_BUNDLE = "postcard_bundle";



    public static final String IS_LOGIN = "islogin";
    public static final String IS_TOKEN_EXPIRED = "istokenexpired";
    public static final String TYPE_6 = "type";
    public static final String MSG = "msg";


    /**
     * "add_account" and IS_ADD_ACCOUNT's "isAddAccount" are distinct keys, as are PHONE_CODE,
     * PHONE, PHONE_NUMBER and MOBILE.
     */
    public static final String ADD_ACCOUNT = "add_account";
    public static final String PHONE_CODE = "phone_code";
    public static final String PHONE = "phone";

    public static final String STATISTIC_KEY = "statistickey";
    public static final String STATISTIC_LABEL = "statisticlabel";
    public static final String SHARE_CONTENT = "sharecontent";
    public static final String SHARE_PLATFORMS = "shareplatforms";

    /**
     * CODE_3, TYPE_2, URL_2 and CONTENT_2 below repeat the text of CODE, TYPE, URL and CONTENT,
     * and share their slots.
     */
    public static final String PATH = "path";
    public static final String CODE_3 = "code";
    public static final String TYPE_2 = "type";
    public static final String URL_2 = "url";
    public static final String CONTENT_2 = "content";
    public static final String IMAGE = "image";



    public static final String WEEK_DATA = "week_data";
    public static final String TYPE_3 = "type";




    /**
     * "userId" is separate from UID ("uid") and from USER_NAME ("user_name").
     */
    public static final String USER_ID = "userId";
    public static final String IS_PREGNANT = "isPregnant";

    public static final String URL_3 = "url";
    public static final String TYPE_ID = "typeId";
    public static final String START_MONTH = "startMonth";
    public static final String END_MONTH = "endMonth";
    public static final String MISS_CONTENT = "missContent";


    public static final String DATA_2 = "data";
    public static final String ANSWER = "answer";
    public static final String HAS_TEST = "hasTest";


    public static final String DATA_3 = "data";
    public static final String TYPE_4 = "type";
    public static final String VALUE = "value";
    public static final String SHARE = "share";
    public static final String STAR = "star";
    public static final String END = "end";


    public static final String GAME_ID = "gameId";
    public static final String DATA_4 = "data";


    /**
     * Same text as CONTENT_2.
     */
    public static final String CONTENT = "content";
    public static final String USER_NAME = "user_name";
    public static final String USER_PHONE = "user_phone";

    public static final String ADD_RECORD = "addrecord";
    public static final String START_TIME = "starttime";
    /**
     * Same "source" slot as SOURCE.
     */
    public static final String SOURCE_2 = "source";
    public static final String FOOD_NAME = "foodname";
    public static final String FOOD_FROM = "foodfrom";
    public static final String SKIP_MODEL = "skipmodel";
    public static final String TIMESTAMP = "timestamp";


    /**
     * The "f_" prefix keeps these keys apart from the plain CONTENT, IMAGE, TYPE and ID keys.
     */
    public static final String F_CONTENT = "f_content";
    public static final String F_IMAGE = "f_image";
    public static final String F_TYPE = "f_type";
    public static final String F_ID = "f_id";


    public static final String ALL = "all";

    public static final String IS_VIDEO = "is_video";
    public static final String SHARE_IS_FINISH_AFTER_SHARE = "shareisfinishaftershare";


    public static final String BUNDLE = "bundle";
    public static final String SHOW_CLOSE = "showclose";


    public static final String ORDER = "order";
    public static final String PAY_BIZ_TYPE = "pay_biz_type";
    public static final String PAY_ID = "pay_id";

    /**
     * 标题风格
     */
    public static final String TITLE_STYLE="title_style";

    /**
     * 是否有底部按钮
     */
    public static final String WITH_BOTTOM_BTN="with_bottom_btn";

    /**
     * 优惠券ID
     */
    public static final String COUPON_ID = "couponId";

    /**
     * Lower-case "pkgid", unlike the camel-case COUPON_ID ("couponId").
     */
    public static final String PKG_ID = "pkgid";

    /**
     * 是否使用新的支付接口
     */
    public static final String NEW_PAY_API = "newpayapi";


    /**
     * CODE_4 is a fourth name for "code".
     */
    public static final String MOBILE = "mobile";
    public static final String CODE_4 = "code";
    public static final String MILLIS = "millis";
    public static final String BIND = "bind";

    /**
     * The third-party keys all use snake case, so THIRD_PARTY_UNION_ID is "third_party_unionid",
     * not "third_party_union_id".
     */
    public static final String IS_THIRD_PARTY = "is_third_party";
    public static final String THIRD_PARTY_UID = "third_party_uid";
    public static final String THIRD_PARTY_TOKEN = "third_party_token";
    public static final String THIRD_PARTY_TYPE = "third_party_type";
    public static final String NICKNAME = "nickname";
    public static final String NICK_IMAGE = "nickimage";
    public static final String VERIFICATION_CODE = "verification_code";
    public static final String THIRD_PARTY_UNION_ID = "third_party_unionid";
    public static final String DIRECT_FINISH = "direct_finish";

    public static final String RESULT_PROC = "resultproc";

    /**
     * ID_2 and ID further down both hold "id", so they share one slot.
     */
    public static final String ID_2 = "id";
    public static final String TYPE = "type";

    public static final String LANDSCAPE = "landscape";
    public static final String SHOW_NORMAL_AGE_DATA = "shownormalagedata";

    public static final String DATE = "date";

    public static final String IS_APPRAISED = "isappraised";
    public static final String CHAT_TYPE = "chattype";
    public static final String CONSULT_INFO = "consultinfo";
    public static final String TITLE = "title";
    public static final String SUBTITLE = "subtitle";
    public static final String TITLE_CONTENT = "titlecontent";
    public static final String IMAGE_LIST = "imagelist";
    public static final String MESSAGE = "message";
    /**
     * "chat_message_type" is a separate key from CHAT_TYPE ("chattype").
     */
    public static final String CHAT_MESSAGE_TYPE = "chat_message_type";
    public static final String MEMBER_INFO = "memberinfo";
    public static final String ID = "id";
    public static final String REPLY_ID = "reply_id";
    public static final String REFER = "refer";

    public static final String CHAPTER_INFO = "chapterinfo";
    public static final String COURSE_INFO = "courseinfo";
    public static final String IS_PASS = "ispass";
    public static final String TASK_RESULT = "task_result";
    public static final String TASK_QUESTION_LIST = "task_question_list";
    public static final String TASK_FOR_REDO = "task_for_redo";

    /**
     * Separate from every "id" key, so it can sit in the same Bundle as ID.
     */
    public static final String LAST_FINISH_CHAPTER_ID = "lastfinishchapterid";


}
