/*
 * Callbacks a goods host implements for refreshes, bar insertion and purchase errors.
 */
package com.garritro.babyhealth.biz.goods;

import android.view.View;

public interface GoodsListener {

    void onRefreshed(boolean isSilentRefresh);

    void onBottomViewAdded(View bottomView);

    void onPurchaseStateChanged(boolean hasError);

}
