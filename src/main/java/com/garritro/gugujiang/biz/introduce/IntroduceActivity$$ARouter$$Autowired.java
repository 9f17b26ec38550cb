/*
 * ARouter's injector for IntroduceActivity copies the is_video, direct_finish and content intent
 * extras into the matching fields. If a boolean extra is missing, the field keeps its current
 * value, because that value is passed as the default.
 */
package com.garritro.gugujiang.biz.introduce;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garritro.lib.model.StartImgResponseData;

public class IntroduceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IntroduceActivity substitute = (IntroduceActivity)target;
    substitute.mShowVideo = substitute.getIntent().getBooleanExtra("is_video", substitute.mShowVideo);
    substitute.mDirectFinish = substitute.getIntent().getBooleanExtra("direct_finish", substitute.mDirectFinish);
    // If the content extra is missing, mJumpInfo is set to null.
    substitute.mJumpInfo = (StartImgResponseData) substitute.getIntent().getSerializableExtra("content");
  }
}
