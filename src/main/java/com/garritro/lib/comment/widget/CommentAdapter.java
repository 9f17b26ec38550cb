/*
 * A list adapter for comments that shows a single placeholder row when the list is empty. With
 * showNoData on and no comments, getCount reports one row and getItemViewType reports type 1.
 * getView turns that row into a no-data view that is inflated once and then reused. Otherwise each
 * row is a CommentItemView held in a ViewHolder and bound to its comment, together with the
 * adapter's module code and statistic event. hidden makes every returned row invisible while it
 * keeps its space.
 */
package com.garritro.lib.comment.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritro.lib.comment.R;
import com.garritro.lib.comment.model.Comment;
import com.garritro.lib.comment.util.CommentUtil;
import com.garritro.lib.ui.adapter.BaseCustomAdapter;
import com.garritro.lib.util.Util;

import java.util.List;

public class CommentAdapter extends BaseCustomAdapter<Comment> {

    private String moduleCode;

    private String statisticEvent;

    private View noDataView;

    private boolean showNoData = true;

    private boolean hidden = false;

    private boolean showDivider = true;

    private boolean showTopic = true;

    private boolean hasMore = true;

    public CommentAdapter(Context context) {
        super(context);
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setShowNoData(boolean showNoData) {
        this.showNoData = showNoData;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public int getCommentCount() {
        return Util.getCount(getItems());
    }

    public void setStatisticEvent(String statisticEvent) {
        this.statisticEvent = statisticEvent;
    }

    /**
     * Replaces the listed comments with the given list.
     */
    public void setData(List<Comment> list) {
        clear();
        appendAll(list);
    }

    public void setShowTopic(boolean showTopic) {
        this.showTopic = showTopic;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int getCount() {
        int viewCount = super.getCount();
        // With showNoData off, an empty list reports zero rows; with it on, one placeholder row.
        return showNoData && viewCount == 0 ? 1 : viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // This depends on the comment count, not the position, so while the list is empty every
        // row gets the placeholder type.
        return showNoData && getCommentCount() == 0 ? 1 : viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (CommentUtil.isReplyType(getItemViewType(position))) {
            if (showNoData) {
                if (noDataView == null) {
                    noDataView = LayoutInflater.from(context).inflate(R.layout.lib_comment_no_data, parent, false);
                }
                convertView = noDataView;
            }
        } else if (null == convertView || convertView.equals(noDataView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lib_comment_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.itemView = (CommentItemView) convertView.findViewById(R.id.list_item);
            // The item view keeps its row root as a tag, and the row root keeps the holder.
            viewHolder.itemView.setTag(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Comment viewData = getItem(position);
        // Placeholder rows have no holder and stay unbound. The last-row flag is true only at
        // position count minus one, e.g. position 4 of 5 comments.
        if (null != viewData && null != viewHolder) {
            viewHolder.itemView.setStatisticEvent(statisticEvent);
            viewHolder.itemView.setModuleCode(moduleCode);
            viewHolder.itemView.updateViewByData(viewData, position == getCommentCount() - 1, showDivider, getCommentCount());
        }
        // INVISIBLE rather than GONE keeps each row's space in the list.
        convertView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);

        return convertView;
    }

    static class ViewHolder {
        CommentItemView itemView;
    }
}
