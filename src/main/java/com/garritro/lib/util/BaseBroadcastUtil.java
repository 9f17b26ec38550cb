/*
 * Defines action names and extra keys for in-app events and sends them through
 * LocalBroadcastManager, so the intents stay inside this process. Each send helper builds an
 * Intent with one fixed action, adds its extras and passes it to sendBroadcast, which logs any
 * exception instead of throwing. Receivers are added with registerBroadcastReceiver and must be
 * removed with unregisterBroadcastReceiver using the same instance. Several extra keys are shared
 * between actions with different meanings ("content", "type", "id" and the bind-result key), so a
 * receiver has to read extras according to the action it got.
 */
package com.garritro.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import android.support.v4.content.LocalBroadcastManager;

import com.garritro.lib.api.comment.CommentListResponseData;
import com.garritro.lib.db.table.MultimediaData;

/**
 * 发送广播
 * 
 */
public class BaseBroadcastUtil {
    private static final String TAG = "BaseBroadcastUtil";

    /**
     * Action strings carry no package prefix, so each must be unique within the app to avoid
     * receivers reacting to the wrong event.
     */
    public static final String BROADCAST_LOGIN = "BroadcastLogin";
    public static final String BROADCAST_LOGOUT = "BroadcastLogout";
    public static final String BROADCAST_ACCOUNT_FINISH = "AccountFinish";
    public static final String BROADCAST_SETTING_SKIN_CHANGE = "SettingSkinChange";
    public static final String BROADCAST_UPDATE_AREA_CODE = "UpdatePhoneAreaCode";
    public static final String BROADCAST_CLOSE_UPDATE_PSSWORD = "CloseUpdatePassword";

    public static final String ACTION_SHARE_SUCCESS = "BroadcastShareSuccess";

    public static final String BROADCAST_VIP_PHONE_BIND_RESULT = "VipPhoneBindResult";
    public static final String BROADCAST_VIP_ACTIVATE_SUCCESS = "VipActivateSuccess";

    public static final String BROADCAST_FEEDBACK_NEW_MESSAGE = "FeedbackNewMessage";

    /**
     * Paired with DEL_ONE_SECOND_RECORD; both put their payload under "content", but with
     * different types.
     */
    public static final String ADD_ONE_SECOND_RECORD = "add_one_second_record";
    public static final String DEL_ONE_SECOND_RECORD = "delete_one_second_record";

    public static final String BROADCAST_COMMENT = "add_delete_comment";

    /**
     * Same string as the BROADCAST_VIP_PHONE_BIND_RESULT action, used here as an extra key; it
     * also carries the boolean in the activate-success and login-type-finish broadcasts.
     */
    public static final String EXTRA_VIP_PHONE_BIND_RESULT = "VipPhoneBindResult";

    /**
     * 支付信息
     */
    public static final String EXTRA_PAY_RESULT = "PayResults";
    public static final String EXTRA_PAY_MSG = "PayMsg";// 提示信息
    public static final String EXTRA_PAY_TRANSACTION = "PayTransaction";// 交易号
    public static final String EXTRA_PAY_BIZ_TYPE = "PayBizType";
    public static final String EXTRA_PAY_TYPE = "PayType";
    public static final String EXTRA_PAY_ID = "PayId";
    public static final String EXTRA_PAY_NO = "PayNo";
    public static final String EXTRA_PAY_IS_BIND_PHONE = "PayIsBindPhone";// 是否绑定手机号

    /**
     * BROADCAST_PAY_RESULT carries a result code, message and order id; BROADCAST_PAY_SUCCESS
     * carries the payment details listed above.
     */
    public static final String BROADCAST_PAY_RESULT = "BroadcastPayResult";
    public static final String BROADCAST_PAY_SUCCESS = "BroadcastPaySuccess";

    /**
     * Sent with the user id under the literal key "uid" and the state under EXTRA_IS_FOLLOWED.
     */
    public static final String ACTION_FOLLOW = "follow_related";
    public static final String EXTRA_IS_FOLLOWED = "is_followed";

    /**
     * The EXTRA_USER_* keys below hold the fields filled in by sendBroadcastUpdateFollow.
     */
    public static final String BROADCAST_UPDATE_FOLLOW = "updateFollow";
    public static final String EXTRA_USER_ID = "userID";
    public static final String EXTRA_USER_ICON = "userIcon";
    public static final String EXTRA_USER_TIME = "userTime";
    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_USER_TYPE = "userType";
    public static final String EXTRA_USER_FOLLOW = "userFollow";

    public static final String BROADCAST_SIGN = "Sign";

    /**
     * Used as the extra key holding the count in BROADCAST_SIGN, not as an action.
     */
    public static final String BROADCAST_SIGN_ADD_NUMBER = "sign_add_number";


    public static final String BROADCAST_MUSIC_STATUS_UPDATE = "music_status_update";

