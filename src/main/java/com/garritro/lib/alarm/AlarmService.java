/*
 * Runs tasks when their alarm starts the service, then arranges the next alarm itself on KitKat
 * and above, where AlarmUtil uses one-shot exact alarms. createPendingIntent stores the task as
 * marshalled bytes plus its class name, and getTaskFromBundle reads them back. The intent type is
 * set to the task type, and intent matching ignores extras, so every pending intent for one type
 * matches the others; this is what lets createPendingIntentForType cancel them. After a task runs,
 * its extras are posted to ServiceHandler with a 10-second delay, and the handler passes the task
 * back to AlarmUtil.startTask. onDestroy reschedules every task in AlarmUtil's list.
 */
package com.garritro.lib.alarm;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ParcelableUtil;

import java.lang.ref.WeakReference;

public class AlarmService extends Service {

	private static final String TAG = "AlarmService";

	private static final String taskKey = "AlarmTask";

	private static final String classNameKey = "AlarmTaskClassName";

	/**
	 * Created lazily on the first KitKat-or-later run, so it is bound to the looper of the thread
	 * that calls onStartCommand.
	 */
	ServiceHandler serviceHandler;

	public static PendingIntent createPendingIntent(Context context, AlarmTaskInfo task) {
		Intent intent = new Intent(context, AlarmService.class);
		intent.setType(String.valueOf(task.getType()));
		intent.putExtra(taskKey, ParcelableUtil.marshall(task));
		intent.putExtra(classNameKey, task.getClass().getName());
		// Request code 0 together with FLAG_UPDATE_CURRENT means a matching pending intent of the
		// same type has its extras replaced by this task's extras instead of a new one being made.
		return PendingIntent.getService(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static PendingIntent createPendingIntentForType(Context context, int type) {
		Intent intent = new Intent(context, AlarmService.class);
		intent.setType(String.valueOf(type));
		return PendingIntent.getService(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.i(TAG, "onStartCommand intent[" + intent + "] flags[" + flags + "] startId[" + startId + "]");
		// A null intent skips the task entirely, and the call falls straight through to the
		// superclass return value.
		if (intent != null) {
			try {
				//一次性任务执行
				AlarmTaskInfo task = (AlarmTaskInfo) getTaskFromBundle(intent.getExtras());
				LogUtil.i(TAG, "onStartCommand task[" + task + "]");
				if (task != null) {
					task.execute(getApplicationContext());

					//android 4.4以上重置alarm
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						if (serviceHandler == null) {
							serviceHandler = new ServiceHandler(getApplicationContext());
						}

						Message handleMessage = serviceHandler.obtainMessage(ServiceHandler.ALARM_MESSAGE);
						// The message carries the same extras as the intent, so the handler
						// decodes the same task again instead of keeping the instance that just
						// ran.
						handleMessage.setData(intent.getExtras());
						serviceHandler.sendMessageDelayed(handleMessage, 10000L);

						LogUtil.i(TAG, "onStartCommand try to reset alarm");
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Every recorded task is put back on the alarm manager when the service is destroyed,
		// through the same path as startTask.
		AlarmUtil.rescheduleAll(getApplicationContext());
	}

	private static Parcelable getTaskFromBundle(Bundle bundle) {
		byte[] bytes = bundle.getByteArray(taskKey);
		String className = bundle.getString(classNameKey);
		LogUtil.i(TAG, "getParcelableExtra bytes[" + bytes + "] className[" + className + "]");
		// Returns null when either piece is missing, for example for an intent built by
		// createPendingIntentForType, which carries no extras.
		return bytes != null && !TextUtils.isEmpty(className) ? ParcelableUtil.unmarshall(bytes, className) : null;
	}

	static class ServiceHandler extends Handler {

		static final int ALARM_MESSAGE = 10;

		/**
		 * A weak reference, so the handler does not keep the context reachable; once the reference
		 * is cleared, the message is dropped without rescheduling.
		 */
		WeakReference<Context> contextRef;

		ServiceHandler(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			if (msg.what == ALARM_MESSAGE) {
				try {
					AlarmTaskInfo task = (AlarmTaskInfo) getTaskFromBundle(msg.getData());
					LogUtil.i(TAG, "dispatchMessage task[" + task + "]");
					if (contextRef != null && contextRef.get() != null) {
						// startTask replaces the pending entry of this task's type and schedules
						// its next time.
						AlarmUtil.startTask(contextRef.get(), task);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}
}
