/*
 * Lets the user pick JPEG and PNG photos from MediaStore or take a new one with the camera. It
 * then either returns them to the caller, opens a recipe or prenatal-record screen, or sends one
 * to cropping. onResume checks storage permission and starts CaptureImageLoader, which rebuilds
 * photoList on a background thread: camera tile first, then preselected photos, then gallery
 * images. When it finishes it builds the grid adapter, the album list and the full-screen preview.
 * Selection changes from the grid and the preview run through onPhotoSelected and
 * onSelectionChanged into selectedPhotos, the confirm label and the title. onConfirmClick picks
 * the outcome from returnForResult, prenatalExamRecord, headerCrop and additionalInfo, while
 * camera and crop results arrive in onActivityResult.
 */
package com.garritro.babyhealth.biz.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.babyhealth.biz.photo.adapter.PhotoGridAdapter;
import com.garritro.babyhealth.biz.photo.model.AdditionalInfo;
import com.garritro.babyhealth.biz.photo.model.PosPhotoBean;
import com.garritro.babyhealth.biz.photo.widget.ImageSelectPreviewView;
import com.garritro.biz.floatcontroller.FloatControllerServiceUtil;
import com.garritro.lib.R;
import com.garritro.lib.model.AlbumInfo;
import com.garritro.lib.permission.PermissionUtil;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.view.AlbumListView;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.FileUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.SharedPreferencesUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;
import com.imagecrop.CropActivity;
import com.imagecrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图片选择页
 */
