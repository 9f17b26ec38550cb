/*
 * Names the route paths that navigation code hands to ARouter, each as a plain string constant.
 * ARouter matches a route by its exact path text and, by default, files it in a group named after
 * the first segment, so "/mine/favorite" belongs to group "mine". Several constants repeat
 * another's text, such as VIP_CENTER and VIP_CENTER_2 (both "/vip/center"); they reach the same
 * route, and changing one alone splits them. The single-segment values near the end, such as
 * "/recipe", have no second level, unlike the paths above them.
 */
package com.garritro.lib.router;

/**
 * Only compile-time String constants, copied into every class that reads them, so a changed path
 * reaches other modules only when they are recompiled.
 */
public class RouterPath {

    //***********************相关页面*****************************

    //个人主页动态
    public static final String MINE_PERSONAL_DYNAMIC = "/mine/personaldynamic";
    //食谱详情
    public static final String RECIPE_DETAIL = "/recipe/detail";

    //胎教详情
    public static final String ANTENATAL_DETAIL = "/antenatal/antenatal_detail";
    //测评详情
    public static final String EVALUATION_GAME_DETAIL = "/evaluation/game_detail";

    //讲座详情页面
    public static final String LECTURE_INTRO = "/lecture/intro";
    //话题详情
    public static final String DISCUSS_DETAIL = "/discuss/discuss_detail";
    //发现专题详情页
    public static final String DISCOVERY_SPECIAL_DETAIL = "/discovery/special_detail";
    //原豆简介
    public static final String YMALL_BEAN = "/ymall/bean";

    /**
     * Same text as YMALL_SIGN_DETAIL_2 declared further down; both name one route, so a change
     * here must be made there as well.
     */
    public static final String YMALL_SIGN_DETAIL = "/ymall/sign_detail";

    /**
     * Its first segment matches the single-segment COUPON value ("/coupon"), but the two are
     * different strings and so different lookups.
     */
    public static final String COUPON_LIST = "/coupon/list";
    //商品详情
    public static final String YMALL_GOODS_DETAIL = "/ymall/goodsDetail";
    /**
     * YMALL_BEAN's "/ymall/bean" is a text prefix of this path, but exact-text matching keeps them
     * as two routes in group "ymall".
     */
    public static final String YMALL_BEAN_DETAIL = "/ymall/bean_detail";
    //发表
    public static final String COUP_EDIT = "/coup/edit";

    /**
     * Only "/publish/..." path here, so group "publish" holds just this route.
     */
    public static final String PUBLISH_SHARE = "/publish/share";

    //评论
    public static final String COUP_COMMENT = "/coup/comment";

    //条件筛选页
    public static final String RECIPE_CATEGORY = "/recipe/category";

    //原材料订阅列表
    public static final String RECIPE_MATERIAL_LIST = "/recipe/material_list";
    //成长大纲列表
    public static final String BOARD_INDEX = "/board/index";
    //菜谱列表
    public static final String RECIPE_LIST = "/recipe/list";
    //补码推荐专家列表
    public static final String KNOWLEDGE_PADDING = "/knowledge/padding";

    //消息列表页
    public static final String MESSAGE_LIST = "/message/list";
    //音频播放详情页
    public static final String MUSIC_PLAY = "/music/play";
    //笔记编辑
    public static final String NOTE_EDIT = "/note/edit";
    //记录小帖列表页面
    public static final String RECORD_TIP_LIST = "/record/tip_list";
    //记录小帖列表详情页面
    public static final String RECORD_TIP_DETAIL = "/record/tip_detail";

    //孕育故事
    public static final String PREGNANT_STORY_DETAIL = "/pregnant/story_detail";
    //打开有赞
    public static final String YOUZAN_LOAD = "/youzan/load";
    //科学孕育，有啊延伸出来的fragment
    public static final String KNOWLEDGE_FRAGMENT = "/knowledge/fragment";

    /**
     * "/course" matches the group name shared by COURSE_ALL, COURSE_DETAIL and the three-level
     * "/course/chapter/..." paths below, but it is not itself any of their paths.
     */
    public static final String COURSE = "/course";

