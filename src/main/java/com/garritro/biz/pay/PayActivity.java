/*
 * Shows a bottom-sheet payment page in one of two modes, chosen by updateMaskVisibility from
 * mPayBizType. In order mode (any type but 2), requestConfirmOrder sends the coupon id, biz args
 * and order code from the injected control info; bindConfirmOrder then renders the title, goods,
 * price, detail rows, pay methods and protocol link, and creates the PayControllerUtil. In chooser
 * mode (type 2), a PayControllerUtil built in onCreate reads the injected values back from the
 * intent, and a fixed two-row list is shown. couponId, selectedPayIndex, selectedPayType and
 * confirmOrder are shared between the callbacks. A coupon picked on the coupon page comes back
 * through onActivityResult and triggers a new confirm request, and payOnClick hands the selection
 * to the controller.
 */
package com.garritro.biz.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.babyhealth.biz.pay.PayControllerUtil;
import com.garritro.babyhealth.biz.pay.PayInfoUpdateListener;
import com.garritro.babyhealth.biz.vip.util.PayUtil;
import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.lib.R;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.pay.ConfirmOrderReq;
import com.garritro.lib.api.pay.PayControlInfo;
import com.garritro.lib.api.v66.ComponentModel;
import com.garritro.lib.constants.EventContants;
import com.garritro.lib.constants.Url;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.span.BaseImageSpan;
import com.garritro.lib.ui.view.DisableClickableButton;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pay/ori")
public class PayActivity extends BaseActivity implements PayInfoUpdateListener {

    private static final String TAG = PayActivity.class.getSimpleName();
    private TextView priceNameView;

    /**
     * Filled by the injector from the "pay_biz_type" extra and kept at 0 when it is absent; the
     * value 2 switches the page into chooser mode.
     */
    @Autowired(name = "pay_biz_type")
    int mPayBizType = 0;

    @Autowired(name = "pay_id")
    int mPayId = 0;

    @Autowired(name = "from")
    String mFrom;

    @Autowired(name = "bind")
    boolean mIsBind;

    /**
     * Parsed from the serialized "content" extra; in order mode a null value makes
     * requestConfirmOrder close the page.
     */
    @Autowired(name = "content")
    PayControlInfo mPayControlInfo;

