/*
 * Shows a four-column grid of photo and video thumbnails in two sections, the selected day's media
 * and all media, each led by a full-width title row. refreshView or initData builds one merged
 * list: a placeholder, the day items, a second placeholder, then the all items. The adapter
 * indexes that merged list by position. getItemViewType and the span lookup work out each row's
 * kind from the sizes of the day and all lists. A tap on a thumbnail is mapped back to an index in
 * the day list or the all list and reported through OnItemClickListener with TODAY or ALL.
 */
package com.garritro.babyhealth.biz.photo.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.babyhealth.biz.photo.model.PhotoVideoBean;
import com.garritro.babyhealth.biz.photo.util.PhotoUtil;
import com.garritro.lib.R;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class MediaSelectWithTitleView extends BaseLinearLayout {

	private static final String TAG = "MediaSelectWithTitleView";

	private Context mContext;

	private RecyclerView mRecyclerView;

	/**
	 * Pixel sizes computed once in init and applied to every ImageViewHolder: the gap between
	 * cells, the square cell width, and the square thumbnail size.
	 */
	private int mGap, mItemRootWidth, mImageSize;

	private static final int MSG_DATA_PREPARED = 0;

	/**
	 * Only TODAY and ALL are passed to the click listener in this code.
	 */
	public static enum Type {
		TODAY, ALL
		, TODAY_TITLE, ALL_TITLE
	}

	private Type mType = Type.TODAY;

	// 每行显示个数
	private static final int RECYCLER_SPAN_COUNT = 4;

	private GridLayoutManager mGridLayoutManager;

	private MediaSelectAdapter mMediaAdapter;

	/**
	 * Row kinds returned by getItemViewType; both the span lookup and onCreateViewHolder switch on
	 * them.
	 */
	private static final int TYPE_TODAY_TITLE = 100;
	private static final int TYPE_TODAY_MEDIA = 101;
	private static final int TYPE_ALL_TITLE = 102;
	private static final int TYPE_ALL_MEDIA = 103;

	/**
	 * The public lists are read by the adapter on every bind, so replacing them without calling
	 * refreshView leaves the grid and the merged list out of step.
	 */
	public ArrayList<PhotoVideoBean> mAllMediaList = new ArrayList<>();

	public ArrayList<PhotoVideoBean> mSelectDayMediaList = new ArrayList<>();

	/**
	 * Merged list the adapter indexes by position; it also holds empty PhotoVideoBean placeholders
	 * at the two title positions.
	 */
	public ArrayList<PhotoVideoBean> mSelectDayAndAllMediaList = new ArrayList<>();

	public OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(int position, Type type);
	}

	public MediaSelectWithTitleView(Context context) {
		this(context, null);
	}

	public MediaSelectWithTitleView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.mContext = context;
		init(mContext);
	}

	public MediaSelectWithTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs);
	}

	private void init(Context context) {
		mGap = mContext.getResources().getDimensionPixelSize(R.dimen.list_grid_gap_1dp);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;

		// Example: a 1080 px screen with a 3 px gap gives cells of 1080/4 = 270 px and thumbnails
		// of (1080 - 15)/4 = 266 px.
		mItemRootWidth = screenWidth / 4;
		mImageSize = (screenWidth - mGap * 5) / 4;

		mRecyclerView = new RecyclerView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mRecyclerView.setLayoutParams(layoutParams);
		mGridLayoutManager = new GridLayoutManager(context, RECYCLER_SPAN_COUNT, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(mGridLayoutManager);

		mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Title rows take all 4 spans so each one fills a whole row, and media rows take 1
				// span, giving four thumbnails per row.
				switch (mMediaAdapter.getItemViewType(position)) {
					case TYPE_TODAY_TITLE:
					case TYPE_ALL_TITLE:
						return 4;
					case TYPE_TODAY_MEDIA:
					case TYPE_ALL_MEDIA:
						return 1;
				}
				return 1;
			}
		});
		addView(mRecyclerView);
	}

	public void setType(Type type) {
		this.mType = type;
	}

	/**
	 * The list references are stored, not copied. Clearing the merged list is required because
	 * getMediaList rebuilds it only when it is empty. The first call creates and attaches the
	 * adapter, and later calls only notify it.
	 */
	public void refreshView(ArrayList<PhotoVideoBean> selectDayList, ArrayList<PhotoVideoBean> allMediaList) {
		mSelectDayMediaList = selectDayList;
		mAllMediaList = allMediaList;
		mSelectDayAndAllMediaList.clear();

		getMediaList();
		if (mMediaAdapter != null) {
			mMediaAdapter.notifyDataSetChanged();
		} else {
			mMediaAdapter = new MediaSelectAdapter();
			mRecyclerView.setAdapter(mMediaAdapter);
		}
		mRecyclerView.scrollToPosition(0);
	}

	/**
	 * 加载数据和展示数据
	 */
	public void initData() {
		// Clears before rebuilding for the same reason as refreshView, then always attaches a
		// fresh adapter.
		mSelectDayAndAllMediaList.clear();
		getMediaList();
		mMediaAdapter = new MediaSelectAdapter();
		mRecyclerView.setAdapter(mMediaAdapter);
	}

	class MediaSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		@NonNull
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View itemView;
			switch (viewType) {
				case TYPE_TODAY_TITLE:
				case TYPE_ALL_TITLE:
					return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_select_item_view, parent, false));
				case TYPE_TODAY_MEDIA:
				case TYPE_ALL_MEDIA:
					itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_photo_video_list_item_child, parent, false);
					return new ImageViewHolder(itemView);
			}
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_photo_video_list_item_child, parent, false);
			return new ImageViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof TitleViewHolder) {

				// Position 0 is always the day title; its text switches to the "no photos" string
				// when the day list is empty.
				if (position == 0) {
					((TitleViewHolder)holder).centerView.setVisibility(View.GONE);
					((TitleViewHolder)holder).titleText.setTextColor(getResources().getColor(R.color.c21));
					if (Util.getCount(mSelectDayMediaList) == 0) {
						((TitleViewHolder)holder).titleText.setText(mContext.getString(PhotoUtil.isSupported() ?
								R.string.no_photos_videos : R.string.no_photos));
					} else {
						((TitleViewHolder)holder).titleText.setText(mContext.getString(PhotoUtil.isSupported() ?
								R.string.day_photos_videos : R.string.day_photos));
					}
				} else {
					// The second title row is hidden entirely when there are no day items, so only
					// the first title is visible.
					if (Util.getCount(mSelectDayMediaList) == 0) {
						((TitleViewHolder) holder).centerView.setVisibility(View.GONE);
						((TitleViewHolder) holder).titleText.setVisibility(View.GONE);
					} else {
						((TitleViewHolder)holder).centerView.setVisibility(View.VISIBLE);
						((TitleViewHolder)holder).titleText.setVisibility(View.VISIBLE);
						((TitleViewHolder)holder).titleText.setTextColor(getResources().getColor(R.color.c5));
						((TitleViewHolder)holder).titleText.setText(mContext.getString(PhotoUtil.isSupported() ?
								R.string.all_photos_videos : R.string.all_photos));
					}
				}
				return;
			} else if (holder instanceof ImageViewHolder) {
				// Adapter positions index the merged list directly, because the title placeholders
				// occupy their own slots in it.
				PhotoVideoBean bean = mSelectDayAndAllMediaList.get(position);
				// Items with an empty path get no image, tag or click listener, though the date
				// and duration are still bound.
				if (!TextUtils.isEmpty(bean.getPath())) {
					String uri = ImageUtil.getPath(bean.getPath());
					ImageUtil.displayImage(uri, ((ImageViewHolder)holder).thumbnail,
							R.drawable.load_start);
					((ImageViewHolder)holder).thumbnail.setTag(bean.getPath());
					((ImageViewHolder)holder).thumbnail.setOnClickListener(new View.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(View v) {
							VdsAgent.onClick(this, v);
							// Repeated taps in quick succession are dropped before the listener is
							// notified.
							if (ButtonClickUtil.isFastDoubleClick(v)) {
								return;
							}
							if (mOnItemClickListener != null) {
								// The position is read at tap time, so it reflects any later
								// changes to the adapter. With no day items, the all items start
								// at position 2. Otherwise, with 3 day items, positions 1 to 3 map
								// to TODAY indexes 0 to 2, and position 5 maps to ALL index 5 - 2
								// - 3 = 0.
								if (Util.getCount(mSelectDayMediaList) == 0) {
									mOnItemClickListener.onItemClick(holder.getAdapterPosition() - 2, Type.ALL);
								} else {
									if (holder.getAdapterPosition() > Util.getCount(mSelectDayMediaList)) {
										mOnItemClickListener.onItemClick(holder.getAdapterPosition() - 2- Util.getCount(mSelectDayMediaList), Type.ALL);
									} else {
										mOnItemClickListener.onItemClick(holder.getAdapterPosition() - 1, Type.TODAY);
									}
								}

							}
						}
					});
				}

				((ImageViewHolder) holder).dateText.setText(DateTimeUtil.formatPushMsgDate(bean.getTimestamp()));

				// 1 = video
				if (bean.getType() == 1) {
					((ImageViewHolder)holder).durationText.setVisibility(VISIBLE);
					((ImageViewHolder)holder).durationText.setText(DateTimeUtil.formatVideoDuration(bean.getDuration()));
				} else {
					((ImageViewHolder)holder).durationText.setVisibility(GONE);
				}
			}
		}
		
		@Override
		public int getItemCount() {
			// Because the merged list always holds at least the two placeholders once built, this
			// returns the cached list rather than rebuilding it.
			return getMediaList().size();
		}

		/**
		 * With 3 day items, position 0 is the day title, positions 1 to 3 are day media, position
		 * 4 is the all title, and position 5 onward is all media. With no day items, position 1 is
		 * the all title. With both lists empty, only the two title rows exist.
		 */
		@Override
		public int getItemViewType(int position) {
			// 有当天图片
			if (Util.getCount(mSelectDayMediaList) > 0) {
				if (position == 0) {
					return TYPE_TODAY_TITLE;
				} else if (position <= mSelectDayMediaList.size()) {
					return TYPE_TODAY_MEDIA;
				} else if (position == mSelectDayMediaList.size() + 1) {
					return TYPE_ALL_TITLE;
				}
				return TYPE_ALL_MEDIA;
			} else {
				// 没有当天图片 有所有图片
				if (Util.getCount(mAllMediaList) > 0) {
					if (position == 0) {
						return TYPE_TODAY_TITLE;
					} else if (position == 1) {
						return TYPE_ALL_TITLE;
					}
					return TYPE_ALL_MEDIA;
				} else {
					return position == 0 ? TYPE_TODAY_TITLE : TYPE_ALL_TITLE;
				}

			}
		}
	}


	class TitleViewHolder extends RecyclerView.ViewHolder {
		TextView titleText;
		LinearLayout centerView;

		public TitleViewHolder(View itemView) {
			super(itemView);
			titleText = itemView.findViewById(R.id.tv_media_select_title);
			centerView = itemView.findViewById(R.id.ll_center_view);
		}
	}


	class ImageViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout rootView;
		ImageView thumbnail;
		TextView durationText, dateText;

		public ImageViewHolder(View itemView) {
			super(itemView);
			rootView = itemView.findViewById(R.id.photo_video_root);
			thumbnail = itemView.findViewById(R.id.thumbnail);

			dateText = itemView.findViewById(R.id.tv_common_photo_video_item_date);
			durationText = itemView.findViewById(R.id.tv_common_photo_video_item_duration);

			// The thumbnail is forced to a mImageSize square with gap margins above and below, and
			// the root is forced to a mItemRootWidth square, so every cell is the same size
			// whatever the layout file says.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
			layoutParams.width = mImageSize;
			layoutParams.height = mImageSize;
			layoutParams.topMargin = mGap;
			layoutParams.bottomMargin = mGap;
			layoutParams.rightMargin = 0;
			layoutParams.leftMargin = 0;
			thumbnail.setLayoutParams(layoutParams);

			ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
			rootParams.width = mItemRootWidth;
			rootParams.height = mItemRootWidth;
			rootView.setLayoutParams(rootParams);

		}
	}


	public ArrayList<PhotoVideoBean> getSelectDayList() {
		return mSelectDayMediaList;
	}

	public ArrayList<PhotoVideoBean> getAllMediaList() {
		return mAllMediaList;
	}

	/**
	 * Rebuilds only when the merged list is empty. Example: 2 day items and 3 all items give
	 * [placeholder, d0, d1, placeholder, a0, a1, a2], a size of 7.
	 */
	public ArrayList<PhotoVideoBean> getMediaList() {
		if (Util.getCount(mSelectDayAndAllMediaList) == 0) {
			mSelectDayAndAllMediaList.add(0, new PhotoVideoBean());
			mSelectDayAndAllMediaList.addAll(1, mSelectDayMediaList);

			int startPosition = 1;
			// With no day items, the second placeholder goes at index 1, directly after the first
			// one.
			if (mSelectDayMediaList.size() == 0) {
				mSelectDayAndAllMediaList.add(startPosition, new PhotoVideoBean());
			} else {
				startPosition += mSelectDayMediaList.size();
				mSelectDayAndAllMediaList.add(startPosition, new PhotoVideoBean());
			}
			mSelectDayAndAllMediaList.addAll(startPosition + 1, mAllMediaList);
		}
		return mSelectDayAndAllMediaList;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}
}
