package com.garritro.babyhealth.biz.share.model;

/**
 * Share targets. The pop grid offers WEIXIN_CIRCLE, WEIXIN and QQ; NONE is ShareContent's default.
 */
public enum SharePlatform {
    NONE,
    WEIXIN, // 微信好友
    WEIXIN_CIRCLE, // 微信朋友圈
    SINA_WEIBO, // 新浪微博
    QQ, // QQ 好友
    QZONE, // QQ 空间
    TENCENT_WEIBO, // 腾讯微博
    RENREN, // 人人
    DOUBAN, // 豆瓣
    SMS, // 短信
    EMAIL, // 邮件
    LAIWANG, // 来往
    LAIWANG_DYNAMIC, // 来往动态
    YIXIN, // 易信
    YIXIN_CIRCLE, // 易信朋友圈
    SAVE_PHOTO, // 保存图片到本地
    BROWSER, // 在浏览器中打开
    ACCUSATION, // 举报
    DELETE, // 删除
    WEIXIN_SNAPSHOOT, // 微信快照
    WEIXIN_CIRCLE_SNAPSHOOT, // 微信朋友圈快照
    COPY_LINK, // 复制链接
}
