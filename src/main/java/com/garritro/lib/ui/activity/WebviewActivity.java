/*
 * Shows a web page by placing a WebViewFragment, built from the intent extras, into the body
 * container. The activity also acts as that fragment's listener, with empty callbacks that
 * subclasses override. Activity results and back key presses go to the fragment first.
 */
package com.garritro.lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.lib.R;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.fragment.WebViewFragment;
import com.garritro.lib.util.LogUtil;

@Route(path = "/web/open")
public class WebviewActivity extends BaseActivity implements WebViewFragment.WebviewInteractionListener {

    private final static String TAG5 = WebviewActivity.class.getSimpleName();
    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "url")
    String mUrl;
    /**
     * Stays null until updateMaskVisibility runs; subclasses assign and reuse it.
     */
    protected WebViewFragment webViewFragment = null;

    /**
     * The extras from createArgs are the same bundle that updateMaskVisibility later passes to
     * newInstance.
     */
    public static Intent buildWebviewIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtras(WebViewFragment.createArgs(url, title));
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can override updateMaskVisibility to change or skip the fragment setup, as
        // WebViewSupportPayActivity does.
        updateMaskVisibility();
    }

    public void updateMaskVisibility() {
        webViewFragment = WebViewFragment.newInstance(getIntent().getExtras());
        attachWebViewFragment();
    }

    public void attachWebViewFragment() {
        replaceFragment(R.id.body, webViewFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webViewFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when the fragment's handleBack returns true; otherwise default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webViewFragment.handleBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Object getPageTitle() {
        return null;
    }

    @Override
    public void onBannerVisible(boolean visible) {
    }

    @Override
    public void onBackStateChanged() {

    }

    @Override
    public void onPageLoaded() {

    }

    public boolean handlePaySuccess(int from, int bizType, int source, String uid, String orderCode, boolean isBindPhone) {
        // Only logs the fragment and isBindPhone, then reports success by returning true.
        LogUtil.i(TAG5, "paySuccess mWebViewFragment[" + webViewFragment + "] isBindPhone[" + isBindPhone + "]");
        return true;
    }

    @Override
    public void onTopBarChanged(boolean isTopBarShow) {

    }

    @Override
    public void onWebAction(int payType) {
    }

    @Override
    public void onUrlSkip(SkipModel.ToUrlInfo shareToUrl) {

    }

    @Override
    public void onVipResult(boolean result, boolean isBindPhone) {

    }

    @Override
    public void onSkipFinished(SkipModel.ToUrlInfo toUrl) {

    }


    @Override
    public int getBarHeight() {
        return 0;
    }
}
