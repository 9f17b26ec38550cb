/*
 * Connects the app to Xiaomi push and keeps the server's binding of the client id current.
 * initInSplash registers with the app id and key, then pauses or resumes delivery to match
 * ProfileUtil.isShowMessage. After the receiver stores a new client id, rebindClient sends it in a
 * Bind request and, on success, saves a tag made of user id, client id and the current day. A
 * later call with the same three values then sends nothing. Each MiPushClient call is wrapped to
 * print and swallow any Throwable.
 */
package com.garritro.lib.third.mi.push;

import android.content.Context;
import android.text.TextUtils;

import com.garritro.lib.annotation.Insert;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.clienbind.Bind;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.PushUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.UserInforUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送
 */
public class XiaomiPushUtil{

	
	private static final String TAG = "XiaomiPushUtil";

	/**
	 * Passed to MiPushClient.registerPush in initInSplash, which also writes both values to the
	 * log.
	 */
	private static final String MI_PUSH_APP_ID = new String("YOUR_MI_PUSH_APP_ID");
	private static final String MI_PUSH_APP_KEY = new String("YOUR_MI_PUSH_APP_KEY");

	/**
	 * 初始化
	 */
	@Insert(target = PushUtil.class)
	public static void initInSplash(Context context){
		try {
			LogUtil.i(TAG, "initInSplash MI_PUSH_APP_ID[" + MI_PUSH_APP_ID + "] MI_PUSH_APP_KEY[" + MI_PUSH_APP_KEY + "]");
			MiPushClient.registerPush(context, MI_PUSH_APP_ID, MI_PUSH_APP_KEY);

            // The pause or resume is applied again on every call, right after registering, so
            // delivery follows the stored preference from start-up.
            if(ProfileUtil.isShowMessage(context)) {
                resumePush(context);
            }else{
                pausePush(context);
            }
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 暂停推送
	 */
	@Insert(target = PushUtil.class)
	public static void pausePush(Context context){
		try {
			MiPushClient.pausePush(context, null);
		}catch (Throwable e){
			e.printStackTrace();
		}
	}

	/**
	 * 开启推送
	 */
	@Insert(target = PushUtil.class)
	public static void resumePush(Context context){
		try {
			MiPushClient.resumePush(context, null);
		}catch (Throwable e){
			e.printStackTrace();
		}
	}

	/**
	 * 更新小米推送的绑定信息
	 */
	@Insert(target = PushUtil.class)
	public static void rebindClient(final Context context){
		final String oldTag = ProfileUtil.getXiaomiPushBindTag(context);
		// The tag changes whenever the user id, the client id or the day changes: user 42 with
		// client id abc gives "42abc" followed by today's yyyy-MM-dd text, and on the next day the
		// same pair gives a new tag and a new bind.
		final String newTag = UserInforUtil.getUserId() + ProfileUtil.getXiaomiPushClientId(context) + DateTimeUtil.format("yyyy-MM-dd", DateTimeUtil.getCurrentTimestamp());
		LogUtil.i(TAG, "rebindClient newTag[" + newTag + "] oldTag[" + oldTag + "]");

		// A null old tag means no bind has succeeded yet, so the request goes ahead.
		if(oldTag == null || !oldTag.equals(newTag)) {
			final String cid = ProfileUtil.getXiaomiPushClientId(context);
			// Without a stored client id there is nothing to bind; the call only logs and the old
			// tag stays.
			if (!TextUtils.isEmpty(cid)) {
				StatisticsUtil.onEvent(context, "push", "bind-xiaomi");
				try {
					// The outcome reaches only this listener; rebindClient itself returns nothing
					// to its caller.
					new Bind(cid, 3).postInThread(new APIBase.ResponseListener() {
						@Override
						public void onSuccess(Object data, String url, String cacheKey, String currentKey, boolean success) {
							handleResult((APIEmptyResponseData) data, url, cacheKey, currentKey, success);
						}

						public void handleResult(APIEmptyResponseData data, String url, String cacheKey, String currentKey, boolean success) {
							LogUtil.i(TAG, "xiaomi rebindClient send_token[" + newTag + "]");
							if (success) {
								// The tag is saved only on success, so a failed bind leaves the
								// old tag and the next call, for example after the next register
								// result, tries again.
								ProfileUtil.setXiaomiPushBindTag(context, newTag);
							} else {
								LogUtil.i(TAG, "onFailure");
							}
						}

						@Override
						public void onFailure(int code, String msg) {
							// A failure changes no state, so the next call retries the bind.
							LogUtil.i(TAG, "onFailure");
						}
					});
				} catch (Throwable e) {
					e.printStackTrace();
				}
			} else {
				LogUtil.i(TAG, "xiaomi rebindClient cid is null");
			}
		}
	}
}
