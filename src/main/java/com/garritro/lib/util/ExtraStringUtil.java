/*
 * Holds shared key texts and small codes used to pass values between app components, plus
 * separators, a MIME type and int action codes. As interface fields they are implicitly public,
 * static and final, so callers read them as ExtraStringUtil.NAME or inherit them by implementing
 * the interface. Some names share the same key text, so a bundle holds only one value for each
 * such pair; the comments below point these out.
 */
package com.garritro.lib.util;

/**
 * Extra字符串
 */
public interface ExtraStringUtil {
    /**
     * Action、Type相关
     */
    String EXTRA_ACTION = "Action";
    String EXTRA_EVENT_TYPE = "EventType";
    String EXTRA_EVENT_POSITION = "EventPosition";
    /**
     * Same text as EXTRA_REMINDE_TYPE, so both names read and write one bundle entry.
     */
    String EXTRA_TYPE = "type";
    String EXTRA_API_TYPE = "api_type";

    /**
     * 全局调用的Extra
     **/
    String GLOBAL_EXTRA_NOTIFICATION_CLICK = "GlobalExtraNotificationClick";
    String GLOBAL_EXTRA_NOTIFICATION_TITLE = "GlobalExtraNotificationTitle";
    String GLOBAL_EXTRA_AD_SN_FOR_CLICK_API = "GlobalExtraAdSnForClickApi";
    String EXTRA_DEBUG_TAG = "xdebug";

    String EXTRA_URL = "url";
    String EXTRA_LIST = "list";

    String EXTRA_CODE = "code";
    String EXTRA_STATUS = "status";
    String EXTRA_RESULT_MSG = "result_msg";
    String EXTRA_IS_FROM_RECORD = "is_from_record_tab";
    String EXTRA_SHOW_KEYBOARD = "show_keyboard";
    String EXTRA_MSG_EMPTY = "msg_empty";
    /**
     * Comma separator for id lists. It differs from the asterisk pair below, so text joined with
     * one must not be split with the other.
     */
    String EXTRA_ID_KEYS_UPLOAD_SEPARATE = ",";
    /**
     * Asterisk used to join ids into one string, e.g. 3*5*7.
     */
    String EXTRA_ID_KEYS_SEPARATE = "*";
    /**
     * Regex form of the asterisk for String.split. A bare * is a dangling quantifier and would
     * make split throw PatternSyntaxException, while this escaped form turns 3*5*7 into 3, 5 and
     * 7.
     */
    String EXTRA_ID_KEYS_SPLIT = "\\*";

    /**
     * 登录、修改密码相关
     */
    String EXTRA_MOBILE = "mobile";

    String EXTRA_NUMBER = "phone_number";

    String EXTRA_PASSWORD = "password";

    String EXTRA_TOKEN = "token";

    String EXTRA_NICKNAME = "nickname";

    String EXTRA_USER_ICON = "uicon";

    /**
     * 从哪里跳转而来
     */
    String EXTRA_FROM_SIGN = "isFromSign";

    String EXTRA_FROM_TIMER = "from_timer";

    String EXTRA_IS_PREGNATT = "isPregnant";

    String EXTRA_COUP_EDIT_FROM_MENU = "from_pop_menu";

    String EXTRA_TIMEOUT_PUSH = "timeoutPush";

    String EXTRA_FROM_CAPTURE = "from_capture_preview";

    String EXTRA_MUSIC_PATH = "music_path";

    String EXTRA_DOWNLOAD_DIR = "download_dir";

    String EXTRA_TAB_TYPE = "tab_type";

    String EXTRA_FROM_TYPE = "from_type";

    /**
     * An int code rather than a key text; its value 100 only means something when compared with
     * this same constant.
     */
    int REQ_MEDIA_PREVIEW_CODE = 100;

    String EXTRA_FROM_DYNAMIC = "from_dynamic";
    String EXTRA_FROM_MY_COMMENT = "from_my_comment";

    String EXTRA_TIMESTAMP = "timestamp";
    /**
     * Same text id as EXTRA_REMINDE_ID, so the two names share one bundle entry.
     */
    String EXTRA_SELECT_ID = "id";
    String EXTRA_IDS = "ids";
    /**
     * Same text as EXTRA_REMINDE_CONTENT.
     */
    String EXTRA_CONTENT = "content";
    String EXTRA_CUR_PATH = "cur_path";
    String EXTRA_SHARE_IMAGE = "share_image";
    String EXTRA_SEARCH_KEY = "keyword";
    String EXTRA_RECORD_DATE = "recordDate";
    /**
     * The key text is daylog, so readers must use this constant rather than a literal guessed from
     * the name.
     */
    String EXTRA_RECORD = "daylog";
    String EXTRA_REMINDE_TYPE = "type";
    String EXTRA_REMINDE_TIME = "time";
    String EXTRA_REMINDE_CONTENT = "content";
    String EXTRA_REMINDE_IDSTR = "idStr";
    String EXTRA_REMINDE_FREES_LIST = "freesList";
    String EXTRA_REMINDE_ID = "id";
    String EXTRA_REMINDE_ID_LIST = "idList";
    String EXTRA_REMINDE_VACCINE_LIST = "vaccineList";

    /**
     * The text uid matches the literal key that FollowUtil.followChangeBroadcastProcess reads from
     * a follow-change intent.
     */
    String EXTRA_USER_ID = "uid";
    String EXTRA_NOTE_ID = "note_id";
    String EXTRA_FAVORITE = "favorite";
    String EXTRA_ADDITIONAL = "additional_info";
    String EXTRA_PHOTO_VIDEO_BEAN = "photovideobean";

