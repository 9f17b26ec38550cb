/*
 * Static helpers for profile updates and SMS verification codes. The three update methods each
 * fill one field of a single UpdateMemberById request, passing null for the other strings and -1
 * for sex, and all go through one private sender. The SMS helper checks connectivity first and
 * shows a toast instead of sending when there is no network.
 */
package com.garritro.gugujiang.biz.mine.util;

import android.content.Context;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.mine.UpdateMemberById;
import com.garritro.gugujiang.api.registerlogin.SendSMSVeriyCode;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;

public class MineUtil {
	public static final int MODE_NAME = 1;
	public static final int MODE_SIGNATURE = 2;
	public static final int MODE_SEX = 3;

	/**
	 * 修改用户昵称
	 */
	public static void updateMemberName(Context context, String accountName,
										APIBase.ResponseListener<UpdateMemberById.UpdateMemberByIdResponse> listener) {
		requestUpdateMember(context, accountName, null, -1, listener);
	}

	/**
	 * 修改个性签名
	 */
	public static void updateMemberSignature(Context context, String accountSignature,
											 APIBase.ResponseListener<UpdateMemberById.UpdateMemberByIdResponse> listener) {
		requestUpdateMember(context, null, accountSignature, -1, listener);
	}

	/**
	 * 修改用户性别
	 */
	public static void updateMemberSex(Context context, long sex, APIBase.ResponseListener<UpdateMemberById.UpdateMemberByIdResponse> listener) {
		requestUpdateMember(context, null, null, sex, listener);
	}

	private static void requestUpdateMember(Context context, String accountName, String accountSignature, long sex,
											APIBase.ResponseListener<UpdateMemberById.UpdateMemberByIdResponse> listener) {
		// The true flag is passed to request() here but not in sendVerifyCode; what it controls is
		// defined by APIBase.
		new UpdateMemberById(accountName, accountSignature, sex).request(context, true, listener);
	}

	/**
	 * 发送短信验证码，无网络时只提示
	 *
	 * @param phone
	 *            手机号
	 * @param deviceId
	 *            手机设备唯一标记
	 */
	public static void sendVerifyCode(Context context, String phone, String smsType, String deviceId,
			APIBase.ResponseListener<SendSMSVeriyCode.SendSMSVeriyCodeResponse> listener) {
		// When offline the method returns before any request is made, so the listener is never
		// called, neither for success nor for failure.
		if (!Util.hasNetwork(context)) {
			ToastUtil.show(context, R.string.no_network);
			return;
		}
		new SendSMSVeriyCode(phone, smsType, deviceId).request(context, listener);
	}
}
