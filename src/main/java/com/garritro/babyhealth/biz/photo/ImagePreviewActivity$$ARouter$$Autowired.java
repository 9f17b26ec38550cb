/*
 * Injects ImagePreviewActivity's ARouter @Autowired fields from the launching Intent. The "list"
 * extra string is turned into a List<String> through whatever SerializationService ARouter
 * provides, and the "index" extra is read as an int.
 */
package com.garritro.babyhealth.biz.photo;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class ImagePreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImagePreviewActivity substitute = (ImagePreviewActivity)target;
    // When no SerializationService is registered, mImageList is left untouched and only an error
    // is logged.
    if (null != serializationService) {
      substitute.mImageList = (List<String>)serializationService.parseObject(substitute.getIntent().getStringExtra("list"), new TypeWrapper<List<String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mImageList' in class 'ImagePreviewActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }

    // If the "index" extra is absent, the field keeps its current value.
    substitute.mSelectIndex = substitute.getIntent().getIntExtra("index", substitute.mSelectIndex);
  }
}
