/*
 * Sends requests to the WeChat client through its open SDK, one for launching a mini program and
 * one for a one-time subscribe message. Each public call gets a freshly created and registered
 * IWXAPI from getApi and logs the sendReq result.
 */
package com.garritro.lib.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信开放接口：打开小程序、一次性订阅消息。请求交给微信客户端，未安装时 sendReq 返回 false，
 * 这里只记日志。
 */
public class WXUtil {

    private static final String TAG = "WXUtil";

    /**
     * A new IWXAPI is created and registered with ShareUtil.WEIXIN_APPID for every request;
     * nothing is cached between calls.
     */
    private static IWXAPI getApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareUtil.WEIXIN_APPID);
        api.registerApp(ShareUtil.WEIXIN_APPID);
        return api;
    }

    /**
     * 打开小程序的正式版
     *
     * @param userName 小程序原始id
     * @param path     小程序内的页面路径，为空时打开首页
     */
    public static void launchMiniProgram(Context context, String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // The release type opens the published mini program rather than a development or preview
        // build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        boolean sent = getApi(context).sendReq(req);
        LogUtil.i(TAG, "launchMiniProgram userName[" + userName + "] path[" + path + "] sent[" + sent + "]");
    }

    /**
     * 请求用户授权一次性订阅消息
     */
    public static void subscribeMessage(Context context, int scene, String templateID, String reserved) {
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = scene;
        req.templateID = templateID;
        req.reserved = reserved;
        // sent only shows whether the request was passed to the client, not whether the user
        // authorized the subscription.
        boolean sent = getApi(context).sendReq(req);
        LogUtil.i(TAG, "subscribeMessage scene[" + scene + "] templateID[" + templateID + "] sent[" + sent + "]");
    }
}
