/*
 * Supplies a ViewPager with pages inflated from layout ids, with optional looping. When looping is
 * on and there are two or more pages, the pager reports count + 2 positions. Position 0 maps to
 * headView, position count + 1 to tailView, and any other position p to page p - 1.
 * instantiateItem, destroyItem and getViewAt all share this mapping. Titles come from string
 * resource ids or plain strings, depending on the constructor used.
 */
package com.garritro.lib.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.garritro.lib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialAppPagerAdapter extends PagerAdapter {
	private Context context;
	private LayoutInflater inflater = null;

	private View headView;
	private View tailView;

	private int[] titleResIds;
	private String[] titleStrings;
	
	private List<View> views = new ArrayList<View>();
	
	/**
	 * 实际View个数
	 */
	private int count = 0;
	private boolean loopEnabled = true;
	
	public SpecialAppPagerAdapter(Context context, int[] viewIds) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		for (int i = 0; i < viewIds.length; i++) {
			views.add(inflater.inflate(viewIds[i], null));
		}
		
		// 增加数据循环WIDGET
		if (viewIds.length > 1) {
			// The head is a fresh copy of the last layout and the tail a fresh copy of the first,
			// because a View can sit under only one parent at a time.
			headView = inflater.inflate(viewIds[viewIds.length - 1], null);
			tailView = inflater.inflate(viewIds[0], null);
		}
		
		// Holds only the real pages, without the head and tail copies.
		this.count = views.size();
	}

	public SpecialAppPagerAdapter(Context context, int[] viewIds, int[] titleResIds) {
		this.context = context;
		this.titleResIds = titleResIds;
		inflater = LayoutInflater.from(context);
		for (int i = 0; i < viewIds.length; i++) {
			views.add(inflater.inflate(viewIds[i], null));
		}
		
		// 增加数据循环WIDGET
		if (viewIds.length > 1) {
			headView = inflater.inflate(viewIds[viewIds.length - 1], null);
			tailView = inflater.inflate(viewIds[0], null);
		}
		this.count = views.size();
	}

	public SpecialAppPagerAdapter(Context context, int[] viewIds, String[] titleStrings) {
		this.context = context;
		this.titleStrings = titleStrings;
		inflater = LayoutInflater.from(context);
		for (int i = 0; i < viewIds.length; i++) {
			views.add(inflater.inflate(viewIds[i], null));
		}
		this.count = views.size();
	}

	public void clearViews() {
		if (views != null) {
			views.clear();
			views = null;
		}
	}

	public void setLoopEnabled(boolean enabled) {
		this.loopEnabled = enabled;
	}
	
	public View getViewAt(int index) {
		if (!isLooping()) {
			return views.get(index);
		}
		
		// With count 3, index 0 gives headView, index 4 gives tailView, and indexes 1 to 3 give
		// pages 0 to 2.
		int realIndex = index == 0 ? count -1 : index == (count + 1) ? 0 : index - 1;
		return index == 0 ? headView : (index == (count + 1) ? tailView : views.get(realIndex));
	}

	@Override  
	public CharSequence getPageTitle(int position) {  
		// The position is checked against the real page list, and resource ids are used when they
		// were given.
		return position >=0 && position < views.size() ? (titleResIds != null ? context.getResources().getString(titleResIds[position]) : titleStrings[position]) : "";  
	}

	@Override
	public int getCount() {
		// Three looping pages give 5; one page never loops and gives 1.
		return count + (isLooping() ? 2 : 0);
	}

	public boolean isLooping() {
		return loopEnabled && count > 1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Once clearViews has run, destroy requests do nothing.
		if(views == null) {
			return;
		}
		if (!isLooping()) {
			((ViewPager) container).removeView(views.get(position));
			return;
		}
		
		int realIndex = position == 0 ? count - 1 : (position == count + 1 ? 0 : position - 1);
		LogUtil.debug("destroyItem ori : " + position + ", position : " + realIndex);

		View view = position == 0 ? headView : (position == count + 1 ? tailView : views.get(realIndex));
		((ViewPager) container).removeView(view);
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view;
		if (isLooping()) {
			int realIndex = position == 0 ? count -1 : (position == (count + 1) ? 0 : position - 1);
			view = position == 0 ? headView : (position == (count + 1) ? tailView : views.get(realIndex));
		} else {
			view = views.get(position);
		}

		try {
			// Only add the view when the pager does not already hold it
			if(((ViewPager) container).indexOfChild(view) < 0) {
				// addView rejects an index beyond the child count, so the view is inserted at the
				// position only when that index exists, and appended otherwise.
				if(position < ((ViewPager) container).getChildCount()) {
					((ViewPager) container).addView(view, position);
				} else {
					((ViewPager) container).addView(view);
				}
			}
		} catch (Exception pe) {
			LogUtil.debug("exception : "+pe.getMessage());
			pe.printStackTrace();
		}
		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as changed makes the pager destroy and re-create each page after
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the View itself as the key, so an identity check is enough.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores whatever it receives.
		return null;
	}

	@Override
	public void startUpdate(View view) {
	}
}
