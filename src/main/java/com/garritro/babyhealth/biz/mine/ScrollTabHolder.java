/*
 * Defines two callbacks: one adjusts scrolling to a position, the other relays an AbsListView's
 * scroll state plus a view height.
 */
package com.garritro.babyhealth.biz.mine;

import android.widget.AbsListView;

/**
 * 列表滚动与标签页位置同步的回调
 */
public interface ScrollTabHolder {
    void adjustScroll(int position);

    void onListScroll(AbsListView scrollView, int firstVisibleItem, int visibleItemCount, int totalItemCount, int viewHeight);
}
