/*
 * Copies the "uri", "content", "refer" and "skipmodel" string extras from a SchemeFilterActivity's
 * launching intent into its matching fields when ARouter runs inject.
 */
package com.garritro.lib.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SchemeFilterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SchemeFilterActivity, or this cast throws ClassCastException.
    SchemeFilterActivity substitute = (SchemeFilterActivity)target;
    substitute.mUri = substitute.getIntent().getStringExtra("uri");
    substitute.mPushMessage = substitute.getIntent().getStringExtra("content");
    substitute.mRefer = substitute.getIntent().getStringExtra("refer");
    substitute.mSkipModelString = substitute.getIntent().getStringExtra("skipmodel");
  }
}
