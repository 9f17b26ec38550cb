/*
 * Holds everything one share needs: texts for each target, links, mini-program data, platform
 * choices, and an image kept as a scaled bitmap, as thumbnail bytes and as PNG bytes. The image
 * setters fill bitmap and thumbnail together through ImageUtil, while thumbData is produced from
 * the bitmap only when the object is written to a Parcel. Instances travel as Parcelables, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order after the
 * superclass state. The bitmap and the Context are not parcelled, so an instance read from a
 * Parcel has neither and keeps only the byte arrays.
 */
package com.garritro.babyhealth.biz.share.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garritro.lib.model.ObjectParcelable;
import com.garritro.lib.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分享内容
 */
public class ShareContent extends ObjectParcelable {

    public enum ContentType {
        none,
        Knowledge,
        Coup,
        Recipe,
        RecordTip,
        App,
        Consult,
        NOTE,
        Webview,
        AUDIO,
        CHARGE_AUDIO,
        Course,
        Special,
        Evaluation,
        Discuss,
    }

    /**
     * Pixel bound for the thumbnail kept in thumbnail.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Pixel bound for the kept bitmap; setImageRecycling passes the same 600 as a literal.
     */
    private static final int IMAGE_SIZE = 600;

    private String wxTitle;

    // qzone title
    private String qzoneTitle;

    // 新浪微博使用的文案
    private String weiboContent = null;

    // 描述
    private String description = null;

    // 标题
    private String title = null;

    private String shortTitle = null;

    private String url = null;

    private String imageUrl = null;

    /**
     * Scaled image for sharing; set only by the image setters, and neither copied by the copy
     * constructor nor parcelled.
     */
    private Bitmap bitmap;

    /**
     * Thumbnail bytes from ImageUtil.bitmapToThumb, replaced whenever an image setter runs; the
     * copy constructor and the Parcel carry them as they are.
     */
    private byte[] thumbnail = null;

    /**
     * 0 means no drawable was set through setImageResId.
     */
    private int imageResId = 0;

    /**
     * Held per instance. The copy constructor, the parcel constructor and writeToParcel each
     * replace it for this instance.
     */
    private byte[] thumbData;

    // 分享的内容
    private String content = null;

    private ContentType contentType = ContentType.none;

    private String extraInfo = null;

    /**
     * New instances start at 2; copies and parcels carry the source's value.
     */
    private int shareMode = 2;

    private int shareFlag = 0;

    private int shareExtraFlag = 0;

    private int sourceId;

    // qzone url
    private String qzoneUrl;

    private int showFlag;

    // 小程序跳转id
    private String miniProgramId = null;

    // 小程序跳转页面
    private String miniProgramPath = null;

    // 额外数据
    private Serializable extraData = null;

    private ShareMediaType mediaType = ShareMediaType.NONE;

    private SharePlatform platform = SharePlatform.NONE;

    /**
     * Null by default; a null list is written and read back as null.
     */
    private ArrayList<String> platformList = null;

    // 要打开的小程序路径
    private String wxPath = null;

    //要打开的小程序ID
    private String wxUserName = null;

    /**
     * Not taken from the source in the copy constructor and not parcelled, so an instance built
     * from a Parcel has a null context.
     */
    private Context context;

    public ShareContent(Context context) {
        this.context = context;
    }