    /**
     * Falls in group "home" with HOME_FETAL_EDUCATION and the "/home/..." paths declared later,
     * such as HOME_MAIN and HOME_TASK_DETAIL.
     */
    public static final String HOME_COMMUNICATION = "/home/communication";

    public static final String HOME_FETAL_EDUCATION = "/home/fetal_education";


    // 有啊热点
    public static final String KNOWLEDGE_HOTSPOT = "/knowledge/knowledge_hotspot";

    // 有啊月刊
    public static final String KNOWLEDGE_MONTH = "/knowledge/knowledge_month";

    //科学孕育
    public static final String KNOWLEDGE_PREGNANT = "/knowledge/knowledge_pregnant";

    //顺口溜页面
    public static final String KNOWLEDGE_PARENTING = "/knowledge/knowledge_parenting";

    //有啊每日一课
    public static final String KNOWLEDGE_DAY = "/knowledge/knowledge_day";


    //孕育语音
    public static final String KNOWLEDGE_AUDIO_FREE_LIST = "/knowledge/audio_free_list";

    //vip语音课集合
    public static final String KNOWLEDGE_VIP_AUDIO = "/knowledge/vip_audio";

    /**
     * These "/mine/..." paths share group "mine" with the many mine paths declared later; for
     * example, "/mine/bind_phone" and MINE_VERIFY_PHONE's "/mine/verify_phone" are separate
     * routes.
     */
    public static final String MINE_SIMPLE_EDIT = "/mine/simple_edit";
    public static final String MINE_MY_INVITATION_CODE = "/mine/my_invitation_code";
    public static final String MINE_INFOR_EDIT = "/mine/infor_edit";
    public static final String MINE_FAVORITE = "/mine/favorite";
    public static final String MINE_COMMENT = "/mine/comment";
    public static final String MINE_PRAISED_COUP = "/mine/praised_coup";
    public static final String MINE_BIND_PHONE = "/mine/bind_phone";

    /**
     * Only "/accusation/..." path here.
     */
    public static final String ACCUSATION_DETAIL = "/accusation/detail";

    /**
     * "main" and ANALYSIS_PREGNANCY_MAIN's "pregnancymain" are different second segments, so these
     * are two routes in group "analysis".
     */
    public static final String ANALYSIS_MAIN = "/analysis/main";
    public static final String ANALYSIS_PREGNANCY_MAIN = "/analysis/pregnancymain";
    public static final String ANALYSIS_DETAIL = "/analysis/detail";
    public static final String ANALYSIS_CHART = "/analysis/chart";
    /**
     * ANALYSIS_CHART is a text prefix of this path; exact matching keeps them apart.
     */
    public static final String ANALYSIS_CHART_WITH_LIST = "/analysis/chart_with_list";
    public static final String ANALYSIS_HELP = "/analysis/help";
    public static final String ANALYSIS_DAY_RECORD = "/analysis/dayrecord";

    /**
     * Group "consult" also takes CONSULT_MY and CONSULT_APPRAISE, which are declared further down.
     */
    public static final String CONSULT_ACTIVATE = "/consult/activate";
    public static final String CONSULT_BABY_INFO = "/consult/babyinfo";
    public static final String CONSULT_CARD = "/consult/card";
    public static final String CONSULT_CASE_DETAIL = "/consult/case_detail";
    public static final String CONSULT_CHAT = "/consult/chat";
    public static final String CONSULT_CHAT_MENU = "/consult/chat_menu";
    public static final String CONSULT_CREATE = "/consult/create";

    /**
     * Shares group "lecture" with LECTURE_INTRO; the single-segment LECTURE ("/lecture") is a
     * different string.
     */
    public static final String LECTURE_RECORD = "/lecture/record";

