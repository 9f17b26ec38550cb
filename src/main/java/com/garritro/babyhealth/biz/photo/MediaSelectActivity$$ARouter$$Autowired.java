/*
 * Generated ARouter injector for MediaSelectActivity. inject casts the target and copies the
 * "recordDate" intent string extra into mTimestamp, which is null when the extra is absent.
 */
package com.garritro.babyhealth.biz.photo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MediaSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MediaSelectActivity substitute = (MediaSelectActivity)target;
    substitute.mTimestamp = substitute.getIntent().getStringExtra("recordDate");
  }
}
