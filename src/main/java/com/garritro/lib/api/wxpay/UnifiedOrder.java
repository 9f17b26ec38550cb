/*
 * Places a WeChat Pay prepay order for an authId, with an optional coupon and a from tag, at
 * IM_BASE plus /v51/wxPay/unifiedorder. The constructor records the device IP address when the
 * object is built. The response class extends IsBeginAskResponseData with the values needed to
 * launch payment (app ID, partner ID, prepay ID, package, nonce, timestamp, sign), plus the order
 * number and user flags.
 */
package com.garritro.lib.api.wxpay;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.collectioncase.IsBeginAsk;
import com.garritro.lib.util.Util;

/**
 * 微信预支付下单接口
 */
public class UnifiedOrder extends APIBaseRequest<UnifiedOrder.UnifiedOrderResponseData> {

	private int authId;

	private String spbill_create_ip;

	private String couponId;

	private String from;

	public UnifiedOrder(int authId, String from) {
		this.authId = authId;
		// The address is read at construction, so a request built earlier and used later keeps the
		// old address.
		this.spbill_create_ip = Util.getLocalIpAddress(true);
		this.from=from;
	}

	public UnifiedOrder(String couponId, int authId, String from) {
		// Chaining keeps the IP capture in one place; without a coupon, couponId stays null.
		this(authId, from);
		this.couponId = couponId;
	}

	@Override
	public String getUrl() {
		return APIConfig.IM_BASE + "/v51/wxPay/unifiedorder";
	}

	public static class UnifiedOrderResponseData extends IsBeginAsk.IsBeginAskResponseData {
		/**
		 * 应用ID
		 */
		private String appId;

		/**
		 * 微信支付分配的商户号
		 */
		private String partnerId;

		/**
		 * 微信返回的支付交易会话ID
		 */
		private String prepayId;

		/**
		 * 扩展字段
		 */
		private String packageStr;

		/**
		 * 随机字符串
		 */
		private String nonceStr;

		/**
		 * 时间戳
		 */
		private long timeStamp;

		/**
		 * 签名
		 */
		private String sign;

		/**
		 * 用户是否有手机号
		 */
		private int hasMobile;

		/**
		 * 用户是否是专享
		 */
		private int iszxvip;

		/**
		 * 用户是否支付
		 */
		private int ispay;

		/**
		 * 用户是否是vip
		 */
		private int isvip;

		/**
		 * 本次支付订单号
		 */
		private String payno;

		public String getAppId() {
			return appId;
		}

		public String getNonceStr() {
			return nonceStr;
		}

		public String getPackageStr() {
			return packageStr;
		}

		public String getPrepayId() {
			return prepayId;
		}

		public String getSign() {
			return sign;
		}

		public long getTimeStamp() {
			return timeStamp;
		}

		public String getPartnerId() {
			return partnerId;
		}

		public String getPayno() {
			return payno;
		}

		/**
		 * Each int flag maps to true only for 1, so 0, any other value or an absent field (Java
		 * default 0) gives false.
		 */
		public boolean hasMobile() {
			return 1 == hasMobile;
		}

		public boolean iszxvip() {
			return 1 == iszxvip;
		}

		public boolean ispay() {
			return 1 == ispay;
		}

		public boolean isvip() {
			return 1 == isvip;
		}
	}
}
