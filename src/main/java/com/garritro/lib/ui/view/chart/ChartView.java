/*
 * Displays a horizontally scrolling chart: a RecyclerView of chart item views sits over a
 * background view that draws horizontal axis lines, and legend, Y-axis labels, title, value text
 * and right-edge reference labels are laid out around it. An AbstractChartAdapter supplies the
 * data, geometry and colors. setAdapter registers an observer, and each data change clears and
 * rebuilds the legend, reference labels and Y-axis labels, notifies the list and posts the initial
 * or refresh scroll work. The scroll listener and posted runnables keep the first-visible-item
 * subtitle and the reference labels in step with the list. In center layouts a snap helper turns
 * the settled item into the selection and reports it to a listener, while a custom layout manager
 * smooth-scrolls targets to the middle.
 */
package com.garritro.lib.ui.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.view.BaseRelativeLayout;
import com.garritro.lib.ui.view.BaseTextView;
import com.garritro.lib.ui.view.BaseView;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.UIUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 图表View
 */
public class ChartView extends BaseRelativeLayout {

    private static final String TAG = "ChartView";

    private static final int REFERENCE_INFO_TEXT_SIZE = 10; // 单位：SP

    private Context mContext = null;

    /**
     * Supplies data, geometry and styling for the whole chart; null until setAdapter is called,
     * and most methods here do nothing while it is null.
     */
    private AbstractChartAdapter mAdapter = null;
    /**
     * One observer instance reused for every adapter, so setAdapter can detach it from the old
     * adapter with clearObserver before attaching it to the new one.
     */
    private ChartObserver mObserver = null;

    private TextView mTitleView = null;
    private TextView mValueView = null;
    private TextView mYAxisTitle = null;
    private TextView mYAxisRightTitle = null;
    private RecyclerView mRecyclerView = null;
    private TextView mFirstVisibleItemInfoView = null;

    private LinearLayout mLegendLayout = null;
    private LinearLayout mYAxisLayout = null;
    private LinearLayout mYAxisLayoutRight = null;

    /**
     * Created once and reattached on each adapter change; its item count mirrors
     * mAdapter.getChartDataCount().
     */
    private RecylerViewAdapter mRecylerViewAdapter = null;
    private LinearLayoutManager mLayoutManager = null;

    /**
     * Filled in onDataChanged with one right-aligned label per reference index when zoom is
     * supported; setReferenceInfo indexes it by the same index, so its size must match
     * getReferenceCount().
     */
    private List<TextView> mReferenceInfoList = new ArrayList<TextView>();

    private ChartViewBackground mBackground = null;

    /**
     * These paints are passed by reference to every item view, and the axis line paint also to the
     * background, so a color or size set here reaches all of them on their next draw.
     */
    protected Paint mAxisLinePaint = null;
    protected TextPaint mAxisTextPaint = null;  // 字体相关
    protected Paint mChartValuePaint = null;
    protected Paint mChartRegionPaint = null;
    protected Paint mValueTextPaint = null;  // 字体相关

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the shared paints before inflating the layout, then wires the background, layout
     * manager, list adapter and scroll listener; every id looked up below must exist in the
     * inflated layout with the cast type.
     */
    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        mObserver = new ChartObserver();

        mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mChartValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mChartRegionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mAxisTextPaint.setTextSize(context.getResources().getDimension(R.dimen.chart_view_asix_text_size));
        mAxisLinePaint.setStrokeWidth(1.0F);

        // Inflating into this view makes the children direct children of this RelativeLayout,
        // which lets reference labels added later with addView use RelativeLayout alignment rules.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_chartview, this);

        // 获取组件
        mTitleView = (TextView) findViewById(R.id.chartview_title);
        mYAxisTitle = (TextView) findViewById(R.id.chartview_y_axis_title);
        mYAxisRightTitle = (TextView) findViewById(R.id.chartview_y_axis_right_title);
        mValueView = (TextView) findViewById(R.id.chartview_value);
        mLegendLayout = (LinearLayout) findViewById(R.id.chartview_legend_layout);
        mYAxisLayout = (LinearLayout) findViewById(R.id.chartview_y_axis_layout);
        mYAxisLayoutRight = (LinearLayout) findViewById(R.id.chartview_y_axis_right_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.charview_list);
        mFirstVisibleItemInfoView = (TextView) findViewById(R.id.chartview_first_visible_item_info);
        mBackground = (ChartViewBackground) findViewById(R.id.charview_background);

