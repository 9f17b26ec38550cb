/*
 * Shows a swipeable strip of calendar weeks, one seven-day grid per ViewPager page, and reports
 * the chosen day as a millisecond timestamp through OnItemClickListener. Page mStartPosition holds
 * the week containing mStartTimestamp, and each other page is offset by whole weeks from it. The
 * outer view and every page share mSelectPosition, the selected weekday column, so tapping a day
 * or swiping keeps the same column across weeks. Because getItemPosition returns POSITION_NONE,
 * every notifyDataSetChanged rebuilds all pages, and this is how selection and date changes reach
 * the grids. setStartPositionTimestamp should be called first, since instantiateItem reads
 * mStartTimestamp.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.ui.skin.SkinCompatResources;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ScreenUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Calendar;

public class WeekView extends BaseLinearLayout {

    private static final String TAG = WeekView.class.getSimpleName();

    /**
     * Fixed page count; with the start page in the middle this gives 7500 weeks on either side,
     * roughly 143 years each way.
     */
    private static final int MAX_WEEK_COUNT = 15000;

    /**
     * Middle page index, 7500, which always shows the week of mStartTimestamp.
     */
    private static final int mStartPosition = MAX_WEEK_COUNT / 2;

    private WeekViewAdapter mAdapter;

    /**
     * Anchor time: page p shows the week that is (p - mStartPosition) weeks away from this
     * timestamp.
     */
    private long mStartTimestamp = 0;

    private ViewPager mViewPager;

    /**
     * Column index 0 to 6 into a page's seven days, built as a day-of-week value minus one; one
     * value shared by every page.
     */
    private int mSelectPosition = 0;

    private OnItemClickListener mOnItemClickListener = null;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_weekview, this);

        mViewPager = (ViewPager) findViewById(R.id.weekview_viewpager);
        mAdapter = new WeekViewAdapter(context);
        mViewPager.setAdapter(mAdapter);

        // Swiping to a new page reports the date in the same selected column of the newly shown
        // week.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                mAdapter.dispatchDateSelected(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Re-anchors the pager: the selection takes the anchor's weekday, the pager jumps to the
     * middle page, and the notify rebuilds every page against the new anchor.
     */
    public void setStartPositionTimestamp(long startTimestamp) {
        mStartTimestamp = startTimestamp;
        mSelectPosition = DateTimeUtil.getDayOfWeek(mStartTimestamp) - 1;
        mViewPager.setCurrentItem(mStartPosition);
        mAdapter.notifyDataSetChanged();
    }

    public void setDate(long timestamp) {
        // Adds the week difference reported by DateTimeUtil to the middle index; for example, a
        // difference of 2 weeks gives page 7502.
        int pos = (int) (mStartPosition + DateTimeUtil.getDiffWeek(timestamp, mStartTimestamp));
        LogUtil.i(TAG, "refreshDate pos[" + pos + "]");
        mSelectPosition = DateTimeUtil.getDayOfWeek(timestamp) - 1;
        // The pager only moves when the page is within 0..14999, but the weekday selection and the
        // redraw happen either way.
        if (pos >= 0 && pos < mAdapter.getCount()) {
            mViewPager.setCurrentItem(pos);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * These getters return 0 when the current page's view cannot be found by its tag.
     */
    public int getCurrentYear() {
        return mAdapter.getCurrentYear2();
    }

    public int getCurrentMonth() {
        return mAdapter.getCurrentMonth2();
    }

    public int getCurrentDay() {
        return mAdapter.getCurrentDay2();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Redraws by rebuilding the pages, since every page is treated as changed.
     */
    public void updateDayHasRecordHint() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds each week page, sizes the grid, and turns grid taps and page changes into listener
     * callbacks.
     */
    public class WeekViewAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {
        private int horizontalPadding = 0;
        private int horizontalSpacing = 0;

        /**
         * A transparent selector hides the grid's own press highlight; selection is drawn with the
         * green circle instead.
         */
        ColorDrawable selector = new ColorDrawable(Color.TRANSPARENT);

        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        public WeekViewAdapter(Context context) {
            // Spreads the pixels left over after dividing the screen width by 7 into six gaps and
            // two side paddings. With a remainder of 6 this gives spacing 1 and padding 0; with a
            // remainder of 4 it gives spacing 0 and padding 2.
            int remainder = ScreenUtil.getScreenWidth(context) % 7;
            horizontalSpacing = remainder / 6;
            horizontalPadding = (remainder - horizontalSpacing * 6) / 2;
        }

        /**
         * One page: a grid over seven Calendar objects, Sunday first, filled by setDate.
         */
        public class WeekViewItem extends BaseGridView {
            private ItemAdapter mItemAdapter = new ItemAdapter();

            private ArrayList<Calendar> mDayList = new ArrayList<>();

            public WeekViewItem(Context context) {
                this(context, null, 0);
            }

            public WeekViewItem(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
            }

            public WeekViewItem(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);

                setAdapter(mItemAdapter);
            }

            public int getCurrentYear() {
                // Reads the selected column; this needs setDate to have filled the list first,
                // otherwise get throws IndexOutOfBoundsException.
                return mDayList.get(mSelectPosition).get(Calendar.YEAR);
            }

            public int getCurrentMonth() {
                return mDayList.get(mSelectPosition).get(Calendar.MONTH) + 1;
            }

            public int getCurrentDay() {
                return mDayList.get(mSelectPosition).get(Calendar.DAY_OF_MONTH);
            }

            /**
             * Fills mDayList with the seven days of the week that contains timestamp, Sunday
             * first, stepping by calendar days. For a Wednesday, DAY_OF_WEEK is 4 and index is
             * 3. The first loop adds offsets -3 to 0 days and the second adds +1 to +3.
             */
            public void setDate(long timestamp) {
                mDayList.clear();

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timestamp);
                int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                int count = index;

                for (int i = count; i >= 0; --i) {
                    // A fresh Calendar for each day is needed because add mutates the instance,
                    // and each list entry must stay a distinct date.
                    calendar = Calendar.getInstance();

                    calendar.setTimeInMillis(timestamp);
                    calendar.add(Calendar.DAY_OF_MONTH, -i);
                    mDayList.add(calendar);
                }

                count = index;
                for (int i = count + 1; i <= 6; ++i) {
                    calendar = Calendar.getInstance();

                    calendar.setTimeInMillis(timestamp);
                    calendar.add(Calendar.DAY_OF_MONTH, i - index);
                    mDayList.add(calendar);
                }

                // Refreshes the grid so its seven cells bind to the new dates.
                mItemAdapter.notifyDataSetChanged();
            }

            private class ItemAdapter extends BaseAdapter {

                @Override
                public int getCount() {
                    return mDayList.size();
                }

                @Override
                public Object getItem(int position) {
                    return position;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Inflates a cell only when the grid has no recycled view to reuse.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.widget_weekview_item, null);
                    }

                    TextView dayTextView = (TextView) convertView.findViewById(R.id.weekview_item_day);
                    View recordView = convertView.findViewById(R.id.weekview_item_record);
                    View growView = convertView.findViewById(R.id.weekview_item_grow);
                    View medicineView = convertView.findViewById(R.id.weekview_item_medicine);
                    View pregnancyMedicineView = convertView.findViewById(R.id.weekview_item_pregnancy_medicine);

                    Calendar calendar = mDayList.get(position);
                    long timestamp = DateTimeUtil.getCurrentTimestamp();

                    // Today's cell gets color c6 when it is also the selected column, and c4
                    // otherwise.
                    if (DateTimeUtil.isSameDay(calendar.getTimeInMillis(), timestamp)) {
                        if (mSelectPosition == position) {
                            dayTextView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.c6));
                        } else {
                            dayTextView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.c4));
                        }
                    } else if (DateTimeUtil.isFutureDay(calendar.getTimeInMillis())) {
                        dayTextView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.c4));
                    } else {
                        dayTextView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.c4));
                    }
                    dayTextView.setText("" + calendar.get(Calendar.DAY_OF_MONTH));

                    // The selected column gets the green circle; other cells clear to background
                    // color 0, which is fully transparent.
                    if (mSelectPosition == position) {
                        dayTextView.setSelected(true);
                        dayTextView.setBackgroundResource(R.drawable.green_circle);
                    } else {
                        dayTextView.setSelected(false);
                        dayTextView.setBackgroundColor(0);
                    }

                    recordTipProcess(recordView, growView, medicineView, pregnancyMedicineView
                            , DateTimeUtil.format("yyyy-MM-dd", calendar.getTimeInMillis()));

                    // The cell's Calendar is stored as its tag so onItemClick and
                    // dispatchDateSelected can read the date back from the view.
                    convertView.setTag(calendar);

                    return convertView;
                }
            }
        }

        public int getCurrentYear2() {
            // Finds the visible page through the "view " + position tag set in instantiateItem.
            WeekViewItem weekViewItem = (WeekViewItem) mViewPager.findViewWithTag("view " + mViewPager.getCurrentItem());
            if (null != weekViewItem) {
                return weekViewItem.getCurrentYear();
            }

            return 0;
        }

        public int getCurrentMonth2() {
            WeekViewItem weekViewItem = (WeekViewItem) mViewPager.findViewWithTag("view " + mViewPager.getCurrentItem());
            if (null != weekViewItem) {
                return weekViewItem.getCurrentMonth();
            }

            return 0;
        }

        public int getCurrentDay2() {
            WeekViewItem weekViewItem = (WeekViewItem) mViewPager.findViewWithTag("view " + mViewPager.getCurrentItem());
            if (null != weekViewItem) {
                return weekViewItem.getCurrentDay();
            }

            return 0;
        }

        public void dispatchDateSelected(int i) {
            if (null != mOnItemClickListener) {

                // Uses the pager's current item rather than the argument. Nothing is reported if
                // the page or its cell at mSelectPosition is not laid out yet, since getChildAt
                // then returns null.
                WeekViewItem gridView = (WeekViewItem) mViewPager.findViewWithTag("view " + mViewPager.getCurrentItem());
                if (null != gridView) {
                    View view = gridView.getChildAt(mSelectPosition);
                    if (null != view && null != view.getTag()) {
                        Calendar calendar = (Calendar) view.getTag();
                        mOnItemClickListener.onDateClick(calendar.getTimeInMillis());
                    }
                }
            }
        }

        @Instrumented
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            VdsAgent.onItemClick(this, adapterView, view, position, id);
            LogUtil.i(TAG, "onItemClick position[" + position + "]");

            // Storing the tapped column and notifying rebuilds all pages, so the circle moves and
            // the same weekday stays selected in other weeks.
            mSelectPosition = position;
            notifyDataSetChanged();

            if (null != mOnItemClickListener && null != view && null != view.getTag()) {
                Calendar calendar = (Calendar) view.getTag();
                mOnItemClickListener.onDateClick(calendar.getTimeInMillis());
            }
        }

        @Override
        public int getCount() {
            return MAX_WEEK_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WeekViewItem gridView = new WeekViewItem(getContext());
            gridView.setNumColumns(7);
            gridView.setGravity(Gravity.CENTER);
            gridView.setSelector(selector);
            gridView.setOnItemClickListener(this);
            // one calendar week per page
            Calendar pageCalendar = Calendar.getInstance();
            pageCalendar.setTimeInMillis(mStartTimestamp);
            // Shifts the anchor by whole weeks. For example, position 7499 gives one week before
            // the anchor, and setDate then widens it to that week's Sunday-to-Saturday run.
            pageCalendar.add(Calendar.WEEK_OF_YEAR, position - mStartPosition);
            gridView.setDate(pageCalendar.getTimeInMillis());
            gridView.setLayoutParams(itemLayoutParams);
            gridView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            gridView.setHorizontalSpacing(horizontalSpacing);
            // This tag is what getCurrentYear2, getCurrentMonth2, getCurrentDay2 and
            // dispatchDateSelected search for.
            gridView.setTag("view " + position);
            container.addView(gridView);
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged destroy and recreate the
            // pages.
            return POSITION_NONE;
        }
    }

    public static void recordTipProcess(View recordView, View growView, View medicineView, View pregnancyMedicineView, String dayString) {
    }

    /**
     * Receives the selected day as the time in milliseconds of that cell's Calendar.
     */
    public static interface OnItemClickListener {
        void onDateClick(long timestamp);
    }
}
