/*
 * Bottom bar of a goods detail screen that shows the money price plus beans, the stock left, and
 * either an exchange button or pay and cancel actions for an open order. updateContentView fills
 * the views from a GetGoodsButtonRsp and keeps it in mInfo, which the click handlers later read
 * for the order code and the skip models. Button taps go through ComponentModelUtil with this view
 * as the ComponentClickListener, and dynamicButtonClick starts either the exchange or the
 * pre-exchange request. A successful exchange that carries a skip model sets the refresh flag,
 * which isNeedRefresh and setIsNeedRefresh expose.
 */
package com.garritro.babyhealth.biz.virtualmoney.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garritro.babyhealth.biz.virtualmoney.GoodsDetailDialog;
import com.garritro.babyhealth.biz.virtualmoney.util.ComponentClickListener;
import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.lib.R;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.ymall.ExchangeGoods;
import com.garritro.lib.api.ymall.GetGoodsButton;
import com.garritro.lib.api.ymall.PreExchangeGoods;
import com.garritro.lib.api.ymallorder.CancelOrder;
import com.garritro.lib.ui.view.BaseRelativeLayout;
import com.garritro.lib.util.BaseBroadcastUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class GoodsExchangeBottomView extends BaseRelativeLayout implements ComponentClickListener, WithoutDoubleClickCheckListener.OnClickListener {

    /**
     * Set by every updateContentView call, even when its info is null; isAdded reports it.
     */
    private boolean mIsAdded = false;

    /**
     * Raised only after an exchange response carries a skip model; nothing in this class clears
     * it.
     */
    private boolean mIsNeedRefresh = false;

    private TextView mBtn;

    /**
     * Last online response. An offline response is never stored here, so the previous value stays.
     */
    private GetGoodsButton.GetGoodsButtonRsp mInfo;

    private View mPriceRootView;

    private TextView mPrice;

    private TextView mPlus;

    private TextView mBeanCount;

    private TextView mUnit;

    private TextView mLeftCount;

    private TextView mPayView;

    private TextView mCancelView;

    private View mOfflineView;

    /**
     * Goods id from the latest updateContentView, sent with the exchange, pre-exchange and cancel
     * requests.
     */
    private int mGoodsId;

    public GoodsExchangeBottomView(Context context) {
        this(context, null);
    }

    public GoodsExchangeBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsExchangeBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so view is this layout and the children are looked up
        // under it.
        View view = inflater.inflate(R.layout.exchange_bottom_view, this, true);
        if (view != null) {
            mPriceRootView = view.findViewById(R.id.price_root_view);
            mPrice = view.findViewById(R.id.price);
            mPlus = view.findViewById(R.id.plus);
            mBeanCount = view.findViewById(R.id.bean_count);
            mUnit = view.findViewById(R.id.unit);
            mLeftCount = view.findViewById(R.id.left_count);
            mBtn = view.findViewById(R.id.btn);
            // Each clickable view is wrapped in WithoutDoubleClickCheckListener, which forwards to
            // onClickWithoutDoubleCheck below.
            mBtn.setOnClickListener(new WithoutDoubleClickCheckListener(this));

            mOfflineView = view.findViewById(R.id.offline);
            mCancelView = view.findViewById(R.id.cancel_pay);
            mCancelView.setOnClickListener(new WithoutDoubleClickCheckListener(this));
            mPayView = view.findViewById(R.id.to_pay);
            mPayView.setOnClickListener(new WithoutDoubleClickCheckListener(this));
        }
    }

    /**
     * Shows the VIP bean amount in place of the regular one, and does nothing until
     * updateContentView has stored an online response.
     */
    public void updateVipBeanCount() {
        if (mBeanCount != null && mInfo != null) {
            mBeanCount.setText(String.valueOf(mInfo.getVipYuanDou()));
        }
    }

    public void updateContentView(GetGoodsButton.GetGoodsButtonRsp info, int goodsId) {
        mGoodsId = goodsId;
        mIsAdded = true;
        if (info != null) {
            boolean isOffline = info.isOffline();
            // Offline goods show only the offline view; the price row, stock and buttons keep
            // whatever state they had before.
            mPriceRootView.setVisibility(isOffline ? GONE : VISIBLE);
            mOfflineView.setVisibility(isOffline ? VISIBLE : GONE);
            if (!info.isOffline()) {
                mInfo = info;
                boolean hasPrice;
                // With a money price, e.g. "9.9", the text becomes "¥9.9", the plus sign shows,
                // and the bean count and unit shrink to 12sp. Without one, beans are shown alone
                // at 17sp with a 14sp unit.
                if (hasPrice = !TextUtils.isEmpty(info.getOtherPrice())) {
                    mPrice.setText("¥" + info.getOtherPrice());
                    mPrice.setVisibility(VISIBLE);
                } else {
                    mPrice.setVisibility(GONE);
                }

                mPlus.setVisibility(hasPrice ? VISIBLE : GONE);
                mBeanCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, hasPrice ? 12 : 17);
                mBeanCount.setText(String.valueOf(info.getYuanDou()));
                mBeanCount.setVisibility(VISIBLE);

                mUnit.setVisibility(VISIBLE);
                mUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, hasPrice ? 12 : 14);
                mLeftCount.setText(
                        Util.getFormatString(getContext().getResources().getString(R.string.left_count_format), info.getStock()));

                ComponentModelUtil.applyModelStyle(info.getPreExchangeButton(), mBtn);

                // an unpaid order already exists: offer to pay instead of the exchange button
                if (info.getOrderStatus() == 0 && !TextUtils.isEmpty(info.getOrderCode())) {
                    mPayView.setVisibility(VISIBLE);
                    // INVISIBLE rather than GONE keeps the button's space in the layout while the
                    // pay view is shown.
                    mBtn.setVisibility(android.view.View.INVISIBLE);
                } else {
                    mPayView.setVisibility(GONE);
                    mBtn.setVisibility(VISIBLE);
                }
            }
        }
    }

    public boolean isAdded() {
        return mIsAdded;
    }

    public boolean isNeedRefresh() {
        return mIsNeedRefresh;
    }

    public void setIsNeedRefresh(boolean isNeedRefresh) {
        this.mIsNeedRefresh = isNeedRefresh;
    }

    @Override
    public void onClickWithoutDoubleCheck(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // Hands the pre-exchange button's skip model to ComponentModelUtil, passing this
                // view as the listener for dynamic button operations.
                if (mInfo != null && mInfo.getPreExchangeButton() != null) {
                    ComponentModelUtil.handleSkipModel(getContext(), mInfo.getPreExchangeButton().getSkipModel(), true, this);
                }
                break;
            case R.id.cancel_pay:
                DialogUtil.showCustomAlertDialog(getContext(), "确认要取消兑换吗？取消后将返还园豆", null, "确认取消", new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        DialogUtil.cancelDialog(v);
                        // Cancels by goods id and order code. The activity is finished and a
                        // cancel broadcast sent only when success is true; failures are ignored.
                        new CancelOrder(mGoodsId, mInfo.getOrderCode()).request(getContext(), new APIBase.ResponseListener<APIEmptyResponseData>() {
                            @Override
                            public void onSuccess(APIEmptyResponseData data, String url, String cachedData, String iv, boolean success) {
                                if (success) {
                                    ((Activity)getContext()).finish();
                                    BaseBroadcastUtil.sendCancelOrderBroadcast(getContext(), mGoodsId, mInfo.getOrderCode());
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {

                            }
                        });
                    }
                }, "我再想想", new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        DialogUtil.cancelDialog(v);
                    }
                }, true);
                break;
            case R.id.to_pay:
                // Opens the pay target from the stored response; nothing happens when that
                // response has no pay skip model.
                if (mInfo.getPaySkipModel() != null) {
                    ComponentModelUtil.handleSkipModel(getContext(), mInfo.getPaySkipModel());
                }
                break;
        }
    }

    @Override
    public void dynamicButtonClick(String operType) {
        // Without a network, only a toast is shown and no request is sent.
        if (Util.hasNetwork(getContext())) {
            // "10003" exchanges, "10001" pre-exchanges, other codes do nothing
            switch (operType) {
                case "10003":
                    exchange();
                    break;
                case "10001":
                    preExchange();
                    break;
            }
        } else {
            ToastUtil.show(getContext(), R.string.no_network);
        }
    }

    /**
     * Asks the server whether the goods can be exchanged before paying.
     */
    private void preExchange() {
        new PreExchangeGoods(mGoodsId).request(getContext(), new APIBase.ResponseListener<PreExchangeGoods.PreExchangeGoodsRsp>() {
            @Override
            public void onSuccess(PreExchangeGoods.PreExchangeGoodsRsp data, String url, String cachedData, String iv, boolean success) {
                handlePreExchangeResult(data, url, cachedData, iv, success);
            }

            public void handlePreExchangeResult(PreExchangeGoods.PreExchangeGoodsRsp data, String url, String cachedData, String iv, boolean success) {
                if (data != null) {
                    // A server dialog takes precedence and is shown with this view as its
                    // listener. Otherwise only an ok result with a stored pay skip model jumps; a
                    // null response or a failure does nothing.
                    if (data.getDialog() != null) {
                        GoodsDetailDialog.showDialog(getContext(), data.getDialog(), GoodsExchangeBottomView.this);
                    } else {
                        if (data.isOk() && mInfo.getPaySkipModel() != null) {
                            ComponentModelUtil.handleSkipModel(getContext(), mInfo.getPaySkipModel());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Exchanges the goods. A response with a skip model opens that target and raises the refresh
     * flag; any other response is dropped.
     */
    private void exchange() {
        new ExchangeGoods(mGoodsId).request(getContext(), new APIBase.ResponseListener<ExchangeGoods.ExchangeGoodsRsp>() {
            @Override
            public void onSuccess(ExchangeGoods.ExchangeGoodsRsp data, String url, String cachedData, String iv, boolean success) {
                handleExchangeResult(data, url, cachedData, iv, success);
            }

            public void handleExchangeResult(ExchangeGoods.ExchangeGoodsRsp data, String url, String cachedData, String iv, boolean success) {
                if (data != null && data.getSkipModel() != null) {
                    ComponentModelUtil.handleSkipModel(getContext(), data.getSkipModel());
                    mIsNeedRefresh = true;
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }
}
