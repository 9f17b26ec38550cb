/*
 * Hosts the week pager in a LinearLayout sized to one row of seven square cells, and links it to
 * an adapter and to event-bus updates. setAllMenstrualInfo has to run before the other entry
 * points do anything. It creates the CalendarWeekAdapter, gives it the record pager set earlier
 * through setRecordViewPager, and opens the selected day's week. Bus events refresh cycle colors
 * or one day's record on the current page, and page changes refresh the newly shown week. The view
 * registers on the bus during construction and stays registered until destroy is called.
 */
package com.garritro.gugujiang.biz.record.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.biz.events.AddRecordEvent;
import com.garritro.gugujiang.biz.events.CalendarWeekRefresh;
import com.garritro.gugujiang.biz.record.model.AllMenstrualInfo;
import com.garritro.gugujiang.biz.record.model.MenstrualCycleInfo;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.util.Util;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarWeekView extends BaseLinearLayout implements ViewPager.OnPageChangeListener {
    private Context mContext;

    private float mCellGap;
    private float mWidth;
    private float mCellSize;
    private float mHeight;
    private static final int WEEK_DAYS = 7;

    private ViewPager mRecordViewPager;

    private CalendarWeekAdapter mAdapter;

    private ViewPager mPager;

    public CalendarWeekView(Context context) {
        this(context, null);
    }

    public CalendarWeekView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setRecordViewPager(ViewPager recordViewPager) {
        this.mRecordViewPager = recordViewPager;
    }

    private void init(Context context) {
        mContext = context;
        mWidth = context.getResources().getDisplayMetrics().widthPixels;
        mCellGap = Util.getPixelFromDimen(context, R.dimen.calendar_cell_gap);

        // Splits the screen width into seven cells and eight gaps. For example, a 1080 px width
        // with a 10 px gap gives (1080 - 80) / 7, which truncates to 142 px.
        mCellSize = (int) ((mWidth - mCellGap * (WEEK_DAYS + 1)) / WEEK_DAYS);
        // One cell plus a gap above and below it: 142 + 20 = 162 px in the example above.
        mHeight = mCellGap * 2 + mCellSize;

        View view = LayoutInflater.from(mContext).inflate(R.layout.menstrual_record_week, this, false);

        mPager = (ViewPager) view.findViewById(R.id.pager);
        addView(view);

        // Replaces the inflated height with the computed row height; if the view has no params,
        // full-width params are created instead.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = (int) mHeight;
        } else {
            view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeight));
        }

        // Paired with the unregister call in destroy.
        EventBusUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCalendarWeek(CalendarWeekRefresh refresh) {
        if (refresh == null || mAdapter == null || mPager == null) {
            return;
        }
        // The new info replaces the adapter's map before the current page is redrawn; other pages
        // pick it up through onPageSelected.
        mAdapter.setMenstrualInfo(refresh.getInfo());
        //请求数据的时候，只刷新当前的周视图即可
        mAdapter.refreshWeekView(mPager.getCurrentItem());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordStatus(AddRecordEvent event) {
        if (event == null) {
            return;
        }
        MenstrualCycleInfo info = event.getInfo();
        if (mAdapter == null || mPager == null) {
            return;
        }
        // Only the current page is searched, so a record added for a day on another page changes
        // nothing here.
        mAdapter.updateDayRecord(mPager.getCurrentItem(), info);
    }



    public void destroy() {
        EventBusUtil.unregister(this);
    }

    public void setAllMenstrualInfo(AllMenstrualInfo menstrualInfo, long selectedTimestamp) {
        // Each call builds a new adapter anchored on the info's start, replacing any earlier one.
        mAdapter = new CalendarWeekAdapter(mContext, menstrualInfo.getStart(), menstrualInfo, selectedTimestamp);
        mAdapter.setViewPager(mRecordViewPager);
        mPager.setAdapter(mAdapter);

        mPager.addOnPageChangeListener(this);

        // Opens the selected day's week; when that equals today's week, both indexes point to the
        // same page.
        if (mAdapter.getTodayWeekIndex() != mAdapter.getSelectedWeekIndex()) {
            mPager.setCurrentItem(mAdapter.getSelectedWeekIndex());
        } else {
            mPager.setCurrentItem(mAdapter.getTodayWeekIndex());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter != null) {
            // Copies the latest cycle flags into the week that has just come into view.
            mAdapter.refreshWeekView(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 选中某一天，并切换到它所在的周
     *
     * @param timestamp 要选中的日期
     */
    public void switchDay(long timestamp) {
        if (mAdapter != null) {
            // With false, selectDate updates the map and the live week view but leaves the record
            // pager alone; this pager then turns to the returned week if needed.
            int weekIndex = mAdapter.selectDate(timestamp, false);
            int currentItem = mPager.getCurrentItem();
            if (weekIndex != currentItem) {
                mPager.setCurrentItem(weekIndex);
            }
        }
    }

}
