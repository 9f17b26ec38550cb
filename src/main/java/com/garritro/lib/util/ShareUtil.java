/*
 * Prepares and sends share actions for a fixed set of SharePlatform values, and hands shares,
 * authorization and install checks to UmengShareUtil. processBeforeShare rewrites a ShareContent's
 * title, content and URL by platform and content type. postShare then logs statistics events and
 * calls the matching post method, while directShare calls the simple variants without logging. A
 * separate snapshot path inflates a layout, loads the user's avatar and every attached picture,
 * and waits until each load has reported back. It then renders the view to a bitmap, saves it as a
 * temp JPEG and shares it as an image. Static lookups map platforms to name and icon resources,
 * and several methods return fixed platform lists.
 */
package com.garritro.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritro.babyhealth.biz.share.model.ShareContent;
import com.garritro.babyhealth.biz.share.model.ShareContent.ContentType;
import com.garritro.babyhealth.biz.share.model.SharePlatform;
import com.garritro.lib.R;
import com.garritro.lib.api.coup.FindCoupPageByKidRequest;
import com.garritro.lib.constants.EventContants;
import com.garritro.lib.constants.Url;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.third.umeng.share.UmengShareUtil;
import com.garritro.lib.ui.view.BaseTextView;
import com.garritro.lib.ui.view.QRCodeLogoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享工具类
 */
public class ShareUtil {

    private static final String TAG = "ShareUtil";

    /**
     * Values for the key argument of shareImageToWX; any other key falls back to WEIXIN there.
     */
    public static final int KEY_SHARE_WEIXIN = 1;
    public static final int KEY_SHARE_WEIXIN_CIRCLE = 2;

    public static String WEIXIN_APPID;

    /**
     * The SHARE name is passed to ImageUtil.saveImageFile by getAndShareSnapshoot as the file name
     * of the saved snapshot JPEG.
     */
    public static final String SHARE_SNAPSHOOT_TEMP_FILE_NAME_SHARE = "tempsnapshootshare";
    public static final String SHARE_SNAPSHOOT_TEMP_FILE_NAME_SHOW = "tempsnapshootshow";
    public static final String SHARE_SNAPSHOOT_TEMP_FILE_NAME_SCREENSHOT = "tempsnapshootscreenshot";
    public static final String SHARE_SNAPSHOOT_TEMP_FILE_NAME_SHARE_THUMB = "tempsnapshootsharethumb";

    /**
     * Serializable settings for one share snapshot: what to show, whether a QR code is added, and
     * the QR URL, texts and logo flag that setQRCodeLogoView copies onto a QRCodeLogoView. The
     * constructor sets only the first four fields. The QR URL and texts stay null, the logo flag
     * true and the image width 0 until their setters run.
     */
    public static class ShareSnapshootInfo implements Serializable {
        private ShareSnapshootType mType = ShareSnapshootType.Image;// 分享快照的分享内容类型
        private String mShowContent = null;// String类型，直接显示的文案
        private boolean mIsAddQRCode = false;// 是否添加二维码
        private String mShareImage = null;// 分享的图片
        private String mQRCodeUrl = null;// 二维码链接
        private boolean mIsShowLogo = true;// 二维码是否显示logo
        private String mQRCodeText1 = null;
        private String mQRCodeText2 = null;
        private int mShareImageWidth = 0;

        public ShareSnapshootInfo(ShareSnapshootType type, String showContent, boolean isAddQRCode, String shareImage) {
            this.mType = type;
            this.mShowContent = showContent;
            this.mIsAddQRCode = isAddQRCode;
            this.mShareImage = shareImage;
        }

        public String getQRCodeUrl() {
            return mQRCodeUrl;
        }

        public void setQRCodeUrl(String qrCodeUrl) {
            this.mQRCodeUrl = qrCodeUrl;
        }

        public boolean isShowLogo() {
            return mIsShowLogo;
        }

        public void setIsShowLogo(boolean isShowLogo) {
            this.mIsShowLogo = isShowLogo;
        }

        public ShareSnapshootType getType() {
            return mType;
        }

        public void setType(ShareSnapshootType type) {
            this.mType = type;
        }

        public String getShowContent() {
            return mShowContent;
        }

        public void setShowContent(String showContent) {
            this.mShowContent = showContent;
        }

        public boolean isAddQRCode() {
            return mIsAddQRCode;
        }

        public void setIsAddQRCode(boolean isAddQRCode) {
            this.mIsAddQRCode = isAddQRCode;
        }

        public String getShareImage() {
            return mShareImage;
        }

        public void setShareImage(String shareImage) {
            this.mShareImage = shareImage;
        }

        public String getQRCodeText1() {
            return mQRCodeText1;
        }

        public void setQRCodeText1(String qrCodeText1) {
            this.mQRCodeText1 = qrCodeText1;
        }

        public String getQRCodeText2() {
            return mQRCodeText2;
        }

        public void setQRCodeText2(String qrCodeText2) {
            this.mQRCodeText2 = qrCodeText2;
        }

        public int getShareImageWidth() {
            return mShareImageWidth;
        }

        public void setShareImageWidth(int shareImageWidth) {
            this.mShareImageWidth = shareImageWidth;
        }

    }

    public enum ShareSnapshootType {
        Image, Text
    }

    public enum ShareError {
        NONE, UNKNOWN, CANCEL
    }

    /**
     * Callback for one share attempt. In postShare the BROWSER and ACCUSATION cases call onSuccess
     * right after their own action, while the other platforms hand the listener on to
     * UmengShareUtil.
     */
    public interface ShareListener {
        void onStart(SharePlatform platform);

        void onSuccess(SharePlatform platform);

        void onFail(ShareError error, SharePlatform platform);
    }

    /**
     * Callback for authorization, passed unchanged to UmengShareUtil.authorize; onSuccess receives
     * the user info as a string map.
     */
    public interface ShareAuthListener {
        void onStart(SharePlatform platform);

        void onCancel(SharePlatform platform);

        void onSuccess(Map<String, String> userInfo, SharePlatform platform);

        void onFail(ShareError error, SharePlatform platform);
    }

