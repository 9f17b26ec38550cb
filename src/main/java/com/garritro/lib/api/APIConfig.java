/*
 * Holds the server base addresses and the endpoint URLs formed by appending fixed paths to them.
 * All of them are static final fields, so each endpoint is built from its base at class
 * initialization. A base changed later takes effect only in a new process. A base that resolves to
 * null turns into the text "null" in front of each path. Because static initializers run in
 * textual order, every base must stay declared above the URLs that use it.
 */
package com.garritro.lib.api;

import com.garritro.lib.util.Util;

/**
 * 接口地址配置
 *
 * Every host comes from Util.getPropertyValue under the keys of the test switch screen
 * (GugujiangTestSwitchActivity), so a setting can point them at another server. The values are
 * read once, when this class is first used.
 */
public class APIConfig {

    /**
     * 新网关：登录、用户中心、生理期、首页、评论、消息、反馈（Retrofit 的 baseUrl 也是它）
     */
    public static final String NEW_API_BASE = Util.getPropertyValue("new_api_base");

    /**
     * 推送网关：绑定推送、推送开关
     */
    public static final String NEW_PUSH_BASE = Util.getPropertyValue("new_push_base");

    /**
     * 上传服务
     */
    public static final String NEW_UPLOAD_BASE = Util.getPropertyValue("new_upload_base");

    /**
     * Each key is passed unchanged to the property lookup, and a settings entry must use exactly
     * that key.
     */
    public static final String BASE = Util.getPropertyValue("net_base");

    public static final String IM_BASE = Util.getPropertyValue("im_base");

    public static final String VIP_BASE = Util.getPropertyValue("vip_base");

    public static final String VIPZONE_BASE = Util.getPropertyValue("vipzone_base");

    public static final String COURSE_BASE = Util.getPropertyValue("course_base");

    public static final String COUP_BASE = Util.getPropertyValue("coup_base");

    public static final String SNS_BASE = Util.getPropertyValue("sns_base");

    public static final String LECTURE_BASE = Util.getPropertyValue("lecture_base");

    /**
     * This key is "recipe", without the "_base" suffix that the other keys use.
     */
    public static final String RECIPE_BASE = Util.getPropertyValue("recipe");

    public static final String FANS_BASE = Util.getPropertyValue("fans_base");

    public static final String MALL_URL_BASE = Util.getPropertyValue("mall_url_base");

    public static final String SNAPSHOOT_LECTURE_BASE = Util.getPropertyValue("snapshoot_lecture_base");

    /**
     * 用户协议（网页）
     */
    public static final String GUGUJIANG_REGISTER_PROTOCOL = VIPZONE_BASE + "/registerProtocol";

    /**
     * 会员购买页（网页，已带参数，打开时再拼 isnative=1）
     */
    public static final String VIP_MARK = VIPZONE_BASE + "/vipMark?from=app";

    /**
     * 会员中心（网页）
     */
    public static final String VIP_CENTER = VIPZONE_BASE + "/vipCenter";

    // 支付
    public static final String GET_CONFIRM_ORDER = NEW_API_BASE + "/pay/getConfirmOrder";

    /**
     * The pay endpoints hang off the new gateway, so changing new_api_base moves payment as well.
     */
    public static final String PAY_COMMON = NEW_API_BASE + "/pay/payCommon";

    public static final String GET_WIXIN_PAY_ARGS = NEW_API_BASE + "/pay/getWixinPayArgs";

    public static final String GET_ALI_PAY_ARGS = NEW_API_BASE + "/pay/getAliPayArgs";

    public static final String GET_HUAWEI_PAY_ARGS = NEW_API_BASE + "/pay/getHuaweiPayArgs";

    // 商城订单
    public static final String GET_PRE_ORDER_INFO = NEW_API_BASE + "/goodsOrder/getPreOrderInfo";

    /**
     * Shop order endpoints, like the pay endpoints, are built on NEW_API_BASE.
     */
    public static final String CREATE_GOODS_ORDER = NEW_API_BASE + "/goodsOrder/createGoodsOrder";

    public static final String CANCEL_ORDER = NEW_API_BASE + "/goodsOrder/cancelOrder";

    // 元豆商城
    public static final String GET_GOODS_BTN = NEW_API_BASE + "/ymall/getGoodsButton";

    /**
     * The pre-exchange and exchange endpoints of the virtual currency shop share the /ymall path.
     */
    public static final String PRE_EXCHANGE_GOODS = NEW_API_BASE + "/ymall/preExchangeGoods";

    public static final String EXCHANGE_GOODS = NEW_API_BASE + "/ymall/exchangeGoods";

    public static final String GET_GOODS_ORDER = NEW_API_BASE + "/ymall/getGoodsOrder";

    public static final String GET_EXCHANGE_ORDERS = NEW_API_BASE + "/ymall/getExchangeOrders";

    // 妙招、笔记、关注、举报
    public static final String COUP_LIST_BY_KID = COUP_BASE + "/coup/findCoupPageByKid";

    /**
     * The share counters of tips and of course notes live on different hosts, COUP_BASE and
     * COURSE_BASE, even though their paths both end in addShareNumber.
     */
    public static final String ADD_COUP_SHARE = COUP_BASE + "/coup/addShareNumber";

    public static final String ADD_NOTE_SHARE = COURSE_BASE + "/courseNote/addShareNumber";

    /**
     * Following and unfollowing a user both go to the SNS host.
     */
    public static final String FOLLOW_USER = SNS_BASE + "/follow/followUser";

    public static final String UNFOLLOW_USER = SNS_BASE + "/follow/unFollowUser";

    /**
     * Reporting an audio comment goes to the course host, not to the SNS host.
     */
    public static final String ACCUSATION_AUDIO_COMMENT = COURSE_BASE + "/audioComment/addAccusation";
}
