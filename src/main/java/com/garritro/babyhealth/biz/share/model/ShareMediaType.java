package com.garritro.babyhealth.biz.share.model;

/**
 * Media kinds of a share. NONE is ShareContent's default and lets the platform pick the form.
 */
public enum ShareMediaType {
    NONE,
    IMAGE_TEXT, // 图文
    WEB, // 网页
    MUSIC, // 音乐
    VIDEO, // 视频
    MINI_PROGRAM, // 小程序
}
