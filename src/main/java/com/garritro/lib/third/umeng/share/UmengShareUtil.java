/*
 * Connects the app's share model (SharePlatform, ShareContent and the ShareUtil listeners) to the
 * Umeng social SDK. initSdk reads app IDs and keys from manifest meta-data into static fields and
 * registers them with PlatformConfig. Every share and authorize path first calls
 * reconfigPlatforms, which registers again any platform that is still unconfigured from those
 * cached values, so initSdk has to run before them. The per-platform methods lead into
 * shareContent, which picks a media shape from the content's media type, or into
 * shareContentSimple, which picks only by platform. Both end in a ShareAction whose callback from
 * createShareListener shows toasts, notifies the caller's listener and records statistics, and
 * platform enums are translated both ways through one ordered table.
 */
package com.garritro.lib.third.umeng.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.garritro.babyhealth.biz.share.model.ShareContent;
import com.garritro.babyhealth.biz.share.model.ShareMediaType;
import com.garritro.babyhealth.biz.share.model.SharePlatform;
import com.garritro.lib.R;
import com.garritro.lib.annotation.Insert;
import com.garritro.lib.constants.Url;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ShareUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.UMusic;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Umeng 分享插拔
 */
public class UmengShareUtil {
    private static final String LOG_TAG = UmengShareUtil.class.getSimpleName();

    private static ArrayList<SharePlatform> sharePlatforms = new ArrayList<SharePlatform>(Arrays.asList(SharePlatform.WEIXIN,
            SharePlatform.WEIXIN_CIRCLE, SharePlatform.SINA_WEIBO,
            SharePlatform.QQ, SharePlatform.QZONE, SharePlatform.TENCENT_WEIBO,
            SharePlatform.RENREN, SharePlatform.DOUBAN, SharePlatform.SMS, SharePlatform.EMAIL, SharePlatform.LAIWANG,
            SharePlatform.LAIWANG_DYNAMIC, SharePlatform.YIXIN, SharePlatform.YIXIN_CIRCLE));

    /**
     * Passed together with the Weibo ID and key each time configPlatforms or reconfigPlatforms
     * registers the SINA platform.
     */
    private static final String weiboRedirectUrl = "https://api.weibo.com/oauth2/default.html";

    /**
     * Platform credentials read from manifest meta-data by initSdk. They stay null until it runs,
     * and configPlatforms and reconfigPlatforms register whatever values they hold at call time.
     */
    private static String weixinAppId;
    private static String weixinAppSecret;
    private static String weiboAppId;
    private static String weiboAppKey;
    private static String qqAppId;
    private static String qqAppKey;

    final static int MAX_TITLE_LENGTH = 30;//最大标题长度
    /**
     * Character budget for the text built by buildShareText. Part of this budget is given up for
     * the appended URL.
     */
    final static int MAX_SHARE_TEXT_LENGTH = 140;//最大正文长度

    /**
     * Zero-length placeholder, used for the blank title and Weibo text in shareImageOnly and as
     * padding in buildShareText that adds nothing.
     */
    final static String EMPTY_TEXT = "";

    private UmengShareUtil() {
    }

