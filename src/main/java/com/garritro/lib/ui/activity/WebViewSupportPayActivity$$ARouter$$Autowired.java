/*
 * Fills a WebViewSupportPayActivity's "pay_biz_type", "url", "from" and "couponId" fields from its
 * launching intent when ARouter runs inject.
 */
package com.garritro.lib.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewSupportPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewSupportPayActivity substitute = (WebViewSupportPayActivity)target;
    // The int extra falls back to the field's current value, so a missing "pay_biz_type" keeps the
    // initial -1.
    substitute.mPayBizType = substitute.getIntent().getIntExtra("pay_biz_type", substitute.mPayBizType);
    substitute.mLoadUrl = substitute.getIntent().getStringExtra("url");
    substitute.mFrom = substitute.getIntent().getStringExtra("from");
    substitute.mCouponId = substitute.getIntent().getStringExtra("couponId");
  }
}