    public static final String VIP_VIPZONE = "/vip/vipzone";
    /**
     * VIP_VIPZONE's text is a prefix of this path, yet each path names its own route.
     */
    public static final String VIP_VIPZONE_FRAGMENT = "/vip/vipzonefragment";
    public static final String VIP_SEARCH = "/vip/search";
    public static final String VIP_BUY = "/vip/buy";
    public static final String VIP_ACTIVATE_CODE = "/vip/activatecode";
    /**
     * Same text as VIP_CENTER declared later; both reach one route.
     */
    public static final String VIP_CENTER_2 = "/vip/center";
    public static final String VIP_VERIFY_PHONE = "/vip/verifyphone";

    /**
     * Only "/search/..." path here.
     */
    public static final String SEARCH_DETAIL = "/search/detail";

    /**
     * Joins the other "/record/..." paths, such as RECORD_TIP_LIST and RECORD_NEW_RECORD_TIP, in
     * group "record".
     */
    public static final String RECORD_ADD_RECORD = "/record/addrecord";
    public static final String RECORD_ADD_MEDICINE = "/record/addmedicine";
    public static final String RECORD_COMMON_SYMPTOM = "/record/commonsymptom";
    public static final String RECORD_DEFECATE_SHAPE_COLOR = "/record/defecateshapecolor";
    public static final String RECORD_TAG = "/record/tag";

    //发现精选文章
    public static final String DISCOVERY_TALENTS = "/discovery/talents";
    //发现专题列表
    public static final String DISCOVERY_SPECIAL_LIST = "/discovery/special_list";
    //发现单个专题
    public static final String DISCOVERY_SPECIAL_DETAIL_2 = "/discovery/special_detail";

    //疫苗列表
    public static final String VACCINE_LIST = "/vaccine/vaccine_list";

    //疫苗详情
    public static final String VACCINE_DETAIL = "/vaccine/vaccine_detail";

    //疫苗详情
    public static final String VACCINE_DETAIL_2 = "/vaccine/vaccine_detail";

    //胎教频道
    public static final String ANTENATAL_LIST = "/antenatal/antenatal_list";

    //胎教频道详情
    public static final String ANTENATAL_DETAIL_2 = "/antenatal/antenatal_detail";

    //产检清单页
    public static final String ANTENATAL_PRENATAL_EXAM_LIST = "/antenatal/prenatal_exam_list";

    //孕期产检列表页
    public static final String ANTENATAL_PRENATAL_EXAM_INATION = "/antenatal/prenatal_exam_ination";

    //添加产检记录
    public static final String ANTENATAL_ADD_PRENATAL_EXAM_RECORD = "/antenatal/add_prenatal_exam_record";

    //原宝
    public static final String YUANDOU_INDEX = "/yuandou/index";

    //登录模块视频
    public static final String RESLOGIN_VIDEO = "/reslogin/video";

    //跳转到登录详情
    public static final String RESLOGIN_DETAIL = "/reslogin/reslogin_detail";

    //快速登录
    public static final String RESLOGIN_REGISTER_DETAIL = "/reslogin/register_detail";

    //获取验证码
    public static final String RESLOGIN_PHONE_CODE = "/reslogin/phone_code";

    //设置密码
    public static final String RESLOGIN_GET_PASSWORD = "/reslogin/get_password";

    //重置密码
    public static final String RESLOGIN_RESET_PASSWORD = "/reslogin/reset_password";

    //预产期计算器
    public static final String RESLOGIN_DATE_CALCULATOR = "/reslogin/date_calculator";

    //更新昵称
    public static final String RESLOGIN_UPDATE_NAME = "/reslogin/update_name";


    //登录
    public static final String RESLOGIN_LOGIN_DETAIL = "/reslogin/login_detail";

    //输入验证码
    public static final String RESLOGIN_INPUT_VERIFY_CODE = "/reslogin/input_verify_code";

    //注册完善资料
    public static final String RESLOGIN_REGISTER_RERFECT_INFORMATION = "/reslogin/register_rerfect_information";

    //注册页面绑定手机
    public static final String RESLOGIN_REGISTER_BIND_PHONE = "/reslogin/register_bind_phone";


