/*
 * Copies four string extras from the launching Intent of a CommentDetailActivity into its fields.
 * The keys "id", "reply_id", "path" and "modelcode" fill mCommentId, mReplyId, mDetailPath and
 * mModuleCode. A missing extra sets its field to null. A target of any other type makes the cast
 * throw ClassCastException.
 */
package com.garritro.lib.comment.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentDetailActivity substitute = (CommentDetailActivity)target;
    substitute.mCommentId = substitute.getIntent().getStringExtra("id");
    substitute.mReplyId = substitute.getIntent().getStringExtra("reply_id");
    substitute.mDetailPath = substitute.getIntent().getStringExtra("path");
    substitute.mModuleCode = substitute.getIntent().getStringExtra("modelcode");
  }
}
