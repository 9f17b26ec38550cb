/*
 * Requests one page of exchange orders from GET_EXCHANGE_ORDERS through NewAPIBaseRequest. The
 * page number is set at construction and can be changed with setPageNo, so one object can fetch
 * successive pages while the page size stays at 30. The response holds the page's ExchangeRecord
 * list, the total count, a hasNext flag and payExchangeSwitch. GetGoodsOrder reuses ExchangeRecord
 * for a single order.
 */
package com.garritro.lib.api.ymall;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.BaseResponseData;
import com.garritro.lib.api.v66.ComponentModel;
import com.garritro.lib.api.v66.NewAPIBaseRequest;
import com.garritro.lib.api.v66.SkipModel;

import java.io.Serializable;
import java.util.List;

public class GetExchangeOrders extends NewAPIBaseRequest<GetExchangeOrders.GetExchangeOrdersRsp> {

    private int pageNumber;

    /**
     * Fixed at 30 with no setter, so every page asks for the same count; a totalSize of 95 takes
     * four pages, the last with 5 records.
     */
    private int pageSize = 30;

    public GetExchangeOrders(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Lets a caller reuse this request for another page; nothing here checks the value against
     * totalSize or hasNext.
     */
    public void setPageNo(int pageNo) {
        this.pageNumber = pageNo;
    }

    @Override
    public String getUrl() {
        return APIConfig.GET_EXCHANGE_ORDERS;
    }

    public static class GetExchangeOrdersRsp extends BaseResponseData implements Serializable {

        private List<GetExchangeOrders.ExchangeRecord> list;

        private int totalSize;

        private boolean hasNext;

        private int payExchangeSwitch;

        public List<GetExchangeOrders.ExchangeRecord> getList() {
            return list;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public boolean hasNext() {
            return hasNext;
        }

        public int getPayExchangeSwitch() {
            return payExchangeSwitch;
        }
    }

    /**
     * One exchanged item: goods data, price as yuandou and commercialPrice text, validity window,
     * status codes, the status button and the payment skip model. Because it implements
     * Serializable, ComponentModel and SkipModel must also be serializable for Java serialization
     * of a record to succeed.
     */
    public static class ExchangeRecord implements Serializable {
        private String coverPic, commercialPrice, date, orderCode, goodsUrl, goodsName, jumpUrl, cancelReason, payUrl;
        private long validityStartTime, validityEndTime;
        private int yuandou, status, couponStatus, goodsId, goodsType, virtualType;
        private ComponentModel statusButton;
        private SkipModel paySkipModel;

        public SkipModel getPaySkipModel() {
            return paySkipModel;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public int getVirtualType() {
            return virtualType;
        }

        public String getPayUrl() {
            return payUrl;
        }

        /**
         * Returns goodsUrl, not jumpUrl or payUrl, which have their own getters.
         */
        public String getUrl() {
            return goodsUrl;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getCommercialPrice() {
            return commercialPrice;
        }

        public int getYuanDou() {

            return yuandou;
        }

        public String getDate() {
            return date;
        }

        public String getCoverPic() {
            return coverPic;
        }

        /**
         * Exposes the statusButton field under the name detailButton.
         */
        public ComponentModel getDetailButton() {
            return statusButton;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The setters for status, couponStatus, cancelReason and paySkipModel let a record be
         * updated locally without fetching the page again.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(int couponStatus) {
            this.couponStatus = couponStatus;
        }

        public void setPaySkipModel(SkipModel paySkipModel) {
            this.paySkipModel = paySkipModel;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public long getValidityStartTime() {
            return validityStartTime;
        }

        public long getValidityEndTime() {
            return validityEndTime;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
