/*
 * Supplies one calendar month per RecyclerView row, each showing a title and a MenstrualCycleView
 * filled from a MonthInfo. The adapter also serves as every month view's item-click listener. A
 * tapped day is classified as today, past or future for a statistics event, and its timestamp is
 * kept for getLastTimestamp. The record screen then opens with that day and the info passed to
 * setMenstrualInfo.
 */
package com.garritro.gugujiang.biz.record.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.biz.record.RecordUtil;
import com.garritro.gugujiang.biz.record.model.AllMenstrualInfo;
import com.garritro.gugujiang.biz.record.model.MenstrualCycleInfo;
import com.garritro.gugujiang.biz.record.model.MonthInfo;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.view.BaseTextView;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;

import java.util.Calendar;
import java.util.List;

public class MenstrualCalendarAdapter extends RecyclerView.Adapter<MenstrualCalendarAdapter.ViewHolder> implements MenstrualCycleView.OnItemClickListener {
    private List<MonthInfo> months;

    private Context context;

    /**
     * Flag image decoded once in the constructor at the record_flag size and shared by every month
     * view.
     */
    private Bitmap flagBitmap;

    /**
     * Timestamp of the most recently tapped day; 0 until the first tap.
     */
    private long lastTimestamp;

    /**
     * Still null at tap time if setMenstrualInfo was never called; it is passed to the router as
     * it is.
     */
    private AllMenstrualInfo menstrualInfo;

    public MenstrualCalendarAdapter(Context context, List<MonthInfo> months) {
        this.context = context;
        this.months = months;

        // Loaded synchronously, so the constructor waits for the decode to finish.
        flagBitmap = ImageUtil.loadImageSync(ImageUtil.getDrawableResUri(R.drawable.ggj_record_mushroom), Util.getPixelFromDimen(context, R.dimen.record_flag_width), Util.getPixelFromDimen(context, R.dimen.record_flag_height));
    }

    public void setMenstrualInfo(AllMenstrualInfo menstrualInfo) {
        this.menstrualInfo = menstrualInfo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return buildViewHolder(viewGroup, viewType);
    }

    @NonNull
    public ViewHolder buildViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.calendar_month_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        bindMonth(viewHolder, position);
    }

    /**
     * If Util.getItem yields null for the position, the holder keeps whatever it showed before.
     */
    public void bindMonth(@NonNull ViewHolder viewHolder, int position) {
        MonthInfo month = Util.getItem(months, position);
        if (month != null) {
            // Only the last month shows the padding view. The else branch is needed because
            // holders are recycled and may still have it visible.
            if (position == getItemCount() - 1) {
                viewHolder.paddingView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.paddingView.setVisibility(View.GONE);
            }
            // A year of 0 or less drops the year from the title.
            if (month.getYear() > 0) {
                viewHolder.monthText.setText(Util.getFormatString(context.getResources().getString(R.string.year_month_format), month.getYear(), month.getMonth()));
            } else {
                viewHolder.monthText.setText(Util.getFormatString(context.getResources().getString(R.string.month_format), month.getMonth()));
            }
            viewHolder.cycleView.initData(month, flagBitmap, this);
        }
    }

    public MonthInfo getMonthInfo(int position) {
        return Util.getItem(months, position);
    }

    @Override
    public int getItemCount() {
        return Util.getCount(months);
    }

    @Override
    public void onItemClick(MenstrualCycleInfo item) {
        if (item.isToday()) {
            StatisticsUtil.onEvent(context, "calendar", "当前日期点击");
        } else {
            // Compares start-of-day values, so the time of day does not matter. A day not flagged
            // as today counts as past only when its start is before today's start; otherwise it is
            // logged as future.
            Calendar currentDay = RecordUtil.getDayStart(System.currentTimeMillis());
            Calendar dayStart = RecordUtil.getDayStart(item.getTimestamp());
            if (dayStart.before(currentDay)) {
                StatisticsUtil.onEvent(context, "calendar", "过去日期点击");
            } else {
                StatisticsUtil.onEvent(context, "calendar", "未来日期点击");
            }
        }
        // Recorded before navigating, so callers can later read which day was opened through
        // getLastTimestamp.
        lastTimestamp = item.getTimestamp();
        RouterUtil.openMenstrualRecord(item.getTimestamp(), item, menstrualInfo);
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        BaseTextView monthText;
        MenstrualCycleView cycleView;
        View paddingView;

        public ViewHolder(View rootView) {
            super(rootView);
            cycleView = rootView.findViewById(R.id.month_view);
            monthText = rootView.findViewById(R.id.month);
            paddingView = rootView.findViewById(R.id.padding_view);
        }
    }
}
