/*
 * Copies the "addrecord" and "starttime" intent extras into a MainActivity's fields when ARouter
 * injects it, keeping each field's current value when its extra is absent.
 */
package com.garritro.gugujiang.biz.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a MainActivity.
    MainActivity substitute = (MainActivity)target;
    substitute.mIsAddRecord = substitute.getIntent().getBooleanExtra("addrecord", substitute.mIsAddRecord);
    substitute.mStartTime = substitute.getIntent().getLongExtra("starttime", substitute.mStartTime);
  }
}
