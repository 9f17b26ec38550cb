/*
 * Hosts a web page inside a titled fragment and connects the page to the action bar, an
 * error/retry tip, an optional bottom button, fullscreen video and payment flows. Arguments read
 * in onCreate set the URL and title styling; onViewCreated wires a BaseWebView.WebViewListener
 * whose callbacks update the UI, forward events to the hosting activity through
 * WebviewInteractionListener, and record the current payId. Payment and VIP results arrive through
 * a broadcast receiver registered in onCreate and unregistered in onDestroy, and are passed back
 * into the web view only when their pay id matches the stored one. releaseWebView nulls the web
 * view, so every later method checks it for null first.
 */
package com.garritro.lib.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garritro.babyhealth.biz.vip.util.PayUtil;
import com.garritro.lib.R;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.hwpay.HwUnifiedOrder;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.activity.WebviewActivity;
import com.garritro.lib.ui.view.BabyHealthActionBar;
import com.garritro.lib.ui.view.DisableClickableButton;
import com.garritro.lib.ui.view.TipView;
import com.garritro.lib.ui.view.webview.BaseWebView;
import com.garritro.lib.util.BaseBroadcastUtil;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.UrlUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 *         网页显示的Fragment
 */
public class WebViewFragment extends TitleFragment {

	private static final String TAG = "WebViewFragment";

	/**
	 * 与Activity的交互接口
	 */
	public interface WebviewInteractionListener {
		/**
		 * Implemented by the hosting activity, which onAttach casts to this type; if that cast
		 * fails the listener stays null and every call below is skipped.
		 */
		void onPageLoaded();

		void onBackStateChanged();

		void onTopBarChanged(boolean b);

		void onBannerVisible(boolean visible);

		void onVipResult(final boolean isVip, final boolean bindSuccess);

		void onUrlSkip(SkipModel.ToUrlInfo info);

		void onSkipFinished(SkipModel.ToUrlInfo info);

		void onWebAction(int action);
	}

	protected BaseWebView webView = null;
	/**
	 * 错误界面
	 */
	private TipView tipView = null;
	/**
	 * 关闭按钮
	 */
	private Button closeButton = null;
	/**
	 * loading
	 */
	private View loadingView = null;

	/**
	 * 待加载的url
	 */
	protected String pendingUrl = null;
	/**
	 * Set from the arguments and replaced by loadUrl; the error callback stores the failing URL
	 * separately in pendingUrl so the retry tip can reload it.
	 */
	protected String url;// 当前url
	private FrameLayout videoFullView = null;
	/**
	 * 为true时点击返回不释放webview
	 */
	private boolean closeOnBack = false;

	protected String title = null;// 标题
	private boolean showBackButton = true;// 返回按钮
	private boolean canClose = true;// 关闭按钮
	protected boolean hideTitle = false;
	private boolean darkTitle;
	private String rightBtnText = null;
	/**
	 * Pay id of the current offer, set by the web view callbacks or setPayId; onPaySuccess acts
	 * only when an incoming pay id equals this value, and 0 is the default on both sides.
	 */
	private int payId = 0;// 需要支付的id

	private DisableClickableButton bottomBtn;
	private RelativeLayout bottomLayout;
	/**
	 * Read from the "with_bottom_btn" argument, which buildArgs never sets, so fragments built
	 * with createArgs get no bottom button.
	 */
	private boolean withBottomBtn;
	/**
	 * Cleared in onDetach so callbacks arriving after detach reach no activity.
	 */
	private WebviewInteractionListener listener = null;

	@Override
	public int getBarHeight() {
		return R.layout.fragment_webview;
	}

	@Override
	public Object getTitle() {
		return title;
	}

	public static WebViewFragment newInstance(Bundle args) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

	/**
	 * Default arguments: back button shown and closing allowed.
	 */
	public static Bundle createArgs(String title, String url) {
		return buildArgs(title, url, true, true);
	}