    /**
     * Sets up sharing: creates the SDK instance, caches the six credentials from meta-data, copies
     * the WEIXIN ID into ShareUtil.WEIXIN_APPID for other code, registers the platforms and
     * applies a share config to the same SDK instance. Any Throwable is printed and swallowed, so
     * a failure part way through leaves the remaining fields null instead of stopping start-up.
     */
    @Insert(targetClass = ShareUtil.class)
    public static void initSdk(Context context) {
        try {
            UMShareAPI.get(context);

            qqAppId = Util.getApplicationMetaData(context, "QQ_APP_ID");
            qqAppKey = Util.getApplicationMetaData(context, "QQ_APP_KEY");
            weiboAppId = Util.getApplicationMetaData(context, "WEIBO_APP_ID");
            weiboAppKey = Util.getApplicationMetaData(context, "WEIBO_APP_KEY");
            weixinAppId = Util.getApplicationMetaData(context, "WEIXIN_APP_ID");
            ShareUtil.WEIXIN_APPID = weixinAppId;
            weixinAppSecret = Util.getApplicationMetaData(context, "WEIXIN_APP_SECRET");

            // Must come after the meta-data reads above, because configPlatforms registers the
            // static fields as they are at this moment.
            configPlatforms();

            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            config.setSinaAuthType(1);
            UMShareAPI.get(context).setShareConfig(config);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测平台是否授权
     * @param context
     * @param platform
     * @return
     */
    @Insert(targetClass = ShareUtil.class, hasReturn = true)
    public static boolean isAuthorized(Context context, SharePlatform platform) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException. A
        // platform missing from platformConverts is checked as GENERIC.
        return UMShareAPI.get(context).isAuthorize((Activity) context, toShareMedia(platform));
    }

    /**
     * 检测平台是否安装
     * @param activity
     * @param platform
     * @return
     */
    @Insert(targetClass = ShareUtil.class, hasReturn = true)
    public static boolean isPlatformInstalled(Activity activity, SharePlatform platform) {
        // Only two apps are ever checked. All four WEIXIN variants, snapshot ones included, test
        // the WEIXIN app, and QQ and QZONE test the QQ app. Any other platform reports false
        // whether or not its app is installed.
        if(platform.equals(SharePlatform.WEIXIN) || platform.equals(SharePlatform.WEIXIN_CIRCLE)
                || platform.equals(SharePlatform.WEIXIN_SNAPSHOOT) || platform.equals(SharePlatform.WEIXIN_CIRCLE_SNAPSHOOT)) {
            return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN);
        }else if (platform.equals(SharePlatform.QQ) || platform.equals(SharePlatform.QZONE)) {
            return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ);
        }
        return false;
    }

    /**
     * Registers all three credential sets unconditionally. If initSdk has not read the meta-data
     * yet, null IDs and keys are registered.
     */
    @Insert(targetClass = ShareUtil.class)
    public static void configPlatforms() {
        PlatformConfig.setWeixin(weixinAppId, weixinAppSecret);
        PlatformConfig.setSinaWeibo(weiboAppId, weiboAppKey, weiboRedirectUrl);
        PlatformConfig.setQQZone(qqAppId, qqAppKey);
    }

    /**
     * Registers a platform again only when PlatformConfig has no entry for it or its entry reports
     * not configured, and leaves configured platforms untouched. Every share and authorize path
     * calls this first. A failed cast to APPIDPlatform or any SDK error lands in the Throwable
     * catch, which prints it and carries on.
     */
    @Insert(targetClass = ShareUtil.class)
    public static void reconfigPlatforms(Context context) {
        try {
            PlatformConfig.APPIDPlatform platformWeiXin = (PlatformConfig.APPIDPlatform) PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN);
            PlatformConfig.APPIDPlatform platformWeibo = (PlatformConfig.APPIDPlatform) PlatformConfig.getPlatform(SHARE_MEDIA.SINA);
            PlatformConfig.APPIDPlatform platformQQ = (PlatformConfig.APPIDPlatform) PlatformConfig.getPlatform(SHARE_MEDIA.QQ);
            if (platformWeiXin == null || !platformWeiXin.isConfigured()) {
                PlatformConfig.setWeixin(weixinAppId, weixinAppSecret);
            }
            if (platformWeibo == null || !platformWeibo.isConfigured()) {
                PlatformConfig.setSinaWeibo(weiboAppId, weiboAppKey, weiboRedirectUrl);
            }
            if (platformQQ == null || !platformQQ.isConfigured()) {
                PlatformConfig.setQQZone(qqAppId, qqAppKey);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user's info for the platform through getPlatformInfo while a loading dialog is
     * shown. A result counts as success only when the returned map holds a non-empty accessToken.
     * Success, failure and cancel each reach the optional listener, and every callback except
     * onStart dismisses the dialog.
     */
    @Insert(targetClass = ShareUtil.class)
    public static void authorize(Activity activity, final SharePlatform platform, final ShareUtil.ShareAuthListener listener) {
        // Final copy so the anonymous callback can capture the activity parameter.
        final Activity myActivity = activity;
        DialogUtil.showLoadingDialog(activity);
        reconfigPlatforms(activity);
        getShareApi(activity).getPlatformInfo(activity, toShareMedia(platform), new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int i, Map<String, String> map) {
                // A null map is handled like a missing token: failure toast, onFail with UNKNOWN,
                // and the dialog dismissed.
                if (map != null) {
                    // 在这里验证是否成功
                    String token = map.get("accessToken");
                    if (TextUtils.isEmpty(token)) {
                        ToastUtil.show(myActivity, R.string.share_auth_fail);
                        if (listener != null) {
                            // Failures report the platform converted back from the SDK media, so
                            // WEIXIN arrives as WEIXIN_SNAPSHOOT, the first match in
                            // platformConverts. Success below passes the caller's original
                            // platform instead.
                            listener.onFail(ShareUtil.ShareError.UNKNOWN, toSharePlatform(media));
                        }
                        DialogUtil.dismissLoadingDialog(myActivity);
                        return;
                    }
                    ToastUtil.show(myActivity, R.string.share_auth_success);
                    // On success the dialog is closed before the listener runs; the failure
                    // branches call the listener first and close the dialog afterwards.
                    DialogUtil.dismissLoadingDialog(myActivity);
                    if (listener != null) {
                        listener.onSuccess(map, platform);
                    }
                } else {
                    ToastUtil.show(myActivity, R.string.share_auth_fail);
                    if (listener != null) {
                        listener.onFail(ShareUtil.ShareError.UNKNOWN, toSharePlatform(media));
                    }
                    DialogUtil.dismissLoadingDialog(myActivity);
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int i, Throwable throwable) {
                ToastUtil.show(myActivity, R.string.share_auth_fail);
                if (listener != null) {
                    listener.onFail(ShareUtil.ShareError.UNKNOWN, toSharePlatform(media));
                }
                DialogUtil.dismissLoadingDialog(myActivity);
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int i) {
                // Cancel shows no toast; it only informs the listener and closes the dialog.
                if (listener != null) {
                    listener.onCancel(toSharePlatform(media));
                }
                DialogUtil.dismissLoadingDialog(myActivity);
            }
        });
    }

    /**
     * Builds the callback attached to every ShareAction in this class. For the listener and
     * statistics it uses share_media, the platform the share was started with, and ignores the
     * media the SDK passes back. Content must be non-null whenever a share succeeds with a
     * listener present, because its type is read there.
     */
    private static UMShareListener createShareListener(final Activity activity, final ShareContent content, final SHARE_MEDIA share_media, final ShareUtil.ShareListener listener) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
                if (listener != null) {
                    // The listener's onStart always receives null rather than a platform.
                    listener.onStart(null);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                // The success toast appears even with no listener, but statistics are recorded
                // only inside the listener check.
                ToastUtil.show(activity, R.string.share_success);
                if (listener != null) {
                    listener.onSuccess(toSharePlatform(share_media));
                    // Statistics are skipped for the BROWSER target and for content whose type is
                    // null or Knowledge. The title sent is the short title when it is non-empty,
                    // otherwise the full title. The channel comes from ShareUtil.getShareChannel
                    // applied to the media's enum name.
                    if (!"BROWSER".equals(share_media.name()) && content.getContentType() != null
                            && content.getContentType() != ShareContent.ContentType.Knowledge) {

                        StatisticsUtil.onGioEventKnowledgeShare(TextUtils.isEmpty(content.getShortTitle()) ? content.getTitle() : content.getShortTitle(),
                                content.getDescription(), content.getWeiboContent(), ShareUtil.getShareChannel(share_media.name()), content.getContentType() != null && content.getContentType() == ShareContent.ContentType.Knowledge ? "知识" : content.getDescription());

                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable throwable) {
                // Any SDK error is printed, shown as a failure toast and reported to the listener
                // as UNKNOWN.
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                ToastUtil.show(activity, R.string.share_fail);
                if (listener != null) {
                    listener.onFail(ShareUtil.ShareError.UNKNOWN, toSharePlatform(share_media));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                // Cancellation is toasted as cancelled but reaches the listener through onFail
                // with UNKNOWN, so the listener sees it the same way as an error.
                ToastUtil.show(activity, R.string.share_cancel);
                if (listener != null) {
                    listener.onFail(ShareUtil.ShareError.UNKNOWN, toSharePlatform(share_media));
                }
            }
        };
    }

    /**
     * 分享文字图片
     *
     * @param activity
     * @param text
     * @param image
     * @param platform
     */
    private static void shareTextImage(final Activity activity, final String text, final UMImage image,
                                       final SHARE_MEDIA platform, final ShareUtil.ShareListener listener,
                                       final ShareContent content) {
        // Each share helper follows this order: set the platform and callback on a new
        // ShareAction, attach the payload, then call share() last to start it.
        ShareAction sa = new ShareAction(activity);
        sa.setPlatform(platform);
        sa.setCallback(createShareListener(activity, content, platform, listener));
        sa.withText(text).withMedia(image).share();
    }

    /**
     * 分享文字图片列表
     *
     * @param activity
     * @param platform
     */
    private static void shareImageList(Activity activity, String text, UMImage image, SHARE_MEDIA platform,
                                       final ShareUtil.ShareListener listener, final ShareContent content) {
        // Text goes on first. The images come from the URLs in content.getPlatformList(), each
        // wrapped as a UMImage.
        ShareAction sa = new ShareAction(activity);
        sa.setPlatform(platform);
        sa.setCallback(createShareListener(activity, content, platform, listener));
        UMImage[] media = null;
        sa.withText(text);
        int imageCount = Util.getCount(content.getPlatformList());
        LogUtil.i(LOG_TAG, "postImageListTextShare imageCount[" + imageCount + "] getImageList[" + content.getPlatformList() + "]");

        // More than one URL sends them all through withMedias and exactly one through withMedia;
        // with none the share is text only. For example, three URLs build a three-element UMImage
        // array in list order.
        if (imageCount > 1) {
            media = new UMImage[imageCount];
            for (int i = 0; i < imageCount; i++) {
                String imgUrl = content.getPlatformList().get(i);
                media[i] = new UMImage(activity, imgUrl);
            }
            LogUtil.i(LOG_TAG, "postImageListTextShare media[" + media + "]");
            sa.withMedias(media);
        } else if (imageCount > 0) {
            sa.withMedia(new UMImage(activity, content.getPlatformList().get(0)));
        }
        sa.share();
    }

    private static void shareText(Activity activity, String text,
                                  SHARE_MEDIA platform, final ShareUtil.ShareListener listener,
                                  final ShareContent content) {
        // Text-only share; shareContent and shareContentSimple route SMS here.
        ShareAction sa = new ShareAction(activity);
        sa.setPlatform(platform);
        sa.setCallback(createShareListener(activity, content, platform, listener));
        sa.withText(text).share();
    }

    private static void shareImageOnly(Activity activity, UMImage image, SHARE_MEDIA platform, final ShareUtil.ShareListener listener) {
        // Shares one image with no text. A throwaway ShareContent is built so that the shared
        // callback has content to read. It carries a blank title and Weibo text and a fixed
        // description, and no content type is set on it here.
        ShareAction sa = new ShareAction(activity);
        sa.setPlatform(platform);
        ShareContent content = new ShareContent(activity);
        content.setTitle(EMPTY_TEXT);
        content.setWeiboContent(EMPTY_TEXT);
        content.setDescription("语音详情内知识尾部嵌入");
        sa.setCallback(createShareListener(activity, content, platform, listener));
        sa.withMedia(image).share();
    }

    private static void shareWeb(Activity activity, String shareUrl, ShareContent content, UMImage image, String shareContent,
                                 SHARE_MEDIA platform, final ShareUtil.ShareListener listener) {
        // Wraps the link in a UMWeb card carrying the content's title, the prepared thumbnail and
        // the description.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(content.getTitle());//标题
        web.setThumb(image);  //缩略图
        // A null or empty description becomes a single space, so the card never gets an empty one.
        // The music, video and mini-program cards below use the same rule.
        String description = TextUtils.isEmpty(shareContent) ? " " : shareContent;
        web.setDescription(description);//描述
        LogUtil.i(LOG_TAG, "postWebShare shareUrl[" + shareUrl + "] web[" + web + "] image[" + image + "]");

        ShareAction sa = new ShareAction(activity);
        sa.setPlatform(platform);
        sa.setCallback(createShareListener(activity, content, platform, listener));
        sa.withMedia(web).share();
    }

    private static void shareMusic(Activity activity, String shareUrl, ShareContent content, UMImage image, String shareContent,
                                   SHARE_MEDIA platform, final ShareUtil.ShareListener listener) {
        // Same card layout as shareWeb, but the URL is wrapped as a UMusic item.
        UMusic umusic = new UMusic(shareUrl);
        umusic.setTitle(content.getTitle());//标题
        umusic.setThumb(image);  //缩略图
        String description = TextUtils.isEmpty(shareContent) ? " " : shareContent;
        umusic.setDescription(description);//描述

        ShareAction sa = new ShareAction(activity);
        sa.setPlatform(platform);
        sa.setCallback(createShareListener(activity, content, platform, listener));
        sa.withMedia(umusic).share();
    }

    private static void shareVideo(Activity activity, String shareUrl, ShareContent content, UMImage image, String shareContent,
                                   SHARE_MEDIA platform, final ShareUtil.ShareListener listener) {
        // Same card layout as shareWeb, but the URL is wrapped as a UMVideo item.
        UMVideo umvideo = new UMVideo(shareUrl);
        umvideo.setTitle(content.getTitle());//标题
        umvideo.setThumb(image);  //缩略图
        String description = TextUtils.isEmpty(shareContent) ? " " : shareContent;
        umvideo.setDescription(description);//描述

        ShareAction sa = new ShareAction(activity);
        sa.setPlatform(platform);
        sa.setCallback(createShareListener(activity, content, platform, listener));
        sa.withMedia(umvideo).share();
    }

    private static void shareMiniProgram(Activity activity, String shareUrl, ShareContent content, UMImage image, String shareContent,
                                         SHARE_MEDIA platform, final ShareUtil.ShareListener listener) {
        // Mini-program card built on shareUrl. Besides the title, thumbnail and description, it
        // carries the page path and user name taken from content.
        UMMin umMin = new UMMin(shareUrl);
        umMin.setTitle(content.getTitle());
        umMin.setThumb(image);
        String description = TextUtils.isEmpty(shareContent) ? " " : shareContent;
        umMin.setDescription(description);
        umMin.setPath(content.getWxPath());
        umMin.setUserName(content.getWxUserName());

        ShareAction sa = new ShareAction(activity);
        sa.setPlatform(platform);
        sa.setCallback(createShareListener(activity, content, platform, listener));
        sa.withMedia(umMin).share();
    }

    /**
     * Main routing for the per-platform share methods. The thumbnail, text and URL are prepared
     * once; then the content's media type picks the share shape, or the platform picks it when the
     * media type is NONE.
     */
    private static void shareContent(Activity activity, ShareContent content, SHARE_MEDIA platform, ShareUtil.ShareListener listener) {
        reconfigPlatforms(activity);
        // createMediaObject only ever returns a UMImage or null, so this cast does not fail.
        UMImage umImage = (UMImage) createMediaObject(activity, content);
        // Only NONE content going to SINA or TENCENT gets the length-limited text with the URL
        // appended by buildShareText; every other case uses the raw content text.
        String shareContent = content.getMediaType() == ShareMediaType.NONE
                && (platform.equals(SHARE_MEDIA.SINA) || platform.equals(SHARE_MEDIA.TENCENT))
                ? buildShareText(activity, content, true) : content.getContent();
        // A null or empty content URL falls back to Url.shortUrl for every card type.
        String shareUrl = !TextUtils.isEmpty(content.getUrl()) ? content.getUrl() : Url.shortUrl;
        LogUtil.i(LOG_TAG, "postShare mShareUrl[" + shareUrl + "]");
        LogUtil.i(LOG_TAG, "postShare content[" + content + "]");
        if (content.getMediaType() != ShareMediaType.NONE) {
            // A media type without a case below starts no share and never calls the listener.
            switch (content.getMediaType()) {
                case IMAGE_TEXT: {
                    // IMAGE_TEXT with no text and at least one listed image becomes a plain image
                    // share of the first image. The SHARE_MEDIA is first mapped back to a
                    // SharePlatform; for example, WEIXIN becomes WEIXIN_SNAPSHOOT, which
                    // shareImage maps back to WEIXIN.
                    if (TextUtils.isEmpty(shareContent) && Util.getCount(content.getPlatformList()) > 0) {
                        shareImage(activity, toSharePlatform(platform), content.getPlatformList().get(0), null, 0, listener);
                    } else {
                        shareImageList(activity, shareContent, umImage, platform, listener, content);
                    }
                    break;
                }
                case WEB: {
                    shareWeb(activity, shareUrl, content, umImage, shareContent, platform, listener);
                    break;
                }
                case MUSIC: {
                    shareMusic(activity, shareUrl, content, umImage, shareContent, platform, listener);
                    break;
                }
                case VIDEO: {
                    shareVideo(activity, shareUrl, content, umImage, shareContent, platform, listener);
                    break;
                }
                case MINI_PROGRAM:{
                    shareMiniProgram(activity, shareUrl, content, umImage, shareContent, platform, listener);
                    break;
                }
            }
        } else {
            // Without a media type, SINA gets text plus image, SMS gets text only, and every other
            // platform gets a web card.
            if (platform.equals(SHARE_MEDIA.SINA)) {
                shareTextImage(activity, shareContent, umImage, platform, listener, content);
            } else if (platform.equals(SHARE_MEDIA.SMS)) {
                shareText(activity, shareContent, platform, listener, content);
            } else {
                shareWeb(activity, shareUrl, content, umImage, shareContent, platform, listener);
            }
        }
    }

    /**
     * Variant that ignores the media type and always uses the raw content text. SINA gets text
     * plus image, SMS text only, and every other platform a web card, with the same URL fallback
     * as shareContent.
     */
    private static void shareContentSimple(Activity activity, final ShareContent content, final SHARE_MEDIA platform, ShareUtil.ShareListener listener) {
        reconfigPlatforms(activity);
        UMImage umImage = (UMImage) createMediaObject(activity, content);
        String shareUrl = !TextUtils.isEmpty(content.getUrl()) ? content.getUrl() : Url.shortUrl;
        if (platform.equals(SHARE_MEDIA.SINA)) {
            shareTextImage(activity, content.getContent(), umImage, platform, listener, content);
        } else if (platform.equals(SHARE_MEDIA.SMS)) {
            shareText(activity, content.getContent(), platform, listener, content);
        } else {
            shareWeb(activity, shareUrl, content, umImage, content.getContent(), platform, listener);
        }
    }

    /**
     * Shares a single image from the first usable source: a drawable id above zero, then a
     * non-empty path or URL, then the bitmap. With all three absent it only shows a toast and
     * returns. A URL starting with http is downloaded asynchronously and this method calls itself
     * with the loaded bitmap. Local paths and bitmaps get a thumbnail before shareImageOnly runs,
     * and any Throwable is printed and swallowed.
     */
    @Insert(targetClass = ShareUtil.class)
    public static void shareImage(Activity activity, final SharePlatform platform, final String imgUrl,
                                  final Bitmap bmp, final int drawable, final ShareUtil.ShareListener listener) {
        LogUtil.i(LOG_TAG, "shareImage imgUrl[" + imgUrl + "] bitmap[" + bmp + "]");
        if (TextUtils.isEmpty(imgUrl) && bmp == null && drawable <= 0) {
            ToastUtil.show(activity, "服务器繁忙，请稍后再试！");
            return;
        }
        reconfigPlatforms(activity);
        try {
            final SHARE_MEDIA platformShareMedia = toShareMedia(platform);
            final Activity myActivity = activity;
            UMImage image = null;
            if (drawable > 0) {
                image = new UMImage(activity, drawable);
            } else {
                if (!TextUtils.isEmpty(imgUrl)) {
                    // The prefix test ignores case, so http and https URLs both take the download
                    // path. The method returns as soon as the download has started.
                    if (Util.startsWithIgnoreCase(imgUrl, "http")) {
                        DialogUtil.showLoadingDialog(activity);
                        ImageUtil.loadImage(imgUrl, new ImageUtil.ImageLoadingListener() {

                            @Override
                            public void onLoadingFailed(String imageUri, View view, ImageUtil.LoadingFailType failType) {
                                DialogUtil.dismissLoadingDialog(myActivity);
                                ToastUtil.show(myActivity, "下载图片失败，请稍后再试");
                            }

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                                if (loadedImage != null) {
                                    // The recursive call takes the bitmap branch because imgUrl is
                                    // null and drawable is 0. The dialog is closed after that call
                                    // returns.
                                    shareImage(myActivity, platform, null, loadedImage, 0, listener);
                                } else {
                                    ToastUtil.show(myActivity, "下载图片失败，请稍后再试");
                                }
                                DialogUtil.dismissLoadingDialog(myActivity);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                DialogUtil.dismissLoadingDialog(myActivity);
                            }

                            @Override
                            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            }

                        });
                        return;
                    } else {
                        // 本地图片
                        final int THUMB_SIZE = 140;
                        // Local file: the full image is shared from the file, and a 140 by 140
                        // thumbnail is attached to it.
                        image = new UMImage(activity, new File(imgUrl));
                        String thumbPath = ImageUtil.getThumb(activity, imgUrl, "tempsnapshootsharethumb", THUMB_SIZE, THUMB_SIZE, 18000);
                        // Thumbnail fallbacks, in order: a generated thumb file, then a 140 by 140
                        // bitmap decoded synchronously from the file, then the bundled share icon.
                        if (thumbPath != null) {
                            image.setThumb(new UMImage(activity, new File(thumbPath)));
                        } else {
                            Bitmap bitmap = ImageUtil.loadImageSync("file://" + imgUrl, 140, 140);
                            if (bitmap != null) {
                                image.setThumb(new UMImage(activity, bitmap));
                            } else {
                                image.setThumb(new UMImage(activity, R.drawable.icon_share));
                            }
                        }
                    }
                } else {
                    image = new UMImage(activity, bmp);
                    // Bitmap source: the thumbnail is a 144 by 144 byte array made from the
                    // bitmap, or the share icon when no bytes come back.
                    byte[] thumbData = ImageUtil.bitmapToThumb(bmp, 144, 144, false);
                    if (thumbData != null) {
                        image.setThumb(new UMImage(activity, thumbData));
                    } else {
                        image.setThumb(new UMImage(activity, R.drawable.icon_share));
                    }
                }
                // Quality compression is set only for path and bitmap images; a drawable image
                // never enters this block.
                image.compressStyle = UMImage.CompressStyle.QUALITY;
            }
            if (image != null) {
                shareImageOnly(activity, image, platformShareMedia, listener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each shareX method in this class fixes its SHARE_MEDIA and delegates to shareContent; its
     * shareXSimple twin delegates to shareContentSimple instead.
     */
    @Insert(targetClass = ShareUtil.class)
    public static void shareWeixin(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContent(activity, content, SHARE_MEDIA.WEIXIN, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareWeixinSimple(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContentSimple(activity, content, SHARE_MEDIA.WEIXIN, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareWeixinCircle(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContent(activity, content, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareWeixinCircleSimple(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContentSimple(activity, content, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareSina(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContent(activity, content, SHARE_MEDIA.SINA, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareSinaSimple(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContentSimple(activity, content, SHARE_MEDIA.SINA, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareQq(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContent(activity, content, SHARE_MEDIA.QQ, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareQqSimple(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContentSimple(activity, content, SHARE_MEDIA.QQ, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareQzone(Activity activity, ShareContent content, final ShareUtil.ShareListener listener) {
        shareContent(activity, content, SHARE_MEDIA.QZONE, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareQzoneSimple(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContentSimple(activity, content, SHARE_MEDIA.QZONE, listener);
    }

    /**
     * Chooses the thumbnail for a share. Decoded thumb bytes win, then the image URL, then a
     * bundled icon picked by content type: Coup and NOTE have their own icons and anything else
     * gets the default. Returns null only for null content.
     */
    private static UMediaObject createMediaObject(Activity activity, ShareContent content) {
        UMImage media = null;
        if (content != null) {
            LogUtil.i(LOG_TAG, "initObject getByteDraw[" + content.getThumbData() + "] getImageUrl[" + content.getImageUrl() + "]");
            if (content.getThumbData() != null) {
                Bitmap thumb = content.decodeThumb(content.getThumbData());
                media = new UMImage(activity, thumb);
            } else if (!TextUtils.isEmpty(content.getImageUrl())) {//分享图片是URL
                media = new UMImage(activity, content.getImageUrl());
            } else {//分享图片是Drawable
                int icon = R.drawable.icon_share;
                // A null getContentType() keeps the default share icon.
                if (ShareContent.ContentType.Coup.equals(content.getContentType())) {
                    icon = R.drawable.coup_share;
                } else if (ShareContent.ContentType.NOTE.equals(content.getContentType())) {
                    icon = R.drawable.note_share;
                }
                media = new UMImage(activity, icon);
            }
        }
        return media;
    }

    /**
     * Builds share text limited by MAX_SHARE_TEXT_LENGTH, with the URL appended. For example, a
     * 200-character text and a 20-character URL give a budget of 130, so the result is 128
     * characters, then "...", then the URL: 151 characters in all. Text within the budget, or any
     * budget of 2 or less, is kept whole.
     */
    private static String buildShareText(Activity activity, ShareContent content, boolean withUrl) {
        StringBuilder sb = new StringBuilder();
        if (content.getContent() != null) {
            // sb is still empty and EMPTY_TEXT has length zero, so the budget starts at 140.
            int contentMaxLength = MAX_SHARE_TEXT_LENGTH - sb.length() - EMPTY_TEXT.length();
            if (!TextUtils.isEmpty(content.getUrl())) {
                // The URL costs half its length, rounded down by integer division; a 25-character
                // URL takes 12 from the budget.
                contentMaxLength -= (content.getUrl().length()) / 2;
            }
            if (contentMaxLength > 2 && contentMaxLength < content.getContent().length()) {
                sb.append(content.getContent().substring(0, contentMaxLength - 2));
                sb.append("...");
            } else {
                sb.append(content.getContent());
            }
        }
        if (!TextUtils.isEmpty(content.getUrl())) {
            sb.append(content.getUrl());
        }

        sb.append(EMPTY_TEXT);

        return sb.toString();
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareTencent(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContent(activity, content, SHARE_MEDIA.TENCENT, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareTencentSimple(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContentSimple(activity, content, SHARE_MEDIA.TENCENT, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareRenren(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContent(activity, content, SHARE_MEDIA.RENREN, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareRenrenSimple(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContentSimple(activity, content, SHARE_MEDIA.RENREN, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareDouban(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContent(activity, content, SHARE_MEDIA.DOUBAN, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareDoubanSimple(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContentSimple(activity, content, SHARE_MEDIA.DOUBAN, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareSms(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContent(activity, content, SHARE_MEDIA.SMS, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareSmsSimple(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContentSimple(activity, content, SHARE_MEDIA.SMS, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareEmail(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContent(activity, content, SHARE_MEDIA.EMAIL, listener);
    }

    @Insert(targetClass = ShareUtil.class)
    public static void shareEmailSimple(Activity activity, final ShareContent content, final ShareUtil.ShareListener listener) {
        shareContentSimple(activity, content, SHARE_MEDIA.EMAIL, listener);
    }

    /**
     * Dispatches a SharePlatform to its Simple share method. A platform without a case, such as
     * LAIWANG, YIXIN or the snapshot variants, starts no share and never calls the listener.
     */
    public static void shareTo(final Activity activity, SharePlatform platform, int resType, final ShareContent content, final ShareUtil.ShareListener listener) {
        switch (platform) {
            case WEIXIN:
                shareWeixinSimple(activity, content, listener);
                break;
            case WEIXIN_CIRCLE:
                shareWeixinCircleSimple(activity, content, listener);
                break;
            case SINA_WEIBO:
                shareSinaSimple(activity, content, listener);
                break;
            case QQ:
                shareQqSimple(activity, content, listener);
                break;
            case QZONE:
                shareQzoneSimple(activity, content, listener);
                break;
            case TENCENT_WEIBO:
                shareTencentSimple(activity, content, listener);
                break;
            case RENREN:
                shareRenrenSimple(activity, content, listener);
                break;
            case DOUBAN:
                shareDoubanSimple(activity, content, listener);
                break;
            case SMS:
                shareSmsSimple(activity, content, listener);
                break;
            case EMAIL:
                shareEmailSimple(activity, content, listener);
                break;
        }
    }

    /**
     * Forwards an activity result to the SDK instance obtained from the application context;
     * errors are printed and swallowed.
     */
    @Insert(targetClass = ShareUtil.class)
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            UMShareAPI.get(BaseApplication.getAppContext()).onActivityResult(requestCode, resultCode, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same forwarding, with the SDK instance obtained from the given activity.
     */
    @Insert(targetClass = ShareUtil.class)
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static SHARE_MEDIA[] getShareMediaList() {
        SHARE_MEDIA[] platformList = new SHARE_MEDIA[sharePlatforms.size()];

        int platformListSize = 5;

        for (int i = 0; i < platformListSize; i++) {
            platformList[i] = toShareMedia(sharePlatforms.get(i));
        }

        return platformList;
    }

    public static UMShareAPI getShareApi(Context context) {
        // Returns the SDK instance for the context; authorize starts its user-info request through
        // it.
        return UMShareAPI.get(context);
    }

    /**
     * One row of the two-way mapping between SDK media and app platforms.
     */
    private static class SharePlatformConvert {
        SHARE_MEDIA media;
        SharePlatform platform;

        SharePlatformConvert(SHARE_MEDIA media, SharePlatform platform) {
            this.media = media;
            this.platform = platform;
        }
    }

    /**
     * Order matters because both lookups stop at the first match. The snapshot rows come first, so
     * WEIXIN and WEIXIN_CIRCLE convert back to the snapshot platforms. Both the snapshot and the
     * plain platforms still convert forward to the same media.
     */
    private static SharePlatformConvert[] platformConverts = {
            new SharePlatformConvert(SHARE_MEDIA.WEIXIN, SharePlatform.WEIXIN_SNAPSHOOT),
            new SharePlatformConvert(SHARE_MEDIA.WEIXIN_CIRCLE, SharePlatform.WEIXIN_CIRCLE_SNAPSHOOT),
            new SharePlatformConvert(SHARE_MEDIA.WEIXIN, SharePlatform.WEIXIN),
            new SharePlatformConvert(SHARE_MEDIA.WEIXIN_CIRCLE, SharePlatform.WEIXIN_CIRCLE),
            new SharePlatformConvert(SHARE_MEDIA.SINA, SharePlatform.SINA_WEIBO),
            new SharePlatformConvert(SHARE_MEDIA.QQ, SharePlatform.QQ),
            new SharePlatformConvert(SHARE_MEDIA.QZONE, SharePlatform.QZONE),
            new SharePlatformConvert(SHARE_MEDIA.TENCENT, SharePlatform.TENCENT_WEIBO),
            new SharePlatformConvert(SHARE_MEDIA.RENREN, SharePlatform.RENREN),
            new SharePlatformConvert(SHARE_MEDIA.DOUBAN, SharePlatform.DOUBAN),
            new SharePlatformConvert(SHARE_MEDIA.SMS, SharePlatform.SMS),
            new SharePlatformConvert(SHARE_MEDIA.EMAIL, SharePlatform.EMAIL),
            new SharePlatformConvert(SHARE_MEDIA.LAIWANG, SharePlatform.LAIWANG),
            new SharePlatformConvert(SHARE_MEDIA.LAIWANG_DYNAMIC, SharePlatform.LAIWANG_DYNAMIC),
            new SharePlatformConvert(SHARE_MEDIA.YIXIN, SharePlatform.YIXIN),
            new SharePlatformConvert(SHARE_MEDIA.YIXIN_CIRCLE, SharePlatform.YIXIN_CIRCLE),
    };

    private static SHARE_MEDIA toShareMedia(SharePlatform platform) {
        // Linear scan by identity. A platform missing from the table, or null, becomes GENERIC.
        SHARE_MEDIA media = SHARE_MEDIA.GENERIC;
        for (int i = 0; i < platformConverts.length; i++) {
            if (platform == platformConverts[i].platform) {
                media = platformConverts[i].media;
                break;
            }
        }

        return media;
    }

    private static SharePlatform toSharePlatform(SHARE_MEDIA media) {
        // A media missing from the table converts to SMS; for example, GENERIC comes back as SMS.
        SharePlatform platform = SharePlatform.SMS;
        for (int i = 0; i < platformConverts.length; i++) {
            if (media == platformConverts[i].media) {
                platform = platformConverts[i].platform;
                break;
            }
        }

        return platform;
    }
}
