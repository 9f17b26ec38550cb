/*
 * A semi-transparent share panel that shows a grid of share platforms and passes the chosen
 * platform to ShareUtil, either as a normal link share or as a rendered snapshot image. One of the
 * init overloads inflates a layout and binds the grid, and any snapshot preview views, before the
 * setters that fill them are used. A grid tap goes through a double-click guard and a
 * storage-permission request into clickPlatformItem. That method picks snapshot rendering, link
 * copying or ShareUtil.postShare, then reports the outcome through ShareResultListener. An
 * optional SkipModel, whose toUrl is JSON, can rewrite content before sharing and react
 * afterwards.
 */
package com.garritro.lib.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.babyhealth.biz.share.adapter.ShareAdapter;
import com.garritro.babyhealth.biz.share.model.ShareContent;
import com.garritro.babyhealth.biz.share.model.SharePlatform;
import com.garritro.lib.R;
import com.garritro.lib.api.coup.AddShareNumberReq;
import com.garritro.lib.api.coup.FindCoupPageByKidRequest;
import com.garritro.lib.api.coursenote.AddNoteShareNumberReq;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.constants.EventContants;
import com.garritro.lib.permission.PermissionUtil;
import com.garritro.lib.skipmodel.model.SkipModelToUrl143;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.BaseBroadcastUtil;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ScreenUtil;
import com.garritro.lib.util.ShareUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.UIUtil;
import com.garritro.lib.util.UserInforUtil;
import com.garritro.lib.util.Util;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds share state across calls: the content and snapshot info set by the caller, the preview
 * views bound by init, and a flag marking a share in progress.
 */
public class ShareView extends BaseRelativeLayout implements View.OnClickListener {

    private static final String TAG = ShareView.class.getSimpleName();

    private Context mContext;

    private GridView mPlatformsGrid;

    private ArrayList<SharePlatform> mPlatformList;

    private ShareResultListener mListener;

    private ShareContent mShareContent;

    /**
     * When non-null, every platform except DELETE and COPY_LINK is shared as a rendered snapshot
     * rather than as a link.
     */
    private ShareUtil.ShareSnapshootInfo mShareSnapshootInfo = null;

    private ViewGroup mSnapshootTextLayout = null;

    private ViewGroup mSnapshootPicLayout = null;

    private ImageView mSnapshootHeader = null;

    private TextView mSnapshootTextView1 = null;

    private TextView mSnapshootTextView2 = null;

    private TextView mSnapshootTextView3 = null;

    private TextView mSnapshootTextView4 = null;

    private QRCodeLogoView mSnapshootQRCodeLogoView = null;

    private ImageView mSnapshootImageView = null;

    /**
     * The formatted date shown in the text preview; snapshootGetHeader reuses it so the shared
     * image carries the same date as the preview.
     */
    private String mSnapshootTime = null;

    private SkipModel mSkipModel;

    private String mStatisticsEvent;

    private String mStatisticsLabel;

    /**
     * Read only by init(Context, int, ArrayList) when no share content was set, so it must be
     * assigned before that call to have any effect.
     */
    public GIOInfor mGIOInfor;

