/*
 * Connects a page in a WebView with the app in both directions. initJsList supplies scripts that
 * declare page functions forwarding to the @JavascriptInterface methods under window.android, plus
 * a flag variable and a page-finish retry. Each bridge method posts its work to the WebView's
 * thread and passes it to the listener, the helper, RouterUtil, statistics or share utilities.
 * App-to-page calls go through runJavascriptAppToJs and runJavascript2, which act only when the
 * WebView implements WebViewJavaScriptInterfaceInterface. yxy_js_app is a generic dispatcher that
 * routes one SkipModel JSON by its numeric type.
 */
package com.garritro.lib.ui.view.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garritro.babyhealth.biz.share.model.ShareContent;
import com.garritro.babyhealth.biz.share.model.SharePlatform;
import com.garritro.babyhealth.biz.vip.util.PayUtil;
import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.biz.vip.VipUtil;
import com.garritro.lib.R;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.pay.PayControlInfo;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.api.vipuser.MySharePic;
import com.garritro.lib.constants.EventContants;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.eventbus.event.H5LoadApiFailEvent;
import com.garritro.lib.eventbus.event.QRCodeResultEvent;
import com.garritro.lib.eventbus.event.ShareByPlatformResultEvent;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.ui.skin.SkinCompatManager;
import com.garritro.lib.util.Base64Util;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ShareUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.UserInforUtil;
import com.garritro.lib.util.UserProfileUtil;
import com.garritro.lib.util.Util;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Beyond the share-image cache and the share flag it keeps no page state; every posted runnable
 * reads context, webView and the listener fields when it runs, so the setters affect later calls.
 */
public class BaseWebViewJavaScriptInterface {
    /**
     * !!!WebView 里能对应 Android 回调的 JS 函数!!!<br/>
     */

    private static final String LOG_TAG = BaseWebViewJavaScriptInterface.class.getSimpleName();

    /**
     * The two fromPage values cyt_goshare_img compares against to choose a statistics label; any
     * other non-empty value records no event.
     */
    private static final String FROM_PAGE_BINDING_MOBILE = "bindingMobile";
    private static final String FROM_PAGE_MINE = "mine";

    /**
     * Each wrapper declares a page function that forwards its arguments to window.android with the
     * same name, so the interface must be exposed to the page as "android" and the Java method
     * names must keep matching these strings.
     */
    private static final String JS_SHOW_SHARE_BUTTON = "javascript:function showShareButton(show){ window.android.showShareButton(show); }"; // 是否显示分享按钮
    private static final String JS_SHARE_ACTION = "javascript:function shareAction(){ window.android.shareAction(); }"; // 分享
    /**
     * Calls the page's cyt_app_pageFinish at once; if it throws, for example because the page has
     * not declared it yet, it retries through setTimeout up to three times at 500*count ms, so
     * 500, 1000 and then 1500 ms after each failed try, four attempts in all.
     */
    private static final String JS_PAGE_FINISH = "javascript:var count=0;function pageFinish(){try{cyt_app_pageFinish();}catch(e){if(count<3){count++;setTimeout(pageFinish,500*count);}}};pageFinish();";
    private static final String JS_APP_SET_TITLE = "javascript:function cyt_app_setTitle(title){ window.android.cyt_app_setTitle(title); }"; // 设置标题
    private static final String JS_APP_JUMP_URL = "javascript:function cyt_app_jumpUrl(url){ window.android.cyt_app_jumpUrl(url); }"; // 跳转到URL
    private static final String JS_PAY = "javascript:function cyt_pay(type, payid){ window.android.cyt_pay(type, payid); }"; // 购买
    private static final String JS_HW_PAY = "javascript:function cyt_hw_pay(type, payid){ window.android.cyt_hw_pay(type, payid); }"; // 华为购买
    private static final String JS_PAGE_RELOAD = "javascript:function cyt_page_reload(){ window.android.cyt_page_reload(); }"; // 刷新页面

