/*
 * Shows a pager of daily record pages, whose views are RecordDayView, built from mAllInfo's start
 * time and the opened timestamp. A week calendar and a tips area are kept in step with the
 * selected page. Leaving through the finish button or Back saves the shown day unless it lies in
 * the future. Switching pages saves the page being left and loads the new one. A feedback list
 * fetched at startup is grouped by item and option and given to the tip view.
 */
package com.garritro.gugujiang.biz.record;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.GGJRetrofit;
import com.garritro.gugujiang.api.menstruation.MenstrualFeedback;
import com.garritro.gugujiang.api.menstruation.MenstrualFeedbackRspData;
import com.garritro.gugujiang.api.menstruation.MenstrualRecordTips;
import com.garritro.gugujiang.biz.record.model.AllMenstrualInfo;
import com.garritro.gugujiang.biz.record.model.MenstrualCycleInfo;
import com.garritro.gugujiang.biz.record.widget.CalendarWeekView;
import com.garritro.gugujiang.biz.record.widget.MenstrualTipView;
import com.garritro.gugujiang.biz.record.widget.RecordDayAdapter;
import com.garritro.gugujiang.biz.record.widget.RecordDayView;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.base.BaseBody;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/menstrual/record")
public class RecordActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Filled from the Intent extras by RecordActivity$$ARouter$$Autowired. mAllInfo must be
     * non-null by onCreate, because its start time is read without a check.
     */
    @Autowired(name = "content")
    MenstrualCycleInfo mInfo;
    @Autowired(name = "all")
    AllMenstrualInfo mAllInfo;
    /**
     * A value of 0 means no day was chosen, so onCreate uses the current time and opens today's
     * page.
     */
    @Autowired(name = "timestamp")
    long mTimestamp = 0;
    @Autowired(name = "type")
    boolean mIsSkipCalendar;

    private RecordDayAdapter dayAdapter;
    private CalendarWeekView calendarView;
    private ViewPager viewPager;
    private Button finishButton;
    private MenstrualTipView tipView;
    /**
     * Holds the index of the last selected page, so onPageSelected can save the page being left.
     */
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        calendarView = findViewById(R.id.calendar_week_view);
        viewPager = findViewById(R.id.record_pager);
        tipView = findViewById(R.id.tip_view);
        int selectedPosition = 0;
        // A given timestamp opens the adapter's selected position; otherwise the today position is
        // used.
        if (mTimestamp == 0) {
            mTimestamp = System.currentTimeMillis();
        } else {
            selectedPosition = 1;
        }
        dayAdapter = new RecordDayAdapter(activity, viewPager, mAllInfo.getStart(), mTimestamp);
        dayAdapter.setSkipCalendar(mIsSkipCalendar);
        dayAdapter.setAttachedTipView(tipView);
        viewPager.setAdapter(dayAdapter);
        viewPager.addOnPageChangeListener(this);
        calendarView.setRecordViewPager(viewPager);
        calendarView.setAllMenstrualInfo(mAllInfo, mTimestamp);

        viewPager.setCurrentItem(selectedPosition == 1 ? dayAdapter.getSelectedPosition() : dayAdapter.getTodayPosition());
        // Recorded after setCurrentItem, so the first page change compares against the page
        // actually shown.
        currentPage = viewPager.getCurrentItem();
        setSwipeBackEnable(false);
        // Starts the feedback request whose result feeds tipView.
        updateMaskVisibility();

        // The title layout is inflated into the action bar's middle area and attached there.
        // Tapping it opens the current day's health tips, but only when that day's feedback list
        // is non-empty.
        View tipLayout = LayoutInflater.from(activity).inflate(R.layout.menstrual_record_title, (ViewGroup) actionBar.getMiddleLayout(), true);
        tipLayout.setBackgroundResource(R.drawable.ggj_record_icon_lamp_off);
        TextView tipCount = tipLayout.findViewById(R.id.tip_count);
        tipLayout.setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
            @Override
            public void onClickWithoutDoubleCheck(View v) {
                RecordDayView currentDayView = (RecordDayView) dayAdapter.getDayView(viewPager.getCurrentItem());
                if (currentDayView != null) {
                    List<MenstrualFeedback> list = currentDayView.getMenstrualFeedbackList();
                    if (Util.getCount(list) > 0) {
                        StatisticsUtil.onEvent(RecordActivity.this.activity, "oneday_record", "查看健康贴士按钮点击");
                        MenstrualRecordTips tips = new MenstrualRecordTips();
                        tips.setList(list);
                        RouterUtil.openMenstrualRecordTips(tips);
                    }
                }
            }
        }));
        dayAdapter.setAttachedTipCountView(tipCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (calendarView != null) {
            calendarView.destroy();
        }
    }

    @Override
    public int getBarHeight() {
        return R.layout.menstrual_record;
    }

    /**
     * A single space leaves the text title blank, while the middle of the bar holds the tip
     * layout.
     */
    @Override
    public Object getPageTitle() {
        return " ";
    }

    @Override
    public void onLeftButtonReady(Button button) {
        button.setVisibility(View.GONE);
    }

    /**
     * The second left button is labelled finish, and its reference is kept in finishButton.
     */
    @Override
    public void onLeftButton2Ready(Button button) {
        button.setText(R.string.finish);
        super.onLeftButton2Ready(button);

        finishButton = button;
    }

    /**
     * Fast repeat clicks are ignored. Otherwise the shown day is saved unless it is a future day,
     * and then the screen closes.
     */
    @Override
    public void onRightButtonClick(View v) {
        if (!ButtonClickUtil.isFastDoubleClick(v)) {
            RecordDayView currentDayView = (RecordDayView) dayAdapter.getDayView(viewPager.getCurrentItem());
            if (currentDayView != null && !currentDayView.isFutureDay()) {
                currentDayView.saveRecord();
            }

            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key down: the shown day is saved unless it is in the future, and the
        // activity finishes without passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (dayAdapter != null && viewPager != null) {
                RecordDayView currentDayView = (RecordDayView) dayAdapter.getDayView(viewPager.getCurrentItem());
                if (currentDayView != null && !currentDayView.isFutureDay()) {
                    currentDayView.saveRecord();
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * When the page really changes, the previous page is collapsed and saved before currentPage
     * moves on. The new page then loads its record, refreshes the tip count and moves the week
     * calendar to its day. The tip view is hidden on every selection.
     */
    @Override
    public void onPageSelected(int position) {
        if (dayAdapter != null) {
            if (currentPage != position) {
                RecordDayView preDayView = (RecordDayView) dayAdapter.getDayView(currentPage);
                if (preDayView != null) {
                    preDayView.hideOtherView();
                    preDayView.saveRecord();
                }
                currentPage = position;
            }

            RecordDayView currentDayView = (RecordDayView) dayAdapter.getDayView(position);
            if (currentDayView != null) {
                currentDayView.loadRecord();
                currentDayView.updateTipCountView();
                if (calendarView != null) {
                    calendarView.switchDay(currentDayView.getTimestamp());
                }
            }

            // Statistics count each move away from today, split by whether the new position is
            // before or after the today position.
            if (position != dayAdapter.getTodayPosition()) {
                StatisticsUtil.onEvent(this.activity, "oneday_record", position < dayAdapter.getTodayPosition() ? "切换过去日期次数" : "切换未来日期次数");
            }
        }

        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A failed request is ignored, which leaves the tip view without a map.
     */
    private void updateMaskVisibility() {
        RetrofitAPIRequest.request(GGJRetrofit.getAPIService().getMenstrualFeedbackList(new BaseBody()), new APIBase.ResponseListener<MenstrualFeedbackRspData>() {
            @Override
            public void onSuccess(MenstrualFeedbackRspData data, String url, String errorCode,
                                  String errorDesc, boolean ok) {
                handleFeedbackList(data, url, errorCode, errorDesc, ok);
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }

        });
    }

    /**
     * Groups feedback by item id, then by option id: entries x1, x2 and y1 give {x: {1, 2}, y:
     * {1}}. A repeated item and option pair keeps the later entry. An empty list leaves tipView
     * unchanged. data must be non-null, and ok is not checked.
     */
    private void handleFeedbackList(MenstrualFeedbackRspData data, String url, String errorCode,
                                    String errorDesc, boolean ok) {
        List<MenstrualFeedback> feedbackList = data.getList();

        if (Util.getCount(feedbackList) > 0) {
            Map<String, Map<String, MenstrualFeedback>> map = new HashMap();
            for (MenstrualFeedback feedback : feedbackList) {
                if (!map.containsKey(feedback.getItemId())) {
                    Map<String, MenstrualFeedback> subMap = new HashMap();
                    subMap.put(feedback.getOptionId(), feedback);

                    map.put(feedback.getItemId(), subMap);
                } else {
                    map.get(feedback.getItemId()).put(feedback.getOptionId(), feedback);
                }
            }

            if (tipView != null) {
                tipView.setMap(map);
            }
        }
    }
}
