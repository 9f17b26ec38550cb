/*
 * Copies launch-intent extras into the activity's route-annotated fields when inject is called
 * with that activity; the cast makes any other target throw ClassCastException. title_style keeps
 * the field's existing value when absent, while missing name or source extras leave null.
 */
package com.garritro.babyhealth.biz.photo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CaptureImageSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CaptureImageSelectActivity substitute = (CaptureImageSelectActivity)target;
    substitute.mTitleStyle = substitute.getIntent().getIntExtra("title_style", substitute.mTitleStyle);
    substitute.mRouterName = substitute.getIntent().getStringExtra("name");
    substitute.mSource = substitute.getIntent().getStringExtra("source");
  }
}
