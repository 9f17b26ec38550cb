/*
 * Lists past days of tweets, one TweetPastDayView per day. Header text and title are set through
 * setters and drawn only into the row at position 0. Every row receives the shared view history
 * and a flag saying whether it is the last row.
 */
package com.garritro.lib.tweet.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritro.lib.tweet.R;
import com.garritro.lib.tweet.model.DayTweetsInfo;
import com.garritro.lib.tweet.model.TweetViewHistory;
import com.garritro.lib.ui.adapter.BaseCustomAdapter;

public class TweetDayAdapter extends BaseCustomAdapter<DayTweetsInfo> {

    private String headerText;

    private String headerTitle;

    /**
     * Given once in the constructor and handed to every row, so all rows mark viewed tweets from
     * the same history object.
     */
    private TweetViewHistory viewHistory;

    public TweetDayAdapter(Context context, TweetViewHistory viewHistory) {
        super(context);
        this.viewHistory = viewHistory;
    }

    /**
     * Stores the text only; it appears the next time row 0 is bound.
     */
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tweet_passed_list_item, parent, false);

            holder = new ViewHolder();
            holder.listItemView = (TweetPastDayView) convertView.findViewById(R.id.list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DayTweetsInfo dayTweetsInfo = getItem(position);
        if (dayTweetsInfo != null) {
            // Only the first row receives the header text and title.
            if (position == 0) {
                holder.listItemView.updateHeaderText(headerText);
                holder.listItemView.updateHeaderTitle(headerTitle);
            }
            // The last-row flag is true only when position is getCount() - 1; with 5 days that is
            // position 4.
            holder.listItemView.updateViewByData(dayTweetsInfo, position, position == getCount() - 1, viewHistory);
        }
        return convertView;
    }

    static class ViewHolder {
        TweetPastDayView listItemView;
    }
}
