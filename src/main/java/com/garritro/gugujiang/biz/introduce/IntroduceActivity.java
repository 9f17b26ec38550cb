/*
 * Introduce screen reached through the ARouter path /introduce/detail. The is_video, direct_finish
 * and content extras set up a base activity that plays a bundled raw video and exposes start-image
 * data. Its overrides pass these extras to the base class. hasSmartBar either restarts the video,
 * or pauses it and opens the relogin screen.
 */
package com.garritro.gugujiang.biz.introduce;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.biz.registerlogin.BaseIntroduceActivity;
import com.garritro.gugujiang.R;
import com.garritro.lib.model.StartImgResponseData;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.util.Util;

@Route(path = "/introduce/detail")
public class IntroduceActivity extends BaseIntroduceActivity {

    @Autowired (name = "is_video")
    protected boolean mShowVideo;

    @Autowired (name = "direct_finish")
    protected boolean mDirectFinish;

    @Autowired (name = "content")
    protected StartImgResponseData mJumpInfo;

    @Override
    protected int[] updateMaskVisibility() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read straight from the intent before super.onCreate, so the value is already set when
        // the base onCreate runs. A missing extra gives false.
        mShowVideo = getIntent().getBooleanExtra("is_video", false);
        super.onCreate(savedInstanceState);

        // Runs after the base onCreate, so it overrides the start view's text only in video mode.
        if (mShowVideo) {
            startView.setText(R.string.start);
        }
    }

    @Override
    protected String getVideoUrl() {
        return Util.getRawResourceUri(activity, R.raw.introduce_video);
    }

    /**
     * If direct_finish is true, restarts the video from 0 when video mode is on and the view
     * exists. Otherwise it pauses the video under the same conditions and always continues to
     * onBackStateChanged.
     */
    @Override
    public void hasSmartBar() {
        if (isShowBack()) {
            if (getStatusBarHeight() && videoView != null) {
                videoView.seekTo(0);
                videoView.start();
            }
        } else {
            if (getStatusBarHeight() && videoView != null) {
                videoView.pause();
            }
            onBackStateChanged();
        }
    }

    @Override
    public void onBackStateChanged() {
        // Leaves the introduce flow by opening the relogin screen through RouterUtil.
        RouterUtil.openReloginDetailWithContext(activity, false);
    }

    @Override
    public boolean getStatusBarHeight() {
        return mShowVideo;
    }

    @Override
    public boolean isShowBack() {
        return mDirectFinish;
    }

    @Override
    public StartImgResponseData getStartImgData() {
        // Null when no content extra was supplied.
        return mJumpInfo;
    }
}
