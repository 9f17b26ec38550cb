/*
 * A LinearLayout that shows and edits one day's menstrual record. It inflates either the editable
 * day layout or a future-day layout, loads the day's selections from the server and sends the
 * current selections back from saveRecord. loadRecord fills mServerDataMap (item id to option ids)
 * and the option rows through initViewByData. saveRecord rebuilds mSelectOptList from every row,
 * compares it with that map in checkIsContentChanged, posts only when something differs, and then
 * syncs the map in updateServerData. Every selection passes through checkShowTip, which keeps
 * mFeedBackMap of tips keyed "itemId-optionId" in step with the attached tip and count views,
 * while the period switch swaps the flow and pain rows against the leukorrhea row.
 */
package com.garritro.gugujiang.biz.record.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.GGJRetrofit;
import com.garritro.gugujiang.api.menstruation.MenstrualFeedback;
import com.garritro.gugujiang.api.menstruation.MenstrualListRspData;
import com.garritro.gugujiang.api.menstruation.MenstrualSwitchRspData;
import com.garritro.gugujiang.api.menstruation.RecordInfo;
import com.garritro.gugujiang.api.menstruation.RecordItemInfo;
import com.garritro.gugujiang.api.menstruation.RecordMenstrualBody;
import com.garritro.gugujiang.api.menstruation.RecordMenstrualInfo;
import com.garritro.gugujiang.api.menstruation.RecordRspData;
import com.garritro.gugujiang.biz.events.AddRecordEvent;
import com.garritro.gugujiang.biz.events.CalendarReloadMsg;
import com.garritro.gugujiang.biz.events.CalendarWeekRefresh;
import com.garritro.gugujiang.biz.events.MenstrualSwitchEventMsg;
import com.garritro.gugujiang.biz.menstrual.GgjMenstrualUtil;
import com.garritro.gugujiang.biz.record.MenstrualCycleInfoUtil;
import com.garritro.gugujiang.biz.record.RecordUtil;
import com.garritro.gugujiang.biz.record.model.MenstrualCycleInfo;
import com.garritro.gugujiang.util.MenstrualUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.BaseRequestData;
import com.garritro.lib.api.base.APIBaseBody;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.ui.view.SwitchViewWithText;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 月经记录单天页面
 */
public class RecordDayView extends LinearLayout implements RecordScrollView.OnScrollListener, SwitchViewWithText.SwitchListener {

    /**
     * 月经流量图片资源
     **/
    private int[] mAuntFlowShapeRes = new int[]{
            R.drawable.ggj_record_aunt_few,
            R.drawable.ggj_record_aunt_little,
            R.drawable.ggj_record_aunt_normal,
            R.drawable.ggj_record_aunt_lot,
            R.drawable.ggj_record_aunt_crazy
    };

    /**
     * 心情图片资源
     **/
    private int[] mFeelRes = new int[]{
            R.drawable.ggj_record_mood_soobad,
            R.drawable.ggj_record_mood_bad,
            R.drawable.ggj_record_mood_normal,
            R.drawable.ggj_record_mood_good,
            R.drawable.ggj_record_mood_verygood
    };

    /**
     * 习惯图片资源
     **/
    private int[] mBehaviorRes = new int[]{
            R.drawable.ggj_record_habit_breakfast,
            R.drawable.ggj_record_habit_fruit,
            R.drawable.ggj_record_habit_water8,
            R.drawable.ggj_record_habit_sport,
            R.drawable.ggj_record_habit_shit,
            R.drawable.ggj_record_habit_bath,
            R.drawable.ggj_record_habit_wash,
            R.drawable.ggj_record_habit_earlysleep
    };

    /**
     * 爱爱图片资源
     **/
    private int[] mLoveRes = new int[]{
            R.drawable.ggj_record_love_none,
            R.drawable.ggj_record_love_condom,
            R.drawable.ggj_record_love_pill,
            R.drawable.ggj_record_love_fire,
            R.drawable.ggj_record_love_else
    };

    /**
     * 身体症状图片资源
     **/
    private int[] mSymptomRes = new int[]{
            R.drawable.ggj_record_symptom_headache,
            R.drawable.ggj_record_symptom_dizzy,
            R.drawable.ggj_record_symptom_pimple,
            R.drawable.ggj_record_symptom_nausea,
            R.drawable.ggj_record_symptom_painintheback,
            R.drawable.ggj_record_symptom_ventosity,
            R.drawable.ggj_record_symptom_abdominalpain,
            R.drawable.ggj_record_symptom_diarrhoea,
            R.drawable.ggj_record_symptom_astriction,
            R.drawable.ggj_record_symptom_losesleep
    };

    /**
     * 乳房症状图片资源
     **/
    private int[] mBreastRes = new int[]{
            R.drawable.ggj_record_symptom_swollerpain,
            R.drawable.ggj_record_symptom_stabbingpain,
            R.drawable.ggj_record_symptom_gelosis,
            R.drawable.ggj_record_symptom_secretion,
            R.drawable.ggj_record_symptom_itch
    };

    /**
     * 白带图片资源
     **/
    private int[] mWhiteRes = new int[]{
            R.drawable.ggj_record_symptom_eggwhite,
            R.drawable.ggj_record_symptom_greywhite,
            R.drawable.ggj_record_symptom_yellowtogreen,
            R.drawable.ggj_record_symptom_tofukasu,
            R.drawable.ggj_record_symptom_yellowwater
    };

    /**
     * 私密症状图片资源
     **/
    private int[] mSecretRes = new int[]{
            R.drawable.ggj_record_symptom_pruritus,
            R.drawable.ggj_record_symptom_burningpain,
            R.drawable.ggj_record_symptom_peculiarsmell,
            R.drawable.ggj_record_symptom_hematuria,
            R.drawable.ggj_record_symptom_odynuria,
            R.drawable.ggj_record_symptom_unmenstrualblood,
            R.drawable.ggj_record_symptom_bosomybag
    };

    /**
     * 选项下标与选项id之间的偏移量
     **/
    private final static int LEVEL_OFFSET = 1;

    /**
     * 拖动条的最大值，从0开始
     **/
    private final static int MAX_LEVEL = 11;

    /**
     * 切换日期监听器
     **/
    private SwitchDateListener mListener;

