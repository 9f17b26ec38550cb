/*
 * Turns push messages that arrive as JSON into notifications or direct screen launches, and wraps
 * the registration, pause and resume calls of the push helper classes. processPushMessage decodes
 * the JSON into PushBean and passes it to UserDatabaseUtil.checkAndSavePushBean. Depending on the
 * target type and click action, it then either builds an intent itself or delegates to jumpTo,
 * which maps a prefixed key such as "k_123" to a detail screen. Both routes end in notify, which
 * posts a notification or starts the activity at once, as chosen by the isNotification flag
 * carried through the chain. PushBean is also the row type of the push_history table.
 */
package com.garritro.lib.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.biz.feedback.FeedbackUtil;
import com.garritro.biz.lecture.LectureCoreUtil;
import com.garritro.lib.R;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.db.UserDatabaseUtil;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.third.getui.push.GetuiPushUtil;
import com.garritro.lib.third.mi.push.XiaomiPushUtil;
import com.garritro.lib.third.umeng.push.UmengPushUtil;
import com.garritro.lib.ui.activity.WebviewActivity;
import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

public class PushUtil {

    private static final String TAG = "PushUtil";

    /**
     * Value of PushContent.ctype whose content is a SkipModel JSON.
     */
    public static final int CONTENT_TYPE_SKIP_MODULE = 50;// 跳转页面

    public static final String EXTRA_MESSAGE = "Message";

    public static final String EXTRA_PUSH_TYPE = "PushType";

    /**
     * Built once when the class loads, from the package name plus ".umengpush", so
     * BaseApplication.getAppContext() must return a context by then.
     */
    public static final String BROADCAST_ACTION = BaseApplication.getAppContext().getPackageName()
            + ".umengpush";

