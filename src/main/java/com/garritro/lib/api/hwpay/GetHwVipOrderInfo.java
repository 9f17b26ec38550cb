/*
 * Describes a request for a Huawei-payment VIP order: it holds a package ID, an optional coupon ID
 * and a source tag, points at the order-info path under the VIP base URL, and types its result as
 * the nested response class. The response class adds Huawei order fields (amount, merchant,
 * signing and validity data) and three 0/1 flags on top of the IsBeginAsk response it extends, and
 * HwUnifiedOrder's response extends it in turn.
 */
package com.garritro.lib.api.hwpay;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.collectioncase.IsBeginAsk;

public class GetHwVipOrderInfo extends APIBaseRequest<GetHwVipOrderInfo.GetHwVipOrderInfoResponseData> {
	private int packageId;// 套餐ID
	private String couponId;// 优惠券ID
	private String from;// 用来区分是哪个页面发起的支付请求,cou-专题课,vip-成为会员支付

	/**
	 *
	 * @param packageId 套餐ID
	 */
	public GetHwVipOrderInfo(int packageId, String from) {
		this.packageId = packageId;
		this.from = from;
	}

	/**
	 *
	 * @param couponId 优惠券ID
	 * @param packageId 套餐ID
	 */
	public GetHwVipOrderInfo(String couponId, int packageId, String from) {
		// Chaining to the two-argument constructor sets packageId and from first; couponId stays
		// null when that constructor is called directly.
		this(packageId, from);
		this.couponId = couponId;
	}

	@Override
	public String getUrl() {
		return APIConfig.VIP_BASE + "/hwPay/getVipOrderInfo" ;
	}

	/**
	 * 华为订单，返回结果
	 */
	public static class GetHwVipOrderInfoResponseData extends IsBeginAsk.IsBeginAskResponseData {
		private String productName;
		private String productDesc;
		private String amount;
		private String applicationID;
		private String requestId;
		private String merchantId;
		private String serviceCatalog;
		private String merchantName;
		/**
		 * sdkChannel is an int here, while GetHuaWeiPayArgsRsp holds a field of the same name as a
		 * String.
		 */
		private int sdkChannel;
		private String url;
		private String urlver;
		private String currency;
		private String country;
		private String extReserved;
		private String sign;
		private long validTime;
		private int vip;// 是否会员(1:是 0:否)
		private String payno;//订单号
		private int hasMobile;//1:是 0否;有是否有绑定手机号 调用成为会员支付接口的字段
		private int ispay;//1:是 0:否;是否支付过 调用成为会员支付接口的字段

		/**
		 * Each flag method treats only the value 1 as true; 0, any other number, or an absent
		 * field (Java default 0) reads as false.
		 */
		public boolean hasMobile() {
			return 1 == hasMobile;
		}

		public boolean ispay() {
			return 1 == ispay;
		}

		public boolean isvip() {
			return 1 == vip;
		}

		public String getAmount() {
			return amount;
		}

		public String getApplicationID() {
			return applicationID;
		}

		public String getCurrency() {
			return currency;
		}

		public String getExtReserved() {
			return extReserved;
		}

		public String getMerchantId() {
			return merchantId;
		}

		public String getMerchantName() {
			return merchantName;
		}

		public String getPayno() {
			return payno;
		}

		public String getProductDesc() {
			return productDesc;
		}

		public String getProductName() {
			return productName;
		}

		public String getRequestId() {
			return requestId;
		}

		public int getSdkChannel() {
			return sdkChannel;
		}

		public String getServiceCatalog() {
			return serviceCatalog;
		}

		public String getSign() {
			return sign;
		}

		public String getUrl() {
			return url;
		}

		public String getUrlVer() {
			return urlver;
		}

		public String getCountry() {
			return country;
		}

		public long getValidTime() {
			return validTime;
		}
	}
}
