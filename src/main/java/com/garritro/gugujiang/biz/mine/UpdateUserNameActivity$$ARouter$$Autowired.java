/*
 * Copies the "user_name" string extra from the target activity's launching intent into its
 * mNickName field, after fetching ARouter's SerializationService into a field; the target must be
 * an UpdateUserNameActivity or the cast fails.
 */
package com.garritro.gugujiang.biz.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UpdateUserNameActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpdateUserNameActivity substitute = (UpdateUserNameActivity)target;
    substitute.mNickName = substitute.getIntent().getStringExtra("user_name");
  }
}
