/*
 * Drives one checkout screen by wrapping a single payment backend, NewPay or OldPay, chosen in the
 * constructor, plus a WeChat API handle and a WeakHandler. Pay parameters arrive from an Intent, a
 * confirmed order, explicit arguments or a skip-URL model; they are cached here and pushed into
 * the active backend. Results come back on three routes: a local broadcast for WeChat, handler
 * messages for Alipay, and PayViewOrDataUpdate callbacks from the backend. Each route ends in
 * handlePaySuccess or showPayError. The broadcast receiver is registered on construction, so
 * unregisterReceiver must be called when the owner goes away.
 */
package com.garritro.babyhealth.biz.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.garritro.babyhealth.biz.vip.util.PayUtil;
import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.lib.api.pay.ConfirmOrderReq;
import com.garritro.lib.api.pay.PayControlInfo;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.api.vipuser.IsBuy;
import com.garritro.lib.api.ymallorder.PreGoodsOrder;
import com.garritro.lib.constants.EventContants;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.util.BaseBroadcastUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.ShareUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WeakHandler;
import com.garritro.lib.util.ali.PayResult;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;

public class PayControllerUtil implements PayViewOrDataUpdate, WeakHandler.MessageListener {
	
	private final static String logTag = PayControllerUtil.class.getSimpleName();
	
	private Context context;

	private int payId;

	private int payType;

	private int payBizType;

	private String from;

	private String orderCode;

	private int goodsId;

	private String couponId;
	
	private NewPay newPay;
	
	private OldPay oldPay;
	
	private String prepayId;
	
	private boolean vipPhoneBind;
	
	private SkipModel skipModel;
	
	/**
	 * Channel code last passed to startPayProcess; the error dialog's retry button reuses it, so
	 * it starts at 100 (the WeChat branch) until a call replaces it.
	 */
	private int wxPayType = 100;
	
	private IWXAPI wxApi ;
	
	private String yuanDou;
	
	private WeakHandler handler;
	
	private boolean useNewPay;
	
	private ConfirmOrderReq.ConfirmOrder confirmOrder;
	
	private PayControlInfo payControlInfo;

