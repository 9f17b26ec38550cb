/*
 * Runs follow and unfollow actions and spreads their result. followProcess asks for confirmation
 * before an unfollow. follow sends the request and, on success, shows a toast, logs an event,
 * calls the listener, updates the icon and sends a follow-change broadcast.
 * followChangeBroadcastProcess turns such a broadcast intent back into a listener call.
 */
package com.garritro.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garritro.lib.R;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.follow.FollowRequest;

/**
 * 关注Util
 *
 */
public class FollowUtil {
    /**
     * isAttention means the user is already followed. When false, the follow is sent at once; when
     * true, a confirmation dialog opens and the unfollow is sent only after confirming.
     */
    public static void followProcess(final Activity context, final int uid, final boolean isAttention, final ImageView image, final FollowProcessListener listener, final String event, final String label) {
        if (!isAttention) {
            follow(context, image, uid, false, event, label, listener);
        } else {
            DialogUtil.simpleMsgCancelConfirmDialog(context, "确定要取消关注吗？", new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {

                @Override
                public void onClickWithoutDoubleCheck(View v) {
                    // Closes the dialog before sending the unfollow request.
                    DialogUtil.cancelDialog(v);
                    follow(context, image, uid, true, event, label, listener);
                }
            }));
        }
    }

    public static <T extends FollowProcessListener> void followChangeBroadcastProcess(T listener, Intent intent, boolean requestSuccess) {
        // Reads the literal keys uid and is_followed. A missing uid defaults to 0 and, like a null
        // listener, turns the call into a no-op.
        int uid = intent.getIntExtra("uid", 0);
        boolean isAttention = intent.getBooleanExtra("is_followed", false);
        if (uid > 0 && null != listener) {
            listener.updateFollowStatus(uid, isAttention, requestSuccess);
        }
    }

    /**
     * 列表页面显示关注的Image
     *
     * @param isFollowed
     * @param image
     */
    public static void showListItemFollowImage(boolean isFollowed, ImageView image) {
        // A followed user shows ic_followed; otherwise the selector_follow drawable is used.
        image.setBackgroundResource(isFollowed?R.drawable.ic_followed:R.drawable.selector_follow);
    }

    /**
     * 关注/取消关注人
     *
     * @param context
     * @param image       可以是空，即详情的，或者列表的
     * @param uid
     * @param isAttention 是否取消关注
     */
    private static void follow(final Context context, final ImageView image, final int uid, final boolean isAttention, final String event, final String label, final FollowProcessListener listener) {
        // Here isAttention means unfollow, so the request gets the target state: true to follow,
        // false to unfollow.
        FollowRequest followRequest = new FollowRequest(uid, !isAttention);
        followRequest.request(context, new APIBase.ResponseListener<APIEmptyResponseData>() {

            @Override
            public void onSuccess(APIEmptyResponseData data, String e, String url, String cache, boolean isSuccess) {
                // Only a successful response changes anything. onFailure is empty, so a failed
                // request leaves the icon and listener untouched.
                if (isSuccess) {
                    ToastUtil.show(context, isAttention ? "取消关注成功" : "关注成功");
                    // The statistics event is logged only when both event and label are non-empty.
                    if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(label)){
                        StatisticsUtil.onEvent(context, event, label);
                    }
                    if (null != listener) {
                        // Reports the new state, which is the inverse of isAttention.
                        listener.updateFollowStatus(uid, !isAttention, true);
                    }
                    if (null != image) {
                        // Any icon error is caught and printed, so the broadcast below is still
                        // sent.
                        try {
                            // The event text also picks the icon style. For coup, myspace and
                            // note, a detail drawable is set as the background; e.g. an unfollow
                            // there shows selector_detail_follow. Other events load the list
                            // drawable into the image through ImageUtil.
                            if ("coup".equals(event) || "myspace".equals(event) || "note".equals(event)) {
                                image.setBackgroundResource(isAttention ? R.drawable.selector_detail_follow : R.drawable.ic_followed_detail);
                            } else {
                                ImageUtil.displayImage(ImageUtil.getDrawableResUri(isAttention ? R.drawable.ic_follow : R.drawable.ic_followed), image);

                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    // 发送数据改变的广播
                    BaseBroadcastUtil.sendFollowChangeBroadcast(context, uid, !isAttention);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

}
