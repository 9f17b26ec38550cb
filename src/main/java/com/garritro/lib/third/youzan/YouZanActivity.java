/*
 * Hosts a Youzan shop page in a YouzanBrowser for the URL and order code set on mUrl and
 * mOrderCode, and keeps the browser's login in step with the app's own session. When the browser
 * raises an auth event, updateMaskVisibility asks the backend for a token on the UI thread and
 * syncs it into the browser. State events copy the page title into the action bar. The destroyed
 * flag is shared by the back-press, destroy and token-callback paths so the browser is destroyed
 * once and never synced after that. On finish, a non-empty order code is returned to the caller as
 * the result.
 */
package com.garritro.lib.third.youzan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.lib.R;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.third.youzan.api.GetYouZanToken;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsStateEvent;

@Route(path = "/youzan/load")
public class YouZanActivity extends BaseActivity {
	@Autowired(name = "url")
	protected String mUrl;
	@Autowired(name = "goodsOrder")
	protected String mOrderCode;
	protected String title;
	private YouzanBrowser browser;
	private GetYouZanToken tokenRequest;
	/**
	 * Set once the browser has been destroyed; checked before destroy and before syncing a token
	 * that arrives late.
	 */
	private boolean destroyed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title is resolved before super.onCreate, so getPageTitle already has a value during
		// the base setup; an empty or missing extra becomes a single space.
		title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = " ";
		}
		super.onCreate(savedInstanceState);
		browser = (YouzanBrowser) findViewById(R.id.view);

		if (browser != null) {
			tokenRequest = new GetYouZanToken();
			LogUtil.debug("GetYouZanToken req : " + mUrl);
			// The auth callback may arrive off the main thread, so the token refresh is posted to
			// the UI thread.
			browser.subscribe(new AbsAuthEvent() {
				@Override
				public void call(Context context, boolean b) {
					LogUtil.debug("subscribe AbsAuthEvent call");

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateMaskVisibility();
						}
					});

				}
			});

			browser.subscribe(new AbsStateEvent() {
				@Override
				public void call(Context context) {
					LogUtil.debug("subscribe AbsStateEvent call");

					// Only a non-empty page title replaces the bar title, so a blank page keeps
					// the previous one.
					if (browser != null && actionBar != null && !TextUtils.isEmpty(browser.getTitle())) {
						actionBar.setTitle(browser.getTitle());
					}
				}
			});
			LogUtil.debug("load url : " + mUrl);
			browser.loadUrl(mUrl);
			// GrowingIO tracking of the page load
			boolean tracked = false;
			// The tracked flag stops the second check from reporting the same load again once the
			// first has matched.
			if (VdsAgent.isRightClass("com/youzan/androidsdk/basic/YouzanBrowser", "loadUrl", "(Ljava/lang/String;)V",
					"android/webkit/WebView")) {
				VdsAgent.loadUrl((View) browser, mUrl);
				tracked = true;
			}
			if (!tracked && VdsAgent.isRightClass("com/youzan/androidsdk/basic/YouzanBrowser", "loadUrl",
					"(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
				VdsAgent.loadUrl((View) browser, mUrl);
			}
		}
	}

	@Override
	public void finish() {
		// A result is set only when an order code is present; otherwise the caller gets no
		// RESULT_OK intent.
		if (!TextUtils.isEmpty(mOrderCode)) {
			Intent intent = new Intent();
			intent.putExtra("goodsOrder", mOrderCode);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (browser != null) {
			// Any Throwable from the browser's pause or resume is printed and swallowed so the
			// lifecycle continues.
			try {
				browser.onPause();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (browser != null) {
			try {
				browser.onResume();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	private void updateMaskVisibility() {
		// No request is made when the network check fails.
		if (checkNetworkAvailable(true)) {
			tokenRequest.request(activity, new APIBase.ResponseListener<GetYouZanToken.GetYouZanTokenRsp>() {
				@Override
				public void onSuccess(GetYouZanToken.GetYouZanTokenRsp data, String msg, String url, String cacheKey, boolean ok) {
					if (data != null) {
						LogUtil.debug("getToken : " + msg);
						YouzanToken token = new YouzanToken();
						token.setAccessToken(data.getAccessToken());
						token.setCookieKey(data.getCookieKey());
						token.setCookieValue(data.getCookieValue());
						// The callback can outlive the page, so the sync is skipped once the
						// browser is gone.
						if (browser != null && !destroyed)
							browser.sync(token);
					}
				}

				@Override
				public void onFailure(int errorCode, String errorMsg) {
				}
			});
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag prevents a second destroy after onBackPressed has already destroyed the
		// browser.
		if (browser != null && !destroyed) {
			destroyed = true;
			browser.destroy();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first walks the browser's own history; only at its start does the activity close
		// and release the browser.
		if (browser != null) {
			if (browser.canGoBack()) {
				browser.goBack();
			} else {
				super.onBackPressed();
				destroyed = true;
				browser.destroy();
			}
		}
	}

	@Override
	public Object getPageTitle() {
		return title;
	}

	@Override
	public int getBarHeight() {
		return R.layout.you_zan;
	}
}
