/*
 * Base parcelable record for a scheduled task: a daily hour and minute, a repeat interval, a
 * random spread in minutes, a type and a countdown delay. Subclasses supply execute. All three
 * public constructors end in the six-argument one, so daily tasks get a delay of 0 and countdown
 * tasks get 0 for time, interval and range. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, and the two must change together. Subclass state is not
 * parcelled unless a subclass overrides both.
 */
package com.garritro.lib.alarm;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class AlarmTaskInfo implements Parcelable {

	// 小时
	private int hour = 0;

	// 分
	private int minute = 0;

	// 重复间隔时间
	private long interval = 0;

	// 是否随机 非0开启 0关闭
	private int randomRange = 0;

	// 推送时间点类型
	private int type = 0;

	// 倒计时时长 单位：毫秒
	private long delay = 0;

	public AlarmTaskInfo(int type, int hour, int minute, long interval, int randomRange) {
		this(type, hour, minute, interval, randomRange, 0);
	}

	/**
	 * Countdown form for AlarmUtil.scheduleCountDown: only the type and delay are set.
	 */
	public AlarmTaskInfo(int type, long delay) {
		this(type, 0, 0, 0, 0, delay);
	}

	public AlarmTaskInfo(int type, int hour, int minute, long interval, int randomRange, long delay) {
		this.type = type;
		this.hour = hour;
		this.minute = minute;
		this.interval = interval;
		this.randomRange = randomRange;
		this.delay = delay;
	}

	/**
	 * Reads fields in the same order writeToParcel writes them (int, int, long, int, int, long);
	 * any mismatch shifts every later value.
	 */
	protected AlarmTaskInfo(Parcel in) {
		hour = in.readInt();
		minute = in.readInt();
		interval = in.readLong();
		randomRange = in.readInt();
		type = in.readInt();
		delay = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(hour);
		dest.writeInt(minute);
		dest.writeLong(interval);
		dest.writeInt(randomRange);
		dest.writeInt(type);
		dest.writeLong(delay);
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public long getInterval() {
		return interval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public int getRandomRange() {
		return randomRange;
	}

	public void setRandomRange(int randomRange) {
		this.randomRange = randomRange;
	}

	/**
	 * Any nonzero range counts as random, including a negative one.
	 */
	public boolean isRandom() {
		return 0 != randomRange;
	}

	public boolean hasInterval() {
		return 0 != interval;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getDelay() {
		return delay;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	/**
	 * Called by AlarmService with the application context when the alarm fires.
	 */
	public abstract void execute(Context context);
}
