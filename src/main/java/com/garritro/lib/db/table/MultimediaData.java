/*
 * Describes one photo or video item that is both a row in the multimedia table and a Parcelable
 * passed between Android components, extending PhotoVideoBean. Fields marked @DatabaseField are
 * persisted. position, operationType and the date helpers (year, month, day, the same-year and
 * same-day flags, next, nextPosition) live only in memory and are filled by callers. writeToParcel
 * and the Parcel constructor handle the superclass's part first and then the same fields in the
 * same order, which is what lets an object be rebuilt.
 */
package com.garritro.lib.db.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.garritro.babyhealth.biz.photo.model.PhotoVideoBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "multimedia")
public class MultimediaData extends PhotoVideoBean implements Parcelable {

	// 解析服务器数据
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * Nullable text columns, so an item can be saved without a time, cover or meta value.
	 */
	@DatabaseField(canBeNull = true)
	private String itemTime;

	@DatabaseField(canBeNull = true)
	private String coverPicUrl;
	@DatabaseField(canBeNull = true)
	private String meta;
	// 记录日期
	@DatabaseField(canBeNull = false)
	private long recordDate;
	/*
	 * 资源类型
	 */
	@DatabaseField(canBeNull = false)
	private int resourceType;
	/**
	 * Not nullable, so url must be set before the item is inserted.
	 */
	@DatabaseField(canBeNull = false)
	private String url;

	// 资源上传完是否成功
	@DatabaseField(canBeNull = true)
	private boolean isUploadSuccess;

	// 配置
	private int operationType;
	/**
	 * Held only in memory and never persisted.
	 */
	private int position;

	/**
	 * Stored as a boolean column and sent through the parcel as 1 or 0.
	 */
	@DatabaseField(canBeNull = true)
	private boolean isLocal; // 标注是否是本地数据 本地展示本地数据 非本地展示网络数据
	/**
	 * Not nullable, but as a primitive int it is stored as 0 when never set.
	 */
	@DatabaseField(canBeNull = false)
	private int status;
	@DatabaseField
	private String localPath; // 本地文件存储位置

	// 解析
	private int year;// 年
	/**
	 * Date parts are held only in memory and are set by whatever code groups items by date.
	 */
	private int month;// 月
	private int day;// 日
	private boolean isCurrYear;// 是否是今年
	private boolean isSameDate;// 是否是同一天

	/**
	 * Held only in memory and written to the parcel as a string.
	 */
	private String next;// 和下一个的日期差
	/**
	 * Neither written to nor read from the parcel, so a copy rebuilt from a parcel has 0 here.
	 */
	private int nextPosition;

	/**
	 * No-argument constructor that ORMLite needs when it reads rows.
	 */
	public MultimediaData() {

	}

	/**
	 * Sets the record date, resource type and url; the database assigns id when the item is first
	 * created, and status stays 0.
	 */
	public MultimediaData(long recordDate, int resourceType, String url) {
		this.recordDate = recordDate;
		this.resourceType = resourceType;
		this.url = url;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public String getCoverPicUrl() {
		return coverPicUrl;
	}

	public void setCoverPicUrl(String coverPicUrl) {
		this.coverPicUrl = coverPicUrl;
	}

	public String getMeta() {
		return meta;
	}

	public void setMeta(String meta) {
		this.meta = meta;
	}

	public long getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(long recordDate) {
		this.recordDate = recordDate;
	}

	public int getResourceType() {
		return resourceType;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getItemTime() {
		return itemTime;
	}

	public void setItemTime(String itemTime) {
		this.itemTime = itemTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isUploadSuccess() {
		return isUploadSuccess;
	}

	public void setUploadSuccess(boolean isUploadSuccess) {
		this.isUploadSuccess = isUploadSuccess;
	}

	public int getOperationType() {
		return operationType;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public boolean isCurrYear() {
		return isCurrYear;
	}

	public void setCurrYear(boolean isCurrYear) {
		this.isCurrYear = isCurrYear;
	}

	public boolean isSameDate() {
		return isSameDate;
	}

	public void setSameDate(boolean sameDate) {
		this.isSameDate = sameDate;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public int getNextPosition() {
		return nextPosition;
	}

	public void setNextPosition(int nextPosition) {
		this.nextPosition = nextPosition;
	}

	/**
	 * Reads the superclass part first and then each field in exactly the order writeToParcel
	 * writes them. A 1 read back for a boolean means true, and any other value means false.
	 */
	public MultimediaData(Parcel source) {
		super(source);
		this.id = source.readInt();
		this.itemTime = source.readString();
		this.coverPicUrl = source.readString();
		this.meta = source.readString();
		this.recordDate = source.readLong();
		this.resourceType = source.readInt();
		this.url = source.readString();
		this.isLocal = source.readInt() == 1 ? true : false;
	    this.isUploadSuccess = source.readInt() == 1 ? true : false;
		this.operationType = source.readInt();
		this.position = source.readInt();
		this.status = source.readInt();
		this.localPath = source.readString();
		this.year = source.readInt();
		this.month = source.readInt();
		this.day = source.readInt();
		this.isCurrYear = source.readInt() == 1 ? true : false;
		this.isSameDate = source.readInt() == 1 ? true : false;
		this.next = source.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the superclass part first so the Parcel constructor, which calls super(source)
		// before anything else, reads back in step.
		super.writeToParcel(dest, flags);
		dest.writeInt(this.id);
		dest.writeString(this.itemTime);
		dest.writeString(this.coverPicUrl);
		dest.writeString(this.meta);
		dest.writeLong(this.recordDate);
		dest.writeInt(this.resourceType);
		dest.writeString(this.url);
		dest.writeInt(this.isLocal ? 1 : 0);
		dest.writeInt(this.isUploadSuccess ? 1 : 0);
		dest.writeInt(this.operationType);
		dest.writeInt(this.position);
		dest.writeInt(this.status);
		dest.writeString(this.localPath);
		dest.writeInt(this.year);
		dest.writeInt(this.month);
		dest.writeInt(this.day);
		dest.writeInt(this.isCurrYear ? 1 : 0);
		dest.writeInt(this.isSameDate ? 1 : 0);
		dest.writeString(this.next);
	}


    /**
     * Android uses this to rebuild MultimediaData objects and arrays from a parcel; it delegates
     * to the Parcel constructor.
     */
    public static final Creator<MultimediaData> CREATOR = new Creator<MultimediaData>() {
        @Override
        public MultimediaData createFromParcel(Parcel source) {
            return new MultimediaData(source);
        }

        @Override
        public MultimediaData[] newArray(int size) {
            return new MultimediaData[size];
        }
    };
}