    /**
     * The page passes clearHistory as a number, and only exactly 1 clears history in
     * cyt_page_reload_clear_history.
     */
    private static final String JS_PAGE_RELOAD_CLEAR_HISTORY = "javascript:function cyt_page_reload_clear_history(url, clearHistory){ window.android.cyt_page_reload_clear_history(url, clearHistory); }"; // 刷新页面并清除或不清除历史记录
    private static final String JS_PAGE_CLOSE = "javascript:function cyt_page_close(){ window.android.cyt_page_close(); }"; // 关闭h5页面
    private static final String JS_ACTIVATE_VIP_CODE = "javascript:function cyt_activateVipCode(){ window.android.cyt_activateVipCode(); }"; // 激活会员码
    private static final String JS_BECOME_MEMBER = "javascript:function cyt_becomeMember(url){ window.android.cyt_becomeMember(url); }"; // 成为会员点击
    private static final String JS_VIP_BIND_MOBILE = "javascript:function cyt_vip_bind_mobile(url){window.android.cyt_vip_bind_mobile(url); }"; // 绑定手机
    /**
     * This and JS_OPEN_URL_WITH_TYPE both declare a page function named cyt_open_url, so whichever
     * is evaluated later is the one the page keeps; Java offers matching two- and three-argument
     * overloads.
     */
    private static final String JS_OPEN_URL = "javascript:function cyt_open_url(title, url){window.android.cyt_open_url(title, url); }"; // 打开链接
    private static final String JS_STATISTICS = "javascript:function cyt_statistics(event, label, difstatus){window.android.cyt_statistics(event, label, difstatus); }"; // 统计事件
    private static final String JS_CREATE_CONSULT = "javascript:function cyt_create_consult(){window.android.cyt_create_consult(); }"; // 创建在线咨询
    private static final String JS_POPUP = "javascript:function cyt_popup(alerttype, msg, yes, no, callback){window.android.cyt_popup(alerttype, msg, yes, no, callback); }"; // 显示Dialog
    private static final String JS_GO_CONSULT = "javascript:function cyt_go_consult(url){window.android.cyt_go_consult(url); }"; // 打开咨询链接
    private static final String JS_ISVIP = "javascript:function cyt_isvip(isvip, isbindphone){window.android.cyt_isvip(isvip, isbindphone); }"; // 是否会员
    private static final String JS_ISZXVIP = "javascript:function cyt_iszxvip(isvip){window.android.cyt_iszxvip(isvip); }"; // 会员状态
    private static final String JS_PROTOCOL_BUY = "javascript:function cyt_protocol_buy(isagreement){window.android.cyt_protocol_buy(isagreement); }"; // 是否同意购买协议
    private static final String JS_GOSHARE_IMG = "javascript:function cyt_goshare_img(type,from){window.android.cyt_goshare_img(type,from); }"; // 会员中心 分享图片
    private static final String JS_GO_PERFECT = "javascript:function cyt_go_perfect(){window.android.cyt_go_perfect(); }"; // 完善资料
    private static final String JS_BAIYANG_LOGIN_SUCCESS = "javascript:function cyt_baiyang_login_success(token, phone){window.android.cyt_baiyang_login_success(token, phone); }"; // 登录成功
    private static final String JS_OPEN_IMGS = "javascript:function yxy_openimgs(yxy_sort, img_urls){window.android.yxy_openimgs(yxy_sort, img_urls); }"; // 图片预览
    private static final String JS_APP_INFO = "javascript:function cyt_app_info(){ window.android.cyt_app_info(); }"; // 获取基本信息
    private static final String JS_VIP_HOME = "javascript:function cyt_vip_home(){ window.android.cyt_vip_home(); }"; // 会员主页
    /**
     * Arguments cross the bridge by position, so the page's second argument arrives in
     * cyt_app_goodsDetails as goodsId and its third as natGoodsId.
     */
    private static final String JS_APP_GOODS_DETAILS = "javascript:function cyt_app_goodsDetails(url,title,goodsId){ window.android.cyt_app_goodsDetails(url,title,goodsId); }"; // 商品详情
    private static final String JS_OPEN_URL_WITH_TYPE = "javascript:function cyt_open_url(title, url, type){window.android.cyt_open_url(title, url, type); }"; // 打开链接
    private static final String JS_OPEN_YOUZAN_URL = "javascript:function cyt_open_youzanurl(url){window.android.cyt_open_youzanurl(url); }"; // 打开有赞链接
    /**
     * Single generic entry point: the page passes one SkipModel JSON string and yxy_js_app
     * dispatches on its type.
     */
    private static final String JS_YXY_JS_APP = "javascript:function yxy_js_app(skipmodel){window.android.yxy_js_app(skipmodel); }"; // WebView与App的js交互

    /**
     * !!!Android 能回调的WebView 里的JS 函数!!!<br/>
     */
    private static final String JS_YXY_APP_JS = "javascript: yxy_app_js(SKIPMODEL_STRING);"; // App通知WebView的js交互
    /**
     * Built once at class load from BaseApplication.baseTag, placed inside single quotes and
     * exposed to the page as the global __in__yxy_app_flag.
     */
    private static final String JS_APP_FLAG_SCRIPT = "javascript: var __in__yxy_app_flag='" + BaseApplication.baseTag + "'";

    /**
     * Used as a plain Context and, in the WEIXIN share paths, cast to Activity, so those paths
     * require an Activity here.
     */
    private Context context = null;
    /**
     * When null, every bridge call does nothing, since postToWebView drops the work and the script
     * runners skip.
     */
    private WebView webView = null;

    /**
     * When false, shareAction ignores requests, including those reached through yxy_js_app type
     * 123.
     */
    private boolean defaultShareEnable = true;//是否需要父类(本类)实现默认的分享接口

    /**
     * Cache for the image cyt_goshare_img shares; set by setShareImgUrl or by the first successful
     * MySharePic response, after which no further request is made.
     */
    private String shareImgUrl;//分享图片

    /**
     * Receives most page events; every use checks for null, so without a listener those calls only
     * log.
     */
    private BaseWebView.WebViewListener webViewListener = null;

    /**
     * Used only by yxy_menu_item_selected.
     */
    private WebViewHelper webViewHelper = null;