    /**
     * Lookup table read by getPlatformName and getPlatformImage, with one row per platform: a name
     * string, a normal icon and a big icon. Several rows reuse the normal icon as the big one. A
     * platform without a row falls back to the WEIXIN name and icon in both lookups.
     */
    private static SharePlatformInfo[] mSharePlatformInfoList = {
            new SharePlatformInfo(SharePlatform.WEIXIN, R.string.share_weixin, R.drawable.share_weixin, R.drawable.share_weixin_big),
            new SharePlatformInfo(SharePlatform.WEIXIN_CIRCLE, R.string.share_weixin_circle, R.drawable.share_weixin_circle, R.drawable.share_weixin_circle_big),
            new SharePlatformInfo(SharePlatform.SINA_WEIBO, R.string.share_sina_weibo, R.drawable.share_sina_weibo, R.drawable.share_sina_weibo),
            new SharePlatformInfo(SharePlatform.QQ, R.string.share_qq, R.drawable.share_qq, R.drawable.share_qq_big),
            new SharePlatformInfo(SharePlatform.QZONE, R.string.share_qzone, R.drawable.share_qzone, R.drawable.share_qzone),
            new SharePlatformInfo(SharePlatform.TENCENT_WEIBO, R.string.share_tencent_weibo, R.drawable.share_tencent_weibo, R.drawable.share_tencent_weibo),
            new SharePlatformInfo(SharePlatform.RENREN, R.string.share_renren, R.drawable.share_renren, R.drawable.share_renren),
            new SharePlatformInfo(SharePlatform.DOUBAN, R.string.share_douban, R.drawable.share_douban, R.drawable.share_douban),
            new SharePlatformInfo(SharePlatform.SMS, R.string.share_sms, R.drawable.share_sms, R.drawable.share_sms),
            new SharePlatformInfo(SharePlatform.EMAIL, R.string.share_email, R.drawable.share_email, R.drawable.share_email),
            new SharePlatformInfo(SharePlatform.LAIWANG, R.string.share_laiwang, R.drawable.share_laiwang, R.drawable.share_laiwang),
            new SharePlatformInfo(SharePlatform.LAIWANG_DYNAMIC, R.string.share_laiwang_dynamic, R.drawable.share_laiwang_dynamic, R.drawable.share_laiwang_dynamic),
            new SharePlatformInfo(SharePlatform.YIXIN, R.string.share_yixin, R.drawable.share_yixin, R.drawable.share_yixin),
            new SharePlatformInfo(SharePlatform.YIXIN_CIRCLE, R.string.share_yixin_circle, R.drawable.share_yixin_circle, R.drawable.share_yixin_circle),
            new SharePlatformInfo(SharePlatform.SAVE_PHOTO, R.string.save_photo_to_local, R.drawable.share_save_locale, R.drawable.share_save_locale),
            new SharePlatformInfo(SharePlatform.BROWSER, R.string.share_browser, R.drawable.share_browser, R.drawable.share_browser),
            new SharePlatformInfo(SharePlatform.ACCUSATION, R.string.share_accusation, R.drawable.share_accusation, R.drawable.share_accusation),
            new SharePlatformInfo(SharePlatform.DELETE, R.string.delete, R.drawable.selector_del, R.drawable.selector_del),
            new SharePlatformInfo(SharePlatform.WEIXIN_SNAPSHOOT, R.string.share_weixin_snapshoot, R.drawable.share_weixin_snapshoot, R.drawable.share_weixin_snapshoot),
            new SharePlatformInfo(SharePlatform.WEIXIN_CIRCLE_SNAPSHOOT, R.string.share_weixin_circle_snapshoot, R.drawable.share_weixin_circle_snapshoot, R.drawable.share_weixin_circle_snapshoot),
            new SharePlatformInfo(SharePlatform.COPY_LINK, R.string.copy_link, R.drawable.share_copylink, R.drawable.share_copylink)};

    /**
     * One row of the table above: mName is a string resource id, and mImage and mImageBig are
     * drawable ids.
     */
    private static class SharePlatformInfo {
        SharePlatform mPlatform;
        int mName;
        int mImage;
        int mImageBig;

        public SharePlatformInfo(SharePlatform platform, int name, int image, int imageBig) {
            this.mPlatform = platform;
            this.mName = name;
            this.mImage = image;
            this.mImageBig = imageBig;
        }
    }

    /**
     * The class has only static members, and the private constructor blocks instances.
     */
    private ShareUtil() {

    }

    /**
     * 填入默认的分享内容
     *
     * @param shareContent 要填充的分享内容
     */
    private static void processDefaulShareContent(Context context, SharePlatform platform, ShareContent shareContent) {
        // Picks fixed title and content texts by platform. WEIXIN, WEIXIN_CIRCLE, QQ and QZONE
        // share one text. SINA_WEIBO has its own, and SMS has its own with Url.shortUrl inside the
        // content. Every other platform gets the default text.
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
            case QQ:
            case QZONE:
                shareContent.setTitle("我在育学园app学知识做测评看辅食记录宝宝成长");
                shareContent.setContent("朱明医生携团队倾心打造-最权威的怀孕育儿手机应用，专业知识，宝妈妙招，医生语音，辅食菜谱，能不能吃…让我们一起长大");
                break;
            case SINA_WEIBO:
                shareContent.setTitle("我分享了最权威手机育儿应用：朱明的育学园");
                shareContent.setContent("知名儿科医生朱明亲自打造的手机育儿应用——育学园，专业的育儿知识和贴心的养育记录功能。点击链接免费下载，让朱神守护你的宝宝健康长大。");
                break;
            case SMS:
                shareContent.setTitle("我分享了最权威手机育儿应用：朱明的育学园");
                shareContent.setContent("朱明的育学园，app下载链接 " + Url.shortUrl);
                break;
            default:
                shareContent.setTitle("我分享了最权威手机育儿应用：朱明的育学园");
                shareContent.setContent("朱明医生携团队打造0岁以上宝宝健康管理指南，新手妈妈的育儿指导专家。点击立即下载 >>");
                break;
        }

