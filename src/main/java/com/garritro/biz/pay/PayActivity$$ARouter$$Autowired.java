/*
 * Injects routing arguments from a PayActivity's launch intent into its fields. The serialized
 * "content" extra is parsed into a PayControlInfo through the router's SerializationService,
 * looked up on each injection; when no such service is registered, an error is logged and that
 * field is left untouched. The int and boolean extras fall back to each field's current value,
 * while a missing "from" extra sets mFrom to null.
 */
package com.garritro.biz.pay;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garritro.lib.api.pay.PayControlInfo;

public class PayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayActivity substitute = (PayActivity)target;
    if (null != serializationService) {
      substitute.mPayControlInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("content"), new TypeWrapper<PayControlInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mPayControlInfo' in class 'PayActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.mPayBizType = substitute.getIntent().getIntExtra("pay_biz_type", substitute.mPayBizType);
    substitute.mPayId = substitute.getIntent().getIntExtra("pay_id", substitute.mPayId);
    substitute.mFrom = substitute.getIntent().getStringExtra("from");
    substitute.mIsBind = substitute.getIntent().getBooleanExtra("bind", substitute.mIsBind);
  }
}
