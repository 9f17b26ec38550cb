/*
 * A semi-transparent share screen reached at /share/share. Its route parameters arrive in the
 * autowired fields and are handed to the shareView supplied by the base class. A successful share
 * sets the activity result and closes the screen unless told not to. A failed share leaves the
 * screen open.
 */
package com.garritro.babyhealth.biz.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.babyhealth.biz.share.model.ShareContent;
import com.garritro.babyhealth.biz.share.model.SharePlatform;
import com.garritro.lib.R;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.view.ShareView;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ShareUtil;

import java.util.ArrayList;

@Route(path = "/share/share")
public class ShareActivity extends BaseActivity {

	private static final String TAG = "ShareActivity";

	@Autowired(name = "content")
	ShareUtil.ShareSnapshootInfo mShareSnapshootInfo;

	@Autowired(name = "sharecontent")
	ShareContent mShareContent;

	@Autowired(name = "shareplatforms")
	ArrayList<SharePlatform> mPlatforms;

	@Autowired(name = "statistickey")
	String mStatisticsEvent;

	@Autowired(name = "statisticlabel")
	String mStatisticsLabel;

	/**
	 * The initializer makes true the default, so the screen finishes after a successful share
	 * unless the caller passes false.
	 */
	@Autowired(name = "shareisfinishaftershare")
	boolean mIsFinishAfterShare = true;

	@Autowired(name = "skipmodel")
	SkipModel mSkipModel;

	@Autowired(name = "id")
	int mLayoutId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyBackgroundColor(getResources().getColor(R.color.half_transparent));
		if (shareView != null) {
			shareView.setVisibility(View.VISIBLE);
			// A positive layout id takes priority. Otherwise the default layout is chosen by
			// whether snapshot info was passed.
			if (mLayoutId > 0) {
				shareView.init(activity, mLayoutId, mPlatforms);
			} else {
				shareView.init(activity, mShareSnapshootInfo != null, mPlatforms);
			}
			shareView.initShareContent(mShareContent, mShareSnapshootInfo, mStatisticsEvent, mStatisticsLabel);
			shareView.setSkipModel(mSkipModel);
			shareView.setListener(new ShareView.ShareResultListener() {

				@Override
				public void onShareResult(SharePlatform platform, ShareUtil.ShareError error) {
					// Errors set no result and keep the screen open. A successful DELETE action
					// returns an intent with the delete_note action, so the caller can tell a
					// deletion apart from a share.
					if (ShareUtil.ShareError.NONE == error) {
						if(null != platform && platform == SharePlatform.DELETE) {
							setResult(RESULT_OK, new Intent("delete_note"));
						}
						else{
							setResult(RESULT_OK);
						}

						LogUtil.i(TAG, "shareResult mIsFinishAfterShare[" + mIsFinishAfterShare + "]");

						if (mIsFinishAfterShare) {
							finish();
						}
					}
				}

				@Override
				public void onClose() {
					// This guard avoids finishing twice, for example when a successful share has
					// already called finish.
					if (!isFinishing()) {
						finish();
					}
				}
			});
		}
		setSwipeBackEnabled(false);
	}

	@Override
	public int getBarHeight() {
		return R.layout.activity_share;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returned result is passed to ShareUtil so that a share started from this screen
		// can complete its callback.
		ShareUtil.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.shareView != null) {
			// The share content held by the view is released when the activity is destroyed.
			shareView.releaseShareContent();
		}
	}

	@Override
	public Object getPageTitle() {
		return null;
	}
}