    /**
     * These two names are extra keys of BROADCAST_EXPECTED_DATA_UPDATE: week text and date text.
     */
    public static final String BROADCAST_WEEK_DATA = "week_date";
    public static final String BROADCAST_EXPECTED_DATA = "expected_date";
    public static final String BROADCAST_EXPECTED_DATA_UPDATE = "expected_date_update";

    /**体重和尺寸信息改变*/
    public static final String BROADCAST_PREGNANT_WEIGHT_HEIGHT_CHANGE = "PregnantWeightHeightChange";


    public static final String BROADCAST_LOGIN_TYPE_FINISH = "longTypeFinish";


    public static final String BROADCAST_APP_EXIT = "BroadcastAppExit";

    /**
     * 优惠券可使用状态更新
     * */
    public static final String COUPON_LOCK_STATUS_UPDATE = "coupon_status_update";

    /** 返利信息更新 **/
    public static final String BROADCAST_UPDATE_BEAN_COUNT = "update_bean_count";

    public static final String GOODS_PAY_SUCCESS = "goods_pay_success";//服务购买成功
    public static final String CANCEL_ORDER = "cancel_order";

    public static final String CLOSE_GOODS_DETAIL = "close_goods_detail";//关闭商品详情页面

    /**VIP开通或续费成功*/
    public static final String VIP_PAY_OR_ACTIVE_SUCCESS = "vip_pay_or_active_success";
    public static final String BROADCAST_VIP_PAY_CANCEL = "VipPayCancel";

