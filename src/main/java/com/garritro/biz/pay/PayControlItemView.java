/*
 * Builds a vertical stack of name/content rows from pay item data, each inflated from one row
 * layout, and keeps the content TextViews in order so a caller can fetch one by index.
 * initViewByData only appends rows, so callers clear old rows first. It replaces the index list
 * only when given at least one item, and it hides the divider of the last row added.
 */
package com.garritro.biz.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.api.pay.ConfirmOrderReq;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 上边列表
 */
public class PayControlItemView<T extends ConfirmOrderReq.BasePayItemInfo> extends BaseLinearLayout {
    /**
     * Content views of the non-null items in the order given; stays null until a non-empty list
     * arrives.
     */
    private List<TextView> mContentViews;

    public PayControlItemView(Context context) {
        this(context, null);
    }

    public PayControlItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayControlItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void initViewByData(Context context, List<T> items) {
        if (Util.getCount(items) > 0) {
            mContentViews = new ArrayList<>();
            View line = null;
            for (T item : items) {
                if (item != null) {
                    View view = LayoutInflater.from(context).inflate(R.layout.pay_item_view, this, false);
                    TextView nameView = view.findViewById(R.id.name);
                    TextView contentView = view.findViewById(R.id.content);
                    View indicatorView = view.findViewById(R.id.indicator);
                    line = view.findViewById(R.id.line);
                    addView(view);
                    nameView.setText(item.getName());
                    contentView.setText(item.getContent());
                    // A colour of 0 means none, so the layout's default text colour is kept.
                    if (item.getColor() != 0) {
                        contentView.setTextColor(item.getColor());
                    }
                    mContentViews.add(contentView);
                    indicatorView.setVisibility(item.isIndicator() ? View.VISIBLE : View.GONE);
                    if (!item.isIndicator()) {
                        //无指示箭头时内容靠右对齐
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                        if (lp != null) {
                            // LEFT_OF is cleared so the content is no longer tied to the hidden
                            // arrow, and then it is pinned to the parent's right edge.
                            lp.getRules()[RelativeLayout.LEFT_OF] = 0;
                            lp.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE;
                        }
                    }
                }
            }
            // Only the last inflated row hides its divider, so the list has no trailing separator
            // line.
            if (line != null) {
                line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The index counts the non-null items passed to initViewByData, in their order.
     */
    public TextView getContentViewByIndex(int index) {
        return Util.getItem(mContentViews, index);
    }

}
