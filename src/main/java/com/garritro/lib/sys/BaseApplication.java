/*
 * Sets up the app per process: onCreate reads the current process name, and only the main process
 * registers the activity lifecycle callbacks and runs initModules, while the main process and the
 * ":channel" process both start push with the resolved channel. initModules starts the library
 * helpers and runs a low-priority looper thread for sharing, the first-run time and a local HTTP
 * server. It also installs a listener that, on each foreground event, starts a fresh looper thread
 * to post the startup requests. Static fields expose the context, location and foreground state to
 * other code. Two activity records are kept: a list filled only through addActivity, and a stack
 * driven by the lifecycle callbacks.
 */
package com.garritro.lib.sys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.garritro.babyhealth.biz.floatcontroller.ActivityLifeCycleListener;
import com.garritro.babyhealth.biz.mine.db.LocationDbAdapter;
import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.lib.alarm.AlarmUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.APISchemeAuthorityConfig;
import com.garritro.lib.api.push.IsOpenPush;
import com.garritro.lib.api.sysconfig.StartUp;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.constants.EventContants;
import com.garritro.lib.db.AccountDatabaseHelper;
import com.garritro.lib.db.StatisticsDatabaseHelper;
import com.garritro.lib.db.UserDatabaseUtil;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.skin.SkinCompatManager;
import com.garritro.lib.util.ASRUtil;
import com.garritro.lib.util.AppHttpServer;
import com.garritro.lib.util.CacheUtil;
import com.garritro.lib.util.CameraHelper;
import com.garritro.lib.util.ChannelUtil;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.HttpUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.InitUtil;
import com.garritro.lib.util.LoadedApkHuaweiUtil;
import com.garritro.lib.util.LocationUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.PlayerUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.PushUtil;
import com.garritro.lib.util.ShareUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.UserInforUtil;
import com.garritro.lib.util.UserProfileUtil;
import com.garritro.lib.util.Util;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * Base Application class, It holds list of Activities
 * This class must be registered in AndroidManifest.xml
 * <p/>
 */
public class BaseApplication extends MultiDexApplication {

	private static final String logTag = BaseApplication.class.getSimpleName();

	public static String baseTag = "base";

	/**
	 * Set in onCreate right after super.onCreate, so getStringById and getAppContext only work
	 * from that point on.
	 */
	private static Context appContext;

	/**
	 * Changed only through setActive; nothing in this class sets it.
	 */
	private static boolean active;

	/**
	 * Resolved from ChannelUtil only when still empty, then handed to statistics and push.
	 */
	private static String channel;

	protected String pageTag;

	/**
	 * True only in the process whose name equals the package name.
	 */
	public static boolean mainProcess = false;

	/**
	 * Single slot: setApplicationListener replaces any earlier listener, and initModules installs
	 * its own.
	 */
	private static ApplicationListener applicationListener;

	/**
	 * Written with province by the location callback on a foreground worker thread; stays null
	 * until the first location arrives.
	 */
	private static String city;

	private static String province;

	public interface ApplicationListener {
		public void onGotoBackground();

		public void onGotoForeground();
	}

