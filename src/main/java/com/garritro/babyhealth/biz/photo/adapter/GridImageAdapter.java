/*
 * Shows a list of image urls as a grid of square thumbnails, and opens a preview of the whole list
 * when a thumbnail is tapped. The main constructor sizes the grid once from the screen width: it
 * picks the column count and computes one square cell size, the spacing and the grid's width.
 * getView applies that cell size to each inflated cell and loads an image cropped to it. The click
 * listener reads the url from the tapped view's tag, records statistics chosen by listType or
 * eventKey, then opens the preview.
 */
package com.garritro.babyhealth.biz.photo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.view.CompleteGridView;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class GridImageAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<String> items;
	/**
	 * Side length in pixels of each square cell, a third of the grid width minus two gaps; set
	 * once in the main constructor and used both for layout and as the crop size of requested
	 * images.
	 */
	private int itemSize;
	/**
	 * 0 by default; 101 and 102 select which statistics event a thumbnail tap records.
	 */
	private int listType = 0;
	/**
	 * Optional key matched in the click listener to pick a statistics event; when null that switch
	 * records nothing.
	 */
	private String eventKey;

	public GridImageAdapter(Context context, CompleteGridView gridView, List<String> items, String eventKey) {
		this(context, gridView, items);
		this.eventKey = eventKey;
	}

	public GridImageAdapter(Context context, CompleteGridView gridView, List<String> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Must be assigned before the getCount() call below, which reads it.
		this.items = items;

		int cols = 3;
		// Exactly four images go into two columns, forming a 2x2 block; any other count uses three
		// columns.
		if (getCount() == 4) {
			cols = 2;
		}

		gridView.setNumColumns(cols);

		float padding = context.getResources().getDimension(R.dimen.list_grid_gap);
		float margin = context.getResources().getDimension(R.dimen.hybrid_list_horizontal_margin);
		float displayWidth = (float) context.getResources().getDisplayMetrics().widthPixels - 2 * margin;
		// The cell size is always a third of this width, even with two columns, so both layouts
		// use the same cell size. Example: a 1080px screen with a 30px margin and a 6px gap gives
		// displayWidth 1020, itemWidth 1008 and itemSize 336.
		int itemWidth = (int) (displayWidth - 2 * padding);
		itemSize = itemWidth / 3;
		// spread the pixels left over by the integer division into the spacing
		float hSpace = padding + itemWidth % 3 / 2.0F;
		// The same gap is used for rows and columns; for example, itemWidth 1010 gives itemSize
		// 336, and its 2 leftover pixels widen the gap by 1.
		gridView.setHorizontalSpacing((int) hSpace);
		gridView.setVerticalSpacing((int) hSpace);
		if (gridView.getLayoutParams() != null) {
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			// Three columns fill the full width between the margins; two columns shrink the grid
			// to two cells plus one gap, e.g. 336 * 2 + 6 = 678 pixels, so the block does not
			// stretch across the screen.
			params.width = cols == 3 ? (int) displayWidth : (int) (itemSize * cols + hSpace * (cols - 1));
		}

	}

	public GridImageAdapter(Context context, CompleteGridView gridView, List<String> items, int listType) {
		this(context, gridView, items);
		this.listType = listType;
	}

	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// Returns early when ButtonClickUtil reports a fast double click on this view.
			if (ButtonClickUtil.isFastDoubleClick(v)) {
				return;
			}

			// The tag holds the url to preview; without it there is nothing to open.
			if (v.getTag() == null) {
				return;
			}

			// listType and eventKey are checked independently, so one tap can record two events.
			if (listType == 101) {
				// 同龄列表
				StatisticsUtil.onEvent(context, "discover_tab", "同龄列表妙招查看大图点击");
			} else if (listType == 102) {
				// 最热列表
				StatisticsUtil.onEvent(context, "discover_tab", "最热列表妙招查看大图点击");
			}

			if (eventKey != null) {
				switch (eventKey) {
				case "knowledge":
					StatisticsUtil.onEvent(context, "knowledge", "妙招列表图片放大点击数");
					break;
				case "妙招图片放大":
					StatisticsUtil.onEvent(context, "follow", "妙招图片放大");
					break;
				case "同龄列表妙招查看大图点击":
					StatisticsUtil.onEvent(context, "discover_tab", eventKey);
					break;
				case "笔记图片放大":
					StatisticsUtil.onEvent(context, "follow", "笔记图片放大");
					break;
				case "别人动态页-妙招点击":
					StatisticsUtil.onEvent(context, "myspace", "别人动态页-妙招图片放大");
					break;
				}
			}
			// Passes the whole url list together with the tapped url taken from the tag.
			RouterUtil.openPreviewList((List) items, (String) v.getTag());
		}
	};

	@Override
	public int getCount() {
		return Util.getCount(items);
	}

	@Override
	public Object getItem(int position) {
		return Util.getItem(items, position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Sizing and hiding happen only when a cell is first inflated; recycled cells keep those
		// settings.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_photo_list_item_child, parent,
					false);

			holder = new ViewHolder();
			holder.photoRoot = convertView.findViewById(R.id.photo_root);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.width = itemSize;
				layoutParams.height = itemSize;
			}
			if (holder.photoRoot.getLayoutParams() != null) {
				holder.photoRoot.getLayoutParams().width = itemSize;
				holder.photoRoot.getLayoutParams().height = itemSize;
			}
			holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);
			holder.shapeColor = (TextView) convertView.findViewById(R.id.shape_color);
			// This adapter shows only thumbnails, so the indicator and text label from the shared
			// layout stay hidden.
			holder.shapeColor.setVisibility(View.GONE);
			holder.indicator.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.thumbnail.setVisibility(View.VISIBLE);
		String p = (String) getItem(position);
		if (!TextUtils.isEmpty(p)) {
			// The tag carries the url that imageClickListener hands to the preview.
			holder.thumbnail.setTag(p);
			holder.thumbnail.setOnClickListener(imageClickListener);
			// Requests an image cropped to the cell size in both dimensions.
			ImageUtil.displayImage(Util.getCropImageUrl(p, itemSize, itemSize), holder.thumbnail, R.drawable.load_start);

		} else {
			// Clears any url a recycled cell still carries, so tapping it cannot open an earlier
			// image.
			holder.thumbnail.setTag(null);
			holder.thumbnail.setOnClickListener(null);
			// An empty url also cancels a load still pending for this reused cell.
			ImageUtil.displayImage(null, holder.thumbnail, R.drawable.load_start);
		}

		return convertView;
	}

	static class ViewHolder {
		View photoRoot;
		ImageView thumbnail;
		ImageView indicator;
		TextView shapeColor;
	}

}