        // Whatever the platform, the default content links to Url.shortUrl, uses the icon_share
        // drawable and is marked ContentType.none.
        shareContent.setImageResId(R.drawable.icon_share);
        shareContent.setUrl(Url.shortUrl);
        shareContent.setContentType(ContentType.none);

    }

    /**
     * Returns the content to share on the given platform. A null input yields fresh default
     * content from processDefaulShareContent. Otherwise a new ShareContent is built from the
     * context and the input, and only that new object is edited below. Its short title and URL are
     * filled when empty, then title and content are rewritten by content type and platform.
     * Callers must use the returned object, because the input is only read here.
     */
    public static ShareContent processBeforeShare(Context context, SharePlatform platform, ShareContent sharedContent) {
        ShareContent shareContent = sharedContent;

        if (sharedContent == null) {
            shareContent = new ShareContent(context);
            processDefaulShareContent(context, platform, shareContent);
        } else {

            shareContent = new ShareContent(context, sharedContent);

            // An empty short title takes the input's full title.
            if (TextUtils.isEmpty(shareContent.getShortTitle())) {
                shareContent.setShortTitle(sharedContent.getTitle());
            }

            // Makes the URL non-empty for every later branch. The SMS and audio texts append
            // getUrl() directly, so they always get at least Url.shortUrl.
            if (TextUtils.isEmpty(shareContent.getUrl())) {
                shareContent.setUrl(Url.shortUrl);
            }

            // Consult content changes a single field for three platforms only; every other
            // platform keeps the content as passed in.
            if (ShareContent.ContentType.Consult == shareContent.getContentType()) {
                // 按平台枚举序号区分
                switch (platform.ordinal()) {
                    case 4:
                        shareContent.setTitle("最懂宝宝的朱明专家团队限时免费答疑");
                        break;
                    case 3:
                        shareContent.setContent("@朱明的育学园 咨询功能上线啦！宝宝问题无小事，最懂宝宝的朱明专家团队限时免费答疑！点击查看>>");
                        break;
                    case 9:
                        shareContent.setContent("朱明育学园专家咨询团限时免费为大家解答育儿疑问啦！ 点击链接查看抢鲜体验活动详情 " + shareContent.getUrl());
                        break;
                    default:
                        break;

                }
            } else if (ShareContent.ContentType.AUDIO == shareContent.getContentType() || ShareContent.ContentType.CHARGE_AUDIO == shareContent.getContentType()) {
                switch (platform) {
                    case SINA_WEIBO:
                        shareContent.setContent("朱明育学园语音：[ " + shareContent.getTitle() + " ] 点击收听朱医生语音>>" + shareContent.getUrl() + " @朱明的育学园");
                        // The link is already inside the content text, so the URL field is
                        // replaced by a single space.
                        shareContent.setUrl(" ");
                        break;
                    case SMS:
                        shareContent.setContent("[ " + shareContent.getTitle() + " ] 快来收听朱医生语音-朱明育学园 " + shareContent.getUrl());
                        break;
                    default:
                        shareContent.setTitle("[ " + shareContent.getTitle() + " ] 快来收听朱医生语音-朱明育学园 " + shareContent.getUrl());
                        break;
                }
            } else {

                // For all other content types the rewrite depends first on the platform and then
                // on the content type.
                switch (platform) {
                    case QQ:
                        // fall through
                    case WEIXIN:
                        // For WEIXIN and QQ, Knowledge and unlisted types keep their title; Coup,
                        // RecordTip, Recipe and NOTE get a prefix or a wrapper.
                        switch (shareContent.getContentType()) {
                            case Coup:
                                shareContent.setTitle("育儿妙招-" + shareContent.getTitle());
                                break;

                            case RecordTip:
                                shareContent.setTitle("育学园健康指导-" + shareContent.getTitle());
                                break;

                            case Recipe:
                                // getExtraInfo() is prepended as it is: extra info E and title T
                                // give E, then the recipe label, then T.
                                shareContent.setTitle(shareContent.getExtraInfo() + "辅食食谱-" + shareContent.getTitle());
                                break;

                            case NOTE:
                                // The NOTE title wraps the title in book-title marks, then appends
                                // a fixed label and getQzoneTitle().
                                shareContent.setTitle("《" + shareContent.getTitle() + "》课程笔记-来自朱明育学园孕育学院" + shareContent.getQzoneTitle());
                                break;

                            case Knowledge:
                                // fall through
                            default:
                                break;
                        }
                        break;
                    case WEIXIN_CIRCLE:
                        // fall through
                    case QZONE:
                        // WEIXIN_CIRCLE and QZONE follow the WEIXIN and QQ rules, except that
                        // Knowledge titles also get a suffix here.
                        switch (shareContent.getContentType()) {
                            case Knowledge:
                                shareContent.setTitle(shareContent.getTitle() + "-朱明育儿指南-育学园");
                                break;

                            case Coup:
                                shareContent.setTitle("育儿妙招-" + shareContent.getTitle());
                                break;

                            case RecordTip:
                                shareContent.setTitle("育学园健康指导-" + shareContent.getTitle());
                                break;

                            case Recipe:
                                shareContent.setTitle(shareContent.getExtraInfo() + "辅食食谱-" + shareContent.getTitle());
                                break;

                            case NOTE:
                                shareContent.setTitle("《" + shareContent.getTitle() + "》课程笔记-来自朱明育学园孕育学院" + shareContent.getQzoneTitle());
                                break;

                            default:
                                break;
                        }
                        break;
                    case SINA_WEIBO:
                        // For Sina Weibo the content is cut to its first 80 characters before use,
                        // and empty content becomes a single space.
                        String content = shareContent.getContent();
                        try {
                            // Content of 200 characters keeps characters 0 to 79. Content of 50
                            // characters makes substring throw, so the assignment never happens
                            // and all 50 are kept.
                            content = TextUtils.isEmpty(content) ? " " : content.substring(0, 80);
                        } catch (Throwable t) {
                            // 内容不足80字时保留原文
                        }
                        // Generic Weibo text with the title between hash marks. The type switch
                        // below overwrites it for most types. RecordTip appends to it, and none or
                        // unlisted types keep it unless a mini program id is present.
                        shareContent.setContent("#" + shareContent.getTitle() + "#" + content + "…点击查看");

                        switch (shareContent.getContentType()) {
                            case Knowledge:
                                shareContent.setContent("@朱明的育学园 朱明育学园知识: " + content + "… 点击查看全文>>");
                                break;

                            // Course posts the truncated text alone and sets the URL to null.
                            case Course:
                                shareContent.setContent(content);
                                shareContent.setUrl(null);
                                break;

                            case Coup:
                                // Coup also replaces the title with getWxTitle().
                                shareContent.setTitle(shareContent.getWxTitle());
                                shareContent.setContent("@朱明的育学园 朱明育学园妙招: " + content + "… 点击查看全文>>");
                                break;

                            case RecordTip:
                                shareContent.setContent(shareContent.getContent() + "育学园健康指导>> ");
                                break;

                            case Recipe:
                                // Recipe labels the content with getExtraInfo() alone when it
                                // contains the checked substring, and otherwise with extra info
                                // plus the recipe label. contains is called on getExtraInfo(), so
                                // it must not be null here.
                                shareContent.setContent("@朱明的育学园 朱明育学园" +
                                        (shareContent.getExtraInfo().contains("孕期") ? shareContent.getExtraInfo() : (shareContent.getExtraInfo() + "辅食食谱")) + ": " + content + "… 点击查看全文>>");
                                break;

                            case NOTE:
                                shareContent.setContent("@朱明的育学园，" + shareContent.getQzoneTitle() + "正在育学园孕育学院学习，今天又向[" + shareContent.getTitle() + "]前进了一大步。育儿不是一个人的战斗，你也来看看吧！");
                                break;

                            // Evaluation, Discuss and Special replace the Weibo text with
                            // getMiniProgramId(), whatever that holds.
                            case Evaluation:
								shareContent.setContent(shareContent.getMiniProgramId());
								break;

                            case Discuss:
								shareContent.setContent(shareContent.getMiniProgramId());
								break;

							case Special:
								shareContent.setContent(shareContent.getMiniProgramId());
								break;

                            // Webview posts the truncated content without the hash-tag wrapper.
                            case Webview:
                                shareContent.setContent(content);
                                break;

                            case none:
                                // fall through
                            default:
                                // none and unlisted types use the mini program id only when it is
                                // non-empty; otherwise the hash-tag text built above stays.
                                if(!TextUtils.isEmpty(shareContent.getMiniProgramId())) {
                                    shareContent.setContent(shareContent.getMiniProgramId());
                                }
                                break;
                        }
                        break;
                    // For SMS the text starts as the title plus a fixed phrase, the content type
                    // then adjusts it, and a space and the URL are appended last.
                    case SMS:
                        shareContent.setContent(shareContent.getTitle() + " 点击链接查看育学园");
                        // Knowledge, Coup and RecordTip append a label. Recipe and NOTE replace
                        // the text. Evaluation, Discuss and Special replace it with
                        // getMiniProgramPath().
                        switch (shareContent.getContentType()) {
                            case Knowledge:
                                shareContent.setContent(shareContent.getContent() + "育儿知识");
                                break;

                            case Coup:
                                shareContent.setContent(shareContent.getContent() + "育儿妙招");
                                break;

                            case RecordTip:
                                shareContent.setContent(shareContent.getContent() + "健康指导");
                                break;

                            case Recipe:
                                shareContent.setContent(shareContent.getTitle() + "怎么做 点击链接查看育学园辅食食谱");
                                break;

                            case NOTE:
                                shareContent.setContent(shareContent.getQzoneTitle() + "正在育学园孕育学院学习，今天又向[" + shareContent.getTitle()
                                        + "]前进了一大步。育儿不是一个人的战斗，你也来看看吧！");
                                break;

							case Evaluation:
								shareContent.setContent(shareContent.getMiniProgramPath());
								break;

							case Discuss:
								shareContent.setContent(shareContent.getMiniProgramPath());
								break;

							case Special:
								shareContent.setContent(shareContent.getMiniProgramPath());
								break;

                            default:
                                break;
                        }
                        // This runs for every SMS content type, including those that set a mini
                        // program path: content C and URL U give C, a space, then U.
                        shareContent.setContent(shareContent.getContent() + " " + shareContent.getUrl());
                        break;
                    // Any platform not listed above, such as TENCENT_WEIBO, EMAIL or BROWSER, gets
                    // the same default title and content that processDefaulShareContent uses,
                    // while the URL and other fields stay as prepared.
                    default:
                        shareContent.setTitle("我分享了最权威手机育儿应用：朱明的育学园");
                        shareContent.setContent("朱明医生携团队打造0岁以上宝宝健康管理指南，新手妈妈的育儿指导专家。点击立即下载 >>");
                        break;
                }
            }
        }

        return shareContent;
    }

    /**
     * The set-up calls in this group only forward to UmengShareUtil: init and checkInit pass the
     * context on, and AddPlatformConfig takes no arguments.
     */
    public static void AddPlatformConfig() {
        UmengShareUtil.configPlatforms();
    }

    public static void init(Context context) {
        UmengShareUtil.initSdk(context);
    }

    public static void checkInit(Context context) {
        UmengShareUtil.reconfigPlatforms(context);
    }

    /**
     * Both overloads forward the activity result unchanged to UmengShareUtil.handleActivityResult,
     * one with the activity and one without.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UmengShareUtil.handleActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        UmengShareUtil.handleActivityResult(requestCode, resultCode, data);
    }


    /**
     * Authorization and the authorization check are both answered by UmengShareUtil, and the
     * listener callbacks come from there.
     */
    public static void auth(Activity activity, SharePlatform platform, ShareAuthListener listener) {
        UmengShareUtil.authorize(activity, platform, listener);
    }

    public static boolean isAuth(Context context, SharePlatform platform) {
        return UmengShareUtil.isAuthorized(context, platform);
    }

    /**
     * 判断分享的平台的客户端是否安装
     *
     * @param activity Activity
     * @param platform 要分享的平台
     * @return true:安装 false:未安装
     */
    public static boolean isClientInstalled(Activity activity, SharePlatform platform) {
        return UmengShareUtil.isPlatformInstalled(activity, platform);
    }

    /**
     * 客户端未安装时提示
     */
    public static boolean isShowUninstallToast(Activity ctx, SharePlatform platform) {
        // Only the WEIXIN family, including the two snapshot platforms, and QQ or QZONE are
        // checked; every other platform returns false without any install check.
        if ((platform.equals(SharePlatform.WEIXIN) || platform.equals(SharePlatform.WEIXIN_CIRCLE) || platform.equals(SharePlatform.QQ)
                || platform.equals(SharePlatform.QZONE) || platform.equals(SharePlatform.WEIXIN_SNAPSHOOT)  || platform.equals(SharePlatform.WEIXIN_CIRCLE_SNAPSHOOT))) {
            // Returns true exactly when a toast for a missing client was shown, so the caller can
            // stop the share. An installed client returns false.
            if (!isClientInstalled(ctx, platform)) {
                if (platform.equals(SharePlatform.WEIXIN) || platform.equals(SharePlatform.WEIXIN_CIRCLE)
                        || platform.equals(SharePlatform.WEIXIN_SNAPSHOOT)  || platform.equals(SharePlatform.WEIXIN_CIRCLE_SNAPSHOOT)) {
                    ToastUtil.show(ctx, R.string.uninstall_weixin);
                } else if (platform.equals(SharePlatform.QQ) || platform.equals(SharePlatform.QZONE)) {
                    ToastUtil.show(ctx, R.string.uninstall_QQ);
                }
                return true;
            }
            return false;
        }

        return false;
    }

    /**
     * 分享
     */
    public static void postShare(Activity fragment, SharePlatform platform, ShareContent share, ShareListener listener) {
        // Each branch may log statistics events and then dispatches. Platforms without a case,
        // such as SAVE_PHOTO, COPY_LINK or the two snapshot platforms, do nothing and never call
        // the listener.
        switch (platform) {
            case WEIXIN:
                // A source id of 1 adds the recipe-detail event, and the content-type checks can
                // add more, so one share may log several events.
                if (share.getSourceId() == 1) {
                    StatisticsUtil.onEvent(fragment, "recipe_detail", "分享微信好友点击");
                }
                if (share.getContentType() == ContentType.Evaluation) {
	                StatisticsUtil.onEvent(fragment, "assess", "测评报告-分享微信好友");
                }
                if (share.getContentType() == ContentType.Discuss) {
	                StatisticsUtil.onEvent(fragment, "letschat", "分享微信好友");
                }
				if (share.getContentType() == ContentType.Special) {
					StatisticsUtil.onEvent(fragment, "topic", "分享微信好友");
				}
                postWeixin(fragment, share, listener);
                break;

            case WEIXIN_CIRCLE:
                if (share.getSourceId() == 1) {
                    StatisticsUtil.onEvent(fragment, "recipe_detail", "分享微信朋友圈点击");
                }
				if (share.getContentType() == ContentType.Evaluation) {
					StatisticsUtil.onEvent(fragment, "assess", "测评报告-分享朋友圈");
				}
	            if (share.getContentType() == ContentType.Discuss) {
		            StatisticsUtil.onEvent(fragment, "letschat", "分享朋友圈");
	            }
				if (share.getContentType() == ContentType.Special) {
					StatisticsUtil.onEvent(fragment, "topic", "分享朋友圈");
				}
                postWeixinCircle(fragment, share, listener);
                break;

            case QQ:
                if (share.getSourceId() == 1) {
                    StatisticsUtil.onEvent(fragment, "recipe_detail", "分享QQ点击");
                }
				if (share.getContentType() == ContentType.Evaluation) {
					StatisticsUtil.onEvent(fragment, "assess", "测评报告-分享QQ好友");
				}
	            if (share.getContentType() == ContentType.Discuss) {
		            StatisticsUtil.onEvent(fragment, "letschat", "分享QQ好友");
	            }
				if (share.getContentType() == ContentType.Special) {
					StatisticsUtil.onEvent(fragment, "topic", "分享QQ好友");
				}
                postQQ(fragment, share, listener);
                break;

            case QZONE:
                if (share.getSourceId() == 1) {
                    StatisticsUtil.onEvent(fragment, "recipe_detail", "分享QQ空间点击");
                }
				if (share.getContentType() == ContentType.Evaluation) {
					StatisticsUtil.onEvent(fragment, "assess", "测评报告-分享QQ空间");
				}
                postQZone(fragment, share, listener);
                break;

            case SINA_WEIBO:
                if (share.getSourceId() == 1) {
                    StatisticsUtil.onEvent(fragment, "recipe_detail", "分享新浪微博点击");
                }
				if (share.getContentType() == ContentType.Evaluation) {
					StatisticsUtil.onEvent(fragment, "assess", "测评报告-分享微博");
				}
				// With show flag 1, the Weibo content is replaced here by the mini program id,
				// overriding the prepared text.
				if (share.getShowFlag() == 1) {
					share.setContent(share.getMiniProgramId());
				}
				if (share.getContentType() == ContentType.Discuss) {
					StatisticsUtil.onEvent(fragment, "letschat", "分享微博");
				}
				if (share.getContentType() == ContentType.Special) {
					StatisticsUtil.onEvent(fragment, "topic", "分享微博");
				}
                postSinaWeibo(fragment, share, listener);
                break;

            case TENCENT_WEIBO:
                postTencentWeibo(fragment, share, listener);
                break;

            case DOUBAN:
                postDouBan(fragment, share, listener);
                break;

            case RENREN:
                postRenRen(fragment, share, listener);
                break;

            case EMAIL:
                postEmail(fragment, share, listener);
                break;

            case SMS:
                if (share.getSourceId() == 1) {
                    StatisticsUtil.onEvent(fragment, "recipe_detail", "分享短信点击");
                }
				// For SMS, show flag 1 sends the mini program path as the content instead.
				if (share.getShowFlag() == 1) {
					share.setContent(share.getMiniProgramPath());
				}
                postSms(fragment, share, listener);
                break;

            case BROWSER:
                if (share.getSourceId() == 1) {
                    StatisticsUtil.onEvent(fragment, "recipe_detail", "分享浏览器点击");
                }
				if (share.getContentType() == ContentType.Evaluation) {
					StatisticsUtil.onEvent(fragment, "assess", "测评报告-分享浏览器");
				}
                // BROWSER opens the URL through Util.openBrowser and reports success at once,
                // without waiting for any result.
                Util.openBrowser(fragment, share.getUrl());

                if (listener != null) {
                    listener.onSuccess(platform);
                }
                break;
            // ACCUSATION picks a mode number and opens the accusation detail route. Source id 1
            // gives 101 when the share mode is 2 and 100 otherwise, and passes the content. Share
            // mode 3 gives 104 and passes the QZone URL. Any other share mode is passed straight
            // through as the mode.
            case ACCUSATION:
                int mode;
                if (share.getSourceId() == 1) {
                    mode = 2 == share.getShareMode() ? 101 : 100;
                    RouterUtil.openAccusationDetailWithContent(mode, share.getShareFlag(), share.getShareExtraFlag(),
                            share.getContent());
                } else if (share.getShareMode() == 3) {
                    mode = 104;
                    RouterUtil.openAccusationDetailWithContent(mode, share.getShareFlag(), share.getShareExtraFlag(), share.getQzoneUrl());
                } else {
                    RouterUtil.openAccusationDetail(share.getShareMode(), share.getShareFlag(), share.getShareExtraFlag());
                }
                // Success is reported as soon as the route has been opened.
                if (listener != null) {
                    listener.onSuccess(platform);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Same dispatch as postShare, but to the simple variants in UmengShareUtil, with no statistics
     * events and no BROWSER or ACCUSATION handling.
     */
    public static void directShare(Activity fragment, SharePlatform platform, int type, ShareContent share, ShareListener listener) {
        switch (platform) {
            case WEIXIN:
                directWeixin(fragment, share, listener);
                break;

            case WEIXIN_CIRCLE:
                directWeixinCircle(fragment, share, listener);
                break;

            case QQ:
                directQQ(fragment, share, listener);
                break;

            case QZONE:
                directQZone(fragment, share, listener);
                break;

            case SINA_WEIBO:
                directSinaWeibo(fragment, share, listener);
                break;

            case TENCENT_WEIBO:
                directTencentWeibo(fragment, share, listener);
                break;

            case DOUBAN:
                directDouBan(fragment, share, listener);
                break;

            case RENREN:
                directRenRen(fragment, share, listener);
                break;

            case EMAIL:
                directEmail(fragment, share, listener);
                break;

            case SMS:
                directSms(fragment, share, listener);
            default:
                break;
        }
    }

    /**
     * 生成妙招分享快照并分享
     */
    public static void shareSnapshoot(final Context context, final FindCoupPageByKidRequest.CoupDetailResponseData.CoupDetail coupDetail,
                                      final SharePlatform platform, final ShareListener listener) {
        // The statistics event uses the platform's display name, looked up through
        // getPlatformName.
        StatisticsUtil.onEvent(context, "share",
                "小园宝" + EventContants.getShareStat(context.getString(getPlatformName(platform))));
        // Every outcome of the avatar load (complete, failed or cancelled) continues to
        // loadedHeaderImage. Failure and cancel pass a null bitmap, so the default head image is
        // used.
        ImageUtil.loadImage(ImageUtil.getWrapUrl(UserInforUtil.getUserIcon()), new ImageUtil.ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, ImageUtil.LoadingFailType loadingFailType) {
                LogUtil.i(TAG, "getShareSnapshootImage onLoadingFailed");
                loadedHeaderImage(context, coupDetail, platform, listener, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                LogUtil.i(TAG, "getShareSnapshootImage onLoadingComplete loadedImage[" + loadedImage + "]");
                loadedHeaderImage(context, coupDetail, platform, listener, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                LogUtil.i(TAG, "getShareSnapshootImage onLoadingCancelled");
                loadedHeaderImage(context, coupDetail, platform, listener, null);
            }
        });
    }

    /**
     * Fills the inflated snapshot layout from the coup detail. With no pictures it captures and
     * shares at once. Otherwise it shows a loading dialog, adds one ImageView per picture, and
     * waits through checkSnapshootImageDownloadFinish until every load has reported back.
     */
    private static void loadedHeaderImage(final Context context,
                                          FindCoupPageByKidRequest.CoupDetailResponseData.CoupDetail coupDetail,
                                          final SharePlatform platform, final ShareListener listener, Bitmap image) {
        final LinearLayout snapshootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.share_snapshoot_coup, null);
        ImageView waveUpView = (ImageView) snapshootLayout.findViewById(R.id.share_snapshoot_coup_wave_up);
        ImageView headerView = (ImageView) snapshootLayout.findViewById(R.id.share_snapshoot_coup_header);
        TextView nickView = (TextView) snapshootLayout.findViewById(R.id.share_snapshoot_coup_nick);
        TextView babyView = (TextView) snapshootLayout.findViewById(R.id.share_snapshoot_coup_baby);
        TextView timeView = (TextView) snapshootLayout.findViewById(R.id.share_snapshoot_coup_time);
        BaseTextView contentView = (BaseTextView) snapshootLayout.findViewById(R.id.share_snapshoot_coup_content);
        LinearLayout picLayout = (LinearLayout) snapshootLayout.findViewById(R.id.share_snapshoot_coup_pic_layout);
        ImageView waveDownView = (ImageView) snapshootLayout.findViewById(R.id.share_snapshoot_coup_wave_down);
        QRCodeLogoView qrCodeView = (QRCodeLogoView) snapshootLayout.findViewById(R.id.share_snapshoot_coup_qrcode);
        // The QR code holds the snapshot URL built from the coup id.
        qrCodeView.setQRcode(Url.getSnapshotUrl(coupDetail.getId()));
        // Each decoration drawable is set inside its own try block, so a failure only skips that
        // image and the snapshot still goes ahead.
        try {
            waveUpView.setBackgroundResource(R.drawable.share_snapshoot_coup_wave_up);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            waveDownView.setBackgroundResource(R.drawable.share_snapshoot_coup_wave_down);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        if (headerParams != null) {
            // The negative top margin scales an offset of 38.7 on a 375-wide design to the real
            // screen width. A 1080 px screen gives 1080*38.7/375 = 111.456, and the cast makes
            // that -111.
            headerParams.setMargins(0, (int) -(ScreenUtil.getScreenWidth(context) * 38.7 / 375.0), 0, 0);
            headerParams.gravity = Gravity.CENTER_HORIZONTAL;
            headerView.setLayoutParams(headerParams);
        }
        if (image != null) {
            headerView.setImageBitmap(image);
        } else {
            try {
                headerView.setImageResource(R.drawable.default_head);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        nickView.setText(coupDetail.getNickname());
        // Baby-daily texts and the larger 22 sp title apply only when the profile is not pregnant
        // and the coup is a baby daily. Otherwise the nickname becomes the title and the nick line
        // is hidden.
        if (!ProfileUtil.isPregnant(context) && coupDetail.isBabyDailyCoup()) {
            qrCodeView.setText2("了解更多小园宝日常");
            nickView.setVisibility(View.VISIBLE);
            babyView.setTextSize(22.0f);
            babyView.setText(coupDetail.getBabyname() + "的日常");
        } else {
            qrCodeView.setText2("了解更多妙招");
            nickView.setVisibility(View.GONE);
            babyView.setTextSize(17.0f);
            babyView.setText(coupDetail.getNickname());
        }
        // Uses the publish time with one character removed when it is present. Without a publish
        // time, the create time is formatted as year.month.day.
        timeView.setText(coupDetail.getPublishTime() == null
                ? DateTimeUtil.format("yyyy.MM.dd", DateTimeUtil.getTimestamp(coupDetail.getCreateTime()))
                : coupDetail.getPublishTime().replace("时", ""));
        contentView.setTextWithParagraphSpacing(coupDetail.getContent());
        // Util.getCount gives the number of picture keys, and pictures are fetched only when it is
        // above zero.
        int count = Util.getCount(coupDetail.getPicKeys());
        if (count > 0) {
            picLayout.setVisibility(View.VISIBLE);
            DialogUtil.showLoadingDialog(context, "开始生成图片");
            // 每张图片的加载结果：0 加载中，1 成功，2 失败
            final int[] loadImageResults = new int[count];
            float marginLeftRight = context.getResources().getDimension(R.dimen.share_snapshoot_coup_pic_margin_leftright);
            // Each picture is stretched to the screen width minus both side margins.
            final int imageWidth = (int) (ScreenUtil.getScreenWidth(context) - marginLeftRight * 2.0f);
            for (int i = 0; i < count; i++) {
                final ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // ImageViews are added in key order before loading starts, so pictures keep the
                // key order in the snapshot even when loads finish out of order.
                picLayout.addView(imageView);
                String imageUrl = ImageUtil.getWrapUrl((String) coupDetail.getPicKeys().get(i));
                final int index = i;
                // Loads bypass the cache. Every outcome records a result and rechecks completion,
                // so the last callback to arrive triggers either the share or the failure toast.
                ImageUtil.loadImageWithOutCache(imageUrl, new ImageUtil.ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, ImageUtil.LoadingFailType loadingFailType) {
                        loadImageResults[index] = 2;
                        checkSnapshootImageDownloadFinish(context, platform, listener, snapshootLayout, loadImageResults);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // A bitmap with zero width or height counts as a failure, which also keeps
                        // the height calculation below from dividing by zero.
                        if (loadedImage != null && loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
                            loadImageResults[index] = 1;
                            imageView.setImageBitmap(loadedImage);
                            // The height keeps the aspect ratio in integer math: width 1000 and an
                            // 800x600 image give 1000*600/800 = 750.
                            UIUtil.setLinearLayoutParams(imageView, imageWidth,
                                    imageWidth * loadedImage.getHeight() / loadedImage.getWidth(), 0, 20, 0, 0);
                        } else {
                            loadImageResults[index] = 2;
                        }
                        checkSnapshootImageDownloadFinish(context, platform, listener, snapshootLayout, loadImageResults);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        loadImageResults[index] = 2;
                        checkSnapshootImageDownloadFinish(context, platform, listener, snapshootLayout, loadImageResults);
                    }
                });
            }
        } else {
            picLayout.setVisibility(View.GONE);
            // With no pictures the snapshot is captured at once, without showing the loading
            // dialog.
            getAndShareSnapshoot(context, platform, listener, snapshootLayout);
        }
    }

    /**
     * Scans the per-picture results (0 loading, 1 ok, 2 failed) and stops at the first entry that
     * is still 0. It shares only when every entry is 1, e.g. [1,1,1]. [1,0,1] waits for the next
     * callback. [1,2,1] shows the failure toast and closes the loading dialog.
     */
    public static void checkSnapshootImageDownloadFinish(Context context, SharePlatform platform,
                                                         ShareListener listener, View snapshootView, int[] loadImageResults) {
        boolean isFinished = true;
        boolean isAllSuccess = true;
        for (int result : loadImageResults) {
            if (result == 0) {
                isFinished = false;
                break;
            }
            if (result == 2) {
                isAllSuccess = false;
            }
        }
        // A 2 ahead of a 0 still waits: [2,0] leaves isFinished false, so the failure is reported
        // only once no slot is 0.
        if (isFinished) {
            if (isAllSuccess) {
                getAndShareSnapshoot(context, platform, listener, snapshootView);
            } else {
                ToastUtil.show(context, "下载分享图片失败，请稍后再试！");
                DialogUtil.dismissLoadingDialog(context);
            }
        }
    }

    /**
     * Captures with type 0.
     */
    public static void getAndShareSnapshoot(Context context, SharePlatform platform, ShareListener listener, View snapshootView) {
        getAndShareSnapshoot(context, platform, listener, snapshootView, 0);
    }

    public static void getAndShareSnapshoot(Context context, SharePlatform platform, ShareListener listener, View snapshootView, int type) {
        // A null bitmap means the view could not be drawn, and the toast below is shown instead of
        // sharing.
        Bitmap bitmap = ImageUtil.getViewBitmap(context, snapshootView, type);
        if (null != bitmap) {
            // Saves the snapshot as JPEG under the fixed share temp name. An empty returned name
            // means the save failed, and the in-memory bitmap is shared instead of a file.
            String fileName = ImageUtil.saveImageFile(context, bitmap, SHARE_SNAPSHOOT_TEMP_FILE_NAME_SHARE,
                    Bitmap.CompressFormat.JPEG);
            if (TextUtils.isEmpty(fileName)) {
                shareImage(context, platform, listener, bitmap);
            } else {
                shareImage(context, platform, listener, fileName);
            }
        } else {
            ToastUtil.show(context, "生成分享图片失败，请稍后再试！");
            DialogUtil.dismissLoadingDialog(context);
        }
    }

    /**
     * Both overloads cast the context to Activity, so a context that is not an Activity throws
     * ClassCastException before sharing. The loading dialog is dismissed as soon as the share call
     * returns, not when the share completes.
     */
    public static void shareImage(Context context, SharePlatform platform, ShareListener listener, String imageFile) {
        shareImage((Activity) context, platform, imageFile, null, 0, listener);
        DialogUtil.dismissLoadingDialog(context);
    }

    public static void shareImage(Context context, SharePlatform platform, ShareListener listener, Bitmap bitmap) {
        shareImage((Activity) context, platform, null, bitmap, 0, listener);
        DialogUtil.dismissLoadingDialog(context);
    }

    /**
     * All three image sources are passed unchanged to UmengShareUtil.shareImage. The wrappers in
     * this class fill one source and leave the others null or 0, except the full shareImageToWX
     * overload, which passes on whatever it receives.
     */
    public static void shareImage(Activity fragment, SharePlatform platform, String imageFile, Bitmap bitmap, int defaultResId, ShareListener listener) {
        UmengShareUtil.shareImage(fragment, platform, imageFile, bitmap, defaultResId, listener);
    }

    public static boolean isCoupShareShowSnapshoot(Context context, int authorId) {
        // The result is UserInforUtil.isSelf(authorId); the context plays no part.
        return UserInforUtil.isSelf(authorId);
    }

    /**
     * 获取裁剪后的分享图片地址
     */
    public static String getShareImageUrl(Context context, String imageUrl) {
        // The crop size is 120 density-independent pixels, so a density of 3.0 gives a 360x360
        // crop. A null URL is returned as null.
        int imageWidth = (int) (context.getResources().getDisplayMetrics().density * 120.0f);
        return (imageUrl != null) ? Util.getCropImageUrl(imageUrl, imageWidth, imageWidth) : imageUrl;
    }

    /**
     * 获取分享平台名称
     */
    public static int getPlatformName(SharePlatform platform) {
        // Linear search of the table; a platform with no row keeps the WEIXIN name as the default.
        int name = R.string.share_weixin;
        for (int i = 0; i < mSharePlatformInfoList.length; ++i) {
            if (platform == mSharePlatformInfoList[i].mPlatform) {
                name = mSharePlatformInfoList[i].mName;
                break;
            }
        }

        return name;
    }

    /**
     * 获取分享平台图片
     */
    public static int getPlatformImage(SharePlatform platform, boolean big) {
        // Same search, choosing mImageBig or mImage. A platform with no row gets the small WEIXIN
        // icon even when big is true.
        int image = R.drawable.share_weixin;
        for (int i = 0; i < mSharePlatformInfoList.length; ++i) {
            if (platform == mSharePlatformInfoList[i].mPlatform) {
                image = big ? mSharePlatformInfoList[i].mImageBig : mSharePlatformInfoList[i].mImage;
                break;
            }
        }

        return image;
    }

    /**
     * 统一设置二维码相关界面展示
     */
    public static void setQRCodeLogoView(QRCodeLogoView qrCodeLogoView, ShareSnapshootInfo snapshootInfo) {
        LogUtil.i(TAG, "setQRCodeLogoView view[" + qrCodeLogoView + "] info[" + snapshootInfo + "]");
        // Does nothing when either argument is null. Otherwise all four QR settings are copied, so
        // null texts or a null URL in the info reach the view as null.
        if ((qrCodeLogoView != null) && (snapshootInfo != null)) {
            qrCodeLogoView.setQRcode(snapshootInfo.getQRCodeUrl());
            qrCodeLogoView.setText1(snapshootInfo.getQRCodeText1());
            qrCodeLogoView.setText2(snapshootInfo.getQRCodeText2());
            qrCodeLogoView.setLogoVisible(snapshootInfo.isShowLogo());
        }
    }

    /**
     * 获取分享的分享渠道
     */
    public static String getShareChannel(String platformName) {
        // Maps a platform name string to a display label, and unknown names come back unchanged.
        // The Weibo key is SINA, so the string SINA_WEIBO passes through as it is. A null name
        // throws NullPointerException, because a switch on a String dereferences it.
        String platformChineseName = platformName;
        switch (platformName) {
            case "WEIXIN":
                platformChineseName = "微信好友";
                break;

            case "WEIXIN_CIRCLE":
                platformChineseName = "朋友圈";
                break;

            case "QZONE":
                platformChineseName = "QQ空间";
                break;

            case "SINA":
                platformChineseName = "微博";
                break;

            case "SMS":
                platformChineseName = "短信";
                break;

            case "RENREN":
                platformChineseName = "人人";
                break;

            case "DOUBAN":
                platformChineseName = "豆瓣";
                break;

            case "BROWSER":
                platformChineseName = "浏览器";
                break;

            default:
                platformChineseName = platformName;
                break;
        }
        return platformChineseName;
    }

    /**
     * Each platform-list method builds a new ArrayList on every call, so callers may change the
     * list they get without affecting other callers.
     */
    public static ArrayList<SharePlatform> getPlatformsForConsultShare() {
        ArrayList<SharePlatform> platforms = new ArrayList<SharePlatform>();
        platforms.add(SharePlatform.WEIXIN_CIRCLE);
        platforms.add(SharePlatform.WEIXIN);
        platforms.add(SharePlatform.QZONE);
        platforms.add(SharePlatform.QQ);
        platforms.add(SharePlatform.SINA_WEIBO);
        platforms.add(SharePlatform.SMS);
        return platforms;
    }

    /**
     * 判断是否安装了QQ
     */
    public static boolean isQQClientAvailable(Context mContext) {
        // Scans all installed packages for the QQ package name, and returns false when the package
        // list is null.
        final PackageManager packageManager = mContext.getPackageManager();
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 分享图片文件到微信
     *
     * @param key 用来判断是分享到微信好友，还是微信朋友圈。KEY_SHARE_WEIXIN:微信好友
     *            KEY_SHARE_WEIXIN_CIRCLE: 朋友圈
     *
     * @param desImageFile 分享的图片文件路径
     */
    public static void shareImageToWX(Activity mContext, int key, String desImageFile) {
        shareImageToWX(mContext, key, desImageFile, null, 0, null);
    }

    /**
     * 分享图片资源到微信
     *
     * @param key              用来判断是分享到微信好友，还是微信朋友圈。KEY_SHARE_WEIXIN:微信好友
     *                         KEY_SHARE_WEIXIN_CIRCLE: 朋友圈
     * @param defaultResId     默认显示的图片资源id
     */
    public static void shareImageToWX(Activity mContext, int key, int defaultResId) {
        shareImageToWX(mContext, key, null, null, defaultResId, null);
    }

    public static void shareImageToWX(Activity mContext, int key, String desImageFile, Bitmap bitmap, int defaultResId, ShareListener listener) {
        // Starts as WEIXIN, so a key other than the two constants still shares to WEIXIN.
        SharePlatform platform = SharePlatform.WEIXIN;
        if (key == KEY_SHARE_WEIXIN) {
            platform = SharePlatform.WEIXIN;
        } else if (key == KEY_SHARE_WEIXIN_CIRCLE) {
            platform = SharePlatform.WEIXIN_CIRCLE;
        }

        shareImage(mContext, platform, desImageFile, bitmap, defaultResId, listener);
    }

    /**
     * 弹框界面显示平台
     */
    private static ArrayList<SharePlatform> getPlatformsForPop() {
        // Holds the same four platforms as getPlatformsForRecordTips.
        ArrayList<SharePlatform> platforms = new ArrayList<SharePlatform>();
        platforms.add(SharePlatform.QZONE);
        platforms.add(SharePlatform.SINA_WEIBO);
        platforms.add(SharePlatform.SMS);
        platforms.add(SharePlatform.BROWSER);
        return platforms;
    }

    /**
     * 带复制链接的平台
     */
    public static ArrayList<SharePlatform> getPlatformsWithCopy() {
        ArrayList<SharePlatform> platforms = new ArrayList<SharePlatform>();
        platforms.add(SharePlatform.WEIXIN_CIRCLE);
        platforms.add(SharePlatform.WEIXIN);
        platforms.add(SharePlatform.QQ);
        platforms.add(SharePlatform.QZONE);
        platforms.add(SharePlatform.SINA_WEIBO);
        platforms.add(SharePlatform.COPY_LINK);
        return platforms;
    }

    public static ArrayList<SharePlatform> getPlatformsNoAccusationBrowser() {
        ArrayList<SharePlatform> platforms = new ArrayList<SharePlatform>();
        platforms.add(SharePlatform.WEIXIN_CIRCLE);
        platforms.add(SharePlatform.WEIXIN);
        platforms.add(SharePlatform.QZONE);
        platforms.add(SharePlatform.QQ);
        platforms.add(SharePlatform.SINA_WEIBO);
        platforms.add(SharePlatform.SMS);
        return platforms;
    }

    public static ArrayList<SharePlatform> getPlatformsNoAccusation() {
        ArrayList<SharePlatform> platforms = new ArrayList<SharePlatform>();
        platforms.add(SharePlatform.WEIXIN_CIRCLE);
        platforms.add(SharePlatform.WEIXIN);
        platforms.add(SharePlatform.QZONE);
        platforms.add(SharePlatform.QQ);
        platforms.add(SharePlatform.SINA_WEIBO);
        platforms.add(SharePlatform.SMS);
        platforms.add(SharePlatform.BROWSER);
        return platforms;
    }

    public static ArrayList<SharePlatform> getPlatformsForRecordTips() {
        ArrayList<SharePlatform> platforms = new ArrayList<SharePlatform>();
        platforms.add(SharePlatform.QZONE);
        platforms.add(SharePlatform.SINA_WEIBO);
        platforms.add(SharePlatform.SMS);
        platforms.add(SharePlatform.BROWSER);
        return platforms;
    }

    public static ArrayList<SharePlatform> getPlatformsWithSnapshoot() {
        // The two snapshot platforms come first, ahead of the regular WEIXIN entries.
        ArrayList<SharePlatform> platforms = new ArrayList<>();
        platforms.add(SharePlatform.WEIXIN_SNAPSHOOT);
        platforms.add(SharePlatform.WEIXIN_CIRCLE_SNAPSHOOT);
        platforms.add(SharePlatform.WEIXIN_CIRCLE);
        platforms.add(SharePlatform.WEIXIN);
        platforms.add(SharePlatform.QZONE);
        platforms.add(SharePlatform.QQ);
        platforms.add(SharePlatform.SINA_WEIBO);
        return platforms;
    }

    public static ArrayList<SharePlatform> getPlatformsForSnapshoot() {
        ArrayList<SharePlatform> platforms = new ArrayList<>();
        platforms.add(SharePlatform.WEIXIN_CIRCLE);
        platforms.add(SharePlatform.WEIXIN);
        platforms.add(SharePlatform.QQ);
        platforms.add(SharePlatform.SINA_WEIBO);
        return platforms;
    }

    public static ArrayList<SharePlatform> getPlatforms() {
        // The full panel has the seven regular platforms plus ACCUSATION, which postShare handles
        // through RouterUtil instead of UmengShareUtil.
        ArrayList<SharePlatform> platforms = new ArrayList<>();
        platforms.add(SharePlatform.WEIXIN_CIRCLE);
        platforms.add(SharePlatform.WEIXIN);
        platforms.add(SharePlatform.QZONE);
        platforms.add(SharePlatform.QQ);
        platforms.add(SharePlatform.SINA_WEIBO);
        platforms.add(SharePlatform.SMS);
        platforms.add(SharePlatform.BROWSER);
        platforms.add(SharePlatform.ACCUSATION);
        return platforms;
    }

    /**
     * The post methods are the full share calls that postShare uses, and each forwards to the
     * matching UmengShareUtil method.
     */
    public static void postWeixin(Activity fragment, ShareContent share,
                                  ShareListener listener) {
        UmengShareUtil.shareWeixin(fragment, share, listener);
    }

    public static void postWeixinCircle(Activity fragment, ShareContent share,
                                        ShareListener listener) {
        UmengShareUtil.shareWeixinCircle(fragment, share, listener);
    }

    public static void postQQ(Activity fragment, ShareContent share,
                              ShareListener listener) {
        UmengShareUtil.shareQq(fragment, share, listener);
    }

    /**
     * The direct methods are used by directShare and forward to the Simple variants in
     * UmengShareUtil.
     */
    public static void directQQ(Activity fragment, ShareContent share,
                                ShareListener listener) {
        UmengShareUtil.shareQqSimple(fragment, share, listener);
    }

    public static void directWeixin(Activity fragment, ShareContent share,
                                    ShareListener listener) {
        UmengShareUtil.shareWeixinSimple(fragment, share, listener);
    }

    public static void directWeixinCircle(Activity fragment, ShareContent share,
                                          ShareListener listener) {
        UmengShareUtil.shareWeixinCircleSimple(fragment, share, listener);
    }

    public static void postQZone(Activity fragment, ShareContent share,
                                 ShareListener listener) {
        UmengShareUtil.shareQzone(fragment, share, listener);
    }

    public static void directQZone(Activity fragment, ShareContent share,
                                   ShareListener listener) {
        UmengShareUtil.shareQzoneSimple(fragment, share, listener);
    }

    public static void postSinaWeibo(Activity fragment, ShareContent share,
                                     ShareListener listener) {
        UmengShareUtil.shareSina(fragment, share, listener);
    }

    public static void directSinaWeibo(Activity fragment, ShareContent share,
                                       ShareListener listener) {
        UmengShareUtil.shareSinaSimple(fragment, share, listener);
    }

    public static void postTencentWeibo(Activity fragment, ShareContent share,
                                        ShareListener listener) {
        UmengShareUtil.shareTencent(fragment, share, listener);
    }

    public static void directTencentWeibo(Activity fragment, ShareContent share,
                                          ShareListener listener) {
        UmengShareUtil.shareTencentSimple(fragment, share, listener);
    }

    public static void postDouBan(Activity fragment, ShareContent share,
                                  ShareListener listener) {
        UmengShareUtil.shareDouban(fragment, share, listener);
    }

    public static void directDouBan(Activity fragment, ShareContent share,
                                    ShareListener listener) {
        UmengShareUtil.shareDoubanSimple(fragment, share, listener);
    }

    public static void postRenRen(Activity fragment, ShareContent share,
                                  ShareListener listener) {
        UmengShareUtil.shareRenren(fragment, share, listener);
    }

    public static void directRenRen(Activity fragment, ShareContent share,
                                    ShareListener listener) {
        UmengShareUtil.shareRenrenSimple(fragment, share, listener);
    }

    public static void postEmail(Activity fragment, ShareContent share,
                                 ShareListener listener) {
        UmengShareUtil.shareEmail(fragment, share, listener);
    }

    public static void directEmail(Activity fragment, ShareContent share,
                                   ShareListener listener) {
        UmengShareUtil.shareEmailSimple(fragment, share, listener);
    }

    public static void postSms(Activity fragment, ShareContent share,
                               ShareListener listener) {

        UmengShareUtil.shareSms(fragment, share, listener);

    }

    public static void directSms(Activity fragment, ShareContent share,
                                 ShareListener listener) {
        UmengShareUtil.shareSmsSimple(fragment, share, listener);
    }

    public static void huaweiLogin(Context context, ShareAuthListener listener) {
    }

    public static String getHuaweiNickName(Map<String, String> mapInfo) {
        return null;
    }

    public static String getHuaweiPhotoUrl(Map<String, String> mapInfo) {
        return null;
    }

    public static String getHuaweiAccessToken(Map<String, String> mapInfo) {
        return null;
    }

    public static String getHuaweiOpenId(Map<String, String> mapInfo) {
        return null;
    }
}
