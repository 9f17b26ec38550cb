/*
 * Adds seven fields to PosPhotoBean (duration, type, trimmed, filtered, key, cover and a deletion
 * code) and carries them through a Parcel after the superclass fields. writeToParcel and the
 * Parcel constructor handle these fields in the same fixed order, and CREATOR routes Android's
 * unparceling to that constructor. compareTo orders instances by timestamp, larger values first.
 */
package com.garritro.babyhealth.biz.photo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class PhotoVideoBean extends PosPhotoBean implements Parcelable, Comparable<PhotoVideoBean> {
    /**
     * Stays 0 unless setDuration or a Parcel restore sets it.
     */
    private long duration = 0;
    private int type;
    private String trimmed;
    private String filtered;
    private String key;
    private String cover;
    private int isDel;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTrimmed() {
        return trimmed;
    }

    public String getFiltered() {
        return filtered;
    }

    public void setTrimmed(String trimmed) {
        this.trimmed = trimmed;
    }

    public void setFiltered(String filtered) {
        this.filtered = filtered;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * True only when the stored code is exactly 3; the default 0 and every other value read as
     * false.
     */
    public boolean isDel() {
        return isDel == 3;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public PhotoVideoBean() {
    }

    public PhotoVideoBean(String path, long timestamp) {
        super(path, timestamp);
    }

    /**
     * Superclass fields must be written first because super(in) reads them first. The seven fields
     * here follow as type, duration, trimmed, filtered, key, cover, isDel, and any change to this
     * order must be mirrored in the Parcel constructor, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeLong(duration);
        dest.writeString(trimmed);
        dest.writeString(filtered);
        dest.writeString(key);
        dest.writeString(cover);
        dest.writeInt(isDel);
    }

    /**
     * Declared here so that unparceling through this class calls the PhotoVideoBean constructor
     * and reads the extra fields; the inherited PosPhotoBean CREATOR would build only the base
     * type.
     */
    public static final Creator<PhotoVideoBean> CREATOR = new Creator<PhotoVideoBean>() {
        @Override
        public PhotoVideoBean createFromParcel(Parcel in) {
            return new PhotoVideoBean(in);
        }

        @Override
        public PhotoVideoBean[] newArray(int size) {
            return new PhotoVideoBean[size];
        }
    };

    public PhotoVideoBean(Parcel in) {
        super(in);
        type = in.readInt();
        duration = in.readLong();
        trimmed = in.readString();
        filtered = in.readString();
        key = in.readString();
        cover = in.readString();
        isDel = in.readInt();
    }

    /**
     * Orders by the numeric value of the timestamps, comparing the argument's value against this
     * one's, so larger values sort first. With this 1700 and o 1600, Long.compare(1600, 1700) < 0,
     * so this sorts first. Any exception yields -1.
     */
    @Override
    public int compareTo(@NonNull PhotoVideoBean o) {
        try {
            if (TextUtils.isEmpty(String.valueOf(o.getTimestamp())) && TextUtils.isEmpty(String.valueOf(getTimestamp())))
                return 0;
            if (TextUtils.isEmpty(String.valueOf(o.getTimestamp())))
                return 1;
            if (TextUtils.isEmpty(String.valueOf(getTimestamp())))
                return -1;
            return Long.compare(o.getTimestamp(), getTimestamp());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }
}
