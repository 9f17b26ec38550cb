/*
 * Fills TweetDetailActivity's routed fields from its launching Intent. The "id" and "modelcode"
 * extras are copied as strings into mTweetId and mModuleCode. The "content" extra is parsed into a
 * Tweet for mDescInfo, but only when ARouter can supply a SerializationService.
 */
package com.garritro.lib.tweet.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garritro.lib.tweet.model.Tweet;

public class TweetDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on each inject call, and the result is null when no
    // SerializationService is registered with ARouter.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TweetDetailActivity substitute = (TweetDetailActivity)target;
    if (null != serializationService) {
      substitute.mDescInfo = (com.garritro.lib.tweet.model.Tweet) serializationService.parseObject(substitute.getIntent().getStringExtra("content"), new TypeWrapper<com.garritro.lib.tweet.model.Tweet>(){}.getType());
    } else {
      // Without a serializer, mDescInfo keeps its current value, and the two string fields below
      // are still filled.
      Log.e("ARouter::", "You want automatic inject the field 'mDescInfo' in class 'TweetDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.mTweetId = substitute.getIntent().getStringExtra("id");
    substitute.mModuleCode = substitute.getIntent().getStringExtra("modelcode");
  }
}
