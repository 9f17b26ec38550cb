/*
 * Base for chart adapters: the constructor works out the chart geometry once, including chart
 * size, column width, visible column count and centering offset. It draws these from the screen
 * size, dimension resources and overridable hooks such as isCenterLayout, getColumnCount and
 * getYAxisPadding. Because those hooks run during the constructor, an override that reads its own
 * subclass fields sees them before they are initialized. loadData drives a fixed sequence: clear
 * the list, check hasChartData, let prepareData fill the list through addChartData, then take the
 * range from computeRange and normalize it in adjustRange. Per-item enabled flags and a single
 * observer let views refresh when data changes, and colors come from the skin resources.
 */
package com.garritro.lib.ui.view.chart;

import android.content.Context;

import com.garritro.lib.R;
import com.garritro.lib.ui.skin.SkinCompatResources;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ChartAdapter
 * 
 */
public abstract class AbstractChartAdapter {
	private static final String LOG_TAG = AbstractChartAdapter.class
			.getSimpleName();

    protected Context context = null;
    protected boolean preview = false;
    protected boolean loaded = false;
    private boolean landscape = false;
    private boolean highlighted = false;
    private int selectedPosition = 0;
    private float columnGap = 0;
    /**
     * One flag per item, created in the constructor and all starting true; this list never grows
     * after that.
     */
    private ArrayList<Boolean> itemEnabledStates = new ArrayList<Boolean>();
    private int itemCount = 0;
    /**
     * 默认展示的天数.
     */
    private static final int DEFAULT_COLUMN_COUNT = 13;

    /**
     * -1 means no item is selected, since positions start at 0.
     */
    protected int selectedItem = -1;

    private BaseChartObserver observer = null;

    private ArrayList<ChartLegend> legends = new ArrayList<ChartLegend>();
    private ArrayList<ChartData> chartDataList = new ArrayList<ChartData>();

    /**
     * 图表的高度.
     */
    protected float chartHeight = 0;

    /**
     * Placeholder range values; loadData overwrites both with the result of computeRange.
     */
    protected long startIndex = Integer.MAX_VALUE;
    protected long endIndex = 0;
    /**
     * 图表里柱形的宽.
     */
    protected float columnWidth = 0;
    /**
     * y轴数据的宽.
     */
    protected float yAxisItemWidth = 0;
    /**
     * x轴数据的宽.
     */
    protected float xItemWidth = 0;
    /**
     * x轴数据的高.
     */
    protected float xItemHeight = 0;
    protected float chartWidth = 0;
    protected float yAxisTitleHeight = 0;
    protected float titleHeight = 0;
    protected float headerHeight = 0;
    protected float previewMargin = 0;

    /**
     * 图表数据是否准备完毕,在loadData()里面设置值.
     */
    protected boolean dataReady = false;

