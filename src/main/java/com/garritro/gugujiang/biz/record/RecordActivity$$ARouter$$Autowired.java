/*
 * Fills RecordActivity's routed fields from the Intent that started it. The "timestamp" and "type"
 * extras are read directly, and each field keeps its current value when its extra is absent. The
 * "content" and "all" extras are JSON strings, parsed into MenstrualCycleInfo and AllMenstrualInfo
 * through ARouter's SerializationService.
 */
package com.garritro.gugujiang.biz.record;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garritro.gugujiang.biz.record.model.AllMenstrualInfo;
import com.garritro.gugujiang.biz.record.model.MenstrualCycleInfo;

public class RecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecordActivity substitute = (RecordActivity)target;
    substitute.mTimestamp = substitute.getIntent().getLongExtra("timestamp", substitute.mTimestamp);
    // Without a SerializationService, both object fields are left untouched and only an error is
    // logged.
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the full generic type to parseObject.
      substitute.mInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("content"), new TypeWrapper<MenstrualCycleInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mInfo' in class 'RecordActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.mAllInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("all"), new TypeWrapper<AllMenstrualInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mAllInfo' in class 'RecordActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.mIsSkipCalendar = substitute.getIntent().getBooleanExtra("type", substitute.mIsSkipCalendar);
  }
}