    String EXTRA_CHAPTER_ID = "chapter_id";
    String EXTRA_CHAPTER_NAME = "chapter_name";
    String EXTRA_COUPON_ID = "couponid";
    String EXTRA_COUP_DETAIL = "coup_detail";
    String EXTRA_CAN_ADDCOUP = "add_coup";
    String EXTRA_PRAISE_COUP = "praised_coup";

    String EXTRA_INDEX = "index";

    /**
     * Action names rather than extra keys. All ten texts differ, so a receiver can tell them apart
     * by exact match. ACTION_RELEASE_RECIPE's text also begins with delete_recipe, but it is not
     * equal to ACTION_DELETE_RECIPE.
     */
    String ACTION_SWITCH_BACKGROUND = "switch_background";
    String ACTION_ADD_NOTE = "add_note";
    String ACTION_DELETE_NOTE = "delete_note";
    String ACTION_DELETE_COUP = "delete_coup_update";
    String ACTION_DELETE_RECIPE = "delete_recipe_update";
    String ACTION_RELEASE_RECIPE = "delete_recipe_release";
    String ACTION_FINISH = "finish_activity";
    String ACTION_TASK_UPDATE = "task_update";
    String ACTION_UPLOAD_RESULT_NOTIFY = "upload_result";
    String ACTION_UPDATE_REFERENCE = "update_reference_count";

    /**
     * A full MIME type string with a charset parameter, not an extra key.
     */
    String WEBVIEW_MINE = "text/html; charset=UTF-8";

    String EXTRA_AUDIO = "audio_url";

    /**
     * Int action codes 0 to 3. ACTION_ADD is derived as ACTION_EDIT + 1 = 3 at compile time, so
     * changing ACTION_EDIT also shifts ACTION_ADD and could make it equal another code.
     */
    int ACTION_NULL = 0;
    int ACTION_DELETE = 1;
    int ACTION_EDIT = 2;
    int ACTION_ADD = ACTION_EDIT + 1;

    String EXTRA_START_TIME = "start_time";
    String EXTRA_END_TIME = "end_time";

    // 消息中心-----------start
    String BROADCAST_UPDATEPERSONALINFOR = "BroadcastUpdatePersonalInfor";

    String BROADCAST_PERSONALINFORCENTER = "BroadcastPersonalInforCenter";
    String EXTRA_ADDED_KEY = "keys";
    String EXTRA_ADDED_TAG = "added_tag";
    // 消息中心-----------end

    String EXTRA_RECIPE_ID = "recipe_id";
    String EXTRA_RECIPE_DETAIL = "recipe_detail";
    String EXTRA_COUP_COUNT = "ccount";
    String EXTRA_KNOWLEDGE_COUNT = "kcount";

    String EXTRA_SELECT_RECORD_ID = "select_record_id";

    String EXTRA_SHAPE_ID = "shape_id";
    String EXTRA_SHAPE_NAME = "shape_name";
    String EXTRA_SHAPE_INDEX = "shape_index";
    String EXTRA_COLOR_ID = "color_id";
    String EXTRA_COLOR_NAME = "color_name";
    String EXTRA_COLOR_INDEX = "color_index";

    String EXTRA_COURSE_ID = "course_id";
    String EXTRA_COURSE_NAME = "course_name";
    String EXTRA_KNOWLEDGE_ID = "KnowledgeId";
    String EXTRA_KNOWLEDGE_TYPE = "KnowledgeType";
    String EXTRA_SHARE_URL = "shareurl";
    String EXTRA_ADD_RECORD_TIME = "add_record_time";
    String EXTRA_RECIPE_TYPE = "recipe_type";
    String EXTRA_CHILD_ID = "child_id";
    String EXTRA_BACK_SELECT = "back";
    String EXTRA_PRENATAL_EXAM_RECORD = "prenatal_exam_record";
    String EXTRA_QUESTION_CONTENT = "question_content";

    String EXTRA_SELECTED_BEANS = "selected_photo";

    String EXTRA_PLACE_HOLDER = "PlaceHolder";
    String EXTRA_TITLE = "title";
    String EXTRA_SELECT_VIPZONE_ID = "select_vip_zone_id";
    String EXTRA_SELECT_VIPZONE_TAG = "select_vip_zone_tag";

    String EXTRA_IS_PUBLISH = "is_publish";
    String EXTRA_DAY_TS = "day_ts";

    String EXTRA_IN_VIPZONEACTIVITY = "in_vipzoneactivity";

    String EXTRA_PKG_ID = "pkgid";

    String EXTRA_COMMENT_INFO = "comment_data";

    String EXTRA_LECTURE_LISTEN_COUNT = "lecture_listen_count";
    String EXTRA_LECTURE_IS_LIVE = "is_live";
    String EXTRA_LECTURE_VIDEO_M3U8_URL = "lecture_video_m3u8";
    String EXTRA_LECTURE_VIDEO_FIRST_FRAME = "lecture_video_first_frame";

    String EXTRA_USER_INFOR = "user_infor";

    String EXTRA_IS_FROM_RECORD_TIP = "is_from_record_tip";
    String EXTRA_IS_BIND = "is_bind";
    String EXTRA_IS_ADD = "is_add";
    String EXTRA_START_TIMESTAMP = "start_ts";

    // 好物推荐
    String GOODS_ID = "goodsId";
    String GOODS_ORDER = "goodsOrder";
}
