/*
 * Defines the key text from and the texts naming which entry point opened a secondary page. Most
 * values are Chinese labels, so matching them means exact text comparison. getModule folds three
 * knowledge subtypes into the plain knowledge label and returns any other text unchanged.
 */
package com.garritro.lib.util;

/**
 * 用于其他页跳到次级页时判断从哪个入口跳到
 *
 */
public class FromTypeUtil {

    /**
     * Key text from; the TYPE_ constants below are the texts compared as its values.
     */
    public static final String FROM = "from";

    public static final String TYPE_EMPTY = "";

    public static final String TYPE_BANNER = "banner";

    public static final String TYPE_HOME_INDEX = "首页";

    public static final String TYPE_DR_CUI_CAREBABY = "林医生谈育儿";

    public static final String TYPE_TODAY_AUDIO = "今日语音";

    public static final String TYPE_MY_BEAN = "我的园豆";

    public static final String TYPE_MINE_SIGN = "我的-签到";

    public static final String TYPE_COUP = "妙招";

    public static final String TYPE_RECIPE = "食谱";

    public static final String TYPE_KNOWLEDGE = "知识";

    public static final String TYPE_KNOWLEDGE_HOTSPOT = "热点";

    public static final String TYPE_KNOWLEDGE_MONTH = "月龄日知识";

    public static final String TYPE_KNOWLEDGE_FIXATION_DAY = "固定日知识";

    public static final String TYPE_KNOWLEDGE_BABY_DAILY = "小园宝日常";

    public static final String TYPE_NOTE = "笔记";

    public static final String TYPE_SPLASH = "开机屏";

    public static final String TYPE_SKIP_MODEL = "SkipModel";

    public static final String TYPE_PUBLISH_NOW = "马上发布";

    public static final String TYPE_ACE_LECTURE_HALL = "王牌讲堂";

    public static final String TYPE_CONSULT = "咨询";

    public static final String TYPE_SELECTED_TOPS = "精选专题";

    public static final String TYPE_INSET_KNOWLEDGE = "知识内嵌入";

    public static final String TYPE_INSET_COUP = "妙招内嵌入";

    public static final String TYPE_INSET_TWO_LEAF = "二叶草嵌入";

    public static final String TYPE_INSET_SPECIAL = "专题内嵌入";

    public static final String TYPE_ENTER_PREVIOUS_LECTURE ="往期讲座进入";

    /** 辅食推广位嵌入 */
    public static final String TYPE_INSET_SUPPLEMENTARY_FOOD = "辅食推广位嵌入";

    /** 语音详情内相关推荐 */
    public static final String TYPE_RECOMMEND_IN_AUDIO_DETAIL = "语音详情内相关推荐";

    /** 消息 **/
    public static final String TYPE_MESSAGE = "消息";

    /** 搜索结果 **/
    public static final String TYPE_SEARCH_RESULT = "搜索结果";

    /** 分享截屏 **/
    public static final String TYPE_SHARE_SNAPSHOT = "截屏分享";

    /** 弹框 **/
    public static final String TYPE_POP_UP = "弹框";

    /** 语音详情内嵌入 **/
    public static final String TYPE_INSET_AUDIO_DETAIL = "语音详情内嵌入";

    /** 推送 **/
    public static final String TYPE_PUSH = "PUSH";

    /** 语音详情内知识尾部嵌入 **/
    public static final String TYPE_INSET_AUDIO_DETAIL_END = "语音详情内知识尾部嵌入";

    /** 知识详情内知识尾部嵌入 **/
    public static final String TYPE_INSET_KNOWLEDGE_DETAIL_END = "知识详情内知识尾部嵌入";

    /** 结业感言 **/
    public static final String TYPE_GRADUATION_SPEECH = "结业感言";

    /** 大家来讨论 */
    public static final String TYPE_TIERRA_XT = "大家来讨论";

    /** 产检B超数据解读 */
    public static final String TYPE_ULTRASONIC_B_ANALYSIS = "产检B超数据解读";

    public static final String TYPE_VIP_RECOMMEND = "会员推荐页";

    public static final String TYPE_INSTITUTE_INOCULATION = "孕育学院";

    public static final String TYPE_VIPZONE_LIST = "会员专区列表页";

    /**
     * 处理类型，知识：小园宝日常、月龄日知识、固定日知识归类为知识
     * @param type 类型
     * @return 处理后的source
     */
    public static String getModule(String type) {
        // Calls equals on type itself, so a null type throws NullPointerException. For example,
        // 月龄日知识 returns 知识, while 热点 (TYPE_KNOWLEDGE_HOTSPOT) is not one of the three and comes
        // back unchanged.
        if(type.equals(TYPE_KNOWLEDGE_BABY_DAILY)
                || type.equals(TYPE_KNOWLEDGE_MONTH)
                || type.equals(TYPE_KNOWLEDGE_FIXATION_DAY)) {
            // Rewrites only the local parameter that is returned; the three subtypes all collapse
            // to the same label, so callers can no longer tell them apart.
            type = TYPE_KNOWLEDGE;
        }

        return type;
    }
}
