/*
 * Shows day tweets in a list, or a single no-data row when there are none. getCount reports one
 * row for an empty list, getItemViewType marks that row with its own type, and getView returns one
 * no-data view inflated once and reused. Data rows are recycled through a ViewHolder stored in
 * each row's tag.
 */
package com.garritro.lib.tweet.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritro.lib.tweet.R;
import com.garritro.lib.tweet.model.DayTweet;
import com.garritro.lib.ui.adapter.BaseCustomAdapter;
import com.garritro.lib.util.Util;

public class TweetAdapter extends BaseCustomAdapter<DayTweet> {

    private static final int NO_DATA_VIEW_TYPE = 100;

    /**
     * Inflated on first need and kept, so every empty state returns the same view.
     */
    private View noDataView;

    public TweetAdapter(Context context) {
        super(context);
    }

    public int getDataCount() {
        return Util.getCount(getItems());
    }

    @Override
    public int getCount() {
        int dataCount = getDataCount();
        // With 0 items this returns 1 so the no-data row shows; with 3 items it returns 3.
        return dataCount == 0 ? 1 : dataCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (getDataCount() == 0) {
            return NO_DATA_VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == NO_DATA_VIEW_TYPE) {
            if (noDataView == null) {
                noDataView = LayoutInflater.from(context).inflate(R.layout.tweet_no_data, parent, false);
            }
            return noDataView;
        }

        ViewHolder holder;
        // A recycled view may be the no-data view left over from an empty state; it has no
        // ViewHolder tag, so a fresh item layout is inflated instead.
        if (convertView == null || convertView.equals(noDataView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tweet_list_item, parent, false);

            holder = new ViewHolder();
            holder.topPaddingView = convertView.findViewById(R.id.top_padding_view);
            holder.listItemView = (TweetItemView) convertView.findViewById(R.id.list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first row shows the top padding; the visibility is set on every bind because
        // recycled rows may carry either state.
        holder.topPaddingView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        DayTweet dayTweet = getItem(position);
        // Binding is skipped when getItem returns null, leaving the row's previous content.
        if (dayTweet != null) {
            holder.listItemView.updateViewByData(dayTweet, position);
        }
        return convertView;
    }

    static class ViewHolder {
        View topPaddingView;
        TweetItemView listItemView;
    }
}