	/**
	 * Exactly one of newPay or oldPay is built, depending on useNewPay. Both get this object as
	 * their callback and share the same handler and wxApi.
	 */
	public PayControllerUtil(Context context, boolean useNewPay, PayInfoUpdateListener payInfoUpdateListener) {
		this.useNewPay = useNewPay;
		this.context = context;

		handler = new WeakHandler(context, this);
		
		wxApi = WXAPIFactory.createWXAPI(context, ShareUtil.WEIXIN_APPID);
		wxApi.registerApp(ShareUtil.WEIXIN_APPID);
		
		if (this.useNewPay) {
			newPay = new NewPay(context, wxApi, handler, this, payInfoUpdateListener);
		} else {
			oldPay = new OldPay(context, wxApi, handler, this, payInfoUpdateListener);
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("BroadcastPayResult");
		filter.addAction("BroadcastPaySuccess");
		BaseBroadcastUtil.registerBroadcastReceiver(context, payResultReceiver, filter);
	}
	
	/**
	 * Reads pay parameters from the launching Intent. The "content" extra is cast to a different
	 * order type per backend: PreGoodsOrderInfo for new pay with payBizType 3, and
	 * IsBuyResponseData for old pay unless manage is set or payBizType is 2.
	 */
	public void initFromIntent(Intent intent, boolean manage) {
		Serializable content = intent.getSerializableExtra("content");

		goodsId = intent.getIntExtra("id", 0);
		couponId = intent.getStringExtra("couponId");
		int userId = ProfileUtil.getUserId(context);
		payId = intent.getIntExtra("pay_id", 0);
		from = intent.getStringExtra("from");
		payBizType = intent.getIntExtra("pay_biz_type", 0);
		
		// Biz type 4 is excluded from the page-view statistic here and in setOrderInfo.
		if (payBizType != 4) {
			StatisticsUtil.onEvent(context, PayUtil.getPayFromTag(payBizType), EventContants.getChoosePayPagePv());
		}
		
		orderCode = intent.getStringExtra("order");
		
		if (useNewPay) {
			newPay.setOrderCode(orderCode);
			newPay.setPayParams(goodsId, couponId, userId, payId, from, payBizType);

			if (payBizType == 3) {
				newPay.setOrderInfo((PreGoodsOrder.PreGoodsOrderInfo) content);
			} 
		} else {
			oldPay.setPayParams(goodsId, couponId, userId, payId, from, payBizType);

			if (!manage) {
				if (payBizType != 2) {
					oldPay.setOrderInfo((IsBuy.IsBuyResponseData) content);
				} 
			}
		}
	}
	
	/**
	 * Takes parameters from a confirmed order. When payControlInfo is null it falls back to payId
	 * -1, an empty from, biz type 1 and the profile user id. The order is kept so that
	 * startPayProcess and the error messages can use it.
	 */
	public void setOrderInfo(ConfirmOrderReq.ConfirmOrder confirmOrder, PayControlInfo payControlInfo) {
		this.confirmOrder = confirmOrder;
		this.payControlInfo = payControlInfo;
		int userId;
		if (payControlInfo != null) {
			payId = payControlInfo.getProPkgId();
			from = payControlInfo.getFrom();
			payBizType = PayUtil.getPayBizTypeCode(payControlInfo.getProductNo());
			goodsId = payControlInfo.getGoodsId();
			orderCode = payControlInfo.getOrderCode();
			couponId = payControlInfo.getCouponId();
			userId = payControlInfo.getUid();
		} else {
			payId = -1;
			from = "";
			payBizType = 1;
			goodsId = 0;
			orderCode = null;
			couponId = null;
			userId = ProfileUtil.getUserId(context);
		}
		if (payBizType != 4) {
			StatisticsUtil.onEvent(context, PayUtil.getPayFromTag(payBizType), EventContants.getChoosePayPagePv());
		}
		newPay.setPayParams(goodsId, couponId, userId, payId, from, payBizType);
	}
	
	/**
	 * Applies only when the new backend exists; otherwise the call does nothing and the cached
	 * fields are left unchanged.
	 */
	public void startPayWithParams(int goodsId, String couponId, int payId, String from, int payBizType, boolean onlyPay, String orderCode) {
		if(newPay != null) {
			this.payId = payId;
			this.from = from;
			this.couponId = couponId;
			this.goodsId = goodsId;
			this.payBizType = payBizType;
			this.orderCode = orderCode;
			int userId = ProfileUtil.getUserId(context);
			newPay.setPayParams(goodsId, couponId, userId, payId, from, payBizType);
			newPay.setNeedBind(onlyPay);
			newPay.setOrderCode(orderCode);
		}
	}
	
	/**
	 * payId always comes from the package id. from is overwritten only when onlyPay is true.
	 * yuanDou is captured only on the new path and is later read by onPayInfoUpdate.
	 */
	public void payWithToUrl(SkipModel.ToUrlInfo toUrlInfo, boolean onlyPay) {
		if (newPay != null) {
			newPay.setToUrlInfo(toUrlInfo);
			newPay.setNeedBind(onlyPay);
			yuanDou = toUrlInfo.getYuanDou();
		}
		payId = toUrlInfo.getPackageId();
		if(onlyPay) {
			from = toUrlInfo.getFrom();
		}
		if (oldPay != null) {
			oldPay.setToUrlInfo(toUrlInfo);
			payId = toUrlInfo.getPackageId();
		}
	}

	public void unregisterReceiver() {
		if(payResultReceiver != null){
			BaseBroadcastUtil.unregisterBroadcastReceiver(context, payResultReceiver);
		}
	}
	
	/**
	 * && binds tighter than ||, so this returns early when the backend selected by useNewPay was
	 * never built.
	 */
	public void routeToPayPage(int packageType, int switchId) {
		if(useNewPay && newPay == null || !useNewPay && oldPay == null){
			return;
		}
		// The new path reads the cached fields; the old path asks oldPay, which keeps its own
		// coupon and pay id.
		String couponId = useNewPay ? this.couponId : oldPay.getCouponId();
		int payId = useNewPay ? this.payId : oldPay.getPayId();
		RouterUtil.openCouponList(context, packageType, couponId, switchId, payId);
	}
	
	/**
	 * Pushes a coupon only when it differs from the backend's current one, compared with null in
	 * mind. For example, current null and new "5" updates, while "5" and "5" does nothing. On the
	 * old path, useDefault skips the check and calls setCouponId2.
	 */
	public void updateCouponId(String couponId, boolean useDefault) {
		if (useNewPay && newPay != null) {
			String current = newPay.getCouponId();
			if ((current == null && couponId != null) || (current != null && !current.equals(couponId))) {
				this.couponId = couponId;
				newPay.setCouponId(couponId);
			}
		} else if (!useNewPay && oldPay != null) {
			if (useDefault) {
				oldPay.setCouponId2(couponId);
			} else {
				String s = oldPay.getCouponId();
				if ((s == null && couponId != null) || (s != null && !s.equals(couponId))) {
					oldPay.setCouponId(couponId);
				}
			}
		}
	}
	
	/**
	 * Type 0 takes the WeChat check: it fails if the app is missing or its API level is below the
	 * threshold. On failure it returns false before reaching the backend, although this.payType
	 * has already been stored.
	 */
	public boolean selectPayType(int payType) {
		this.payType = payType;
		
		if (payType == 0) {
			if (!wxApi.isWXAppInstalled()) {
				ToastUtil.show(context, "没有安装微信");
				return false;
			}
	
			if (wxApi.getWXAppSupportAPI() < 570425345) {
				ToastUtil.show(context, "当前微信版本不支持支付功能");
				return false;
			}
		}
		
		if (useNewPay && newPay != null) {
			newPay.setPayType(payType);
		} else if (!useNewPay && oldPay != null) {
			oldPay.setPayType(payType);
		}
		
		return true;
	}
	
	public boolean startPayProcess(int wxPayType) {
		// Case 100 runs the WeChat checks and then falls through to the shared break with 200 and
		// 500. Any other code returns true without storing it or requesting payment.
		switch (wxPayType) {
			case 100: 
				if (!wxApi.isWXAppInstalled()) {
					ToastUtil.show(context, "没有安装微信");
					return false;
				}
		
				if (wxApi.getWXAppSupportAPI() < 570425345) {
					ToastUtil.show(context, "当前微信版本不支持支付功能");
					return false;
				}
			case 200:
			case 500:
				break;
			default:
				return true;
		}
		
		this.wxPayType = wxPayType;
		
		if (newPay != null) {
			// Sends the stored confirmOrder and payControlInfo, which are null unless setOrderInfo
			// ran first.
			newPay.requestCommonPay(confirmOrder, payControlInfo, wxPayType);
		}
		
		return true;
	}
	
	public void setSkipModel(SkipModel model) {
		this.skipModel = model;
	}

	/**
	 * Handles WeChat results relayed by broadcast. "BroadcastPaySuccess" is registered but falls
	 * into the default branch and is ignored.
	 */
	private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || intent.getAction() == null) {
				return;
			}
			switch (intent.getAction()) {
				case "BroadcastPayResult":
					int payResult = intent.getIntExtra("PayResults", -1);
					String payMsg = intent.getStringExtra("PayMsg");
					String transaction = intent.getStringExtra("PayTransaction");
					LogUtil.i(logTag, "BROADCAST_PAY_RESULT payResult[" + payResult + "] msg[" + payMsg + "] transaction[" + transaction + "]");
					boolean paySuccess = false;
					String gioLabel = null;
					// Result 0 counts as success; any other value is a failure.
					if (payResult == 0) {
						paySuccess = true;
						handlePaySuccess(1, payId, prepayId, transaction, null);
					} else {
						String cancelPayMessage = "";
						// The failure text is chosen in this order: the order's own cancel
						// message, then the broadcast message, then a generic text with the code.
						// For example, payResult -1 with no messages gives the generic text
						// followed by -1.
						if(confirmOrder != null && !TextUtils.isEmpty(confirmOrder.getCancelPayMessage())){
							cancelPayMessage = confirmOrder.getCancelPayMessage();
						} else {
							cancelPayMessage = TextUtils.isEmpty(payMsg) ? "支付错误：" + payResult : payMsg;
						}
						// -2: the user cancelled the WeChat payment
						if(payBizType == 2 && (-2 == payResult)) {
							// A null message makes showPayError show nothing, so a cancel on biz
							// type 2 stays silent.
							cancelPayMessage = null;
						}
						showPayError(cancelPayMessage);
						gioLabel = -2 == payResult ? "支付错误：ERR_USER_CANCEL" : TextUtils.isEmpty(payMsg) ? "支付错误：" + payResult : payMsg;
					}

					StatisticsUtil.onEvent(PayControllerUtil.this.context, PayUtil.getPayFromTag(payBizType), "微信" + (paySuccess ? "支付成功" : "支付失败"));

					// Only biz type 1 sends the extra success or fail event, labelled with
					// gioLabel (null on success).
					if (1 == payBizType) {
						StatisticsUtil.onGioEvent(PayControllerUtil.this.context, paySuccess ? "vip_charge_success" : "vip_charge_fail", "微信", null,gioLabel,from);
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void handleMessages(Message msg) {
		// what 1 carries the raw Alipay result string posted to the shared handler.
		switch (msg.what) {
			case 1:
				PayResult alipayResult = new PayResult((String) msg.obj);

				String result = alipayResult.getResult();
				String resultStatus = alipayResult.getResultStatus();
				LogUtil.i(logTag, "ALI_PAY_FLAG resultStatus[" + resultStatus + "] resultInfo[" + result + "] memo[" + alipayResult.getMemo() + "]");
				boolean paySuccess = false;
				String gioLabel = null;
				// Both "9000" and "8000" are treated as success. Any other status is a failure,
				// and "6001" on biz type 2 is silenced as in the WeChat path.
				if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
					paySuccess = true;
					handlePaySuccess(2, payId, prepayId, alipayResult.getTradeNo(), null);
				} else {
					String cancelPayMessage = "支付失败";
					if(confirmOrder != null && !TextUtils.isEmpty(confirmOrder.getCancelPayMessage())){
						cancelPayMessage = confirmOrder.getCancelPayMessage();
					}
					if(TextUtils.equals(resultStatus, "6001") && payBizType == 2){
						cancelPayMessage = null;
					}
					showPayError(cancelPayMessage);
					gioLabel = "支付失败:" + resultStatus;
				}

				StatisticsUtil.onEvent(context, PayUtil.getPayFromTag(payBizType), "支付宝" + (paySuccess ? "支付成功" : "支付失败"));

				if (1 == payBizType) {
					StatisticsUtil.onGioEvent(context, paySuccess ? "vip_charge_success" : "vip_charge_fail", "支付宝", null,gioLabel,from);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onPayInfoUpdate(int goodsId, String orderCode, SkipModel skipModel) {
		this.goodsId = goodsId;
		this.orderCode = orderCode;
		if (skipModel != null) {
			this.skipModel = skipModel;
		} else if (this.skipModel != null && !TextUtils.isEmpty(this.skipModel.getToUrl()) && this.skipModel.getToUrl().contains("${orderCode}")) {
			this.skipModel.setToUrl(this.skipModel.getToUrl().replace("${orderCode}", orderCode));
         }

		// Util.parseInt result 0 is treated like no beans, so no broadcast is sent.
		if (!TextUtils.isEmpty(yuanDou) && Util.parseInt(yuanDou) != 0) { // 购买元豆增加，发送property更新通知
			BaseBroadcastUtil.sendBeanCountUpdateBroadcast(context, Util.parseInt(yuanDou), false);
		}
	}

	@Override
	public void onPayWithMessage(String ymallMsg) {
		handlePaySuccess(4, payId, prepayId,"", ymallMsg);
	}
	
	@Override
	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}
	
	@Override
	public void setVipPhoneBind(boolean vipPhoneBind) {
		this.vipPhoneBind = vipPhoneBind;
	}
	
	@Override
	public void onPayResult(boolean paySuccess, String cancelPayMessage) {
		if(paySuccess){
			jumpAfterPaySuccess(payId);
		} else {
			if(confirmOrder != null && !TextUtils.isEmpty(confirmOrder.getCancelPayMessage())){
				cancelPayMessage = confirmOrder.getCancelPayMessage();
			}
			showPayError(cancelPayMessage);
		}
	}
	
	/**
	 * payType here is the channel (1 WeChat, 2 Alipay, 4 backend message), not the field. The
	 * success broadcast is sent before the jump, which may finish the screen. For biz type 1
	 * without a bound phone it then opens phone verification.
	 */
	private void handlePaySuccess(int payType, int payId, String prePayId, String transactionId, String ymallMsg) {
		if (TextUtils.isEmpty(ymallMsg)) {
			ToastUtil.show(context, "支付成功");
		} else {
			ToastUtil.show(context, ymallMsg);
		}
		
		BaseBroadcastUtil.sendBroadcastPaySuccess(context, payBizType, payType, payId, prePayId, transactionId, vipPhoneBind);
		
		jumpAfterPaySuccess(payId);

		if (payBizType == 1) {
			if (vipPhoneBind) {
				BaseBroadcastUtil.sendBroadcastVipPhoneBindResult(context, true, payType, prePayId);
			} else {
				RouterUtil.openVipVerifyPhoneDefault();
			}
		}
	}
	
	/**
	 * Null or empty text shows nothing. Biz type 2 gets a toast; other types get a dialog whose
	 * first button finishes the screen and whose retry button re-runs startPayProcess with the
	 * last wxPayType.
	 */
	private void showPayError(String cancelPayMessage) {
		if (!TextUtils.isEmpty(cancelPayMessage)) {
			if(payBizType == 2) {
				ToastUtil.show(context, cancelPayMessage);
			} else {
				DialogUtil.showCustomAlertDialog(context, cancelPayMessage, "支付失败",
						(payBizType == 3) ? "再看看别的" : "取消",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtil.cancelDialog(v);
								Util.finish(context);
							}
						}, "继续支付", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtil.cancelDialog(v);
								startPayProcess(wxPayType);
							}
						}, true);
			}
		}
	}
	
	/**
	 * Goods orders (biz type 3 with goodsId > 0 and an order code) also close the goods detail and
	 * broadcast the order. Backends unlock coupons before the screen may finish, and the skip
	 * model is handled last.
	 */
	private void jumpAfterPaySuccess(int curPayId) {
		LogUtil.debug("paySuccessJumpProcess payId : " + curPayId + ", mPayId : " + payId + ", mPayBizType : " + payBizType + ", mGoodsId : " + goodsId
				+ ", mGoodsOrder : " + orderCode);
		boolean hasJump = false;
		if (payBizType == 3 && goodsId > 0 && !TextUtils.isEmpty(orderCode)) {
			hasJump = true;								

			BaseBroadcastUtil.sendCloseGoodsDetailBroadcast(context);
			BaseBroadcastUtil.sendPaySuccessBroadcast(context, goodsId, orderCode);
		}
		notifyPayStateChanged();
		// The screen is finished only when the id passed in matches the current payId.
		if (curPayId == payId) {
			Util.finish(context);
		}

		if (skipModel != null) {					
			LogUtil.debug("paySuccessJumpProcess : " + skipModel.getToUrl());
			ComponentModelUtil.handleSkipModel(context, skipModel);
		}
	}
	
	/**
	 * oldPay is checked first, but the constructor builds only one backend, so just one of them is
	 * notified.
	 */
	private void notifyPayStateChanged() {
		if (oldPay != null) {
			oldPay.updateCouponLock(true);
		} else if (newPay != null) {
			newPay.updateCouponLock(true);
		}
	}
}