    private PayControlItemView payInfoItemView;
    private ListView payTypeListView;
    /**
     * Row index whose checkbox is shown ticked; the adapter redraws every row's check state from
     * it.
     */
    private int selectedPayIndex = 0;
    /**
     * Pay type passed to startPayProcess; it starts at 100 and is replaced by the server's
     * preselected method or by the tapped row.
     */
    private int selectedPayType = 100;
    private View ruleView;
    private Button agreementTextView;
    private PayControllerUtil payController;
    private CheckBox agreementCheckBox;
    private DisableClickableButton payOkButton;
    private TextView couponView;
    /**
     * Coupon id sent with the confirm request. "0" means the user chose no coupon, and null means
     * the order offered no coupon row.
     */
    private String couponId;
    private ConfirmOrderReq.ConfirmOrder confirmOrder;
    /**
     * Set once a protocol link is bound; payOnClick then refuses to continue until the agreement
     * box is ticked.
     */
    private boolean hasProtocolLink = false;
    private TextView titleView;
    private TextView proNameView;
    private TextView simplePriceView;
    private TextView simplePriceSuffixView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.bottom_to_top, 0);
        priceNameView =  findViewById(R.id.priceNameContent);
        agreementCheckBox =  findViewById(R.id.pay_agreement);
        // Ticking the box re-enables the pay button that payOnClick disables when the agreement is
        // missing.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                payOkButton.setEnabled(isChecked);
            }
        });
        titleView =  findViewById(R.id.pay_title);
        proNameView =  findViewById(R.id.proNameContent);
        simplePriceView = findViewById(R.id.simple_price);
        simplePriceSuffixView = findViewById(R.id.simple_price_suffix);
        payInfoItemView =  findViewById(R.id.pay_info_item_view);
        payTypeListView =  findViewById(R.id.pay_type_list);
        ruleView =  findViewById(R.id.rule_view);
        agreementTextView =  findViewById(R.id.pay_agreement_text);
        payOkButton =  findViewById(R.id.pay_ok);
        View closeView = findViewById(R.id.pay_close);
        // Type 2 hides the close button; the null check covers a layout without that view.
        if (mPayBizType == 2 && closeView != null){
            closeView.setVisibility(View.GONE);
        }
        StatisticsUtil.onGioVippageDisplayEvent(mPayBizType);
        if (updateMaskVisibility()) {//需要请求后端数据
            // false makes the request reuse the coupon id stored in the control info.
            requestConfirmOrder(false);
        } else {
            payController = new PayControllerUtil(activity, false, this);
            Intent intent = getIntent();
            // The controller reads its settings back from the intent, so the injected values are
            // written into it before initFromIntent.
            intent.putExtra("pay_id", mPayId);
            intent.putExtra("from", mFrom);
            intent.putExtra("pay_biz_type", mPayBizType);
            titleView.setText("请选择支付方式");
            payOkButton.setText("下一步");
            findViewById(R.id.pay_info_view).setVisibility(View.GONE);
            ruleView.setVisibility(View.GONE);
            // A null list is fine here because getCount returns 2 in this mode without reading the
            // list.
            final PayAdapter adapter = new PayAdapter(null);
            payTypeListView.setAdapter(adapter);
            payTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (selectedPayIndex != position) {
                        selectedPayIndex = position;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            payController.initFromIntent(intent, true);
            payController.setVipPhoneBind(mIsBind);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In order mode the controller exists only after a confirm response has been bound, so it
        // can still be null here.
        if (payController != null) {
            payController.unregisterReceiver();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Slides the sheet out downward, mirroring the bottom_to_top entry animation in onCreate.
        overridePendingTransition(0, R.anim.top_to_bottom);
    }

    @Override
    public Object getPageTitle() {
        return null;
    }

    /**
     * Requests order confirmation with couponId plus the control info's biz args and order code.
     * With createOrder false, couponId is first reset from the control info; with true, the id
     * just returned by the coupon page is sent instead. A usable response is stored and bound
     * unless the page is finishing, an unusable one shows the network error, and onFailure does
     * nothing.
     */
    private void requestConfirmOrder(boolean createOrder) {
        if (mPayControlInfo != null) {
            String bizArgsString = mPayControlInfo.getBizArgsString();
            if (!createOrder) {
                couponId = mPayControlInfo.getCouponId();
            }
            new ConfirmOrderReq(couponId ,bizArgsString, mPayControlInfo.getOrderCode()).request(activity, this, new APIBase.ResponseListener<ConfirmOrderReq.ConfirmOrderRsp>() {

                @Override
                public void onSuccess(ConfirmOrderReq.ConfirmOrderRsp data, String url, String cacheKey, String jsonString, boolean ok) {
                    LogUtil.debug(url);
                    // The response counts only when ok is true and it carries a confirm order;
                    // anything else shows the network error.
                    if (null != data && data.getConfirmOrder() != null && ok) {
                        confirmOrder = data.getConfirmOrder();
                        if (!isFinishing()) {
                            bindConfirmOrder(createOrder);
                        }
                    }  else {
                        showNetworkError(true);
                    }
                }

                @Override
                public void onFailure(int stateCode, String message) {
                }
            });
        } else {
            // Without control info there is nothing to confirm, so the page closes.
            finish();
        }
    }

    /**
     * Renders the stored confirmOrder into the views and then configures the pay controller. It
     * runs again on every successful confirm response, so each section overwrites or clears its
     * previous content.
     */
    private void bindConfirmOrder(boolean createOrder) {
        if (mPayControlInfo != null) {
            // Biz type, package id and coupon id are re-derived from the control info on each
            // bind. The coupon row below then replaces couponId with the server's current coupon
            // id, or with null when no coupon row is offered.
            mPayBizType = PayUtil.getPayBizTypeCode(mPayControlInfo.getProductNo());
            mPayId = mPayControlInfo.getProPkgId();
            couponId = mPayControlInfo.getCouponId();
        }
        if (confirmOrder != null) {
            titleView.setText(confirmOrder.getTitle());
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(confirmOrder.getGoodsName());
            // With an icon URL, a three-character "img" placeholder is appended and covered by an
            // image span, so the icon follows the name; a 5-character name gives a span from 5 to
            // 8.
            if (!TextUtils.isEmpty(confirmOrder.getGoodsIcon())) {
                BaseImageSpan imgSpan = new BaseImageSpan(activity, confirmOrder.getGoodsIcon(), proNameView);
                int start = stringBuilder.length();
                String img = "img";
                stringBuilder.append(img);
                stringBuilder.setSpan(imgSpan, start, start + img.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            proNameView.setText(stringBuilder);
            // An empty button text from the server falls back to the default "去支付" (go to pay).
            if (TextUtils.isEmpty(confirmOrder.getPayButtonText())) {
                payOkButton.setText("去支付");
            } else {
                payOkButton.setText(confirmOrder.getPayButtonText());
            }
            simplePriceView.setText(confirmOrder.getOrderPrice());
            // The "/ext" suffix is set only when present; otherwise the view keeps whatever text
            // it already had.
            if (!TextUtils.isEmpty(confirmOrder.getOrderPriceExt())) {
                simplePriceSuffixView.setText("/" + confirmOrder.getOrderPriceExt());
            }
            if (payInfoItemView != null) {
                // Cleared first because initViewByData only appends rows, and each refresh
                // rebinds.
                payInfoItemView.removeAllViews();
                // Rows are ordered as the server's biz text rows, then the yuandou row, then the
                // coupon row last.
                List<ConfirmOrderReq.PayItemInfo> items = new ArrayList<>();
                List<ConfirmOrderReq.PayItemInfo> confirmOrderBizText = confirmOrder.getBizText();
                if (Util.getCount(confirmOrderBizText) > 0) {
                    items.addAll(confirmOrderBizText);
                }
                int couponInfoIndex = -1;
                ConfirmOrderReq.YuanDouLabel yuanDouLabel = confirmOrder.getUseYuandou();
                if (yuanDouLabel != null) {
                    ConfirmOrderReq.PayItemInfo yuanDouItemInfo = new ConfirmOrderReq.PayItemInfo(yuanDouLabel.getText(), String.valueOf(yuanDouLabel.getYuanDou()));
                    // Opaque ARGB colour for the yuandou value; it is non-zero, so the item view
                    // applies it.
                    yuanDouItemInfo.setColor(0xFF55CEAC);
                    items.add(yuanDouItemInfo);
                }
                ConfirmOrderReq.CouponLabel couponLabel = confirmOrder.getCurrentCoupon();
                if (couponLabel != null) {
                    // The coupon row shows "暂无" (none available) when the title is empty, "不使用优惠券"
                    // (no coupon used) when couponId is "0", and otherwise the coupon title.
                    ConfirmOrderReq.PayItemInfo couponItemInfo = new ConfirmOrderReq.PayItemInfo("优惠券", TextUtils.isEmpty(couponLabel.getTitle()) ? "暂无" : "0".equals(couponId) ? "不使用优惠券" : couponLabel.getTitle());
                    couponItemInfo.setId(couponLabel.getId());
                    couponId = couponLabel.getId();
                    couponItemInfo.setIndicator(true);
                    // Records the coupon row's position before it is added; e.g. two biz rows plus
                    // a yuandou row give index 3.
                    couponInfoIndex = items.size();
                    items.add(couponItemInfo);
                } else {
                    couponId = null;
                }
                payInfoItemView.initViewByData(activity, items);
                if (couponInfoIndex != -1){
                    couponView = payInfoItemView.getContentViewByIndex(couponInfoIndex);
                    if (couponView != null) {
                        // Tapping the coupon value opens the coupon page through the controller
                        // with 1000. onActivityResult handles request code 0x3e8, which is the
                        // same number.
                        couponView.setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
                            @Override
                            public void onClickWithoutDoubleCheck(View v) {
                                payController.routeToPayPage(1000, 4);
                            }
                        }));
                    }
                }
            }

            final List<ConfirmOrderReq.PayMethod> payMethods = confirmOrder.getPayMethods();
            // The method list shows only when methods exist and the order still needs payment;
            // otherwise it is hidden.
            if (Util.getCount(payMethods) > 0 && confirmOrder.isNeedPay()) {
                int selectIndex = 0;
                // Fills missing icons from local drawables by pay type. The last method flagged as
                // selected sets both index and type; if none is flagged, the previous selection
                // remains, starting at index 0 and type 100.
                for (ConfirmOrderReq.PayMethod payMethod : payMethods) {
                    if (TextUtils.isEmpty(payMethod.getIcon())) {
                        int iconRes = PayUtil.getPayIconRes(payMethod.getPayType());
                        if (iconRes > 0) {
                            payMethod.setIcon(ImageUtil.getDrawableResUri(iconRes));
                        }
                    }
                    if (payMethod.isSelected()) {
                        selectedPayIndex = selectIndex;
                        selectedPayType = payMethod.getPayType();
                    }
                    selectIndex++;
                }
                final PayAdapter adapter = new PayAdapter(payMethods);
                payTypeListView.setAdapter(adapter);
                payTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tap on a new row updates both the index used for the check marks and
                        // the pay type used for payment.
                        if (selectedPayIndex != position) {
                            selectedPayIndex = position;
                            ConfirmOrderReq.PayMethod payMethod = Util.getItem(payMethods, position);
                            if (payMethod != null) {
                                selectedPayType = payMethod.getPayType();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                payTypeListView.setVisibility(View.VISIBLE);
            } else {
                payTypeListView.setVisibility(View.GONE);
            }
            ComponentModel protocolLink = confirmOrder.getProtocolLink();
            // The rule and agreement area appears only when the order carries a protocol link.
            ruleView.setVisibility(null != protocolLink ? View.VISIBLE : View.GONE);
            if (null != protocolLink) {
                agreementTextView.setText(protocolLink.getText());
                hasProtocolLink = true;
            }
            // Created on the first successful bind; in order mode updateMaskVisibility is true at
            // this point.
            if (payController == null) {
                payController = new PayControllerUtil(activity, updateMaskVisibility(), this);
            }
            payController.setOrderInfo(confirmOrder, mPayControlInfo);
            // mPayControlInfo is non-null here, because confirmOrder is only set by a request that
            // required it.
            payController.setSkipModel(mPayControlInfo.getAfterPay());
            payController.updateCouponId(couponId, false);
            payController.setVipPhoneBind(mIsBind);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refreshing reuses the control info's coupon id rather than the last picked one.
        requestConfirmOrder(false);
    }

    @Override
    public void onPayInfoUpdate(String payOrderCode, String priceName, String price, String yuanDou, String coupon, String payType, String couponId, String payMethod, String couponTitle, boolean vipStatus, boolean isBind, int proPkgId) {
        mPayId = proPkgId;
        if (isFinishing()) {
            return;
        }
        if (priceNameView != null) {
            priceNameView.setText(priceName);
        }
        if (couponView != null) {
            if ("0".equals(this.couponId)) {
                couponView.setText("不使用优惠券");
            } else {
                couponView.setText(TextUtils.isEmpty(couponTitle) ? "暂无" : couponTitle);
            }
        }
    }

    public void bottomLayoutOnClick(View view) {

    }

    public void layoutOnClick(View view) {
    }

    /**
     * Opens the protocol link's skip model when the order has one; otherwise opens the default VIP
     * rules web page titled "会员服务规则" (member service rules).
     */
    public void agreementOnClick(View view) {
        if (!ButtonClickUtil.isFastDoubleClick(view)) {
            if (confirmOrder != null && confirmOrder.getProtocolLink() != null && confirmOrder.getProtocolLink().getSkipModel() != null) {
                ComponentModelUtil.handleSkipModel(activity, confirmOrder.getProtocolLink().getSkipModel());
            } else {
                RouterUtil.openWeb("会员服务规则", Url.vipProvisionsUrl);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && null != data) {
            if (requestCode == 0x3e8) {
                String couponId = data.getStringExtra("id");
                if (TextUtils.isEmpty(couponId)) {
                    this.couponId = "0";
                    if (couponView != null) {
                        couponView.setText("不使用优惠券");
                    }
                } else {
                    this.couponId = couponId;
                }
                requestConfirmOrder(true);
            }
        }
    }

    public void onCloseClick(View view) {
        finish();

    }

    @Override
    protected boolean isBackInterceptEnabled() {
        if (!updateMaskVisibility() && mPayBizType == 1) {
            onCloseClick(null);
            return true;
        }
        return false;
    }

    /**
     * In order mode with a protocol link, an unticked agreement shows a toast and disables the
     * button until the box is ticked. Otherwise the statistics events are recorded and the
     * selection is passed to the controller.
     */
    public void payOnClick(View view) {
        if (hasProtocolLink && updateMaskVisibility()) {
            if (!agreementCheckBox.isChecked()) {
                ToastUtil.show(activity, "请先同意会员服务规则");
                payOkButton.setEnabled(false);
                return;
            }
        }
        StatisticsUtil.onEvent(activity, PayUtil.getPayFromTag((mPayBizType)), EventContants.getNextStepClickStat());
        //gio 埋点
        StatisticsUtil.onGioVipPageNextEvent(mPayBizType);
        // The controller can still be null in order mode before a confirm response arrives; then
        // the click only records statistics.
        if (payController == null) {
            return;
        }
        if (updateMaskVisibility()) {
            // Order mode pays with the selected pay type, while chooser mode passes the selected
            // row index.
            payController.startPayProcess(selectedPayType);
        } else {
            payController.selectPayType(selectedPayIndex);
        }
        LogUtil.i(TAG, "payOnClick mPayId[" + mPayId + "] mPayBizType[" + mPayBizType + "]");
    }

    @Override
    public int getBarHeight() {
        return R.layout.activity_pay_new;
    }

    /**
     * True for every biz type except 2. It picks order mode or chooser mode for layout, row count,
     * click handling and payment throughout the class.
     */
    private boolean updateMaskVisibility() {
        return mPayBizType != 2;
    }

    /**
     * Pay method rows whose check marks all come from selectedPayIndex, so notifyDataSetChanged
     * after a tap moves the tick.
     */
    private class PayAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(activity);
        private List<ConfirmOrderReq.PayMethod> payMethods;

        public PayAdapter(List<ConfirmOrderReq.PayMethod> payMethods) {
            this.payMethods = payMethods;
        }

        @Override
        public int getCount() {
            // Order mode has one row per server method; chooser mode always has exactly two fixed
            // rows.
            if (updateMaskVisibility()) {
                return Util.getCount(payMethods);
            } else{
                return 2;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                // The row layout is picked by mode when a row is first inflated, and recycled rows
                // reuse their holder from the tag.
                convertView = inflater.inflate(updateMaskVisibility() ?R.layout.pay_type_item_2 : R.layout.pay_type_item, parent, false);
                holder = new ViewHolder();
                holder.itemLayout = convertView.findViewById(R.id.pay_type_item_layout);
                holder.itemImage = convertView.findViewById(R.id.pay_type_item_image);
                holder.itemCheckBox = convertView.findViewById(R.id.pay_type_item_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (updateMaskVisibility()) {
                ConfirmOrderReq.PayMethod payMethod = Util.getItem(payMethods, position);
                if (payMethod != null) {
                    ImageUtil.displayImage(payMethod.getIcon(), holder.itemImage);
                }
            } else {
                // Chooser row 0 shows the WeChat icon with no padding, and row 1 shows the Alipay
                // icon with 6 px of left padding.
                if (position == 0) {
                    holder.itemImage.setImageResource(R.drawable.consult_pay_weixin);
                    holder.itemLayout.setPadding(0,0,0,0);
                } else {
                    holder.itemImage.setImageResource(R.drawable.consult_pay_ali);
                    holder.itemLayout.setPadding(6,0,0,0);
                }
            }

            // The checkbox and the row's selected state both mirror selectedPayIndex.
            holder.itemCheckBox.setChecked(selectedPayIndex == position);
            holder.itemLayout.setSelected(selectedPayIndex == position);
            return convertView;
        }

        class ViewHolder {
            View itemLayout;
            ImageView itemImage;
            CheckBox itemCheckBox;
        }
    }


}
