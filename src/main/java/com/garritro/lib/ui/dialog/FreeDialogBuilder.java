/*
 * Dialog builder base that takes its context from getCurrentActivity() and will not show while
 * that activity is a BaseSplashActivity or BaseIntroduceActivity. For any other activity, the
 * parent's canShow() decides.
 */
package com.garritro.lib.ui.dialog;

import android.content.Context;

import com.garritro.biz.BaseSplashActivity;
import com.garritro.biz.registerlogin.BaseIntroduceActivity;
import com.garritro.lib.util.LogUtil;

public abstract class FreeDialogBuilder extends BaseDialogBuilder {

	private static final String TAG = "FreeDialogBuilder";

	public FreeDialogBuilder(Context context) {
		super(context);
	}

	@Override
	protected void initContext() {
		context = getCurrentActivity();
	}

	@Override
	public boolean canShow() {
		initContext();
		boolean result = false;
		if (!(context instanceof BaseSplashActivity) && !(context instanceof BaseIntroduceActivity)) {
			result = super.canShow();
		}
		LogUtil.i(TAG, "isShow result[" + result + "] context[" + context + "]");
		return result;
	}
}
