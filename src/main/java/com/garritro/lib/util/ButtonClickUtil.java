/*
 * Suppresses repeated clicks by remembering, per key object, the time of the last accepted click
 * in a concurrent map. A click within 1000 ms of the last accepted one is reported as fast and
 * does not refresh the stored time. Each accepted click restarts a single Timer that, one interval
 * later, removes entries that are old or lie in the future. Keys are matched by equals and
 * hashCode.
 */
package com.garritro.lib.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按钮重复触发控制
 * 
 * 
 */

public class ButtonClickUtil {
	/**
	 * 记录按钮最后被点击的时间
	 */
	private static ConcurrentHashMap<Object, Long> mLastClickTimeMap = new ConcurrentHashMap<Object, Long>();

	/**
	 * 判断双击的时间间隔 1000毫秒
	 */
	private static final long CLICK_INTERVAL = 1000;

	private static final String TAG = "ButtonClickUtil";

	/**
	 * 判断是否快速连击(1000毫秒以内)
	 * 
	 * @param object
	 * @return
	 */
	public static boolean isFastDoubleClick(Object object) {
		boolean isFast = false;
		// A null key is never treated as fast and is not recorded.
		if (null == object) {
			return isFast;
		}

		Long lastClickTime = mLastClickTimeMap.get(object);
		long currentTimeMillis = System.currentTimeMillis();

		if (lastClickTime == null) {
			mLastClickTimeMap.put(object, currentTimeMillis);
			startTimer();
		} else {
			long duration = currentTimeMillis - lastClickTime;
			// Example: accepted at 10,000 ms, click at 10,600 gives 600, so it is fast; at 11,200
			// it gives 1,200 and is accepted. A negative duration after a clock change is also
			// accepted and re-recorded.
			if (0 <= duration && duration < CLICK_INTERVAL) {
				isFast = true;
			} else {
				mLastClickTimeMap.put(object, currentTimeMillis);
				startTimer();
			}
		}
		return isFast;
	}

	private static TimerTask mTask;
	private static Timer mTimer;

	private static void startTimer() {
		try {
			// Cancelling the old task and Timer first leaves at most one pending prune and ends
			// the old Timer's thread.
			stopTimer();
			mTask = new TimerTask() {
				@Override
				public void run() {
					long currentTimeMillis = System.currentTimeMillis();
					Iterator<Map.Entry<Object, Long>> iterator = mLastClickTimeMap.entrySet().iterator();
					while (iterator.hasNext()) {
						long duration = currentTimeMillis - iterator.next().getValue();
						// Entries one full interval old are dropped, so the next click on that key
						// is accepted; negative durations are dropped too.
						if (duration >= CLICK_INTERVAL || duration < 0) {
							iterator.remove();
						}
					}
				}
			};
			mTimer = new Timer();
			mTimer.schedule(mTask, CLICK_INTERVAL);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static void stopTimer() {
		try {
			if (mTask != null) {
				mTask.cancel();
				mTask = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		try {
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