    /**
     * mRootScrollView: 根ScrollView
     * mDateTv: 时间View
     * mCycleView: 有月经View
     * mNonCycleView: 无月经View
     * mOtherView: 其他View
     * mFoldExpandView: 折叠展开指示器
     * mAuntFlowShapeIv: 月经流量图片View
     * mAuntPainLevelTv: 痛经等级设置View
     * mAuntLC: 月经流量TagView
     * mAuntCheckLC: 月经状态TagView
     * mSeekBar:  痛经等级拖动条
     * mFeelLC: 心情TagView
     * mBehaviorLC1: 习惯TagView
     * mBehaviorLC2: 习惯TagView
     * mLoveLC: 爱爱TagView
     * mSymptomLC1: 身体症状TagView
     * mSymptomLC2: 身体症状TagView
     * mBreastLC: 乳房症状TagView
     * mWhiteLC: 白带TagView
     * mSecretLC1: 私密症状TagView
     * mSecretLC2: 私密症状TagView
     * mSwitchView: 姨妈开关View
     **/
    private RecordScrollView mRootScrollView;
    /**
     * mToTodayTv is looked up only for the future-day layout; mAuntPainLevelTv is looked up only
     * in initNormalLayout, so it stays null on a future day.
     */
    private TextView mDateTv, mAuntPainLevelTv, mToTodayTv;
    /**
     * mAuntFlowShapeIv shows a drawable from mAuntFlowShapeRes as its background, and
     * updateSwitchRelativeView clears it with resource 0 when the switch turns off. mBottomIv gets
     * a fixed background picture in init.
     */
    private ImageView mAuntFlowShapeIv, mFoldExpandView, mBottomIv;
    /**
     * mCycleView and mNonCycleView are shown alternately by updateSwitchRelativeView. mOtherView
     * is the foldable section that the indicator and the other-record header toggle and that
     * hideOtherView collapses.
     */
    private View mCycleView, mNonCycleView, mOtherView;

    /**
     * User toggles arrive through switchOperate; updateSwitchViews only pushes a new state into
     * this view.
     */
    private SwitchViewWithText mSwitchView;
    /**
     * Each pair with suffixes 1 and 2 splits one option array at index 5 and saves under a single
     * item id, so both halves of "behavior", "symptom" and "secret" end up in one id list.
     */
    private LineControlView mAuntLC, mAuntCheckLC, mFeelLC, mBehaviorLC1, mBehaviorLC2, mLoveLC, mSymptomLC1, mSymptomLC2, mBreastLC, mWhiteLC, mSecretLC1, mSecretLC2;
    /**
     * Progress runs from 0 to MAX_LEVEL and is copied into mAutoPainLevel; 0 means no pain entry
     * is saved.
     */
    private SeekBar mSeekBar;

    /**
     * 上下文对象
     **/
    private Context mContext;

    /**
     * 所选的记录列表
     **/
    private List<RecordMenstrualInfo> mSelectOptList;

    /**
     * mServerDataMap：服务器返回的原始数据
     * key: 类型 value:选项id
     **/
    private Map<String, List<Integer>> mServerDataMap;

    /**
     * 选项->反馈提示mapping
     */
    private Map<String, MenstrualFeedback> mFeedBackMap;

    /**
     * 附加的提示View
     **/
    private MenstrualTipView mAttachedTipView;

    /**
     * 提示数量View
     **/
    private TextView mAttachedTipCountView;

    /**
     * 时间
     **/
    private long mTimestamp;

    /**
     * 用户id
     **/
    private String mMemberId;

    /**
     * 痛经等级
     **/
    private int mAutoPainLevel = 0;

    /**
     * 是否姨妈开关打开状态
     **/
    private boolean mIsSwitchOn;

    /**
     * 是否未来日期
     **/
    private boolean mIsFutureDay = false;

    /**
     * 服务端记录id
     **/
    private String mRecordId;

    /**
     * 是否需要更新界面
     **/
    private boolean mIsNeedUpdate = true;

    /**
     * 是否需要保存数据
     **/
    private boolean mIsNeedSave = true;

    /**
     * Set when loadRecord received at least one item. It lets saveRecord go on with an empty
     * selection so the day's stored record is cleared on the server.
     */
    private boolean mInitHasData = false;
    /**
     * True only while initViewByData runs inside loadRecord's success callback; checkShowTip
     * forwards it as the last argument of updateTipContent.
     */
    private boolean mIsInit = false;

    /**
     * When true, a successful switch toggle refetches the menstrual list and posts
     * CalendarWeekRefresh; otherwise it posts CalendarReloadMsg(true).
     */
    private boolean mSkipCalendar = false;

    /**
     * The three standard constructors never call init, so a view built through them has no
     * children, null view fields and a null mFeedBackMap.
     */
    public RecordDayView(Context context) {
        this(context, null);
    }

    public RecordDayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordDayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor builds the UI. Passing R.layout.menstrual_record_day gives the
     * editable page, and any other layout id makes the view a future day that neither loads nor
     * saves.
     */
    public RecordDayView(Context context, int layoutId, long timestamp) {
        this(context);
        init(context, layoutId, timestamp);
    }

    /**
     * Read only inside the switch request's result callback, so the value in effect when that
     * callback runs is the one used.
     */
    public void setSkipCalendar(boolean skipCalendar) {
        mSkipCalendar = skipCalendar;
    }

    /**
     * The only call to the listener comes from the future-day "to today" button, and it always
     * passes 0.
     */
    public void setSwitchDateListener(SwitchDateListener listener) {
        mListener = listener;
    }

    /**
     * Attaching a tip view turns on checkShowTip. initViewByData calls getFeedback on it without a
     * null check, so it must be attached before loadRecord returns any items.
     */
    public void setAttachedTipView(MenstrualTipView attachedTipView) {
        mAttachedTipView = attachedTipView;
    }

    /**
     * updateTipCountView writes to this view and its parent without a null check, so it has to be
     * set whenever a tip view is attached.
     */
    public void setAttachedTipCountView(TextView attachedTipCountView) {
        mAttachedTipCountView = attachedTipCountView;
    }

    /**
     * level is the zero-based option position and the tip key uses level + 1, the option id. Stale
     * tips of the same type are removed first, then updateTipContent returns the feedback to
     * store, or null to drop the key, and the count badge is refreshed.
     */
    public void checkShowTip(String type, int level, boolean isSelect) {
        if (mAttachedTipView != null) {
            if (RecordUtil.isSupportedType(type)) {
                if ("blood_volume".equals(type)) {
                    // Positions 5 and above come from the flow-status row and clear only their own
                    // key. A flow position clears all five flow keys, so picking position 2 drops
                    // "blood_volume-1" through "blood_volume-5" before the new tip is stored.
                    if (level >= 5) {
                        clearSelectTipsWithIndex(type, level);
                    } else {
                        for (int i = 0; i < 5; i++) {
                            clearSelectTipsWithIndex(type, i);
                        }
                    }
                } else {
                    // Every other supported type drops all its keys first. For the split rows this
                    // means a tap in either half also removes tips held for options in the other
                    // half.
                    clearSelectTips(type);
                }
            }
            // The third argument is the negation of isSelect, the same flag the listeners treat as
            // "show image and log event" when it is false.
            MenstrualFeedback menstrualFeedback = mAttachedTipView.updateTipContent(type, String.valueOf(level + 1), !isSelect, mIsInit);
            if (menstrualFeedback != null) {
                mFeedBackMap.put(genSelectItemKey(type, String.valueOf(level + 1)), menstrualFeedback);
            } else {
                mFeedBackMap.remove(genSelectItemKey(type, String.valueOf(level + 1)));
            }
            updateTipCountView(mFeedBackMap.size());
        }
    }