    /**
     * Copies every field except bitmap and context, and uses the given context. The thumbnail and
     * thumbData arrays and platformList are shared with the source rather than duplicated. A null
     * source gives an instance with only defaults.
     */
    public ShareContent(Context context, ShareContent shareContent) {
        this.context = context;
        if (shareContent != null) {
            setWeiboContent(shareContent.getWeiboContent());
            // Goes through getDescription, so a null description in the source becomes "" in the
            // copy.
            setDescription(shareContent.getDescription());
            setSourceId(shareContent.getSourceId());
            setTitle(shareContent.getTitle());
            setShortTitle(shareContent.getShortTitle());
            setWxTitle(shareContent.getWxTitle());
            setQzoneTitle(shareContent.getQzoneTitle());
            setContent(shareContent.getContent());
            setUrl(shareContent.getUrl());
            setImageUrl(shareContent.getImageUrl());
            this.thumbnail = shareContent.thumbnail;
            // Assigned directly rather than through setImageResId, so the drawable is not loaded
            // again and bitmap stays null.
            this.imageResId = shareContent.getImageResId();
            this.thumbData = shareContent.getThumbData();
            setShareMode(shareContent.getShareMode());
            setShareFlag(shareContent.getShareFlag());
            setShareExtraFlag(shareContent.getShareExtraFlag());
            setContentType(shareContent.getContentType());
            setExtraInfo(shareContent.getExtraInfo());
            setQzoneUrl(shareContent.getQzoneUrl());
            setShowFlag(shareContent.getShowFlag());
            setMiniProgramId(shareContent.getMiniProgramId());
            setMiniProgramPath(shareContent.getMiniProgramPath());
            setExtraData(shareContent.getExtraData());
            setMediaType(shareContent.getMediaType());
            setPlatform(shareContent.getPlatform());
            setPlatformList(shareContent.getPlatformList());
            setWxPath(shareContent.getWxPath());
            setWxUserName(shareContent.getWxUserName());
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field needs the same position in
     * both.
     */
    protected ShareContent(Parcel in) {
        super(in);
        sourceId = in.readInt();
        weiboContent = in.readString();
        description = in.readString();
        title = in.readString();
        shortTitle = in.readString();
        wxTitle = in.readString();
        qzoneTitle = in.readString();
        content = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        // createByteArray returns null when null was written, so a missing thumbnail stays null.
        thumbnail = in.createByteArray();
        imageResId = in.readInt();
        thumbData = in.createByteArray();
        shareMode = in.readInt();
        shareFlag = in.readInt();
        shareExtraFlag = in.readInt();
        // Enum fields come back through Java serialization and are cast to their types.
        contentType = (ContentType) in.readSerializable();
        extraInfo = in.readString();
        qzoneUrl = in.readString();
        showFlag = in.readInt();
        miniProgramId = in.readString();
        miniProgramPath = in.readString();
        extraData = in.readSerializable();
        mediaType = (ShareMediaType) in.readSerializable();
        platform = (SharePlatform) in.readSerializable();
        platformList = in.createStringArrayList();
        wxPath = in.readString();
        wxUserName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first, matching the super(in) call in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(sourceId);
        dest.writeString(weiboContent);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeString(shortTitle);
        dest.writeString(wxTitle);
        dest.writeString(qzoneTitle);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeByteArray(thumbnail);
        dest.writeInt(imageResId);
        // Recomputed at every write from the current bitmap, giving PNG bytes or null when there
        // is no bitmap. This overwrites this instance's thumbData.
        thumbData = compressBitmap(bitmap);
        dest.writeByteArray(thumbData);
        dest.writeInt(shareMode);
        dest.writeInt(shareFlag);
        dest.writeInt(shareExtraFlag);
        dest.writeSerializable(contentType);
        dest.writeString(extraInfo);
        dest.writeString(qzoneUrl);
        dest.writeInt(showFlag);
        dest.writeString(miniProgramId);
        dest.writeString(miniProgramPath);
        dest.writeSerializable(extraData);
        dest.writeSerializable(mediaType);
        dest.writeSerializable(platform);
        dest.writeStringList(platformList);
        dest.writeString(wxPath);
        dest.writeString(wxUserName);
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public void setWeiboContent(String weiboContent) {
        this.weiboContent = weiboContent;
    }

    /**
     * Null and empty both come back as "", so callers never get null from this getter.
     */
    public String getDescription() {
        if (TextUtils.isEmpty(description)) {
            return "";
        }
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getWxTitle() {
        return wxTitle;
    }

    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }

    public void setQzoneTitle(String qzoneTitle) {
        this.qzoneTitle = qzoneTitle;
    }

    public String getQzoneTitle() {
        return qzoneTitle;
    }

    public void setMediaType(ShareMediaType type) {
        this.mediaType = type;
    }

    public ShareMediaType getMediaType() {
        return this.mediaType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShortTitle(String title) {
        this.shortTitle = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public void setImageFromPath(String path) {
        bitmap = ImageUtil.loadImageSync("file://" + path, IMAGE_SIZE, IMAGE_SIZE);
        thumbnail = ImageUtil.bitmapToThumb(bitmap, THUMB_SIZE, THUMB_SIZE, false);
    }

    /**
     * The thumbnail is made from the bitmap passed in, while the field keeps the scaled copy.
     */
    public void setImage(Bitmap bitmap) {
        this.bitmap = ImageUtil.scaleBitmap(bitmap, IMAGE_SIZE, IMAGE_SIZE);
        this.thumbnail = ImageUtil.bitmapToThumb(bitmap, THUMB_SIZE, THUMB_SIZE, false);
    }

    /**
     * Recycles the bitmap held before, ignoring any error from that so the new image is still set;
     * here the thumbnail comes from the scaled bitmap.
     */
    public void setImageRecycling(Bitmap bitmap) {
        try {
            if (this.bitmap != null) {
                this.bitmap.recycle();
            }
        } catch (Throwable tr) {
        }
        this.bitmap = ImageUtil.scaleBitmap(bitmap, 600, 600);
        this.thumbnail = ImageUtil.bitmapToThumb(this.bitmap, THUMB_SIZE, THUMB_SIZE, false);
    }

    public int getImageResId() {
        return imageResId;
    }

    /**
     * Loads the drawable twice through ImageUtil: once within IMAGE_SIZE for bitmap, and once
     * within THUMB_SIZE as the source of the thumbnail.
     */
    public void setImageResId(int resid) {
        this.imageResId = resid;
        this.bitmap = ImageUtil.loadImageSync("drawable://" + this.imageResId, IMAGE_SIZE, IMAGE_SIZE);
        this.thumbnail = ImageUtil.bitmapToThumb(ImageUtil.loadImageSync("drawable://" + resid, THUMB_SIZE, THUMB_SIZE), THUMB_SIZE, THUMB_SIZE, false);
    }

    public byte[] getThumbData() {
        // Returns this instance's value, which is null until it is set.
        if (thumbData == null) {
            return null;
        }
        return thumbData;
    }

    /**
     * PNG is lossless, so the quality argument 0 has no effect; a null bitmap gives null.
     */
    private byte[] compressBitmap(Bitmap bmp) {
        if (bmp != null) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 0, output);
            return output.toByteArray();
        }
        return null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Reads bytes.length, so the array must not be null; returns whatever BitmapFactory decodes
     * from the whole array.
     */
    public Bitmap decodeThumb(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public int getShareExtraFlag() {
        return shareExtraFlag;
    }

    public void setShareExtraFlag(int shareExtraFlag) {
        this.shareExtraFlag = shareExtraFlag;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getQzoneUrl() {
        return qzoneUrl;
    }

    public void setQzoneUrl(String qzoneUrl) {
        this.qzoneUrl = qzoneUrl;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public Serializable getExtraData() {
        return extraData;
    }

    public void setExtraData(Serializable extraData) {
        this.extraData = extraData;
    }

    public SharePlatform getPlatform() {
        return platform;
    }

    public void setPlatform(SharePlatform platform) {
        this.platform = platform;
    }

    public ArrayList<String> getPlatformList() {
        return platformList;
    }

    public void setPlatformList(ArrayList<String> list) {
        platformList = list;
    }

    public String getWxPath() {
        return wxPath;
    }

    public void setWxPath(String wxPath) {
        this.wxPath = wxPath;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public void setWxUserName(String wxUserName) {
        this.wxUserName = wxUserName;
    }

    /**
     * Lists only title, content, url, imageUrl, mediaType, wxPath and wxUserName; the image data
     * and the flags are left out.
     */
    @Override
    public String toString() {
        return "[" + "mTitle[" + title + "]" + " mContent[" + content + "]" + " mUrl[" + url + "]" + " mImageUrl[" + imageUrl + "]" + " mMediaType[" + mediaType + "]" + " mWxPath[" + wxPath + "]"
                + " mWxUserName[" + wxUserName + "]" + "]";
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, which must
     * mirror writeToParcel.
     */
    public static final Parcelable.Creator<ShareContent> CREATOR = new Parcelable.Creator<ShareContent>() {
        @Override
        public ShareContent createFromParcel(Parcel in) {
            return new ShareContent(in);
        }

        @Override
        public ShareContent[] newArray(int size) {
            return new ShareContent[size];
        }
    };
}
