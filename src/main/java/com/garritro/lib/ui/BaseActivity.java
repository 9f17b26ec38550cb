package com.garritro.lib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.LayoutInflaterCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garritro.biz.floatcontroller.FloatControllerServiceUtil;
import com.garritro.lib.R;
import com.garritro.lib.db.BaseUserDatabaseHelper;
import com.garritro.lib.db.UserDatabaseUtil;
import com.garritro.lib.permission.PermissionUtil;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.sys.ExceptionTracker;
import com.garritro.lib.ui.skin.SkinCompatDelegate;
import com.garritro.lib.ui.skin.SkinCompatManager;
import com.garritro.lib.ui.skin.SkinObservable;
import com.garritro.lib.ui.skin.SkinObserver;
import com.garritro.lib.ui.view.BabyHealthActionBar;
import com.garritro.lib.ui.view.RefreshView2;
import com.garritro.lib.ui.view.ShareView;
import com.garritro.lib.util.CameraHelper;
import com.garritro.lib.util.CameraHelper.CameraHelperListener;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ShareUtil;
import com.garritro.lib.util.SharedPreferencesUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sleepbot.datetimepicker.custom.TimerPickerFragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * The activity implements the action bar, refresh, camera and click listener interfaces itself, so
 * it can register `this` with the views and handlers it creates, and subclasses override only the
 * callbacks they need.
 */
