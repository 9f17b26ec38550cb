/*
 * Fills CommentEditActivity's routed fields from its launch Intent. The "content" extra is a JSON
 * string parsed into a Comment through ARouter's SerializationService, while "id", "statistickey"
 * and "modelcode" are copied as plain strings.
 */
package com.garritro.lib.comment.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garritro.lib.comment.model.Comment;

public class CommentEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentEditActivity substitute = (CommentEditActivity)target;
    // With no SerializationService, mReplyComment keeps its value and only an error is logged, so
    // the activity sees no reply target and opens as a new comment.
    if (null != serializationService) {
      substitute.mReplyComment = serializationService.parseObject(substitute.getIntent().getStringExtra("content"), new TypeWrapper<Comment>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mReplyComment' in class 'CommentEditActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }

    substitute.mTopicId = substitute.getIntent().getStringExtra("id");
    substitute.mStatisticEvent = substitute.getIntent().getStringExtra("statistickey");
    substitute.mModuleCode = substitute.getIntent().getStringExtra("modelcode");
  }
}