	/**
	 * Uses the same keys that onCreate reads; "with_bottom_btn", "rightbtnstr" and "title_style"
	 * must be added by the caller if needed.
	 */
	public static Bundle buildArgs(String title, String url, boolean showBackButton, boolean canClose) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putBoolean("showbackbutton", showBackButton);
		bundle.putBoolean("canclose", canClose);
		return bundle;
	}

	/**
	 *  TitleBar改为白底黑字
	 */
	private void styleTitleBlack() {
		// Only runs when actionBar exists; the share icon chosen later in onLoadingStateChanged
		// also follows darkTitle.
		if (actionBar != null) {
			actionBar.setBackgroundResource(R.color.white);
			actionBar.getLeftButton().setBackgroundResource(R.drawable.actionbar_back_black);
			actionBar.getLeftButton2().setTextColor(Color.BLACK);
			actionBar.getTitleView().setTextColor(Color.BLACK);
			actionBar.getRightButton().setTextColor(Color.BLACK);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// Missing boolean keys fall back to defaults: back button shown, closing allowed, no
			// bottom button.
			withBottomBtn = bundle.getBoolean("with_bottom_btn", false);
			title = bundle.getString("title");
			url = bundle.getString("url");
			showBackButton = bundle.getBoolean("showbackbutton", true);
			canClose = bundle.getBoolean("canclose", true);
			rightBtnText = bundle.getString("rightbtnstr");
			// The white title bar is the default: with no "title_style" argument and
			// isCustomTitle() returning false, darkTitle is true.
			darkTitle = !isCustomTitle() && !getArguments().getBoolean("title_style", false);
		}
		UrlUtil.prepare(url);

		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.browser);
		}

		// The three actions handled by the receiver below; unregistered in onDestroy, so the
		// receiver lives from onCreate to onDestroy rather than with the view.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("BroadcastPaySuccess");
		intentFilter.addAction("VipActivateSuccess");
		intentFilter.addAction("longTypeFinish");
		BaseBroadcastUtil.registerBroadcastReceiver(mActivity, receiver, intentFilter);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver field is initialized at construction, so this check passes whenever the
		// fragment was created normally.
		if (receiver != null) {
			BaseBroadcastUtil.unregisterBroadcastReceiver(mActivity, receiver);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		videoFullView = (FrameLayout) view.findViewById(R.id.fragment_webview_video_fullView);
		webView = (BaseWebView) view.findViewById(R.id.fragment_webview);
		tipView = (TipView) view.findViewById(R.id.fragment_webview_tip);
		bottomLayout = (RelativeLayout) view.findViewById(R.id.fragment_webview_bottom_layout);
		// The button is only inflated and sized here; it is not attached until showBottomButton
		// runs after a page finishes.
		if (withBottomBtn) {
			View bottomView = LayoutInflater.from(mActivity).inflate(R.layout.vip_bottom_btn_layout, null);
			if (bottomView != null) {
				bottomBtn = (DisableClickableButton) bottomView;
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.vip_bottom_height));
				bottomView.setLayoutParams(lp);
			}
		}
		if (darkTitle) {
			styleTitleBlack();
		}
		if (hideTitle) {
			actionBar.setVisibility(View.GONE);
		}

		// Retry handler for the error tip: debounced, then shows loading and reloads the failed
		// URL if one was recorded, or else reloads the current page.
		tipView.setClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(final View v) {
				VdsAgent.onClick(this, v);
				if (ButtonClickUtil.isFastDoubleClick(v)) {
					return;
				}
				if (isActivityReady(true)) {
					showLoading();

					// Subclass hook; returning true leaves the tip in loading state without
					// loading anything and skips onPageLoaded.
					if (shouldInterceptBack()) {
						return;
					}


					if (webView != null) {
						// pendingUrl is not cleared after a successful load, so a later retry
						// loads the URL from the most recent error or deferred start.
						if (!TextUtils.isEmpty(pendingUrl)) {
							webView.loadUrl(pendingUrl);
							// GrowingIO统计
							boolean tracked = true;
							// The VdsAgent analytics hook is reported once, against whichever
							// WebView base class BaseWebView matches; the second check runs only
							// when the first does not match.
							if (VdsAgent.isRightClass("com/garritro/lib/ui/view/webview/BaseWebView", "loadUrl",
									"(Ljava/lang/String;)V", "android/webkit/WebView")) {
								VdsAgent.loadUrl((View) webView, pendingUrl);
							} else {
								tracked = false;
							}
							if (!tracked && VdsAgent.isRightClass("com/garritro/lib/ui/view/webview/BaseWebView",
									"loadUrl", "(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
								VdsAgent.loadUrl((View) webView, pendingUrl);
							}
						} else {
							webView.reload();
						}
					}

					// Sent as soon as the load is started, not when it finishes.
					if(null != listener){
						listener.onPageLoaded();
					}
				}
			}
		});

		// Paired with unregisterBroadcastReceiver in releaseWebView.
		webView.registerBroadcastReceiver(mActivity);
		webView.setWebViewListener(new BaseWebView.WebViewListener() {



			@Override
			public View getLoadingView() {
				// Created once and cached; a failure while swapping the progress drawable is
				// logged and the view is still returned.
				if (loadingView == null) {
					LayoutInflater inflater = LayoutInflater.from(mActivity);
					loadingView = inflater.inflate(R.layout.dialog_loading, null);
					try {
						ProgressBar progressBar = (ProgressBar) loadingView
								.findViewById(R.id.dialog_loading_progress);
						progressBar.setIndeterminateDrawable(
								getResources().getDrawable(R.drawable.babyhealth_loading));
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				return loadingView;
			}

			@Override
			public void onLoadingStateChanged(final boolean show) {
				// Skipped when the fragment is not added; the UI change is posted to the
				// activity's UI thread because this callback may arrive on another thread.
				if (isAdded()) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LogUtil.i(TAG, "showTitleShareButton show[" + show + "]");
							Button rightButton;
							// With no right-button string from the page, the plain right button
							// carries the share icon; otherwise the separate share button does, so
							// the two never compete.
							if (TextUtils.isEmpty(webView.getRightButtonString())) {
								rightButton = actionBar.getRightButton();
							} else {
								rightButton = actionBar.getShareButton();
							}
							if (show) {
								rightButton.setVisibility(View.VISIBLE);
								rightButton.setBackgroundResource(darkTitle
										? R.drawable.icon_shareout_black : R.drawable.icon_shareout);
								BabyHealthActionBar.initTitleButton(mActivity, rightButton);
								rightButton.setOnClickListener(new View.OnClickListener() {
									@Override
									@Instrumented
									public void onClick(View view) {
										VdsAgent.onClick(this, view);
										if (!ButtonClickUtil.isFastDoubleClick(view) && webView != null) {
											webView.shareAction();
										}
									}
								});
							} else {
								rightButton.setVisibility(View.INVISIBLE);
							}
						}
					});
				}
			}

			@Override
			public void onReceivedTitle2(final String title) {
				// hideTitle overrides any page title; an empty title falls back to the browser
				// string, as in onCreate.
				if (hideTitle) {
					getActionBar().setVisibility(View.GONE);
				} else {
					if (TextUtils.isEmpty(title)) {
						setTitleText(R.string.browser);
					} else {
						setTitleText(title);
					}
				}
			}

			@Override
			public void onPageSizeChanged(int actionType, final int payId) {
				// Stores the pay id before ordering so a later onPaySuccess can match it; with no
				// network only a toast is shown and payId is left unchanged.
				if (Util.hasNetwork(mActivity)) {
					WebViewFragment.this.payId = payId;
					payOrder(actionType, payId, "web");
				} else{
					ToastUtil.show(mActivity, R.string.no_network);
				}
			}

			@Override
			public void onScrollPositionChanged(int actionType, int payId) {
				// Same network guard as above, but the payment page is opened through RouterUtil
				// instead of the order request in payOrder.
				if (Util.hasNetwork(mActivity)) {
					WebViewFragment.this.payId = payId;
					String from = "web";
					RouterUtil.openPayOri(0, actionType, payId, from, null, null);
				} else{
					ToastUtil.show(mActivity, R.string.no_network);
				}
			}

			@Override
			public void onPageFinished2(WebView view, String url, boolean isReceiveError) {
				// After an error the tip stays visible, but the bottom button, listener and
				// subclass hook still run.
				if (!isReceiveError) {
					showNoNetworkTip(false);
				}
				showBottomButton();
				if(null != listener){
					listener.onBackStateChanged();
				}
				WebViewFragment.this.onPageFinished();
				// The close button exists only after onRightButtonReady, and is shown only when
				// closing is allowed and there is history to go back to.
				if (webView != null && closeButton != null) {
					if (canClose && webView.canGoBack()) {
						closeButton.setVisibility(View.VISIBLE);
					} else {
						closeButton.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
				// Remembered so the retry tip reloads exactly the URL that failed.
				pendingUrl = failingUrl;
				showNoNetworkTip(true);
			}

			@Override
			public void onRefresh() {
				// This callback finishes the hosting activity rather than reloading; a failure is
				// only logged.
				if (mActivity != null) {
					try {
						mActivity.finish();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onBannerStateChanged(boolean isVipState, boolean bindSuccess) {
				// Once the user is VIP, a right button showing the fixed activation label is
				// cleared both in the web view and in the action bar.
				if (isVipState && "会员码激活".equals(webView.getRightButtonString())) {
					webView.setRightButtonString(null);
					if (actionBar != null) {
						actionBar.getRightButton().setText("");
					}
				}
				if(null != listener){
					listener.onVipResult(isVipState, bindSuccess);
				}
			}

			@Override
			public void setBannerVisible(boolean visible) {
				if(null!=listener){
					listener.onBannerVisible(visible);
				}
				// The bottom button is enabled exactly when the banner is visible.
				if (null != bottomBtn) {
					bottomBtn.setEnabled(visible);
				}
			}

			@Override
			public void setRefreshEnabled(boolean enabled) {
				if(null!=listener){
					listener.onTopBarChanged(enabled);
				}
			}

			@Override
			public void setTitleBarVisible(boolean visible) {
				if (webView != null) {
					webView.setSupportH5BannerChange(visible);
				}
			}

			@Override
			public void onRightButtonChanged(int payId) {
				setPayId(payId);
			}

			@Override
			public void onShowCustomView2(View view) {
				// Entering fullscreen video forces landscape, shows the video container and hides
				// the web view and title bar; onCustomViewHidden reverses each step.
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				videoFullView.addView(view);
				videoFullView.setVisibility(View.VISIBLE);
				if (webView != null) {
					webView.setVisibility(View.INVISIBLE);
				}
				if (actionBar != null)
					actionBar.setVisibility(View.GONE);
			}


			@Override
			public void onCustomViewHidden() {
				// Each container step is wrapped separately so a failure in one still lets the
				// others restore the normal layout.
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				if (webView != null) {
					webView.setVisibility(View.VISIBLE);
				}
				try {
					videoFullView.removeAllViews();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				try {
					videoFullView.setVisibility(View.GONE);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (actionBar != null) {
					// Restores the title bar only if hideTitle allows it, so fullscreen exit does
					// not reveal a hidden bar.
					if (!hideTitle) {
						actionBar.setVisibility(View.VISIBLE);
					} else {
						actionBar.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onShareRequested(final String scene, final String title, final String content) {
				if (webView != null && actionBar != null
						&& actionBar.getRightButton() != null) {
					// Requires the action bar's right button to exist; the web view configures it
					// for sharing with the current title colour.
					webView.setTitleRightButton(mActivity, actionBar.getRightButton(), scene, title, content, darkTitle);
				}
			}

			@Override
			public void onProgressChanged2(int action) {
				if(null != listener){
					listener.onWebAction(action);
				}
			}

			@Override
			public void onOpenUrl(SkipModel.ToUrlInfo info) {
				if(null != listener){
					listener.onUrlSkip(info);
				}
				if (bottomBtn != null) {
					// An empty button text keeps the current label, but the pay id is always
					// replaced, even with the package id of an info that has no button text.
					if (!TextUtils.isEmpty(info.getButtonCase())) {
						bottomBtn.setText(info.getButtonCase());
					}
				}
				setPayId(info.getPackageId());
			}

			@Override
			public void onOpenUrlAction(SkipModel.ToUrlInfo info) {
				if(null != listener){
					listener.onSkipFinished(info);
				}
				setPayId(info.getPackageId());
			}
		});
		// Subclass hook; returning true leaves the web view wired but loads nothing and shows no
		// tip.
		if(shouldSkipLoad()){
			return;
		}
		// If the activity is not ready the URL is parked in pendingUrl and the no-network tip is
		// shown, so tapping retry performs the first load.
		if(isActivityReady(true)) {
			if (webView != null) {
				webView.loadUrl(url);
				// GrowingIO统计
				boolean tracked = true;
				if (VdsAgent.isRightClass("com/garritro/lib/ui/view/webview/BaseWebView", "loadUrl",
						"(Ljava/lang/String;)V", "android/webkit/WebView")) {
					VdsAgent.loadUrl((View) webView, url);
				} else {
					tracked = false;
				}
				if (!tracked && VdsAgent.isRightClass("com/garritro/lib/ui/view/webview/BaseWebView", "loadUrl",
						"(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
					VdsAgent.loadUrl((View) webView, url);
				}
			}
		} else {
			pendingUrl = url;
			showNoNetworkTip(true);
		}
	}

	/**
	 * The next four methods are no-op or false defaults for subclasses to override.
	 */
	public boolean shouldInterceptBack(){
		return false;
	}

	public boolean shouldSkipLoad(){
		return false;
	}

	public void onPageFinished(){

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host activity that does not implement the listener is tolerated; the exception is
		// logged and the listener stays null.
		try{
			listener = (WebviewInteractionListener) activity;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public void onResume() {
		try{
			// Portrait is forced on resume unless landscape was requested, so a fullscreen video
			// keeps its landscape orientation across pause and resume.
			if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			super.onResume();

			onShow();

			// WebView onResume and onPause are only called on API 11 and above, and the whole
			// sequence is guarded so an exception is logged instead of crashing.
			if (Util.getSDKINT() >= 11 && null != webView) {
				webView.onResume();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		try{
			super.onPause();
			if (Util.getSDKINT() >= 11 && null != webView) {
				webView.onPause();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		// The web view is destroyed before the base class tears down the view; afterwards webView
		// is null, so later callbacks skip it.
		releaseWebView();
		super.onDestroyView();
		videoFullView.removeAllViews();
	}

	public void addBottomView(View view){
		if(null != bottomLayout) {
			bottomLayout.addView(view);
		}
	}

	public void removeBottomViews() {
		if(null != bottomLayout) {
			bottomLayout.removeAllViews();
		}
	}

	/**
	 * 去除webview
	 */
	private void releaseWebView() {
		try {
			if (null != webView) {
				// Detached from its parent before destroy so the layout no longer holds it.
				ViewGroup parent = (ViewGroup) webView.getParent();
				if (parent != null) {
					parent.removeView(webView);
				}
				// Undoes the registration made in onViewCreated.
				webView.unregisterBroadcastReceiver(mActivity);
				webView.removeAllViews();
				webView.destroy();
				// Every other method checks for null, so after release they all become no-ops on
				// the page.
				webView = null;
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "release e[" + e + "]");
		}
	}

	/** 退出全屏 */
	public void exitFullscreen() {
		if (webView != null) {
			webView.hideCustomView();
		}
		mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	public boolean handleBack() {
		// Shows loading even when it returns false and the fragment closes.
		showLoading();
		if (webView != null) {
			// Fullscreen video is exited before history is used: back first leaves fullscreen, and
			// only a later back goes back a page.
			if(webView.isInCustomView()){
				exitFullscreen();
				return true;
			}else if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(null!=webView) {
			webView.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 设置点击返回时是否不释放webview
	 * 
	 * @param b
	 */
	public void setCloseOnBack(boolean b) {
		closeOnBack = b;
	}

	@Override
	public void onLeftButtonClick(View v) {
		// Back first moves through the page; only when nothing is left does it close, releasing
		// the web view early unless setCloseOnBack(true) was called.
		if (!handleBack()) {
			if (closeOnBack) {
				super.onLeftButtonClick(v);
			} else {
				releaseWebView();
				super.onLeftButtonClick(v);
			}
		}
	}

	@Override
	public void onLeftButtonReady(Button button) {
		if (!showBackButton) {
			button.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onRightButtonReady(Button button) {
		// The right action bar button serves as the close button; its visibility is then managed
		// in onPageFinished2.
		closeButton = button;
		closeButton.setBackgroundResource(R.drawable.webview_close);
	}

	@Override
	public void onLeftButton2Ready(Button button) {
		super.onLeftButton2Ready(button);
		if (!TextUtils.isEmpty(rightBtnText)) {
			button.setText(rightBtnText);
		}
	}

	@Override
	public void onRightButtonClick(View v) {
		if (webView != null) {
			// The web view decides whether the click falls through to the default right-button
			// behaviour.
			if (webView.onRightButtonClick(mActivity, v)) {
				super.onRightButtonClick(v);
			}
		} else {
			super.onRightButtonClick(v);
		}
	}

	@Override
	public void onLeftButton2Click(View button) {
		finishActivity();
	}

	/**
	 * 显示错误或断网提示
	 * 
	 * @param show
	 */
	public void showNoNetworkTip(boolean show) {
		if (tipView != null) {
			if (show) {
				tipView.setTipIcon(R.drawable.tip_nowifi);
				tipView.setTipMessage(R.string.no_network_notice);
				tipView.showButton(true);
				tipView.setVisibility(View.VISIBLE);
			} else {
				tipView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示loading
	 */
	public void showLoading() {
		if (tipView != null) {
			tipView.setLoadingData(true);
		}
	}

	public boolean onPaySuccess(final int payBizType, final int type, final int payId, final String payNo, final String transNo,
			final boolean isBindPhone) {
		LogUtil.i(TAG, "paySuccess mWebView[" + webView + "] isBindPhone[" + isBindPhone + "] mPayId[" + this.payId
				+ "] payId[" + payId + "]");
		// Example: after setPayId(12), a success for pay id 12 is passed to the web view and
		// activity and returns true, while one for 7 returns false and changes nothing.
		if (webView != null && this.payId == payId) {
			webView.paySuccess(type, payId, payNo, transNo, isBindPhone);
			((WebviewActivity)mActivity).handlePaySuccess(payBizType, type, payId, payNo, transNo, isBindPhone);
			// Biz type 1 also broadcasts VIP success, on top of the activity's own handling.
			if(1 == payBizType){
				BaseBroadcastUtil.sendVipSuccess(mActivity);
			}
			return true;
		}
		return false;
	}

	public void notifyUserStatusChanged(Boolean login) {
		if (null != webView) {
			webView.onUserStatusChange(login);
		}
	}

	public void notifyBindResult(boolean newStatus) {
		if (null != webView) {
			webView.onBindResult(newStatus);
		}
	}

	public void reloadPage() {
		if (webView != null) {
			webView.reload();
		}
	}

	public void loadUrl(String url) {
		if (null != webView) {
			// Asks the web view to clear its history for this load, so back navigation after it
			// does not return to earlier pages.
			webView.setNeedClearHistory(true);
			this.url = url;
			webView.loadUrl(url);
			// GrowingIO统计
			boolean tracked = true;
			if (VdsAgent.isRightClass("com/garritro/lib/ui/view/webview/BaseWebView", "loadUrl",
					"(Ljava/lang/String;)V", "android/webkit/WebView")) {
				VdsAgent.loadUrl((View) webView, url);
			} else {
				tracked = false;
			}
			if (!tracked && VdsAgent.isRightClass("com/garritro/lib/ui/view/webview/BaseWebView", "loadUrl",
					"(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
				VdsAgent.loadUrl((View) webView, url);
			}
		}
	}

	public void setPayId(int payId) {
		this.payId = payId;
		LogUtil.i(TAG, "setPayId payId : " + payId);
	}

	public int getPayId() {
		return payId;
	}

	/**
	 * Missing extras default to 0 or false, so a success broadcast with no PayId matches only
	 * while payId is still 0.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.i(TAG, "onReceive intent[" + intent + "]");
			if (intent != null) {
				if ("BroadcastPaySuccess".equals(intent.getAction())) {
					int payBizType = intent.getIntExtra("PayBizType", 0);
					int payId = intent.getIntExtra("PayId", 0);
					int payType = intent.getIntExtra("PayType", 0);
					String payNo = intent.getStringExtra("PayNo");
					String payTransaction = intent.getStringExtra("PayTransaction");
					boolean isBindPhone = intent.getBooleanExtra("PayIsBindPhone", false);
					onPaySuccess(payBizType, payType, payId, payNo, payTransaction, isBindPhone);

					// Runs whether or not onPaySuccess matched the pay id, so a biz type 1 payment
					// always refreshes the page's login state.
					if(1 == payBizType){
						notifyUserStatusChanged(true);
					}
				} else if ("VipActivateSuccess".equals(intent.getAction())) {
					notifyUserStatusChanged(true);
				} else if ("longTypeFinish".equals(intent.getAction())) {
					boolean isBindPhone = intent.getBooleanExtra("VipPhoneBindResult", false);
					notifyBindResult(isBindPhone);
				}
			}
		}
	};

	public void setShareImgUrl(String shareImg) {
		LogUtil.i(TAG, "setShareImgUrl url[" + shareImg + "]");
		if (webView != null) {
			webView.setShareImgUrl(shareImg);
		}
	}

	public boolean isCustomTitle() {
		return false;
	}

	protected void payOrder(final int actionType, final int orderId, final String orderCode) {
		(new HwUnifiedOrder(orderId, orderCode)).request(mActivity, new APIBase.ResponseListener<HwUnifiedOrder.HwUnifiedOrderResponseData>() {
			@Override
			public void onSuccess(HwUnifiedOrder.HwUnifiedOrderResponseData data, String url, String errorCode, String errorMsg, boolean isSuccess) {
				// When payment is required but no pay number came back, the server error message
				// is toasted; otherwise payment starts through PayUtil.
				if (isSuccess && data != null) {
					if (data.ispay()) {
						if (!TextUtils.isEmpty(data.getPayno())) {
							PayUtil.payHwVipOrder(mActivity, actionType, orderCode, data, orderId);
						} else {
							ToastUtil.show(mActivity, errorMsg);
						}
					} else {
						// When no payment is needed, the server message is shown with one or two
						// buttons, all of which only dismiss the dialog.
						if (data.isAlertWithoutCancel()) {
							DialogUtil.showCustomAlertDialog(mActivity, data.getMsg(), null, null, null, data.getYes(), new View.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(View view) {
									VdsAgent.onClick(this, view);
									DialogUtil.cancelDialog(view);
								}
							});
						} else if (data.isAlertWithCancel()) {
							DialogUtil.showCustomAlertDialog(mActivity, data.getMsg(), null, data.getNo(), new View.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(View view) {
									VdsAgent.onClick(this, view);
									DialogUtil.cancelDialog(view);
								}
							}, data.getYes(), new View.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(View view) {
									VdsAgent.onClick(this, view);
									DialogUtil.cancelDialog(view);
								}
							});
						}
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {

			}

		});
	}

	public void onBottomBtnClick(View view) {

	}

	public void onShow() {
	}

	public void showBottomButton() {
		if (bottomBtn != null) {
			removeBottomViews();
			addBottomView(bottomBtn);
		}
	}

	public void setBottomView(View bottomBtn, int margin) {
		removeBottomViews();
		addBottomView(bottomBtn);
		if (webView != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webView.getLayoutParams();
			if (lp != null) {
				// Setting the ABOVE rule to 0 removes it, so the web view no longer stops above
				// the bottom area and the bottom view overlays it.
				lp.getRules()[RelativeLayout.ABOVE] = 0;
			}
		}
		if (bottomLayout != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
			if (lp != null) {
				lp.bottomMargin = margin;
			}
		}
		if (bottomBtn != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomBtn.getLayoutParams();
			if (lp != null) {
				// -1 equals RelativeLayout.TRUE, which turns on horizontal centring; this
				// parameter shadows the bottomBtn field, so the field is not touched.
				lp.getRules()[RelativeLayout.CENTER_HORIZONTAL] = -1;
			}
		}
	}
}