        // The background shares this exact Paint object, so the color set in setAdapter applies to
        // the item views and the axis lines alike.
        mBackground.setAxisLinePaint(mAxisLinePaint);

        // Behaves as a plain horizontal LinearLayoutManager unless the adapter asks for center
        // layout, in which case only smooth scrolling changes.
        mLayoutManager = new CenterLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecylerViewAdapter = new RecylerViewAdapter();
        mRecyclerView.setAdapter(mRecylerViewAdapter);

        // Each scroll step refreshes the subtitle of the first visible item and repositions the
        // reference labels against the last child of the list.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                setFirstVisibleItemInfo();
                setReferenceInfo();
            }
        });
    }

    /**
     * Shows the first point label of the selected item; does nothing when the value view is hidden
     * (hasValueArea false) or the selected item has no data, leaving the old text.
     */
    private void updateValueView() {
        if(null != mAdapter && mValueView.getVisibility() == View.VISIBLE) {
            ChartData analysisChartData = mAdapter.getChartData(mAdapter.getSelectedItem());
            LogUtil.i(TAG, "updateValueView analysisChartData[" + analysisChartData + "]");
            if (null != analysisChartData) {
                mValueView.setText(analysisChartData.getFirstPointLabel());
            }
        }
    }

    /**
     * After the normal measure pass, overrides the size with the adapter's chart width and height
     * and, through UIUtil, sizes and offsets the list using the adapter's X axis top and column
     * offset, then pads it by the landscape spacing on both sides.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(null != mAdapter) {
            // 只有测量的宽度高度与Adapter不一致时才重新设置尺寸
            if (getMeasuredWidth() != mAdapter.getChartWidth() || getMeasuredHeight() != mAdapter.getChartHeight()) {
                // The adapter's float sizes are truncated to int, e.g. 320.7 becomes 320, and
                // replace whatever size the parent offered.
                setMeasuredDimension((int) mAdapter.getChartWidth(), (int) mAdapter.getChartHeight());

                UIUtil.setRelativeLayoutParams(mRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, (int) mAdapter.getXAxisTop()
                        , mAdapter.getColumnOffset(), 0, mAdapter.getColumnOffset(), 0);
                mRecyclerView.setPadding(mAdapter.getLandscapeSpacing(), 0, mAdapter.getLandscapeSpacing(), 0);
            }

            // Posted so the subtitle and reference labels are computed after layout, when child
            // positions are known; this is queued on every measure pass while an adapter is set.
            mRecyclerView.post(mViewPostRefresh);
        }
    }

    /**
     * In preview layouts every touch is intercepted, so the list neither scrolls nor receives item
     * clicks.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(null != mAdapter && mAdapter.isPreviewLayout()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Shared refresh posted after measure, after data changes and after the initial jump scroll;
     * it does the same work as the scroll listener.
     */
    Runnable mViewPostRefresh = new Runnable() {
        @Override
        public void run() {
            setFirstVisibleItemInfo();
            setReferenceInfo();
        }
    };

    /**
     * 设置辅助信息
     */
    private void setReferenceInfo() {
        if(null != mAdapter && mAdapter.isZoomSupported()) {
            int count = mRecyclerView.getChildCount();
            // With no children the count is 0 and getChildAt(-1) returns null, which leads to the
            // branch that hides all labels.
            AbstractChartItemView view = (AbstractChartItemView) mRecyclerView.getChildAt(count - 1);

            if(null != view) {
                // 认为左边不会被遮挡，都是比较整齐的
                float[] referenceInfoOffset = view.getReferenceInfoOffsetY(mRecyclerView.getWidth() - view.getLeft());

                if(null != referenceInfoOffset) {
                    // Assumes both the offset array and the label list hold at least
                    // getReferenceCount() entries.
                    for(int i = 0; i < mAdapter.getReferenceCount(); i++) {
                        View referenceInfo = mReferenceInfoList.get(i);
                        float distance = referenceInfoOffset[i];

                        // An offset of exactly 0 is treated like a missing value and hides the
                        // label.
                        if(distance > 0) {
                            UIUtil.setRelativeLayoutMargin(referenceInfo, 0, (int) distance, 0, 0);
                            referenceInfo.setVisibility(View.VISIBLE);
                        } else {
                            referenceInfo.setVisibility(View.GONE);
                        }
                    }
                } else {
                    for(int i = 0; i < mAdapter.getReferenceCount(); i++) {
                        mReferenceInfoList.get(i).setVisibility(View.GONE);
                    }
                }
            } else {
                for(int i = 0; i < mAdapter.getReferenceCount(); i++) {
                    mReferenceInfoList.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置第一个可见项的信息
     */
    private void setFirstVisibleItemInfo() {
        if(null != mAdapter) {
            int adapterPosiiton = mLayoutManager.findFirstVisibleItemPosition();

            String info = mAdapter.getChartDataSubtitle(adapterPosiiton);
            if(!TextUtils.isEmpty(info)) {
                mFirstVisibleItemInfoView.setText(info);
            }
        }
    }

    /**
     * Runs first in onDataChanged so repeated notifications do not stack duplicate legend entries,
     * Y-axis labels or reference labels; reference labels are direct children of this layout and
     * must be removed from it as well as from the list.
     */
    private void clear() {
        mLegendLayout.removeAllViews();
        mYAxisLayout.removeAllViews();
        mYAxisLayoutRight.removeAllViews();

        if(null != mReferenceInfoList && mReferenceInfoList.size() > 0) {
            for (View view : mReferenceInfoList) {
                removeView(view);
            }
            mReferenceInfoList.clear();
        }
    }

    /**
     * True after each adapter change; the first loaded data change scrolls toward the end and sets
     * it false, so later changes keep the user's scroll position.
     */
    private boolean mScrollToEnd = true;

    /**
     * Ignores a repeat of the current adapter. Otherwise detaches the observer from the old
     * adapter, resets the scroll-to-end flag, hands the new adapter to the background and
     * reattaches the list adapter. A non-null adapter then gets its axis color, the observer and
     * an immediate notification, so the chart is built from its data at once; a null adapter
     * leaves an empty list.
     */
    public void setAdapter(AbstractChartAdapter adapter) {

        if(this.mAdapter != adapter) {
            if(null != this.mAdapter) {
                this.mAdapter.clearObserver(mObserver);
            }

            mScrollToEnd = true;
            this.mAdapter = adapter;
            mBackground.setAdapter(this.mAdapter);
            // Re-setting the list adapter drops item views created for the previous chart adapter.
            mRecyclerView.setAdapter(mRecylerViewAdapter);

            if(null != this.mAdapter) {
                // 如果需要中间布局，修改滑动操作
                if (mAdapter.isCenterLayout() && mRecyclerView.getOnFlingListener() == null) {
                    new LinearSnapHelper() {
                        @Override
                        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                            View view = super.findSnapView(layoutManager);

                            if (view != null && mAdapter != null && mAdapter.isCenterLayout()) {
                                int newPosition = layoutManager.getPosition(view);
                                // Scroll state 0 is SCROLL_STATE_IDLE, so the selection changes
                                // only once the list has stopped, not for each item passed during
                                // a fling.
                                if(!mAdapter.isSelectedItem(newPosition) && mRecyclerView.getScrollState() == 0) {
                                    LogUtil.i(TAG, "findSnapView newPosition[" + newPosition + "]");
                                    mAdapter.setSelectedItem(newPosition);
                                    updateValueView();

                                    if(null != mChartViewListener) {
                                        mChartViewListener.onItemSelected(newPosition);
                                    }

                                    // Full rebind so every item view redraws against the new
                                    // selection.
                                    mRecylerViewAdapter.notifyDataSetChanged();
                                }
                            }

                            return view;
                        }
                    }.attachToRecyclerView(mRecyclerView);
                }

                mAxisLinePaint.setColor(mAdapter.getAxisLineColor());

                // Registers the observer before asking the adapter to notify, so the notification
                // reaches this view.
                adapter.setObserver(mObserver);
                adapter.notifyObserver();
            }
        }
    }

    /**
     * Picks the item view class from the adapter's chart style, hands it the five shared paints
     * and the adapter, and registers it with the activity's skin delegate through a weak reference
     * so skin changes reach it without keeping it alive. Requires mAdapter to be set and mContext
     * to be a BaseActivity, because of the cast.
     */
    private AbstractChartItemView getChartItemView(Context context) {
        AbstractChartItemView chartItemView = null;

        if (ChartStyle.histogram == mAdapter.getChartStyle()) {
            chartItemView = new HistogramChartItemView(mContext, mAxisLinePaint, mAxisTextPaint, mChartValuePaint,
                    mChartRegionPaint, mValueTextPaint);
        } else if (ChartStyle.linear == mAdapter.getChartStyle()) {
            chartItemView = new LinearChartItemView(mContext, mAxisLinePaint, mAxisTextPaint, mChartValuePaint,
                    mChartRegionPaint, mValueTextPaint);
        } else if (ChartStyle.law == mAdapter.getChartStyle()) {
            chartItemView = new LawChartItemView(mContext, mAxisLinePaint, mAxisTextPaint, mChartValuePaint,
                    mChartRegionPaint, mValueTextPaint);
        }

        chartItemView.setAdapter(mAdapter);
        ((BaseActivity) mContext).getSkinDelegate().getSkinViews().add(new WeakReference(chartItemView));

        return chartItemView;
    }

    private class ChartObserver implements AbstractChartAdapter.BaseChartObserver {

        /**
         * Rebuilds in a fixed order: clear old views, legend, reference labels, value paint,
         * title, then, only once the adapter reports loaded, Y-axis layout and titles, Y-axis
         * labels, first-item info, list notification and the posted scroll.
         */
        @Override
        public void onDataChanged() {
            LogUtil.i(TAG, "onChange mAdapter[" + mAdapter + "]");

            if(null != mAdapter) {
                clear();

                ArrayList<ChartLegend> legends = mAdapter.getLegends();
                int count = Util.getCount(legends);
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        ChartLegend legend = legends.get(i);
                        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_chartview_legend_item, mLegendLayout, false);

                        ImageView iconView = (ImageView) view.findViewById(R.id.chartview_legend_item_icon);
                        TextView textView = (TextView) view.findViewById(R.id.chartview_legend_item_text);

                        iconView.setBackgroundResource(legend.getColor());
                        textView.setText(legend.getLabel());

                        mLegendLayout.addView(view);
                    }
                }

                // Each reference label shows getItemLabel(i) for its index and starts hidden;
                // setReferenceInfo later shows it at a positive offset from the right edge.
                if(mAdapter.isZoomSupported()) {
                    // 遍历创建辅助信息
                    for (int i = 0; i < mAdapter.getReferenceCount(); i++) {
                        BaseTextView referenceInfoView = new BaseTextView(mContext);

                        referenceInfoView.setText(mAdapter.getItemLabel(i));
                        referenceInfoView.setTextAppearance(R.style.chart_view_reference);
                        referenceInfoView.setTextSize(REFERENCE_INFO_TEXT_SIZE);
                        referenceInfoView.setVisibility(View.GONE);

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                        addView(referenceInfoView, params);

                        mReferenceInfoList.add(referenceInfoView);

                        ((BaseActivity) mContext).getSkinDelegate().getSkinViews().add(new WeakReference(referenceInfoView));
                    }
                }

                mValueTextPaint.setTextSize(mAdapter.getValueTextSize());
                mValueTextPaint.setColor(mAdapter.getValueTextColor());

                // With a legend the value text is centered on its draw point; without one it is
                // right-aligned.
                if (mAdapter.hasLegend()) {
                    mValueTextPaint.setTextAlign(Paint.Align.CENTER);
                } else {
                    mValueTextPaint.setTextAlign(Paint.Align.RIGHT);
                }

                if(mAdapter.isPreview()) {
                    mTitleView.setVisibility(View.VISIBLE);
                    mTitleView.setText(mAdapter.getSubtitle());
                } else {
                    mTitleView.setVisibility(View.GONE);
                }

                // Nothing below runs until the adapter reports loaded, so the list is not notified
                // and no scroll is posted before then.
                if (mAdapter.isLoaded()) {
                    ViewGroup yAxisLayout = null;

                    // Center-selected charts show Y-axis labels and title on the right; others on
                    // the left.
                    if (mAdapter.isCenterSelected()) {
                        yAxisLayout = mYAxisLayoutRight;
                    } else {
                        yAxisLayout = mYAxisLayout;
                    }

                    if (mAdapter.hasValueArea()) {
                        mValueView.setVisibility(View.VISIBLE);
                        mValueView.setTextColor(mAdapter.getDefaultTextColor());
                    } else {
                        mValueView.setVisibility(View.GONE);
                    }

                    if (mAdapter.isScrollable()) {
                        if (mAdapter.isCenterSelected()) {
                            mYAxisTitle.setVisibility(View.GONE);
                            mYAxisRightTitle.setVisibility(View.VISIBLE);
                            mYAxisRightTitle.setTextColor(mAdapter.getDefaultTextColor());
                            mYAxisRightTitle.setText(mAdapter.getTitle());
                        } else {
                            mYAxisTitle.setVisibility(View.VISIBLE);
                            mYAxisRightTitle.setVisibility(View.GONE);
                            mYAxisTitle.setText(mAdapter.getTitle());
                        }
                    } else {
                        mYAxisTitle.setVisibility(View.GONE);
                        mYAxisRightTitle.setVisibility(View.GONE);
                    }

                    // 预览模式隐藏Y坐标轴
                    if (!mAdapter.isNotPreview()) {
                        yAxisLayout.setVisibility(View.GONE);
                    } else {
                        yAxisLayout.setVisibility(View.VISIBLE);

                        int columnCount = mAdapter.getColumnCount();

                        // Label step: start 0, end 100 and 5 columns give gap 100 and diff 25, so
                        // labels 0, 25, 50, 75, 100. With a single column this is a float division
                        // by zero, giving Infinity or NaN rather than an exception.
                        float gap = mAdapter.getEndIndex() - mAdapter.getStartIndex();
                        float diff = gap / (columnCount - 1);

                        LogUtil.i(TAG, "ChartObserver onChange count[" + columnCount + "] diff[" + diff + "] min[" + mAdapter.getStartIndex() + "] max[" + mAdapter.getEndIndex() + "]");

                        // The layout is columnCount × columnWidth tall, so each label row matches
                        // the pitch of the background's lines, which are also columnWidth apart.
                        UIUtil.setRelativeLayoutParams(yAxisLayout, (int) mAdapter.getYAxisItemWidth(), (int) (columnCount * mAdapter.getColumnWidth()), 0, (int) mAdapter.getYAxisTitleHeight(), 0, 0);

                        int normalTextColor = mAdapter.getAxisTextColorNormal();
                        // The law style lists labels from the start value downward on screen, e.g.
                        // 0 at top to 100 at bottom; the other styles loop backward so the largest
                        // value, 100, is at the top.
                        if(ChartStyle.law == mAdapter.getChartStyle()) {
                            for (int i = 0; i < columnCount; i++) {
                                TextView yAxisItemText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.widget_chartview_y_item, yAxisLayout, false);

                                yAxisItemText.setText(Util.getFloatValueExceptZero(Util.formatFloatStripTailingZeros(mAdapter.getStartIndex() + i * diff, 1)));
                                yAxisItemText.setTextColor(normalTextColor);

                                // 中间布局
                                if (mAdapter.isCenterLayout()) {
                                    yAxisItemText.setGravity(Gravity.CENTER_HORIZONTAL);
                                    // Top padding pulls the text up inside its row: column width
                                    // 60 and text size 20 give 30 - 20 - 5 = 5 px.
                                    yAxisItemText.setPadding(0, (int) (mAdapter.getColumnWidth() / 2.0F - yAxisItemText.getTextSize() - 5.0F), 0, 0);
                                }

                                yAxisLayout.addView(yAxisItemText);
                            }
                        } else {
                            for (int i = columnCount - 1; i >= 0; i--) {
                                TextView yAxisItemText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.widget_chartview_y_item, yAxisLayout, false);

                                yAxisItemText.setText(Util.getFloatValueExceptZero(Util.formatFloatStripTailingZeros(mAdapter.getStartIndex() + i * diff, 1)));
                                yAxisItemText.setTextColor(normalTextColor);

                                yAxisLayout.addView(yAxisItemText);
                            }
                        }
                    }

                    // Only scrollable, non-preview, non-center charts show the first-item
                    // subtitle; its height follows getXItemHeight and it starts with item 0's
                    // subtitle until scrolling updates it.
                    if (!mAdapter.isPreview() && !mAdapter.isCenterLayout()) {
                        mFirstVisibleItemInfoView.setVisibility(View.VISIBLE);

                        UIUtil.setRelativeLayoutParams(mFirstVisibleItemInfoView, ViewGroup.LayoutParams.WRAP_CONTENT
                                , (int) mAdapter.getXItemHeight());

                        mFirstVisibleItemInfoView.setText(mAdapter.getChartDataSubtitle(0));
                    } else {
                        mFirstVisibleItemInfoView.setVisibility(View.GONE);
                    }

                    mRecylerViewAdapter.notifyDataSetChanged();

                    // Posted so it runs after the list has processed notifyDataSetChanged.
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Starts from the last item; if its first line is hidden, walks back
                            // to the nearest item whose first line is visible and targets that
                            // item when touch is enabled, or the one after it otherwise. Example:
                            // 10 items with 8 and 9 hidden and 7 visible give 7 or 8. If none is
                            // visible the last item stays the target. With one or no items no
                            // scroll happens, but the flag is still cleared.
                            if (mScrollToEnd) {
                                int position = mAdapter.getChartDataCount() - 1;

                                if (position > 0) {
                                    if (!mAdapter.getChartData(position).isFirstLineVisible()) {
                                        for (int i = mAdapter.getChartDataCount() - 2; i >= 0; i--) {
                                            if (mAdapter.getChartData(i).isFirstLineVisible()) {
                                                if (mAdapter.isTouchEnabled()) {
                                                    position = i;
                                                } else {
                                                    position = i + 1;
                                                }

                                                break;
                                            }
                                        }
                                    }

                                    // Jumps first, then queues the refresh and a smooth scroll in
                                    // later posts, so the smooth scroll starts from a layout
                                    // already at the target; in center layout it then centers the
                                    // target through CenterLayoutManager.
                                    mRecyclerView.scrollToPosition(position);
                                    mRecyclerView.post(mViewPostRefresh);

                                    final int scrollPosition = position;

                                    mRecyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mBackground.invalidate();
                                            mRecyclerView.smoothScrollToPosition(scrollPosition);
                                        }
                                    });
                                }

                                mScrollToEnd = false;
                            } else {
                                // Later changes keep the scroll position and only refresh the
                                // value text, background and labels.
                                updateValueView();

                                mBackground.invalidate();
                                mRecyclerView.post(mViewPostRefresh);
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Draws the horizontal axis lines behind the list from the adapter's geometry with the axis
     * line paint shared by ChartView; draws nothing until setAdapter has given it an adapter, and
     * drawYAxisLine also needs the paint set.
     */
    public static class ChartViewBackground extends BaseView {

        private AbstractChartAdapter mAdapter = null;
        private Paint mAxisLinePaint = null;

        public ChartViewBackground(Context context) {
            super(context);
        }

        public ChartViewBackground(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ChartViewBackground(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public void setAdapter(AbstractChartAdapter adapter) {
            this.mAdapter = adapter;
        }

        public void setAxisLinePaint(Paint axisLinePaint) {
            this.mAxisLinePaint = axisLinePaint;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (null != mAdapter) {
                // Reduces to: axis visible and either center layout or data ready.
                if (mAdapter.isAxisVisible() && (mAdapter.isCenterLayout() || (mAdapter.isDataReady() && !mAdapter.isCenterLayout()))) {
                    // 绘制坐标轴
                    drawYAxisLine(canvas);
                }
            }
        }

        /**
         * Draws one line per column at y = yAxisTitleHeight + columnWidth × i + columnWidth / 2;
         * title height 40 and column width 60 give 70, 130, 190. The last line uses the selected
         * color, and center layout adds a line half a column below each but the last, e.g. at 100
         * and 160.
         */
        protected void drawYAxisLine(Canvas canvas) {
            int columnCount = mAdapter.getColumnCount();

            float offset = mAdapter.getColumnWidth() / 2;
            int xItemLeft = (int) (mAdapter.getXItemWidthValue() / 2);

            // Resets the color because the previous draw left the shared paint at the selected
            // color of its last line.
            mAxisLinePaint.setColor(mAdapter.getAxisLineColor());

            // 预览模式需要留出左右间距
            int xAxisStart = 0;
            int xAxisEnd = getWidth();

            // Preview style leaves half an item width at the start and ends 2 px before the center
            // of the last visible item: item width 100 and 5 visible columns give 50 to 448.
            if (mAdapter.isPreviewStyle()) {
                xAxisStart = xItemLeft;
                xAxisEnd = (int) (mAdapter.getXItemWidthValue() * (mAdapter.getVisibleColumnCount() - 1) + xItemLeft - 2.0F); // Y坐标末尾同理留出位置
            }

            for (int i = 0; i < columnCount; i++) {
                float yAxisTop = mAdapter.getYAxisTitleHeight() + mAdapter.getColumnWidth() * i + offset;

                if (i == columnCount - 1) {
                    mAxisLinePaint.setColor(mAdapter.getSelectedAxisLineColor()); // 选中色
                }

                // line
                canvas.drawLine(xAxisStart, yAxisTop, xAxisEnd, yAxisTop, mAxisLinePaint);

                // 中间布局，在相邻两条线之间再绘制一条线
                if (mAdapter.isCenterLayout() && i < columnCount - 1) {
                    float nextYAxisTop = yAxisTop + offset;

                    // These intermediate lines always span the full width, even in preview style.
                    canvas.drawLine(0, nextYAxisTop, getWidth(), nextYAxisTop, mAxisLinePaint);
                }
            }
        }

    }

    /**
     * Bridges the chart adapter to the RecyclerView with a single view type; each holder wraps a
     * chart item view that draws its item from the shared chart adapter.
     */
    public class RecylerViewAdapter extends RecyclerView.Adapter {

        public class ViewHolder extends RecyclerView.ViewHolder {

            public AbstractChartItemView chartItemView;

            public ViewHolder(View itemView) {
                super(itemView);

                // The cast holds because createHolder always wraps a view from getChartItemView.
                this.chartItemView = (AbstractChartItemView) itemView;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ViewHolder createHolder(ViewGroup parent, int viewType) {
            AbstractChartItemView chartItemView = getChartItemView(mContext);

            return new ViewHolder(chartItemView);
        }

        /**
         * In center layout a tap smooth-scrolls the tapped item to the center, and the snap helper
         * selects it once scrolling stops. The position captured here is the one at bind time.
         */
        public void bindHolder(ViewHolder holder, final int position) {

            if(null != mAdapter && mAdapter.isCenterLayout()) {
                holder.chartItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        LogUtil.i(TAG, "onBindViewHolder onClick mRecyclerView[" + mRecyclerView + "] position[" + position + "]");

                        // 此处传入ItemPosition
                        if (null != mRecyclerView) {
                            mRecyclerView.smoothScrollToPosition(position);
                        }
                    }
                });
            }

            // The item view reads its data from the chart adapter by this position, so binding
            // only sets it and requests a redraw.
            holder.chartItemView.setPosition(position);
            holder.chartItemView.invalidate();
        }

        @Override
        public int getItemCount() {
            // Reports zero items while no chart adapter is set.
            int count = 0;

            if(null != mAdapter) {
                count = mAdapter.getChartDataCount();
            }

            return count;
        }

    }

    public class CenterLayoutManager extends LinearLayoutManager {

        private class CenterSmoothScroller extends LinearSmoothScroller {

            CenterSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the shift that puts the view's center on the box's center, ignoring
                // snapPreference: a box 0–1000 and a view 700–800 give 500 - 750 = -250.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

        }

        public CenterLayoutManager(Context context) {
            super(context);
        }

        public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Only center-layout adapters use the centering scroller; other charts keep
         * LinearLayoutManager's default smooth scroll.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            if(null != mAdapter && mAdapter.isCenterLayout()) {
                RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            } else {
                super.smoothScrollToPosition(recyclerView, state, position);
            }
        }

    }

    /**
     * Receives the position of a newly selected item, reported from the snap hook once the list
     * has come to rest in center layout.
     */
    public interface ChartViewListener {

        public void onItemSelected(int position);

    }

    private ChartViewListener mChartViewListener = null;

    /**
     * Holds a single listener; a new call replaces the previous one and null stops notifications.
     */
    public void setChartViewListener(ChartViewListener chartViewListener) {
        mChartViewListener = chartViewListener;
    }

    /**
     * After the skin is applied, posts a fresh notification so legends, labels and colors are
     * rebuilt from the adapter, and redraws the background; posting defers this until the current
     * skin pass has returned.
     */
    @Override
    public void applySkin(boolean needRelayout) {
        super.applySkin(needRelayout);

        post(new Runnable() {
            @Override
            public void run() {
                if(null != mAdapter) {
                    mAdapter.notifyObserver();
                }

                mBackground.invalidate();
            }
        });
    }

}
