/*
 * Shows photos as a grid of square thumbnails with a tap-to-select indicator and a cap on how many
 * photos may be selected. In normal mode the first cell can be a camera tile and the others show a
 * photo with a selected or unselected mark. In emptyTagMode each cell is a placeholder or label
 * chosen by its bean's empty tag, and no cell has an indicator. Selection lives in each bean's
 * selected flag: the indicator listener and selectAll change it, getSelectedCount recounts it, and
 * CaptureImageSelectActivity, when it is the context, is told of each single toggle.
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
import android.widget.Toast;

import com.garritro.babyhealth.biz.photo.CaptureImageSelectActivity;
import com.garritro.babyhealth.biz.photo.model.PosPhotoBean;
import com.garritro.lib.R;
import com.garritro.lib.util.ImageUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<PosPhotoBean> photos;
    /**
     * Highest number of photos that may be selected; a value of 1 or less also hides every
     * indicator.
     */
    private int maxSelect = Integer.MAX_VALUE;
    /**
     * Cached count, recomputed from the beans on each indicator tap and reset by selectAll.
     */
    private int selectedCount = 0;
    private int thumbSize;
    /**
     * When true, cells are drawn from each bean's empty tag, with no camera tile and no
     * indicators.
     */
    private boolean emptyTagMode = false;

    public PhotoGridAdapter(Context context, List<PosPhotoBean> photos, int maxSelect) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.photos = photos;
        this.maxSelect = maxSelect;
        int gridSpace = context.getResources().getDimensionPixelSize(R.dimen.list_grid_gap);
        // Sized for four cells and three gaps across the screen; e.g. a 1080px screen with an 8px
        // gap gives (1080 - 24) / 4 = 264.
        thumbSize = (context.getResources().getDisplayMetrics().widthPixels - 3 * gridSpace) / 4;
    }

    public PhotoGridAdapter(Context context, List<PosPhotoBean> photos, int maxSelect, boolean emptyTagMode) {
        this(context, photos, maxSelect);
        this.emptyTagMode = emptyTagMode;
    }

    /**
     * Takes the cell size as given instead of deriving it from the screen width.
     */
    public PhotoGridAdapter(Context context, List<PosPhotoBean> photos, int maxSelect, boolean emptyTagMode, int thumbSize) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.photos = photos;
        this.maxSelect = maxSelect;
        this.thumbSize = thumbSize;
        this.emptyTagMode = emptyTagMode;
    }

    /**
     * Whether position 0 is drawn as the camera tile; setPhotos sets it from whether the first
     * bean has an empty path.
     */
    private boolean showCameraItem = true;

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos == null ? null : (photos.size() > position ? photos.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_photo_list_item_child, null);

            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);
            holder.shapeColor = (TextView) convertView.findViewById(R.id.shape_color);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
            // One params object sets the square size and clears the top and right margins; the
            // same object is then given to shapeColor, so the label gets the same size and
            // margins.
            layoutParams.width = layoutParams.height = thumbSize;
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            holder.thumbnail.setLayoutParams(layoutParams);
            if (holder.shapeColor != null) {
                holder.shapeColor.setLayoutParams(layoutParams);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset on every bind, because an earlier bind of a recycled cell may have shown the label
        // or hidden the thumbnail.
        if (holder.shapeColor != null) {
            holder.shapeColor.setVisibility(View.GONE);
        }
        holder.indicator.setVisibility(View.VISIBLE);

        holder.thumbnail.setVisibility(View.VISIBLE);

        PosPhotoBean photo = (PosPhotoBean) getItem(position);
        // A position past the end keeps these defaults and shows no image.
        if (photo == null) {
            return convertView;
        }

        // The camera tile is reached only when a bean exists at position 0, though none of its
        // fields are read here.
        if (position == 0 && !emptyTagMode && showCameraItem) {

            holder.thumbnail.setImageResource(R.drawable.xiangji3x);
            ImageUtil.displayImage(ImageUtil.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xiangji3x)), holder.thumbnail, R.drawable.load_start);
            // Tags the cell as the camera tile and hides its indicator, so it cannot be selected.
            holder.thumbnail.setTag("camera");
            holder.indicator.setVisibility(View.GONE);

        } else {
            // The empty tag decides the cell: "select_photo" and "add_tag" only tag the thumbnail,
            // while "Defecate" and "Symptom" replace the image with a text label showing the
            // bean's path string.
            if (emptyTagMode && !TextUtils.isEmpty(photo.getEmptyTag())) {
                if ("select_photo".equals(photo.getEmptyTag())) {
                    holder.thumbnail.setTag("select_photo");
                } else if ("add_tag".equals(photo.getEmptyTag())) {
                    holder.thumbnail.setTag("add_tag");
                } else if ("Defecate".equals(photo.getEmptyTag()) || "Symptom".equals(photo.getEmptyTag())) {
                    if (holder.shapeColor != null) {
                        holder.shapeColor.setVisibility(View.VISIBLE);
                        holder.indicator.setVisibility(View.GONE);
                        holder.thumbnail.setVisibility(View.GONE);
                        holder.shapeColor.setTag(photo.getEmptyTag());
                        holder.shapeColor.setText(photo.getPath());
                    }
                }

                // Label cells never load an image, even when their path is set.
                if (!TextUtils.isEmpty(photo.getPath()) && !"Defecate".equals(photo.getEmptyTag())
                        && !"Symptom".equals(photo.getEmptyTag())) {
                    ImageUtil.displayImage(photo.getPath(), holder.thumbnail, R.drawable.load_start);
                }
            } else {

                if (!TextUtils.isEmpty(photo.getPath())) {
                    // The image loads from ImageUtil.getPath of the path, while the thumbnail tag
                    // keeps the raw path.
                    ImageUtil.displayImage(ImageUtil.getPath(photo.getPath()), holder.thumbnail, R.drawable.load_start);
                    holder.thumbnail.setTag(photo.getPath());
                }
            }

            if (holder.indicator != null) {
                if (emptyTagMode || maxSelect <= 1) {
                    holder.indicator.setVisibility(View.GONE);
                } else {
                    holder.indicator.setVisibility(View.VISIBLE);
                    // selectClickListener finds its bean through this stored position, so it is
                    // set again on every bind of a recycled cell.
                    holder.indicator.setTag(position);
                    holder.indicator.setImageResource(photo.isSelected() ? R.drawable.yixuan
                            : R.drawable.xuanze);
                    holder.indicator.setClickable(true);
                    holder.indicator.setOnClickListener(selectClickListener);
                }
            }

        }

        return convertView;
    }

    private View.OnClickListener selectClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);

            final ImageView imageView = (ImageView) v;

            if (v.getTag() == null) {
                return;
            }
            // Reads the position stored by getView.
            final int position = (Integer) v.getTag();
            PosPhotoBean photo = (PosPhotoBean) getItem(position);
            if (photo == null) {
                return;
            }

            // Counts from the beans rather than trusting the cached value, so changes made to the
            // list elsewhere are reflected.
            selectedCount = getSelectedCount();

            if (!photo.isSelected()) {
                // Example: with maxSelect 9 and nine photos selected, tapping a tenth shows the
                // limit message and leaves it unselected; deselecting is never limited.
                if (selectedCount >= maxSelect) {
                    Toast toast = Toast.makeText(
                            context,
                            String.format(context.getString(R.string.max_number_selected),
                                    maxSelect), Toast.LENGTH_SHORT);
                    toast.show();
                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast((Toast) toast);
                    }
                    return;
                } else {
                    // 当选中了，并且未达到最大值
                    photo.setIsSelected(true);
                    selectedCount++;
                    // Only this indicator's image is updated; the grid is not redrawn.
                    imageView.setImageResource(R.drawable.yixuan);
                }
            } else {
                // 当取消选中
                selectedCount--;
                photo.setIsSelected(false);
                imageView.setImageResource(R.drawable.xuanze);
            }

            // Reported after either toggle, but not when the limit blocked a selection.
            if (context instanceof CaptureImageSelectActivity) {
                ((CaptureImageSelectActivity) context).onPhotoSelected(photo);
            }

        }
    };

    /**
     * Returns 0 for a null or empty list, and otherwise counts while holding the list's own
     * monitor.
     */
    public int getSelectedCount() {
        if (photos == null || photos.size() == 0) {
            return 0;
        }

        int selectCount = 0;
        synchronized (photos) {
            for (int i = photos.size() - 1; i >= 0; i--) {
                if (photos.get(i).isSelected()) {
                    selectCount++;
                }
            }
        }
        return selectCount;
    }

    /**
     * Photos with an empty path, such as a camera placeholder, are ignored, so an empty list or
     * one holding only such entries gives true.
     */
    public boolean isAllSelectedOrEmpty() {
        for (PosPhotoBean photo : photos) {
            if (!TextUtils.isEmpty(photo.getPath()) && !photo.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false when selecting all reached maxSelect, and true otherwise.
     */
    public boolean selectAll(boolean select) {

        boolean upToMax = false;

        if (select) {
            selectedCount = 0;

            // Walks in list order: with maxSelect 3 and five photos that have paths, the first
            // three end selected, the last two are cleared, selectedCount stays 3, and after the
            // toast the method returns false.
            for (PosPhotoBean photoBean : photos) {
                if (TextUtils.isEmpty(photoBean.getPath())) {
                    continue;
                }
                selectedCount++;
                if (selectedCount > maxSelect) {
                    selectedCount = maxSelect;
                    upToMax = true;
                    photoBean.setIsSelected(false);
                } else {
                    photoBean.setIsSelected(true);
                }
            }
        } else {
            // Clearing covers every bean, including those with an empty path.
            for (PosPhotoBean photoBean : photos) {
                photoBean.setIsSelected(false);
            }
            selectedCount = 0;
        }

        if (select && upToMax) {
            Toast toast = Toast.makeText(context,
                    String.format(context.getString(R.string.max_number_selected),
                            maxSelect), Toast.LENGTH_SHORT);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) toast);
            }
        }

        // Redraws all indicators, since this method changed the beans directly.
        notifyDataSetChanged();

        return !upToMax;
    }

    public void setPhotos(List<PosPhotoBean> photos) {
        this.photos = photos;
        // Reads the first element, so the list passed in must hold at least one bean.
        showCameraItem = TextUtils.isEmpty(photos.get(0).getPath());
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView thumbnail;
        ImageView indicator;
        TextView shapeColor;
    }
}