    /**
     * Public refresh of the badge; it counts zero while mFeedBackMap has not been created yet.
     */
    public void updateTipCountView() {
        updateTipCountView(mFeedBackMap == null ? 0 : mFeedBackMap.size());
    }

    /**
     * The parent's background switches between the lamp-on and lamp-off drawables together with
     * the count text.
     */
    private void updateTipCountView(int size) {
        if (size > 0) {
            mAttachedTipCountView.setText(String.valueOf(size));
            mAttachedTipCountView.setVisibility(View.VISIBLE);
            ((View) mAttachedTipCountView.getParent()).setBackgroundResource(R.drawable.ggj_record_icon_lamp_on);
        } else {
            mAttachedTipCountView.setVisibility(View.GONE);
            ((View) mAttachedTipCountView.getParent()).setBackgroundResource(R.drawable.ggj_record_icon_lamp_off);
        }
    }

    /**
     * A level of -1 removes every key that starts with type; any other level removes only the key
     * type-(level + 1). Matching keys are collected first and removed afterwards, because removing
     * through the map while iterating its keySet would throw ConcurrentModificationException.
     * mFeedBackMap must not be null here.
     */
    private void clearSelectTipsWithIndex(String type, int level) {
        Set<String> keys = mFeedBackMap.keySet();
        List<String> removeList = new ArrayList<>();

        if (keys.size() > 0) {
            if (level != -1) {
                for (String key : keys) {
                    if (key.equals(genSelectItemKey(type, String.valueOf(level + 1)))) {
                        removeList.add(key);
                    }
                }
            } else {
                for (String key : keys) {
                    if (key.startsWith(type)) {
                        removeList.add(key);
                    }
                }
            }
        }
        if (Util.getCount(removeList) > 0) {
            for (String key : removeList) {
                mFeedBackMap.remove(key);
            }
        }
    }

    private void clearSelectTips(String type) {
        clearSelectTipsWithIndex(type, -1);
    }