public abstract class BaseActivity extends SwipeBackActivity implements UIUpdateListener, SkinObserver,
		BabyHealthActionBar.ActionBarListener, RefreshView2.OnDataRefreshListener, CameraHelper.CameraHelperListener,
		WithoutDoubleClickCheckListener.OnClickListener {

	private static final String TAG = "BaseActivity";

	/**
	 * One request code serves the runtime permission request, the app-details settings screen and
	 * the overlay permission screen, so both onRequestPermissionsResult and onActivityResult can
	 * recognise a permission flow on its return.
	 */
	private static final int PERMISSION_REQUEST_CODE = 9302;
	private static final int FLOAT_HIDE_FLAG = "replace".length();
	private static final int FLOAT_SHOW_FLAG = "replace".length();
	/**
	 * Non-null exactly while a queued popup is shown; showPopup builds no new window while this is
	 * set, and the popup click listener and clearPopup reset it to null.
	 */
	public PopupWindow popupWindow;
	protected BabyHealthActionBar actionBar;
	protected ViewGroup rootLayout;
	protected ShareView shareView;
	protected FragmentManager fragmentManager;
	protected Activity activity;

	private SkinCompatDelegate skinDelegate;
	private View maskView = null;

	/**
	 * Starts as the placeholder R.id.body from the base layout and is replaced by the page's own
	 * view once setContentView(View) runs.
	 */
	private ViewGroup bodyLayout;
	private RefreshView2 refreshView;
	/**
	 * Starts true, so before the first onResume the fragment back-stack pop is skipped and the
	 * keyboard layout listener does nothing.
	 */
	private boolean paused = true;
	private BaseActivityHelper helper = new BaseActivityHelper(this);
	/**
	 * Shared by every adjustRefreshViewWithHeader call, so only one header per activity ever sets
	 * the refresh view margin.
	 */
	private boolean refreshViewAdjusted = false;
	/**
	 * Only takes effect if set before setContentView(View) runs, because that is the only place
	 * adjustLayoutForTransparentActionBar is called from.
	 */
	private boolean actionBarOverlay = false;
	/**
	 * Reused on every global layout pass to receive the window's visible display frame.
	 */
	private Rect visibleFrame = new Rect();
	/**
	 * Finishes this activity on any "finish_activity" broadcast; every live instance that
	 * registered it closes when sendFinishBroadcast fires, the sender included.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "finish_activity".equals(intent.getAction())) {
				BaseActivity.this.finish();
			}
		}
	};
	/**
	 * Holds at most one pending permission request; requestPermissions2 replaces it, and it is
	 * cleared once onGranted or onDenied has been delivered.
	 */
	private PermissionUtil.PermissionListener permissionListener = null;

	/**
	 * Setup order matters: skin factory, then super.onCreate, then the helper, then the root
	 * layout and action bar, then the page content, so that views inflated later pass through the
	 * skin factory and find the root already built.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 系统要求应该在super.onCreate()之前调用LayoutInflaterCompat.setFactory(), and can test via
		// getLayoutInflater().getFactory().
		LayoutInflaterCompat.setFactory(getLayoutInflater(), getSkinDelegate());

		super.onCreate(savedInstanceState);

		// Must be set before updateMaskVisibility and the permission and keyboard code, which all
		// go through this field instead of `this`.
		activity = this;
		fragmentManager = getSupportFragmentManager();

		helper.onCreate(getIntent(), savedInstanceState);
		// Pages that need a login are finished by the helper on logout; isLoginRequired defaults
		// to true.
		helper.setFinishOnLogout(isLoginRequired());
		ExceptionTracker.recordObject(this);
		// The root is inflated without a parent; it becomes the window content only when
		// setContentView(View) hands it to the superclass.
		rootLayout = (ViewGroup) LayoutInflater.from(BaseActivity.this).inflate(R.layout.activity_base, null);
		bodyLayout = (RelativeLayout) rootLayout.findViewById(R.id.body);
		maskView = rootLayout.findViewById(R.id.activity_base_layout_mask);
		shareView = (ShareView) rootLayout.findViewById(R.id.activity_base_share_view);

		ViewStub actionBarStub = (ViewStub) rootLayout.findViewById(R.id.actionbar_title);
		// The title is an Object, so both a null and an Integer 0 skip the action bar; in that
		// case actionBar stays null and the stub is never inflated.
		if (getPageTitle() != null && !getPageTitle().equals(0)) {
			actionBar = (BabyHealthActionBar) actionBarStub.inflate();
			// The light variant restyles every button and the title and swaps the back icon and
			// bar background.
			if (isActionBarLight()) {
				actionBar.getLeftButton().setTextAppearance(R.style.text_color_c21);
				actionBar.getLeftButton2().setTextAppearance(R.style.text_color_c21);
				actionBar.getRightButton().setTextAppearance(R.style.text_color_c21);
				actionBar.getShareButton().setTextAppearance(R.style.text_color_c21);
				actionBar.getTitleView().setTextAppearance(R.style.text_color_c5);
				actionBar.getLeftButton().setBackgroundResource(R.drawable.actionbar_back_black);
				actionBar.setBackgroundResource(R.color.actionbar_bg_new);
			}
			actionBar.setTitle(getPageTitle());
			actionBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					onLeftButtonClick(v);
				}
			});
			actionBar.getLeftButton2().setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					onLeftButton2Click(v);
				}
			});
			// The wider left view area also acts as the back button, so a tap anywhere in it calls
			// onLeftButtonClick.
			actionBar.getLeftView().setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					onLeftButtonClick(v);
				}
			});
			actionBar.getRightButton().setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					onRightButtonClick(v);
				}
			});
			actionBar.getShareButton().setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					onShareButtonClick(v);
				}
			});
			// The ready hooks run after the listeners are attached, so subclasses can restyle or
			// hide buttons without losing click handling.
			onLeftButtonReady(actionBar.getLeftButton());
			onRightButtonReady(actionBar.getLeftButton2());
			onShareButtonReady(actionBar.getShareButton());
			onLeftButton2Ready(actionBar.getRightButton());
		}

		// The int from getBarHeight() goes through setContentView(int); a value of 0 installs the
		// bare base root without a page body.
		setContentView(getBarHeight());
		initViews();

		registerFinishReceiver();
		// Swipe-to-go-back follows the same switch as the action bar, so pages that turn the bar
		// off also lose the swipe gesture.
		setSwipeBackEnable(isActionBarEnabled());

		// Runs after the root is inflated, because it reads maskView.
		updateMaskVisibility();
	}

	/**
	 * Two separate try blocks, so the finish receiver is still unregistered if an earlier teardown
	 * step throws.
	 */
	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			// Pairs with addObserver in onResume; the observer stays registered while paused, so
			// skin changes also reach background pages.
			SkinCompatManager.getInstance().removeObserver(this);

			clearPopup();
			helper.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			unregisterFinishReceiver();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// popBackStackSafely and the keyboard listener check this flag to avoid acting after the
		// state is saved.
		paused = true;
		helper.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		helper.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		helper.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SkinCompatManager.getInstance().addObserver(this);
		// Subclasses receive state 1 on every resume through updatePageState.
		updatePageState(1);

		ExceptionTracker.recordObject(this);
		paused = false;
		helper.onResume();
		// The layout listener is attached only once per activity; keyboardListenerAdded stops
		// later resumes from adding duplicates.
		if (bodyLayout != null && !keyboardListenerAdded) {
			keyboardListenerAdded = true;
			bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Layout passes that happen while paused are ignored entirely, so the baseline
					// and shown flag do not change in the background.
					if (!paused) {
						int layoutBottom = bodyLayout.getBottom();
						if (activity != null && activity.getWindow() != null
								&& activity.getWindow().getDecorView() != null) {
							activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
							// The visible frame bottom replaces the body bottom only after a
							// baseline exists; the first measurement always uses the body's own
							// bottom.
							if (keyboardBottom != -1 && layoutBottom != visibleFrame.bottom) {
								layoutBottom = visibleFrame.bottom;
							}
						}
						// The first positive bottom becomes the baseline; for example a baseline
						// of 1800 px followed by a visible bottom of 1100 px means the keyboard
						// covers the lower part, so the controller is hidden.
						if (keyboardBottom == -1 && layoutBottom > 0) {
							keyboardBottom = layoutBottom;
						} else {
							if (layoutBottom < keyboardBottom) {
								keyboardShown = true;
								FloatControllerServiceUtil.startServiceController(activity, false, FLOAT_HIDE_FLAG);
							} else {
								// The controller is shown again only on the transition from shown
								// to hidden, and only when the device supports it, so ordinary
								// layout passes do not restart the service.
								if (keyboardShown) {
									keyboardShown = false;
									if (FloatControllerServiceUtil.isFloatControllerSupported(activity)) {
										FloatControllerServiceUtil.startServiceController(activity, false, FLOAT_SHOW_FLAG);
									}
								}
							}
						}
					}
				}
			});
		}
	}

	/**
	 * The keyboard is hidden first; a non-empty fragment back stack is popped (skipped while
	 * paused), and only with no back stack does the activity itself close, unless back
	 * interception is on.
	 */
	@Override
	public void onBackPressed() {
		Util.hideSoftInputKeyboard(this);
		try {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				popBackStackSafely();
			} else {
				if (!isBackInterceptEnabled()) {
					super.onBackPressed();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// With interception on, the back key is consumed here and onBackPressed never runs.
			if (isBackInterceptEnabled()) {
				return true;
			} else {
				// A showing popup is advanced by calling its click listener with a null view; that
				// dismisses it, drops it from the queue and shows the next one, since a null view
				// never matches a popup intent.
				if (popupWindow != null && popupWindow.isShowing()) {
					if (popupClickListener != null) {
						popupClickListener.onClick(null);
					}
					return true;
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Subclasses return true to block the back key and the default back navigation.
	 */
	protected boolean isBackInterceptEnabled() {
		return false;
	}

	public boolean isPaused() {
		return paused;
	}

	protected boolean isActionBarEnabled() {
		return true;
	}

	/**
	 * Default does nothing but log; subclasses replace it to handle their own messages.
	 */
	protected void handleMessage2(Message msg) {
		int what = msg.what;
		LogUtil.i(TAG, "handleMessage default");
	}

	public BabyHealthActionBar getBabyHealthActionBar() {
		return actionBar;
	}

	@Override
	public void onLeftButtonReady(Button leftButton) {

	}

	/**
	 * The default left button behaves like the system back key.
	 */
	@Override
	public void onLeftButtonClick(View v) {
		onBackPressed();
	}

	/**
	 * An icon button gets a square size from actionbar_button_width; on API levels below 11 a text
	 * button instead gets the wider text width.
	 */
	@Override
	public void onLeftButton2Ready(Button leftButton2) {
		if (leftButton2.getBackground() != null) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) leftButton2.getLayoutParams();
			layoutParams.width = layoutParams.height = getResources()
					.getDimensionPixelSize(R.dimen.actionbar_button_width);
			leftButton2.setLayoutParams(layoutParams);
		} else if (Build.VERSION.SDK_INT < 11) {
			// 2.3.x this button is text button instead of image button,
			// so we need to set correct width manually
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) leftButton2.getLayoutParams();
			layoutParams.width = getResources().getDimensionPixelSize(R.dimen.actionbar_text_width);
		}
	}

	@Override
	public void onLeftButton2Click(View v) {

	}

	@Override
	public void onRightButtonReady(Button rightButton) {

	}

	@Override
	public void onRightButtonClick(View v) {

	}

	/**
	 * Icon share buttons are sized square like the left icon button; text share buttons keep their
	 * layout size.
	 */
	@Override
	public void onShareButtonReady(Button shareButton) {
		if (shareButton.getBackground() != null) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shareButton.getLayoutParams();
			layoutParams.width = layoutParams.height = getResources()
					.getDimensionPixelSize(R.dimen.actionbar_button_width);
			shareButton.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onShareButtonClick(View v) {

	}

	/**
	 * Requires the action bar, which exists only when getPageTitle() gave a title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		actionBar.setTitle(title);
	}

	@Override
	public void setTitle(int titleId) {
		actionBar.setTitle(titleId);
	}

	public TextView getTitleView2() {
		return actionBar.getTitleView();
	}

	/**
	 * 替换Fragment
	 */
	public void replaceFragment(int id, Fragment fragment) {
		// TimerPickerFragment instances are excluded from statistics before being shown;
		// commitAllowingStateLoss lets the swap happen even after the state is saved.
		onPopClosed(fragment);

		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(id, fragment).commitAllowingStateLoss();
	}

	public void addBodyFragment(Fragment fragment) {
		addFragment(R.id.body, fragment);
	}


	/**
	 * The map is opt-in; until this is called, addFragment and putFragment record nothing.
	 */
	public void initFragmentMap(){
		if (fragmentMap == null){
			fragmentMap = new HashMap<>();
		}
	}
	private HashMap<String,Fragment> fragmentMap;


	public HashMap<String, Fragment> getFragmentMap() {
		return fragmentMap;
	}

	/**
	 * A no-op when the map was never created.
	 */
	public void putFragment(String key,Fragment fragment){
		if (fragmentMap != null){
			fragmentMap.put(key,fragment);
		}
	}

	/**
	 * Returns false when the map was never created, so without initFragmentMap no key ever counts
	 * as missing.
	 */
	public boolean isFragmentMissing(String key){
		if (fragmentMap != null && fragmentMap.get(key) == null){
			return true;
		}
		return false;
	}

	private void onPopClosed(Fragment fragment) {
		if (fragment instanceof TimerPickerFragment) {
			LogUtil.i(TAG, "checkStaticFragment TimerPickerFragment");
			StatisticsUtil.ignoreFragment(this, fragment);
		}
	}

	/**
	 * Added fragments are recorded by simple class name, so a second fragment of the same class
	 * overwrites the first entry.
	 */
	public void addFragment(int id, Fragment fragment) {
		onPopClosed(fragment);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(id, fragment).commitAllowingStateLoss();
		if(fragmentMap != null){
			fragmentMap.put(fragment.getClass().getSimpleName(),fragment);
		}
	}

	/**
	 * Unlike addFragment, this never records the fragment in fragmentMap.
	 */
	public void addFragmentWithTag(int id, Fragment fragment, String tag) {
		onPopClosed(fragment);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(id, fragment, tag).commitAllowingStateLoss();
	}

	public void showFragment(Fragment fragment) {
		if (fragment != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.show(fragment).commitAllowingStateLoss();
		}
	}

	public void hideFragment(Fragment fragment) {
		if (fragment != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.hide(fragment).commitAllowingStateLoss();
		}
	}

	/**
	 * Any failure, such as a null fragment, is logged and ignored.
	 */
	public void removeFragment(Fragment fragment) {
		try {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.remove(fragment).commitAllowingStateLoss();
		} catch (Throwable e) {
			LogUtil.i(TAG, "remove e[" + e + "]");
		}
	}

	/**
	 * Popping while paused is skipped and logged, not deferred, so that back press is lost.
	 */
	public void popBackStackSafely() {
		if (paused) {
			LogUtil.d(TAG, "has been paused, skip popBackStack as it can cause java.lang.IllegalStateException");
		} else {
			fragmentManager.popBackStack();
		}
	}

	/**
	 * The popup queue: the first entry is what showPopup displays, and each dismissal removes it.
	 */
	private List<Integer> popupResIds;
	/**
	 * Maps a popup resource id to the activity to launch when that popup is tapped.
	 */
	private SparseArray<Intent> popupIntents;
	/**
	 * Window bottom measured on the first layout pass with a positive value; -1 means no baseline
	 * yet.
	 */
	private int keyboardBottom = -1;
	private boolean keyboardShown = false;
	private boolean keyboardListenerAdded = false;

	/**
	 * Each time the window gains focus the current popup key is checked, and if its stored flag is
	 * still true the queued popup is shown.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (getPopupWindowShowStatus(popupKey)) {
				showPopup();
			}
		}
	}

	/**
	 * Replaces the whole queue; with no arguments the queue is empty and showPopup returns false.
	 */
	public void setPopupResources(int... resIds) {
		if (popupResIds == null) {
			popupResIds = new ArrayList<>();
		} else {
			popupResIds.clear();
		}
		for (int i = 0; i < resIds.length; i++) {
			popupResIds.add(resIds[i]);
		}
	}

	public void putPopupIntent(int resId, Intent i) {
		if (popupIntents == null) {
			popupIntents = new SparseArray<>();
		}
		popupIntents.put(resId, i);
	}

	// PopupWindow 根据 key 进行显示和隐藏的
	private String popupKey = null;

	/**
	 * An empty or null key is ignored; otherwise it becomes the current key and the flag is stored
	 * under it.
	 */
	public void setPopupKeyStatus(String key, boolean flag) {
		if (!TextUtils.isEmpty(key)) {
			popupKey = key;
			SharedPreferencesUtil.setValue(getApplicationContext(), popupKey, flag);
		}
	}

	/**
	 * Stores only under the current key; before any key is set this does nothing.
	 */
	public void savePopupStatus(boolean flag) {
		if (popupKey != null) {
			SharedPreferencesUtil.setValue(getApplicationContext(), popupKey, flag);
		}
	}

	/**
	 * A key never stored reads as true, so a popup shows until dismissed once; a true result also
	 * makes this the current key.
	 */
	public boolean getPopupWindowShowStatus(String key) {
		if (key == null) {
			return false;
		}
		LogUtil.debug("getPopupWindowShowStatus : " + key);
		boolean showPopWindows = SharedPreferencesUtil.getBooleanValue(getApplicationContext(), key, true);
		if (showPopWindows) {
			popupKey = key;
		}
		return showPopWindows;
	}

	/**
	 * Reports whether a popup window object exists, not the window's own isShowing state.
	 */
	public boolean isPopupShowing() {
		return popupWindow != null;
	}

	/**
	 * Clears the queue and intent map as well, so later showPopup calls return false until new
	 * resources are set.
	 */
	public void clearPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		popupResIds = null;
		popupIntents = null;
	}

	/**
	 * Looks through the public methods of Build for a hasSmartBar method and calls it statically;
	 * any failure or absence gives false.
	 */
	private boolean hasSmartBar() {
		try {
			// 通过反射调用Build.hasSmartBar()
			for (Method method : Class.forName("android.os.Build").getMethods()) {
				if (method.getName().equals("hasSmartBar")) {
					return ((Boolean) method.invoke(null)).booleanValue();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns true only when a new window was shown; an empty queue, an existing window or any
	 * failure gives false.
	 */
	public synchronized boolean showPopup(int topMargins) {
		if (popupResIds == null || popupResIds.size() == 0) {
			return false;
		}

		if (popupWindow == null) {
			try {
				initPopupClickListener();

				View view = null;
				try {
					// The resource is first tried as a layout; a drawable id throws
					// NotFoundException and falls through to the ImageView below.
					view = LayoutInflater.from(BaseActivity.this).inflate(popupResIds.get(0), null);
					// The extra offset is added to the first child's top margin, so the inflated
					// root must be a ViewGroup; otherwise the cast throws and the outer catch
					// returns false.
					if (topMargins != 0) {
						ViewGroup.LayoutParams layoutParams = ((ViewGroup) view).getChildAt(0).getLayoutParams();
						if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
							((ViewGroup.MarginLayoutParams) layoutParams).topMargin += topMargins;
						}
					}
				} catch (Resources.NotFoundException e) {
					view = null;
				}
				if (view == null) {
					view = new ImageView(this);
					view.setBackgroundResource(popupResIds.get(0));
				}
				// The tag carries the resource id so the click listener can look up its intent in
				// popupIntents.
				view.setTag(popupResIds.get(0));

				Rect frame = new Rect();

				rootLayout.getGlobalVisibleRect(frame);

				// The window spans the root layout's visible rectangle; for a frame from top 75 to
				// bottom 1920 it is 1845 px tall and placed at y 75.
				popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, frame.bottom - frame.top);
				try {
					PopupWindow window = popupWindow;
					int top = frame.top;
					window.showAtLocation(view, Gravity.LEFT | Gravity.TOP, 0, top);
					// The VdsAgent hook is called after the real show when the check matches,
					// mirroring the same pattern in getPhotoFail.
					if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation",
							"(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
						VdsAgent.showAtLocation(window, view, Gravity.LEFT | Gravity.TOP, 0, top);
					}
					view.setOnClickListener(popupClickListener);
				} catch (Throwable e) {
					// A window that cannot be shown is dropped from the queue, so the next call
					// tries the following resource.
					popupWindow = null;
					if (Util.getCount(popupResIds) > 0) {
						popupResIds.remove(0);
					}
					e.printStackTrace();
					return false;

				}
			} catch (Throwable e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		return false;
	}

	public synchronized boolean showPopup() {
		return showPopup(0);
	}

	private View.OnClickListener popupClickListener = null;

	/**
	 * Built lazily once and shared by every popup view and by the back key path in onKeyDown.
	 */
	private void initPopupClickListener() {
		if (popupClickListener == null) {
			popupClickListener = new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					popupWindow = null;
					// Dismissal is persisted as false, so onWindowFocusChanged will not show
					// popups again under the same key.
					savePopupStatus(false);
					synchronized (popupResIds) {
						if (popupResIds != null && popupResIds.size() > 0) {
							popupResIds.remove(0);
						}
					}

					// A popup that has an intent ends the sequence: the queue is cleared and the
					// target activity starts; otherwise the next queued popup is shown.
					if (popupIntents != null && v != null && v.getTag() != null
							&& popupIntents.get((int) v.getTag()) != null) {
						popupResIds.clear();
						startActivity(popupIntents.get((int) v.getTag()));
					} else {
						showPopup();
					}
				}
			};
		}
	}

	/**
	 * Controls whether the helper finishes this page on logout, overriding the isLoginRequired
	 * value set in onCreate.
	 */
	public void setHelperEnabled(boolean isFinish) {
		helper.setFinishOnLogout(isFinish);
	}

	public void showRefreshView(int errorRes, String errorContent) {
		setRefreshViewContent(errorRes, errorContent, null);
	}

	/**
	 * Shows custom content with retry disabled; does nothing before setContentView(View) has
	 * created the refresh view.
	 */
	public void setRefreshViewContent(int errorRes, String errorContent, String errorOpt) {
		if (refreshView != null) {
			refreshView.setViewContent(errorRes, errorContent, errorOpt);
			refreshView.setRefreshable(false);
			refreshView.updateVisibility(true);
		}
	}

	public void setRefreshView(RefreshView2 refreshView) {
		this.refreshView = refreshView;
	}

	public RefreshView2 getRefreshView() {
		return refreshView;
	}

	/**
	 * Only the top margin changes; the rule placing the view below the action bar stays.
	 */
	public void setRefreshViewTopMargin(int topMargin) {
		if (refreshView != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.topMargin = topMargin;
				refreshView.setLayoutParams(layoutParams);
			}
		}
	}

	public void adjustRefreshViewWithHeader(final View header) {
		if (header != null) {
			// The listener is attached to the header's tree and waits for a pass where the header
			// has a real height.
			header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Only the first positive header height is applied, and the listener then
					// removes itself.
					if (!refreshViewAdjusted && header.getHeight() > 0) {
						refreshViewAdjusted = true;
						setRefreshViewTopMargin(header.getHeight());
						header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}
			});
		}
	}

	/**
	 * A network or server error uses the same icon and a solution line, and unlike the empty state
	 * it enables retry.
	 */
	@Override
	public void showNetworkError(boolean isServerError) {
		if (refreshView != null) {
			refreshView.setViewContent(R.drawable.tip_nowifi,
					getString(isServerError ? R.string.server_error : R.string.no_network_notice),
					getString(R.string.solution));
			refreshView.setRefreshable(true);
			refreshView.updateVisibility(true);
		}
	}

	/**
	 * Empty content shows a fixed icon and message with retry disabled.
	 */
	@Override
	public void showEmptyContent() {
		if (refreshView != null) {
			refreshView.setViewContent(R.drawable.tip_to_record, getString(R.string.no_content), null);
			refreshView.setRefreshable(false);
			refreshView.updateVisibility(true);
		}
	}

	/**
	 * 隐藏网络错误、空数据提示信息
	 */
	@Override
	public void hideRefreshView() {
		if (refreshView != null) {
			refreshView.updateVisibility(false);
		}
	}

	public void showRefreshLayout() {
		if (refreshView != null) {
			refreshView.updateVisibility(true);
		}
	}

	/**
	 * Adds nothing to Handler.
	 */
	public static class BaseHandler extends Handler {
	}

	// 拍照
	@Override
	public void getPhotoFail(String sessionId) {
		// Shows a fixed, non-localized failure message; the session id is not used.
		Toast toast = Toast.makeText(activity, "图片加载失败", Toast.LENGTH_LONG);
		toast.show();
		if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
			VdsAgent.showToast(toast);
		}
	}

	// 在拍照类将handler传递过来
	public Handler cameraHandler = new CameraHandler(this);

	/**
	 * Holds the listener through a weak reference so a pending message does not keep the activity
	 * alive.
	 */
	static class CameraHandler extends Handler {

		WeakReference<CameraHelperListener> listenerRef;

		public CameraHandler(CameraHelperListener listener) {
			this.listenerRef = new WeakReference<CameraHelperListener>(listener);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the listener was collected are dropped.
			if (null == listenerRef.get()) {
				return;
			}
			CameraHelperListener listener = listenerRef.get();
			// what 0 and 4 both deliver msg.obj as a success, 1 is failure, 2 cancel, 3 delete;
			// any other code is ignored.
			switch (msg.what) {
				case 0:
					listener.getPhotoSuccess(msg.obj, listener.getCamerHelperSessionId());
					break;

				case 4:
					listener.getPhotoSuccess(msg.obj, listener.getCamerHelperSessionId());
					break;

				case 1:
					listener.getPhotoFail(listener.getCamerHelperSessionId());
					break;

				case 2:
					listener.getPhotoCancel(listener.getCamerHelperSessionId());
					break;

				case 3:
					listener.getPhotoDelete(listener.getCamerHelperSessionId());
					break;

			}
		}
	}

	/**
	 * Every camera callback in this class receives this empty session id unless a subclass
	 * overrides it.
	 */
	@Override
	public String getCamerHelperSessionId() {
		return "";
	}

	@Override
	public void getPhotoSuccess(Object info, String sessionId) {

	}

	@Override
	public void getPhotoCancel(String sessionId) {

	}

	@Override
	public void getPhotoDelete(String sessionId) {

	}

	@Override
	public void sendCameraHelperMessage(int what, String sessionId) {

	}

	@Override
	public void setAddStaticsListener(CameraHelper.AddStaticsListener listener) {

	}

	@Override
	public void setIsMorePhoto(boolean isMorePhoto, int count) {

	}

	@Override
	public void showPhotoMenu(String sessionId) {
	}

	@Override
	public void showPhotoMenu(String sessionId, boolean hasDeleteBtn) {

	}

	@Override
	public void showPhotoMenu(String sessionId, int photoType, int photoCount, boolean cropCircle) {

	}

	@Override
	public void showPhotoMenu(String sessionId, int photoType, int photoCount, boolean cropCircle,
							  int chatPrePhotoType) {

	}

	@Override
	public void showPhotoMenu(String sessionId, int photoType, int photoCount, boolean cropCircle,
							  int chatPrePhotoType, String extra) {

	}

	/**
	 * Reads the platform's internal status bar dimension id by reflection and resolves it to
	 * pixels; any failure gives 0.
	 */
	private int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Util.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * The toast appears only when there is no network and the caller asked for it.
	 */
	public boolean checkNetworkAvailable(boolean showToastIfUnavailable) {
		boolean hasNetwork = Util.hasNetwork(this);
		if (!hasNetwork && showToastIfUnavailable) {
			ToastUtil.show(this, R.string.no_network);
		}
		return hasNetwork;
	}

	/**
	 * 用于注册finish广播
	 */
	public void registerFinishReceiver() {
		// Registration goes through the overridden registerReceiver, so a failure is logged rather
		// than thrown.
		IntentFilter filter = new IntentFilter("finish_activity");
		registerReceiver(finishReceiver, filter);
	}

	/**
	 * 用于发送结束当前界面的广播
	 */
	public void sendFinishBroadcast() {
		// Every instance with the finish receiver registered closes, including this one.
		Intent broadcast = new Intent("finish_activity");
		sendBroadcast(broadcast);
	}

	/**
	 * 用于注销finish广播
	 */
	public void unregisterFinishReceiver() {
		// The field is nulled after unregistering, so a second call is a no-op instead of an
		// unregister error.
		if (null != finishReceiver) {
			unregisterReceiver(finishReceiver);
			finishReceiver = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from the settings or overlay screen re-checks the actual permission state
		// instead of trusting the result code.
		if (requestCode == PERMISSION_REQUEST_CODE) {
			if (permissionListener != null) {
				List<String> deniedList = PermissionUtil.getDeniedPermissions(activity,
						permissionListener.getPermissions());
				if (deniedList.size() > 0) {
					handleDeniedPermissions(deniedList);
				} else {
					notifyPermissionGranted();
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Registration errors are swallowed and null is returned, matching the case of no sticky
	 * intent.
	 */
	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		try {
			return super.registerReceiver(receiver, filter);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String perm, Handler handler) {
		try {
			return super.registerReceiver(receiver, filter, perm, handler);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returning true makes setContentView(int) bypass the base root, so no action bar wrapper,
	 * mask or refresh view is used.
	 */
	protected boolean isCustomContentView() {
		return false;
	}

	public boolean isRefreshEnabled() {
		return true;
	}

	public void initViews() {
	}

	/**
	 * A layout id is inflated and routed through setContentView(View); 0 installs only the base
	 * root.
	 */
	@Override
	public void setContentView(int layoutResId) {
		if (isCustomContentView()) {
			super.setContentView(layoutResId);
		} else {
			if (layoutResId != 0) {
				View view = LayoutInflater.from(BaseActivity.this).inflate(layoutResId, null);
				setContentView(view);
			} else {
				setContentView(null);
			}
		}
	}

	/**
	 * A non-null view takes the body's place and layout params; with null only the root is set as
	 * content.
	 */
	@Override
	public void setContentView(View view) {
		if (view != null) {
			rootLayout.removeView(bodyLayout);
			rootLayout.addView(view, bodyLayout.getLayoutParams());

			// The mask, and later the share view, are removed and re-added so they sit after the
			// new body in child order and draw on top of it.
			rootLayout.removeView(maskView);
			rootLayout.addView(maskView, maskView.getLayoutParams());

			bodyLayout = (ViewGroup) view;
			if (shareView != null) {
				rootLayout.removeView(shareView);
			}
			// The overlay must be applied before the refresh view is added, because it reorders
			// the root's first children.
			if (actionBarOverlay) {
				adjustLayoutForTransparentActionBar();
			}
			// A fresh refresh view is made on each call, placed below the action bar and reporting
			// to this activity.
			refreshView = new RefreshView2(this);
			refreshView.setRefreshListener(this);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.BELOW, R.id.actionbar_title);
			refreshView.setLayoutParams(layoutParams);
			rootLayout.addView(refreshView);
			if (shareView != null) {
				rootLayout.addView(shareView, shareView.getLayoutParams());
			}
		}
		super.setContentView(rootLayout);
	}

	public void setBodyBackgroundColor(int color) {
		if (bodyLayout != null) {
			bodyLayout.setBackgroundColor(color);
		}
	}

	public void setActionBarOverlay() {
		actionBarOverlay = true;
	}

	/**
	 * Moves the action bar after the body in child order so it draws on top, removes the body's
	 * below-rule so content runs under the bar, and clears the bar background; requires a non-null
	 * actionBar.
	 */
	public void adjustLayoutForTransparentActionBar() {
		View firstChild = rootLayout.getChildAt(0);
		if (firstChild != null && firstChild instanceof BabyHealthActionBar) {
			rootLayout.removeViewAt(0);
			rootLayout.addView(firstChild, 1);
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bodyLayout.getLayoutParams();
		if (layoutParams != null) {
			// Writing 0 into the rules array clears the BELOW rule.
			layoutParams.getRules()[RelativeLayout.BELOW] = 0;
		}
		actionBar.setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	public void onCustomLayoutReady() {
	}

	/**
	 * 页面标题，null 或 0 时不显示ActionBar
	 */
	public abstract Object getPageTitle();

	/**
	 * Pages that return false stay open when the user logs out.
	 */
	public boolean isLoginRequired() {
		return true;
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Called with 1 on every resume; pages that track their own state override it.
	 */
	protected void updatePageState(int state) {

	}

	@Override
	public void onRetry() {

	}

	@Override
	public void showErrorMessage(String errCode, String errMsg) {

	}

	@Override
	public void onLoadComplete() {

	}

	public void updateUI() {

	}

	@Override
	public void onClickWithoutDoubleCheck(View v) {

	}

	/**
	 * The grant results are ignored; the permissions are re-checked through PermissionUtil, so
	 * this behaves the same as the settings return path.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		LogUtil.i(TAG, "onRequestPermissionsResult requestCode[" + requestCode + "] mPermissionListener["
				+ permissionListener + "]");
		if (requestCode == PERMISSION_REQUEST_CODE) {
			if (permissionListener != null) {
				List<String> deniedList = PermissionUtil.getDeniedPermissions(activity,
						permissionListener.getPermissions());
				LogUtil.i(TAG, "onRequestPermissionsResult deniedList[" + deniedList + "]");
				if (Util.getCount(deniedList) > 0) {
					handleDeniedPermissions(deniedList);
				} else {
					notifyPermissionGranted();
				}
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Needs a non-null listener; if nothing is denied, onGranted runs at once without any dialog.
	 */
	public void requestPermissions2(String message, final PermissionUtil.PermissionListener listener) {
		if (listener != null) {
			permissionListener = listener;
			final List<String> deniedList = PermissionUtil.getDeniedPermissions(activity, listener.getPermissions());
			if (deniedList.size() > 0) {
				// With a message, a dialog lists the denied permission groups; cancel goes to the
				// denial handling, and the other button requests again on API 23 and up or opens
				// app details below it.
				if (!TextUtils.isEmpty(message)) {
					String permissionText = TextUtils.join("\n",
							PermissionUtil.getPermissionGroupNames(activity, deniedList));
					DialogUtil.showCustomAlertDialog(activity, message + "\n" + permissionText, null,
							getString(R.string.cancel), new View.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(View v) {
									VdsAgent.onClick(this, v);
									DialogUtil.cancelDialog(v);
									handleDeniedPermissions(deniedList);
								}
							}, getString(R.string.goto_setting), new View.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(View v) {
									VdsAgent.onClick(this, v);
									DialogUtil.cancelDialog(v);
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
										PermissionUtil.requestPermissions(activity, listener.getPermissions(),
												PERMISSION_REQUEST_CODE);
									} else {
										Util.showInstalledAppDetails(activity, PERMISSION_REQUEST_CODE,
												activity.getPackageName());
									}
								}
							});
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// Without a message, permissions the system will no longer prompt for send the
					// user to app details; that call passes no request code, so no result re-check
					// follows.
					if (PermissionUtil.hasAlwaysDeniedPermission(activity, deniedList)) {
						Util.showInstalledAppDetails(activity, activity.getPackageName());
					} else {
						PermissionUtil.requestPermissions(activity, listener.getPermissions(),
								PERMISSION_REQUEST_CODE);
					}
				} else {
					Util.showInstalledAppDetails(activity, PERMISSION_REQUEST_CODE, activity.getPackageName());
				}
			} else {
				notifyPermissionGranted();
			}
		}
	}

	/**
	 * One-shot: the listener is cleared after onGranted, so later results with the same code are
	 * ignored.
	 */
	protected void notifyPermissionGranted() {
		if (permissionListener != null) {
			permissionListener.onGranted();
			permissionListener = null;
		}
	}

	/**
	 * Permissions the user blocked for good trigger a dialog offering the settings route;
	 * otherwise onDenied runs at once and the request ends.
	 */
	protected void handleDeniedPermissions(final List<String> deniedList) {
		if (permissionListener != null) {
			if (PermissionUtil.hasAlwaysDeniedPermission(activity, deniedList)) {
				String permissionText = TextUtils.join("\n",
						PermissionUtil.getPermissionGroupNames(activity, deniedList));
				DialogUtil.showCustomAlertDialog(activity, getString(R.string.permission_always_deny_hint) + "\n" + permissionText, null,
						getString(R.string.cancel), new View.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(View v) {
								VdsAgent.onClick(this, v);
								DialogUtil.cancelDialog(v);
								permissionListener.onDenied(deniedList);
								permissionListener = null;
							}
						}, getString(R.string.goto_setting), new View.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(View v) {
								VdsAgent.onClick(this, v);
								DialogUtil.cancelDialog(v);
								// The overlay permission has its own settings screen; any other
								// denial opens the app details screen, and both return through
								// onActivityResult.
								if (deniedList.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
									PermissionUtil.requestOverlayPermission(activity, PERMISSION_REQUEST_CODE);
								} else {
									Util.showInstalledAppDetails(activity, PERMISSION_REQUEST_CODE,
											activity.getPackageName());
								}
							}
						});
			} else {
				permissionListener.onDenied(deniedList);
				permissionListener = null;
			}
		}
	}

	/**
	 * The activity argument is not used; sharing goes through RouterUtil alone.
	 */
	public void shareContent(Activity activity, ShareUtil.ShareSnapshootInfo shareSnapshootInfo, String title, String tips) {
		RouterUtil.openShareSnapshoot(shareSnapshootInfo, title, tips);
	}

	/**
	 * The generic return is an unchecked cast, so asking for the wrong helper type fails with a
	 * ClassCastException at the call site.
	 */
	public <T extends BaseUserDatabaseHelper> T getUserDatabaseHelper() {
		return UserDatabaseUtil.getHelper();
	}

	public void releaseUserDatabase() {
		UserDatabaseUtil.releaseAllHelper();
	}

	public void releaseHelper() {
		if (helper != null) {
			helper.updateSkin();
		}
	}

	/**
	 * Counts as background when the application reports no resumed activity.
	 */
	public boolean isAppInBackground() {
		return !((BaseApplication) getApplication()).hasResumedActivity();
	}

	/**
	 * Created lazily because onCreate needs it before super.onCreate runs.
	 */
	@NonNull
	public SkinCompatDelegate getSkinDelegate() {
		if (skinDelegate == null) {
			skinDelegate = SkinCompatDelegate.create(this);
		}
		return skinDelegate;
	}

	/**
	 * The mask is updated before the delegate applies the new skin, with animation only if the
	 * subclass allows it.
	 */
	@Override
	public void onSkinUpdate(SkinObservable skinObservable, Object data) {
		boolean animation = isSkinAnimationEnabled();
		LogUtil.i(TAG, "updateSkin isAnimation[" + animation + "]");
		updateMaskVisibility();
		getSkinDelegate().applySkin(animation);
	}

	protected boolean isSkinAnimationEnabled() {
		return false;
	}

	public boolean isActionBarLight() {
		return false;
	}

	/**
	 * The mask covers the page whenever a skin is enabled and is removed from layout otherwise.
	 */
	private void updateMaskVisibility() {
        if (SkinCompatManager.getInstance().isSkinEnabled(activity)) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
	}

	public Activity getTopActivity() {
		return ((BaseApplication) getApplication()).getPrevActivity();
	}

	/**
	 * Every finger lift is passed to Util.searchClickView with the page's class name; exceptions
	 * from normal dispatch are logged and the event counts as unhandled.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
			Util.searchClickView(activity, rootLayout, ev, getClass().getSimpleName());
		}
		try {
			return super.dispatchTouchEvent(ev);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 更新leftView的显示与隐藏
	 */
	public void updateLeftViewVisibility() {
		// The left view mirrors the left button: any state other than visible, including
		// invisible, removes it from layout.
		if (actionBar != null && actionBar.getLeftView() != null) {
			if (actionBar.getLeftButton().getVisibility() != View.VISIBLE) {
				actionBar.getLeftView().setVisibility(View.GONE);
			} else {
				actionBar.getLeftView().setVisibility(View.VISIBLE);
			}
		}
	}
}
