/*
 * Full-screen photo preview that runs in one of two modes, chosen in onCreate from the Intent. In
 * selected mode (a "selected_photo" list or the autowired "list"), each pager page is one photo;
 * the photo can be removed or, with extra info, deleted on the server, and download and share
 * buttons may appear. Otherwise the screen picks photos by toggling a selected flag on each
 * PosPhotoBean, up to maxSelectCount, and the code maps pager position p to photoList index p+1.
 * The page listener, onSelectClick and onDelete keep the counter, the select icon and the OK count
 * in step with photoList, and finish always hands a result back through setResult. Saving runs
 * onDownloadClick, then a storage permission request, then getStatusBarHeight, which writes the
 * current fragment's bitmap to external storage.
 */
package com.garritro.babyhealth.biz.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.babyhealth.biz.photo.adapter.ImagePreviewPagerAdapter;
import com.garritro.babyhealth.biz.photo.model.PosPhotoBean;
import com.garritro.babyhealth.biz.photo.util.PhotoUtil;
import com.garritro.babyhealth.biz.share.model.SharePlatform;
import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.biz.download.DownloadUtil;
import com.garritro.lib.R;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.permission.PermissionUtil;
import com.garritro.lib.skipmodel.model.SkipModelToUrl143;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.FileUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ResourceUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 *
 */
@Route(path = "/photo/preview")
public class ImagePreviewActivity extends BaseActivity implements PhotoUtil.OnDeleteCallback {

    @Override
    public Object getPageTitle() {
        return null;
    }

    private ViewPager viewPager;

    /**
     * ImagePagerChild hands this pager to its GestureImageView as the parent view.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    private static final String TAG2 = "ImagePreviewActivity";

    private ViewPager.OnPageChangeListener pageChangeListener;

    private ImagePreviewPagerAdapter pagerAdapter;

    /**
     * Passed to pagerAdapter at construction. The code indexes it by pager position, plus one
     * outside selected mode.
     */
    private List<PosPhotoBean> photoList;

    private ImageView selectView;

    private TextView okView;

    private TextView indexView;

    /**
     * 外部传进的图片 List
     */
    @SuppressWarnings("unused")
    @Autowired(name = "list")
    List<String> mImageList;

    /**
     * Path of the photo to open first; it is matched against photoList paths to pick the starting
     * page.
     */
    private String curPath;

    private View bottomView;

    private String additionalInfo;

    private TextView examRecordInfoView;

    private View downloadShareView;

    private ImageView shareImageView;

    private ImageView downloadView;

    /**
     * Fragments are looked up here by photo path, the tag used when a page is removed.
     */
    private FragmentManager fragmentManager2;

    /**
     * onShareImageClick builds one share entry per platform listed here, so five entries per
     * share.
     */
    private SharePlatform[] sharePlatforms = new SharePlatform[]{SharePlatform.WEIXIN, SharePlatform.WEIXIN_CIRCLE,
            SharePlatform.SINA_WEIBO, SharePlatform.QQ, SharePlatform.QZONE};

    /**
     * True when a given list is shown for viewing or removal. False when picking, where the list
     * holds one entry more than the pager shows.
     */
    private boolean selectedMode = false;

    /**
     * Default cap on selected photos, replaced by the "content" extra; a value of 1 hides the
     * bottom bar.
     */
    private int maxSelectCount = 9;

    /**
     * 当前查看的图片Index
     */
    @Autowired(name = "index")
    int mSelectIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewPager = (ViewPager) findViewById(R.id.pager);
        selectView = (ImageView) findViewById(R.id.select);
        okView = (TextView) findViewById(R.id.ok);
        indexView = (TextView) findViewById(R.id.index);
        bottomView = findViewById(R.id.bottom);

        Intent intent = getIntent();
        maxSelectCount = intent.getIntExtra("content", maxSelectCount);

        if (maxSelectCount == 1) {
            // 只能选择一张图片
            bottomView.setVisibility(View.GONE);
        }