    //验证手机
    public static final String MINE_VERIFY_PHONE = "/mine/verify_phone";

    //我的咨询
    public static final String CONSULT_MY = "/consult/my";

    //咨询评价
    public static final String CONSULT_APPRAISE = "/consult/appraise";

    //全部会员课程
    public static final String COURSE_ALL = "/course/all";

    //会员课程详情页
    public static final String COURSE_DETAIL = "/course/detail";

    //课程章节详情页
    public static final String COURSE_CHAPTER_DETAIL = "/course/chapter/detail";

    //课程章节测试结果页
    public static final String COURSE_CHAPTER_TASK_RESULT = "/course/chapter/task/result";

    //课程章节测试重测
    public static final String COURSE_CHAPTER_TASK_RETEST = "/course/chapter/task/retest";

    //课程学习成果页
    public static final String COURSE_NOTE_COMPLETE_LIST = "/course/note/completelist";

    //课程退出提示
    public static final String COURSE_QUIT = "/course/quit";

    //设置协议界面
    public static final String RESLOGIN_PROTOCOL_PREVIEW = "/reslogin/protocol_preview";


    //关于我们
    public static final String SETTING_ABOUT = "/setting/about";

    //VIP会员
    public static final String VIP_CENTER = "/vip/center";

    //我的账户
    public static final String MINE_MY_ACCOUNT = "/mine/myaccount";

    //更多热门评论
    public static final String MINE_MORE_HOT_COUP = "/mine/more_hot_coup";

    //有啊指南
    public static final String KNOWLEDGE_CATEGORY = "/knowledge/knowledge_category";

    //新增记录介绍页
    public static final String RECORD_RECORD_INTRODUCE = "/record/record_introduce";

    //新增记录提示
    public static final String RECORD_NEW_RECORD_TIP = "/record/new_record_tip";

    /**
     * 日报打卡列表
     */
    public static final String DAILY_LIST = "/daily/list";

    /**
     * 意见反馈
     */
    public static final String FEEDBACK_CHAT = "/feedback/chat";

    /**
     * 孕期大礼包
     */
    public static final String PREDELIVERY_PACKAGE_MAIN = "/predeliverypackage/main";

    /**
     * 随胎记
     */
    public static final String PREGNANT_BABY_CHANGE_MAIN = "/pregnantbabychange/main";

    /**
     * 辣妈日记
     */
    public static final String PREGNANT_MOTHER_CHANGE_MAIN = "/pregnantmotherchange/main";

    /**
     * 设置首页
     */
    public static final String SETTING_MAIN = "/setting/main";

    /**
     * 换肤
     */
    public static final String SETTING_SKIN = "/setting/skin";

    /**
     * 版规
     */
    public static final String SETTING_APPRULE = "/setting/apprule";

    /**
     * Each of these four paths has its own first segment ("web", "skip_model", "weex", "react"),
     * so each is alone in its group.
     */
    public static final String WEB_OPEN = "/web/open";

    /**
     * The group name here, "skip_model", keeps its underscore as written.
     */
    public static final String SKIP_MODEL_SKIP = "/skip_model/skip";

    public static final String WEEX_OPEN = "/weex/open";

    public static final String REACT_OPEN = "/react/open";

    /**
     * 首页
     */
    public static final String HOME_MAIN = "/home/main";

    /**
     * 签到
     */
    public static final String YMALL_SIGN_DETAIL_2 = "/ymall/sign_detail";

    /**
     * 任务详情
     */
    public static final String HOME_TASK_DETAIL = "/home/task_detail";

    /**
     * 背景图设置
     */
    public static final String HOME_SETTING_HEADER_BG = "/home/setting_header_bg";

    /**
     * 首页精品推荐
     */
    public static final String HOME_SELECTED_RECIPES = "/home/selected_recipes";

    /**
     * 首页
     */
    public static final String MAIN = "/main";

    /**
     * 原生支付
     */
    public static final String PAY_ORI = "/pay/ori";

    /**
     * 产品介绍详情页
     */
    public static final String INTRODUCE_DETAIL = "/introduce/detail";

