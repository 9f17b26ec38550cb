/*
 * Runs the purchase of a package. It first fetches purchase details with an IsBuy request and
 * pushes them to a PayInfoUpdateListener for display. When setPayType is called, it requests an
 * order from the server and hands it to the WeChat SDK, the Alipay SDK or PayUtil.payHwVipOrder.
 * Every request reads the shared couponId, packageId, from, userId and bizType fields, so
 * setPayParams or setToUrlInfo must run first. A bizType of 1 switches the WeChat and Alipay paths
 * to the VIP endpoints, which also carry the coupon, and enables coupon lock broadcasts; Alipay
 * results arrive later on the supplied Handler as message 1.
 */
package com.garritro.babyhealth.biz.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.garritro.babyhealth.biz.vip.util.PayUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.alipay.GetOrderInfo;
import com.garritro.lib.api.alipay.GetVipOrderInfo;
import com.garritro.lib.api.hwpay.GetHwVipOrderInfo;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.api.vipuser.IsBuy;
import com.garritro.lib.api.wxpay.UnifiedOrder;
import com.garritro.lib.api.wxpay.VipUnifiedOrder;
import com.garritro.lib.constants.EventContants;
import com.garritro.lib.util.BaseBroadcastUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class OldPay implements PayDelegate<IsBuy.IsBuyResponseData> {

    /**
     * Used only by queryPayStatus to send the WeChat PayReq, and called there without a null
     * check, so it must be set before a WeChat payment starts.
     */
    private IWXAPI wxApi = null;

    private Context context;

    /**
     * Told of each received pay number and of whether the user has a bound mobile; every use is
     * null-checked, so it may be null.
     */
    private PayViewOrDataUpdate viewOrDataUpdate;

    /**
     * Receives each Alipay result string as a Message with what = 1, posted from the worker thread
     * that retryPay starts.
     */
    private Handler handler;

    /**
     * Receives the IsBuy fields for display in setOrderInfo; when it is null, the data is still
     * cached but nothing is shown.
     */
    private PayInfoUpdateListener infoUpdateListener;

    /**
     * 使用isbuy返回结果来进行订单相关操作
     */
    private IsBuy.IsBuyResponseData isBuyData;

    /**
     * Coupon chosen by the caller; once an IsBuy response is cached, getCouponId returns the
     * response's coupon instead.
     */
    private String couponId;

    /**
     * Package to buy; 0 means no order is known, and setPayType then closes the screen instead of
     * paying. Each successful IsBuy response overwrites it.
     */
    private int packageId;

    private String from;

    private int userId;

    /**
     * A value of 1 selects the VIP order endpoints and enables the coupon broadcasts in
     * updateCouponLock; any other value uses the plain endpoints, which are not sent the coupon.
     */
    private int bizType;

    /**
     * The context must be an Activity for the packageId == 0 branch of setPayType and for the
     * Alipay PayTask, which both cast it.
     */
    public OldPay(Context context, IWXAPI wxApi, Handler handler, PayViewOrDataUpdate viewOrDataUpdate,
                       PayInfoUpdateListener infoUpdateListener) {
        this.context = context;
        this.viewOrDataUpdate = viewOrDataUpdate;
        this.wxApi = wxApi;
        this.handler = handler;
        this.infoUpdateListener = infoUpdateListener;
    }

    /**
     * Only stores the order parameters for later requests, and referType is not kept. No request
     * is made here, so cancelPay or setPayType must follow.
     */
    @Override
    public void setPayParams(int referType, String couponId, int userId, int packageId, String from, int bizType) {
        this.packageId = packageId;
        this.from = from;
        this.couponId = couponId;
        this.userId = userId;
        this.bizType = bizType;
        LogUtil.debug("OldPay bizType : " + bizType);
    }

    /**
     * bizType is replaced only when the link carries a positive value, so a link with 0 keeps
     * whatever bizType was set earlier. userId always comes from the stored profile rather than
     * from the link.
     */
    @Override
    public void setToUrlInfo(SkipModel.ToUrlInfo toUrlInfo) {
        this.packageId = toUrlInfo.getPackageId();
        this.from = toUrlInfo.getFrom();
        this.couponId = toUrlInfo.getCouponId();
        this.userId = ProfileUtil.getUserId(context);
        if (toUrlInfo.getBizType() > 0) {
            bizType = toUrlInfo.getBizType();
            LogUtil.debug("OldPay initConfig bizType : " + bizType);
        }
    }

    /**
     * Replaces the coupon without the IsBuy refresh that setCouponId performs, so the details
     * already shown by the listener stay as they were.
     */
    public void setCouponId2(String couponId) {
        this.couponId = couponId;
    }

    @Override
    public void setCouponId(String couponId) {
        // Re-running IsBuy makes the prices and coupon texts shown by the listener match the new
        // coupon.
        this.couponId = couponId;
        //isbuy切换优惠券的api
        cancelPay();
    }

    /**
     * Fetches fresh purchase details with an IsBuy request built from the current fields. On a
     * successful non-null response it caches the data, adopts its packageId and forwards it to
     * setOrderInfo. Failures are ignored and leave the previous isBuyData in place.
     */
    @Override
    public void cancelPay() {
        new IsBuy(couponId, userId, packageId, from).request(context, new APIBase.ResponseListener<IsBuy.IsBuyResponseData>() {
            @Override public void onSuccess(IsBuy.IsBuyResponseData data, String url, String jsonData, String errorMsg, boolean success) {
                if (success && data != null) {
                    isBuyData = data;
                    // The server's package replaces the requested one, and all later order
                    // requests use it.
                    packageId = data.getPackageId();
                    setOrderInfo(data);
                }
            }
            @Override public void onFailure(int errorCode, String description) {
            }
        });
    }

    /**
     * A null argument clears isBuyData and triggers a new IsBuy request. That request calls back
     * here only with non-null data, so the two methods cannot recurse endlessly. Non-null data
     * goes to the listener with its name, price, coupon and button texts, null as the eighth
     * argument and true as the eleventh.
     */
    @Override
    public void setOrderInfo(IsBuy.IsBuyResponseData data) {
        isBuyData = data;
        if (data == null) {
            cancelPay();
        } else {
            //填充界面相关信息
            if (infoUpdateListener != null) {
                infoUpdateListener.onPayInfoUpdate(data.getProName(), data.getOldMoneyAndTimeCase(), data.getNewMoneyAndTimeCase(),
                        data.getPromotionOfIdentity(), data.getCouponId(), data.getCouponCase(), data.getButtonCase(),
                        null, data.getCouponTitle(), data.isUseHwPay(), true, data.getPackageId());
            }
        }
    }

    /**
     * Falls back to the local couponId until an IsBuy response is cached.
     */
    @Override
    public String getCouponId() {
        return isBuyData == null ? couponId : isBuyData.getCouponId();
    }

    /**
     * Returns -1 while no IsBuy response is cached; otherwise it returns the package from that
     * response rather than the packageId field.
     */
    @Override
    public int getPayId() {
        return isBuyData == null ? -1 : isBuyData.getPackageId();
    }

    /**
     * Chooses the payment path. If the cached IsBuy response sets isUseHwPay, the
     * GetHwVipOrderInfo path runs whatever payId is. Otherwise a packageId of 0 closes the screen,
     * payId 0 starts WeChat, payId 1 starts Alipay, and any other value, for example 2, also goes
     * to GetHwVipOrderInfo.
     */
    @Override
    public void setPayType(int payId) {
        if (isBuyData != null && isBuyData.isUseHwPay()) {
            cancelPayRequest();
        } else {
            if (packageId == 0) {
                ToastUtil.show(context, "请重新获取订单");
                ((Activity)context).finish();
            } else if (payId == 0) {
                queryPayStatus();
            } else if (payId == 1) {
                retryPay();
            } else {
                cancelPayRequest();
            }
        }
    }

    /**
     * Requests an order from GetHwVipOrderInfo with the effective coupon. A response with a pay
     * number is reported and then passed to PayUtil.payHwVipOrder. A response that refuses payment
     * shows its message with one or two buttons, both of which only close the dialog. Request
     * failures are dropped.
     */
    @Override
    public void cancelPayRequest() {
        new GetHwVipOrderInfo(getCouponId(), packageId, from).request(context, new APIBase.ResponseListener<GetHwVipOrderInfo.GetHwVipOrderInfoResponseData>() {
            @Override
            public void onSuccess(GetHwVipOrderInfo.GetHwVipOrderInfoResponseData data, String url, String jsonData, String errorMsg, boolean success) {
                if (success && data != null) {
                    if (data.ispay()) {
                        // A payable response without a pay number cannot be paid, so the server's
                        // error text is shown instead.
                        if (!TextUtils.isEmpty(data.getPayno())) {
                            onPayNoReceived(data.getPayno());
                            // Hands the whole response, with bizType, source and package, to
                            // PayUtil, which carries out the payment.
                            PayUtil.payHwVipOrder(context, bizType, from, data, packageId);
                        } else {
                            ToastUtil.show(context, errorMsg);
                        }
                    } else {
                        // Only these two alert kinds show a dialog; any other refusal ends without
                        // feedback.
                        if (data.isAlertWithoutCancel()) {
                            DialogUtil.showCustomAlertDialog(context, data.getMsg(), null, null, null, data.getYes(), new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    DialogUtil.cancelDialog(v);
                                }
                            });
                        } else if (data.isAlertWithCancel()) {
                            DialogUtil.showCustomAlertDialog(context, data.getMsg(), null, data.getNo(), new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    DialogUtil.cancelDialog(v);
                                }
                            }, data.getYes(), new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    DialogUtil.cancelDialog(v);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String description) {

            }
        });
    }

    /**
     * Logs the WeChat next-step click under the tag for bizType before requesting the order.
     */
    @Override
    public void queryPayStatus() {
        StatisticsUtil
                .onEvent(context, PayUtil.getPayFromTag(bizType), "微信" + EventContants.getNextStepClickStat());
        // VIP orders go to VipUnifiedOrder with the effective coupon; other orders go to
        // UnifiedOrder, which is given only the package and the source.
        if (1 == bizType) {
            //wxpay 的支付接口，先生成订单
            new VipUnifiedOrder(getCouponId(), packageId, from).requestCannotCancel(context, new APIBase.ResponseListener<VipUnifiedOrder.VipUnifiedOrderResponseData>() {
                @Override public void onSuccess(VipUnifiedOrder.VipUnifiedOrderResponseData data, String url, String jsonData, String errorMsg, boolean success) {
                    if (success && data != null) {
                        // Records entry into VIP payment; only this branch sends this event.
                        StatisticsUtil.onOurEvent(context, 3, from,
                                "vip_jinru_zhifu", "false");
                        // Sent before the pay check, so the view learns the mobile binding state
                        // even when payment is refused.
                        notifyHasMobile(data.hasMobile());
                        if (data.ispay()) {
                            if (!TextUtils.isEmpty(data.getPayno())) {
                                // Reported before WeChat is launched; for VIP orders with a
                                // coupon, this also broadcasts the coupon state through
                                // updateCouponLock.
                                onPayNoReceived(data.getPayno());
                                // Copies the server-signed fields into the WeChat request. The
                                // timestamp becomes a string by concatenation, for example 123
                                // becomes "123".
                                PayReq request = new PayReq();
                                request.appId = data.getAppId();
                                request.partnerId = data.getPartnerId();
                                request.prepayId = data.getPrepayId();
                                request.nonceStr = data.getNonceStr();
                                request.timeStamp = "" + data.getTimeStamp();
                                request.packageValue = data.getPackageStr();
                                request.sign = data.getSign();

                                //额外参数，可不填
                                request.extData = "app data";
                                // Launches WeChat; the payment outcome is not returned by this
                                // call.
                                wxApi.sendReq(request);
                            } else {
                                ToastUtil.show(context, errorMsg);
                            }
                        } else {
                            if (data.isAlertWithoutCancel()) {
                                DialogUtil.showCustomAlertDialog(context, data.getMsg(), null, null, null, data.getYes(), new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        DialogUtil.cancelDialog(v);
                                    }
                                });
                            } else if (data.isAlertWithCancel()) {
                                DialogUtil.showCustomAlertDialog(context, data.getMsg(), null, data.getNo(), new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        DialogUtil.cancelDialog(v);
                                    }
                                }, data.getYes(), new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        DialogUtil.cancelDialog(v);
                                    }
                                });
                            }
                        }
                    } else {
                        // An unsuccessful or null response shows the server's error text.
                        ToastUtil.show(context, errorMsg);
                    }
                }

                @Override public void onFailure(int errorCode, String description) {

                }
            });
        } else {
            // Plain WeChat order: handled like the VIP branch, except that no entry event is sent
            // and no coupon is involved.
            new UnifiedOrder(packageId, from).requestCannotCancel(context, new APIBase.ResponseListener<UnifiedOrder.UnifiedOrderResponseData>() {
                @Override public void onSuccess(UnifiedOrder.UnifiedOrderResponseData data, String url, String jsonData, String errorMsg, boolean success) {
                    if (success && data != null) {
                        notifyHasMobile(data.hasMobile());
                        if (data.ispay()) {
                            if (!TextUtils.isEmpty(data.getPayno())) {
                                onPayNoReceived(data.getPayno());
                                PayReq request = new PayReq();
                                request.appId = data.getAppId();
                                request.partnerId = data.getPartnerId();
                                request.prepayId = data.getPrepayId();
                                request.nonceStr = data.getNonceStr();
                                request.timeStamp = "" + data.getTimeStamp();
                                request.packageValue = data.getPackageStr();
                                request.sign = data.getSign();

                                //额外参数，可不填
                                request.extData = "app data";
                                wxApi.sendReq(request);
                            } else {
                                ToastUtil.show(context, errorMsg);
                            }
                        } else {
                            if (data.isAlertWithoutCancel()) {
                                DialogUtil.showCustomAlertDialog(context, data.getMsg(), null, null, null, data.getYes(), new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        DialogUtil.cancelDialog(v);
                                    }
                                });
                            } else if (data.isAlertWithCancel()) {
                                DialogUtil.showCustomAlertDialog(context, data.getMsg(), null, data.getNo(), new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        DialogUtil.cancelDialog(v);
                                    }
                                }, data.getYes(), new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        DialogUtil.cancelDialog(v);
                                    }
                                });
                            }
                        }
                    } else {
                        ToastUtil.show(context, errorMsg);
                    }
                }

                @Override public void onFailure(int errorCode, String description) {

                }
            });
        }
    }

    /**
     * Alipay counterpart of queryPayStatus. It picks the VIP or the plain order endpoint by
     * bizType and handles refusals with the same dialogs. Payable orders are paid through the
     * Alipay SDK on a worker thread.
     */
    @Override
    public void retryPay() {

        // Logs the Alipay next-step click under the tag for bizType.
        StatisticsUtil.onEvent(context, PayUtil.getPayFromTag(bizType), "支付宝" + EventContants.getNextStepClickStat());
        if (1 == bizType) {
            new GetVipOrderInfo(getCouponId(), packageId, from).requestCannotCancel(context, new APIBase.ResponseListener<GetVipOrderInfo.GetVipOrderInfoResponseData>() {
                @Override public void onSuccess(GetVipOrderInfo.GetVipOrderInfoResponseData data, String url, String jsonData, String errorMsg, boolean success) {
                    if (success && data != null) {
                        StatisticsUtil.onOurEvent(context, 3, from,
                                "vip_jinru_zhifu", "false");
                        notifyHasMobile(data.hasMobile());
                        if (data.ispay()) {
                            if (!TextUtils.isEmpty(data.getPayno())) {
                                // Unlike updateCouponLock, this broadcast has no empty-coupon
                                // check and uses the couponId field rather than getCouponId().
                                BaseBroadcastUtil.sendCouponLockStatusUpdate(context, couponId, true, false);
                                onPayNoReceived(data.getPayno());
                                // PayTask.pay blocks until the Alipay flow ends, so it runs on a
                                // new thread and sends the result string to the handler as message
                                // 1.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // The Alipay SDK needs an Activity, so the context must be
                                        // one here.
                                        PayTask alipay = new PayTask((Activity) context);
                                        // The second argument tells the SDK to show its loading
                                        // indicator while paying.
                                        String result = alipay.pay(data.getOrderInfo(), true);
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                ToastUtil.show(context, errorMsg);
                            }
                        } else {
                            if (data.isAlertWithoutCancel()) {
                                DialogUtil.showCustomAlertDialog(context, data.getMsg(), null, null, null, data.getYes(), new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        DialogUtil.cancelDialog(v);
                                    }
                                });
                            } else if (data.isAlertWithCancel()) {
                                DialogUtil.showCustomAlertDialog(context, data.getMsg(), null, data.getNo(), new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        DialogUtil.cancelDialog(v);
                                    }
                                }, data.getYes(), new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        DialogUtil.cancelDialog(v);
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String description) {

                }
            });
        } else {
            // Plain Alipay order: no coupon is sent, and because bizType is not 1 here,
            // onPayNoReceived sends no coupon broadcast.
            new GetOrderInfo(packageId, from).requestCannotCancel(context, new APIBase.ResponseListener<GetOrderInfo.GetOrderInfoResponseData>() {
                @Override public void onSuccess(GetOrderInfo.GetOrderInfoResponseData data, String url, String jsonData, String errorMsg, boolean success) {
                    if (success && data != null) {
                        notifyHasMobile(data.hasMobile());
                        if (data.ispay()) {
                            if (!TextUtils.isEmpty(data.getPayno())) {
                                onPayNoReceived(data.getPayno());
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask((Activity) context);
                                        String result = alipay.pay(data.getOrderInfo(), true);
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                ToastUtil.show(context, errorMsg);
                            }
                        } else {
                            if (data.isAlertWithoutCancel()) {
                                DialogUtil.showCustomAlertDialog(context, data.getMsg(), null, null, null, data.getYes(), new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        DialogUtil.cancelDialog(v);
                                    }
                                });
                            } else if (data.isAlertWithCancel()) {
                                DialogUtil.showCustomAlertDialog(context, data.getMsg(), null, data.getNo(), new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        DialogUtil.cancelDialog(v);
                                    }
                                }, data.getYes(), new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        DialogUtil.cancelDialog(v);
                                    }
                                });
                            }
                        }
                    }
                }

                @Override public void onFailure(int errorCode, String description) {

                }
            });
        }
    }

    /**
     * Common step once an order carries a pay number. It broadcasts the coupon state through
     * updateCouponLock(false), then stores the pay number on the view as its prepay id.
     */
    private void onPayNoReceived(String payno) {
        updateCouponLock(false);

        if (viewOrDataUpdate != null) {
            viewOrDataUpdate.setPrepayId(payno);
        }
    }

    /**
     * Passes the server's mobile binding flag to the view; it is skipped when no view was
     * supplied.
     */
    private void notifyHasMobile(boolean hasMobile) {
        if (viewOrDataUpdate != null) {
            viewOrDataUpdate.setVipPhoneBind(hasMobile);
        }
    }

    /**
     * Broadcasts the coupon state only for bizType 1 with a non-empty coupon. The two flags sent
     * are the inverse of lock and lock itself; for example, lock = false sends true, then false.
     */
    public void updateCouponLock(boolean lock) {
        if (bizType == 1 && !TextUtils.isEmpty(couponId)) {
            BaseBroadcastUtil.sendCouponLockStatusUpdate(context, couponId,!lock, lock);
        }
    }

}