        curPath = intent.getStringExtra("cur_path");
        LogUtil.i(TAG2, "onCreate extras[" + intent.getExtras() + "]");
        // A passed-in list of PosPhotoBean. Without a "type" extra the select button becomes a
        // delete button; with it the button is hidden.
        if (intent.hasExtra("selected_photo")) {
            selectedMode = true;
            if (!intent.hasExtra("type")) {
                selectView.setImageResource(R.drawable.delete_btn);
            } else {
                selectView.setVisibility(View.GONE);
            }

            bottomView.setVisibility(View.GONE);

            photoList = intent.getParcelableArrayListExtra("selected_photo");

            // Download and share only appear when every path starts with "http". An empty list
            // counts as online.
            boolean onLine = true;
            for (PosPhotoBean item : photoList) {
                if (!item.getPath().startsWith("http")) {
                    onLine = false;
                    break;
                }
            }

            if (onLine) {
                hasSmartBar();
            }
        } else if (Util.getCount(mImageList) > 0) {
            // Each autowired path is wrapped in a PosPhotoBean, and the screen then behaves as
            // selected mode without a select button.
            photoList = new ArrayList<>();
            for (String item: mImageList) {
                photoList.add(new PosPhotoBean(item));
            }

            // mSelectIndex is 1-based with a default of 1, so an "index" of 3 opens mImageList
            // item 2 (zero-based).
            curPath = Util.getItem(mImageList, mSelectIndex - 1);
            selectedMode = true;

            bottomView.setVisibility(View.GONE);
            selectView.setVisibility(View.GONE);

            hasSmartBar();
        }