    /**
     * 具体的数据是通过prepareData()方法准备的,这里不放数据.方便继承时候复用.<br>
     * 这样只要在prepareData()数据中调用addChartData()传递进来就好.
     *
     */
    public AbstractChartAdapter(Context context, boolean preview,
                                float chartHeight, boolean widePreview, boolean landscape, int itemCount) {
        this.context = context;
        this.preview = preview;
        this.landscape = landscape;
        this.itemCount = itemCount;
        // Preset every item to enabled so that isItemEnabled is true until a caller changes it.
        for (int i = 0; i < this.itemCount; i++) {
            itemEnabledStates.add(true);
        }

        titleHeight = context.getResources().getDimension(
                R.dimen.chart_view_title_height);
        previewMargin = context.getResources().getDimension(
                R.dimen.chart_view_preview_margin);
        yAxisTitleHeight = context.getResources().getDimension(
                R.dimen.chart_view_y_asix_title_height);
        // These calls read preview and landscape through isPreview and isLandscape, so those
        // fields must already be assigned at this point.
        headerHeight = getHeaderHeight();
        xItemWidth = getXItemWidth();
        if (preview) {
            this.yAxisItemWidth = 0;
            this.xItemHeight = 0;

            // Wide preview: for a 1080 px screen and a 20 px margin, chartWidth is 1080 - 80 =
            // 1000 and chartHeight is (1080 - 120) / 2 = 480. The square preview instead uses 480
            // for both. The chartHeight argument is not used in preview.
            if (widePreview) {
                this.chartWidth = ScreenUtil.getScreenWidth(context)
                        - previewMargin * 4;
                this.chartHeight = (ScreenUtil.getScreenWidth(context) - previewMargin
                        * 6) / 2;
            } else {
                this.chartWidth = (ScreenUtil.getScreenWidth(context) - previewMargin
                        * 6) / 2;
                this.chartHeight = this.chartWidth;
            }

			// Columns are sized along the chart height. The space left after the y-axis title,
			// header and padding is split into getColumnCount parts, 13 by default.
			this.columnWidth = (this.chartHeight - yAxisTitleHeight
					- headerHeight - getYAxisPadding()) / getColumnCount();
            // The count is floored, and the leftover width is split evenly to center the columns.
            // For example, a width of 480 with 70 px items gives 6 columns and an offset of (480 -
            // 420) / 2 = 30.
            this.visibleColumnCount = (int) ((getChartWidth() - getYAxisItemWidth())
                    / getXItemWidthValue());
            this.columnOffset = (int) ((getChartWidth() - getXItemWidthValue() * getVisibleColumnCount()) / 2);
        } else {
            this.yAxisItemWidth = context.getResources().getDimension(
                    R.dimen.chart_view_y_asix_item_width);
            this.xItemHeight = context.getResources().getDimension(
                    R.dimen.chart_view_x_asix_item_height);
            this.chartWidth = ScreenUtil.getScreenWidth(context);
            // A chartHeight of 0 means the chart fills the screen height less the header.
            if (0 == chartHeight) {
                this.chartHeight = ScreenUtil.getScreenHeight(context)
                        - headerHeight;
            } else {
                this.chartHeight = chartHeight;
            }

            float otherAreaHeight = 0;
            // The center layout reserves one band: value area first, else legend area, else title
            // area. Other layouts reserve two x-axis label rows.
            if (isCenterLayout()) {
                if (hasValueArea()) {
                    otherAreaHeight += context.getResources().getDimension(
                            R.dimen.chart_view_value_area_height);
                } else if (hasLegendArea()) {
                    otherAreaHeight = context.getResources().getDimension(
                            R.dimen.chart_view_legend_area_height);
                } else {
                    otherAreaHeight = context.getResources().getDimension(
                            R.dimen.chart_view_title_area_height);
                }
            } else {
                otherAreaHeight = 2 * xItemHeight;
            }
			this.columnWidth = (this.chartHeight - otherAreaHeight)
					/ getColumnCount();
            // The int cast truncates. For a width of 1080, no y-axis and 150 px items, 1079 / 150
            // + 1 = 8.19 gives 8. The even count is then cut to 7, and xItemWidth becomes
            // ceil(1081 / 7) = 155, so an odd count keeps a middle column for the centered
            // selection.
            this.visibleColumnCount = (int) ((getChartWidth()
                    - (!isCenterLayout() ? getYAxisItemWidth() : 0) - 1)
                    / getXItemWidthValue() + 1);
            if (isCenterLayout() && visibleColumnCount % 2 == 0) {
                this.visibleColumnCount--;
                xItemWidth = (float) Math.ceil((getChartWidth() + 1)
                        / visibleColumnCount);
            }
            this.columnOffset = 0;
        }
	}

    public boolean isItemVisible(int position) {
        return true;
    }

    public String getItemLabel(int position) {
        return "";
    }

    protected float getYAxisPadding() {
        return 0;
    }

    protected float getPreviewXItemWidth() {
        return context.getResources().getDimension(
                R.dimen.chart_view_x_asix_item_width_preview);
    }

    protected float getXItemWidth() {
        if (isPreview()) {
            return getPreviewXItemWidth();
        } else {
            if (isLandscape()) {
                return context.getResources().getDimension(
                        R.dimen.chart_view_x_asix_item_width) / 3;
            }
            return context.getResources().getDimension(
                    R.dimen.chart_view_x_asix_item_width);
        }
    }

    protected float getHeaderHeight() {
        if (isPreview()) {
            return context.getResources().getDimension(
                    R.dimen.chart_view_title_height);
        } else {
            if (isLandscape()) {
                return context.getResources().getDimension(
                        R.dimen.analysis_except_chart_view_height_landscape);
            }
            return context.getResources().getDimension(
                    R.dimen.analysis_except_chart_view_height);
        }
    }

