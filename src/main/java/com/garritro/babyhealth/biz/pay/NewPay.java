/*
 * Drives payment for one goods purchase. It keeps the goods id, coupon, source, business type and
 * order code that the caller sets, creates or confirms an order on the server, and then dispatches
 * to WeChat, Alipay or Huawei payment by channel or pay type. Every network call is asynchronous.
 * Success callbacks update orderCode and pass order and prepay identifiers to PayViewOrDataUpdate.
 * Alipay runs its blocking PayTask on a new thread and posts the result to the supplied Handler.
 * The parameters should be set through setPayParams or setToUrlInfo before setPayType, because
 * order creation reads goodsId, from and bizType.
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
import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.hwpay.GetHwVipOrderInfo;
import com.garritro.lib.api.pay.CommonPayReq;
import com.garritro.lib.api.pay.ConfirmOrderReq;
import com.garritro.lib.api.pay.GetAliPayArgs;
import com.garritro.lib.api.pay.GetHuaWeiPayArgs;
import com.garritro.lib.api.pay.GetWixinPayArgs;
import com.garritro.lib.api.pay.PayControlInfo;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.api.ymallorder.CreateGoodsOrder;
import com.garritro.lib.api.ymallorder.PreGoodsOrder;
import com.garritro.lib.util.BaseBroadcastUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class NewPay implements PayDelegate<PreGoodsOrder.PreGoodsOrderInfo> {

    private Context context;

    private Handler handler;

    private IWXAPI wxApi;

    private PayViewOrDataUpdate payViewUpdate;

    private PayInfoUpdateListener infoListener;

    private String couponId;

    /**
     * Set by setToUrlInfo, setOrderCode, or a successful create or common-pay response. The
     * WeChat, Alipay and Huawei requests all send this value, and bizType 4 refuses to pay while
     * it is empty.
     */
    private String orderCode;

    /**
     * When non-null, its coupon id takes precedence in getCouponId. Its yuanDou count drives the
     * bean broadcast after a cash-free order, and its Huawei flag forces the Huawei path in
     * payByChannel.
     */
    private PreGoodsOrder.PreGoodsOrderInfo preGoodsOrder;

    /**
     * Compared against 4 in setPayType (pay an existing order), 3 in requestCommonPay (exchange
     * wording) and 1 in updateCouponLock.
     */
    private int bizType;

    private String from;

    private int goodsId;

    /**
     * When true, payByType is used instead of payByChannel. payByType ignores both the Huawei flag
     * and the empty-order-code check.
     */
    private boolean needBind;

    private int packageId;

    @Override
    public void setPayParams(int goodsId, String couponId, int point, int packageId, String from, int bizType) {
        this.packageId=packageId;
        this.from=from;
        this.couponId = couponId;
        this.goodsId = goodsId;
        this.bizType = bizType;
    }

    @Override
    public void setToUrlInfo(SkipModel.ToUrlInfo info) {
        this.packageId=info.getPackageId();
        this.from=info.getFrom();
        this.couponId=info.getCouponId();
        this.goodsId=info.getGoodsId();
        this.bizType=info.getBizType();
        this.orderCode=info.getOrderCode();
    }

    @Override
    public void setCouponId(String couponId) {
        this.couponId=couponId;
    }

    @Override
    public int getPayId() {
        return -1;
    }

    @Override
    public void cancelPay() {
        // Requests the pre-order for the current goodsId and hands any non-null result to
        // setOrderInfo. Failures are ignored.
        new PreGoodsOrder(goodsId).request(context, new APIBase.ResponseListener<PreGoodsOrder.PreGoodsOrderRsp>() {
            @Override
            public void onSuccess(PreGoodsOrder.PreGoodsOrderRsp data, String jsonData, String url, String cbData, boolean isSuccess) {
                handlePreOrderResponse(data, jsonData, url, cbData, isSuccess);
            }
            public void handlePreOrderResponse(PreGoodsOrder.PreGoodsOrderRsp mData, String jsonData, String url, String cbData, boolean isSuccess){
                if (mData != null && mData.getPreGoodsOrder() != null) {
                    setOrderInfo(mData.getPreGoodsOrder());
                }
            }
            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public String getCouponId() {
        return preGoodsOrder == null ? couponId : preGoodsOrder.getCouponId();
    }

    @Override
    public void setPayType(int payType) {
        // bizType 4 pays an order that already exists, so no order is created and nothing happens
        // without an order code. Every other type creates an order first and then pays using the
        // same needBind choice.
        if (bizType == 4) {
            if(TextUtils.isEmpty(orderCode))return;
            if(needBind){
                payByType(payType);
            }else {
                payByChannel(payType);
            }
            return;
        }
        createGoodsOrder(payType, needBind);
    }
    public NewPay(Context context, IWXAPI wxApi, Handler handler, PayViewOrDataUpdate payUpdate, PayInfoUpdateListener infoListener) {
        this.context = context;
        payViewUpdate = payUpdate;
        this.wxApi = wxApi;
        this.handler = handler;
        this.infoListener = infoListener;
    }
    public void requestCommonPay(final ConfirmOrderReq.ConfirmOrder confirmOrder, final PayControlInfo bizArgs, final int payChannel) {
        // The request carries the stored couponId, the biz args string and order code when bizArgs
        // is given, and the confirmed order's need-pay value. confirmOrder must not be null.
        final CommonPayReq payReq = new CommonPayReq(payChannel, couponId, bizArgs != null ? bizArgs.getBizArgsString() : null, confirmOrder.getNeedPay(), bizArgs != null ? bizArgs.getOrderCode() : null);
        payReq.request(context, new APIBase.ResponseListener<CommonPayReq.CommonPayRsp>() {
            @Override
            public void onSuccess(CommonPayReq.CommonPayRsp data, String jsonData, String url, String cbData, boolean isSuccess) {
                handleCommonPayResponse(data, jsonData, url, cbData, isSuccess);
            }
            public void handleCommonPayResponse(CommonPayReq.CommonPayRsp rsp, String jsonData, String url, String cbData, boolean isSuccess){
                if (isSuccess && rsp != null && !TextUtils.isEmpty(rsp.getOrderCode())) {
                    orderCode = rsp.getOrderCode();
                    if (payViewUpdate != null && bizArgs!=null) {
                        payViewUpdate.setVipPhoneBind(!bizArgs.isNeedBind());
                    }
                    // Notifies the view of the new order before any payment starts. Through
                    // updateCouponLock this also sends the coupon lock broadcast when bizType is
                    // 1.
                    onOrderCreated(goodsId, rsp.getOrderCode(), null);
                    orderCode = rsp.getOrderCode();
                    // When nothing is owed, the order is reported as complete straight away, with
                    // the order code as prepay id. bizType 3 gets the exchange wording and any
                    // other type gets the payment wording.
                    if (!confirmOrder.isNeedPay()) {
                        if (payViewUpdate != null) {
                            payViewUpdate.setPrepayId(orderCode);
                            payViewUpdate.onPayWithMessage(bizType == 3 ? "兑换成功" : "支付成功");
                        }
                        return;
                    }
                    // Channel 100 sends a WeChat request, 200 starts Alipay and 500 goes through
                    // PayUtil. Any other channel starts no payment.
                    switch (payChannel) {
                        case 100:
                            sendWechatPay(rsp.getPayArgs());
                            break;
                        case 200:
                            startAlipay(rsp.getPayArgs());
                            break;
                        case 500:
                            payWithUtil(rsp.getPayArgs(), bizArgs);
                            break;
                        default:

                            break;
                    }
                }
                // Reached after every success callback unless nothing was owed. The dialog appears
                // only when url parses as 500.
                showErrorDialog(url, cbData);
            }
            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }
    private void showErrorDialog(String url, String cbData){
        // The url argument is parsed as an integer code. Only 500 shows a dialog with cbData as
        // its message, and its button closes the dialog and finishes the context.
        int code = Util.parseInt(url);
        if (code == 500) {
            DialogUtil.singleCenterBtnDialog(context, null, cbData, "看看别的", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View arg0) {
                    VdsAgent.onClick(this, arg0);
                    DialogUtil.cancelDialog(arg0);
                    Util.finish(context);
                }
            });
        }
    }

    private void payWithUtil(CommonPayReq.CommonPayArgs rspData, PayControlInfo bizArgs) {
        // Nothing starts when the response has no request id.
        if (!TextUtils.isEmpty(rspData.getRequestId())) {
            PayUtil.payCommonWithUpdate(context, bizType, from, rspData, bizArgs, packageId, payViewUpdate);
        }
    }

    @Override
    public void cancelPayRequest() {
        // Fetches Huawei payment arguments for orderCode. A response with a request id goes to
        // PayUtil along with the view callback; otherwise cbData is shown as a toast. Failed or
        // null responses do nothing.
        new GetHuaWeiPayArgs(orderCode).request(context, new APIBase.ResponseListener<GetHwVipOrderInfo.GetHwVipOrderInfoResponseData>() {
            @Override
            public void onSuccess(GetHwVipOrderInfo.GetHwVipOrderInfoResponseData data, String jsonData, String url, String cbData, boolean isSuccess) {
                handleHuaWeiResponse(data, jsonData, url, cbData, isSuccess);
            }

            public void handleHuaWeiResponse(GetHwVipOrderInfo.GetHwVipOrderInfoResponseData data, String jsonData, String url, String cbData, boolean isSuccess) {
                if (!isSuccess || data == null) {
                    return;
                }
                if (!TextUtils.isEmpty(data.getRequestId())) {
                    PayUtil.payHwVipOrderWithUpdate(context, bizType, from, data, packageId, payViewUpdate);
                } else {
                    ToastUtil.show(context, cbData);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }
    private void sendWechatPay(CommonPayReq.CommonPayArgs rspData) {
        PayReq request = new PayReq();

        request.appId = rspData.getAppId();
        request.partnerId = rspData.getPartnerId();
        request.prepayId = rspData.getPrepayId();
        request.nonceStr = rspData.getNonceStr();
        request.timeStamp = rspData.getTimeStamp();
        request.packageValue = rspData.getSignPackage();
        request.sign = rspData.getPaySign();
        // The same fixed extData string goes to WeChat with every request, both here and in
        // queryPayStatus.
        request.extData = "app data";
        wxApi.sendReq(request);
    }

    @Override
    public void queryPayStatus() {
        // Fetches WeChat payment arguments for the current orderCode and, on a successful non-null
        // response, sends them to WeChat through wxApi. No view update is made here.
        new GetWixinPayArgs(orderCode).request(context, new APIBase.ResponseListener<GetWixinPayArgs.GetWixinPayArgsRsp>() {
            @Override
            public void onSuccess(GetWixinPayArgs.GetWixinPayArgsRsp data, String jsonData, String url, String cbData, boolean isSuccess) {
                handleWxResponse(data, jsonData, url, cbData, isSuccess);
            }

            public void handleWxResponse(GetWixinPayArgs.GetWixinPayArgsRsp rsp, String jsonData, String url, String cbData, boolean isSuccess){
                if (!isSuccess || rsp == null) {
                    return;
                }
                PayReq request = new PayReq();

                request.appId = rsp.getAppId();
                request.partnerId = rsp.getPartnerId();
                request.prepayId = rsp.getPrepayId();
                request.nonceStr = rsp.getNonceStr();
                request.timeStamp = rsp.getTimeStamp();
                request.packageValue = rsp.getSignPackage();
                request.sign = rsp.getPaySign();
                request.extData = "app data";
                wxApi.sendReq(request);
            }
            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    private void startAlipay(final CommonPayReq.CommonPayArgs rspData){
        // The Alipay trade number is reported as the prepay id before the pay screen opens.
        notifyOrderCodeUpdate(rspData.getOutTradeNo());
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask aliPay = new PayTask((Activity)context);
                // 调用支付接口，获取支付结果
                String result = aliPay.pay(rspData.getOrderInfo(), true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. The result
        // string reaches the caller's handler as message 1, and context must be an Activity.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void retryPay() {
        // Fetches Alipay arguments for orderCode and starts the same threaded PayTask flow as
        // startAlipay. Responses without an out-trade number are dropped.
        new GetAliPayArgs(orderCode, null).request(context, new APIBase.ResponseListener<GetAliPayArgs.GetAliPayArgsRsp>() {
            @Override
            public void onSuccess(GetAliPayArgs.GetAliPayArgsRsp data, String jsonData, String url, String cbData, boolean isSuccess) {
                handleAliPayResponse(data, jsonData, url, cbData, isSuccess);
            }
            public void handleAliPayResponse(final GetAliPayArgs.GetAliPayArgsRsp rsp, String jsonData, String url, String cbData, boolean isSuccess){
                if (!isSuccess || rsp == null || TextUtils.isEmpty(rsp.getOutTradeNo())) {
                    return;
                }
                notifyOrderCodeUpdate(rsp.getOutTradeNo());
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask aliPay = new PayTask((Activity)context);
                        // 调用支付接口，获取支付结果
                        String result = aliPay.pay(rsp.getOrderInfo(), true);

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void setOrderInfo(PreGoodsOrder.PreGoodsOrderInfo mData) {

    }
    public void setNeedBind(boolean b) {
        needBind = b;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void createGoodsOrder(final int payType, final boolean byType) {
        // Creates the order for goodsId, passing any existing orderCode and the source. The view
        // is notified with the response's order code, and then that code replaces the stored one.
        new CreateGoodsOrder(goodsId, orderCode, from).request(context, true, null, true, true, false, new APIBase.ResponseListener<CreateGoodsOrder.CreateGoodsOrderRsp>() {
            @Override
            public void onSuccess(CreateGoodsOrder.CreateGoodsOrderRsp data, String jsonData, String url, String cbData, boolean isSuccess) {
                handleCreateOrderResponse(data, jsonData, url, cbData, isSuccess);
            }

            public void handleCreateOrderResponse(CreateGoodsOrder.CreateGoodsOrderRsp data, String jsonData, String url, String cbData, boolean isSuccess) {
                if (isSuccess && data != null && !TextUtils.isEmpty(data.getOrderCode())) {
                    onOrderCreated(goodsId, data.getOrderCode(), data.getSkipModel());
                    orderCode = data.getOrderCode();
                    // An order that needs no cash is finished here: a toast, a bean count
                    // broadcast when the pre-order carries a non-zero yuanDou value, closing the
                    // Activity, and then following the skip model if one was returned.
                    if (!data.isCashPayFlag()) {
                        ToastUtil.show(context, "兑换成功");
                        if (preGoodsOrder != null && Util.parseInt(preGoodsOrder.getYuanDou()) != 0) {
                            BaseBroadcastUtil.sendBeanCountUpdateBroadcast(context, Util.parseInt(preGoodsOrder.getYuanDou()), false);
                        }
                        ((Activity) context).finish();
                        if (data.getSkipModel() != null) {
                            ComponentModelUtil.handleSkipModel(context, data.getSkipModel());
                        }
                        return;
                    }
                    if (byType) {
                        payByType(payType);
                    } else {
                        payByChannel(payType);
                    }
                    return;
                } else if (data != null && !data.isOrderOkFlag()) {
                    DialogUtil.singleCenterBtnDialog(context, null, data.getFailReason(), "看看别的", new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View arg0) {
                            VdsAgent.onClick(this, arg0);
                            DialogUtil.cancelDialog(arg0);
                            Util.finish(context);
                        }
                    });
                }
            }
            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * @param payType 0 微信, 1 支付宝, 其他走华为支付
     * @note 订单要求华为支付时始终走华为支付
     */
    private void payByChannel(int payType) {
        if(preGoodsOrder!=null&&preGoodsOrder.isUseHwPay())cancelPayRequest();
        else if(payType==0) queryPayStatus();
        else if(payType==1) retryPay();
        else {
            // Only this fallback branch checks orderCode. The isUseHwPay branch requests Huawei
            // arguments even when the code is empty.
            if(TextUtils.isEmpty(orderCode))return;
            cancelPayRequest();
        }
    }


    public void payByType(int payType){
        // Maps pay type 0 to the WeChat request, 1 to Alipay and anything else to the Huawei
        // request, with no pre-order or order code checks.
        if(payType==0) queryPayStatus();
        else if(payType==1) retryPay();
        else  cancelPayRequest();
    }

    private void notifyOrderCodeUpdate(String orderCode) {
        if (payViewUpdate != null) {
            payViewUpdate.setPrepayId(orderCode);
        }
    }

    private void onOrderCreated(int goodsId, String orderCode, SkipModel skipModel) {
        // Always passes false, so when bizType is 1 the coupon is reported as locked, not
        // unlocked.
        updateCouponLock(false);
        if (payViewUpdate != null) {
            payViewUpdate.onPayInfoUpdate(goodsId, orderCode, skipModel);
        }
    }

    public void updateCouponLock(boolean needUnLock) {
        // Only bizType 1 with a non-empty coupon id broadcasts. The two flags are sent as
        // !needUnLock and needUnLock.
        if (bizType == 1 && !TextUtils.isEmpty(couponId)) {
            BaseBroadcastUtil.sendCouponLockStatusUpdate(context, couponId, !needUnLock, needUnLock);
        }
    }
}