        // Without a start path or a list, the pager gets no adapter and stays empty.
        if (curPath != null && photoList != null) {
            fragmentManager2 = getSupportFragmentManager();
            pagerAdapter = new ImagePreviewPagerAdapter(fragmentManager2, photoList);
            pagerAdapter.setIncludeFirst(selectedMode);
            viewPager.setAdapter(pagerAdapter);

            // Searches for the starting page. currentItem stays at size when no path matches,
            // which falls back to page 0; a match at list index i becomes page i, or page i-1
            // outside selected mode. Example: in picking mode with 4 entries and a match at index
            // 2, the pager opens page 1 and the counter reads "2/3".
            int size = photoList.size();
            int currentItem = size;
            for (int i = 0; i < size; ++i) {
                if (curPath.equals(photoList.get(i).getPath())) {
                    currentItem = i;
                    break;
                }
            }

            if (currentItem == size) {
                currentItem = 0;
            } else if (!selectedMode) {
                currentItem--;
            }

            viewPager.setCurrentItem(currentItem);
            updateIndexText(currentItem);


            // Picking mode converts back to a list index and clamps it to the last entry, so the
            // select icon reflects the photo on the shown page.
            if (!selectedMode) {
                currentItem++;
                if (currentItem >= size) {
                    currentItem = size - 1;
                }
                selectView.setImageResource(photoList.get(currentItem).isSelected() ? R.drawable.yixuan : R.drawable.xuanze);
                actionBar.getLeftButton().setBackgroundResource(R.drawable.navigationbar_cancelbtn);
            }
        }
        // Sets the OK count before any page change happens.
        updateMaskVisibility();
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe-back is only enabled while the first page is shown.
                setSwipeBackEnable(position == 0);
                updateIndexText(position);
                if (!selectedMode) {
                    int size = photoList.size();
                    // Uses the same p+1 mapping as onCreate, clamped to the last entry.
                    selectView.setImageResource(photoList.get(position + 1 >= size ? size -1 : position + 1).isSelected() ? R.drawable.yixuan : R.drawable.xuanze);
                }
                // additionalInfo is assigned later in onCreate, but this callback only runs on a
                // page change, so it reads the value set there.
                if (additionalInfo != null) {
                    //判断切换到下一张图片时候的timestamp的判断
                    PosPhotoBean posPhotoBean = photoList.get(position);
                    // The timestamp is shown as a week. Below 1 it gets the fixed under-week-1
                    // text; otherwise the format gets week and week+1, e.g. 12 and 13. A non-blank
                    // empty tag is appended after a '·'.
                    if (posPhotoBean.getTimestamp() < 1) {
                        examRecordInfoView.setText("孕1周以下" + (TextUtils.isEmpty(posPhotoBean.getEmptyTag().trim()) ? "" : "·" + posPhotoBean.getEmptyTag()));
                    } else {
                        examRecordInfoView.setText(Util.getFormatString(getString(R.string.prenatal_exam_record_image_info), posPhotoBean.getTimestamp(),
                                posPhotoBean.getTimestamp() + 1, TextUtils.isEmpty(posPhotoBean.getEmptyTag().trim()) ? "" : "·" + posPhotoBean.getEmptyTag()));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setBodyBackgroundColor(0xFF000000);
        additionalInfo = intent.getStringExtra("additional_info");
        examRecordInfoView = (TextView) findViewById(R.id.exam_record_info);
        // Extra info re-shows the bottom bar as a caption and hides the OK and finish views. This
        // reads photoList at the current page, so it relies on one of the branches above having
        // filled it. With an "id" extra the caption is additionalInfo exactly as given.
        if (!TextUtils.isEmpty(additionalInfo)) {
            bottomView.setVisibility(View.VISIBLE);
            boolean isPrenatalExamRecord = intent.hasExtra("id");
            int timestamp = (int) photoList.get(viewPager.getCurrentItem()).getTimestamp();
            if (timestamp < 1) {
                examRecordInfoView.setText(isPrenatalExamRecord ? additionalInfo : "孕1周以下" + (TextUtils.isEmpty(additionalInfo.trim()) ? "" : "·" + additionalInfo));
            } else {
                examRecordInfoView.setText(isPrenatalExamRecord ? additionalInfo : Util.getFormatString(getString(R.string.prenatal_exam_record_image_info), timestamp, timestamp + 1, TextUtils.isEmpty(additionalInfo.trim()) ? "" : "·" + additionalInfo));
            }
            examRecordInfoView.setVisibility(View.VISIBLE);
            okView.setVisibility(View.INVISIBLE);
            findViewById(R.id.finish).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the listener that onCreate registered on the pager.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public int getBarHeight() {
        // Returns the layout resource for this screen.
        return R.layout.image_preview;
    }

    /**
     * The counter uses the number of shown pages: the whole list in selected mode, one less
     * otherwise. With 5 pages at position 2 it reads "3/5"; a single page hides it.
     */
    private void updateIndexText(int currentItem) {
        int size = selectedMode ? photoList.size() : photoList.size() - 1;
        if (size == 1) {
            indexView.setVisibility(View.GONE);
        } else {
            indexView.setVisibility(View.VISIBLE);
            indexView.setText((currentItem + 1) + "/" + size);
        }
    }

    /**
     * The OK label shows the list size in selected mode and the number of selected entries
     * otherwise. Nothing happens before photoList is set.
     */
    private void updateMaskVisibility() {
        if (photoList == null) {
            return;
        }
        if (selectedMode) {
            okView.setText(String.valueOf(photoList.size()));
        } else {
            int count = 0;
            for (int i = 0; i < photoList.size(); ++i) {
                if (photoList.get(i).isSelected()) {
                    count++;
                }
            }
            okView.setText(String.valueOf(count));
        }
    }

    /**
     * Routes the back button through onConfirmClick with a null view, which finish reports as
     * back=true.
     */
    public void onBackClick(View v) {
        onConfirmClick(null);
    }

    @Override
    public void onDelete(final int index) {
        FragmentTransaction fragmentTransaction = fragmentManager2.beginTransaction();
        PosPhotoBean posPhotoBean = photoList.get(index);
        Fragment fragment = fragmentManager2.findFragmentByTag(posPhotoBean.getPath());
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        pagerAdapter.removePhoto(index);
        pagerAdapter.notifyDataSetChanged();
        // An empty adapter closes the screen; the counter and OK label are still refreshed
        // afterwards.
        if (pagerAdapter.getCount() == 0) {
            onConfirmClick(null);
        }
        int currentItem = viewPager.getCurrentItem();
        updateIndexText(currentItem);
        updateMaskVisibility();
    }

    public void onSelectClick(final View view) {
        if (photoList == null) {
            return;
        }

        // Photos with extra info are deleted on the server. After the confirm dialog, PhotoUtil
        // receives the photo's server id and calls onDelete back. The position is read before the
        // dialog opens, so it names the page shown at tap time.
        if ((additionalInfo != null) && checkNetworkAvailable(true)) {
            final int position = viewPager.getCurrentItem();
            DialogUtil.simpleMsgCancelConfirmDialog(activity, "确定要删除这张照片吗？",
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);

                            List<Integer> serverImageIds = new ArrayList<>();
                            serverImageIds.add(photoList.get(position).getServerImageId());

                            PhotoUtil.showDeleteDialog(activity, v, position, serverImageIds, ImagePreviewActivity.this);
                        }
                    });

            return;
        }

        // Picking mode shifts the pager position by one to reach the list entry.
        int currentItem = selectedMode ? viewPager.getCurrentItem() : viewPager.getCurrentItem() + 1;
        if (selectedMode) {
            // Selected mode removes the shown photo locally. The last removal closes the screen
            // and skips the refresh below.
            if (currentItem < photoList.size()) {
                FragmentTransaction fragmentTransaction = fragmentManager2.beginTransaction();
                PosPhotoBean posPhotoBean = photoList.get(currentItem);
                Fragment fragment = fragmentManager2.findFragmentByTag(posPhotoBean.getPath());
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitAllowingStateLoss();
                pagerAdapter.removePhoto(currentItem);
                pagerAdapter.notifyDataSetChanged();
                if (pagerAdapter.getCount() == 0) {
                    onConfirmClick(null);
                    return;
                }
            }
        } else {
            int count = 0;
            for (PosPhotoBean bean : photoList) {
                if (bean.isSelected()) {
                    count++;
                }
            }

            // Selecting is refused with a toast once count reaches maxSelectCount, while
            // unselecting is always allowed. Example: with the cap at 9 and 9 photos selected,
            // tapping an unselected photo only shows the toast.
            PosPhotoBean bean = photoList.get(currentItem);
            boolean isSelected = bean.isSelected();
            if (!isSelected) {
                if (count >= maxSelectCount) {
                    Toast localToast = Toast.makeText(getApplicationContext(), String.format(getString(R.string.max_number_selected), maxSelectCount), Toast.LENGTH_SHORT);
                    localToast.show();
                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast(localToast);
                    }
                    return;
                }
            }

            photoList.get(currentItem).setIsSelected(!isSelected);
            // The icon follows the new state: a photo that was selected now shows as unselected,
            // and the reverse.
            selectView.setImageResource(isSelected ? R.drawable.xuanze : R.drawable.yixuan);
        }