    /**
     * In landscape the spacing is two and a half item widths; otherwise it is none.
     */
    public int getLandscapeSpacing() {
        if (isLandscape()) {
            return (int) (getXItemWidthValue() * 2.5);
        }
        return 0;
    }

    public void loadData() {
        // isLoaded reports false for the whole reload.
        this.loaded = false;
        clearChartData();
        // This is evaluated after the list is cleared and before prepareData runs, so a subclass's
        // hasChartData cannot rely on chartDataList.
        this.dataReady = hasChartData();
        prepareData();
        // computeRange must return at least two elements, start then end; fewer throws
        // ArrayIndexOutOfBoundsException.
        long[] range = computeRange();
        startIndex = range[0];
        endIndex = range[1];
        adjustRange();
        this.loaded = true;
    }

    /**
     * 判断是否准备好数据.
     */
    protected abstract boolean hasChartData();

    /**
     * 准备数据.<br>
     * 调用addChartData()传递参数进来.
     */
    protected abstract void prepareData();

    /**
     * 计算数据值的范围.
     */
    protected abstract long[] computeRange();

    /**
     * 获取风格.
     */
    protected abstract ChartStyle getChartStyle();

    /**
     * 获取标题.
     */
    public abstract String getTitle();

    /**
     * 获取副标题.
     */
    public abstract String getSubtitle();

    /**
     * Positions at or past the initial item count are ignored without notifying. A negative
     * position throws from ArrayList.set because only the upper bound is checked.
     */
    public void setItemEnabled(int position, boolean enabled) {
        if (position < itemEnabledStates.size()) {
            itemEnabledStates.set(position, enabled);
            notifyObserver();
        }
    }

    public boolean isItemEnabled(int position) {
        if (position < itemEnabledStates.size()) {
            return itemEnabledStates.get(position);
        }
        // Positions outside the flag list count as enabled.
        return true;
    }


    public boolean isLoaded() {
        return loaded;
    }


    public boolean isPreview() {
        return preview;
    }


    public boolean isHighlighted() {
        return highlighted;
    }


    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean hasLegend() {
        return true;
    }

