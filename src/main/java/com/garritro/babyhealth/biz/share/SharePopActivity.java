/*
 * Hosts the share pop-up reached at /share/sharepop. It places a SharePopFragment built from the
 * routed bundle into the body container and finishes when the fragment reports it has closed.
 * Activity results are forwarded to ShareUtil, in the same way as the full share screen.
 */
package com.garritro.babyhealth.biz.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.babyhealth.biz.share.fragment.SharePopFragment;
import com.garritro.lib.R;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.ShareUtil;

@Route(path = "/share/sharepop")
public class SharePopActivity extends BaseActivity implements SharePopFragment.SharePopFragmentInteractionListener {

	@Autowired(name = "bundle")
	Bundle mBundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The routed bundle is handed to the fragment factory unchanged, and it is null if the
		// caller passed none.
		replaceFragment(R.id.body, SharePopFragment.newInstance(mBundle));
	}

	@Override
	public int getBarHeight() {
		return 0;
	}

	@Override
	public void onPopClosed(Fragment fragment) {
		finish();
	}

	@Override
	public Object getPageTitle() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, a share started from the pop-up would not receive its result.
		ShareUtil.onActivityResult(this, requestCode, resultCode, data);
	}
}
