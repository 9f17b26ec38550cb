package com.garritro.lib.eventbus.event;

/**
 * 按平台分享成功，整体转成 JSON 交给 H5（type 144）：sid 为 H5 给的分享标识，platform 为平台类型
 */
public class ShareByPlatformResultEvent {

    private String sid;

    private int platform;

    public ShareByPlatformResultEvent(String sid, int platform) {
        this.sid = sid;
        this.platform = platform;
    }

    @Override
    public String toString() {
        return "[sid[" + sid + "] platform[" + platform + "]]";
    }
}