	public static String getStringById(int id) {
		return appContext.getString(id);
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static String getCity() {
		return city;
	}

	public static String getProvince() {
		return province;
	}

	/**
	 * Called from onCreate only in the main process, after the channel is resolved, because
	 * StatisticsUtil.init receives it.
	 */
	public void initModules() {
		// The list is created here, so addActivity calls made before this point are dropped.
		if (activities == null) {
			activities = new LinkedList<WeakReference<Activity>>();
		}
		initSingletons();

		LogUtil.init(this);

		ImageUtil.init(this);

		HttpUtil.init(this);

		StatisticsUtil.init(this,channel);

		UserInforUtil.init(this);

		CacheUtil.init(this);

		PlayerUtil.init(this);

		AlarmUtil.init(this);

		SkinCompatManager.init(this).loadSkin();

		// Looper.prepare lets code on this thread create handlers, and Looper.loop at the end
		// keeps the thread alive to process messages instead of ending after setup.
		Thread initShareThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				ShareUtil.init(appContext);

				// A stored zero means no first-run time exists yet, so the current timestamp is
				// written once and kept afterwards.
				if (0 == ProfileUtil.getFirstRunTime(appContext)) {
					ProfileUtil.setFirstRunTime(appContext, DateTimeUtil.getCurrentTimestamp());
				}
				InitUtil.inApplicationInitThread(BaseApplication.this);

				AppHttpServer.getInstance().start();
				Looper.loop();
			}
		});
		initShareThread.setPriority(Thread.MIN_PRIORITY);
		initShareThread.start();

		locationDbAdapter = new LocationDbAdapter(this);

		setApplicationListener(new ApplicationListener() {
			@Override
			public void onGotoForeground() {
				LogUtil.i(logTag, "onGotoForeground");
				// 新开线程启动时长
				Thread startThread = new Thread(new Runnable() {
					@Override
					public void run() {
						Looper.prepare();
						// The loop below ends once the answers of the calls made here are handled.
						final int[] pending = {1};
						// pending starts at 1 for the StartUp request, which is always posted; a
						// push-switch request adds one, so at most two answers are awaited, e.g. 2
						// -> 1 -> 0 quits the loop.
						ProfileUtil.setOpenAppTs(BaseApplication.this.getApplicationContext(), DateTimeUtil.getCurrentTimestamp());
						//拉起push
						PushUtil.rebindClient(BaseApplication.this.getApplicationContext());
						//读取当前坐标
						LocationUtil.getInstance().ReadLocation(appContext, new LocationUtil.LocationListener() {

							// Not counted in pending; it only overwrites the static city and
							// province that getCity and getProvince return.
							@Override
							public void onReceiveLocation(String cityRet, String provinceRet, double latitude,
                                    double longitude) {
								LogUtil.i(logTag, "onGotoForeground Thread onReceiveLocation city[" + cityRet + "] province[" + provinceRet + "]");
								city = cityRet;
								province = provinceRet;
								StatisticsUtil.setGeoLocation(latitude, longitude);
							}
						});

						// The event label ends with the baby age tag, so launches are counted per
						// age group.
						StatisticsUtil.onEvent(appContext, "user", "用户启动量-" + EventContants.getBabyAgeTag());

						StatisticsUtil.updateOurEvent(false);

						// The switch report is sent at most once per calendar day; the day's
						// timestamp is saved only on success, so a failed post is retried on the
						// next foreground event.
						if (Util.isLogin()) {
							//上传通知栏与app内消息开关
							if (!DateTimeUtil.isSameDay(ProfileUtil.getSendPushSwitchTs(), DateTimeUtil.getCurrentTimestamp())) {
								// Code 1 is sent when system notifications are off; if both
								// switches are on, nothing is posted and pending is not raised.
								if (!Util.isSystemNotificationEnabled(appContext)) {
									pending[0]++;
									new IsOpenPush(1).post(new APIBase.ResponseListener<APIEmptyResponseData>() {
										@Override
										public void onSuccess(APIEmptyResponseData data, String url,
												String cacheKey, String errorCode, boolean ok) {
											ProfileUtil.setSendPushSwitchTs(DateTimeUtil.getCurrentTimestamp());
											answered(pending);
										}

										@Override
										public void onFailure(int errorCode, String errorMsg) {
											answered(pending);
										}
									});
								} else if (!ProfileUtil.isShowMessage(appContext)) {
									// Reached only when system notifications are enabled but the
									// in-app message switch is off.
									pending[0]++;
									new IsOpenPush(2).post(new APIBase.ResponseListener<APIEmptyResponseData>() {
										@Override
										public void onSuccess(APIEmptyResponseData data, String url,
												String cacheKey, String errorCode, boolean ok) {
											ProfileUtil.setSendPushSwitchTs(DateTimeUtil.getCurrentTimestamp());
											answered(pending);
										}

										@Override
										public void onFailure(int errorCode, String errorMsg) {
											answered(pending);
										}
									});
								}
							}
						}

						//请求远程跳转配置数据
						new StartUp().post(new APIBase.ResponseListener<StartUp.StartUpResponseData>() {
							@Override
							public void onSuccess(StartUp.StartUpResponseData data, String url,
                                                  String cacheKey, String errorCode, boolean ok) {
								// Null data or an empty list skips handling, but answered still
								// runs so the loop can end.
								if (data != null) {
									List<SkipModel> skipModels = data.getList();
									if (Util.getCount(skipModels) > 0) {
										// Each skip model is handled in list order.
										for (SkipModel model : skipModels) {
											ComponentModelUtil.handleSkipModel(appContext, model);
										}
									}
								}
								answered(pending);
							}

							@Override
							public void onFailure(int errorCode, String errorMsg) {
								answered(pending);
							}
						});
						Looper.loop();
					}
				});
				startThread.setPriority(Thread.MIN_PRIORITY);
				startThread.start();

			}

			@Override
			public void onGotoBackground() {
				LogUtil.i(logTag, "onGotoBackground");
				// Going to background only refreshes statistics; no thread or request is started.
				StatisticsUtil.updateOurEvent(false);
			}

		});
		
		// 当前版本首次运行
		if (0 == ProfileUtil.getVersionFirstRunTime(appContext)) {
			// A stored zero for the version first-run time triggers this block. The timestamp
			// written at its end keeps it from running again until that value is reset.
			ImageUtil.clearDiskCache();

			// 升级数据
			if (UserInforUtil.getUserId() > 0) {
				// Only a logged-in user (id above zero) gets profile data updated. The previous
				// version code is read here before the line below overwrites it, so this order
				// must be kept.
				UserProfileUtil.update(appContext, ProfileUtil.getLasVersionCode(appContext));
				ProfileUtil.setIsPlay(true);
			}
			ProfileUtil.setLastVersionCode(appContext, Util.getAppVersionCode(appContext));
			ProfileUtil.setVersionFirstRunTime(appContext, DateTimeUtil.getCurrentTimestamp());
		}

		// The open-app timestamp is written again on every foreground event by the worker thread.
		ProfileUtil.setOpenAppTs(getApplicationContext(), DateTimeUtil.getCurrentTimestamp());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the helper inits below, which may reach the context through
		// getAppContext.
		appContext = this;
		RouterUtil.init(this);
		InitUtil.inApplicationOnCreate(this);
		// 初始化语音识别
		ASRUtil.init(appContext);

        LoadedApkHuaweiUtil.hookHuaweiVerifier(getBaseContext());
		
		// Android creates this class in every process of the app, so the process name decides
		// which setup runs.
		String processName = Util.getProcessName(this, Process.myPid());
		
		if (processName != null) {
			boolean defaultProcess = processName.equals(getPackageName());
			if (defaultProcess){
				// Registered before initModules, so the activity stack sees the first activity of
				// the main process.
				registerActivityCallbacks();
				mainProcess = true;
				if (TextUtils.isEmpty(channel)) {
					channel = ChannelUtil.getChannel(this);
				}
				initModules();
				PushUtil.init(appContext, channel);
			} else if (processName.equalsIgnoreCase(getPackageName() + ":channel")) {
				// The ":channel" process gets only push setup, using the same channel lookup.
				if (TextUtils.isEmpty(channel)) {
					channel = ChannelUtil.getChannel(this);
				}
				PushUtil.init(appContext, channel);			
			}

			// Runs for any named process, with the flag telling whether it is the main one;
			// skipped when the name lookup returns null.
			InitUtil.inApplicationOnCreate(this, defaultProcess, processName);
		}
	}

	public void onTerminate() {
		LogUtil.i(logTag, "onTerminate");
		// Helpers are released before super.onTerminate, and the database helpers after it.
		CameraHelper.recycle(this);
		ImageUtil.terminate();
		LogUtil.teminate(this);
		StatisticsUtil.teminate();
    	super.onTerminate();
		AccountDatabaseHelper.getHelper().close();
		StatisticsDatabaseHelper.getHelper().close();
		UserDatabaseUtil.releaseAllHelper();
		InitUtil.inApplicationOnTerminate(this);
	}

	public void onLowMemory() {
	    super.onLowMemory();
	    System.gc();
	    LogUtil.i(logTag, "onLowMemory");
	}
	
	/**
	 * Calling getInstance only forces both singletons to be created early.
	 */
	private void initSingletons() {
		Util.getInstance();
		APISchemeAuthorityConfig.getInstance();
	}
	
	/**
	 * Ends the calling worker's loop once the last answer it waits for has been handled.
	 */
	private static void answered(int[] pending) {
		// The count is decremented before the test, so the answer that brings it to zero quits the
		// looper of the calling thread.
		if (--pending[0] == 0) {
			Looper.myLooper().quit();
		}
	}
	
	/**
	 * 是否前台
	 */
	public static boolean isActive() {
		// Every read is logged as well as returned.
		LogUtil.i(logTag, "isActive mIsActive[" + active + "]");
		return active;
	}

	public static void setActive(boolean isActive) {
		LogUtil.i(logTag, "setActive isActive[" + isActive + "]");
		active = isActive;
	}

	public static void setApplicationListener(ApplicationListener listener) {
		applicationListener = listener;
	}

	public static void notifyGotoBackground() {
		// Without a listener the notification is silently ignored.
		if (null != applicationListener) {
			applicationListener.onGotoBackground();
		}
	}

	public static void notifyGotoForeground() {
		if (null != applicationListener) {
			applicationListener.onGotoForeground();
		}
	}

	/**
	 * Weak references do not keep activities alive; entries whose activity was collected stay in
	 * the list as empty references.
	 */
	private List<WeakReference<Activity>> activities;

	public void addActivity(Activity activity) {
		if (null != activities) {
			activities.add(new WeakReference<Activity>(activity));
		}
	}

	/**
	 * Returns the last added entry, which may be null if that activity was already collected.
	 */
	public Activity getTopActivity() {
		int count = Util.getCount(activities);
		if (count > 0) {
			return activities.get(count - 1).get();
		}
		return null;
	}

	/**
	 * Only the last entry is examined: the activity must be on top or nothing changes; when it
	 * matches it is finished if needed and removed.
	 */
	public void finishActivity(Activity activity) {
		int count = Util.getCount(activities);
		if (count > 0) {
			WeakReference<Activity> actRef = activities.get(count - 1);
			if (null != actRef && null != actRef.get() && activity.equals(actRef.get())) {
				if (!actRef.get().isFinishing()) {
					actRef.get().finish();
				}
				activities.remove(count - 1);
			}
		}
	}

	/**
	 * Like finishActivity, but matches the top entry by fully qualified class name.
	 */
	public void finishActivityByName(String name) {
		int count = Util.getCount(activities);
		if (count > 0) {
			WeakReference<Activity> actRef = activities.get(count - 1);
			if (null != actRef && null != actRef.get() && name.equals(actRef.get().getClass().getName())) {
				if (!actRef.get().isFinishing()) {
					actRef.get().finish();
				}
				activities.remove(count - 1);
			}
		}
	}

	/**
	 * Drops the top entry when it matches, without finishing the activity.
	 */
	public void removeActivity(Activity activity) {
		int count = Util.getCount(activities);
		if (count > 0) {
			WeakReference<Activity> actRef = activities.get(count - 1);
			if (null != actRef && null != actRef.get() && activity.equals(actRef.get())) {
				activities.remove(count - 1);
			}
		}
	}

	/**
	 * Finishes every activity still alive, then empties the list, including collected entries.
	 */
	public void finishAllActivities() {
		if (Util.getCount(activities) > 0) {
			for (WeakReference<Activity> activityRef : activities) {
				if (null != activityRef && null != activityRef.get()) {
					activityRef.get().finish();
				}
			}
			activities.clear();
		}
	}

	/**
	 * Set in initModules, so it stays null outside the main process.
	 */
	private static LocationDbAdapter locationDbAdapter;

	public static LocationDbAdapter getLocationDbAdapter() {
		return locationDbAdapter;
	}

	public Activity getCurrentActivity() {
        // Entries are pushed on resume and removed on stop, so this reflects the last resumed
        // activity still on the stack.
        return activityStack != null && !activityStack.empty() ? activityStack.peek().get() : null ;
	}

	/**
	 * Returns the entry below the top, e.g. size 3 gives index 1; null when fewer than two entries
	 * exist.
	 */
	public Activity getPrevActivity() {
		if (null != activityStack) {
			int size = activityStack.size();
			LogUtil.debug("onActivity getPrevActivity size : " + size);
			if (size > 1) {
                Activity activity = activityStack.get(size - 2).get();
                if (null != activity) {
                    LogUtil.debug("onActivity getPrevActivity : " + activity.toString());
                }
                return activity;
			}
		}

		return null;
	}

	// -------------- LifeCycle --------------
	private int resumedActivityCount = 0;
	/**
	 * Created lazily on create or resume. Each resume pushes a new entry, so an activity paused
	 * and resumed without stopping appears twice until it stops.
	 */
	private Stack<WeakReference<Activity>> activityStack = null;

	private ActivityLifeCycleListener lifeCycleListener = null;

	public void setLifeCycleListener(ActivityLifeCycleListener listener) {
		lifeCycleListener = listener;
	}

	/**
	 * The count rises on resume and falls on pause, so it is above zero only while some activity
	 * sits between those two calls.
	 */
	public boolean hasResumedActivity() {
		return resumedActivityCount > 0;
	}

	private void registerActivityCallbacks() {
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityStopped(Activity arg0) {
				// This removes the entries of the activity that stopped, wherever they sit in the
				// stack.
				if (null != activityStack && !activityStack.empty()) {
					LogUtil.debug("onActivityStopped : " + arg0.toString());
					// Walking backward keeps removals from shifting the indices not yet visited.
					for (int i = activityStack.size() - 1; i >= 0; i--) {
						if (activityStack.get(i).get() == arg0) {
							activityStack.remove(i);
						}
					}
				}
			}

			@Override
			public void onActivityStarted(Activity arg0) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {
			}

			@Override
			public void onActivityResumed(Activity arg0) {
				resumedActivityCount++;
				if(activityStack == null)
					activityStack = new Stack<WeakReference<Activity>>();

				activityStack.push(new WeakReference<Activity>(arg0));

				LogUtil.debug("onActivityResumed : " + arg0.toString());

				// The listener receives the updated count after each change.
				if (null != lifeCycleListener)
					lifeCycleListener.onLifeCycleEvent(resumedActivityCount);
			}

			@Override
			public void onActivityPaused(Activity arg0) {
				resumedActivityCount--;
				if (null != lifeCycleListener)
					lifeCycleListener.onLifeCycleEvent(resumedActivityCount);
			}

			@Override
			public void onActivityDestroyed(Activity arg0) {
			}

			@Override
			public void onActivityCreated(Activity arg0, Bundle arg1) {
				if(activityStack == null)
					activityStack = new Stack<WeakReference<Activity>>();
			}
		});
	}
}