        updateIndexText(viewPager.getCurrentItem());
        updateMaskVisibility();
    }

    /**
     * Non-null only when finish was reached through a tapped view; finish reads it to tell a
     * confirm from a back.
     */
    private View confirmClickView = null;

    public void onConfirmClick(View view) {
        if (ButtonClickUtil.isFastDoubleClick(view)) {
            return;
        }

        confirmClickView = view;
        finish();
    }

    @Override
    public void finish() {
        // On a confirm tap with nothing selected, the current photo is toggled, which makes it
        // selected, so confirming picks at least the shown photo. Outside selected mode the index
        // uses the same p+1 shift as onSelectClick.
        if (confirmClickView != null && photoList != null) {
            int count = 0;
            for (PosPhotoBean s : photoList) {
                if (s.isSelected()) {
                    ++count;
                }
            }
            if (count == 0) {
                int currentItem = selectedMode ? viewPager.getCurrentItem() : viewPager.getCurrentItem() + 1;
                boolean isSelected = photoList.get(currentItem).isSelected();
                photoList.get(currentItem).setIsSelected(!isSelected);
            }
        }

        Intent data = new Intent();
        // back is true whenever confirmClickView is null. That covers the back key, the back
        // button, removing the last page, and a tap on the image.
        data.putExtra("back", confirmClickView == null);
        if (selectedMode) {
            // The whole list, selected flags included, is returned only in selected mode; picking
            // mode returns just the back flag.
            data.putParcelableArrayListExtra("selected_photo", (ArrayList) photoList);
        }
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onConfirmClick(null), so the result is set the same way as for
        // the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onConfirmClick(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onSingleConfirmClick(View view) {
    }

    private void hasSmartBar() {
        // Shows the download/share bar when at least one of the two icon resources is available,
        // and logs a page-view event when it does. It is only called from selected-mode branches,
        // so the save and share code can use the pager position as the list index.
        downloadShareView = findViewById(R.id.download_share_view);
        downloadView = (ImageView) findViewById(R.id.download);
        shareImageView = (ImageView) findViewById(R.id.share_image_view);

        boolean isShow = false;
        int previewDownloadRes = ResourceUtil.getPreviewDownloadRes(activity);

        if (ResourceUtil.isResourceAvailable(previewDownloadRes)) {
            downloadView.setBackgroundResource(previewDownloadRes);
            isShow = true;
        }

        int previewShareRes = ResourceUtil.getPreviewShareRes(activity);
        if (ResourceUtil.isResourceAvailable(previewShareRes)) {
            shareImageView.setBackgroundResource(previewShareRes);
            isShow = true;
        }

        downloadShareView.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if (isShow) {
            StatisticsUtil.onEvent(activity, "picture_det", "图片详情pv");
        }

    }

    private void onBackStateChanged() {
        // Saving needs WRITE_EXTERNAL_STORAGE. If granted, getStatusBarHeight runs the save; if
        // denied, the save-failed toast is shown.
        requestPermissions2(getString(R.string.image_saved_permission_query), new PermissionUtil.PermissionListener() {

            @Override
            public void onGranted() {
                getStatusBarHeight();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.show(activity, R.string.image_saved_failed);
            }

            @Override
            public String[] getPermissions() {
                return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
            }
        });
    }

    private void getStatusBarHeight() {
        // Takes the bitmap from the fragment the adapter returns for the current position. Without
        // a bean or a bitmap, nothing is saved.
        int currentItem = viewPager.getCurrentItem();
        PosPhotoBean bean = Util.getItem(photoList, currentItem);

        if (bean == null) {
            return;
        }
        String path = bean.getPath();
        ImagePagerChild imagePagerChild = (ImagePagerChild) pagerAdapter.getItem(currentItem);
        Bitmap currentImage = null;
        if (imagePagerChild != null) {
            currentImage = imagePagerChild.getBitmap2();
        }

        if (currentImage == null) {
            return;
        }
        // The target folder is the named folder under external storage, and the file name comes
        // from DownloadUtil.buildFilePath using the photo path.
        String folderName = getString(R.string.image_save_folder_name);
        folderName = Environment.getExternalStorageDirectory() + File.separator + folderName;
        String filePath = null;
        if (!FileUtil.checkFilePathExists(folderName)) {
            FileUtil.createDirectory(getString(R.string.image_save_folder_name));
        }

        filePath = DownloadUtil.buildFilePath(folderName, path, true);
        if (filePath == null) {
            return;
        }

        try {
            File f = new File(filePath);
            // An existing file is reported as already saved, without writing it again.
            if (f.exists()) {
                ToastUtil.showCenterToast(activity, Util.getFormatString(getString(R.string.image_saved), getString(R.string.image_save_folder_name)));
                return;
            }
            f.createNewFile();

            ImageUtil.writeBitmapToFile(currentImage, filePath);

            ToastUtil.showCenterToast(activity, Util.getFormatString(getString(R.string.image_saved), getString(R.string.image_save_folder_name)));
            StatisticsUtil.onEvent(activity, "picture_det", "下载成功");
            // The new file goes to Util.scanFileAsync after the success toast and event.
            Util.scanFileAsync(activity, filePath);
        } catch (Throwable e) {
            e.printStackTrace();
            // A partly written file would pass for a saved image on the next tap.
            new File(filePath).delete();
            ToastUtil.show(activity, R.string.image_saved_failed);
        }
    }

    public void onDownloadClick(View view) {
        if (!ButtonClickUtil.isFastDoubleClick(view)) {
            onBackStateChanged();
        }
    }

    public void onShareImageClick(View view) {
        if (!ButtonClickUtil.isFastDoubleClick(view)) {
            // Shares the current page's path as an image URL, with one entry per platform. Each
            // entry holds the URL both on its own and as a one-item list. The entries are
            // serialized with Gson into a SkipModel of type 143, which ComponentModelUtil handles;
            // any failure is only printed.
            int currentItem = viewPager.getCurrentItem();
            PosPhotoBean bean = Util.getItem(photoList, currentItem);
            if (bean == null) {
                return;
            }
            try {
                String imgUrl = bean.getPath();
                // 分享当前图片
                SkipModelToUrl143 skipModelToUrl143 = new SkipModelToUrl143();
                ArrayList<SkipModelToUrl143.ToUrl143ShareContent> toUrl143ShareContents = new ArrayList<>();
                for (int i = 0; i < sharePlatforms.length; i++) {
                    SkipModelToUrl143.ToUrl143ShareContent toUrl143ShareContent = new SkipModelToUrl143.ToUrl143ShareContent();
                    SkipModelToUrl143.ToUrl143ShareMediaContent toUrl143ShareMediaContent = new SkipModelToUrl143.ToUrl143ShareMediaContent();
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(imgUrl);
                    toUrl143ShareMediaContent.setImgurls(strings);
                    toUrl143ShareMediaContent.setImgurl(imgUrl);
                    toUrl143ShareContent.setContentType(0);
                    toUrl143ShareContent.setPlatform(SkipModelToUrl143.getPlatformType(sharePlatforms[i]));
                    toUrl143ShareContent.setContent(toUrl143ShareMediaContent);
                    toUrl143ShareContents.add(toUrl143ShareContent);
                }
                skipModelToUrl143.setContents(toUrl143ShareContents);
                String url = new Gson().toJson(skipModelToUrl143);
                SkipModel skipModel = new SkipModel();
                skipModel.setType(143);
                skipModel.setToUrl(url);
                String model = new Gson().toJson(skipModel);
                ComponentModelUtil.handleSkipModelWithFrom(activity, model);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
