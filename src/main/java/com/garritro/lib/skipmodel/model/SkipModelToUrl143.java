/*
 * Holds a share action made of a list of per-platform contents and an optional result action. A
 * caller asks isShowSelectView whether to show a platform picker and fills the picker from
 * getSharePlatformList. Before sharing, it passes its own ShareContent to processBeforeShare,
 * which returns a copy overlaid with the content given for the chosen platform. After a successful
 * share, processResult runs the result action with the platform number. Platforms travel as
 * SharePlatform ordinals and toSharePlatform turns them back; contents whose number maps to no
 * platform drop out.
 */
package com.garritro.lib.skipmodel.model;

import android.content.Context;
import android.text.TextUtils;

import com.garritro.babyhealth.biz.share.model.ShareContent;
import com.garritro.babyhealth.biz.share.model.ShareMediaType;
import com.garritro.babyhealth.biz.share.model.SharePlatform;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 跳转类型143：分享。contents 给出每个平台各自的分享内容；只有一个平台时直接分享到该平台，否则
 * 先弹出平台选择。分享成功后执行 result。平台类型是 SharePlatform 的序号（与 ShareUtil 中按平台
 * 枚举序号区分的约定相同），例如 WEIXIN 为 1。
 */
public class SkipModelToUrl143 implements Serializable {
    private static final String TAG = "SkipModelToUrl143";

    /**
     * contentType 0：图文（imgurls 为图片列表）
     */
    public static final int CONTENT_TYPE_IMAGE_TEXT = 0;

    /**
     * contentType 1：网页链接（title、desc、url，imgurl 为缩略图）
     */
    public static final int CONTENT_TYPE_WEB = 1;

    /**
     * Per-platform contents; several entries may name the same platform, and processBeforeShare
     * then uses the first one.
     */
    private ArrayList<ToUrl143ShareContent> contents;

    /**
     * Run by processResult; when null, nothing happens after sharing.
     */
    private SkipModelResultProcess143 result;

    public void setContents(ArrayList<ToUrl143ShareContent> contents) {
        this.contents = contents;
    }

    public static int getPlatformType(SharePlatform platform) {
        return platform != null ? platform.ordinal() : SharePlatform.NONE.ordinal();
    }

    private static SharePlatform toSharePlatform(int platformType) {
        SharePlatform[] platforms = SharePlatform.values();
        // Numbers outside 1 to values().length - 1 give null; the constant with ordinal 0 is never
        // returned, so 0 means no platform.
        return platformType > 0 && platformType < platforms.length ? platforms[platformType] : null;
    }

    /**
     * The platform choice is shown unless exactly one platform is given.
     */
    public boolean isShowSelectView() {
        return Util.getCount(contents) != 1;
    }

    /**
     * The platforms of all contents, in order; unknown types are left out.
     */
    public ArrayList<SharePlatform> getSharePlatformList() {
        ArrayList<SharePlatform> platforms = new ArrayList<SharePlatform>();
        if (contents != null) {
            for (ToUrl143ShareContent content : contents) {
                SharePlatform platform = content != null ? toSharePlatform(content.getPlatform()) : null;
                // A platform named by several contents is kept once, at the position of its first
                // content, so the list may be shorter than contents.
                if (platform != null && !platforms.contains(platform)) {
                    platforms.add(platform);
                }
            }
        }
        return platforms;
    }

    /**
     * The index is into contents, not into getSharePlatformList; the two differ once duplicate or
     * unknown platforms are present.
     */
    public SharePlatform getSharePlatform(int index) {
        ToUrl143ShareContent content = Util.getItem(contents, index);
        return content != null ? toSharePlatform(content.getPlatform()) : null;
    }

    /**
     * The content at index as a ShareContent, or null when there is none.
     */
    public ShareContent getShareContent(Context context, int index) {
        ToUrl143ShareContent content = Util.getItem(contents, index);
        if (content == null) {
            return null;
        }
        ShareContent shareContent = new ShareContent(context);
        content.applyTo(shareContent);
        // applyTo leaves the platform alone, so it is set here from the content's number; an
        // unknown number gives null.
        shareContent.setPlatform(toSharePlatform(content.getPlatform()));
        return shareContent;
    }

    /**
     * The content given for the platform, laid over a copy of shareContent. Null when no content
     * is given for the platform, so the caller keeps its own.
     */
    public ShareContent processBeforeShare(Context context, SharePlatform platform, ShareContent shareContent) {
        int platformType = getPlatformType(platform);
        if (contents != null) {
            for (ToUrl143ShareContent content : contents) {
                if (content != null && content.getPlatform() == platformType) {
                    // Copying keeps the caller's fields, and applyTo only overwrites those the
                    // content fills, so an empty title, desc, url or imgurl leaves the caller's
                    // value in place.
                    ShareContent processed = shareContent != null ? new ShareContent(context, shareContent) : new ShareContent(context);
                    content.applyTo(processed);
                    processed.setPlatform(platform);
                    return processed;
                }
            }
        }
        return null;
    }

    /**
     * Runs the result action after a successful share to the platform.
     */
    public void processResult(Context context, SharePlatform platform) {
        LogUtil.i(TAG, "processResult platform[" + platform + "] result[" + result + "]");
        if (result != null) {
            // The action gets the platform as an ordinal number, the same form the contents use.
            result.process(context, getPlatformType(platform));
        }
    }

    public static class ToUrl143ShareContent implements Serializable {

        /**
         * SharePlatform ordinal, as read by toSharePlatform.
         */
        private int platform;

        /**
         * CONTENT_TYPE_IMAGE_TEXT or CONTENT_TYPE_WEB; any other value leaves the media type
         * unchanged in applyTo.
         */
        private int contentType;

        private ToUrl143ShareMediaContent content;

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public void setContent(ToUrl143ShareMediaContent content) {
            this.content = content;
        }

        /**
         * Sets the media type and every non-empty field of the content.
         */
        void applyTo(ShareContent shareContent) {
            if (CONTENT_TYPE_IMAGE_TEXT == contentType) {
                shareContent.setMediaType(ShareMediaType.IMAGE_TEXT);
            } else if (CONTENT_TYPE_WEB == contentType) {
                shareContent.setMediaType(ShareMediaType.WEB);
            }
            // Without media content, only the media type is applied.
            if (content == null) {
                return;
            }
            if (!TextUtils.isEmpty(content.getTitle())) {
                shareContent.setTitle(content.getTitle());
            }
            // A non-empty desc fills both the description and the content text.
            if (!TextUtils.isEmpty(content.getDesc())) {
                shareContent.setDescription(content.getDesc());
                shareContent.setContent(content.getDesc());
            }
            if (!TextUtils.isEmpty(content.getUrl())) {
                shareContent.setUrl(content.getUrl());
            }
            if (!TextUtils.isEmpty(content.getImgurl())) {
                shareContent.setImageUrl(content.getImgurl());
            }
            // The image-text share takes its images from the platform list.
            if (Util.getCount(content.getImgurls()) > 0) {
                shareContent.setPlatformList(content.getImgurls());
            }
        }
    }

    public static class ToUrl143ShareMediaContent implements Serializable {

        private String title;

        private String desc;

        private String url;

        private String imgurl;

        private ArrayList<String> imgurls;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public ArrayList<String> getImgurls() {
            return imgurls;
        }

        public void setImgurls(ArrayList<String> imgurls) {
            this.imgurls = imgurls;
        }
    }
}
