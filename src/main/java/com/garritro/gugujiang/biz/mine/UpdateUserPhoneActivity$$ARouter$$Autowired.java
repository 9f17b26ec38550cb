/*
 * Copies the "user_phone" string extra from the target activity's launching intent into its
 * mIntentPhone field, after fetching ARouter's SerializationService into a field; the target must
 * be an UpdateUserPhoneActivity or the cast fails.
 */
package com.garritro.gugujiang.biz.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UpdateUserPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpdateUserPhoneActivity substitute = (UpdateUserPhoneActivity)target;
    substitute.mIntentPhone = substitute.getIntent().getStringExtra("user_phone");
  }
}
