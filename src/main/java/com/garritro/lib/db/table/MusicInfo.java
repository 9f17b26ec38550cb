/*
 * Holds a cached music track that is stored in the music_cache table and passed between components
 * as a Parcelable. The persisted fields describe the track: id, url, name, picture, duration in
 * seconds with its display text, and the pregnancy day. gestationWeekAndDay and the playing,
 * resume and retry flags live only in memory, and the three flags are kept as 1 or 0 ints. The
 * parcel carries id but not the generated _id, so a copy rebuilt from a parcel has _id 0.
 */
package com.garritro.lib.db.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 播放音乐缓存类音乐缓存
 *
 */
@DatabaseTable(tableName = "music_cache")
public class MusicInfo implements Parcelable {
    /**
     * Local row key generated by the database; it is separate from id, which has no uniqueness set
     * on it.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField(canBeNull = false)
    private int id;
    @DatabaseField(canBeNull = true)
    private String url;
    @DatabaseField(canBeNull = false)
    private String name;
    @DatabaseField(canBeNull = true)
    private String picUrl;
    @DatabaseField(canBeNull = false)
    private long duration;//秒
    @DatabaseField(canBeNull = true)
    private String durationStr;
    @DatabaseField(canBeNull = false)
    private int dayTime;//孕期天数
    private String gestationWeekAndDay;//孕几周+X天
    private int isPlaying;//是否播放了
    private int useLastPlayPosition;//使用上次播放位置
    private int isRetry;    // 是否重试的播放


    public MusicInfo() {

    }

    /**
     * Leaves id and dayTime at 0; both columns are non-null ints, so 0 is what gets stored unless
     * they are set elsewhere.
     */
    public MusicInfo(String url,String name,String picUrl,long duration){
        this.url = url;
        this.name = name;
        this.picUrl = picUrl;
        this.duration = duration;
    }

    /**
     * The read order must match writeToParcel field for field, or every value after the first
     * mismatch shifts.
     */
    public MusicInfo(Parcel source) {
        id = source.readInt();
        url = source.readString();
        name = source.readString();
        picUrl = source.readString();
        duration = source.readLong();
        durationStr = source.readString();
        dayTime = source.readInt();
        gestationWeekAndDay = source.readString();
        isPlaying = source.readInt();
        useLastPlayPosition = source.readInt();
        isRetry =  source.readInt();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the name column.
     */
    public String getTitle() {
        return name;
    }



    /**
     * Returns the picture url.
     */
    public String getAlbum() {
        return picUrl;
    }

    /**
     * Converts the stored seconds to milliseconds; for example, 215 becomes 215000.
     */
    public long getDuration() {
        return duration * 1000L;
    }

    public int getId() {
        return id;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public int getDayTime() {
        return dayTime;
    }

    public String getGestationWeekAndDay() {
        return gestationWeekAndDay;
    }

    /**
     * Only exactly 1 counts as playing; any other value means not playing.
     */
    public boolean isPlaying() {
        return 1 == isPlaying;
    }

    public void setIsPlaying(int isPlaying) {
        this.isPlaying = isPlaying;
    }

    public boolean useLastPlayPosition() {
        return 1 == useLastPlayPosition;
    }

    public void setUseLastPlayPosition(int useLastPlayPosition) {
        this.useLastPlayPosition = useLastPlayPosition;
    }

    public boolean isRetry() {
        return 1 == isRetry;
    }

    /**
     * Takes a boolean, unlike the other flag setters, which take an int, and stores it as 1 or 0.
     */
    public void setIsRetry(boolean isRetry) {
        this.isRetry = isRetry ? 1 : 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(picUrl);
        dest.writeLong(duration);
        dest.writeString(durationStr);
        dest.writeInt(dayTime);
        dest.writeString(gestationWeekAndDay);
        dest.writeInt(isPlaying);
        dest.writeInt(useLastPlayPosition);
        dest.writeInt(isRetry);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild MusicInfo objects and arrays from a parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel source) {
            return new MusicInfo(source);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };
}
