/*
 * Web page fragment whose purchase handling lives in GoodsDelegate. The delegate is created in
 * onCreate before the superclass runs and receives the web view once it exists. It calls back
 * through GoodsListener to add bottom views, reload the page or show the tip when purchase state
 * changes. While a purchase is needed, loading is skipped in favour of starting the purchase, and
 * a custom title is used.
 */
package com.garritro.lib.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.garritro.babyhealth.biz.goods.GoodsDelegate;
import com.garritro.babyhealth.biz.goods.GoodsListener;

public class GoodsFragment extends WebViewFragment implements GoodsListener {

	private GoodsDelegate delegate;

	public static GoodsFragment newInstance2(Bundle bundle) {
		GoodsFragment fragment = new GoodsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate so the field is set for any overridden hook the superclass
		// reaches during creation; its receiver is unregistered in onDestroy.
		delegate = new GoodsDelegate(mActivity, getArguments(), this);
		super.onCreate(savedInstanceState);
		delegate.registerVipReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (delegate != null) {
			delegate.unregisterVipReceiver();
		}
	}

	@Override
	public boolean isCustomTitle() {
		return delegate != null && delegate.needsPurchase();
	}

	@Override
	public void onShow() {
		if (delegate != null) {
			delegate.refreshBottomView();
		}
	}

	@Override
	public boolean shouldInterceptBack() {
		return delegate != null && delegate.requestGoodsButton(false);
	}

	@Override
	public boolean shouldSkipLoad() {
		boolean needPurchase = delegate != null && delegate.needsPurchase();
		if (needPurchase) {
			delegate.purchase();
		}
		return needPurchase;
	}

	@Override
	public void onPageFinished() {
		if (delegate != null) {
			delegate.applyPendingPadding();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (delegate != null) {
			delegate.setWebView(webView);
		}
	}

	@Override
	public void onPurchaseStateChanged(boolean purchased) {
		// Keeps the current url as pending before the tip is shown.
		pendingUrl = url;
		showNoNetworkTip(purchased);
	}

	@Override
	public void onBottomViewAdded(View view) {
		addBottomView(view);
	}

	@Override
	public void onRefreshed(boolean needSetSelector) {
		if (webView != null) {
			// needSetSelector chooses a reload of the current page over loading url again.
			if (needSetSelector) {
				webView.reload();
			} else {
				webView.loadUrl(url);
			}
		}
	}

}