    public boolean hasLegendArea() {
        return false;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public float getColumnGap() {
        return columnGap;
    }

    public void setColumnGap(float gap) {
        this.columnGap = gap;
    }

    /**
     * 设置观察者.<br>
     * 修改数据的时候可以通知一下观察者来刷新view.
     */
    public void setObserver(BaseChartObserver observer) {
        this.observer = observer;
    }

    /**
     * 消除观察者.
     */
    public void clearObserver(BaseChartObserver observer) {
        this.observer = null;
    }

    public void notifyObserver() {
        if (null != observer) {
            observer.onDataChanged();
        }
    }

    /**
     * Turns a reversed range into a window of getColumnCount columns that starts at endIndex. For
     * example, start 5 and end 0 with 13 columns becomes 0..12.
     */
    protected void adjustRange() {
        if (endIndex < startIndex) {
            startIndex = endIndex;
            endIndex = startIndex + getColumnCount() - 1;
        }
    }

    /**
     * 获取可见列的数量.
     */
    public int getVisibleColumnCount() {
        return visibleColumnCount;
    }

    protected int visibleColumnCount = 0;

    /**
     * 列偏移值.
     */
    public int getColumnOffset() {
        return columnOffset;
    }

    protected int columnOffset = 0;

    public long getEndIndex() {
        return endIndex;
    }

    public long getStartIndex() {
        return startIndex;
    }

    public boolean isAxisVisible() {
        return isNotPreview();
    }

    public int getAxisLineColor() {
        if (isCenterLayout()) {
            return SkinCompatResources.getInstance().getColor(R.color.chart_center_selected_axis_line_color);
        }
        return SkinCompatResources.getInstance().getColor(R.color.chart_axis_line_color);
    }

    public int getAxisTextColorNormal() {
        if (isCenterLayout()) {
            return SkinCompatResources.getInstance().getColor(R.color.chart_center_selected_axis_text_color_normal);
        }
        return SkinCompatResources.getInstance().getColor(R.color.chart_axis_text_color);
    }

    public int getSelectedAxisLineColor() {
        if (isCenterLayout()) {
            return SkinCompatResources.getInstance().getColor(R.color.chart_center_selected_axis_line_color);
        }
        return SkinCompatResources.getInstance().getColor(R.color.chart_axis_line_color);
    }

    public int getSelectedAxisTextColor() {
        if (isCenterLayout()) {
            return SkinCompatResources.getInstance().getColor(R.color.chart_center_selected_axis_text_color_selected);
        }
        return SkinCompatResources.getInstance().getColor(R.color.chart_axis_text_color);
    }

    public int getAxisTextColor() {
        if (isCenterLayout()) {
            return SkinCompatResources.getInstance().getColor(R.color.chart_center_selected_axis_text_color_normal);
        }
        return SkinCompatResources.getInstance().getColor(R.color.chart_axis_text_color);
    }

    public int getSelectedAxisTextColorValue() {
        return 0;
    }

    public float getBarWidthRatio() {

        if (isLandscape()) {
            return getXItemWidthValue() / 3;
        } else if (isPreview()) {
            return context.getResources().getDimension(
                    R.dimen.chart_view_x_asix_item_width_preview) / 5;
        } else {
            return getXItemWidthValue() / 6;
        }
    }

    public boolean isPreviewStyle() {
        return isPreview();
    }

    /**
     * A value area exists only in a center layout that is also in preview.
     */
    public boolean hasValueArea() {
        return isCenterLayout() && !isNotPreview();
    }

    public boolean isCenterSelected() {
        return isCenterLayout();
    }

    public boolean isCenterLayout() {
        return false;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public boolean isSelectedItem(int position) {
        return this.selectedItem == position;
    }

    /**
     * In a center layout, unselected items are drawn at alpha 153, 60% of the full 255; all other
     * items are drawn opaque.
     */
    public int getItemAlpha(int position) {
        if (isCenterLayout()) {
            if (isSelectedItem(position)) {
                return 255;
            } else {
                return 153;
            }
        }
        return 255;
    }

    public boolean isZoomSupported() {
        return false;
    }

    public boolean isTouchEnabled() {
        return true;
    }


    /**
     * The center layout uses 7 columns; every other layout uses DEFAULT_COLUMN_COUNT.
     */
    public int getColumnCount() {
        if (isCenterLayout()) {
            return 7;
        }
        return DEFAULT_COLUMN_COUNT;
    }

    public int getDefaultTextColor() {
        // The top byte is 0xFF, so as an ARGB color int this is fully opaque.
        return 0xFFFFFFFF;
    }

    /**
     * Legends are only ever appended here; this class offers no way to remove them.
     */
    public void addLegend(int colorRes, String title) {
        legends.add(new ChartLegend(colorRes, title));
    }

    public ArrayList<ChartLegend> getLegends() {
        return legends;
    }

    public float getYAxisItemWidth() {
        return yAxisItemWidth;
    }

    public float getColumnWidth() {
        return columnWidth;
    }

    public float getXItemWidthValue() {
        return xItemWidth;
    }

    public float getXItemHeight() {
        return xItemHeight;
    }

    public float getChartWidth() {
        return this.chartWidth;
    }

    public float getChartHeight() {
        return this.chartHeight;
    }

    public float getYAxisTitleHeight() {
        return this.yAxisTitleHeight;
    }

    public float getXAxisTop() {
        if (isPreview()) {
            // Sums the y-axis title height and the full column span; for example, 40 px columns
            // times 13 give a span of 520. Outside preview it adds the x label height and moves up
            // by half a column.
            return getYAxisTitleHeight() + getContentWidth() + getYAxisPadding();
        } else {
            return getYAxisTitleHeight() + getContentWidth() + getXItemHeight() - getColumnWidth() / 2;
        }
    }

    public float getContentWidth() {
        return this.getColumnWidth() * getColumnCount();
    }

    public float getDrawWidth() {
        if (isPreview()) {
            return this.getColumnWidth() * getColumnCount();
        } else {
            // Outside preview the drawn span is one column shorter than the content span.
            return this.getColumnWidth() * (getColumnCount() - 1);
        }
    }

    /**
     * 添加图表.
     *
     * @param chartData 添加一个条目的数据.
     */
    public void addChartData(ChartData chartData) {
        if (null != chartData) {
            this.chartDataList.add(chartData);
        }
    }

    public void removeChartData(int index) {
        // An out-of-range index is logged rather than thrown to the caller.
        try {
            this.chartDataList.remove(index);
        } catch (Throwable t) {
            LogUtil.e(LOG_TAG, "removeChartData e[" + t + "]");
        }
    }

    public boolean isNotPreview() {
        return !isPreview();
    }

    public boolean isScrollable() {
        if (isCenterLayout()) {
            return true;
        }
        return isNotPreview();
    }

    /**
     * 清空所有条目的数据.
     */
    public void clearChartData() {
        this.chartDataList.clear();
    }

    public List<ChartData> getChartDataList() {
        return chartDataList;
    }

    /**
     * 获取图表条目的数量.
     */
    public int getChartDataCount() {
        return null == chartDataList ? 0 : chartDataList.size();
    }

    public boolean isDataReady() {
        return dataReady;
    }

    /**
     * 获取相应条目的数据值.
     *
     * @param index 条目的位置.
     * @return 返回相应条目的数据值.
     */
    public ChartData getChartData(int index) {
        // Negative indexes clamp to 0, so -3 returns the first entry. Indexes past the end return
        // null.
        index = index < 0 ? 0 : index;
        if (index < chartDataList.size()) {
            return chartDataList.get(index);
        }
        return null;
    }

    public String getChartDataLabel(int index) {
        // Out-of-range indexes yield an empty string instead of throwing; the same holds for
        // getChartDataSubtitle.
        index = index < 0 ? 0 : index;
        if (index < chartDataList.size()) {
            return chartDataList.get(index).getSubtitle();
        }
        return "";
    }

    public String getChartDataSubtitle(int index) {
        index = index < 0 ? 0 : index;
        if (index < chartDataList.size()) {
            return chartDataList.get(index).getTitle();
        }
        return "";
    }

    /**
     * 返回图标数据值相应位置的颜色值.
     *
     * @param data  数据值.
     * @param index 数据在集合中的位置.
     * @return 返回相对应的颜色值.
     */
    public int getChartDataColor(ChartData data, int index) {
        if (isPreview()) {
            return AbstractChartAdapter.NORMAL_VALUE_COLOR_RES;
        } else {
            return AbstractChartAdapter.NORMAL_VALUE_COLOR_RES;
        }
    }

    /**
     * 获取柱形图上方 数值 的字体大小.
     */
    public float getValueTextSize() {
        if (isPreview()) {
            return context.getResources().getDimension(
                    R.dimen.chart_view_value_text_size_preview);
        } else {
            if (isCenterLayout()) {
                return context
                        .getResources()
                        .getDimension(
                                R.dimen.chart_center_selected_view_value_text_size);
            } else {
                return context.getResources().getDimension(
                        R.dimen.chart_view_value_text_size);
            }
        }
    }

    /**
     * 数值的字体颜色.
     */
    public int getValueTextColor() {
        // Only a center layout outside preview uses the opaque white default; every other case
        // uses chart_value_text_color.
        if (isPreview()) {
            return context.getResources()
                    .getColor(R.color.chart_value_text_color);
        } else {
            if (isCenterLayout()) {
                return getDefaultTextColor();
            } else {
                return context.getResources().getColor(
                        R.color.chart_value_text_color);
            }
        }
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public int getReferenceColor() {
        return SkinCompatResources.getInstance().getColor(R.color.chart_view_reference);
    }

    /**
     * 每个条目的参考值个数，取各条目参考值中最多的一个.
     */
    public int getReferenceValueCount() {
        // Takes the longest values array across all entries and skips null arrays; an empty list
        // gives 0.
        int count = 0;
        for (ChartData chartData : chartDataList) {
            float[] values = chartData.getValues();
            if (values != null && values.length > count) {
                count = values.length;
            }
        }
        return count;
    }

    /**
     * 参考线说明的个数，每条参考线一个.
     */
    public int getReferenceCount() {
        return getReferenceValueCount();
    }

    private static final int NO_VALUE_COLOR_RES = R.color.analysis_preview_no_value;
    private static final int NORMAL_VALUE_COLOR_RES = R.color.analysis_value_normal;

    /**
     * 通知数据值改变的监听器.
     */
    public interface BaseChartObserver {
        void onDataChanged();
    }

    public boolean isPreviewLayout() {
        return isPreview();
    }

}
