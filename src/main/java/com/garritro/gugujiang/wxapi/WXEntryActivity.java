/*
 * Declares an empty activity that gets all of its behaviour, unchanged, from
 * UmengWXCallbackActivity.
 */
package com.garritro.gugujiang.wxapi;

import com.garritro.lib.third.umeng.share.UmengWXCallbackActivity;

public class WXEntryActivity extends UmengWXCallbackActivity {

}
