/*
 * Acts as a pass-through screen: it reads its launch extras, hands each one to a dispatcher, and
 * then closes itself. A non-empty "skipmodel" JSON takes priority and is parsed into a SkipModel.
 * Type 143 is handled here as a share action, and every other type goes to ComponentModelUtil.
 * Without a skip model, a push message goes to PushUtil and a "jumpinfo" extra goes to
 * RouterUtil.jumpToIntent. Otherwise a uri, taken from the intent data or the "uri" extra, is
 * rewritten through a path table and opened by RouterUtil.openUri.
 */
package com.garritro.lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.babyhealth.biz.share.model.ShareContent;
import com.garritro.babyhealth.biz.share.model.SharePlatform;
import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.lib.R;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.router.RouterJumpInfo;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.router.service.BaseRouterService;
import com.garritro.lib.skipmodel.model.SkipModelToUrl143;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.PushUtil;
import com.garritro.lib.util.ShareUtil;
import com.garritro.lib.util.Util;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Transparent entry activity that dispatches skip models, push messages and scheme uris, then finishes.
 */
@Route(path = "/skip_model/skip")
public class SchemeFilterActivity extends BaseActivity {
    private static final String TAG = SchemeFilterActivity.class.getSimpleName();

    /**
     * Fallback uri string, read only when the intent carries no data uri.
     */
    @Autowired(name = "uri")
    protected String mUri;

    /**
     * Push payload; when it is non-empty and no skip model was given, it takes precedence over the
     * jumpinfo and uri branches.
     */
    @Autowired(name = "content")
    protected String mPushMessage;

    /**
     * Source label sent along with the push message; an empty value becomes "unknown" before use.
     */
    @Autowired(name = "refer")
    protected String mRefer;

    /**
     * SkipModel JSON; when it is non-empty it decides the whole flow and the other extras are
     * ignored.
     */
    @Autowired(name = "skipmodel")
    protected String mSkipModelString;

    /**
     * Set only by parsing mSkipModelString; it stays null if parsing throws.
     */
    private SkipModel skipModel = null;