    /**
     * Listener and helper start null and default sharing starts enabled; the setters below change
     * them.
     */
    public BaseWebViewJavaScriptInterface(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Appends to the caller's list without clearing it, so scripts already in it stay.
     * JS_PAGE_FINISH is added last, after every wrapper and the flag script.
     */
    public void initJsList(ArrayList<String> jsList) {
        /**
         * !!!WebView 里能对应 Android 回调的 JS 函数!!!<br/>
         */
        jsList.add(JS_SHOW_SHARE_BUTTON);//是否显示分享按钮
        jsList.add(JS_SHARE_ACTION); // 分享
        jsList.add(JS_APP_SET_TITLE); // 设置标题
        jsList.add(JS_APP_JUMP_URL); // 跳转到URL
        jsList.add(JS_PAY); // 购买
        jsList.add(JS_HW_PAY); // 华为购买
        jsList.add(JS_PAGE_RELOAD); // 刷新页面
        jsList.add(JS_PAGE_RELOAD_CLEAR_HISTORY); // 刷新页面
        jsList.add(JS_PAGE_CLOSE); // 关闭h5页面
        jsList.add(JS_ACTIVATE_VIP_CODE); // 激活会员码
        jsList.add(JS_BECOME_MEMBER); //成为会员点击
        jsList.add(JS_OPEN_URL); // 打开链接
        jsList.add(JS_STATISTICS); //统计事件
        jsList.add(JS_VIP_BIND_MOBILE);
        jsList.add(JS_CREATE_CONSULT);
        jsList.add(JS_POPUP);
        jsList.add(JS_GO_CONSULT); //打开咨询链接
        jsList.add(JS_ISVIP);
        jsList.add(JS_ISZXVIP);
        jsList.add(JS_PROTOCOL_BUY);
        jsList.add(JS_GOSHARE_IMG); //会员中心 分享图片
        jsList.add(JS_GO_PERFECT); //完善资料
        jsList.add(JS_BAIYANG_LOGIN_SUCCESS); //登录成功
        jsList.add(JS_OPEN_IMGS); //图片预览
        jsList.add(JS_APP_INFO); //获取基本信息
        jsList.add(JS_VIP_HOME); //会员主页
        jsList.add(JS_APP_GOODS_DETAILS); //商品详情
        jsList.add(JS_OPEN_URL_WITH_TYPE); //打开链接
        jsList.add(JS_OPEN_YOUZAN_URL); //打开有赞链接
        jsList.add(JS_YXY_JS_APP); //WebView与App的js交互
        jsList.add(JS_APP_FLAG_SCRIPT);

        /**
         * !!!Android 能回调的WebView 里的JS 函数!!!<br/>
         */
        jsList.add(JS_PAGE_FINISH);

    }

    /**
     * Replaces the cache, so the next cyt_goshare_img shares this URL without a request; null or
     * empty makes it request a picture again.
     */
    public void setShareImgUrl(String imgUrl) {
        LogUtil.i(LOG_TAG, "setShareImgUrl url[" + imgUrl + "]");
        shareImgUrl = imgUrl;
    }

    public void setIsDefaultShareEnable(boolean isDefaultShareEnable) {
        this.defaultShareEnable = isDefaultShareEnable;
    }

    /**
     * A listener set later only sees calls whose runnables execute after it is set.
     */
    public void setWebViewListener(BaseWebView.WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    public void setWebViewHelper(WebViewHelper webViewHelper) {
        this.webViewHelper = webViewHelper;
    }

    /**
     * Passes 1 to the page's setyxyskin when a skin is enabled for this context, else 0; animation
     * is only logged. Any failure, including from the skin manager, is logged and swallowed.
     */
    public void applySkin(boolean animation) {
        try {
            LogUtil.i(LOG_TAG, "applySkin animation[" + animation + "]");
            runJavascript2("javascript: setyxyskin(" + (SkinCompatManager.getInstance().isSkinEnabled(context) ? 1 : 0) + ")");
        } catch (Throwable e) {
            LogUtil.e(LOG_TAG, "applySkin e[" + e + "]");
        }
    }

    /**
     * JavascriptInterface methods are called on a WebView background thread, so their work is
     * moved to the UI thread with View.post; with no WebView the runnable is dropped.
     */
    private void postToWebView(Runnable runnable) {
        if (webView != null) {
            webView.post(runnable);
        }
    }

    /**
     * Runs the script only when the WebView implements WebViewJavaScriptInterfaceInterface; for
     * any other WebView it is silently skipped.
     */
    private void runJavascript2(final String js) {
        if (webView instanceof WebViewJavaScriptInterfaceInterface) {
            ((WebViewJavaScriptInterfaceInterface) webView).runJavascript(js);
        }
    }

    /**
     * Serialises BaseWebView.getCommonParams for the current URL to JSON and hands it to the
     * page's cyt_app_info_callback inside single quotes, so the page receives it as a string to
     * parse. Any failure is logged and the page gets no callback.
     */
    private void sendAppInfo() {
        try {
            if (webView != null) {
                String js = "javascript: cyt_app_info_callback('" + new JSONObject(BaseWebView.getCommonParams(webView.getUrl())).toString() + "')";
                LogUtil.i(LOG_TAG, "appInfoCallback js[" + js + "]");
                runJavascript2(js);
            }
        } catch (Throwable e) {
            LogUtil.e(LOG_TAG, "appInfoCallback e[" + e + "]");
        }
    }

    /**
     * 用户会员状态变化时通知WebView
     */
    public void onUserStatusChange(Boolean isVip) {
        // Sends type 116 with isvip as 1 or 0; a null isVip fails on unboxing and the catch only
        // prints it, so the page is not told.
        try {
            LogUtil.i(LOG_TAG, "onUserStatusChange isvip[" + isVip + "]");
            JSONObject params = new JSONObject();
            params.put("isvip", isVip ? 1 : 0);
            runJavascriptAppToJs(116, params.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定结果通知WebView
     */
    public void onBindResult(boolean bind) {
        // Sends type 133 with bind as 1 or 0 over the same app-to-page channel.
        try {
            LogUtil.i(LOG_TAG, "onBindResult bind[" + bind + "]");
            JSONObject params = new JSONObject();
            params.put("bind", bind ? 1 : 0);
            runJavascriptAppToJs(133, params.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 二维码结果
     */
    public void onQRCodeScanResult(QRCodeResultEvent event) {
        // Sends the whole event, serialised by Gson, as the toUrl of type 140; a null event sends
        // nothing.
        try {
            LogUtil.i(LOG_TAG, "onQRCodeScanResult event[" + event + "]");
            if (event != null) {
                String tourl = new Gson().toJson(event);
                LogUtil.i(LOG_TAG, "onQRCodeScanResult tourl[" + tourl + "]");
                runJavascriptAppToJs(140, tourl);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享结果
     */
    public void onShareByPlatformResult(ShareByPlatformResultEvent event) {
        // Same as the QR result path but with type 144.
        try {
            LogUtil.i(LOG_TAG, "onShareByPlatformResult event[" + event + "]");
            if (event != null) {
                String tourl = new Gson().toJson(event);
                LogUtil.i(LOG_TAG, "onShareByPlatformResult tourl[" + tourl + "]");
                runJavascriptAppToJs(144, tourl);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * App通知WebView执行JS
     */
    public void runJavascriptAppToJs(int type, String tourl) {
        // Wraps type and payload into a SkipModel, serialises it with Gson, passes it through
        // Util.jsonToString and substitutes it for SKIPMODEL_STRING, so the page's yxy_app_js gets
        // the whole model in one call. Example: onBindResult(true) builds type 133 with toUrl
        // {"bind":1}.
        SkipModel skipModel = new SkipModel();
        skipModel.setType(type);
        skipModel.setToUrl(tourl);
        String js = JS_YXY_APP_JS.replace("SKIPMODEL_STRING", Util.jsonToString(new Gson().toJson(skipModel)));
        LogUtil.i(LOG_TAG, "runJavascriptAppToJs js[" + js + "]");
        if (webView instanceof WebViewJavaScriptInterfaceInterface) {
            ((WebViewJavaScriptInterfaceInterface) webView).runJavascript(js);
        }
    }

    /**
     * WebView 里的是否显示分享按钮 showShareButton
     *
     * @param show "yes" 显示分享按钮
     */
    @JavascriptInterface
    public void showShareButton(final String show) {
        // Only "yes" in any letter case passes true to onLoadingStateChanged; null or any other
        // string passes false.
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "showShareButton show[" + show + "] mWebViewListener[" + webViewListener + "]");
                if (webViewListener != null) {
                    webViewListener.onLoadingStateChanged("yes".equalsIgnoreCase(show));
                }
            }
        });
    }

    /**
     * WebView 分享按钮点击 shareAction
     */
    @JavascriptInterface
    public void shareAction() {
        // The flag is read on the bridge thread before posting, so turning it off afterwards does
        // not cancel a share already posted.
        if (defaultShareEnable) {
            postToWebView(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(LOG_TAG, "shareAction mWebview[" + webView + "]");
                    // Only a BaseWebView performs the share; other WebViews ignore the request.
                    if (webView instanceof BaseWebView) {
                        ((BaseWebView) webView).shareAction();
                    }
                }
            });
        }
    }

    /**
     * 会员中心 分享图片 cyt_goshare_img
     *
     * @param type     1:微信 2:微信朋友圈
     * @param fromPage 来源页面 "mine" 或 "bindingMobile"
     */
    @JavascriptInterface
    public void cyt_goshare_img(final int type, final String fromPage) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                // Rapid repeats are dropped before anything else, including the statistics event.
                if (ButtonClickUtil.isFastDoubleClick(context)) {
                    return;
                }
                // Statistics only: type 1 and 2 choose different labels and fromPage chooses the
                // wording; an empty fromPage is recorded with the mine labels, while an unknown
                // fromPage or type records nothing but sharing still goes on.
                if (!TextUtils.isEmpty(fromPage)) {
                    LogUtil.d(LOG_TAG, "fromPage :" + fromPage);
                    switch (type) {
                        case 1:
                            if (fromPage.equals(FROM_PAGE_MINE)) {
                                StatisticsUtil.onEvent(context, "vip_share", "会员中心分享微信好友");
                            } else if (fromPage.equals(FROM_PAGE_BINDING_MOBILE)) {
                                StatisticsUtil.onEvent(context, "vip_share", "验证后分享微信好友");
                            }
                            break;
                        case 2:
                            if (fromPage.equals(FROM_PAGE_MINE)) {
                                StatisticsUtil.onEvent(context, "vip_share", "会员中心分享朋友圈");
                            } else if (fromPage.equals(FROM_PAGE_BINDING_MOBILE)) {
                                StatisticsUtil.onEvent(context, "vip_share", "验证后分享朋友圈");
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    LogUtil.d(LOG_TAG, "fromPage :" + fromPage);
                    switch (type) {
                        case 1:
                            StatisticsUtil.onEvent(context, "vip_share", "会员中心分享微信好友");
                            break;
                        case 2:
                            StatisticsUtil.onEvent(context, "vip_share", "会员中心分享朋友圈");
                            break;
                        default:
                            break;
                    }
                }

                // Network is checked after the event is recorded, so offline taps are still
                // counted.
                if (!Util.hasNetwork(context)) {
                    ToastUtil.show(context, R.string.no_network);
                    return;
                }

                // context is cast to Activity here and below, so this path requires an Activity
                // context.
                if (ShareUtil.isClientInstalled((Activity) context, SharePlatform.WEIXIN)) {
                    LogUtil.d(LOG_TAG, "cyt_goshare_img type[" + type + "]");
                    // Uses the cached URL when present; otherwise requests a picture for the
                    // current nickname and caches it so later shares skip the request.
                    if (!TextUtils.isEmpty(shareImgUrl)) {
                        LogUtil.d(LOG_TAG, "cyt_goshare_img mShareImgUrl[" + shareImgUrl + "]");
                        ShareUtil.shareImageToWX((Activity) context, type, shareImgUrl);
                    } else {
                        new MySharePic(UserInforUtil.getNickName()).request(context, false, false, new APIBase.ResponseListener<MySharePic.MySharePicResponseData>() {
                            @Override
                            public void onSuccess(MySharePic.MySharePicResponseData bean, String url, String jsonString, String desc, boolean ok) {
                                onSharePicLoaded(bean, url, jsonString, desc, ok);
                            }

                            public void onSharePicLoaded(MySharePic.MySharePicResponseData bean, String url, String jsonString, String desc, boolean ok) {
                                // Only ok with a non-null bean shares and caches the URL; any
                                // other success response shows a busy toast, while onFailure shows
                                // nothing.
                                if (ok && bean != null) {
                                    LogUtil.d(LOG_TAG, "cyt_goshare_img imgUrl[" + bean.getSharePicUrl() + "]");
                                    shareImgUrl = bean.getSharePicUrl();
                                    ShareUtil.shareImageToWX((Activity) context, type, bean.getSharePicUrl());
                                } else {
                                    ToastUtil.show(context, "服务器繁忙，请稍后再试！");
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                            }
                        });
                    }
                } else {
                    ToastUtil.show(context, R.string.uninstall_weixin);
                }
            }
        });
    }


    /**
     * 动态分享数据
     */
    @JavascriptInterface
    public void actionShare(final String title, final String content, final String imageBase64, final String url) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "actionShare title[" + title + "] url[" + url + "]");
                // Content type is Webview, and title, content and url pass through unchanged.
                ShareContent shareContent = new ShareContent(context);
                shareContent.setContentType(ShareContent.ContentType.Webview);
                shareContent.setTitle(title);
                shareContent.setContent(content);
                // Falls back to R.drawable.icon_share when no image is given, when decoding throws
                // or when it yields null, so the share always carries an image.
                if (!TextUtils.isEmpty(imageBase64)) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = Base64Util.stringtoBitmap(imageBase64);
                    } catch (Throwable e) {
                        LogUtil.e(LOG_TAG, "actionShare e[" + e + "]");
                    }
                    if (bitmap != null) {
                        shareContent.setImage(bitmap);
                    } else {
                        shareContent.setImageResId(R.drawable.icon_share);
                    }
                } else {
                    shareContent.setImageResId(R.drawable.icon_share);
                }
                shareContent.setUrl(url);
                RouterUtil.openShareWithKey(shareContent, null);
            }
        });
    }


