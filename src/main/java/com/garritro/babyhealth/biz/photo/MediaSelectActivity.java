/*
 * Screen for picking media for the day given by mTimestamp, a millisecond time string. A
 * MediaSelectTask thread scans the device image store, and the video store when
 * PhotoUtil.isSupported(). It hands its sorted list to the UI thread through handler, and
 * onMediaPrepared splits it into camera media, same-day media and their image-only subsets. It
 * also groups every item by parent folder for directoryView. A ContentObserver on the same stores
 * restarts the scan on change, and a list chosen through onPhotosSelected replaces the camera list
 * via onMediaPreparedForDirectory. Taps in selectView open previewView, either on one video or on
 * an image list positioned at the tapped image.
 */
package com.garritro.babyhealth.biz.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.babyhealth.biz.photo.model.MediaDirectoryModel;
import com.garritro.babyhealth.biz.photo.model.PhotoVideoBean;
import com.garritro.babyhealth.biz.photo.model.SingleMideaDirectory;
import com.garritro.babyhealth.biz.photo.util.PhotoUtil;
import com.garritro.babyhealth.biz.photo.widget.MediaDirectoryView;
import com.garritro.babyhealth.biz.photo.widget.MediaSelectPreviewView;
import com.garritro.babyhealth.biz.photo.widget.MediaSelectWithTitleView;
import com.garritro.babyhealth.biz.video.util.HybridImageVideoUtil;
import com.garritro.lib.R;
import com.garritro.lib.constants.EventContants;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.CollectionUtil;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.FileUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.MediaUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WeakHandler;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * MediaSelectActivity$$ARouter$$Autowired.inject fills mTimestamp from this route's "recordDate"
 * extra.
 */
