/*
 * Copies the launching Intent's int extra "id" into UserInfoActivity.mUserId when inject runs,
 * keeping the field's current value if the extra is absent, after first fetching the router's
 * serialization service into a field.
 */
package com.garritro.gugujiang.biz.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserInfoActivity substitute = (UserInfoActivity)target;
    substitute.mUserId = substitute.getIntent().getIntExtra("id", substitute.mUserId);
  }
}
