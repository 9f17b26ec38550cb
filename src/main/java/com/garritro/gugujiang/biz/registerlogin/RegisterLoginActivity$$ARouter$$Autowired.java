/*
 * Copies the launch intent's extras into a RegisterLoginActivity's fields, reading each one under
 * the same key as that field's @Autowired name.
 */
package com.garritro.gugujiang.biz.registerlogin;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garritro.lib.router.RouterJumpInfo;

public class RegisterLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a RegisterLoginActivity, or the cast throws ClassCastException.
    RegisterLoginActivity substitute = (RegisterLoginActivity)target;
    substitute.mMsg = substitute.getIntent().getStringExtra("msg");
    // Boolean and int extras fall back to the field's current value, so a missing "islogin" or
    // "istokenexpired" keeps the initializer value true. String and parcelable reads yield null
    // when the key is absent.
    substitute.mIsThirdParty = substitute.getIntent().getBooleanExtra("is_third_party", substitute.mIsThirdParty);
    substitute.mThirdPartyUid = substitute.getIntent().getStringExtra("third_party_uid");
    substitute.mThirdPartyToken = substitute.getIntent().getStringExtra("third_party_token");
    substitute.mThirdPartyType = substitute.getIntent().getIntExtra("third_party_type", substitute.mThirdPartyType);
    substitute.mThreeUnionid = substitute.getIntent().getStringExtra("third_party_unionid");
    // The parcelable extra is cast to RouterJumpInfo, so a parcelable of another type stored under
    // "jumpinfo" would fail here.
    substitute.mRouterJumpInfo = (RouterJumpInfo) substitute.getIntent().getParcelableExtra("jumpinfo");
    substitute.mIsAddAccount = substitute.getIntent().getBooleanExtra("add_account", substitute.mIsAddAccount);
    substitute.isLogin = substitute.getIntent().getBooleanExtra("islogin", substitute.isLogin);
    substitute.isTokenExpired = substitute.getIntent().getBooleanExtra("istokenexpired", substitute.isTokenExpired);
  }
}
