/*
 * Handles incoming Umeng push messages. It parses the JSON in the body extra, takes the string "c"
 * from the nested extra object and rebroadcasts it through PushUtil.sendPushBroadcast with the
 * source umeng.
 */
package com.garritro.lib.third.umeng.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garritro.lib.util.PushUtil;
import com.umeng.message.UmengMessageService;

import org.json.JSONObject;

/**
 * 继承 UmengMessageService 类，接收umeng通知
 */
public class UmengPushService extends UmengMessageService {


	@Override
	public void onMessage(Context context, Intent intent) {
		try {
			String message = intent.getStringExtra("body");
			if (!TextUtils.isEmpty(message)) {
				JSONObject jsonObject = new JSONObject(message);
				// getJSONObject and getString throw JSONException when a key is missing. The outer
				// catch prints the exception and the message is dropped.
				JSONObject extraJsonObject = jsonObject.getJSONObject("extra");
				if (extraJsonObject != null) {
					PushUtil.sendPushBroadcast(context, extraJsonObject.getString("c"), "umeng");
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