    /**
     * Copies the stored feedback into a new list in HashMap iteration order, which is unspecified.
     * The list is empty when the map is null or empty.
     */
    public List<MenstrualFeedback> getMenstrualFeedbackList() {
        List<MenstrualFeedback> list = new LinkedList<>();
        if (mFeedBackMap != null && !mFeedBackMap.isEmpty()) {
            for (String key : mFeedBackMap.keySet()) {
                list.add(mFeedBackMap.get(key));
            }
        }
        return list;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    /**
     * Any scroll of the root scroll view slides the tip out; updateSwitch also calls this with 0
     * after a switch change.
     */
    @Override
    public void onScroll(int scrollY) {
        if (mAttachedTipView != null) {
            mAttachedTipView.slideOut();
        }
    }

    /**
     * For example, genSelectItemKey("mood", "3") gives "mood-3"; the second part is the option id,
     * not the zero-based position.
     */
    private String genSelectItemKey(String type, String indexStr) {
        return type + '-' + indexStr;
    }

    /**
     * The shown level is the progress minus one and is hidden at level 0 or below. Progress 6
     * gives level 5, which is not below 5 but is below 8, so painIndex is 1. Progress 11 gives
     * level 10 and painIndex 2, and progress 1 gives level 0, which hides the text.
     */
    private void updatePainLevel() {
        int level = mAutoPainLevel - 1;
        if (level > 0) {
            int painIndex;
            if (level < 5) {
                painIndex = 0;
            } else if (level < 8) {
                painIndex = 1;
            } else {
                painIndex = 2;
            }

            mAuntPainLevelTv.setVisibility(View.VISIBLE);
            mAuntPainLevelTv.setText(Util.getFormatString(mContext.getResources().getString(R.string.pain_level_des), level, mContext.getResources().getStringArray(R.array.pain)[painIndex]));
        } else {
            mAuntPainLevelTv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early on the future-day layout, which lacks both sections. Turning the switch on
     * clears the leukorrhea row and its tips, since saveRecord skips leukorrhea while the switch
     * is on.
     */
    private void updateSwitchRelativeView() {
        if (mCycleView == null || mNonCycleView == null) {
            return;
        }

        if (mIsSwitchOn) {
            mCycleView.setVisibility(View.VISIBLE);
            mNonCycleView.setVisibility(View.GONE);
            if (mWhiteLC != null) {
                mWhiteLC.resetStyle3();
            }

            // mFeedBackMap is still null during initNormalLayout because init creates it
            // afterwards, hence the guard.
            if (mFeedBackMap != null) {
                clearSelectTips("leukorrhea");
                updateTipCountView(mFeedBackMap.size());
            }

        } else {
            mCycleView.setVisibility(View.GONE);
            mNonCycleView.setVisibility(View.VISIBLE);

            // Switch off resets flow, flow status and pain, because saveRecord writes those only
            // while the switch is on.
            if (mAuntFlowShapeIv != null) {
                mAuntFlowShapeIv.setBackgroundResource(0);
            }

            if (mAuntLC != null) {
                mAuntLC.resetStyle1();
            }
            if (mAuntCheckLC != null) {
                mAuntCheckLC.resetStyle2();
            }
            mAutoPainLevel = 0;
            if (mSeekBar != null) {
                // setProgress runs the seek bar listener only when the progress actually changes,
                // and that listener goes through checkShowTip again.
                mSeekBar.setProgress(mAutoPainLevel);
            }

            if (mFeedBackMap != null) {
                clearSelectTips("blood_volume");
                clearSelectTips("dysmenorrhea");
                updateTipCountView(mFeedBackMap.size());

            }
        }
    }

    /**
     * For example, getStatisticName("血量", "3") gives "血量-3" as the event label.
     */
    private String getStatisticName(String category, String title) {
        return category + "-" + title;
    }

    /**
     * Wires every control of the editable layout. A listener only reports taps, and the values are
     * read again from the rows in saveRecord. Listeners are attached before initStyle calls on the
     * split rows, and the final updateSwitchRelativeView applies the current switch state, which
     * is false here unless it was set earlier.
     */
    private void initNormalLayout(final Context context, View rootView) {
        /**
         * 拖动条布局
         */
        mAuntPainLevelTv = rootView.findViewById(R.id.aunt_pain_desc);
        // mAutoPainLevel is still 0 here, so this call only hides the description.
        updatePainLevel();
        mSeekBar = rootView.findViewById(R.id.seek_bar);
        mSeekBar.setMax(MAX_LEVEL);
        // Set before the listener is attached, so it triggers no callback.
        mSeekBar.setProgress(0);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                mAutoPainLevel = progress;
                if(mAutoPainLevel > 0) {
                    // The logged value is mAutoPainLevel - 1, matching the level shown by
                    // updatePainLevel.
                    StatisticsUtil.onEvent(mContext, "oneday_record", getStatisticName("痛经", String.valueOf(mAutoPainLevel - 1)));
                }

                updatePainLevel();
                // Progress p becomes level p - 2, so the tip key is "dysmenorrhea-(p-1)". That is
                // the same option id saveRecord sends: progress 6 gives level 4, key
                // "dysmenorrhea-5", and saveRecord's 6 - 1 - 1 = 4 plus LEVEL_OFFSET also gives
                // "5". isSelect is true only at progress 0.
                checkShowTip("dysmenorrhea", progress - LEVEL_OFFSET - 1, progress == 0);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
            }
        });

        /**
         * 姨妈开关
         **/
        mSwitchView = rootView.findViewById(R.id.switch_btn_view);
        mSwitchView.setSwitchListener(this);

        View otherRecordView = rootView.findViewById(R.id.other_record_view);
        mOtherView = rootView.findViewById(R.id.other_view);
        mFoldExpandView = rootView.findViewById(R.id.expand_indicator);
        mFoldExpandView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(ButtonClickUtil.isFastDoubleClick(v)) {
                    return;
                }
                // The icon is chosen from the state before the toggle: carryout when the section
                // is about to hide and packup when it is about to show, the same pairing that
                // hideOtherView uses.
                v.setBackgroundResource(mOtherView.getVisibility() == View.VISIBLE ? R.drawable.ggj_record_icon_carryout : R.drawable.ggj_record_icon_packup);
                mOtherView.setVisibility(mOtherView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // The header does the same toggle as the indicator but without the fast-double-click
        // check.
        otherRecordView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mFoldExpandView.setBackgroundResource(mOtherView.getVisibility() == View.VISIBLE ? R.drawable.ggj_record_icon_carryout : R.drawable.ggj_record_icon_packup);
                mOtherView.setVisibility(mOtherView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        mCycleView = rootView.findViewById(R.id.menstrual_cycle_view);
        mNonCycleView = rootView.findViewById(R.id.no_menstrual_cycle_view);

        /**
         * 月经流量
         **/
        mAuntFlowShapeIv = rootView.findViewById(R.id.aunt_flow_shape);

        mAuntLC = rootView.findViewById(R.id.aunt_line_view);
        // Single choice, because only one flow image can be shown.
        mAuntLC.setMultiChoiceMode(false);
        mAuntCheckLC = rootView.findViewById(R.id.aunt_check_view);

        List<String> auntList = Arrays.asList(context.getResources().getStringArray(R.array.aunt));
        List<String> auntStatusList = Arrays.asList(context.getResources().getStringArray(R.array.aunt_status));

        mAuntLC.initStyle1(context, auntList);
        mAuntLC.setSelectListener(new LineControlView.OnSelectListener() {
            @Override
            public void onOptionSelected(int position, boolean isSelected) {
                checkShowTip("blood_volume", position, isSelected);
                if (!isSelected) {
                    // position indexes mAuntFlowShapeRes directly, so R.array.aunt needs one
                    // drawable per entry, five here.
                    mAuntFlowShapeIv.setBackgroundResource(mAuntFlowShapeRes[position]);
                    mAuntFlowShapeIv.setVisibility(View.VISIBLE);
                    StatisticsUtil.onEvent(mContext, "oneday_record", getStatisticName("血量", String.valueOf(position + 1)));
                } else {
                    mAuntFlowShapeIv.setVisibility(View.GONE);
                }
            }
        });
        // The flow-option count is passed in, and the listener subtracts 5 to index aunt_status,
        // so positions reported by this row start after the flow options. checkShowTip's level >=
        // 5 branch exists for these positions.
        mAuntCheckLC.initStyle2(context, auntStatusList, auntList.size());
        mAuntCheckLC.setSelectListener(new LineControlView.OnSelectListener() {
            @Override
            public void onOptionSelected(int position, boolean isSelected) {
                checkShowTip("blood_volume", position, isSelected);
                if (!isSelected) {
                    StatisticsUtil.onEvent(mContext, "oneday_record", getStatisticName("血量", getResources().getStringArray(R.array.aunt_status)[position - 5]));
                }
            }
        });

        /**
         * 心情
         */
        mFeelLC = rootView.findViewById(R.id.feeling_line_control);
        // Single choice. The statistics label comes from the same string array used to build the
        // row.
        mFeelLC.setMultiChoiceMode(false);
        mFeelLC.initStyle3(context, context.getResources().getStringArray(R.array.feel), mFeelRes);
        mFeelLC.setSelectListener(new LineControlView.OnSelectListener() {
            @Override
            public void onOptionSelected(int position, boolean isSelected) {
                checkShowTip("mood", position, isSelected);
                if (!isSelected) {
                    StatisticsUtil.onEvent(mContext, "oneday_record", getStatisticName("心情", context.getResources().getStringArray(R.array.feel)[position]));
                }
            }
        });

        /**
         * 习惯
         */
        mBehaviorLC1 = rootView.findViewById(R.id.behavior_line_control);
        mBehaviorLC2 = rootView.findViewById(R.id.behavior_line_control2);
        mBehaviorLC1.setSelectListener(new LineControlView.OnSelectListener() {
            @Override
            public void onOptionSelected(int position, boolean isSelected) {
                // The behavior, symptom and secret rows share the same tip key prefix, so
                // checkShowTip clears every key of that type before storing the new tip.
                checkShowTip("behavior", position, isSelected);
                if (!isSelected) {
                    StatisticsUtil.onEvent(mContext, "oneday_record", getStatisticName("习惯", context.getResources().getStringArray(R.array.behavior)[position]));
                }
            }
        });

        mBehaviorLC2.setSelectListener(new LineControlView.OnSelectListener() {
            @Override
            public void onOptionSelected(int position, boolean isSelected) {
                checkShowTip("behavior", position, isSelected);
                if (!isSelected) {
                    StatisticsUtil.onEvent(mContext, "oneday_record", getStatisticName("习惯", context.getResources().getStringArray(R.array.behavior)[position]));
                }
            }
        });

        // The first row takes options 0 to 4 and the second takes 5 to the end, and both listeners
        // index the full behavior array by position.
        mBehaviorLC1.initStyle3(context, context.getResources().getStringArray(R.array.behavior), mBehaviorRes, 0, 5);
        mBehaviorLC2.initStyle3(context, context.getResources().getStringArray(R.array.behavior), mBehaviorRes, 5, mBehaviorRes.length);

        /**
         * 爱爱
         */
        mLoveLC = rootView.findViewById(R.id.love_line_control);
        // Single choice, like mood and flow.
        mLoveLC.setMultiChoiceMode(false);
        mLoveLC.initStyle3(context, context.getResources().getStringArray(R.array.love), mLoveRes);
        mLoveLC.setSelectListener(new LineControlView.OnSelectListener() {
            @Override
            public void onOptionSelected(int position, boolean isSelected) {
                checkShowTip("love", position, isSelected);
                if (!isSelected) {
                    StatisticsUtil.onEvent(mContext, "oneday_record", getStatisticName("爱爱", context.getResources().getStringArray(R.array.love)[position]));
                }
            }
        });

        /**
         * 身体症状
         */
        mSymptomLC1 = rootView.findViewById(R.id.symptom_line_control);
        mSymptomLC2 = rootView.findViewById(R.id.symptom_line_control2);
        mSymptomLC1.setSelectListener(new LineControlView.OnSelectListener() {
            @Override
            public void onOptionSelected(int position, boolean isSelected) {
                checkShowTip("symptom", position, isSelected);
                if (!isSelected) {
                    StatisticsUtil.onEvent(mContext, "oneday_record", getStatisticName("症状", context.getResources().getStringArray(R.array.symptom)[position]));
                }
            }
        });
        mSymptomLC2.setSelectListener(new LineControlView.OnSelectListener() {
            @Override
            public void onOptionSelected(int position, boolean isSelected) {
                checkShowTip("symptom", position, isSelected);
                if (!isSelected) {
                    StatisticsUtil.onEvent(mContext, "oneday_record", getStatisticName("症状", context.getResources().getStringArray(R.array.symptom)[position]));
                }
            }
        });

        mSymptomLC1.initStyle3(context, context.getResources().getStringArray(R.array.symptom), mSymptomRes, 0, 5);
        mSymptomLC2.initStyle3(context, context.getResources().getStringArray(R.array.symptom), mSymptomRes, 5, mSymptomRes.length);

        /**
         * 乳房
         */
        mBreastLC = rootView.findViewById(R.id.breast_line_view);
        mBreastLC.initStyle3(context, context.getResources().getStringArray(R.array.breast), mBreastRes);
        mBreastLC.setSelectListener(new LineControlView.OnSelectListener() {
            @Override
            public void onOptionSelected(int position, boolean isSelected) {
                checkShowTip("breast", position, isSelected);
                if (!isSelected) {
                    StatisticsUtil.onEvent(mContext, "oneday_record", getStatisticName("乳房", context.getResources().getStringArray(R.array.breast)[position]));
                }
            }
        });
        /**
         * 白带
         */
        mWhiteLC = rootView.findViewById(R.id.egg_white_line_view);
        mWhiteLC.initStyle3(context, context.getResources().getStringArray(R.array.egg_white), mWhiteRes);
        mWhiteLC.setSelectListener(new LineControlView.OnSelectListener() {
            @Override
            public void onOptionSelected(int position, boolean isSelected) {
                // Leukorrhea tips are also cleared by updateSwitchRelativeView whenever the switch
                // turns on.
                checkShowTip("leukorrhea", position, isSelected);
                if (!isSelected) {
                    StatisticsUtil.onEvent(mContext, "oneday_record", getStatisticName("白带", context.getResources().getStringArray(R.array.egg_white)[position]));
                }
            }
        });

        /**
         * 私密症状
         */
        mSecretLC1 = rootView.findViewById(R.id.secret_line_view);
        mSecretLC2 = rootView.findViewById(R.id.secret_line_view2);
        mSecretLC1.setSelectListener(new LineControlView.OnSelectListener() {
            @Override
            public void onOptionSelected(int position, boolean isSelected) {
                checkShowTip("secret", position, isSelected);
                if (!isSelected) {
                    StatisticsUtil.onEvent(mContext, "oneday_record", getStatisticName("私处", context.getResources().getStringArray(R.array.secret)[position]));
                }
            }
        });
        mSecretLC2.setSelectListener(new LineControlView.OnSelectListener() {
            @Override
            public void onOptionSelected(int position, boolean isSelected) {
                checkShowTip("secret", position, isSelected);
                if (!isSelected) {
                    StatisticsUtil.onEvent(mContext, "oneday_record", getStatisticName("私处", context.getResources().getStringArray(R.array.secret)[position]));
                }
            }
        });

        // Same 0–5 / 5–end split as the behavior and symptom rows.
        mSecretLC1.initStyle3(context, context.getResources().getStringArray(R.array.secret), mSecretRes, 0, 5);
        mSecretLC2.initStyle3(context, context.getResources().getStringArray(R.array.secret), mSecretRes, 5, mSecretRes.length);

        // Shows the section that matches mIsSwitchOn before any data arrives; the tip map does not
        // exist yet at this point.
        updateSwitchRelativeView();

    }

    /**
     * Records context, day and member id, inflates the layout and picks the editable or future-day
     * setup. It creates mFeedBackMap last, so checkShowTip and the tip-clearing code work only
     * after init has returned.
     */
    private void init(final Context context, int layoutId, long timestamp) {
        mContext = context;
        mTimestamp = timestamp;
        // The member id is read once here and stamped onto every entry that checkSelectMap builds.
        mMemberId = String.valueOf(BaseRequestData.getInstance().getUserId());
        // Inflated with attachToRoot false and added explicitly, so rootView is the inflated
        // layout itself.
        View rootView = LayoutInflater.from(context).inflate(layoutId, this, false);
        if (rootView != null) {
            addView(rootView);
            mDateTv = rootView.findViewById(R.id.date);

            mDateTv.setText(DateTimeUtil.dateToStr(mTimestamp));

            mBottomIv = rootView.findViewById(R.id.bottom_image);
            ImageUtil.displayImage(ImageUtil.getDrawableResUri(R.drawable.ggj_record_bgpic), mBottomIv);
            if (layoutId == R.layout.menstrual_record_day) {
                mIsFutureDay = false;
                mRootScrollView = rootView.findViewById(R.id.root_scroll_view);
                // Registering this view as scroll listener makes any scroll hide the tip view
                // through onScroll.
                mRootScrollView.setListener(this);

                TextView switchNameView = rootView.findViewById(R.id.switch_name);
                if (switchNameView != null) {
                    String menstrualName = GgjMenstrualUtil.getMenstrualName();
                    // Uses the stored menstrual name in the switch label when there is one,
                    // otherwise the default label.
                    if (!TextUtils.isEmpty(menstrualName)) {
                        switchNameView.setText(Util.getFormatString(mContext.getResources().getString(R.string.switch_name_prefix), menstrualName));
                    } else {
                        switchNameView.setText(R.string.switch_name_default);
                    }
                }

                initNormalLayout(context, rootView);
            } else {
                mIsFutureDay = true;
                // A future day never loads, because loadRecord checks mIsNeedUpdate, and never
                // saves, because saveRecord checks mIsFutureDay.
                mIsNeedUpdate = false;
                mToTodayTv = rootView.findViewById(R.id.to_today);
                if (mToTodayTv != null) {
                    mToTodayTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // A fast double tap is ignored, so the listener receives at most one
                            // call per tap burst.
                            if(ButtonClickUtil.isFastDoubleClick(view)) {
                                return;
                            }
                            StatisticsUtil.onEvent(mContext, "oneday_record", "回今天按钮点击");
                            if (mListener != null) {
                                mListener.onDateSelected(0);
                            }
                        }
                    });
                }
            }
        }