    public static void sendPushBroadcast(Context context, String message, String type) {
        // Limiting the intent to this package keeps the broadcast inside the app; receivers read
        // the message and type under EXTRA_MESSAGE and EXTRA_PUSH_TYPE.
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_PUSH_TYPE, type);
        context.sendBroadcast(intent);
    }

    public static void processPushMessage(Context context, String message, String pushChannel) {
        // Defaults to posting a notification rather than opening the screen directly.
        processPushMessage(context, message, pushChannel, true);
    }

    public static void processPushMessage(Context context, String message, String pushChannel, boolean isNotification) {

        // An empty or null message is dropped before any statistics event.
        if (!TextUtils.isEmpty(message)) {
            // Any failure inside, such as malformed JSON or a message without a c object, is
            // printed and swallowed here.
            try {
                StatisticsUtil.onEvent(context, "push", "push全部-" + pushChannel);
                Gson gson = new Gson();
                PushBean pushBean = gson.fromJson(message, PushBean.class);

                // The receive time is stamped before the bean is handed to the database helper.
                pushBean.local_ts = DateTimeUtil.getCurrentTimestamp();
                // The message is acted on only when checkAndSavePushBean returns false; a true
                // result stops after the "push全部" event and before the "push到达" one.
                boolean push = !UserDatabaseUtil.checkAndSavePushBean(context, pushBean);

                if (push) {

                    // An empty description falls back to the app name, which later serves as
                    // ticker text.
                    if (TextUtils.isEmpty(pushBean.c.desc)) {
                        pushBean.c.desc = context.getResources().getString(R.string.app_name);
                    }

                    StatisticsUtil
                            .onEvent(context, "push", "push到达-" + pushChannel);


                    Intent intent;

                    // 跳转App首页
                    if (1 == pushBean.t) {
                        intent = RouterUtil.buildHomeIntent(context, 1, 0);

                        notify(context, intent, 0, pushBean.c.desc, pushBean.c.title, pushBean.id, pushBean.img, isNotification);

                    }
                    // 跳转打开动作
                    else if (2 == pushBean.t) {
                        // 跳转 App 动作
                        if (1 == pushBean.c.ctype) {
                            // Click action 1 passes content to jumpTo as the key, with desc as
                            // ticker and title as notification title; jumpTo shows nothing for an
                            // empty or unknown key.
                            jumpTo(context, pushBean.c.desc, pushBean.c.content,
                                    pushBean.c.title, pushBean.id, pushBean.img, isNotification, "PUSH");
                        }
                        // 跳转浏览器动作
                        else if (2 == pushBean.c.ctype) {
                            // Action 2 opens content as a page in WebviewActivity; NEW_TASK lets
                            // it start from a context outside an activity, though notify replaces
                            // these flags when it opens the screen directly.
                            intent = WebviewActivity.buildWebviewIntent(context, pushBean.c.title, pushBean.c.content);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            notify(context, intent, 0, pushBean.c.desc, pushBean.c.title,
                                    pushBean.id, pushBean.img, isNotification);
                        }
                        else if (3 == pushBean.c.ctype) {

                            // Action 3 treats content as a scheme string handed to RouterUtil.
                            intent = RouterUtil.buildSchemeIntent(context, pushBean.c.content);
                            notify(context, intent, 0, pushBean.c.desc, pushBean.c.title,
                                    pushBean.id, pushBean.img, isNotification);
                        } else if (pushBean.c.ctype == CONTENT_TYPE_SKIP_MODULE) {
                            // A malformed skip JSON or a failing builder is printed here, and no
                            // notification follows.
                            try {
                                Gson gsonSkip = new Gson();

                                SkipModel skipModel = gsonSkip.fromJson(pushBean.c.content, SkipModel.class);
                                if (skipModel != null) {
                                    skipModel.setFrom("PUSH");
                                    // A null intent from ComponentModelUtil means nothing is
                                    // shown.
                                    intent = ComponentModelUtil.buildPushIntent(context, skipModel, pushBean, isNotification);

                                    if (intent != null) {
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("from", "PUSH");
                                        // When the skip data has a nonzero type, its own desc
                                        // becomes the ticker instead of the push desc.
                                        if (skipModel.getData() != null && skipModel.getData().getType() != 0) {
                                            notify(context, intent, 0, skipModel.getData().getDesc(),
                                                    pushBean.c.title, pushBean.id, pushBean.img, isNotification);
                                        } else {

                                            notify(context, intent, 0, pushBean.c.desc,
                                                    pushBean.c.title, pushBean.id, pushBean.img, isNotification);
                                        }

                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // 重启App
                    else if (3 == pushBean.t) {
                        // Target type 3 starts the launch activity directly without going through
                        // notify, so isNotification has no effect here; CLEAR_TOP closes
                        // activities above it if it is already in the task.
                        intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                    //收到客服消息，产生红点提示
                    else if (4 == pushBean.t) {
                        // 有意见反馈页面才显示通知栏
                        if (!FeedbackUtil.isTopActivityFinishing()) {
                            notify(context, RouterUtil.buildFeedbackChatIntent(context), 0
                                    , pushBean.c.desc, pushBean.c.title, pushBean.id, pushBean.img, isNotification);
                        }
                        BaseBroadcastUtil.sendBroadcastFeedbackNewMessage(context);

                    }

                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the full overload, with the app name as ticker text.
     */
    public static void jumpTo(Context context, String data, String title, int id, String img, boolean isNotification, String from) {

        jumpTo(context, context.getResources().getString(R.string.app_name), data, title, id, img, isNotification, from);
    }

    /**
     * 跳转页面
     *
     * @param data
     */
    public static void jumpTo(Context context, String pushTitle, String data, String title, int id, String img, boolean isNotification, String from) {
        // Empty data does nothing. Spaces are stripped first, so "k_ 12" behaves as "k_12".
        if (!TextUtils.isEmpty(data)) {
            Intent intent = null;

            data = data.replace(" ", "");

            // These longer prefixes are matched ignoring case and before the two-letter keys
            // below; the remainder after talk_, zt_ or qd_ goes through Util.parseInt.
            if (Util.startsWithIgnoreCase(data, "nbnc_")) {
                intent = RouterUtil.buildRecipeCategoryIntent(context, 1);
            } else if (Util.startsWithIgnoreCase(data, "fs_")) {
                intent = RouterUtil.buildTalentsIntent(context);
            } else if (Util.startsWithIgnoreCase(data, "talk_")) {
                intent = RouterUtil.buildDiscussDetailIntent(context, Util.parseInt(data.substring("talk_".length())));
            } else if (Util.startsWithIgnoreCase(data, "zt_")) {
                intent = RouterUtil.buildSpecialDetailIntent(context, Util.parseInt(data.substring("zt_".length())));
            } else if (Util.startsWithIgnoreCase(data, "qd_")) {
                intent = RouterUtil.buildSignDetailIntent(context, Util.parseInt(data.substring("qd_".length())));
            } else if (Util.startsWithIgnoreCase(data, "ymall_")) {
                // For ymall_ the whole remainder is kept; goodsId is read from it by
                // Util.getQueryParameter, and the remainder is passed to the goods screen too.
                String talkId1 = data.substring("ymall_".length());
                int goodsId = Util.parseInt(Util.getQueryParameter(talkId1, "goodsId"));
                intent = RouterUtil.buildGoodsDetailIntent(context, goodsId, "商品详情", talkId1);
            } else {
                // Fallback keys are a case-sensitive letter and underscore followed by a number:
                // "k_123" gives key 123 and opens knowledge detail 123 with a one-item id list.
                // Keys below 0 and unknown letters leave intent null, so nothing is shown.
                if (data.length() > 2) {
                    int key = Util.parseInt(data.substring(2));

                    if (key >= 0) {
                        if (data.startsWith("k_")) {
                            ArrayList<Integer> kids = new ArrayList<>();
                            kids.add(key);
                            intent = RouterUtil.buildKnowledgeDetailIntent(context, key, kids, true, true, 0, TextUtils.isEmpty(from) ? "push" : from);
                        } else if (data.startsWith("c_")) {
                            intent = RouterUtil.buildCoupDetailIntent(context, key, TextUtils.isEmpty(from) ? "pushcoup" : from);
                        } else if (data.startsWith("t_")) {
                            intent = RouterUtil.buildTaskActivityIntent(context, key, 0);
                        } else if (data.startsWith("b_")) {
                            intent = RouterUtil.buildCourseDetailIntent(context, key, "开机屏");
                        } else if (data.startsWith("n_")) {
                            intent = RouterUtil.buildNoteDetailIntent(context, key);
                        } else if (data.startsWith("e_")) {
                            intent = RouterUtil.buildEvaluationListIntent(context);
                        } else if (data.startsWith("r_")) {
                            intent = RouterUtil.buildRecipesPagerIntent(context, key);
                        } else if (data.startsWith("a_")) {
                            intent = RouterUtil.buildAudioKnowledgeIntent(context, key);
                        } else if (data.startsWith("l_")) {
                            LogUtil.debug("lecture push id : " + key);
                            // A lecture key equal to LectureCoreUtil.getLectureStatus() builds no
                            // intent when a notification is wanted, so that push shows nothing;
                            // when opened directly it still goes to the intro screen.
                            if (key == LectureCoreUtil.getLectureStatus() && isNotification) {
                            } else {
                                intent = RouterUtil.buildLectureIntroIntentById(context, key);
                            }

                        } else if (data.startsWith("v_")) {
                            intent = RouterUtil.buildVaccineDetailIntent(context, key);
                        }
                    }
                }
            }

            if (intent != null) {
                // The from argument is mapped through StatisticsUtil before it is stored as the
                // from extra.
                intent.putExtra("from", StatisticsUtil.getFromByEventType(from));
                notify(context, intent, 0, pushTitle, title, id, img, isNotification);
            }
        }
    }

    /**
     * Notification
     *
     * @param contentIntent
     * @param flags
     * @param tickerText
     * @param title
     */
    public static void notify(Context context, Intent contentIntent, int flags, String tickerText,
                              String title, int id, String img, boolean isNotification) {
        // With isNotification set, the intent goes to NotificationUtil, and an empty ticker is
        // replaced by the app name.
        if (isNotification) {
            NotificationUtil.notify(context, contentIntent, 0,
                    TextUtils.isEmpty(tickerText) ? context.getResources().getString(R.string.app_name) : tickerText,
                    title, id, img);
        } else {
            // Otherwise the screen opens at once; setFlags replaces any flags set earlier, leaving
            // only NEW_TASK and EXCLUDE_FROM_RECENTS.
            contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(contentIntent);
        }
    }

    /**
     * 注册推送服务
     *
     * @param context 上下文对象
     */
    public static void init(final Context context, String channel) {
        // Only UmengPushUtil registers here; the Xiaomi and Getui helpers are started from
        // initInSplash.
        UmengPushUtil.registerPush(context, channel);
    }

    /**
     * 在闪屏页中初始化推送
     *
     * @param context
     */
    public static void initInSplash(Context context) {
        XiaomiPushUtil.initInSplash(context);
        GetuiPushUtil.registerPushService(context);
    }

    /**
     * 暂停推送
     */
    public static void pausePush(Context context) {
        // Pause and resume call only XiaomiPushUtil, and the other two helpers are not called.
        XiaomiPushUtil.pausePush(context);
    }

    public static void rebindClient(Context context) {
        // Rebinding goes to all three helpers, unlike pause and resume.
        XiaomiPushUtil.rebindClient(context);
        UmengPushUtil.rebindClient(context);
        GetuiPushUtil.rebindClient(context);
    }

    public static void reconnect(Context context) {
        UmengPushUtil.onAppStart2(context);
        GetuiPushUtil.initializePush(context);
    }

    /**
     * 恢复推送
     */
    public static void resumePush(Context context) {
        XiaomiPushUtil.resumePush(context);
    }


    /**
     * Saved to push_history through ORMLite, where local_id is generated on insert. img and c have
     * no DatabaseField, so only local_id, id, t and local_ts form the row, while Gson fills all
     * fields by name.
     */
    @DatabaseTable(tableName = "push_history")
    public static class PushBean {
        @DatabaseField(generatedId = true)
        public int local_id;

        @DatabaseField(canBeNull = true)
        public int id; // 服务器推送id

        public String img; // 图片地址

        @DatabaseField(canBeNull = true)
        public int t; // 目标类型

        @DatabaseField(canBeNull = true)
        public long local_ts; // 接收时间戳

        public PushContent c; // push内容
    }

    /**
     * The nested c object of the push JSON; Gson fills its package-private fields by name, and it
     * is not part of the push_history row.
     */
    public static class PushContent {
        public String title;
        int type;
        int kid;
        int cid;
        String content;
        String desc;
        int ctype; // 推送点击动作
        int cmtid;
    }
}
