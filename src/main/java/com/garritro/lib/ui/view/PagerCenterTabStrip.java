/*
 * Horizontal tab strip that shows one fixed-size tab per page of a PagerAdapter, titled with
 * getPageTitle, on a recycler view that centres items. Side padding equals half the space left
 * beside one tab, so the first and last tabs can reach the centre. updateChild blends each tab's
 * text colour from the centre colour to the normal colour by the tab's distance from the strip's
 * centre, and applySkin resolves both colours from skin ids and recolours the children. Tab sizes
 * are applied when holders are created, so setTabSize should come before setPagerAdapter.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.ui.skin.SkinCompatResources;
import com.garritro.lib.util.UIUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.view.ViewHelper;

public class PagerCenterTabStrip extends HorizontalCenterRecyclerView {

    private static final String TAG = "PagerCenterTabStrip";

    private PagerCenterTabStripAdapter mStripAdapter = null;

    private PagerAdapter mPagerAdapter = null;

    private int mItemWidth = 0;

    private int mItemHeight = 0;

    private int mCenterColor = 0;

    private int mNormalColor = 0;

    private int mCenterColorId = 0;

    private int mNormalColorId = 0;

    private float mTextSize = 0;

    public PagerCenterTabStrip(Context context) {
        this(context, null);
    }

    public PagerCenterTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerCenterTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabSize(int width, int height) {
        mItemWidth = width;
        mItemHeight = height;
        resetPadding();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        resetPadding();
    }

    private void resetPadding() {
        int width = getMeasuredWidth();
        if (width > 0) {
            // For a strip 1080 wide and a tab 200 wide this gives (1080 - 200 + 1) / 2 = 440; the
            // +1 rounds an odd remainder up.
            int padding = (width - mItemWidth + 1) / 2;
            setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Rebinds all tabs; sizes of 0 or less leave each tab's text size untouched in bindItem.
     */
    public void setTextSize(int size) {
        mTextSize = size;
        if (mStripAdapter != null) {
            mStripAdapter.notifyDataSetChanged();
        }
    }

    public void setTabTextColorId(int centerColorId, int normalColorId) {
        mCenterColorId = centerColorId;
        mNormalColorId = normalColorId;
        applySkin(false);
    }

    @Override
    public void applySkin(boolean updateStatusBar) {
        super.applySkin(updateStatusBar);
        mCenterColor = SkinCompatResources.getInstance().getColor(mCenterColorId);
        mNormalColor = SkinCompatResources.getInstance().getColor(mNormalColorId);
        updateChildren();
    }

    /**
     * Blends the RGB channels linearly with rounding and forces alpha to 255: fraction 0 returns
     * the centre colour, 1 the normal one, and red to blue at 0.5 gives (128, 0, 128).
     */
    public int getColor(float fraction) {
        int sR = Color.red(mCenterColor);
        int sB = Color.blue(mCenterColor);
        int sG = Color.green(mCenterColor);

        int dR = Color.red(mNormalColor);
        int dB = Color.blue(mNormalColor);
        int dG = Color.green(mNormalColor);

        return Color.argb(255, (int) (sR + (dR - sR) * fraction + 0.5),
            (int) (sG + (dG - sG) * fraction + 0.5),
            (int) (sB + (dB - sB) * fraction + 0.5));
    }

    @Override
    protected void updateChild(int index, View child) {
        if (child != null) {
            float center = getMeasuredWidth() / 2f;
            float itemCenter = ViewHelper.getX(child) + child.getMeasuredWidth() / 2f;
            // Holds the full child width; clamping diff to it keeps fraction in 0..1, so a 200px
            // tab whose centre is 100px from the strip centre gets 0.5.
            float itemHalf = child.getMeasuredWidth();
            float diff = Math.abs(center - itemCenter);
            if (diff > itemHalf) {
                diff = itemHalf;
            }
            float fraction = diff / itemHalf;
            // The cast relies on every child coming from PagerCenterTabStripAdapter.
            PagerCenterTabStripAdapter.ItemViewHolder holder = (PagerCenterTabStripAdapter.ItemViewHolder) findContainingViewHolder(child);
            if (holder != null) {
                int color = getColor(fraction);
                holder.text.setTextColor(color);
            }
        }
    }

    public void setPagerAdapter(PagerAdapter pagerAdapter) {
        mPagerAdapter = pagerAdapter;
        // Each call builds a new adapter and replaces the old one.
        mStripAdapter = new PagerCenterTabStripAdapter();
        setAdapter(mStripAdapter);
    }

    class PagerCenterTabStripAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent; the holder constructor then gives the item layout the
            // current tab size.
            View view = View.inflate(parent.getContext(), R.layout.pager_center_tab_strip_item, null);
            return new ItemViewHolder(view);
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            View layout;
            TextView text;

            ItemViewHolder(View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.pager_center_tab_strip_item_layout);
                text = (TextView) itemView.findViewById(R.id.pager_center_tab_strip_item_text);
                UIUtil.setLinearLayoutParams(layout, mItemWidth, mItemHeight);
            }
        }

        public void bindItem(ItemViewHolder holder, final int position) {
            if (mPagerAdapter != null) {
                if (mTextSize > 0) {
                    holder.text.setTextSize(mTextSize);
                }
                holder.text.setText(mPagerAdapter.getPageTitle(position));
            }
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Tapping a tab scrolls the strip so that tab moves into view.
                    smoothScrollToPosition(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // With no pager adapter the strip is empty.
            return mPagerAdapter == null ? 0 : mPagerAdapter.getCount();
        }
    }

}