    /**
     * Set when a share hands off to ShareUtil and cleared by its success or fail callback;
     * checkShareCancel uses it to detect a share that ended with neither.
     */
    private boolean mIsEntryItem = false;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The view is clickable with a listener that does nothing beyond the agent call, so taps
        // on the translucent background are consumed and never reach the views underneath.
        setBackgroundColor(getResources().getColor(R.color.half_transparent));
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }

    /**
     * Order matters: setShareSnapshootInfo touches the snapshot preview views, so init with the
     * snapshot layout must run before this whenever the snapshot info is non-null.
     */
    public void initShareContent(ShareContent shareContent, ShareUtil.ShareSnapshootInfo shareSnapshootInfo, String statisticsEvent, String statisticsLabel) {
        setShareContent(shareContent);
        setShareSnapshootInfo(shareSnapshootInfo);
        setStatisticsEvent(statisticsEvent, statisticsLabel);
    }

    /**
     * 设置skipModel
     *
     * @param skipModel
     */
    public void setSkipModel(SkipModel skipModel) {
        // The model is kept and parsed on each use by getProcessedShareContent and
        // processSkipModel.
        LogUtil.i(TAG, "setSkipModel skipModel[" + skipModel + "]");
        mSkipModel = skipModel;
    }

    public void setShareContent(ShareContent shareContent) {
        mShareContent = shareContent;
    }


    /**
     * 设置快照分享信息
     * @param shareSnapshootInfo 快照分享信息
     */
    public void setShareSnapshootInfo(ShareUtil.ShareSnapshootInfo shareSnapshootInfo) {
        // Fills the on-screen preview from the snapshot info. The preview views are bound only by
        // init with the snapshot layout, so that init must have run first. A null argument leaves
        // the preview as it is.
        mShareSnapshootInfo = shareSnapshootInfo;

        if (mShareSnapshootInfo != null) {
            if (ShareUtil.ShareSnapshootType.Image == mShareSnapshootInfo.getType()) {
                mSnapshootTextLayout.setVisibility(GONE);
                mSnapshootPicLayout.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(mShareSnapshootInfo.getShowContent())) {
                    // The cache entry is dropped and loaded without cache so a replaced image at
                    // the same URL is fetched again.
                    ImageUtil.removeCache(ImageUtil.getWrapUrl(mShareSnapshootInfo.getShowContent()));
                    ImageUtil.displayImageWithOutCache(ImageUtil.getWrapUrl(shareSnapshootInfo.getShowContent()), mSnapshootImageView, new ImageUtil.ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, ImageUtil.LoadingFailType loadingFailType) {
                            LogUtil.i(TAG, "setShareSnapshootInfo onLoadingFailed imageUri[" + imageUri + "]");
                            // Only local file URIs are retried, once, after 300 ms, presumably for
                            // a file still being written; the retry passes no listener, so a
                            // second failure is not retried.
                            if(Util.startsWithIgnoreCase(imageUri,"file://")){
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageUtil.displayImageWithOutCache(ImageUtil.getWrapUrl(mShareSnapshootInfo.getShowContent()), mSnapshootImageView);
                                    }
                                }, 300);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }

                        @Override
                        public void onProgressUpdate(String s, View view, int i, int i1) {

                        }
                    });
                }
            } else if (ShareUtil.ShareSnapshootType.Text == mShareSnapshootInfo.getType()) {
                // Today's date is formatted as year, month and day in Chinese form and kept in
                // mSnapshootTime for the shared image.
                mSnapshootTime = DateTimeUtil.format("yyyy年MM月dd日", DateTimeUtil.getCurrentTimestamp());
                mSnapshootTextLayout.setVisibility(VISIBLE);
                mSnapshootPicLayout.setVisibility(GONE);
                ImageUtil.displayImage(UserInforUtil.getUserIcon(), mSnapshootHeader, R.drawable.default_head);
                mSnapshootTextView1.setText(UserInforUtil.getNickName());
                mSnapshootTextView2.setText(mShareSnapshootInfo.getShowContent());
                mSnapshootTextView3.setText(Util.getHtml("摘抄自<font color=#55CEAC>成长树APP</font>"));
                mSnapshootTextView4.setText(mSnapshootTime);
                ShareUtil.setQRCodeLogoView(mSnapshootQRCodeLogoView, mShareSnapshootInfo);
            }
        }
    }

    /**
     * 设置统计数据
     *
     * @param statisticsEvent
     * @param statisticsLabel
     */
    public void setStatisticsEvent(String statisticsEvent, String statisticsLabel) {
        mStatisticsEvent = statisticsEvent;
        mStatisticsLabel = statisticsLabel;
    }

    public void setListener(ShareResultListener listener) {
        mListener = listener;
    }

    /**
     * 分享回忆视频初始化
     *
     * @param context
     * @param ageInfo
     * @param shareUrl
     * @param coverImage
     */
    public void init(Context context, String ageInfo, String shareUrl, String coverImage) {
        // Sets up the panel for sharing a memory video: it builds its own ShareContent from the
        // age text, URL and cover, replacing any content set earlier, then inflates the video
        // layout.
        mContext = context;

        mShareContent = new ShareContent(mContext);
        mShareContent.setTitle("#每天1秒钟# " + ageInfo);
        mShareContent.setImageUrl(coverImage);
        mShareContent.setUrl(shareUrl);

        mShareContent.setContent("记录美好时光，记录最爱的你");

        mShareContent.setMiniProgramId("快来看看我制作的回忆视频《" + ageInfo + "》，@示例医生的成长树#每天1秒钟#记录美好时光，记录最爱的你。");

        try {
            // Clears any layout from an earlier init so repeated calls replace the content rather
            // than stacking it; failures here are logged and ignored.
            removeAllViews();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.widget_shareview_videos, this, true);
        if (view != null) {
            View closeTip = (View) view.findViewById(R.id.close_tip);
            if (closeTip != null) {
                closeTip.setOnClickListener(this);
            }
            mPlatformsGrid = (GridView) view.findViewById(R.id.share_grid_items);
            final RoundCornerImageView shareImage = (RoundCornerImageView) view.findViewById(R.id.share_image);

            ImageUtil.displayImage(coverImage, shareImage, new ImageUtil.ImageLoadingListener() {


                @Override
                public void onLoadingStarted(String s, View view) {
                    // A translucent background shows while the cover loads or after it fails; it
                    // is cleared only once a non-empty bitmap arrives.
                    view.setBackgroundResource(R.color.half_transparent);
                }

                @Override
                public void onLoadingFailed(String s, View view, ImageUtil.LoadingFailType loadingFailType) {
                    view.setBackgroundResource(R.color.half_transparent);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    if (null != bitmap && view != null && bitmap.getWidth() > 0) {
                        view.setBackgroundResource(0);
                        ((RoundCornerImageView) view).setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }

                @Override
                public void onProgressUpdate(String s, View view, int i, int i1) {
                }

            });

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareImage.getLayoutParams();
            if (params != null) {
                // Makes the cover a square 50 dp narrower than the screen on each side; if
                // dip2px(50) gives 150, a 1080-pixel-wide screen yields 1080 - 300 = 780 pixels
                // square.
                params.width = params.height = mContext.getResources().getDisplayMetrics().widthPixels
                        - ScreenUtil.dip2px(mContext, 50) * 2;
            }
            TextView ageInfoView = (TextView) view.findViewById(R.id.additional_age_info);
            TextView nameInfoView = (TextView) view.findViewById(R.id.additional_name_info);

            ageInfoView.setText(ageInfo);
            nameInfoView.setText("by " + UserInforUtil.getNickName());
        }
        // This path always uses the snapshot platform list and the white text style.
        mPlatformList = ShareUtil.getPlatformsForSnapshoot();
        initSNSPlatforms(true);
    }

    /**
     * General setup: inflates layoutId into this view, binds the close button and grid, and binds
     * the preview views when layoutId is the snapshot layout. The given list is kept by reference,
     * so initSNSPlatforms may remove its last item.
     */
    public void init(Context context, int layoutId, ArrayList<SharePlatform> platformList) {
        mContext = context;
        mPlatformList = platformList;
        // With no content set and mGIOInfor present, content is built from it: contentUrl becomes
        // the description and imageUrl the weibo content, which the browser statistics in
        // onSuccess later read back.
        if(null==mShareContent&&mGIOInfor!=null){
            mShareContent=new ShareContent(mContext);
            mShareContent.setTitle(mGIOInfor.title);
            mShareContent.setDescription(mGIOInfor.contentUrl);
            mShareContent.setWeiboContent(mGIOInfor.imageUrl);
        }

        try {
            removeAllViews();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        View view = LayoutInflater.from(context).inflate(layoutId, this, true);
        if (view != null) {
            View closeTip = (View) view.findViewById(R.id.close_tip);
            if (closeTip != null) {
                closeTip.setOnClickListener(this);
            }
            mPlatformsGrid = (GridView) view.findViewById(R.id.share_grid_items);
        }

        // Only the snapshot layout has preview views; for any other layout they stay null and
        // setShareSnapshootInfo must not be given non-null info.
        boolean isSnapshoot = R.layout.widget_shareview_for_snapshoot == layoutId;
        if (isSnapshoot) {
            mSnapshootTextLayout = (ViewGroup) view.findViewById(R.id.share_for_snapshoot_text_layout);
            mSnapshootPicLayout = (ViewGroup) view.findViewById(R.id.share_for_snapshoot_pic_layout);
            mSnapshootHeader = (ImageView) view.findViewById(R.id.share_for_snapshoot_header);
            mSnapshootTextView1 = (TextView) view.findViewById(R.id.share_for_snapshoot_text1);
            mSnapshootTextView2 = (TextView) view.findViewById(R.id.share_for_snapshoot_text2);
            mSnapshootTextView3 = (TextView) view.findViewById(R.id.share_for_snapshoot_text3);
            mSnapshootTextView4 = (TextView) view.findViewById(R.id.share_for_snapshoot_text4);
            mSnapshootQRCodeLogoView = (QRCodeLogoView) view.findViewById(R.id.share_for_snapshoot_qrcode);
            mSnapshootImageView = (ImageView) view.findViewById(R.id.share_for_snapshoot_pic);

            // A null list falls back to the snapshot platforms here, before initSNSPlatforms would
            // substitute the general list.
            if (mPlatformList == null) {
                mPlatformList = ShareUtil.getPlatformsForSnapshoot();
            }
        }
        initSNSPlatforms(isSnapshoot);
    }

    /**
     * Chooses between the two built-in layouts.
     */
    public void init(Context context, boolean isSnapshoot, ArrayList<SharePlatform> platformList) {
        init(context, isSnapshoot ? R.layout.widget_shareview_for_snapshoot : R.layout.widget_shareview, platformList);
    }

    /**
     * Falls back to ShareUtil.getPlatforms when no list was given, then drops ACCUSATION only if
     * it is the last entry. An ACCUSATION elsewhere in the list stays in the grid.
     */
    private void initSNSPlatforms(boolean isSnapshoot) {
        if (null == mPlatformList) {
            mPlatformList = ShareUtil.getPlatforms();
        }
        if (Util.getCount(mPlatformList) > 0
                && mPlatformList.get(mPlatformList.size() - 1).equals(SharePlatform.ACCUSATION)) {
            mPlatformList.remove(mPlatformList.size() - 1);
        }
        // Snapshot panels use white item text and the others use the c4 text style.
        mPlatformsGrid.setAdapter(new ShareAdapter(mContext, mPlatformList,
                isSnapshoot ? R.style.text_color_white : R.style.text_color_c4));
        mPlatformsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Repeated taps in quick succession are ignored so one share is not started twice.
                if(ButtonClickUtil.isFastDoubleClick(view)){
                    return;
                }
                final SharePlatform platform = ((ShareAdapter) parent.getAdapter()).getPlatform(position);
                // On Android 6.0 and later with a BaseActivity host, the share proceeds only after
                // both storage permissions are granted; a denial does nothing. Other hosts and
                // older systems share at once.
                if (Util.getSDKINT() >= Build.VERSION_CODES.M) {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext)
                                .requestPermissions2(mContext.getString(R.string.shareview_permission_hint),
                                        new PermissionUtil.PermissionListener() {
                                            @Override
                                            public void onGranted() {
                                                clickPlatformItem(platform);
                                            }

                                            @Override
                                            public String[] getPermissions() {
                                                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        , Manifest.permission.READ_EXTERNAL_STORAGE};
                                            }

                                            @Override
                                            public void onDenied(List<String> deniedPermissions) {

                                            }
                                        });
                    } else {
                        clickPlatformItem(platform);
                    }
                } else {
                    clickPlatformItem(platform);
                }

            }
        });
    }

    /**
     * Dispatches one chosen platform. mContext is cast to Activity, so the panel must have been
     * set up with an Activity context.
     */
    private void clickPlatformItem(final SharePlatform platform) {
        // Returns before any share or statistics when ShareUtil reports the platform's app as
        // missing.
        if (ShareUtil.isShowUninstallToast((Activity) mContext, platform)) {
            return;
        }

        // DELETE only asks for confirmation; on confirm it reports NONE to the listener, which
        // performs the deletion. The early return means no share statistics are logged for it.
        if (platform == SharePlatform.DELETE) {
            DialogUtil.simpleMsgCancelConfirmDialog((Activity) mContext, "确定要删除这篇笔记吗？", new OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    DialogUtil.cancelDialog(v);
                    if (null != mListener) {
                        mListener.onShareResult(platform, ShareUtil.ShareError.NONE);
                    }
                }
            });

            return;
        } else {
            mIsEntryItem = true;

            ShareUtil.ShareListener shareListener = new ShareUtil.ShareListener() {
                @Override
                public void onStart(SharePlatform platform) {

                }

                @Override
                public void onSuccess(SharePlatform platform) {
                    // Success clears the in-progress flag first, so a later checkShareCancel
                    // leaves the panel visible.
                    mIsEntryItem = false;

                    if (platform != null && mShareContent != null) {
                        BaseBroadcastUtil.sendBroadcastShareSuccess(mContext, platform.toString(), mShareContent.getContentType().ordinal(), mShareContent.getShareFlag());
                    }

                    // Coupon and note shares also send a request to raise their server-side share
                    // count, keyed by the share flag; no callback is passed, so its result is not
                    // observed, and offline successes are not counted.
                    if (null != mShareContent && Util.hasNetwork(mContext)) {
                        if (mShareContent.getContentType() == ShareContent.ContentType.Coup) {

                            AddShareNumberReq req = new AddShareNumberReq(mShareContent.getShareFlag());
                            req.post(null);
                        }else if (mShareContent.getContentType() == ShareContent.ContentType.NOTE) {
                            AddNoteShareNumberReq req = new AddNoteShareNumberReq(mShareContent.getShareFlag());
                            req.post(null);
                        }
                    }

                    processSkipModel(platform);

                    if (null != mListener) {
                        mListener.onShareResult(platform, ShareUtil.ShareError.NONE);
                    }

                    // Extra statistics are sent only for the platform named BROWSER: knowledge
                    // content gets a fixed category label, other content repeats its description
                    // as the label.
                    if(platform!=null&&mShareContent!=null) {
                        if("BROWSER".equals(platform.name())){
                            if(mShareContent.getContentType()!=null&&mShareContent.getContentType()== ShareContent.ContentType.Knowledge){
                                StatisticsUtil.onGioEventKnowledgeShare(mShareContent.getTitle(), mShareContent.getDescription(), mShareContent.getWeiboContent(), ShareUtil.getShareChannel(platform.name()), "知识");
                            }else {

                                StatisticsUtil.onGioEventKnowledgeShare(mShareContent.getTitle(), mShareContent.getDescription(), mShareContent.getWeiboContent(), ShareUtil.getShareChannel(platform.name()), mShareContent.getDescription());
                            }
                        }
                    }
                }

                @Override
                public void onFail(ShareUtil.ShareError err, SharePlatform platform) {
                    mIsEntryItem = false;
                    if (null != mListener) {
                        mListener.onShareResult(platform, err);
                    }
                }
            };

            // Snapshot info takes priority over the platform, so every platform reaching this
            // point is rendered as an image when it is set.
            if (null != mShareSnapshootInfo) {

                shareSnapshoot(platform, shareListener);

            } else if (SharePlatform.WEIXIN_SNAPSHOOT == platform || SharePlatform.WEIXIN_CIRCLE_SNAPSHOOT == platform) {

                shareSnapshoot(platform, shareListener);

            } else if (SharePlatform.COPY_LINK == platform) {

                // Copying a link needs no callback from a third-party app, so success is reported
                // and the skip model is run at once; the toast shows even if processing returned
                // no content.
                ShareContent shareContent = getProcessedShareContent(mContext, platform, mShareContent);
                if (null != shareContent) {
                    Util.copyToClipBoard(mContext, shareContent.getUrl());
                }
                ToastUtil.show(mContext, R.string.link_copied);
                processSkipModel(platform);
                if (null != mListener) {
                    mListener.onShareResult(platform, ShareUtil.ShareError.NONE);
                }

            } else {

                ShareUtil.postShare((Activity) mContext, platform,
                        getProcessedShareContent(mContext, platform, mShareContent), shareListener);
            }
        }

        // For the dr_sound event only paid-audio content is logged, under its own event name;
        // other content types log nothing. Every other event goes through setShareStaticsInfo with
        // the platform's display name.
        if ("dr_sound".equals(mStatisticsEvent)) {

            if(mShareContent.getContentType() == ShareContent.ContentType.CHARGE_AUDIO) {
                StatisticsUtil.onEvent(mContext, "dr_vip_sound", "付费语音" + EventContants.getShareStat(mContext.getString(ShareUtil.getPlatformName(platform))));
            }

        } else {

            setShareStaticsInfo(mContext.getString(ShareUtil.getPlatformName(platform)));
        }
    }

    /**
     * Lets the skip model, parsed from its toUrl JSON, prepare the content first; a non-null
     * result is returned as is and skips ShareUtil.processBeforeShare.
     */
    private ShareContent getProcessedShareContent(Context context, SharePlatform platform, ShareContent shareContent) {
        LogUtil.i(TAG, "getProcessedShareContent mSkipModel[" + mSkipModel + "] platform[" + platform + "] shareContent[" + shareContent + "]");
        if (mSkipModel != null) {
            final SkipModelToUrl143 skipModelToUrl143 = new Gson().fromJson(mSkipModel.getToUrl(), SkipModelToUrl143.class);
            if (skipModelToUrl143 != null) {
                shareContent = skipModelToUrl143.processBeforeShare(mContext, platform, shareContent);
                if (null != shareContent) {
                    return shareContent;
                }
            }
        }
        return ShareUtil.processBeforeShare(context, platform, shareContent);
    }

    /**
     * Runs the skip model's post-share step after a successful share or link copy; nothing happens
     * when no skip model is set.
     */
    private void processSkipModel(SharePlatform platform) {
        LogUtil.i(TAG, "processSkipModel mSkipModel[" + mSkipModel + "] platform[" + platform + "]");
        if (mSkipModel != null) {
            final SkipModelToUrl143 skipModelToUrl143 = new Gson().fromJson(mSkipModel.getToUrl(), SkipModelToUrl143.class);
            if (skipModelToUrl143 != null) {
                skipModelToUrl143.processResult(mContext, platform);
            }
        }
    }

    /**
     * Logs nothing when no event name was set; a null label becomes an empty prefix before the
     * platform's share suffix.
     */
    private void setShareStaticsInfo(String platform) {
        if (!TextUtils.isEmpty(mStatisticsEvent)) {
            StatisticsUtil.onEvent(mContext, mStatisticsEvent, (mStatisticsLabel == null ? "" : mStatisticsLabel) + EventContants.getShareStat(platform));
        }
    }


    /**
     * The panel's own click listener, attached only to the close button; closing frees the content
     * bitmap before telling the listener.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.close_tip) {
            releaseShareContent();
            if (null != mListener) {
                mListener.onClose();
            }
        }
    }

    /**
     * Recycles the content's bitmap but keeps the content, so it must not be shared again
     * afterwards.
     */
    public void releaseShareContent() {


        if (mShareContent != null && mShareContent.getBitmap() != null) {
            Util.recycle(mShareContent.getBitmap());
        }
    }

    /**
     * Hides the panel only when a share began and neither callback has fired since, then clears
     * the flag so a second call does nothing.
     */
    public void checkShareCancel() {
        if (mIsEntryItem) {
            setVisibility(View.GONE);
            mIsEntryItem = false;
        }
    }

    /**
     * Builds and shares the snapshot image. Image type with QR code: downloads the image without
     * cache, places it above a QR code in an off-screen layout, and renders that layout. Image
     * type without QR code shares the image directly. Text type: fetches the avatar first. With no
     * snapshot info, only coupon-detail content can be shared.
     */
    private void shareSnapshoot(SharePlatform platform, ShareUtil.ShareListener shareListener) {
        if (mShareSnapshootInfo != null) {
            if (ShareUtil.ShareSnapshootType.Image == mShareSnapshootInfo.getType()) {
                DialogUtil.showLoadingDialog(mContext);
                ImageUtil.removeCache(ImageUtil.getWrapUrl(mShareSnapshootInfo.getShareImage()));
                if (mShareSnapshootInfo.isAddQRCode()) {
                    // Inflated with no parent, so this layout is never on screen and exists only
                    // to be drawn into the shared image.
                    ViewGroup shareSnapshootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.share_snapshoot_image, null);
                    final ImageView shareSnapshootImageView = (ImageView) shareSnapshootView.findViewById(R.id.share_snapshoot_image_image);
                    final QRCodeLogoView qrCodeLogoView = (QRCodeLogoView) shareSnapshootView.findViewById(R.id.share_snapshoot_image_qrcode);
                    ShareUtil.setQRCodeLogoView(qrCodeLogoView, mShareSnapshootInfo);
                    ImageUtil.loadImageWithOutCache(ImageUtil.getWrapUrl(mShareSnapshootInfo.getShareImage()), new ImageUtil.ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, ImageUtil.LoadingFailType loadingFailType) {

                            ToastUtil.show(mContext, "下载分享图片失败，请稍后再试！");

                            DialogUtil.dismissLoadingDialog(mContext);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                                int width = mShareSnapshootInfo.getShareImageWidth();
                                // A width of zero means none was given, so the screen width is
                                // used for the layout.
                                if (width == 0) {
                                    width = ScreenUtil.getScreenWidth(mContext);
                                }
                                shareSnapshootImageView.setImageBitmap(bitmap);
                                // Height keeps the bitmap's aspect ratio in integer arithmetic;
                                // for width 720 and a 1000 x 1500 bitmap the height is 720 * 1500
                                // / 1000 = 1080.
                                UIUtil.setLinearLayoutParams(shareSnapshootImageView, width, width * bitmap.getHeight() / bitmap.getWidth(), 0, 0, 0, 0);

                                ShareUtil.getAndShareSnapshoot(mContext, platform, shareListener, shareSnapshootView, mShareSnapshootInfo.getShareImageWidth());

                            } else {

                                ToastUtil.show(mContext, "下载分享图片失败，请稍后再试！");
                            }

                            // The loading dialog is dismissed after both the valid and the
                            // empty-bitmap outcome.
                            DialogUtil.dismissLoadingDialog(mContext);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            DialogUtil.dismissLoadingDialog(mContext);
                        }

                        @Override
                        public void onProgressUpdate(String s, View view, int i, int i1) {

                        }
                    });
                } else {
                    ShareUtil.shareImage(mContext, platform, shareListener, mShareSnapshootInfo.getShareImage());
                }
            } else if (ShareUtil.ShareSnapshootType.Text == mShareSnapshootInfo.getType()) {
                // Every avatar outcome except progress continues to snapshootGetHeader, with null
                // standing for a failed or cancelled load, so a missing avatar does not block the
                // share.
                ImageUtil.loadImage(UserInforUtil.getUserIcon(), new ImageUtil.ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, ImageUtil.LoadingFailType loadingFailType) {
                        snapshootGetHeader(platform, shareListener, null);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        snapshootGetHeader(platform, shareListener, bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        snapshootGetHeader(platform, shareListener, null);
                    }

                    @Override
                    public void onProgressUpdate(String s, View view, int i, int i1) {

                    }
                });
            }
        } else {
            if (mShareContent != null && mShareContent.getExtraData() != null && mShareContent.getExtraData() instanceof FindCoupPageByKidRequest.CoupDetailResponseData.CoupDetail) {
                ShareUtil.shareSnapshoot(mContext, (FindCoupPageByKidRequest.CoupDetailResponseData.CoupDetail) mShareContent.getExtraData(), platform, shareListener);
            }
        }
    }

    /**
     * Fills an off-screen copy of the text preview and passes it to ShareUtil to render and share.
     * A null header falls back to the default avatar.
     */
    private void snapshootGetHeader(SharePlatform platform, ShareUtil.ShareListener shareListener, Bitmap header) {
        ViewGroup shareSnapshootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.share_snapshoot_text, null);
        final ImageView shareSnapshootHeader = (ImageView) shareSnapshootView.findViewById(R.id.share_snapshoot_text_header);
        final TextView shareSnapshootTextView1 = (TextView) shareSnapshootView.findViewById(R.id.share_snapshoot_text_text1);
        final TextView shareSnapshootTextView2 = (TextView) shareSnapshootView.findViewById(R.id.share_snapshoot_text_text2);
        final TextView shareSnapshootTextView3 = (TextView) shareSnapshootView.findViewById(R.id.share_snapshoot_text_text3);
        final TextView shareSnapshootTextView4 = (TextView) shareSnapshootView.findViewById(R.id.share_snapshoot_text_text4);
        final QRCodeLogoView shareSnapshootQRCodeLogoView = (QRCodeLogoView) shareSnapshootView.findViewById(R.id.share_snapshoot_text_qrcode);

        if (header != null) {
            shareSnapshootHeader.setImageBitmap(header);
        } else {
            try {
                shareSnapshootHeader.setImageResource(R.drawable.default_head);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        shareSnapshootTextView1.setText(UserInforUtil.getNickName());
        shareSnapshootTextView2.setText(mShareSnapshootInfo.getShowContent());
        shareSnapshootTextView3.setText(Util.getHtml("摘抄自<font color=#55CEAC>成长树APP</font>"));
        // Computes the date only if the preview never set it, so a shared image made after
        // setShareSnapshootInfo matches the preview's date.
        if (TextUtils.isEmpty(mSnapshootTime)) {
            mSnapshootTime = DateTimeUtil.format("yyyy年MM月dd日", DateTimeUtil.getCurrentTimestamp());
        }
        shareSnapshootTextView4.setText(mSnapshootTime);

        ShareUtil.setQRCodeLogoView(shareSnapshootQRCodeLogoView, mShareSnapshootInfo);

        ShareUtil.getAndShareSnapshoot(mContext, platform, shareListener, shareSnapshootView);
    }

    /**
     * onShareResult fires for share success and failure, a confirmed delete, and a link copy;
     * onClose fires only from the close button.
     */
    public interface ShareResultListener {
        void onShareResult(SharePlatform platform, ShareUtil.ShareError err);

        void onClose();
    }

    /**
     * Plain holder for the fields that init(Context, int, ArrayList) copies into a new
     * ShareContent when none was set.
     */
    public static class GIOInfor{
        public String contentUrl;
        public String imageUrl;
        public String title;

        public GIOInfor(String contentUrl,String imageUrl,String title){
            this.contentUrl=contentUrl;
            this.imageUrl=imageUrl;
            this.title=title;
        }
    }
}
