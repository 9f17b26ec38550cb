/*
 * Feeds a list of feedback messages to a list view, choosing one of four row view types from each
 * message's type (0 text, 1 image) and whether the current user sent it. getView reuses a recycled
 * row only when its stored view type matches; otherwise it builds a new FeedbackRowText or
 * FeedbackRowImage. It then calls setUpView to bind the message, the shared click listener and
 * whether the row is the last one. Rows call back into getFeedbackInfo to read the previous
 * message when deciding on timestamps, so the adapter and its rows read the same list.
 */
package com.garritro.biz.feedback.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garritro.biz.feedback.widget.FeedbackRowBase;
import com.garritro.biz.feedback.widget.FeedbackRowImage;
import com.garritro.biz.feedback.widget.FeedbackRowText;
import com.garritro.lib.db.table.FeedbackInfo;

import java.util.List;

/**
 * 显示每一行chat row的adapter
 */
public class FeedbackAdapter extends BaseAdapter {

    private static final String TAG = "FeedbackAdapter";
    private Context context;
    private List<FeedbackInfo> messages;

    /**
     * These values are kept within 0 to VIEW_TYPE_COUNT - 1 because the list view uses them as
     * indexes into its recycling pools.
     */
    private final static int VIEW_TYPE_TEXT_RECEIVED = 0;
    private final static int VIEW_TYPE_TEXT_SENT = 1;
    private final static int VIEW_TYPE_IMAGE_SENT = 2;
    private final static int VIEW_TYPE_IMAGE_RECEIVED = 3;


    private final static int VIEW_TYPE_COUNT = 4;
    private FeedbackRowBase.MessageListItemClickListener itemClickListener;

    public FeedbackAdapter(Context context, List<FeedbackInfo> mAllFeedbackItems) {
        this.context = context;
        this.messages = mAllFeedbackItems;
    }

    /**
     * Returns null instead of throwing for a null list or an out-of-range position such as -1 or
     * size(), which getView and the rows' timestamp logic depend on.
     */
    public FeedbackInfo getFeedbackInfo(int position) {
        if (messages != null && position >= 0 && position < messages.size()) {
            return messages.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing item or an unknown type falls back to received text, so every position maps to
        // a valid type; for example, an image (type 1) sent by the user gives 2.
        FeedbackInfo item = getFeedbackInfo(position);
        if (item == null) {
            return VIEW_TYPE_TEXT_RECEIVED;
        }

        // 消息类型 0: 文字, 1: 图片
        if (item.getType() == 0) {
            return item.isSender() ? VIEW_TYPE_TEXT_SENT : VIEW_TYPE_TEXT_RECEIVED;
        } else if (item.getType() == 1) {
            return item.isSender() ? VIEW_TYPE_IMAGE_SENT : VIEW_TYPE_IMAGE_RECEIVED;
        } else {
            return VIEW_TYPE_TEXT_RECEIVED;
        }
    }

    /**
     * 根据消息类型创建对应的消息条目View
     */
    protected FeedbackRowBase createRowView(Context context, FeedbackInfo message, int position, int type) {
        if (message != null) {
            switch (message.getType()) {
                case 1:
                    return new FeedbackRowImage(context, message, position, this, type);

                default:
                    return new FeedbackRowText(context, message, position, this, type);
            }
        } else {
            return null;
        }

    }

    @Override
    public Object getItem(int position) {
        return getFeedbackInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id moves with its slot when messages are inserted or
        // removed.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackInfo message = getFeedbackInfo(position);
        int viewType = getItemViewType(position);

        if (message != null) {
            // The cast assumes every recycled view came from this adapter; the view type check
            // keeps, for example, an image message from being bound into a text row.
            if (convertView == null || ((FeedbackRowBase) convertView).getViewType() != viewType) {// the first time when the convertView is null,we will create a row view according to the message if the message is not null. And when the convertView is not suitable,we will create a new row view.
                convertView = createRowView(context, message, position, viewType);

            }
            // isLast is true only for the final position, e.g. position 4 in a list of 5.
            if (convertView != null) {
                ((FeedbackRowBase) convertView).setUpView(message, position, itemClickListener, (getCount() - 1 == position), viewType);
            }
        }
        // For a null message the recycled view is returned untouched, and it may itself be null.
        return convertView;
    }

    /**
     * Rows pick up the new listener only when they are next bound through getView.
     */
    public void setItemClickListener(FeedbackRowBase.MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
