/*
 * Copies the "from" and "timestamp" intent extras into the placeholder activity's fields when
 * ARouter injects it. When an extra is absent, the field's current value is kept as the default.
 * The serialization service is looked up, but neither field here uses it.
 */
package com.garritro.gugujiang.biz.record;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CalendarPlaceHolderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CalendarPlaceHolderActivity substitute = (CalendarPlaceHolderActivity)target;
    substitute.mIsFromCalendar = substitute.getIntent().getBooleanExtra("from", substitute.mIsFromCalendar);
    substitute.mSelectTimestamp = substitute.getIntent().getLongExtra("timestamp", substitute.mSelectTimestamp);
  }
}