    /**
     * If registration throws, the error is only logged and the receiver silently gets nothing.
     */
    public static void registerBroadcastReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        } catch (Throwable e) {
            LogUtil.e(TAG, "registerBroadcastReceiver e[" + e + "]");
        }
    }

    /**
     * Adds all given actions to one filter so a single receiver is called for any of them, then
     * relies on the filter overload for error handling.
     */
    public static void registerBroadcastReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter intentFilter = new IntentFilter();
        for (int i = 0; i < actions.length; i++) {
            intentFilter.addAction(actions[i]);
        }
        registerBroadcastReceiver(context, receiver, intentFilter);
    }

    /**
     * A null receiver is ignored; LocalBroadcastManager removes the receiver from every filter it
     * was registered with.
     */
    public static void unregisterBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        if (null != receiver) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            } catch (Throwable e) {
                LogUtil.e(TAG, "unregisterBroadcastReceiver e[" + e + "]");
            }
        }
    }

    /**
     * 发送广播
     *
     * @param context
     * @param intent
     */
    protected static void sendBroadcast(Context context, Intent intent) {
        // Delivery is asynchronous, on the main thread, to receivers in this process; the boolean
        // telling whether any receiver matched is discarded and any exception is only logged.
        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Throwable e) {
            LogUtil.e(TAG, "sendBroadcast e[" + e + "]");
        }
    }

    /**
     * 发送退出广播
     *
     * @param context
     */
    public static void sendBroadcastExit(Context context) {
        sendBroadcast(context, new Intent(BROADCAST_APP_EXIT));
    }

    /**
     * 发送注销广播
     *
     * @param context
     */
    public static void sendBroadcastLogout(Context context) {
        sendBroadcast(context, new Intent(BROADCAST_LOGOUT));
    }

    /**
     * 发送登录广播
     *
     * @param context
     */
    public static void sendBroadcastLogin(Context context) {
        sendBroadcast(context, new Intent(BROADCAST_LOGIN));
    }

    /**
     * 帐号安全设置关闭的广播
     *
     * @param context
     */
    public static void sendAccountFinishBroadcast(Context context) {
        sendBroadcast(context, new Intent(BROADCAST_ACCOUNT_FINISH));
    }

    /**************************************** ↓↓↓ 发送分享成功广播 ↓↓↓ ****************************************/

    /**
     * 评论或删除广播
     *
     * @param context
     */
    public static void sendCommentBroadcast(Context context, CommentListResponseData.CommentInfo content, boolean type) {
        // "content" holds the comment object and "type" a boolean passed through as given;
        // receivers use that flag to tell the two cases apart.
        Intent intent = new Intent(BROADCAST_COMMENT);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        sendBroadcast(context, intent);
    }

    /**
     * 分享成功广播
     *
     * @param context
     */
    public static void sendBroadcastShareSuccess(Context context, String platform, int type, int shareClickType) {
        Intent intent = new Intent(ACTION_SHARE_SUCCESS);
        intent.putExtra("platform", platform);
        intent.putExtra("type", type);
        // The "id" extra holds shareClickType, not an item id, while "type" holds the type
        // argument.
        intent.putExtra("id", shareClickType);
        sendBroadcast(context, intent);
    }

    /**************************************** ↑↑↑ 发送分享成功广播 ↑↑↑ ****************************************/

    /**************************************** ↓↓↓ 发送支付成功广播 ↓↓↓ ****************************************/

    /**
     * 支付结果的广播
     *
     * @param context
     * @param results
     * @param msg
     * @param orderId
     */
    public static void sendBroadcastPayResult(Context context, int results, String msg, String orderId) {
        Intent intent = new Intent(BROADCAST_PAY_RESULT);
        intent.putExtra(EXTRA_PAY_RESULT, results);
        intent.putExtra(EXTRA_PAY_MSG, msg);
        // The order id travels under EXTRA_PAY_TRANSACTION, the same key used by the pay-success
        // broadcast.
        intent.putExtra(EXTRA_PAY_TRANSACTION, orderId);
        sendBroadcast(context, intent);
    }

    /**
     * 支付成功广播
     *
     * @param context
     * @param orderId
     */
    public static void sendBroadcastPaySuccess(Context context, int bizType, int payType, int payId, String payNo, String orderId, boolean isBindPhone) {
        // Receivers of either pay action can read the order id under EXTRA_PAY_TRANSACTION.
        Intent intent = new Intent(BROADCAST_PAY_SUCCESS);
        intent.putExtra(EXTRA_PAY_BIZ_TYPE, bizType);
        intent.putExtra(EXTRA_PAY_TYPE, payType);
        intent.putExtra(EXTRA_PAY_ID, payId);
        intent.putExtra(EXTRA_PAY_NO, payNo);
        intent.putExtra(EXTRA_PAY_TRANSACTION, orderId);
        intent.putExtra(EXTRA_PAY_IS_BIND_PHONE, isBindPhone);
        sendBroadcast(context, intent);
    }

    /**************************************** ↑↑↑ 发送支付成功广播 ↑↑↑ ****************************************/

    /**
     * 发送关注变化广播
     */
    public static void sendFollowChangeBroadcast(Context context, int uid, boolean isFollowed) {
        Intent intent = new Intent(ACTION_FOLLOW);
        // Literal "uid" key rather than EXTRA_USER_ID, so follow receivers must read "uid".
        intent.putExtra("uid", uid);
        intent.putExtra(EXTRA_IS_FOLLOWED, isFollowed);
        sendBroadcast(context, intent);
    }

    public static void sendBroadcastUpdateFollow(Context context, int userId, String icon, String time, String userName, int userType) {
        // Each user field goes under its own EXTRA_USER_* key.
        Intent intent = new Intent(BROADCAST_UPDATE_FOLLOW);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_ICON, icon);
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra(EXTRA_USER_TIME, time);
        intent.putExtra(EXTRA_USER_TYPE, userType);
        sendBroadcast(context, intent);
    }

    public static void sendBroadcastVipPhoneBindResult(Context context, boolean result, int payType, String payNo) {
        // The bind outcome goes under EXTRA_VIP_PHONE_BIND_RESULT, with the pay type and number
        // under the shared pay keys.
        Intent intent = new Intent(BROADCAST_VIP_PHONE_BIND_RESULT);
        intent.putExtra(EXTRA_VIP_PHONE_BIND_RESULT, result);
        intent.putExtra(EXTRA_PAY_TYPE, payType);
        intent.putExtra(EXTRA_PAY_NO, payNo);
        sendBroadcast(context, intent);
    }
    public static void sendBroadcastVipActivateSuccess(Context context, boolean result) {
        Intent intent = new Intent(BROADCAST_VIP_ACTIVATE_SUCCESS);
        // Reuses the bind-result key for the activation flag.
        intent.putExtra(EXTRA_VIP_PHONE_BIND_RESULT, result);
        sendBroadcast(context, intent);
    }
    public static void sendBroadcastVipPayCancel(Context context) {
        Intent intent = new Intent(BROADCAST_VIP_PAY_CANCEL);
        sendBroadcast(context, intent);
    }

    public static void sendBroadcastFeedbackNewMessage(Context context) {
        Intent intent = new Intent(BROADCAST_FEEDBACK_NEW_MESSAGE);
        sendBroadcast(context, intent);
    }

    /**
     * 皮肤发生变化广播
     *
     * @param context
     */
    public static void sendSettingSkinChangeBroadcast(Context context) {
        Intent intent = new Intent(BROADCAST_SETTING_SKIN_CHANGE);
        sendBroadcast(context, intent);
    }

    /**
     * 获取AreaCode成功
     *
     * @param context
     */
    public static void sendPhoneAreaCodeBroadcast(Context context) {
        Intent intent = new Intent(BROADCAST_UPDATE_AREA_CODE);
        sendBroadcast(context, intent);
    }

    /**
     * 关闭修改密码页面
     *
     * @param context
     */
    public static void sendCloseUpdatePassword(Context context) {
        Intent intent = new Intent(BROADCAST_CLOSE_UPDATE_PSSWORD);
        sendBroadcast(context, intent);
    }

    /**
     * 签到
     *
     */
    public static void sendBroadcastSign(Context context, int content) {
        Intent intent = new Intent(BROADCAST_SIGN);
        // The count is stored under BROADCAST_SIGN_ADD_NUMBER as an int.
        intent.putExtra(BROADCAST_SIGN_ADD_NUMBER, content);
        sendBroadcast(context, intent);
    }

    public static void sendMusicStatusUpdateBroadcast(Context context, int type, boolean status) {
        Intent intent = new Intent(BROADCAST_MUSIC_STATUS_UPDATE);
        // The type value is stored under "id", and the on/off state under "status".
        intent.putExtra("id", type);
        intent.putExtra("status", status);
        sendBroadcast(context, intent);
    }


    public static void sendExpectdeDataUpdateBroadcast(Context context, String date, String week) {
        Intent intent = new Intent(BROADCAST_EXPECTED_DATA_UPDATE);
        // Date goes under BROADCAST_EXPECTED_DATA and week under BROADCAST_WEEK_DATA.
        intent.putExtra(BROADCAST_EXPECTED_DATA, date);
        intent.putExtra(BROADCAST_WEEK_DATA, week);
        sendBroadcast(context, intent);
    }


    /**
     * "体重和尺寸数,自己编辑或者添加之后更新"
     *
     * @param context
     */
    public static void sendPregnantWeightHeightChangeBroadcast(Context context) {
        Intent intent = new Intent(BROADCAST_PREGNANT_WEIGHT_HEIGHT_CHANGE);
        sendBroadcast(context, intent);
    }

    /**
     * vip支付成功广播
     *
     * @param context
     */
    public static void sendVipSuccess(Context context) {
        // A null context returns early without logging, unlike senders that rely on
        // sendBroadcast's catch.
        if (context == null) {
            return;
        }
        sendBroadcast(context, new Intent(VIP_PAY_OR_ACTIVE_SUCCESS));
    }
    public static void sendLogintypeFinish(Context context, boolean result) {
        Intent intent = new Intent(BROADCAST_LOGIN_TYPE_FINISH);
        // The boolean goes under the bind-result key, shared with the VIP broadcasts.
        intent.putExtra(EXTRA_VIP_PHONE_BIND_RESULT, result);
        sendBroadcast(context, intent);
    }


    /**
     * 删除一条录音
     *
     * @param context
     */
    public static void sendDeleteOneSecondRecordBroadcast(Context context, long extra, int status) {
        Intent intent = new Intent(DEL_ONE_SECOND_RECORD);
        // Here "content" is a long, while the add-record broadcast puts a MultimediaData object
        // under the same key.
        intent.putExtra("content", extra);
        intent.putExtra("status", status);
        sendBroadcast(context, intent);
    }

    /**
     * 添加一条录音
     *
     * @param context
     * @param info
     */
    public static void sendAddOneSecondRecordBroadcast(Context context, MultimediaData info) {
        Intent intent = new Intent(ADD_ONE_SECOND_RECORD);
        intent.putExtra("content", info);
        sendBroadcast(context, intent);
    }

    public static void sendCouponLockStatusUpdate(Context context, String id, boolean lockStatus, boolean isAddUpLock) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(COUPON_LOCK_STATUS_UPDATE);
        // "type" holds lockStatus and "content" holds isAddUpLock, both booleans.
        intent.putExtra("id", id);
        intent.putExtra("type", lockStatus);
        intent.putExtra("content", isAddUpLock);
        sendBroadcast(context, intent);
    }

    public static void sendBeanCountUpdateBroadcast(Context context, int value, boolean isTypeBibi) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(BROADCAST_UPDATE_BEAN_COUNT);
        // The flag picks the key: value 5 with isTypeBibi true gives "type"=5, with false gives
        // "content"=5, so receivers check which key is present.
        intent.putExtra(isTypeBibi ? "type" : "content", value);
        sendBroadcast(context, intent);
    }


    public static void sendCancelOrderBroadcast(Context context, int goodsId, String goodsOrder) {
        // Cancel and pay-success broadcasts use the same "goodsId" and "goodsOrder" keys, so one
        // receiver can read both.
        Intent intent = new Intent(CANCEL_ORDER);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsOrder", goodsOrder);
        sendBroadcast(context, intent);
    }

    public static void sendPaySuccessBroadcast(Context context, int goodsId, String goodsOrder) {
        Intent intent = new Intent(GOODS_PAY_SUCCESS);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsOrder", goodsOrder);
        sendBroadcast(context, intent);
    }

    public static void sendCloseGoodsDetailBroadcast(Context context) {
        sendBroadcast(context, new Intent(CLOSE_GOODS_DETAIL));
    }
}
