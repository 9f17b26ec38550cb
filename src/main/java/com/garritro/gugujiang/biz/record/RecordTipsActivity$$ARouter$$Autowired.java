/*
 * Fills the activity's mData field from the "content" intent extra. It asks ARouter for a
 * SerializationService and parses the extra string into a MenstrualRecordTips. If no such service
 * is registered, it logs an error and leaves mData unset.
 */
package com.garritro.gugujiang.biz.record;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garritro.gugujiang.api.menstruation.MenstrualRecordTips;

public class RecordTipsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecordTipsActivity substitute = (RecordTipsActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic target type available at runtime for
      // the parser.
      substitute.mData = serializationService.parseObject(substitute.getIntent().getStringExtra("content"), new TypeWrapper<MenstrualRecordTips>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mData' in class 'RecordTipsActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