@Route(path = "/photo/photo_select")
public class CaptureImageSelectActivity extends BaseActivity implements
		ImageSelectPreviewView.SelectPreviewListener, AlbumListView.OnAlbumSelectListener {

	public static final int DEFAULT_COLUMN_COUNT = 4;

	public static final int DEFAULT_MAX_SELECT = 9; // 最大选择图片数量

	/**
	 * Request code for the camera activity; it shares the value 1000 with
	 * REQUEST_STORAGE_PERMISSION without conflict, because one comes back through onActivityResult
	 * and the other through onRequestPermissionsResult.
	 */
	public static final int REQUEST_CODE_CAPTURE = 1000;

	private static final int REQUEST_STORAGE_PERMISSION = 1000;

	private static final int REQUEST_CAMERA_PERMISSION = 1001;

	/**
	 * MIME types matched by the selection in queryImages, together with the literal image/jpg.
	 */
	private static final String MIME_JPEG = "image/jpeg";

	private static final String MIME_PNG = "image/png";

	private static final String JPG_EXTENSION = ".jpg";

	/**
	 * Subfolder of the public DCIM directory where startCamera writes captures.
	 */
	private static final String CAMERA_DIR_NAME = "Camera";

	/**
	 * Recipe-mode settings, set from the additional_info extra or built in onCreate from the
	 * routed name and source; when enabled they drive the title format, the empty-selection
	 * message and the back-key route to the recipe editor.
	 */
	private AdditionalInfo additionalInfo;

	/**
	 * When true, choosing or capturing a photo sends it straight to cropping, and the cropped file
	 * path becomes the page result.
	 */
	private boolean headerCrop;

    /** ImageLoader Task */
    private CaptureImageLoader imageLoader;

	/** 显示的图片数据 */
	private List<PosPhotoBean> photoList;

	/** 显示的拍照的图片 */
	private PosPhotoBean cameraItem;

	/** 选择了的图片列表 */
	private ArrayList<PosPhotoBean> selectedPhotos;

	private GridView gridView;

	private PhotoGridAdapter photoAdapter;

	private ImageSelectPreviewView previewView;

	private AlbumListView albumListView;

	// 裁剪比例
	 private int cropWidth;
	 /**
	  * Aspect ratio handed to UCrop as cropWidth:cropHeight, read from the width and height extras
	  * with defaults 9 and 6, so 9:6 when neither is given.
	  */
	 private int cropHeight;

	/**
	 * When true, confirming sets RESULT_OK with the selected list and finishes; read from the type
	 * extra and forced false in routed recipe mode.
	 */
	private boolean returnForResult = true;

	private View bottomView;
	private TextView okView;

    /**
     * Upper bound on selections from the content extra; a value of 1 means single-pick mode, where
     * selecting a photo confirms at once and the bottom bar is hidden.
     */
    private int maxSelectCount = DEFAULT_MAX_SELECT;

    /**
     * True from onCreate until the first onPause, so onResume loads images on first display and
     * afterwards only while no adapter exists.
     */
    private boolean active = false;

    /** 判断是否已经保存了active时user拍摄的照片 */
    private boolean captureSaved = false;

    /** 拍照时保存拍摄后照片的地址 */
    private static String capturePath;

    /** 存储拍照后的照片路径 */
    private static String pendingPath;

    /**
     * Statistics event id from the event extra; when non-empty, tapping the camera tile logs an
     * event under it.
     */
    private String eventId;

	/**
	 * Assigned directly by the generated syringe from the title_style extra, so it cannot be
	 * private; it goes to the preview and decides the flag passed to previewView.select.
	 */
	@Autowired(name = "title_style")
	int mTitleStyle = 0;

    /** 跳转后返回时需要清除选择列表 */
    private boolean pendingClearSelection = false;

	/**
	 * Page title returned by getPageTitle: the select-photo string unless a title extra or recipe
	 * mode supplies a formatted count.
	 */
	private String titleText;

	/**
	 * Equals 7; passed to FloatControllerServiceUtil when the preview opens and closes.
	 */
	private static final int replaceLength = "replace".length();

    /**
     * Routed name extra; onCreate switches to recipe mode only when both this and mSource are
     * non-empty.
     */
    @Autowired(name = "name")
    protected String mRouterName;

    @Autowired(name = "source")
    protected String mSource;

	/**
	 * Builds a launch intent with no preselected photos.
	 */
	public static Intent buildIntent(Context context, int count, boolean returnForResult) {
		return buildIntentWithSelected(context, count, returnForResult, null);
	}

	/**
	 * Same extras as buildIntentWithSelected plus the event id, which is added only when
	 * non-empty.
	 */
	public static Intent buildIntentWithEvent(Context context, int count, boolean returnForResult, ArrayList<PosPhotoBean> selectedPhotoArray, String eventId) {
		Intent intent = new Intent(context, CaptureImageSelectActivity.class);

		intent.putExtra("content", count);
		intent.putExtra("type", returnForResult);
		if (!TextUtils.isEmpty(eventId)) {
			intent.putExtra("event", eventId);
		}
		if (Util.getCount(selectedPhotoArray) > 0) {
			intent.putParcelableArrayListExtra("selected_photo", selectedPhotoArray);
		}

		return intent;
	}

	/**
	 * Stores the limit under content and the return flag under type; the preselected list is
	 * attached only when Util.getCount reports elements, otherwise onCreate starts with an empty
	 * selection.
	 */
	public static Intent buildIntentWithSelected(Context context, int count, boolean returnForResult, ArrayList<PosPhotoBean> selectedPhotoArray) {
		Intent intent = new Intent(context, CaptureImageSelectActivity.class);

		intent.putExtra("content", count);
		intent.putExtra("type", returnForResult);
		if (Util.getCount(selectedPhotoArray) > 0) {
			intent.putParcelableArrayListExtra("selected_photo", selectedPhotoArray);
		}

		return intent;
	}

	public static void startForResultWithSelected(Activity context, int requestCode, int count, boolean returnForResult, ArrayList<PosPhotoBean> selectedPhotoArray) {
		context.startActivityForResult(buildIntentWithSelected(context, count, returnForResult, selectedPhotoArray), requestCode);
	}

	public static void startForResult(Activity context, int requestCode, int count, boolean returnForResult) {
		context.startActivityForResult(buildIntent(context, count, returnForResult), requestCode);
	}

	/**
	 * A non-zero requestCode starts for a result without recipe info; zero starts a plain activity
	 * carrying an enabled AdditionalInfo with the recipe, which puts the page in recipe mode.
	 * Either way the title shows the preselected count.
	 */
	public static void startWithAdditionalInfo(Activity context, String recipe, int requestCode, boolean returnForResult, int count
            , ArrayList<PosPhotoBean> selectedPhotoArray) {
		Intent intent = buildIntentWithSelected(context, count, returnForResult, selectedPhotoArray);
		intent.putExtra("title", Util.getFormatString(context.getString(R.string.recipe_select_format), Util.getCount(selectedPhotoArray)));

		if (requestCode != 0) {
			context.startActivityForResult(intent, requestCode);
		} else {
			intent.putExtra("additional_info", new AdditionalInfo(true, recipe));

			context.startActivity(intent);
		}
	}

	/**
	 * Opens in prenatal-record mode: no result is returned, and confirming routes the first
	 * selected path to the exam-record screen.
	 */
	public static void startPrenatalExamRecord(Context context, int maxSelect) {
		Intent intent = buildIntent(context, maxSelect, false);
		intent.putExtra("prenatal_exam_record", true);
		context.startActivity(intent);
	}

	/**
	 * Only recipe mode changes the title, formatting the count into the recipe string, e.g. 3
	 * selections give that string filled with 3.
	 */
	private void updateTitle(int count) {
	    if (additionalInfo != null && additionalInfo.isEnabled()) {
            titleText = Util.getFormatString(getString(R.string.recipe_select_format), count);
            if(null!= actionBar){
                actionBar.setTitle(titleText);
            }
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Intent extras are read before super.onCreate; the routed fields mRouterName and mSource
		// are only consulted after it.
		maxSelectCount = getIntent().getIntExtra("content", DEFAULT_MAX_SELECT);
		 cropWidth = getIntent().getIntExtra("width", DEFAULT_MAX_SELECT);
		 cropHeight = getIntent().getIntExtra("height", 6);
		prenatalExamRecord = getIntent().getBooleanExtra("prenatal_exam_record", false);
		// Prenatal-record instances register themselves with the application object.
		if(prenatalExamRecord) {
			((BaseApplication) getApplication()).addActivity(this);
		}
		headerCrop = getIntent().getBooleanExtra("headerCrop", false);
		if (getIntent().hasExtra("additional_info")) {
			additionalInfo = (AdditionalInfo) getIntent().getSerializableExtra("additional_info");
		}
		if (getIntent().hasExtra("title")) {
			titleText = getIntent().getStringExtra("title");
		} else {
			titleText = getString(R.string.select_photo);
		}

		super.onCreate(savedInstanceState);

		returnForResult = getIntent().getBooleanExtra("type", true);
		// Both routed name and source non-empty: builds enabled recipe info with the name and the
		// source as subtitle, resets the title to a count of 0 and turns off returnForResult so
		// confirming opens the recipe editor.
		if (!(TextUtils.isEmpty(mRouterName) || TextUtils.isEmpty(mSource))) {
			additionalInfo = new AdditionalInfo(true, TextUtils.isEmpty
                (mRouterName) ? "为菜谱起个好听的名字吧" : mRouterName);
			additionalInfo.setSubtitle(mSource);
			titleText = Util.getFormatString(getString(R.string.recipe_select_format), 0);
			returnForResult = false;
		}

		albumListView = (AlbumListView) findViewById(R.id.albums_list);
		albumListView.setSelectListener(this);

		// true selects the down_fold icon, the state used while the album list is hidden.
		updateTitleDrawable(true);
		// Tapping the title toggles the album list, with the wrapper filtering double clicks.
		actionBar.getTitleView().setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
			@Override
			public void onClickWithoutDoubleCheck(View v) {
				getStatusBarHeight();
			}
		}));
        eventId = getIntent().getStringExtra("event");
		previewView = (ImageSelectPreviewView) findViewById(R.id.select_preview);
		previewView.setTitleStyle(mTitleStyle);

		// Takes the caller's preselection; onRestoreInstanceState, which runs after onCreate, may
		// replace it with the saved list before onResume loads images.
		if (getIntent().hasExtra("selected_photo")) {
			selectedPhotos = getIntent().getParcelableArrayListExtra("selected_photo");
		} else {
			selectedPhotos = new ArrayList<PosPhotoBean>();
		}

		bottomView = findViewById(R.id.bottom);
		// Single-pick mode hides the bottom bar because a pick confirms immediately.
		if(maxSelectCount == 1) {
			bottomView.setVisibility(View.GONE);
		}

		gridView = (GridView) findViewById(R.id.grid);
		okView = (TextView) findViewById(R.id.ok);
		// photoList is still null here, so hasSmartBar returns 0 and the label reads 0 until the
		// loader finishes.
		okView.setText(String.valueOf(hasSmartBar()));

		// Placeholder bean the loader puts at index 0 of photoList as the camera tile.
		cameraItem = new PosPhotoBean();

		// Marks a fresh creation so the next onResume loads images.
		active = true;
	}

	@Override
	public int getBarHeight() {
		// Returns the layout resource capture_photo_select.
		return R.layout.capture_photo_select;
	}

    @Override
    protected void onResume() {
        super.onResume();

		// Loads on the first resume after creation, or while no adapter exists; returning from the
		// camera or a routed screen keeps the current list.
		if (active || photoAdapter == null) {
			if (!PermissionUtil.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				// This request also asks for camera and write access; denial closes the page, a
				// grant starts loading. The return skips the selection reset below until a later
				// resume.
				requestPermissions2(getString(R.string.permission_album_msg), new PermissionUtil.PermissionListener() {
					@Override
					public void onGranted() {
                        loadImages();
					}

					@Override
					public void onDenied(List<String> deniedPermissions) {
						ToastUtil.show(activity, R.string.permission_denied);
						finish();
					}

					@Override
					public String[] getPermissions() {
						return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
					}
				});
				return;
			} else {
                loadImages();
            }
		}
		// Set when confirming routed to the prenatal-record screen; on coming back the old choice
		// is discarded and every tile unchecked.
		if (pendingClearSelection) {
			pendingClearSelection = false;
			if (selectedPhotos != null) {
				selectedPhotos.clear();
			}
			if (Util.getCount(photoList) > 0) {
				for (PosPhotoBean photo : photoList) {
					photo.setIsSelected(false);
				}
			}
			if (photoAdapter != null) {
				photoAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared so later resumes reuse the loaded list.
		active = false;
	}

	/**
	 * Each call creates a new task because an AsyncTask instance can execute only once; the field
	 * lets onDestroy cancel the latest one.
	 */
	private void loadImages() {
		imageLoader = new CaptureImageLoader();
		imageLoader.execute();
	}

    /**
     * Returns true when a runtime request was issued, so the caller waits for
     * onRequestPermissionsResult; below API 23 or when already granted it returns false and the
     * caller proceeds.
     */
    private boolean requestPermissionIfNeeded(final String permission, final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, requestCode);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is for permissions
        if (grantResults.length == 0) {
            return;
        }
        // Only the first result is checked, since requestPermissionIfNeeded asks for a single
        // permission; an empty array returned early above.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            switch (requestCode) {
                case REQUEST_STORAGE_PERMISSION:
                    loadImages();
                    break;
                case REQUEST_CAMERA_PERMISSION:
                    startCamera(this);
                    break;
            }

        } else {
            // Storage denial closes the page because nothing can be listed; camera denial only
            // shows a toast and keeps the picker open.
            if (requestCode == REQUEST_STORAGE_PERMISSION) {
                Toast.makeText(this, "已拒绝授权，无法查看相册相关信息", Toast.LENGTH_SHORT).show();
                finish();
            } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
                Toast.makeText(this, "已拒绝授权，无法进行拍照", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the capture flag and the selection across recreation; the list key differs from
		// the intent's selected_photo extra.
		outState.putBoolean("isCaptureSaved", captureSaved);
		if (selectedPhotos != null) {
			outState.putParcelableArrayList("select_list", selectedPhotos);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			captureSaved = savedInstanceState.getBoolean("isCaptureSaved", false);
            // Replaces the selection wholesale; if the bundle lacks select_list this yields null.
            selectedPhotos = savedInstanceState.getParcelableArrayList("select_list");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (previewView != null) {
			previewView.removePageListener();
		}

		DialogUtil.delDialog(this);

        // Cancelling an unfinished loader keeps onPostExecute from running against the destroyed
        // activity's views.
        if (imageLoader != null && imageLoader.getStatus() != AsyncTask.Status.FINISHED) {
        	imageLoader.cancel(true);
        	imageLoader = null;
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled camera or crop screens return without any change.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
			// Crop result: returns the cropped file's path as a single String under
			// selected_photo, unlike the list onConfirmClick returns, then finishes.
			case 69:
				final Uri resultUri = UCrop.getOutput(data);

                Intent intent = new Intent();
                intent.putExtra("selected_photo", ImageUtil.getRealFilePath(activity, resultUri));
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case REQUEST_CODE_CAPTURE: {
                // Milliseconds now, divided by 1000 below to match the seconds the loader stores
                // for gallery photos.
                long timeStamp = System.currentTimeMillis();
                String picPath = getCapturePath();
                // The static path is lost if the process was recreated while the camera was open,
                // so the copy startCamera saved to preferences is used.
                if (picPath == null) {
                    picPath = SharedPreferencesUtil.getStringValue(getApplicationContext(), "last_capture_path");
                }
                // Header-crop mode sends the new photo to cropping without adding it to the list.
                if (headerCrop) {
                    cropImage(picPath);
                } else {
                    if (picPath != null) {
                        // Lets the next loader run keep pendingPath instead of clearing it.
                        captureSaved = true;

                        // 图片保存好了，通知系统刷新图库，更新刚刚拍得照片
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(Uri.fromFile(new File(picPath)));
                        sendBroadcast(scanIntent);

                        PosPhotoBean photo = new PosPhotoBean(picPath, timeStamp / 1000);

                        // 图片列表已加载，直接加入列表
                        if (null != photoAdapter) {

                            // At the limit the new photo is still listed but left unchecked; e.g.
                            // with a limit of 9 and 9 chosen, a toast shows 9 and nothing is
                            // checked.
                            if (photoAdapter.getSelectedCount() == this.maxSelectCount) {
                                Toast
                                        .makeText(getApplicationContext(),
                                                String
                                                        .format(
                                                                getString(R.string.max_number_selected),
                                                                this.maxSelectCount),
                                                Toast.LENGTH_SHORT).show();
                            } else {
                                photo.setIsSelected(true);
                            }

                            // Index 1 places the photo right after the camera tile at index 0.
                            photoList.add(1, photo);
                            if (null != previewView) {
                                previewView.updateWhenDataChanged();
                            }
                            photoAdapter.notifyDataSetChanged();
                            // Syncs selectedPhotos, label and title; for an unchecked photo the
                            // remove finds nothing.
                            onPhotoSelected(photo);
                        } else {
                            // The loader later finds this path in MediaStore and checks it if the
                            // limit allows.
                            pendingPath = picPath;
                            // 图片列表尚未加载，先记下路径
                            if (this.maxSelectCount == 1) {
                                // In single-pick mode the capture is chosen at once and confirmed
                                // through onPhotoSelected.
                                photo.setIsSelected(true);
                                // 单张返回
                                onPhotoSelected(photo);
                            }
                        }
                    }
                }
				break;
			}
		}
	}

	/**
	 * Called with a view from buttons and with null from the back key; null leads to finish()
	 * without setting a result.
	 */
	public void onConfirmClick(View v) {
		Context context = getApplicationContext();
		// With a loaded grid and nothing chosen, a real click only warns, and in single-pick mode
		// stays silent.
		if (null != photoAdapter && photoAdapter.getSelectedCount() == 0) {
			if (v == null) {
				finish();
				return ;
			}
			// 单选的时候不提示没有图片
			if(maxSelectCount != 1) {
				Toast.makeText(context, additionalInfo != null && additionalInfo.isEnabled() ? R.string.recipe_no_select_error : R.string.no_select_error,
						Toast.LENGTH_SHORT).show();
			}
			return ;
		}
		if (v == null) {
			finish();
			return ;
		}
		// Header crop uses the first selected photo only; the crop result later becomes the page
		// result.
		if(headerCrop && Util.getCount(selectedPhotos) > 0){
			cropImage(selectedPhotos.get(0).getPath());
		}else {
			if (returnForResult) {
				Intent intent = new Intent();
				intent.putParcelableArrayListExtra("selected_photo", selectedPhotos);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else if (prenatalExamRecord) {
				pendingClearSelection = true;
				RouterUtil.openAddPrenatalExamRecord(selectedPhotos.get(0).getPath());
			} else {
				// Recipe mode hands the whole selection to the recipe editor; outside all these
				// modes confirming does nothing.
				if (additionalInfo != null && additionalInfo.isEnabled()) {
					RouterUtil.openRecipeAdd(activity, additionalInfo, selectedPhotos);
					finish();
				}
			}
		}
	}

	@Override
	public void finish() {
		// While the preview is visible any finish request only closes the preview, so callers that
		// must really finish close it first, as onSelectionChanged does.
		if (previewView != null && previewView.getVisibility() == View.VISIBLE) {
			onBackClicked();
		} else {
			super.finish();
		}
	}

	/** 图片选中事件 */
	public void onPhotoSelected(PosPhotoBean photo) {
		// Single-pick: a checked photo is recorded and confirmed with a non-null view, so
		// onConfirmClick does not take the back-key path.
		if(null != photo && photo.isSelected() && maxSelectCount == 1) {
			selectedPhotos.add(photo);
			onConfirmClick(bottomView);
		} else {
			// Label and title use the adapter's count, so photoAdapter must exist whenever this
			// branch runs; a null photo only refreshes them, as onPostExecute does.
			if(null != okView) {
				okView.setText(String.valueOf(photoAdapter.getSelectedCount()));
			}
			updateTitle(photoAdapter.getSelectedCount());
			if (null != photo) {
				if (photo.isSelected()) {
					// Adding does not check for duplicates; List.remove matches through equals.
					selectedPhotos.add(photo);
				} else {
					selectedPhotos.remove(photo);
				}
			}
		}
	}

	/**
	 * camera.<br/>
	 * 点击任意一张图片, 开始图片预览
	 */
	public void onImagePreviewClick(View v) {
		if (ButtonClickUtil.isFastDoubleClick(v)) {
			return;
		}
		// The camera tile carries the tag camera; every other tile carries its image path as tag.
		if ("camera".equals(v.getTag())) {
			if (!TextUtils.isEmpty(eventId)) {
				StatisticsUtil.onEvent(getApplicationContext(), eventId, "添加图片-照相");
			}
			// Capture needs mounted external storage because the file goes into the public DCIM
			// folder.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                // If a permission request was issued, the camera starts from
                // onRequestPermissionsResult instead.
                if (!requestPermissionIfNeeded(Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION)) {
                    startCamera(this);
                }
			} else {
				Toast.makeText(getApplicationContext(), "找不到SD卡", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Passes false and 7 to the floating controller as the preview opens; onBackClicked
			// passes true on close.
			FloatControllerServiceUtil.startServiceController(activity, false, replaceLength);
			if(headerCrop) {
				cropImage((String)v.getTag());
			}else {
				if (previewView != null) {
					previewView.setVisibility(View.VISIBLE);
					// Opens the preview at the clicked image; swipe-back and the action bar stay
					// off until onBackClicked restores them.
					previewView.setCurPositionByImageUri((String)v.getTag());
					setSwipeBackEnable(false);

					if(null!= actionBar) {
						actionBar.show(false);
					}
				}
			}
		}
	}

	/** 裁剪图片 */
	private void cropImage(String picPath) {
		// Empty or null paths are ignored. Output always goes to the same cropped file in the
		// cache directory, overwriting any earlier crop, and returns through onActivityResult.
		if(!TextUtils.isEmpty(picPath)){
			Uri destUri = Uri.fromFile(new File(activity.getCacheDir(), "cropped"));
			UCrop.of(Uri.fromFile(new File(picPath)), destUri)
                    .withAspectRatio(cropWidth, cropHeight)
					.withActivity(CropActivity.class)
					.start(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled on key down in priority order: recipe mode with a title reopens the
		// recipe editor, then an open album list closes, then an open preview closes, otherwise
		// onConfirmClick(null) finishes. The key is reported consumed in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (additionalInfo != null && additionalInfo.isEnabled() && additionalInfo.getTitle() != null) {
				RouterUtil.openRecipeAdd(activity, additionalInfo, null);
				finish();
			} else if (albumListView != null && albumListView.getVisibility() == View.VISIBLE) {
				getStatusBarHeight();
			} else if (previewView != null && previewView.getVisibility() == View.VISIBLE) {
				onBackClicked();
			} else {
				onConfirmClick(null);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Same priority for recipe mode and the album list as onKeyDown; the recipe route still
		// falls through to the default back handling.
		if (additionalInfo != null && additionalInfo.isEnabled() && additionalInfo.getTitle() != null) {
			RouterUtil.openRecipeAdd(activity, additionalInfo, null);
		} else if (albumListView != null && albumListView.getVisibility() == View.VISIBLE) {
			getStatusBarHeight();
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onLeftButtonReady(final Button btn) {
		// Applies the cancel-button background before the base setup.
		btn.setBackgroundResource(R.drawable.navigationbar_cancelbtn);
		super.onLeftButtonReady(btn);
	}

	@Override
	public void onLeftButton2Ready(final Button btn) {
		super.onLeftButton2Ready(btn);
		// Only multi-select pages get a finish button; single-pick confirms on selection.
		if(maxSelectCount > 1) {
			btn.setText(R.string.finish);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ButtonClickUtil.isFastDoubleClick(v)) {
						onConfirmClick(v);
					}
				}
			});
		}
	}

	@Override
	public Object getPageTitle() {
		return titleText;
	}

    /**
     * Background loader started through loadImages; it rebuilds photoList from MediaStore and then
     * wires up the grid, albums and preview on the main thread.
     */
    class CaptureImageLoader extends AsyncTask<Void, Void, List<PosPhotoBean>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
			// Dismissed again in onPostExecute.
			DialogUtil.showLoadingDialog(getApplicationContext());
        }

        @Override
        protected List<PosPhotoBean> doInBackground(Void... params) {
            // Reuses and clears any existing list so repeated loads don't duplicate entries.
            if (photoList == null) {
                photoList = new ArrayList<PosPhotoBean>();
            } else {
                photoList.clear();
            }

            // camera item
            photoList.add(cameraItem);

            // Preselected photos follow the camera tile, each marked selected, whether or not
            // MediaStore still lists them.
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                for (PosPhotoBean photo: selectedPhotos) {
                    photo.setIsSelected(true);
                    photoList.add(photo);
                }
            }

            PosPhotoBean temp = null;
            // A pending capture path is honoured only if onActivityResult saved a capture;
            // otherwise a stale path is dropped.
            if (!captureSaved) {
                pendingPath = null;
            }

            // normal pic loading
            Cursor cursor = null;
            try {
				cursor = queryImages(getContentResolver());

                if (null != cursor) {
                    while (cursor.moveToNext()) {
						long time = 0;
						try {
							// DATE_TAKEN is in milliseconds and DATE_ADDED in seconds; a zero
							// DATE_TAKEN falls back to DATE_ADDED times 1000, e.g. 120 becomes
							// 120000 ms and the bean stores 120 seconds. A read failure leaves
							// time 0.
							time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
							long time2 = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
							if (time == 0) {
								time = time2 * 1000;
							} else if (time2 > (time / 1000)) {
								long takenSeconds = time / 1000;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
                        // path
                        String pathName = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        // Rows with no path, or whose file no longer exists, are skipped.
                        if (TextUtils.isEmpty(pathName) || !new File(pathName).exists()) {
                            continue;
                        }
                        // create photo
                        PosPhotoBean photo = new PosPhotoBean(pathName, time / 1000);

						try {
							// Missing or unreadable location columns give 0,0.
							photo.setLatitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE)));
							photo.setLongitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE)));
						} catch (Exception e) {
							photo.setLatitude(0D);
							photo.setLongitude(0D);
						}

                        // 如果是刚刚已经保存的照片，在这里进行处理
                        if (pendingPath != null) {
                            // The fresh capture is checked only while the selection is below the
                            // limit; with a limit of 9 and 9 chosen it is listed unchecked.
                            if (pathName.equals(pendingPath)) {
                                if (selectedPhotos != null && selectedPhotos.size() < maxSelectCount) {
                                    photo.setIsSelected(true);
                                    temp = photo;
                                }
                            }
                        }

                        // Rows matching a preselected photo's path are not added again, because
                        // that photo already sits near the top.
                        boolean isAdd = false ;
                        if(!TextUtils.isEmpty(pathName)){
                            for (PosPhotoBean selectedPhoto : selectedPhotos) {
                                if(pathName.equals(selectedPhoto.getPath())){
                                    isAdd = true ;
                                    break ;
                                }
                            }
                        }
                        if(! isAdd){
                            photoList.add(photo);
                        }
                    }
                    // Closed inside the null check; finally closes it only if still open, e.g.
                    // after an exception mid-loop.
                    cursor.close();
                }
                // 将刚拍的照片加入已选列表
                if (selectedPhotos != null && temp != null) {
                   // Added after the loop, so the limit check above counted only the earlier
                   // selection.
                   selectedPhotos.add(temp);
                }
            } catch (SQLiteException e) {
                // A database error keeps whatever entries were added before it.
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }


            return photoList;
        }

        @Override
        protected void onPostExecute(List<PosPhotoBean> result) {
            super.onPostExecute(result);

            // A new adapter is built on each load over photoList with the selection limit.
            photoAdapter = new PhotoGridAdapter(CaptureImageSelectActivity.this, photoList, maxSelectCount);
            gridView.setAdapter(photoAdapter);
            if (null != albumListView) {
            	// Album groups come from the full result, including the camera tile at index 0.
            	albumListView.constructAlbumList(result);
            }

            int columnWidth = ((getResources().getDisplayMetrics().widthPixels - (int) (2 * getResources().getDisplayMetrics().density) * (DEFAULT_COLUMN_COUNT - 1))
                            % DEFAULT_COLUMN_COUNT + 8) / 2;

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
			// Margins are zeroed so the grid spans the full width.
			params.rightMargin = 0;
			params.leftMargin = 0;

            gridView.setLayoutParams(params);

			DialogUtil.delDialog(getApplicationContext());
            // A null photo only refreshes the confirm label and title from the new adapter.
            onPhotoSelected(null);
            if (previewView != null) {
                // The preview gets the same photo and selection lists and reports back through
                // this activity's listener methods.
                previewView.initImageList(activity, photoList, selectedPhotos, CaptureImageSelectActivity.this, maxSelectCount);
            }
        }

    }

    /**
     * Counts beans flagged selected in photoList; returns 0 when the list is null or empty, e.g.
     * before the first load.
     */
    private int hasSmartBar() {
		int count = 0;
		if (Util.getCount(photoList) == 0) {
			return count;
		}

		for (PosPhotoBean photoBean : photoList) {
			if (photoBean != null && photoBean.isSelected()) {
				count++;
			}
		}

		return count;
	}

	public ViewPager getPreviewPager() {
		// Null when the layout has no preview view.
		return previewView != null ? previewView.getPager() : null;
	}

	@Override
	public void onBackClicked() {
		// Reverses onImagePreviewClick: hides the preview, notifies the floating controller with
		// true and 7, and re-enables swipe-back and the action bar.
		if (previewView != null) {
			previewView.setVisibility(View.GONE);
			FloatControllerServiceUtil.startServiceController(activity, true, replaceLength);
			setSwipeBackEnable(true);

			if (null != actionBar) {
				actionBar.show(true);
			}
		}
	}

	/** 查询图库中的图片 */
	public static Cursor queryImages(ContentResolver contentResolver) {
		// media数据库
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // 使用ContentResolver查询照片
        Cursor cursor = contentResolver.query(imageUri, new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
				MediaStore.Images.Media.DATE_ADDED,
				MediaStore.Images.Media.LATITUDE,
				MediaStore.Images.Media.LONGITUDE,
				MediaStore.Images.Media.MIME_TYPE,
         }, MediaStore.Images.Media.MIME_TYPE + "=\"" + MIME_JPEG
			+ "\" OR " + MediaStore.Images.Media.MIME_TYPE
			+ "=\"" + "image/jpg" + "\" OR " + MediaStore.Images.Media.MIME_TYPE
			+ "=\"" + MIME_PNG + "\""
         , null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
			// ContentResolver.query may return null, which the loader checks; rows are JPEG or
			// PNG, newest DATE_TAKEN first.
			return cursor;
	}

	/** 获取拍照保存目录 */
	private static String onBackStateChanged() {
        // Absolute path of the Camera folder inside the public DCIM directory.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        		.getAbsolutePath()
        		+ File.separator + CAMERA_DIR_NAME;
	}

	/** 开启拍照 */
	public static void startCamera(Activity activity) {
	    try {
	        // Names follow yyyyMMdd_HHmmss plus .jpg, so two captures within the same second get
	        // the same name.
	        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	        String date = dateFormat.format(new Date());
	        String photoFileName = date + JPG_EXTENSION;

	        String dirPath = onBackStateChanged();
	        File myCaptureFile = new File(dirPath);
	        // mkdir creates only the last folder; if DCIM itself is missing the Camera folder
	        // isn't made.
	        if (!myCaptureFile.exists()) {
	            myCaptureFile.mkdir();
	        }

	        myCaptureFile = new File(dirPath, photoFileName);

	        // Nothing is launched when FileUtil reports no SD card.
	        if (FileUtil.isExistSdcard(activity)) {
	            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	            // From API 24 a file URI handed to another app throws, so a FileProvider content
	            // URI under the package name plus .fileprovider is used; older versions get a
	            // plain file URI.
	            if (Build.VERSION_CODES.N <= android.os.Build.VERSION.SDK_INT) {
                    Uri uri = FileProvider.getUriForFile(activity, activity.getApplication().getPackageName() + ".fileprovider", myCaptureFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(myCaptureFile));
                }
	            // Saved statically and in preferences before launch so onActivityResult can
	            // recover the path even after the process is recreated.
	            capturePath = myCaptureFile.getPath();
	            SharedPreferencesUtil.setValue(activity, "last_capture_path", capturePath);
	            activity.startActivityForResult(intent, REQUEST_CODE_CAPTURE);
	        }
	    } catch (Throwable e) {
	        // Any failure is printed and swallowed, so the camera simply doesn't open.
	        e.printStackTrace();
	    }
	}

	public static String getCapturePath() {
        return capturePath;
    }

	public void onSingleConfirmClick(View v) {
		if (ButtonClickUtil.isFastDoubleClick(v) || null == previewView) {
			return;
		}
		// Passes true to the preview's select when the title style is 0.
		previewView.select(mTitleStyle == 0);
	}

	/**
	 * Set from the prenatal_exam_record extra in onCreate; confirming then routes to the
	 * exam-record screen and the page stays open.
	 */
	private boolean prenatalExamRecord = false;


	private void updateTitleDrawable(boolean isGone) {
		// true picks the down_fold icon, false the up_expand icon.
		Drawable drawable = this.activity.getResources().getDrawable(isGone?R.drawable.down_fold:R.drawable.up_expand);
		if (drawable != null) {
			// setCompoundDrawables draws nothing without bounds, so the intrinsic size is applied
			// first.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			actionBar.getTitleView().setCompoundDrawables(null, null, drawable, null);
		}
	}

	/**
	 * Toggles the album list and the title arrow, and does nothing when the list holds no albums;
	 * used by title clicks, the back key and album picks.
	 */
	private void getStatusBarHeight(){
		if(albumListView != null){
			if (albumListView.isEmpty()) {
			    return;
            }
			// isGone holds whether the list is visible now, which becomes its new hidden state.
			boolean isGone = albumListView.getVisibility() == View.VISIBLE;
			albumListView.setVisibility(isGone ? View.GONE : View.VISIBLE);
			updateTitleDrawable(isGone);
		}
	}

	@Override
	public void onAlbumSelected(AlbumInfo album) {
		// Picking an album closes the list and shows that album's photos in the grid.
		getStatusBarHeight();
		if(photoAdapter != null){
			photoAdapter.setPhotos(album.getList());
		}
	}

	@Override
	public void onSelectionChanged(TextView countView, boolean isSelected) {
		// Both count views and the title read the size of selectedPhotos.
		if (null != countView) {
			countView.setText(String.valueOf(Util.getCount(selectedPhotos)));
		}
		if (null != okView) {
			okView.setText(String.valueOf(Util.getCount(selectedPhotos)));
		}
		updateTitle(Util.getCount(selectedPhotos));
		// Single-pick: closes the preview first, since finish() would otherwise only hide it, then
		// confirms.
		if (maxSelectCount == 1 && isSelected) {
			onBackClicked();
			onConfirmClick(bottomView);
		}
	}

	@Override
	public void onConfirmClicked() {
		onBackClicked();
	}
}
