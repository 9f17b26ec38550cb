/*
 * Parcelable record of one image: timestamp, path, longitude and latitude, server id and URL, a
 * selection flag, a tag string and an upload flag. writeToParcel and the Parcel constructor handle
 * these nine fields in the same declaration order. PhotoVideoBean parcels its own fields right
 * after them, so a field added or reordered here must change in both methods and also shifts what
 * the subclass reads. ImageSelectPreviewView reads and flips the selection flag while images are
 * picked.
 */
package com.garritro.babyhealth.biz.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PosPhotoBean implements Parcelable {

    private long mTimestamp;//照片的拍摄时间戳

    private String mPath;//照片路径或者URL

    private double mLongitude; // 用户保存位置数据

    private double mLatitude; // 用户保存位置数据

    private int mServerImageId; //服务器返回的图片id

    private String mServerImageUrl; // 上传图片返回的url

    private boolean mIsSelected; //照片是否已经被选择,用于多选

    private String mEmptyTag;

    /**
     * Starts true for every constructor here; only the Parcel constructor can replace it, using
     * the stored byte.
     */
    private boolean mIsNeedUpload = true;

    public PosPhotoBean() {

    }

    public PosPhotoBean(Parcel in) {
        this.mTimestamp = in.readLong();
        this.mPath = in.readString();
        this.mLongitude = in.readDouble();
        this.mLatitude = in.readDouble();
        this.mServerImageId = in.readInt();
        this.mServerImageUrl = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false; only a stored 1 restores true.
        this.mIsSelected = in.readByte() == 1;
        this.mEmptyTag = in.readString();
        this.mIsNeedUpload = in.readByte() == 1;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public void setServerImageId(int id) {
        this.mServerImageId = id;
    }

    public void setServerImageUrl(String url) {
        this.mServerImageUrl = url;
    }

    public void setIsSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    public void setEmptyTag(String emptyTag) {
        this.mEmptyTag = emptyTag;
    }

    public void setIsNeedUpload(boolean isNeedUpload) {
        this.mIsNeedUpload = isNeedUpload;
    }


    public long getTimestamp() {
        return this.mTimestamp;
    }

    public String getPath() {
        return this.mPath;
    }

    public double getLongitude() {
        return this.mLongitude;
    }

    public double getLatitude() {
        return this.mLatitude;
    }

    public int getServerImageId() {
        return this.mServerImageId;
    }

    public String getServerImageUrl() {
        return this.mServerImageUrl;
    }

    public boolean isSelected() {
        return this.mIsSelected;
    }

    public String getEmptyTag() {
        return this.mEmptyTag;
    }

    public boolean isNeedUpload() {
        return this.mIsNeedUpload;
    }

    /**
     * Path-only form; the timestamp stays 0.
     */
    public PosPhotoBean(String path) {
        this.mPath = path;
        this.mIsSelected = false;
    }

    public PosPhotoBean(String path, long timestamp) {
        this.mPath = path;
        this.mTimestamp = timestamp;
        this.mIsSelected = false;
    }

    /**
     * Widens the int time tag into the long timestamp and stores the server URL as both path and
     * server URL, so getPath returns that URL; location stays 0 and the selection flag stays
     * false.
     */
    public PosPhotoBean(int timeTag, int serverImageId, String serverImageUrl, String emptyTag) {
        this.mTimestamp = timeTag;
        this.mServerImageId = serverImageId;
        this.mPath = serverImageUrl;
        this.mServerImageUrl = serverImageUrl;
        this.mEmptyTag = emptyTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mTimestamp);
        dest.writeString(this.mPath);
        dest.writeDouble(this.mLongitude);
        dest.writeDouble(this.mLatitude);
        dest.writeInt(this.mServerImageId);
        dest.writeString(this.mServerImageUrl);
        dest.writeByte((byte) (this.mIsSelected ? 1 : 0));
        dest.writeString(this.mEmptyTag);
        dest.writeByte((byte) (this.mIsNeedUpload ? 1 : 0));
    }

    /**
     * Rebuilds only the base type; a subclass with extra fields needs its own CREATOR.
     */
    public static final Creator<PosPhotoBean> CREATOR = new Creator<PosPhotoBean>() {

        @Override
        public PosPhotoBean createFromParcel(Parcel source) {
            return new PosPhotoBean(source);
        }

        @Override
        public PosPhotoBean[] newArray(int size) {
            return new PosPhotoBean[size];
        }
    };
}
