/*
 * Turns server-sent ComponentModel and SkipModel data into UI effects. A ComponentModel styles a
 * TextView. A SkipModel's numeric type picks an action in one of two paths: handleSkipModel acts
 * at once by opening screens, sending analytics or clearing caches, while buildPushIntent builds
 * an Intent for a notification and runs it through RouterUtil.openIntentRoute. Both paths first
 * parse the model's toUrl string into a ToUrlInfo and fall back to an empty one, and both share
 * the private helpers for reply comments, record types, user indexes and cache control. notifyPush
 * is the entry point for pushes; its type 50 carries a SkipModel as JSON and goes to
 * buildPushIntent when the message came from a push, or to handleSkipModel otherwise. The class
 * keeps no state apart from its log tag.
 */
package com.garritro.babyhealth.biz.virtualmoney.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.garritro.babyhealth.biz.mine.AccountInfo;
import com.garritro.babyhealth.biz.vip.util.PayUtil;
import com.garritro.biz.vip.VipUtil;
import com.garritro.biz.virtualmoney.VirtualMoneyUtil;
import com.garritro.lib.R;
import com.garritro.lib.api.comment.CommentListResponseData;
import com.garritro.lib.api.commercial.ClickAd;
import com.garritro.lib.api.pay.PayControlInfo;
import com.garritro.lib.api.v66.ComponentModel;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.db.AccountDatabaseHelper;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.eventbus.event.SetIsWebViewCacheEvent;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.skipmodel.model.SkipModelToUrl145;
import com.garritro.lib.skipmodel.model.SkipModelToUrl146;
import com.garritro.lib.skipmodel.model.SkipModelToUrl147;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.view.webview.cache.WebViewCacheManager;
import com.garritro.lib.util.GIOInfo;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.PushUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.TokenUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WXUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ComponentModelUtil {
    /**
     * Log tag, used only by the clearCacheByMask log line.
     */
    private static final String TAG = "ComponentModelUtil";

    /**
     * Picks a background drawable from the model's type, and for type 1 from its radius, then
     * applies it and the optional text. For example, type 1 with radius 3 gives the corner50
     * stroke shape, while type 1 with radius 7 falls to the default branch and gets the corner20
     * shape. Nothing happens when the model or the view is null.
     */
    public static <T extends TextView> void applyModelStyle(ComponentModel model, T t) {
        if (model != null && t != null) {
            // Starting value, which stays in place for type 0 and for any unlisted type.
            int bg = R.drawable.shape_corner16_with_c8_bg;
            switch (model.getType()) {
                case 0:
                    break;
                case 1:
                    int radius = model.getRadius();
                    // Radius 2 shares its body with default, so radius 0 or any unlisted radius
                    // also gets the corner20 drawable.
                    switch (radius) {
                        case 1:
                            bg = R.drawable.shape_corner16_with_c8_bg;
                            break;
                        case 2:
                        default:
                            bg = R.drawable.shape_corner20_with_c8_bg;
                            break;
                        case 3:
                            bg = R.drawable.shape_corner50_with_c8_stroke;
                            break;
                    }
                    break;
                case 2:
                    bg = R.drawable.shape_corner20_with_cf76260_bg;
                    break;
                case 3:
                    bg = R.drawable.shape_corner50_with_c8_stroke;
                    break;
                default:
                    break;

            }
            // An empty or null text leaves the view's current label in place instead of blanking
            // it.
            if (!TextUtils.isEmpty(model.getText())) {
                t.setText(model.getText());
            }
            // The background is set even for type 0, which resets the view to the default corner16
            // drawable.
            t.setBackgroundResource(bg);
        }
    }

    /**
     * Convenience overload that treats the caller as a logged-in user and passes no listener.
     */
    public static void handleSkipModel(final Context context, SkipModel skipModel) {
        handleSkipModel(context, skipModel, true);
    }

    /**
     * Overload with no click listener.
     */
    public static void handleSkipModel(final Context context, SkipModel skipModel, boolean isLoginedUser) {
        handleSkipModel(context, skipModel, isLoginedUser, null);
    }

    /**
     * Builds a CommentInfo from the reply part of ToUrlInfo, copying the id, nickname, content and
     * uid. It returns null unless a reply exists with a commentId above zero, so callers can pass
     * the result straight to the lecture and audio routes.
     */
    private static CommentListResponseData.CommentInfo buildReplyComment(SkipModel.ToUrlInfo toUrlInfo) {
        CommentListResponseData.CommentInfo replyComment = null;
        if (toUrlInfo != null && toUrlInfo.getReply() != null && toUrlInfo.getReply().getCommentId() > 0) {
            SkipModel.ReplyInfo replyInfo = toUrlInfo.getReply();
            replyComment = new CommentListResponseData.CommentInfo();
            replyComment.setId(replyInfo.getCommentId());
            replyComment.setUserNickname(replyInfo.getuNickName());
            replyComment.setContent(replyInfo.getCommentContent());
            replyComment.setUid(replyInfo.getuId());
        }
        return replyComment;
    }

    /**
     * Main dispatcher for the immediate path: it parses toUrl, acts on skipModel.getType(), and at
     * the end notifies the listener. The listener fires for every type, including those that do
     * nothing, and receives the raw toUrl string. skipModel itself must not be null, since its
     * getters are called without a check.
     */
    public static void handleSkipModel(final Context context, SkipModel skipModel, boolean isLoginedUser, ComponentClickListener listener) {
        SkipModel.ToUrlInfo toUrlInfo = null;
        // Not every toUrl is a JSON object; a bare value such as the type 10 task codes cannot map
        // onto ToUrlInfo, so the catch supplies an empty instance and the cases below can call its
        // getters without a null check.
        try {
            toUrlInfo = new Gson().fromJson(skipModel.getToUrl(), SkipModel.ToUrlInfo.class);
        } catch (Throwable e) {
            e.printStackTrace();
            toUrlInfo = new SkipModel.ToUrlInfo();
        }
        // Gson returns null for null or empty input instead of throwing, so a second fallback is
        // needed.
        if (toUrlInfo == null) {
            toUrlInfo = new SkipModel.ToUrlInfo();
        }
        // Types 0, 1, 106, 110, 116, 117, 121 to 123, 126, 133, 140, 148 and any unlisted type do
        // nothing here but still reach the listener call below.
        switch (skipModel.getType()) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                // Type 2 passes the raw toUrl, not the parsed ToUrlInfo, to PushUtil.jumpTo.
                PushUtil.jumpTo(context, skipModel.getToUrl(), null, 0, null, false, skipModel.getFrom());
                break;
            case 3:
                RouterUtil.openVipCenterWithTitle("", skipModel.getToUrl());
                break;
            case 4:
                RouterUtil.openVipBuyUrl(skipModel.getToUrl());
                break;
            case 9:
                RouterUtil.openYouzanLoad(context, "", skipModel.getToUrl(), null, 0);
                break;
            case 10:
                // Type 10 acts only for logged-in users, and its toUrl is a task code string
                // matched exactly; codes 10002 and unlisted ones do nothing.
                if (isLoginedUser) {
                    switch (skipModel.getToUrl()) {
                        case "11001":
                            // When virtual money is enabled, code 11001 closes the current screen
                            // instead of opening the sign-in page, so context must be a
                            // BaseActivity for this code because of the cast.
                            if (VirtualMoneyUtil.isVirtualMoneyEnabled(context)) {
                                ((BaseActivity) context).finish();
                            } else {
                                StatisticsUtil.onEvent(context, "mycoin", "每日签到点击");
                                RouterUtil.openYmallBean(true);
                            }
                            break;
                        case "12001":
                            StatisticsUtil.onEvent(context, "mycoin", "新手任务绑定手机号");
                            RouterUtil.openBindPhone(true, null, null);
                            break;
                        case "13001":
                            StatisticsUtil.onEvent(context, "mycoin", "新手任务完成测评");
                            RouterUtil.openEvaluationList();
                            break;
                        case "10002":
                            break;
                        case "10005":
                            RouterUtil.openYmallBean(false);
                            break;
                        case "14001":
                            StatisticsUtil.onEvent(context, "mycoin", "新手任务记录育儿身高体重");
                            RouterUtil.openAddRecordAction(7, false, true);
                            break;
                        case "14002":
                            StatisticsUtil.onEvent(context, "mycoin", "新手任务记录孕期体重");
                            RouterUtil.openAddRecordAction(50, false, true);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 100:
                // Type 100 sends VIP users to the VIP zone and everyone else to home tab 3, both
                // with the parsed index and tag.
                if (VipUtil.isVipUser(context)) {
                    RouterUtil.openVipZoneWithTag(toUrlInfo.getIndex(), toUrlInfo.getTag());
                } else {
                    RouterUtil.openHomeWithTag(context, 3, toUrlInfo.getIndex(), toUrlInfo.getTag());
                }
                break;
            case 101:
                // Only index 3 is redirected to the VIP zone, and only for VIP users; any other
                // index, or a non-VIP user, opens the home screen at index and subindex.
                if (3 == toUrlInfo.getIndex() && VipUtil.isVipUser(context)) {
                    RouterUtil.openVipZone(toUrlInfo.getSubindex());
                } else {
                    RouterUtil.openHomeIndex(context, toUrlInfo.getIndex(), toUrlInfo.getSubindex());
                }
                break;
            case 102:
                // A positive id opens that lecture, adding the reply comment when present; a
                // missing or zero id opens the listing instead, as the VIP zone at 3 or home tab 3
                // with subindex 3. Types 103 and 111 follow the same pattern with 4 and 5.
                if (toUrlInfo.getId() > 0) {
                    if (toUrlInfo != null && toUrlInfo.getReply() != null && toUrlInfo.getReply().getCommentId() > 0) {
                        RouterUtil.openLectureIntro(toUrlInfo.getId(), buildReplyComment(toUrlInfo), skipModel.getFrom());
                    } else {
                        RouterUtil.openLectureIntro(toUrlInfo.getId(), (CommentListResponseData.CommentInfo) null, skipModel.getFrom());
                    }
                } else {
                    if (VipUtil.isVipUser(context)) {
                        RouterUtil.openVipZone(3);
                    } else {
                        RouterUtil.openHomeIndex(context, 3, 3);
                    }
                }
                break;
            case 103:
                if (toUrlInfo.getId() > 0) {
                    if (toUrlInfo != null && toUrlInfo.getReply() != null && toUrlInfo.getReply().getCommentId() > 0) {
                        RouterUtil.openAudioDetail(toUrlInfo.getId(), buildReplyComment(toUrlInfo), skipModel.getFrom());
                    } else {
                        RouterUtil.openAudioDetail(toUrlInfo.getId(), (CommentListResponseData.CommentInfo) null, skipModel.getFrom());
                    }
                } else {
                    if (VipUtil.isVipUser(context)) {
                        RouterUtil.openVipZone(4);
                    } else {
                        RouterUtil.openHomeIndex(context, 3, 4);
                    }
                }
                break;
            case 104:
                try {
                    // Type 104 reads title and url by parsing toUrl again as a raw JSONObject;
                    // optString yields an empty string for a missing key, and a parse failure is
                    // swallowed so no page opens.
                    JSONObject jsonObject = new JSONObject(skipModel.getToUrl());
                    RouterUtil.openWeb(jsonObject.optString("title"), jsonObject.optString("url"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case 105:
                // A ToUrlInfo type of 1 is passed on as 4, and any other value as 0.
                RouterUtil.openCoupon(context, toUrlInfo.getCouponId(), toUrlInfo.getType() == 1 ? 4 : 0, toUrlInfo.getPackageId());
                break;
            case 106:
                break;
            case 107:
                RouterUtil.openActivateCode();
                break;
            case 108:
                RouterUtil.openRecipeList();
                break;
            case 109:
                try {
                    JSONObject jsonObject = new JSONObject(skipModel.getToUrl());
                    // The properties value is itself a JSON string inside toUrl and is parsed a
                    // second time; if it is missing, optString gives an empty string, the inner
                    // parse throws, and the event is not sent.
                    StatisticsUtil.onGioEvent(jsonObject.optString("event"), new JSONObject(jsonObject.optString("properties")));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case 110:
                break;
            case 111:
                if (toUrlInfo.getId() > 0) {
                    RouterUtil.openCourseDetail(toUrlInfo.getId(), TextUtils.isEmpty(skipModel.getFrom()) ? "SkipModel" : skipModel.getFrom());
                } else {
                    if (VipUtil.isVipUser(context)) {
                        RouterUtil.openVipZone(5);
                    } else {
                        RouterUtil.openHomeIndex(context, 3, 5);
                    }
                }
                break;
            case 112:
                // The server's record type is mapped through mapRecordType; for example, 9 becomes
                // 13 and opens the tagged add-record screen. A result of 0 means unknown and opens
                // the default add-record screen. isToRecordTab is passed inverted.
                int type = toUrlInfo.getRecordType();
                int recordType = mapRecordType(type);
                if (recordType > 0) {
                    RouterUtil.openAddRecordWithTag(recordType, !toUrlInfo.isToRecordTab(), toUrlInfo.isToDetail());
                } else {
                    RouterUtil.openAddRecordDefault(context);
                }
                break;
            case 115:
                // Type 115 hands the coupon, url, type and the fixed value 1 to
                // PayUtil.openRouter, which makes the choice that buildPushIntent makes inline.
                PayUtil.openRouter(context, toUrlInfo.getCouponId(), toUrlInfo.getUrl(), 1, toUrlInfo.getType());
                break;
            case 116:
            case 117:
                break;
            case 118:
                Util.openBrowser(context, toUrlInfo.getUrl());
                break;
            case 119:
                // Type 119 looks up the stored account for the current user id; when there is no
                // stored account, nothing opens.
                AccountInfo accountInfo = AccountDatabaseHelper.getHelper().getAccountInfoByUserId(ProfileUtil.getUserId(context));
                if (accountInfo != null) {
                    RouterUtil.openLoginMode(accountInfo.getLoginWay());
                }
                break;
            case 120:
                // Type 120 logs the exchange event before opening bean detail page 1; type 124
                // opens page 0 without logging.
                StatisticsUtil.onGioEvent(new GIOInfo("yd_exchange"));
                RouterUtil.openBeanDetail(1);
                break;
            case 121:
            case 122:
            case 123:
                break;
            case 124:
                RouterUtil.openBeanDetail(0);
                break;
            case 125:
                RouterUtil.openTalents();
                break;
            case 126:
                break;
            case 127:
                RouterUtil.openSpecialList();
                break;
            case 128:
                RouterUtil.openMemberDetail();
                break;
            case 129:
                RouterUtil.openDiscussList();
                break;
            case 130: {
                RouterUtil.openAudioAlbum(toUrlInfo.getId());
                break;
            }
            case 131: {
                try {
                    JSONObject jsonObject = new JSONObject(skipModel.getToUrl());
                    // userId and nick are read from toUrl; the index is converted by mapUserIndex,
                    // so a missing index (0) becomes 3000.
                    RouterUtil.openPersonalDynamic(jsonObject.optInt("userId"), jsonObject.optString("nick"), mapUserIndex(jsonObject.optInt("index")));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 133: {
                break;
            }
            case 134: {
                try {
                    JSONObject jsonObject = new JSONObject(skipModel.getToUrl());
                    // getString throws on a missing path, unlike optString, so a toUrl without a
                    // path opens nothing.
                    RouterUtil.openScheme(jsonObject.getString("path"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 135: {
                try {
                    // The sn may arrive as a non-string value, so it is converted with
                    // String.valueOf; the click is reported only when sn is non-empty, and the
                    // nested model is sent along serialized.
                    String sn = toUrlInfo.getSn() == null ? null : String.valueOf(toUrlInfo.getSn());
                    ClickAd clickAd = null;
                    if (!TextUtils.isEmpty(sn)) {
                        clickAd = new ClickAd(sn, new Gson().toJson(toUrlInfo.getSkipModel()));
                        clickAd.requestWithoutLoadingNetwork(null, null);
                    }
                    SkipModel jumpboardModel = toUrlInfo.getSkipModel();
                    if (jumpboardModel != null) {
                        // The nested model is handled through the two-argument overload, so it
                        // runs as a logged-in user with no listener. The outer listener still
                        // fires once after this case. A nested type 135 recurses again.
                        handleSkipModel(context, jumpboardModel);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 136: {
                try {
                    JSONObject jsonObject = new JSONObject(skipModel.getToUrl());
                    String url = null;
                    // The url is optional; a missing key gives an empty string, and scheme is read
                    // the same way.
                    try {
                        url = jsonObject.optString("url");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    Util.startScheme(context, jsonObject.optString("scheme"), url);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 137: {
                // A toUrl that does not parse into PayControlInfo gives null, and then nothing
                // opens.
                PayControlInfo payControlInfo = Util.parseJson(skipModel.getToUrl(), PayControlInfo.class);
                if (payControlInfo != null) {
                    RouterUtil.openPayOriWithBind(payControlInfo, skipModel.isBind());
                }
                break;
            }
            case 138:
                // Types 138 and 139 forward ToUrlInfo fields to WXUtil unchanged.
                WXUtil.launchMiniProgram(context, toUrlInfo.getUserName(), toUrlInfo.getPath());
                break;
            case 139:
                WXUtil.subscribeMessage(context, toUrlInfo.getScene(), toUrlInfo.getTemplateID(), toUrlInfo.getReserved());
                break;
            case 140: {
                break;
            }
            case 141: {
                // Types 141 and 142 only change local cache settings; they open no screen.
                clearCacheByMask(context, skipModel.getToUrl());
                break;
            }
            case 142: {
                setWebViewCacheEnabled(skipModel.getToUrl());
                break;
            }
            case 143: {
                // Type 143 re-serializes the whole SkipModel, not only toUrl, and hands it to the
                // default skip-model route.
                routeModelJson(context, skipModel);
                break;
            }
            case 145:
                // Types 145 to 147 parse toUrl into a dedicated class and let its process method
                // act; these three cases have no try block.
                handleUrl145(context, skipModel.getToUrl());
                break;
            case 146:
                handleUrl146(context, skipModel.getToUrl());
                break;
            case 147:
                handleUrl147(context, skipModel.getToUrl());
                break;
            case 148:
                break;
            case 149:
                // Type 149 passes the raw toUrl to TokenUtil.parseToken.
                TokenUtil.parseToken(skipModel.getToUrl());
                break;
            default:
                break;
        }
        // Runs after the switch for every type, so a listener sees clicks even when no case acted.
        if (listener != null) {
            listener.dynamicButtonClick(skipModel.getToUrl());
        }
    }

    /**
     * Serializes the full model, including type and toUrl, as the payload for the default
     * skip-model route.
     */
    private static void routeModelJson(Context context, SkipModel model) {
        Gson gson = new Gson();
        String content = gson.toJson(model);
        RouterUtil.openSkipModelDefault(content);
    }

    /**
     * Intent counterpart of routeModelJson for the push path, serializing the model the same way.
     */
    private static Intent buildModelIntent(Context context, SkipModel model) {
        Gson gson = new Gson();
        String content = gson.toJson(model);
        return RouterUtil.buildSkipModelIntent(context, content);
    }

    /**
     * Gson maps the JSON toUrl onto the handler class, whose process method then runs in the given
     * context.
     */
    private static void handleUrl145(Context context, String toUrl) {
        Gson gson = new Gson();
        SkipModelToUrl145 skipModelToUrl = gson.fromJson(toUrl, SkipModelToUrl145.class);
        skipModelToUrl.process(context);
    }

    private static void handleUrl146(Context context, String toUrl) {
        Gson gson = new Gson();
        SkipModelToUrl146 skipModelToUrl = gson.fromJson(toUrl, SkipModelToUrl146.class);
        skipModelToUrl.process(context);
    }

    private static void handleUrl147(Context context, String toUrl) {
        Gson gson = new Gson();
        SkipModelToUrl147 skipModelToUrl = gson.fromJson(toUrl, SkipModelToUrl147.class);
        skipModelToUrl.process(context);
    }

    /**
     * Reads an integer bitmask from toUrl: bit 0x01 clears the WebView cache, and bit 0x02 clears
     * both the memory and disk image caches. For example, mask 3 clears all three, mask 2 clears
     * only the images, and a missing mask reads as 0 and clears nothing. Parse failures are
     * swallowed.
     */
    private static void clearCacheByMask(Context context, String toUrl) {
        try {
            JSONObject jsonObject = new JSONObject(toUrl);
            int mask = jsonObject.optInt("mask");
            LogUtil.i(TAG, "clearCache mask[0x" + Integer.toBinaryString(mask) + "] tourl[" + toUrl + "]");
            if ((mask & 0x01) != 0) {
                WebViewCacheManager.clearCache(context);
            }
            if ((mask & 0x02) != 0) {
                ImageUtil.clearMemoryCache();
                ImageUtil.clearDiskCache();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A missing value key defaults to true. The setting is not applied here; it is posted as an
     * event for subscribers to apply.
     */
    private static void setWebViewCacheEnabled(String toUrl) {
        try {
            JSONObject jsonObject = new JSONObject(toUrl);
            boolean value = jsonObject.optBoolean("value", true);
            EventBusUtil.post(new SetIsWebViewCacheEvent(value));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Overload that marks the request as coming from a push.
     */
    public static Intent buildPushIntent(Context context, SkipModel skipModel, PushUtil.PushBean pushBean) {
        return buildPushIntent(context, skipModel, pushBean, true);
    }

    /**
     * Builds the intent to open for a SkipModel and passes it through RouterUtil.openIntentRoute,
     * even when no case produced one. Types 141, 142 and 145 to 147 run their side effects here
     * while building. Type 2 acts at once and returns null.
     */
    public static Intent buildPushIntent(Context context, SkipModel skipModel, PushUtil.PushBean pushBean, boolean isFromPush) {
        // Same parse and empty fallback as in handleSkipModel, so the cases can read ToUrlInfo
        // without null checks.
        SkipModel.ToUrlInfo toUrlInfo = null;
        try {
            toUrlInfo = new Gson().fromJson(skipModel.getToUrl(), SkipModel.ToUrlInfo.class);
        } catch (Throwable e) {
            e.printStackTrace();
            toUrlInfo = new SkipModel.ToUrlInfo();
        }
        if (toUrlInfo == null) {
            toUrlInfo = new SkipModel.ToUrlInfo();
        }
        Intent intent = null;
        switch (skipModel.getType()) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                String content = null;
                String title = null;
                // Type 2 reads pushBean.id and pushBean.img unconditionally, so it needs a
                // non-null pushBean. A data type of 1 marks a message that needs no login and uses
                // the push title; otherwise the app name is used as the title. The content is the
                // data desc when that is non-empty, or else the push title.
                boolean notNeedLogin = skipModel.getData() != null && skipModel.getData().getType() == 1;
                if (skipModel.getData() != null && !TextUtils.isEmpty(skipModel.getData().getDesc())) {
                    content = skipModel.getData().getDesc();
                } else {
                    content = pushBean.c.title;
                }
                if (notNeedLogin) {
                    title = pushBean.c.title;
                } else {
                    title = context.getResources().getString(R.string.app_name);
                }
                PushUtil.jumpTo(context, title, skipModel.getToUrl(), content, pushBean.id, pushBean.img, isFromPush, skipModel.getFrom());
                // Returns null without going through openIntentRoute, because jumpTo has already
                // acted.
                return null;
            case 3:
                intent = RouterUtil.buildVipCenterIntent(context, "", skipModel.getToUrl());
                break;
            case 4:
                intent = RouterUtil.buildVipBuyIntent(context, skipModel.getToUrl());
                break;
            case 9:
                intent = RouterUtil.buildYouzanIntent(context, "", skipModel.getToUrl());
                break;
            case 10:
                break;
            case 100: {
                // Unlike the immediate path, type 100 always opens home tab 3 with the index only:
                // there is no VIP check and the tag is dropped.
                intent = RouterUtil.buildHomeIntent(context, 3, toUrlInfo.getIndex());
                break;
            }
            case 101:
                intent = RouterUtil.buildHomeIntent(context, toUrlInfo.getIndex(), toUrlInfo.getSubindex());
                break;
            case 102: {
                if (toUrlInfo.getId() > 0) {
                    // The reply comment may be null, and the source is passed as null here, while
                    // type 103 passes ToUrlInfo's from.
                    intent = RouterUtil.buildLectureIntroIntent(context, toUrlInfo.getId(), buildReplyComment(toUrlInfo), null);
                } else {
                    if (VipUtil.isVipUser(context)) {
                        intent = RouterUtil.buildVipZoneIntent(context, 3);
                    } else {
                        intent = RouterUtil.buildHomeIntent(context, 3, 3);
                    }
                }
                break;
            }
            case 103: {
                if (toUrlInfo.getId() > 0) {
                    intent = RouterUtil.buildAudioDetailIntent(context, toUrlInfo.getId(), buildReplyComment(toUrlInfo), toUrlInfo.getFrom());
                } else {
                    if (VipUtil.isVipUser(context)) {
                        intent = RouterUtil.buildVipZoneIntent(context, 4);
                    } else {
                        intent = RouterUtil.buildHomeIntent(context, 3, 4);
                    }
                }
                break;
            }
            case 104:
                // Type 104 reads title and url from the parsed ToUrlInfo rather than parsing toUrl
                // a second time as the immediate path does.
                intent = RouterUtil.buildWebIntent(context, toUrlInfo.getTitle(), toUrlInfo.getUrl());
                break;
            case 105:
                intent = RouterUtil.buildCouponIntent(context, toUrlInfo.getCouponId(), toUrlInfo.getType() == 1 ? 4 : 0, toUrlInfo.getPackageId());
                break;
            case 106:
                break;
            case 107:
                intent = RouterUtil.buildActivateCodeIntent(context);
                break;
            case 108:
                intent = RouterUtil.buildRecipeListIntent(context);
                break;
            case 109:
                break;
            case 110:
                break;
            case 111: {
                if (toUrlInfo.getId() > 0) {
                    intent = RouterUtil.buildCourseDetailIntent(context, toUrlInfo.getId(), null);
                } else {
                    if (VipUtil.isVipUser(context)) {
                        intent = RouterUtil.buildVipZoneIntent(context, 5);
                    } else {
                        intent = RouterUtil.buildHomeIntent(context, 3, 5);
                    }
                }
                break;
            }
            case 112:
                int type = toUrlInfo.getRecordType();
                int recordType = mapRecordType(type);
                // An intent is always built here, even when the mapped type is 0, with the fixed
                // values 0L and true.
                intent = RouterUtil.buildAddRecordIntent(context, recordType, 0L, !toUrlInfo.isToRecordTab(), true);
                break;
            case 113:
                break;
            case 114:
                break;
            case 115:
                // Non-online pay types open the web payment page with its fixed title string;
                // online types open the native pay screen using the from query parameter taken
                // from the url, with the fixed values 1 and -1.
                if (!PayUtil.isOnlinePayType(toUrlInfo.getType())) {
                    intent = RouterUtil.buildPayWebIntent(context, "选择购买方式", toUrlInfo.getUrl(), toUrlInfo.getFrom());
                } else {
                    intent = RouterUtil.buildPayOriIntent(context, 1, -1, Util.getQueryParameter(toUrlInfo.getUrl(), "from"), toUrlInfo.getCouponId());
                }
                break;
            case 116:
                break;
            case 117:
                break;
            case 118:
                intent = Util.getBrowserIntent(toUrlInfo.getUrl());
                break;
            case 119:
                // When the current user has no stored account, intent stays null and only null
                // reaches openIntentRoute.
                AccountInfo accountInfo = AccountDatabaseHelper.getHelper().getAccountInfoByUserId(ProfileUtil.getUserId(context));
                if (accountInfo != null) {
                    intent = RouterUtil.buildLoginModeIntent(context, accountInfo.getLoginWay());
                }
                break;
            case 120:
                intent = RouterUtil.buildBeanDetailIntent(context, 1);
                break;
            case 121:
                break;
            case 122:
                break;
            case 123:
                break;
            case 124:
                intent = RouterUtil.buildBeanDetailIntent(context, 0);
                break;
            case 125:
                intent = RouterUtil.buildTalentsIntent(context);
                break;
            case 126:
                break;
            case 127:
                intent = RouterUtil.buildSpecialListIntent(context);
                break;
            case 128:
                intent = RouterUtil.buildMemberDetailIntent(context);
                break;
            case 129:
                intent = RouterUtil.buildDiscussListIntent(context);
                break;
            case 130:
                intent = RouterUtil.buildAudioAlbumIntent(context, toUrlInfo.getId());
                break;
            case 131: {
                try {
                    JSONObject jsonObject = new JSONObject(skipModel.getToUrl());
                    intent = RouterUtil.buildPersonalDynamicIntent(context, jsonObject.optInt("userId"), jsonObject.optString("nick"), mapUserIndex(jsonObject.optInt("index")));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 133: {
                break;
            }
            case 134: {
                try {
                    JSONObject jsonObject = new JSONObject(skipModel.getToUrl());
                    intent = RouterUtil.buildSchemeIntent(context, jsonObject.getString("path"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 135: {
                try {
                    JSONObject jsonObject = new JSONObject(skipModel.getToUrl());
                    // The nested SkipModel sits as a JSON string under the key jump and is built
                    // through the three-argument overload, so isFromPush is reset to true. That
                    // inner call already goes through openIntentRoute, and its result then goes
                    // through it again below. The ad sn is only attached as an extra here; no
                    // click request is sent.
                    SkipModel jumpboardModel = new Gson().fromJson(jsonObject.optString("jump"), SkipModel.class);
                    intent = buildPushIntent(context, jumpboardModel, pushBean);
                    if (intent != null) {
                        intent.putExtra("GlobalExtraAdSnForClickApi", jsonObject.optString("sn"));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 136: {
                try {
                    JSONObject jsonObject = new JSONObject(skipModel.getToUrl());
                    // Only the scheme key is read on this path; it has no url argument.
                    intent = Util.getSchemeIntent(context, jsonObject.optString("scheme"));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
            case 137:
                // Type 137 passes the raw toUrl to the pay builder instead of parsing
                // PayControlInfo here.
                intent = RouterUtil.buildPayActivityIntent(context, skipModel.getToUrl());
                break;
            case 138:
                //do nothing
                break;
            case 141: {
                // Types 141, 142 and 145 to 147 run their side effects while building and leave
                // intent null.
                clearCacheByMask(context, skipModel.getToUrl());
                break;
            }
            case 142: {
                setWebViewCacheEnabled(skipModel.getToUrl());
                break;
            }
            case 143: {
                // Carries the whole serialized model, like routeModelJson does on the immediate
                // path.
                intent = buildModelIntent(context, skipModel);
                break;
            }
            case 145:
                handleUrl145(context, skipModel.getToUrl());
                break;
            case 146:
                handleUrl146(context, skipModel.getToUrl());
                break;
            case 147:
                handleUrl147(context, skipModel.getToUrl());
                break;
            case 148:
                break;
            case 149:
                break;
            default:
                break;
        }
        // Every type except 2 ends here, including the ones that left intent null.
        return RouterUtil.openIntentRoute(context, intent);
    }

    /**
     * Dispatches a push by its type code. Type 2 jumps at once with body as its target. Types 3, 4
     * and 5 build an intent and post a notification for it. Type 50 decodes body as a SkipModel.
     * Any other type is ignored.
     */
    public static void notifyPush(Context context, int type, String body, String title, String content, int id, String img, boolean isFromPush, String from) {
        if (2 == type) {
            PushUtil.jumpTo(context, body, content, id, img, isFromPush, from);
        } else if (3 == type) {
            Intent intent = RouterUtil.buildVipCenterIntent(context, title, body);
            PushUtil.notify(context, intent, 0, title, content, id, img, isFromPush);
        } else if (4 == type) {
            Intent intent = RouterUtil.buildVipBuyIntent(context, body);
            PushUtil.notify(context, intent, 0, title, content, id, img, isFromPush);
        } else if (5 == type) {
            Intent intent = RouterUtil.buildMessageListIntent(context, 2);
            PushUtil.notify(context, intent, 0, title, content, id, img, isFromPush);
        } else if (50 == type) {
            // body is a SkipModel in JSON form
            if (isFromPush) {
                try {
                    // From a push, the intent is built with a null pushBean and posted as a
                    // notification only when building produced one. Parse errors are swallowed.
                    SkipModel skipModel = new Gson().fromJson(body, SkipModel.class);
                    if (skipModel != null) {
                        Intent intent = ComponentModelUtil.buildPushIntent(context, skipModel, null);
                        if (intent != null) {
                            // NEW_TASK is required to start an activity from a non-activity
                            // context; setFlags replaces any flags the builder had set.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PushUtil.notify(context, intent, 0, title, content, id, img, isFromPush);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                // When the message is not from a push, it acts at once, keeping the source label.
                handleSkipModelWithFrom(context, body, from);
            }
        }
    }

    /**
     * Decodes body into a SkipModel, stamps it with the from label and handles it as a logged-in
     * user with no listener. A null or empty body makes Gson return null, so nothing happens;
     * malformed JSON is swallowed.
     */
    public static void handleSkipModelWithFrom(Context context, String body, String from) {
        try {
            SkipModel skipModel = new Gson().fromJson(body, SkipModel.class);
            if (skipModel != null) {
                skipModel.setFrom(from);
                ComponentModelUtil.handleSkipModel(context, skipModel);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload that leaves the source label null.
     */
    public static void handleSkipModelWithFrom(Context context, String body) {
        handleSkipModelWithFrom(context, body, null);
    }

    /**
     * Maps a server record type to the client one by table index. For example, 9 gives 13, 10
     * gives 15, 11 gives 14 and 12 gives 50. Zero, negative values and values of 16 or more give
     * 0, which callers treat as unknown.
     */
    private static int mapRecordType(int type) {
        int[] mapped = {0, 1, 2, 3, 4, 5, 6, 7, 8, 13, 15, 14, 50, 51, 52, 53};
        return type > 0 && type < mapped.length ? mapped[type] : mapped[0];
    }

    /**
     * Maps a profile tab index to an owner code: 0 gives 3000, 1 gives 3001 and 2 gives 3003. Any
     * other index, such as 5, keeps the starting value 3000.
     */
    private static int mapUserIndex(int index) {
        int ownerIndex = 3000;
        switch (index) {
            case 0:
                ownerIndex = 3000;
                break;
            case 1:
                ownerIndex = 3001;
                break;
            case 2:
                ownerIndex = 3003;
                break;
            default:
                break;
        }
        return ownerIndex;
    }
}