    /**
     * 二维码扫描
     */
    public static final String QRCODE_SCAN = "/qrcode/scan";

    /**
     * 月经周期设置
     */
    public static final String MINE_MENSTRUAL_PERIOD_SETTING = "/mine/menstrual_period_setting";

    /**
     * 个人信息
     */
    public static final String MINE_MINE_DETAIL = "/mine/mine_detail";

    /**
     * 修改头像昵称
     */
    public static final String MINE_USERINFO_DETAIL = "/mine/userinfo_detail";

    /**
     * 修改姓名
     */
    public static final String MINE_UPDATE_NICKNAME = "/mine/update_nickname";

    /**
     * 修改手机号
     */
    public static final String MINE_UPDATE_PHONE = "/mine/update_phone";

    /**
     * 修改姑妈姓名
     */
    public static final String MINE_UPDATE_AUNT_NAME = "/mine/update_aunt_name";

    /**
     * 添加菜谱
     */
    public static final String RECIPE_ADD = "/recipe/add";

    /**
     * 编辑评论
     */
    public static final String COMMENT_EDIT = "/comment/edit";

    /**
     * 评论详情
     */
    public static final String COMMENT_DETAIL = "/comment/detail";

    /**
     * 日历主界面
     */
    public static final String CALENDAR_MAIN = "/calendar/main";

    /**
     * 生理期记录
     */
    public static final String MENSTRUAL_RECORD = "/menstrual/record";

    /**
     * 添加生理期记录
     */
    public static final String MENSTRUAL_ADD_RECORD = "/menstrual/add_record";

    /**
     * 意见反馈
     */
    public static final String FEEDBACK_EDIT = "/feedback/edit";

    /**
     * 调试开关
     */
    public static final String DEBUG_TEST_SWITCH = "/debug/testswitch";

    /**
     * 生理期记录tips
     */
    public static final String MENSTRUAL_RECORD_TIPS = "/menstrual/record_tips";

    /**
     * 检查登录
     */
    public static final String CHECK_LOGIN = "/check/login";

    /**
     * 生日信息
     */
    public static final String MINE_PERFECT_BABY_INFOR = "/mine/perfect_baby_infor";

    /**
     * 妈妈信息
     */
    public static final String MINE_MEMBER_DETAIL = "/mine/member_detail";

    /**
     * 登录方式
     */
    public static final String MINE_LOGIN_MODE = "/mine/login_mode";

    /**
     * 所在地
     */
    public static final String MINE_LOCATION_DETAIL = "/mine/location_detail";

    /**
     * 成长记录
     */
    public static final String MINE_GROW_DETAIL = "/mine/grow_detail";

    /**
     * 设置孕周
     */
    public static final String MINE_GESTATIONAL_WEEK = "/mine/gestational_week";

    /**
     * 设置预产期
     */
    public static final String MINE_SET_DUE_DATE = "/mine/set_due_date";

    /**
     * 关注列表和粉丝列表
     */
    public static final String MINE_FOLLOW_FANS = "/mine/follow_fans";

    /**
     * 评估列表
     */
    public static final String EVALUATION_LIST = "/evaluation/evaluation_list";

    /**
     * Group "evaluation" also holds EVALUATION_GAME_DETAIL, EVALUATION_LIST and the answer and
     * result paths around it.
     */
    public static final String EVALUATION_MISS = "/evaluation/evaluation_miss";

    /**
     * 评估答题页
     */
    public static final String EVALUATION_QUESTION_DETAIL = "/evaluation/question_detail";

    /**
     * 评估上传答案
     */
    public static final String EVALUATION_UPLOAD_ANSWER = "/evaluation/upload_answer";

    /**
     * 测评结果页
     */
    public static final String EVALUATION_RESULT_DETAIL = "/evaluation/result_detail";

    /**
     * 测评项目页
     */
    public static final String EVALUATION_ABILITY_ITEM = "/evaluation/ability_item";

    /**
     * 话题详情
     */
    public static final String DISCUSS_DETAIL_2 = "/discuss/discuss_detail";