    /**
     * The uri travels in the "uri" extra that is injected into mUri; FLAG_ACTIVITY_NEW_TASK lets
     * callers start it from a non-activity Context.
     */
    public static Intent buildUriIntent(Context context, String uri) {
        Intent intent = new Intent(context, SchemeFilterActivity.class);
        intent.putExtra("uri", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * onCreate only checks that "jumpinfo" exists and then passes the whole intent to
     * RouterUtil.jumpToIntent.
     */
    public static Intent buildJumpInfoIntent(Context context, RouterJumpInfo info) {
        Intent intent = new Intent(context, SchemeFilterActivity.class);
        intent.putExtra("jumpinfo", info);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public Object getPageTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate mSkipModelString[" + mSkipModelString + "]");
        if (!TextUtils.isEmpty(mSkipModelString)) {
            setBodyBackgroundColor(getResources().getColor(R.color.transparent));
            setHelperEnabled(false);
            // Malformed JSON lands in the catch, which calls finish(); skipModel stays null, so
            // the branch below is skipped.
            try {
                Gson gson = new Gson();
                skipModel = gson.fromJson(mSkipModelString, SkipModel.class);
            } catch (Throwable e) {
                e.printStackTrace();
                finish();
            }
            if (skipModel != null) {
                // Type 143 is the only type handled locally; its toUrl string is itself JSON for
                // SkipModelToUrl143.
                if (skipModel.getType() != 143) {
                    ComponentModelUtil.handleSkipModel(activity, skipModel);
                    finish();
                } else {
                    try {
                        Gson gson = new Gson();
                        final SkipModelToUrl143 toUrl143 = gson.fromJson(skipModel.getToUrl(), SkipModelToUrl143.class);
                        LogUtil.i(TAG, "onCreate toUrl143[" + toUrl143 + "]");
                        if (toUrl143 != null) {
                            // With the select view, the share sheet gets the platform list and the
                            // original skip model; the screen closes at once, even when no share
                            // content could be built.
                            if (toUrl143.isShowSelectView()) {
                                ShareContent shareContent = toUrl143.getShareContent(activity, 0);
                                if (shareContent != null) {
                                    RouterUtil.openShareWithModel(shareContent, toUrl143.getSharePlatformList(), null, null, skipModel);
                                }
                                finish();
                            } else {
                                // Without the select view, the share goes straight to the first
                                // platform (index 0); if that platform or its content is null, the
                                // screen just closes.
                                SharePlatform sharePlatform = toUrl143.getSharePlatform(0);
                                ShareContent shareContent = toUrl143.getShareContent(activity, 0);
                                if (sharePlatform != null && shareContent != null) {
                                    // When isShowUninstallToast returns true, the share is skipped
                                    // and the screen closes.
                                    if(ShareUtil.isShowUninstallToast(activity,sharePlatform)){
                                        finish();
                                    }else{
                                        // Here finish is left to the listener: onFail and
                                        // onSuccess close the screen and onStart does nothing, so
                                        // the activity stays alive during the share and
                                        // onActivityResult can forward results to ShareUtil.
                                        ShareUtil.postShare(activity, sharePlatform, shareContent, new ShareUtil.ShareListener() {
                                            @Override
                                            public void onStart(SharePlatform sharePlatform) {

                                            }

                                            @Override
                                            public void onFail(ShareUtil.ShareError shareError, SharePlatform sharePlatform) {
                                                finish();
                                            }

                                            @Override
                                            public void onSuccess(SharePlatform sharePlatform) {
                                                // processResult runs with the platform that
                                                // succeeded, before the screen closes.
                                                toUrl143.processResult(activity, sharePlatform);
                                                finish();
                                            }
                                        });
                                    }
                                } else {
                                    finish();
                                }
                            }
                        } else {
                            finish();
                        }
                    } catch (Throwable e) {
                        // Any exception from the second parse or from sharing closes the screen.
                        e.printStackTrace();
                        finish();
                    }
                }
            }
        } else {
            LogUtil.i(TAG, "onCreate mPushMessage[" + mPushMessage + "] mRefer[" + mRefer + "]");
            if (!TextUtils.isEmpty(mPushMessage)) {
                if (TextUtils.isEmpty(mRefer)) {
                    mRefer = "unknown";
                }
                PushUtil.processPushMessage(activity, mPushMessage, mRefer, false);
                finish();
            } else {
                // A "jumpinfo" extra wins over any uri; the finish below runs for both branches.
                if (getIntent().hasExtra("jumpinfo")) {
                    RouterUtil.jumpToIntent(activity, getIntent(), false);
                } else {
                    // The intent's data uri takes precedence; mUri is parsed only when there is no
                    // data uri.
                    Uri uri = getIntent().getData();
                    LogUtil.i(TAG, "onCreate uri[" + uri + "] mUri[" + mUri + "]");
                    if (null == uri) {
                        if (!TextUtils.isEmpty(mUri)) {
                            uri = Uri.parse(mUri);
                        }
                    } else {
                        if (getUriPathMap().containsKey(uri.getPath())) {
                            String path = uri.toString().replace(uri.getPath(), getUriPathMap().get(uri.getPath()));
                            // Both indexOf checks search the whole rewritten string, so any
                            // substring match counts, not only a query key.
                            int typeIndex = path.indexOf("type");
                            int yxyIndex = path.indexOf("yxy_src");
                            // When "yxy_src" has a non-empty value, its key is renamed and "type"
                            // is kept; for example, ?type=3&yxy_src=push becomes
                            // ?type=3&refer=push.
                            if (typeIndex != -1 && yxyIndex != -1 && !TextUtils.isEmpty(Util.getQueryParameter(uri.toString(), "yxy_src"))) {
                                path = path.replaceFirst("([?&])yxy_src=", "$1refer=");
                            } else if (typeIndex != -1) {
                                String type = Util.getQueryParameter(uri.toString(), "type");
                                if (!TextUtils.isEmpty(type) && !TextUtils.isDigitsOnly(type)) {
                                    path = path.replaceFirst("([?&])type=", "$1refer=");
                                }
                            }
                            uri = Uri.parse(path);
                        }
                    }
                    if (null != uri) {
                        // The result is used only when it is a BaseRouterService, which then gets
                        // the full uri string through route.
                        Object object = RouterUtil.openUri(uri);
                        if (object instanceof BaseRouterService) {
                            BaseRouterService service = (BaseRouterService) object;
                            service.route(uri.toString());
                        }
                    }
                }
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results must reach ShareUtil, because the direct-share path keeps this activity
        // open until its listener fires.
        ShareUtil.onActivityResult(this,requestCode,resultCode,data);
    }

    // maps legacy scheme paths to router paths
    private HashMap<String, String> getUriPathMap() {
        // A new map is built on every call, and onCreate calls this up to twice, once for
        // containsKey and once for get. Keys must equal Uri.getPath() exactly, so "/course/" does
        // not match "/course".
        HashMap<String, String> uriTargetMap = new HashMap<>();
        uriTargetMap.put("/course", "/course/detail");
        uriTargetMap.put("/main", "/splash/splash");
        uriTargetMap.put("/audio", "/audio/detail");
        uriTargetMap.put("/createRecipe", "/photo/photo_select");
        uriTargetMap.put("/coup", "/coup/detail");
        uriTargetMap.put("/knowledge", "/knowledge/detail");
        uriTargetMap.put("/note", "/note/detail");
        uriTargetMap.put("/user", "/mine/personaldynamic");
        uriTargetMap.put("/recipe", "/recipe/detail");
        uriTargetMap.put("/vaccine", "/vaccine/vaccine_detail");
        uriTargetMap.put("/antenatal", "/antenatal/antenatal_detail");
        uriTargetMap.put("/game", "/evaluation/game_detail");
        uriTargetMap.put("/lecture", "/lecture/intro");
        uriTargetMap.put("/talk", "/discuss/discuss_detail");
        uriTargetMap.put("/topic", "/discovery/special_detail");

        uriTargetMap.put("/yuandou/index", "/ymall/bean");
        uriTargetMap.put("/sign_url", "/ymall/sign_detail");
        uriTargetMap.put("/coupon", "/coupon/list");
        uriTargetMap.put("/yuandou-mall/goodsDetail", "/ymall/goodsDetail");
        return uriTargetMap;
    }

    @Override
    public int getBarHeight() {
        return 0;
    }
}