@Route(path = "/photo/onesecondselect")
public class MediaSelectActivity extends BaseActivity implements MediaDirectoryView.OnItemClickListener,
		MediaSelectPreviewView.SelectPreviewListener, MediaSelectWithTitleView.OnItemClickListener {

	private static final String TAG3 = "MediaSelectActivity";

	/**
	 * 扫描完成消息
	 */
	private static final int MSG_MEDIA_PREPARED = 0;

	/**
	 * Shared by onCreate and MyContentObserver for the storage permission request;
	 * onRequestPermissionsResult matches on it.
	 */
	private static final int REQUEST_CODE_PERMISSION = 0x3e8;

	public WeakHandler handler;

	private MediaSelectTask selectTask;

	private MediaDirectoryView directoryView;

	private MediaSelectPreviewView previewView;

	private MediaSelectWithTitleView selectView;

	private LinearLayout hintLayout;

	/**
	 * getTimestamp, onMediaPrepared and onMediaPreparedForDirectory parse this with
	 * Long.parseLong, which throws NumberFormatException on non-numeric text.
	 */
	@Autowired(name = "recordDate")
	protected String mTimestamp;

	/**
	 * onActivityResult closes this screen only for this request code together with RESULT_OK.
	 */
	public static final int REQUEST_CODE_SELECT = 0x64;

	private String title = "";

	/**
	 * Replaced by the finished task's own list on each MSG_MEDIA_PREPARED, not copied into.
	 */
	private ArrayList<PhotoVideoBean> allMedia = new ArrayList<PhotoVideoBean>();

	/**
	 * Same-day subset of cameraMedia; item clicks of any type other than ALL index into it.
	 */
	private ArrayList<PhotoVideoBean> sameDayMedia = new ArrayList<PhotoVideoBean>();

	private ArrayList<PhotoVideoBean> cameraMedia = new ArrayList<PhotoVideoBean>();

	/**
	 * Image-typed subset of cameraMedia, used as the preview list when an image is tapped in the
	 * ALL view.
	 */
	private ArrayList<PhotoVideoBean> hybridMedia = new ArrayList<PhotoVideoBean>();

	private ArrayList<PhotoVideoBean> sameDayHybridMedia = new ArrayList<PhotoVideoBean>();

	/**
	 * One entry per parent folder, keyed by the full folder path and matched case-insensitively in
	 * findDirectory.
	 */
	private ArrayList<SingleMideaDirectory> directories = new ArrayList<SingleMideaDirectory>();

	private ContentResolver contentResolver;

	private MyContentObserver contentObserver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If mTimestamp is not numeric, Long.parseLong throws and title stays "", so the action
		// bar gets an empty title.
		try {
			if (TextUtils.isEmpty(mTimestamp)) {
				mTimestamp = String.valueOf(System.currentTimeMillis());

			}
			title = "选择" + DateTimeUtil.formatPushMsgDate(Long.parseLong(mTimestamp)) + "的1秒";
		} catch (Throwable e) {
			e.printStackTrace();
		}

		actionBar.setTitle(title);

		if (DateTimeUtil.isSameDay(Util.parseLong(mTimestamp), DateTimeUtil.getCurrentTimestamp())) {
			StatisticsUtil.onEvent(activity, "onesecond", EventContants.ONE_SECOND_TODAY_SELECT_PV);
		} else {
			StatisticsUtil.onEvent(activity, "onesecond", EventContants.ONE_SECOND_OTHER_DAY_SELECT_PV);
		}

		previewView = (MediaSelectPreviewView) findViewById(R.id.media_preview_view);
		hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
		directoryView = (MediaDirectoryView) findViewById(R.id.media_directory_view);
		selectView = (MediaSelectWithTitleView) findViewById(R.id.media_select_view);
		selectView.setOnItemClickListener(this);
		directoryView.setOnItemClickListener(this);
		// msg.obj is compared by identity, so only the task most recently started by
		// updateMaskVisibility can update allMedia.
		handler = new WeakHandler(this, new WeakHandler.MessageListener() {

			@Override
			public void handleMessages(Message msg) {
				if (msg.what == MSG_MEDIA_PREPARED && msg.obj == selectTask) {
					allMedia = selectTask.media;
					onMediaPrepared();
				}
			}

		});
		// A true return means the system dialog is showing and the scan waits for
		// onRequestPermissionsResult; false (granted, or below API 23) starts the scan now.
		if (!requestPermissionIfNeeded(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_PERMISSION)) {
			updateMaskVisibility();
		}

		contentObserver = new MyContentObserver(handler);

		contentResolver = getContentResolver();

		// Video changes are watched only under the same PhotoUtil.isSupported() condition that
		// lets MediaSelectTask scan videos.
		contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, contentObserver);

		if (PhotoUtil.isSupported()) {
			contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, contentObserver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Posts change notifications on the image URI, and on the video URI when supported, naming
		// contentObserver as the originating observer.
		if (null != contentResolver && null != contentObserver) {
			// 手动触发一次变更通知
			contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentObserver);

			if (PhotoUtil.isSupported()) {
				contentResolver.notifyChange(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentObserver);
			}
		}
	}

	@Override
	protected boolean isActionBarEnabled() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// With a null data Intent the screen still finishes, but no result is set.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT) {
			if (data != null) {
				setResult(Activity.RESULT_OK, data);
			}
			super.finish();
		}
	}

	/**
	 * Restarts the media scan from scratch. It shows the loading dialog that onMediaPrepared
	 * closes, drops queued messages and interrupts the old task, then hides the three views,
	 * resets the lists and starts a new MediaSelectTask. It runs from onCreate, after a permission
	 * grant and from MyContentObserver.
	 */
	private void updateMaskVisibility() {
		try {
			// Does nothing until onCreate has bound the views.
			if (null != selectView) {

				DialogUtil.showLoadingDialog(activity);

				if (null != handler) {
					// Removes a result the old task may already have queued, so it cannot reach
					// onMediaPrepared after the lists are reset.
					handler.removeCallbacksAndMessages(null);
				}

				if (null != selectTask && !selectTask.isInterrupted()) {
					selectTask.interrupt();
				}

				if (directoryView.getVisibility() == View.VISIBLE) {
					directoryView.setVisibility(View.GONE);
				}

				if (previewView.getVisibility() == View.VISIBLE) {
					previewView.setVisibility(View.GONE);
				}

				if (selectView.getVisibility() == View.VISIBLE) {
					selectView.setVisibility(View.GONE);
				}

				// directories must be emptied before each scan because onMediaPrepared only ever
				// appends to it through addToDirectory.
				Util.clear(allMedia);
				Util.clear(cameraMedia);
				Util.clear(directories);
				selectTask = new MediaSelectTask();
				selectTask.start();
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only on API 23+ when the permission is not yet granted, after firing the system
	 * request; callers read true as "wait" and false as "proceed".
	 */
	public boolean requestPermissionIfNeeded(String permission, int requestCode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { permission }, requestCode);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result array, as from a cancelled request, leaves the screen unchanged.
		if (grantResults.length == 0) {
			return;
		}
		// Only the first result is read, since each request here carries exactly one permission.
		if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			switch (requestCode) {
			case REQUEST_CODE_PERMISSION:
				updateMaskVisibility();
				break;
			}
		} else {
			switch (requestCode) {
			case REQUEST_CODE_PERMISSION:
				// A denied storage permission shows a toast and closes the screen.
				Toast toast = Toast.makeText(this, "已拒绝授权，无法查看相册相关信息", Toast.LENGTH_SHORT);
				toast.show();
				if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
					VdsAgent.showToast(toast);
				}
				finish();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Tears down in reverse of setup: the dialog, the running task, queued handler messages
		// (so no late onMediaPrepared touches destroyed views), then the observer, all before
		// super.onDestroy().
		DialogUtil.delDialog(this);
		if (null != selectTask && !selectTask.isInterrupted()) {
			selectTask.interrupt();
			selectTask = null;
		}

		if (null != previewView) {
			previewView.mIsInit = false;
		}

		if (null != handler) {
			handler.removeCallbacksAndMessages(null);
		}
		if (contentResolver != null && contentObserver != null) {
			contentResolver.unregisterContentObserver(contentObserver);
		}

		super.onDestroy();
	}

	@Override
	public void onRightButtonReady(Button rightButton) {
		super.onRightButtonReady(rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("相册");
	}

	@Override
	public void onLeftButtonClick(View v) {
		// Routes the first left button to the same action as the second, passing a null view.
		onLeftButton2Click(null);
	}

	@Override
	public void onLeftButton2Click(View v) {
		super.onLeftButton2Click(v);
		try {
			// Shows the folder list in place of the action bar and select view; a back press while
			// it is visible finishes the screen through onCancelClick.
			directoryView.setVisibility(View.VISIBLE);
			actionBar.setVisibility(View.GONE);
			selectView.setVisibility(View.GONE);
		} catch (Throwable e) {
			LogUtil.d(TAG3, e.toString());
		}
	}

	@Override
	public void onLeftButton2Ready(Button leftButton2) {
		super.onLeftButton2Ready(leftButton2);
		leftButton2.setText(getString(R.string.cancel));
	}

	@Override
	public void onRightButtonClick(View v) {
		super.onRightButtonClick(v);
		// The right button, labelled "相册" in onRightButtonReady, just closes the screen.
		finish();
	}

	@Override
	public int getBarHeight() {
		return R.layout.media_select;
	}

	/**
	 * Rebuilds every derived list from allMedia on the UI thread. For example, a non-null item at
	 * /sdcard/DCIM/Camera/a.jpg is first counted under folder /sdcard/DCIM/Camera. If
	 * MediaUtil.isCameraPath accepts it, it enters cameraMedia, and sameDayMedia when its
	 * timestamp falls on mTimestamp's day. An image-typed item also enters hybridMedia and, when
	 * same-day, sameDayHybridMedia.
	 */
	public void onMediaPrepared() {
		LogUtil.d(TAG3, "onMediaPrepared list.size()= " + allMedia.size());

		directoryView.setVisibility(View.GONE);
		actionBar.setVisibility(View.VISIBLE);

		// updateMaskVisibility does not reset the same-day list, so it is emptied here before
		// refilling.
		if (Util.getCount(cameraMedia) > 0) {
			cameraMedia.clear();
		}

		if (Util.getCount(sameDayMedia) > 0) {
			sameDayMedia.clear();
		}

		if (null != selectView) {
			if (Util.getCount(allMedia) == 0) {
				hintLayout.setVisibility(View.VISIBLE);
				selectView.setVisibility(View.GONE);
			} else {
				hintLayout.setVisibility(View.GONE);
				selectView.setVisibility(View.VISIBLE);

				if (Util.getCount(hybridMedia) > 0) {
					hybridMedia.clear();
				}

				if (Util.getCount(sameDayHybridMedia) > 0) {
					sameDayHybridMedia.clear();
				}
				// sameDayMedia is replaced by this fresh list rather than refilled, so a list
				// object earlier passed to selectView.refreshView is left as it was.
				ArrayList<PhotoVideoBean> sameDayList = new ArrayList<PhotoVideoBean>();

				for (int i = 0; i < allMedia.size(); i++) {
					PhotoVideoBean videoBean = allMedia.get(i);
					if (videoBean != null) {
						String mediaPath = videoBean.getPath();

						// Every non-null item counts toward its folder, camera path or not, so
						// directoryView lists all scanned folders.
						addToDirectory(new File(mediaPath).getParent(), videoBean);

						if (MediaUtil.isCameraPath(mediaPath)) {
							cameraMedia.add(videoBean);

							if (DateTimeUtil.isSameDay(videoBean.getTimestamp(), Long.parseLong(mTimestamp))) {
								sameDayList.add(videoBean);

								if (HybridImageVideoUtil.isImageType(videoBean.getType())) {
									sameDayHybridMedia.add(videoBean);
								}
							}

							if (HybridImageVideoUtil.isImageType(videoBean.getType())) {
								hybridMedia.add(videoBean);
							}
						}
					}
				}

				sameDayMedia = sameDayList;
				selectView.refreshView(sameDayMedia, cameraMedia);
				directoryView.notifyDataSetChanged(directories);
			}
		}
		// Closes the loading dialog on both the empty and the non-empty path.
		DialogUtil.delDialog(activity);
	}

	/**
	 * Shows a chosen list as the camera list, skipping all work when
	 * CollectionUtil.isEqualCollection finds it equal to the current cameraMedia. allMedia and
	 * directories are left untouched. Unlike onMediaPrepared, items here are not checked for null
	 * or camera path.
	 */
	public void onMediaPreparedForDirectory(ArrayList<PhotoVideoBean> photos) {
		LogUtil.d(TAG3, "onMediaPreparedForDirectory list.size()= " + photos.size());

		directoryView.setVisibility(View.GONE);
		actionBar.setVisibility(View.VISIBLE);

		if (null != selectView) {
			if (Util.getCount(photos) == 0) {
				hintLayout.setVisibility(View.VISIBLE);
				selectView.setVisibility(View.GONE);
			} else {
				hintLayout.setVisibility(View.GONE);
				selectView.setVisibility(View.VISIBLE);
				if (!CollectionUtil.isEqualCollection(photos, cameraMedia)) {
					if (Util.getCount(sameDayMedia) > 0) {
						sameDayMedia.clear();
					}

					if (Util.getCount(hybridMedia) > 0) {
						hybridMedia.clear();
					}

					if (Util.getCount(sameDayHybridMedia) > 0) {
						sameDayHybridMedia.clear();
					}
					ArrayList<PhotoVideoBean> sameDayList = new ArrayList<PhotoVideoBean>();
					// The caller's list object itself becomes cameraMedia.
					cameraMedia = photos;
					for (int i = 0; i < cameraMedia.size(); i++) {
						PhotoVideoBean videoBean = cameraMedia.get(i);

						if (DateTimeUtil.isSameDay(videoBean.getTimestamp(), Long.parseLong(mTimestamp))) {
							sameDayList.add(videoBean);

							if (HybridImageVideoUtil.isImageType(videoBean.getType())) {
								sameDayHybridMedia.add(videoBean);
							}
						}

						if (HybridImageVideoUtil.isImageType(videoBean.getType())) {
							hybridMedia.add(videoBean);
						}
					}

					sameDayMedia = sameDayList;

					selectView.refreshView(sameDayMedia, cameraMedia);
				}

			}
		}
		DialogUtil.delDialog(activity);
	}

	/**
	 * Creates a folder entry the first time a folder path is seen, then appends the item to that
	 * folder's model.
	 */
	private void addToDirectory(String directoryPath, PhotoVideoBean media) {
		MediaDirectoryModel directoryModel = findDirectory(directoryPath);
		if (directoryModel == null) {
			directoryModel = new MediaDirectoryModel();
			SingleMideaDirectory sourceDirectory = new SingleMideaDirectory();
			sourceDirectory.directory = directoryModel;
			sourceDirectory.name = directoryPath;
			directories.add(sourceDirectory);
		}
		directoryModel.addItem(media);
	}

	/**
	 * Linear scan that returns the first case-insensitive name match, or null when no folder
	 * matches.
	 */
	private MediaDirectoryModel findDirectory(String dir) {
		for (SingleMideaDirectory directory : directories) {
			if (directory.name.equalsIgnoreCase(dir)) {
				return directory.directory;
			}
		}
		return null;
	}

	@Override
	public void onItemClick(int position, MediaSelectWithTitleView.Type type) {
		try {
			if (null != selectView && null != activity) {
				LogUtil.d(TAG3, "onItemClick position: " + position + " type= " + type);
				PhotoVideoBean media = Util.getItem(type == MediaSelectWithTitleView.Type.ALL ? cameraMedia
						: sameDayMedia, position);

				if (null != media) {
					if (HybridImageVideoUtil.isVideoType(media.getType())) {
						previewView.setVisibility(View.VISIBLE);
						previewView.initMediaList(activity, media);
					} else {
						ArrayList<PhotoVideoBean> hybridList = type == MediaSelectWithTitleView.Type.ALL ? hybridMedia
								: sameDayHybridMedia;

						if (Util.getCount(hybridList) > 0) {
							int curPosition = 0;

							for (int j = 0; j < hybridList.size(); j++) {
								PhotoVideoBean curMedia = Util.getItem(hybridList, j);
								// Path match is exact and case-sensitive, unlike the folder match
								// in findDirectory.
								if (curMedia != null && media.getPath().equals(curMedia.getPath())) {
									curPosition = j;
									break;
								}
							}

							previewView.setVisibility(View.VISIBLE);
							previewView.initMediaList(activity, hybridList);
							PhotoVideoBean cur = Util.getItem(hybridList, curPosition);
							if (cur != null) {
								previewView.setCurPositionByImageUri(cur.getPath());
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void finishWithResult(Intent data) {
		setResult(Activity.RESULT_OK, data);
		super.finish();
	}

	@Override
	public void onPreviewBack() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Back closes the whole screen while the folder list shows, only hides the preview while
		// it shows, and otherwise falls through to the default handling.
		if (null != directoryView && directoryView.getVisibility() == View.VISIBLE) {
			onCancelClick(directoryView);
		} else if (null != previewView && previewView.getVisibility() == View.VISIBLE) {
			onPreviewViewCancelClick(previewView);
		} else {
			super.onBackPressed();
		}
	}

	public void onCancelClick(View v) {
		finish();
	}

	public void onPreviewViewCancelClick(View v) {
		previewView.setVisibility(View.GONE);
	}

	@Override
	public void onPhotosSelected(ArrayList<PhotoVideoBean> list) {
		// The dialog shown here is closed at the end of onMediaPreparedForDirectory.
		DialogUtil.showLoadingDialog(activity);
		onMediaPreparedForDirectory(list);
	}

	public long getTimestamp() {
		return Long.parseLong(mTimestamp);
	}

	@Override
	public Object getPageTitle() {
		return "";
	}

	public void onTitleClick(View view) {

	}

	/**
	 * Scans the image store and, when PhotoUtil.isSupported() is true, the video store on a worker
	 * thread. It fills its own list with existing files, sorts it, then posts MSG_MEDIA_PREPARED so
	 * onMediaPrepared runs through the handler with that list as allMedia.
	 */
	public class MediaSelectTask extends Thread {
		/**
		 * Created on the first run and reused on later runs; the activity takes this same object
		 * as allMedia.
		 */
		private ArrayList<PhotoVideoBean> media;

		@Override
		public void run() {
			if (media == null) {
				media = new ArrayList<PhotoVideoBean>();
			} else {
				media.clear();
			}
			Cursor imageCursor = null;
			Cursor fileCursor = null;
			try {
				// 手机图片
				imageCursor = MediaUtil.getImageQueryCursor(activity.getContentResolver());
				if (null != imageCursor) {
					// Rows whose DATA path is empty or whose file is missing on disk are skipped.
					while (imageCursor.moveToNext()) {
						// 获取图片的路径
						String path = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));

						if (!TextUtils.isEmpty(path) && FileUtil.checkFilePathExists(path)) {

							long timestamp = 0;

							try {
								// DATE_TAKEN is read as milliseconds. When it is 0, DATE_ADDED,
								// which is in seconds, is scaled by 1000, so 1600000000 becomes
								// 1600000000000. If a column lookup throws, timestamp stays 0.
								timestamp = imageCursor.getLong(imageCursor
										.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));

								if (timestamp == 0) {
									timestamp = imageCursor.getLong(imageCursor
											.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000;
								} else if (0 > timestamp / 1000) {
									long seconds = timestamp / 1000;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							PhotoVideoBean videoBean = new PhotoVideoBean(path, timestamp);
							videoBean.setType(0);
							// If the location columns cannot be read, the item gets latitude and
							// longitude 0.
							try {
								videoBean.setLatitude(imageCursor.getDouble(imageCursor
										.getColumnIndex(MediaStore.Images.Media.LATITUDE)));
								videoBean.setLongitude(imageCursor.getDouble(imageCursor
										.getColumnIndex(MediaStore.Images.Media.LONGITUDE)));
							} catch (Exception e) {
								videoBean.setLatitude(0);
								videoBean.setLongitude(0);
							}
							media.add(videoBean);
						}
					}
					imageCursor.close();
				}

				if (PhotoUtil.isSupported()) {
					fileCursor = MediaUtil.getVideoQueryCursor(activity.getContentResolver());

					if (null != fileCursor) {
						while (fileCursor.moveToNext()) {
							String path = fileCursor.getString(fileCursor.getColumnIndex(MediaStore.Video.Media.DATA));

							if (!TextUtils.isEmpty(path) && FileUtil.checkFilePathExists(path)) {
								long duration = fileCursor
										.getLong(fileCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
								// DURATION is in milliseconds, so clips under one second are left
								// out: 999 is skipped and 1000 is kept.
								if (duration >= 1000) {
									long timestamp = 0;

									try {
										timestamp = fileCursor.getLong(fileCursor
												.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN));

										if (timestamp == 0) {
											timestamp = fileCursor.getLong(fileCursor
													.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED)) * 1000;
										} else if (0 > timestamp / 1000) {
											long seconds = timestamp / 1000;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									PhotoVideoBean videoBean = new PhotoVideoBean(path, timestamp);
									videoBean.setType(1);
									videoBean.setDuration(duration);
									try {
										videoBean.setLatitude(fileCursor.getDouble(fileCursor
												.getColumnIndex(MediaStore.Video.Media.LATITUDE)));
										videoBean.setLongitude(fileCursor.getDouble(fileCursor
												.getColumnIndex(MediaStore.Video.Media.LONGITUDE)));
									} catch (Exception e) {
										videoBean.setLatitude(0);
										videoBean.setLongitude(0);
									}
									media.add(videoBean);
								}
							}
						}

						fileCursor.close();
					}
				}

				if (Util.getCount(media) > 0) {
					// Sorted by PhotoVideoBean's own natural ordering.
					Collections.sort(media);
				}
				if (null != handler) {
					Message msg = Message.obtain();
					msg.what = MSG_MEDIA_PREPARED;
					// The task passes itself as msg.obj so the handler can reject results from a
					// task that has since been replaced.
					msg.obj = this;
					handler.sendMessage(msg);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				// Closes any cursor still open after an exception cut a loop short; on the normal
				// path both were already closed.
				if (imageCursor != null && !imageCursor.isClosed()) {
					imageCursor.close();
				}
				if (fileCursor != null && !fileCursor.isClosed()) {
					fileCursor.close();
				}
			}

		}
	}

	/**
	 * Receives store changes on the activity's handler. Each change checks the storage permission
	 * again, requesting it when missing, and otherwise restarts the full scan through
	 * updateMaskVisibility.
	 */
	class MyContentObserver extends ContentObserver {
		public MyContentObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

			if (!requestPermissionIfNeeded(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_PERMISSION)) {
				updateMaskVisibility();
			}
		}
	}
}
