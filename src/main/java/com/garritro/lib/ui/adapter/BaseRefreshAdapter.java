/*
 * Extends the custom list adapter so that, while refresh is enabled and there are no items, the
 * list still reports one placeholder row instead of none. View type 0 marks that row and shows the
 * shared tip view. Data rows take their types from getDataItemViewType, which defaults to 1, and
 * subclasses draw them in getDataView. When emptyViewShown is set, the placeholder row shows a
 * view measured one pixel tall instead of the tip.
 */
package com.garritro.lib.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garritro.babyhealth.biz.coupon.EmptyListener;
import com.garritro.lib.ui.view.BaseView;
import com.garritro.lib.ui.view.TipView;
import com.garritro.lib.util.ScreenUtil;
import com.garritro.lib.util.UIUtil;

/**
 * 带有下拉刷新显示的List Adapter
 */
public abstract class BaseRefreshAdapter<T> extends BaseCustomAdapter<T> {
	
	private TipView tipView = null;//数据为空，或不可用时显示的提示信息
	private EmptyView emptyView = null;//数据为空，或不可用时显示的提示信息
	
	private boolean refreshEnabled = true;
	
	private boolean emptyViewShown = false;

	private EmptyListener emptyListener;

	private int tipHeight = 0;

	public BaseRefreshAdapter(Context context) {
		super(context);
		tipView = new TipView(context);
		emptyView = new EmptyView(context);
	}

	public EmptyListener getEmptyListener() {
		return emptyListener;
	}

	public void setEmptyListener(EmptyListener emptyListener) {
		this.emptyListener = emptyListener;
	}
	
	/**
	 * 是否真正的无数据
	 * 
	 * @return
	 */
	public boolean isDataEmpty() {
		// Asks the parent for its count, which ignores the placeholder row that getCount below may
		// add.
		return super.getCount() == 0;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is reserved for the placeholder, so overrides of getDataItemViewType must return
		// values from 1 up to getDataItemTypeCount. With the default single data type, the count
		// is 2.
		return getDataItemTypeCount() + 1;
	}
	
	@Override
	public int getCount() {
		if (refreshEnabled) {
			final int superCount = super.getCount();
			// With refresh enabled, no items gives a count of 1 (the placeholder) and 5 items give
			// 5.
			return superCount == 0 ? 1 : superCount;
		} else {
			return super.getCount();
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (refreshEnabled) {
			// Only an empty list yields type 0, and then position 0 is the placeholder.
			return super.getCount() == 0 ? 0 : getDataItemViewType(position);
		} else {
			return getDataItemViewType(position);
		}
	}

	/**
	 * Default to 1 type
	 * 
	 * @return
	 */
	public int getDataItemTypeCount() {
		return 1;
	}	

	/**
	 * Default to 1 view item
	 * 
	 * @param position
	 * @return
	 */
	public int getDataItemViewType(int position) {
		return 1;
	}

	public void setTipHeight(int height) {
		this.tipHeight = height;
		// The height is kept for getView as well as passed to the tip view.
		this.tipView.setTipViewHeight(height);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 数据为空时，ListView显示的是空数据提示
		if (getItemViewType(position) == 0) {
			if (emptyViewShown) {
				return emptyView;
			}
			
			if (convertView == null) {
				// The same tipView instance is returned as the row. When a height is set, its list
				// layout params are applied through post, sized screen width by tipHeight.
				convertView = tipView;
				if (tipHeight > 0) {
					tipView.post(new Runnable() {
						@Override
						public void run() {
							UIUtil.setAbsListViewParams(tipView, ScreenUtil.getScreenWidth(context), tipHeight);
						}
					});
				}
			}
			return convertView;
		}
		// List显示的正常数据时
		return getDataView(position, convertView, parent);
	}
	
	/**
	 * 获取数据项的数据
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public abstract View getDataView(int position, View convertView, ViewGroup parent);
	
	/**
	 * 获取空数据提示View
	 * 
	 * @return
	 */
	public TipView getTipView() {
		return tipView;
	}
	
	/**
	 * 设置是否可刷新
	 * 
	 * @param enabled
	 */
	public void setRefreshEnabled(boolean enabled) {
		this.refreshEnabled = enabled;
	}
	
	public boolean isEmptyViewShown() {
		return emptyViewShown;
	}

	public void setEmptyViewShown(boolean emptyViewShown) {
		this.emptyViewShown = emptyViewShown;
	}

	private class EmptyView extends BaseView {

		public EmptyView(Context context) {
			super(context);
		}

		public EmptyView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public EmptyView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// Keeps the width offered by the list but forces the height to 1 pixel, so the
			// placeholder takes almost no space.
			setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), 1);
		}
	}
}