        mFeedBackMap = new HashMap<>();

    }

    /**
     * Only the map's keys are used and the Boolean values are ignored. Each key is a zero-based
     * position that becomes option id key + 1, so key 2 is sent as "3". Nothing is added while
     * mSelectOptList is null.
     */
    private void checkSelectMap(String itemId, Map<Integer, Boolean> selectMap) {
        if (selectMap != null && !selectMap.isEmpty()) {
            Set<Integer> keys = selectMap.keySet();
            RecordMenstrualInfo info;
            for (Integer key : keys) {
                info = new RecordMenstrualInfo();
                info.setMemberId(mMemberId);
                info.setRecordItemId(itemId);
                info.setSelectOptionId(String.valueOf(key + LEVEL_OFFSET));
                if (mSelectOptList != null) {
                    mSelectOptList.add(info);
                }
            }
        }
    }

    public boolean isFutureDay() {
        return mIsFutureDay;
    }

    /**
     * Collapses the optional section and resets the indicator to the collapsed icon, matching the
     * click toggle's pairing.
     */
    public void hideOtherView() {
        if (mOtherView != null) {
            mOtherView.setVisibility(GONE);
        }

        if (mFoldExpandView != null) {
            mFoldExpandView.setBackgroundResource(R.drawable.ggj_record_icon_carryout);
        }
    }

    /**
     * 保存记录
     */
    public void saveRecord() {
        // Future days have no editable rows and are never saved.
        if (mIsFutureDay) {
            return;
        }

        // The same list is reused across calls and cleared first, so it always reflects only the
        // current rows.
        if (mSelectOptList == null) {
            mSelectOptList = new ArrayList<>();
        }
        /**清空数据**/
        mSelectOptList.clear();

        /**姨妈记录**/
        if (mIsSwitchOn) {
            if (mAuntLC != null) {
                // The flow and flow-status rows both feed "blood_volume", and together with pain
                // they are collected only while the switch is on.
                checkSelectMap("blood_volume", mAuntLC.getSelectOptMap());
            }
            if (mAuntCheckLC != null) {
                checkSelectMap("blood_volume", mAuntCheckLC.getSelectOptMap());
            }
            /**痛经记录**/
            if (mAutoPainLevel > 0) {
                Map<Integer, Boolean> map = new HashMap<>();
                // Reverses the seek bar mapping. Progress 6 gives key 4, and checkSelectMap turns
                // that into option id "5"; loading "5" adds LEVEL_OFFSET back to get 6.
                map.put(mAutoPainLevel - 1 - LEVEL_OFFSET, true);
                checkSelectMap("dysmenorrhea", map);
            }
        }

        /**心情记录**/
        if (mFeelLC != null) {
            checkSelectMap("mood", mFeelLC.getSelectOptMap());
        }
        /**习惯记录**/
        if (mBehaviorLC1 != null) {
            checkSelectMap("behavior", mBehaviorLC1.getSelectOptMap());
        }
        if (mBehaviorLC2 != null) {
            checkSelectMap("behavior", mBehaviorLC2.getSelectOptMap());
        }
        /**爱爱记录**/
        if (mLoveLC != null) {
            checkSelectMap("love", mLoveLC.getSelectOptMap());
        }
        /**症状记录**/
        if (mSymptomLC1 != null) {
            checkSelectMap("symptom", mSymptomLC1.getSelectOptMap());
        }
        if (mSymptomLC2 != null) {
            checkSelectMap("symptom", mSymptomLC2.getSelectOptMap());
        }

        /**乳房记录**/
        if (mBreastLC != null) {
            checkSelectMap("breast", mBreastLC.getSelectOptMap());
        }

        /**白带记录**/
        if (!mIsSwitchOn && mWhiteLC != null) {
            checkSelectMap("leukorrhea", mWhiteLC.getSelectOptMap());
        }

        /**私密记录**/
        if (mSecretLC1 != null) {
            checkSelectMap("secret", mSecretLC1.getSelectOptMap());
        }
        if (mSecretLC2 != null) {
            checkSelectMap("secret", mSecretLC2.getSelectOptMap());
        }

        // An empty selection here means the user cleared every option for the day.
        boolean isClear = Util.getCount(mSelectOptList) == 0;


        // With nothing selected and nothing loaded there is nothing to send. When data was loaded,
        // an empty list still goes through so the record can be cleared.
        if (Util.getCount(mSelectOptList) > 0 || mInitHasData) {
            mIsNeedSave = true;
            if (isClear) {
                // Emptying the map makes checkIsContentChanged return true, so the empty list is
                // sent. mServerDataMap exists here because mInitHasData is set only right before
                // initViewByData builds it.
                mServerDataMap.clear();
            }

            // An unchanged selection sends no request.
            if (!checkIsContentChanged()) {
                mIsNeedSave = false;
                return;
            }

            // The loaded record id is attached to each entry only when there are entries to
            // update.
            if (!TextUtils.isEmpty(mRecordId) && !isClear) {
                for (RecordMenstrualInfo info : mSelectOptList) {
                    info.setRecordId(mRecordId);
                }
            }

            if (mIsNeedSave) {
                // Captured for the callback, where it decides the hasRecord flag of the posted
                // event.
                boolean finalIsClear = isClear;
                RetrofitAPIRequest.request(getContext(), GGJRetrofit.getAPIService().recordMenstrualInfo(new RecordMenstrualBody(mTimestamp, mSelectOptList)), new APIBase.ResponseListener<APIEmptyResponseData>() {

                    @Override
                    public void onSuccess(APIEmptyResponseData responseData, String responseRawData, String responseUrl, String url, boolean fluff) {
                        LogUtil.debug("record success : " + responseRawData);
                        // Reads mSelectOptList when the response arrives; a later saveRecord
                        // clears and refills that list before this callback may run.
                        updateServerData();
                        mIsNeedSave = false;

                        ToastUtil.show(mContext, R.string.save_success);

                        MenstrualCycleInfo cycleInfo = new MenstrualCycleInfo();
                        cycleInfo.setTimestamp(mTimestamp);
                        // A cleared day is announced as having no record, so listeners of
                        // AddRecordEvent can drop its marker.
                        cycleInfo.setHasRecord(!finalIsClear);
                        cycleInfo.setRecord(new RecordInfo(mTimestamp));
                        EventBusUtil.post(new AddRecordEvent(cycleInfo));
                    }

                    @Override
                    public void onFailure(int errorCode, String responseErrMsg) {
                        ToastUtil.show(mContext, R.string.save_record_fail);
                    }
                });
            }
        }

    }

    /**
     * 更新服务器端数据
     */
    private void updateServerData() {
        // Updates the loaded map to match the selection just sent. With no loaded data nothing is
        // copied, so later saves keep comparing against an empty map and are always treated as
        // changed.
        if (mServerDataMap == null || mServerDataMap.isEmpty()) {
            return;
        }

        List<Integer> newList = null;
        List<Integer> oldList = null;
        List<String> mayDeleteKeys = new ArrayList<>();
        Set<String> keys = mServerDataMap.keySet();

        // Only item ids already in the map are updated; ids that appear only in the new selection
        // are not added.
        for (String key : keys) {
            newList = new ArrayList<>();
            for (RecordMenstrualInfo info : mSelectOptList) {
                if (info.getRecordItemId().equals(key)) {
                    newList.add(Util.parseInt(info.getSelectOptionId()));
                }
            }

            oldList = mServerDataMap.get(key);

            // Keys are collected and removed after the loop, since removing during keySet
            // iteration would throw ConcurrentModificationException.
            if (newList.size() == 0) {
                oldList.clear();
                mayDeleteKeys.add(key);
                continue;
            }

            // Drops loaded ids that are no longer selected and then appends the new ones. Old [1,
            // 3] with new [3, 4] becomes [3], then [3, 4].
            Iterator<Integer> iterator = oldList.iterator();
            while (iterator.hasNext()) {
                int oldLevel = iterator.next();
                boolean has = false;
                for (int newLevel : newList) {
                    if (oldLevel == newLevel) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    iterator.remove();
                }
            }

            for (Integer newLevel : newList) {
                if (!oldList.contains(newLevel)) {
                    oldList.add(newLevel);
                }
            }

        }

        if (mayDeleteKeys.size() > 0) {
            for (String key : mayDeleteKeys) {
                mServerDataMap.remove(key);
            }
        }

    }


    /**
     * 加载记录
     */
    public void loadRecord() {
        // The page-view event is logged on every call, even when the request is skipped.
        StatisticsUtil.onEvent(mContext, "oneday_record", "单日记录详情pv");
        if (!mIsNeedUpdate) {
            return;
        }
        RetrofitAPIRequest.request(mContext, GGJRetrofit.getAPIService().getMemberMenstrualInfo(new APIBaseBody(mTimestamp)), new APIBase.ResponseListener<RecordRspData>() {

            @Override
            public void onSuccess(RecordRspData recordRspData, String responseRawData, String responseUrl, String url, boolean fluff) {
                mIsSwitchOn = recordRspData.isMenstrualSwitchOn();
                // isRequest false updates only the switch and sections and does not send the
                // loaded state back to the server.
                updateSwitch(mIsSwitchOn, false);

                List<RecordItemInfo> list = recordRspData.getList();
                // An empty response leaves mIsNeedUpdate true, so the next loadRecord fetches
                // again, and leaves mInitHasData false.
                if (Util.getCount(list) > 0) {
                    mInitHasData = true;
                    // After a non-empty load the view never refetches, and later changes are
                    // tracked through updateServerData instead.
                    mIsNeedUpdate = false;
                    mIsInit = true;
                    initViewByData(list);
                    mIsInit = false;
                }
            }

            // Failures are ignored; the view keeps its defaults and mIsNeedUpdate stays true.
            @Override
            public void onFailure(int errorCode, String responseErrMsg) {

            }
        });

    }

    /**
     * 比较当前所选记录与服务器数据是否有变化
     */
    private boolean checkIsContentChanged() {
        // An empty or missing loaded map always counts as changed, which is also how a clear is
        // forced through.
        if (mServerDataMap == null || mServerDataMap.isEmpty()) {
            return true;
        }

        boolean isChanged = false;
        // newMap is the set of distinct item ids in the current selection, used below to compare
        // category counts.
        Map<String, Boolean> newMap = new HashMap<>();
        for (RecordMenstrualInfo info : mSelectOptList) {
            String key = info.getRecordItemId();

            if (!newMap.containsKey(key)) {
                newMap.put(key, true);
            }
        }

        Set<String> keys = mServerDataMap.keySet();
        List<Integer> singleList = null;
        // For each loaded id list, every value must appear among the current entries of that item,
        // and the number of current entries must equal the loaded list size. Loaded {mood: [2]}
        // against current mood "2" is unchanged, while current mood "3" fails the check and counts
        // as changed.
        for (String key : keys) {
            singleList = mServerDataMap.get(key);
            boolean multi = false;
            if (Util.getCount(singleList) > 0) {
                for (Integer value : singleList) {
                    boolean has = false;
                    int count = 0;
                    for (RecordMenstrualInfo info : mSelectOptList) {
                        if (info.getRecordItemId().equals(key)) {
                            multi = true;
                            count++;
                            if (value == Util.parseInt(info.getSelectOptionId())) {
                                has = true;
                            }
                        }
                    }

                    if (!has || singleList.size() != count) {
                        isChanged = true;
                        break;
                    }

                }
            }

            // multi stays false when no current entry has this item id or when the loaded list is
            // empty, and either case counts as a change. So does a different number of distinct
            // item ids.
            if (!multi || keys.size() != newMap.keySet().size()) {
                isChanged = true;
            }


            if (isChanged) {
                break;
            }

        }

        return isChanged;
    }

    /**
     * 根据网路获取到的数据初始化界面
     */
    private void initViewByData(List<RecordItemInfo> list) {
        // Rebuilds the loaded map and the tip map from scratch, then pushes the ids into every
        // row.
        if (mServerDataMap == null) {
            mServerDataMap = new HashMap<>();
        }
        mServerDataMap.clear();

        if (mFeedBackMap == null) {
            mFeedBackMap = new HashMap<>();
        }
        mFeedBackMap.clear();

        // This is the same object as mServerDataMap, not a copy, so the loop fills the field
        // directly.
        Map<String, List<Integer>> previousSelectMap = mServerDataMap;
        for (RecordItemInfo info : list) {
            // Takes the record id from the first item only and keeps it for later saves.
            if (TextUtils.isEmpty(mRecordId)) {
                mRecordId = info.getRecordId();
            }
            if (previousSelectMap.containsKey(info.getRecordItemId())) {
                previousSelectMap.get(info.getRecordItemId()).add(Util.parseInt(info.getSelectOptionId()));
            } else {
                List<Integer> itemList = new ArrayList<>();
                itemList.add(Util.parseInt(info.getSelectOptionId()));
                previousSelectMap.put(info.getRecordItemId(), itemList);
            }

            // Tips are restored from the loaded option id string, giving the same
            // "itemId-optionId" key that checkShowTip builds.
            MenstrualFeedback feedback = mAttachedTipView.getFeedback(info.getRecordItemId(), info.getSelectOptionId());
            if (feedback != null) {
                mFeedBackMap.put(genSelectItemKey(info.getRecordItemId(), info.getSelectOptionId()), feedback);
            }

        }

        updateTipCountView();

        List<Integer> list1;

        /**月经主TagView**/
        list1 = mServerDataMap.get("blood_volume");
        // Uses the first id of 5 or less, because higher ids belong to the status row. [7, 3]
        // skips 7 and shows mAuntFlowShapeRes[2].
        if (list1 != null && mAuntFlowShapeIv != null) {
            for (Integer level : list1) {
                if (level <= 5) {
                    mAuntFlowShapeIv.setBackgroundResource(mAuntFlowShapeRes[level - 1]);
                    break;
                }
            }
        }

        if (mAuntLC != null) {
            mAuntLC.updateByOptionList(mServerDataMap.get("blood_volume"), 1);
        }

        if (mAuntCheckLC != null) {
            // Both flow rows receive the same id list. The trailing 5 is the same index at which
            // the status row's options and each second-half row start.
            mAuntCheckLC.updateByOptionList(mServerDataMap.get("blood_volume"), 2, 5);
        }

        /**痛经SeekBar**/
        list1 = mServerDataMap.get("dysmenorrhea");
        if (Util.getCount(list1) > 0) {
            // Inverse of saveRecord's mapping: id 5 becomes progress 6. setProgress fires the seek
            // bar listener on change, which reaches checkShowTip while mIsInit is true.
            mAutoPainLevel = list1.get(0) + LEVEL_OFFSET;
            if (mSeekBar != null) {
                mSeekBar.setProgress(mAutoPainLevel);
            }
            updatePainLevel();
        }

        if (mFeelLC != null) {
            mFeelLC.updateByOptionList(mServerDataMap.get("mood"), 3);
        }

        if (mBehaviorLC1 != null) {
            mBehaviorLC1.updateByOptionList(mServerDataMap.get("behavior"), 3);
        }
        if (mBehaviorLC2 != null) {
            mBehaviorLC2.updateByOptionList(mServerDataMap.get("behavior"), 3, 5);
        }

        if (mLoveLC != null) {
            mLoveLC.updateByOptionList(mServerDataMap.get("love"), 3);
        }

        if (mSymptomLC1 != null) {
            mSymptomLC1.updateByOptionList(mServerDataMap.get("symptom"), 3);
        }
        if (mSymptomLC2 != null) {
            mSymptomLC2.updateByOptionList(mServerDataMap.get("symptom"), 3, 5);
        }

        if (mBreastLC != null) {
            mBreastLC.updateByOptionList(mServerDataMap.get("breast"), 3);
        }
        if (mWhiteLC != null) {
            mWhiteLC.updateByOptionList(mServerDataMap.get("leukorrhea"), 3);

        }

        if (mSecretLC1 != null) {
            mSecretLC1.updateByOptionList(mServerDataMap.get("secret"), 3);
        }
        if (mSecretLC2 != null) {
            mSecretLC2.updateByOptionList(mServerDataMap.get("secret"), 3, 5);
        }
    }

    /**
     * Every user toggle logs its direction and then goes through the server request in
     * updateSwitch.
     */
    @Override
    public void switchOperate(boolean isOpen) {
        if (!isOpen) {
            StatisticsUtil.onEvent(mContext, "oneday_record", "姨妈开关点击-off");
            updateSwitch(false, true);
        } else {
            StatisticsUtil.onEvent(mContext, "oneday_record", "姨妈开关点击-on");
            updateSwitch(true, true);
        }
    }

    /**
     * With isRequest true, state, views and events change only in the request's result callback,
     * so until then saveRecord still sees the old mIsSwitchOn. With isRequest false, only the
     * views are updated.
     */
    private void updateSwitch(final boolean isOpen, boolean isRequest) {
        if (isRequest) {
            MenstrualUtil.requestMenstrualSwitch(getContext(), isOpen, mTimestamp, new MenstrualUtil.OnResultListener<MenstrualSwitchRspData>() {
                @Override
                public void onResult(MenstrualSwitchRspData data, String extMsg) {
                    StatisticsUtil.onEvent(mContext, "oneday_record", isOpen ? "姨妈开关成功开启" : "姨妈开关成功关闭");
                    mIsSwitchOn = isOpen;

                    // Slides the tip view out so it does not stay open over sections that are
                    // about to hide.
                    onScroll(0);
                    updateSwitchViews(isOpen);
                    updateSwitchRelativeView();

                    // Other screens learn about the new switch state through this event, whichever
                    // calendar refresh follows.
                    EventBusUtil.post(new MenstrualSwitchEventMsg(isOpen));

                    // One branch rebuilds cycle data locally and posts it for the week strip, and
                    // the other asks the calendar to reload. A failed list fetch posts nothing.
                    if (mSkipCalendar) {
                        RecordUtil.fetchMenstrualList(getContext(), new APIBase.ResponseListener<MenstrualListRspData>() {
                            @Override
                            public void onSuccess(MenstrualListRspData data, String responseRawData, String responseUrl, String url, boolean fluff) {
                                MenstrualCycleInfoUtil cycleInfoUtil = new MenstrualCycleInfoUtil(getContext());
                                cycleInfoUtil.loadCycleData(data.getFirstRecordDate(), data);

                                EventBusUtil.post(new CalendarWeekRefresh(cycleInfoUtil.getAllInfo()));
                            }

                            @Override
                            public void onFailure(int errorCode, String responseErrMsg) {

                            }
                        }, null);
                    } else {
                        EventBusUtil.post(new CalendarReloadMsg(true));
                    }
                }
            });
        } else {
            updateSwitchViews(isOpen);
            updateSwitchRelativeView();
        }
    }

    private void updateSwitchViews(boolean isOpen) {
        if (mSwitchView != null) {
            mSwitchView.update(isOpen);
        }
    }

    /**
     * Implemented by the page hosting this view. The future-day button calls it with 0.
     */
    public interface SwitchDateListener {
        void onDateSelected(long timestamp);
    }

}