    /**
     * 设置标题 cyt_app_setTitle
     */
    @JavascriptInterface
    public void cyt_app_setTitle(final String title) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_app_setTitle title[" + title + "]");
                // The page title goes to onReceivedTitle2; without a listener it is only logged.
                if (webViewListener != null) {
                    webViewListener.onReceivedTitle2(title);
                }
            }
        });
    }

    /**
     * 跳转到URL cyt_app_jumpUrl
     *
     * @param url 需要跳转的URL
     */
    @JavascriptInterface
    public void cyt_app_jumpUrl(final String url) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_app_jumpUrl url[" + url + "]");
                // The jump goes through the WebView's own commloadUrl, so only WebViews
                // implementing WebViewJavaScriptInterfaceInterface follow it.
                if (webView instanceof WebViewJavaScriptInterfaceInterface) {
                    ((WebViewJavaScriptInterfaceInterface) webView).commloadUrl(url);
                }
            }
        });
    }

    /**
     * 购买 cyt_pay
     *
     * @param type  支付类型
     * @param payid 支付的商品ID
     */
    @JavascriptInterface
    public void cyt_pay(final int type, final int payid) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_pay type[" + type + "] payid[" + payid + "]");
                // The statistics key comes from PayUtil.getPayFromTag(type), and the event is
                // recorded even when no listener is set.
                StatisticsUtil.onEvent(context, PayUtil.getPayFromTag(type), "购买按钮点击");
                if (webViewListener != null) {
                    // type and payid reach the listener through onScrollPositionChanged.
                    webViewListener.onScrollPositionChanged(type, payid);
                }
            }
        });
    }

    /**
     * 华为购买 cyt_hw_pay
     *
     * @param type  支付类型
     * @param payid 支付的商品ID
     */
    @JavascriptInterface
    public void cyt_hw_pay(final int type, final int payid) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_hw_pay type[" + type + "] payid[" + payid + "]");
                // Same flow as cyt_pay with its own event label, but the listener receives
                // onPageSizeChanged.
                StatisticsUtil.onEvent(context, PayUtil.getPayFromTag(type), "huawei购买按钮点击");
                if (webViewListener != null) {
                    webViewListener.onPageSizeChanged(type, payid);
                }
            }
        });
    }

    /**
     * 刷新页面 cyt_page_reload
     */
    @JavascriptInterface
    public void cyt_page_reload() {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_page_reload mWebview[" + webView + "]");
                if (webView != null) {
                    // Wrapped so that an exception from reload does not propagate out of the
                    // runnable on the UI thread.
                    try {
                        webView.reload();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 刷新页面并按需清除历史记录 cyt_page_reload_clear_history
     */
    @JavascriptInterface
    public void cyt_page_reload_clear_history(final String url, final int clearHistory) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_page_reload_clear_history mWebview[" + webView + "]" + " clearHistory[" + clearHistory + "] url[" + url + "]");
                if (webView != null) {
                    // An empty url reloads the current page; otherwise the given url is loaded.
                    if (TextUtils.isEmpty(url)) {
                        webView.reload();
                    } else {
                        webView.loadUrl(url);
                        // Reports the same load to VdsAgent only when its class check for
                        // WebView.loadUrl(String) passes.
                        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                            VdsAgent.loadUrl((View) webView, url);
                        }
                    }
                    // Only exactly 1 clears history. A BaseWebView gets a flag to act on itself;
                    // other WebViews clear after a fixed 1000 ms, since WebView.clearHistory keeps
                    // the current entry and the delay lets the new load get under way first.
                    if (1 == clearHistory) {
                        if (webView instanceof BaseWebView) {
                            ((BaseWebView) webView).setNeedClearHistory(true);
                        } else {//不是BaseWebView
                            webView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    webView.clearHistory();
                                }
                            }, 1000);
                        }
                    }
                }
            }
        });
    }

    /**
     * 关闭h5页面 cyt_page_close
     */
    @JavascriptInterface
    public void cyt_page_close() {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_page_close");
                // The close request reaches the listener as onRefresh; with no listener nothing
                // happens.
                if (webViewListener != null) {
                    webViewListener.onRefresh();
                }
            }
        });
    }

    /**
     * 激活会员码 cyt_activateVipCode
     */
    @JavascriptInterface
    public void cyt_activateVipCode() {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_activateVipCode");
                RouterUtil.openActivateCode();
            }
        });
    }

    /**
     * 成为会员点击 cyt_becomeMember
     */
    @JavascriptInterface
    public void cyt_becomeMember(final String url) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_becomeMember");
                // The event is recorded before routing, and the page-supplied url goes straight to
                // the purchase screen.
                StatisticsUtil.onEvent(context, "user_home", "会员中心成为会员点击");
                RouterUtil.openVipBuyUrl(url);
            }
        });
    }

    /**
     * 打开链接 cyt_open_url
     */
    @JavascriptInterface
    public void cyt_open_url(final String title, final String url) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_open_url title[" + title + "] url[" + url + "]");
                // Opens url in a new web screen with the given title only when a network is
                // present; offline shows a toast and opens nothing.
                if (Util.hasNetwork(context)) {
                    RouterUtil.openWeb(title, url);
                } else {
                    ToastUtil.show(context, R.string.no_network);
                }
            }
        });
    }

    /**
     * 统计事件 cyt_statistics
     */
    @JavascriptInterface
    public void cyt_statistics(final String event, final String label, final int difstatus) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_statistics event[" + event + "] label[" + label + "] difstatus[" + difstatus + "]");
                // Only difstatus 1 prefixes the label with
                // EventContants.getChildOrPregnancyPrefix(); label "tap" with difstatus 1 becomes
                // that prefix plus "tap", with 0 it stays "tap". event is used as given.
                StatisticsUtil.onEvent(context, event, (1 == difstatus ? EventContants.getChildOrPregnancyPrefix() : "") + label);
            }
        });
    }

    /**
     * 绑定手机 cyt_vip_bind_mobile
     */
    @JavascriptInterface
    public void cyt_vip_bind_mobile(final String url) {
        postToWebView(new Runnable() {

            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_vip_bind_mobile url[" + url + "]");
                RouterUtil.openVipVerifyPhone(url);
            }
        });
    }

    /**
     * 创建在线咨询 cyt_create_consult
     */
    @JavascriptInterface
    public void cyt_create_consult() {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_create_consult");
                RouterUtil.openCreateConsult();
            }
        });
    }

    /**
     * 跳转完善资料页 cyt_go_perfect
     */
    @JavascriptInterface
    public void cyt_go_perfect() {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_go_perfect");
                RouterUtil.openConsultBabyInfo();
            }
        });
    }

    /**
     * 显示Dialog cyt_popup
     */
    @JavascriptInterface
    public void cyt_popup(final int alertType, final String msg, final String yes, final String no, final String callback) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_popup alerttype[" + alertType + "] callback[" + callback + "]");
                // Type 3 shows a single button labelled yes, type 2 shows no and yes; any other
                // type shows nothing and callback is never called.
                if (3 == alertType) {// 单按钮
                    DialogUtil.showCustomAlertDialog(context, msg, null, null, null, yes, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The dialog is dismissed before the callback runs, and callback is
                            // used as a page function name: for callback "done" the page runs
                            // done(1).
                            DialogUtil.cancelDialog(v);
                            try {
                                runJavascript2("javascript: " + callback + "(1)");
                            } catch (Throwable e) {
                                LogUtil.e(LOG_TAG, "cyt_popup e[" + e + "]");
                            }
                        }
                    });
                } else if (2 == alertType) {// 双按钮
                    DialogUtil.showCustomAlertDialog(context, msg, null, no, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            DialogUtil.cancelDialog(v);
                            try {
                                // The no button reports 0 and the yes button reports 1.
                                runJavascript2("javascript: " + callback + "(0)");
                            } catch (Throwable e) {
                                LogUtil.e(LOG_TAG, "cyt_popup e[" + e + "]");
                            }
                        }
                    }, yes, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            DialogUtil.cancelDialog(v);
                            try {
                                runJavascript2("javascript: " + callback + "(1)");
                            } catch (Throwable e) {
                                LogUtil.e(LOG_TAG, "cyt_popup e[" + e + "]");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 打开咨询链接 cyt_go_consult
     */
    @JavascriptInterface
    public void cyt_go_consult(final String url) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_go_consult url[" + url + "]");
                if (Util.hasNetwork(context)) {
                    // Opens with a single-space title; the network rule matches cyt_open_url.
                    RouterUtil.openWeb(" ", url);
                } else {
                    ToastUtil.show(context, R.string.no_network);
                }
            }
        });
    }

    /**
     * 是否会员 cyt_isvip
     */
    @JavascriptInterface
    public void cyt_isvip(final int isVip, final int isBindPhone) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_isvip isvip[" + isVip + "] isbindphone[" + isBindPhone + "]");
                if (webViewListener != null) {
                    // Each flag is true only for exactly 1.
                    webViewListener.onBannerStateChanged(1 == isVip, 1 == isBindPhone);
                }
            }
        });
    }

    /**
     * 会员状态 cyt_iszxvip
     *
     * @param isVip 1是 其他否
     */
    @JavascriptInterface
    public void cyt_iszxvip(final int isVip) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_iszxvip isvip[" + isVip + "]");
                if (webViewListener != null) {
                    // isVip 1 enables refresh on the listener, any other value disables it.
                    webViewListener.setRefreshEnabled(1 == isVip);
                }
            }
        });
    }

    /**
     * 是否同意购买协议 cyt_protocol_buy
     *
     * @param isAgreement 1是 其他否
     */
    @JavascriptInterface
    public void cyt_protocol_buy(final int isAgreement) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "cyt_protocol_buy isagreement[" + isAgreement + "]");
                if (webViewListener != null) {
                    // Agreement 1 shows the banner through setBannerVisible and any other value
                    // hides it; yxy_js_app type 114 drives the same call.
                    webViewListener.setBannerVisible(1 == isAgreement);
                }
            }
        });
    }

    /**
     * 登录成功 cyt_baiyang_login_success
     */
    @JavascriptInterface
    public void cyt_baiyang_login_success(final String token, final String phone) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                // Only whether token and phone are present is logged; both are stored even when
                // null or empty.
                LogUtil.d(LOG_TAG, "cyt_baiyang_login_success hasToken[" + !TextUtils.isEmpty(token) + "] hasPhone[" + !TextUtils.isEmpty(phone) + "]");
                UserProfileUtil.setBaiyangLoginToken(token);
                UserProfileUtil.setBaiyangLoginPhone(phone);
            }
        });
    }

    /**
     * 会员主页 cyt_vip_home
     */
    @JavascriptInterface
    public void cyt_vip_home() {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                // VIP users go to the VIP zone; all others go to openHomeIndex with the arguments
                // shown.
                if (VipUtil.isVipUser(context)) {
                    RouterUtil.openVipZone(0);
                } else {
                    RouterUtil.openHomeIndex(context, 3, 0);
                }
            }
        });

    }

    /**
     * 打开链接 cyt_open_url with type
     */
    @JavascriptInterface
    public void cyt_open_url(final String title, final String url, final String type) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                // type is only logged; the behaviour matches the two-argument cyt_open_url.
                LogUtil.d(LOG_TAG, "cyt_open_url title[" + title + "] url[" + url + "] type[" + type + "]");
                if (Util.hasNetwork(context)) {
                    RouterUtil.openWeb(title, url);
                } else {
                    ToastUtil.show(context, R.string.no_network);
                }
            }
        });
    }

    /**
     * 打开商品详情
     */
    @JavascriptInterface
    public void cyt_app_goodsDetails(final String rebateUrl, final String goodsId, final String natGoodsId) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                // natGoodsId is parsed with Util.parseInt, while goodsId and rebateUrl pass
                // through as strings.
                RouterUtil.openGoodsDetail(Util.parseInt(natGoodsId), goodsId, rebateUrl, null);
            }
        });
    }

    /**
     * 打开有赞链接
     */
    @JavascriptInterface
    public void cyt_open_youzanurl(final String url) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                // Only url is supplied; the remaining arguments are null or 0.
                RouterUtil.openYouzanLoad(context, null, url, null, 0);
            }
        });
    }

    /**
     * 图片预览
     */
    @JavascriptInterface
    public void yxy_openimgs(final int yxy_sort, final String[] img_urls) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                // Null or empty arrays open nothing. yxy_sort is used directly as the index of the
                // image shown first, so it must lie inside img_urls; three URLs with yxy_sort 1
                // open at the second.
                if (img_urls != null && img_urls.length > 0) {
                    List<String> urls = new ArrayList<>();
                    for (String url : img_urls) {
                        urls.add(url);
                    }
                    RouterUtil.openPreviewList(urls, img_urls[yxy_sort]);
                }
            }
        });
    }

    /**
     * yxy_menu_item_selected item_id
     * WebView上面菜单栏点击item
     *
     * @param item_id item的唯一标示
     */
    @JavascriptInterface
    public void yxy_menu_item_selected(final String title, final String item_id) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                // initJsList adds no wrapper for this function; clickItem receives item_id first
                // and title second.
                if (webViewHelper != null) {
                    webViewHelper.clickItem(item_id, title);
                }
            }
        });
    }

    /**
     * 获取基本信息cyt_app_info
     */
    @JavascriptInterface
    public void cyt_app_info() {
        // Posted so that sendAppInfo calls webView.getUrl on the UI thread, where WebView methods
        // must run.
        postToWebView(new Runnable() {
            @Override
            public void run() {
                sendAppInfo();
            }
        });
    }

    /**
     * WebView与App的js交互
     */
    @JavascriptInterface
    public void yxy_js_app(final String skipModelJson) {
        postToWebView(new Runnable() {
            @Override
            public void run() {
                // Any exception, from parsing the model or from a missing JSON key in a case
                // below, reaches the outer catch and ends the call with no page response; a null
                // or empty skipModelJson makes Gson return null and fails at getType.
                try {

                    LogUtil.i(LOG_TAG, "yxy_js_app skipmodel[" + skipModelJson + "]");

                    SkipModel skipModel = new Gson().fromJson(skipModelJson, SkipModel.class);

                    SkipModel.ToUrlInfo toUrlInfo = null;
                    // toUrl is parsed in its own try, so a toUrl that is not a ToUrlInfo leaves
                    // toUrlInfo null; cases that need it then skip, while cases reading toUrl as
                    // raw JSON still work.
                    try {
                        toUrlInfo = new Gson().fromJson(skipModel.getToUrl(), SkipModel.ToUrlInfo.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    int type = skipModel.getType();
                    switch (type) {
                        // Reads text and js from toUrl; a missing key throws JSONException and
                        // nothing is shared. Type 148 below does the same with image.
                        case 106:// 分享文字

                            if (webViewListener != null) {
                                JSONObject jsonObject = new JSONObject(skipModel.getToUrl());
                                webViewListener.onShareRequested(jsonObject.getString("text"), null, jsonObject.getString("js"));
                            }
                            break;
                        // Types 110 and 132 both need a parsed toUrlInfo and send it to different
                        // listener methods.
                        case 110:
                            if (webViewListener != null) {
                                if (toUrlInfo != null)
                                    webViewListener.onOpenUrl(toUrlInfo);
                            }
                            break;
                        case 132:
                            if (webViewListener != null && toUrlInfo != null) {
                                webViewListener.onOpenUrlAction(toUrlInfo);
                            }
                            break;
                        case 137:// 支付控制信息
                            // Forwards the package id when toUrl parses as PayControlInfo, then
                            // still passes the model to ComponentModelUtil as the default case
                            // does.
                            PayControlInfo payControlInfo = Util.parseJson(skipModel.getToUrl(), PayControlInfo.class);
                            if (payControlInfo != null) {
                                if (webViewListener != null) {
                                    webViewListener.onRightButtonChanged(payControlInfo.getProPkgId());
                                }
                            }

                            ComponentModelUtil.handleSkipModel(context, skipModel);
                            break;
                        case 122:// TYPE_SHARE_IMAGE
                            // return leaves run entirely, so a rapid repeat or a missing network
                            // ends the call without a share.
                            if (ButtonClickUtil.isFastDoubleClick(context)) {
                                return;
                            }

                            if (!Util.hasNetwork(context)) {
                                ToastUtil.show(context, R.string.no_network);
                                return;
                            }

                            if (ShareUtil.isClientInstalled((Activity) context, SharePlatform.WEIXIN)) {
                                // toUrl must hold type and url; type goes to shareImageToWX as in
                                // cyt_goshare_img, and an empty url shows an error toast instead
                                // of sharing.
                                JSONObject jsonObject = new JSONObject(skipModel.getToUrl());
                                int shareType = jsonObject.getInt("type");
                                String imgUrl = jsonObject.getString("url");
                                LogUtil.d(LOG_TAG, "yxy_js_app TYPE_SHARE_IMAGE type[" + shareType + "] imgUrl[" + imgUrl + "]");
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    ShareUtil.shareImageToWX((Activity) context, shareType, imgUrl);
                                } else {
                                    ToastUtil.show(context, R.string.webview_error_share_image_no_url);
                                }
                            } else {
                                ToastUtil.show(context, R.string.uninstall_weixin);
                            }
                            break;
                        case 123:// TYPE_GOTO_SHARE
                            LogUtil.d(LOG_TAG, "yxy_js_app TYPE_GOTO_SHARE");
                            // Goes through shareAction, so defaultShareEnable applies and the
                            // share is posted to the WebView once more.
                            shareAction();
                            break;
                        case 113:
                            if (webViewListener != null && toUrlInfo != null) {
                                // Only the pay type from toUrlInfo is passed on.
                                webViewListener.onProgressChanged2(toUrlInfo.getPayType());
                            }
                            break;
                        case 148:// 分享图片
                            if (webViewListener != null) {
                                JSONObject jsonObject = new JSONObject(skipModel.getToUrl());
                                webViewListener.onShareRequested(null, jsonObject.getString("image"), jsonObject.getString("js"));
                            }
                            break;
                        case 126:
                            if (webViewListener != null && toUrlInfo != null) {
                                // The title bar is shown when issupport is exactly 1.
                                webViewListener.setTitleBarVisible(toUrlInfo.getIssupport() == 1);
                            }
                            break;
                        case 114:
                            if (webViewListener != null && toUrlInfo != null) {
                                webViewListener.setBannerVisible(toUrlInfo.getCheckBox() == 1);
                            }
                            break;
                        case 150:// H5接口加载失败
                            // Posted to the event bus rather than the listener, so subscribers
                            // receive it even when no listener is set.
                            EventBusUtil.post(new H5LoadApiFailEvent(true));
                            break;
                        case 121:// H5高度变化
                            if (webView != null && webView.getLayoutParams() != null && toUrlInfo != null) {
                                // getHeight is scaled by display density and truncated to pixels;
                                // 200 at density 3.0 gives 600, and 150 at 2.625 gives 393. Layout
                                // is requested only when the pixel height differs, so repeated
                                // equal reports cause no relayout.
                                int h = (int) (toUrlInfo.getHeight() * context.getResources().getDisplayMetrics().density);
                                if (webView.getLayoutParams().height != h) {
                                    LogUtil.debug("h5 height changed : " + h);
                                    webView.getLayoutParams().height = h;
                                    webView.requestLayout();
                                }
                            }
                            break;
                        default:
                            // Any type not listed above goes to
                            // ComponentModelUtil.handleSkipModel.
                            ComponentModelUtil.handleSkipModel(context, skipModel);
                            break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Implemented by the WebView subclass: runJavascript backs every app-to-page script here and
     * commloadUrl backs cyt_app_jumpUrl.
     */
    public interface WebViewJavaScriptInterfaceInterface {
        void runJavascript(String js);

        void commloadUrl(String url);
    }
}