    /**
     * 话题列表
     */
    public static final String DISCUSS_LIST = "/discuss/list";

    /**
     * 音频详情
     */
    public static final String AUDIO_DETAIL_2 = "/audio/detail";

    /**
     * 音频顺口溜
     */
    public static final String AUDIO_ALBUM = "/audio/album";

    /**
     * 图片选择
     */
    public static final String PHOTO_SELECT_2 = "/photo/photo_select";

    /**
     * 预览图片
     */
    public static final String PHOTO_PREVIEW = "/photo/preview";

    /**
     * 1秒选照
     */
    public static final String PHOTO_ONE_SECOND_SELECT = "/photo/onesecondselect";

    /**
     * 声音选择1秒
     */
    public static final String ONESECOND_SOUND_TIME_SELECT = "/onesecond/onesecond_sound_time_select";

    /**
     * 食谱详情
     */
    public static final String RECIPE_DETAIL_2 = "/recipe/detail";


    /**
     * H5分享页
     */
    public static final String SHARE_SHARE = "/share/share";

    /**
     * H5分享弹窗页
     */
    public static final String SHARE_SHAREPOP = "/share/sharepop";

    /**
     * H5处理页
     */
    public static final String PAY_WEB = "/pay/web";


    /**
     * Case-sensitive camel-case text, so "/createRecipe" matches neither RECIPE nor any
     * "/recipe/..." path.
     */
    public static final String CREATE_RECIPE = "/createRecipe";
    /**
     * Text equal to the group of COUP_EDIT, COUP_COMMENT and COUP_DETAIL, though none of those
     * paths is this string.
     */
    public static final String COUP = "/coup";
    /**
     * "/knowledge" equals the first segment of every KNOWLEDGE_... path in this class.
     */
    public static final String KNOWLEDGE = "/knowledge";
    /**
     * First segment of NOTE_EDIT and NOTE_DETAIL.
     */
    public static final String NOTE = "/note";
    /**
     * No "/user/..." path is declared in this class.
     */
    public static final String USER = "/user";
    /**
     * First segment of RECIPE_DETAIL, RECIPE_LIST, RECIPE_ADD and the other recipe paths.
     */
    public static final String RECIPE = "/recipe";
    //疫苗页面，不含具体到疫苗详情
    public static final String VACCINE = "/vaccine";
    /**
     * First segment of ANTENATAL_DETAIL and the prenatal exam paths.
     */
    public static final String ANTENATAL = "/antenatal";
    /**
     * No "/game/..." path is declared in this class; EVALUATION_GAME_DETAIL lies under
     * "/evaluation".
     */
    public static final String GAME = "/game";
    //讲课
    public static final String LECTURE = "/lecture";
    /**
     * TALK and TOPIC have no two-level paths with these first segments in this class.
     */
    public static final String TALK = "/talk";
    public static final String TOPIC = "/topic";

    /**
     * First segment of AUDIO_DETAIL, AUDIO_DETAIL_2 and AUDIO_ALBUM.
     */
    public static final String AUDIO = "/audio";

    /**
     * Single segment with an underscore; no "/sign_url/..." path appears in this class.
     */
    public static final String SIGN_URL = "/sign_url";

    //原豆优惠券
    public static final String COUPON = "/coupon";

    /******************************************************* 二级页面 ***********************************/

    //原豆商城商品详情
    public static final String YUANDOU_MALL_GOODS_DETAIL = "/yuandou-mall/goodsDetail";
    //启动页
    public static final String SPLASH = "/splash/splash";

    //音频详情
    public static final String AUDIO_DETAIL = "/audio/detail";

    //图片选择
    public static final String PHOTO_SELECT = "/photo/photo_select";

    //优评详情
    public static final String COUP_DETAIL = "/coup/detail";

    //有啊详情
    public static final String KNOWLEDGE_DETAIL = "/knowledge/detail";

    //我的笔记
    public static final String NOTE_DETAIL = "/note/detail";

}
