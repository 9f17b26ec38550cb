/*
 * Copies the "url" and "title" string extras of a WebviewActivity's launching intent into mUrl and
 * mTitle when ARouter runs inject.
 */
package com.garritro.lib.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a WebviewActivity or a subclass, or this cast throws.
    WebviewActivity substitute = (WebviewActivity)target;
    substitute.mUrl = substitute.getIntent().getStringExtra("url");
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
