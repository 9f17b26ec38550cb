/*
 * Draws one histogram column for the item at mPosition: the values of the first point group are
 * stacked upward from a baseline, each segment in its own color, with an optional label above the
 * stack. setAdapter must run before drawing, because it derives the column half-width mRadius from
 * the item width. drawValue reads that width together with the shared adapter and the paints
 * inherited from AbstractChartItemView. Both axis lines are suppressed, and outside preview a
 * horizontal baseline is drawn across the item instead.
 */
package com.garritro.lib.ui.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.garritro.lib.R;

/**
 * Description : 直方图
 */
public class HistogramChartItemView extends AbstractChartItemView {

    private static final String TAG = "HistogramChartItemView";

    /**
     * Half-width of the column, also passed as the corner radius to drawTopRoundRect; it stays 0
     * until setAdapter receives a non-null adapter.
     */
    private float mRadius = 0;

    public HistogramChartItemView(Context context, Paint chartPaint, TextPaint valueTextPaint, Paint yAxisPaint, Paint chartRegionPaint, Paint chartValuePaint) {
        super(context, chartPaint, valueTextPaint, yAxisPaint, chartRegionPaint, chartValuePaint);
        mChartValuePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setAdapter(AbstractChartAdapter adapter) {
        super.setAdapter(adapter);
        if (mAdapter != null) {
            if (mAdapter.isPreview()) { // 如果是预览模式，特殊处理
                // The half-width is 24/86 of the item width, so an 86px item gives 24 and a
                // 48px-wide column; preview takes the width from a dimension resource instead of
                // the adapter.
                mRadius = 24.0f * getResources().getDimension(R.dimen.chart_view_x_asix_item_width_preview) / 86.0f;
            } else {
                mRadius = 24.0f * mAdapter.getXItemWidthValue() / 86.0f;
            }
        }
    }

    @Override
    protected void drawXAxisLine(Canvas canvas) {
        // 不绘制X轴线
    }

    @Override
    protected void drawYAxisLine(Canvas canvas) {
        // 不绘制Y轴线
    }

    @Override
    protected void drawValue(Canvas canvas) {
        // Baseline Y lies below the Y-axis title and the drawing height, plus half a column width.
        float mBaseY = mAdapter.getColumnWidth() / 2.0f + mAdapter.getDrawWidth() + mAdapter.getYAxisTitleHeight();
        float mXValue = mAdapter.getXItemWidthValue() / 2.0f;
        // 画左右基线
        if (!mAdapter.isPreview()) {
            mChartValuePaint.setColor(mAdapter.getSelectedAxisLineColor());
            canvas.drawLine(0, mBaseY, mAdapter.getXItemWidthValue(), mBaseY, mChartValuePaint);
        }

        ChartData data = mAdapter.getChartData(mPosition);
        // 画第1组数据
        if (data.isFirstLineVisible()) {
            int count = data.getPointCount(0);
            if (count > 0) {
                // mYArray[k] is the top of the first k stacked values; e.g. base 300 with value
                // heights 40 and 20 gives 300, 260, 240.
                float[] mYArray = new float[count + 1];
                mYArray[0] = mBaseY;
                for (int i = 1; i <= count; i++) {
                    mYArray[i] = mYArray[i - 1] - getValueY(data.getPointValue(0, i - 1));
                }
                // Segments are drawn from the top one down, and values not above zero are skipped.
                // Each segment's bottom reaches mRadius below its boundary, so the segment drawn
                // next, just below it, overlaps that extension.
                for (int i = count - 1; i >= 0; i--) {
                    if (data.getPointValue(0, i) > 0) {
                        mChartValuePaint.setColor(getValueColor(data, i));
                        drawTopRoundRect(canvas, (int) (mXValue - mRadius), (int) mYArray[i + 1], (int) (mXValue + mRadius), (int) (mYArray[i] + mRadius), (int) mRadius, mChartValuePaint, (int) mBaseY);
                    }
                }
                if (data.isFirstPointEnabled()) {
                    float offset = 0;
                    // In a center layout the selected item gets no label.
                    if (!mAdapter.isCenterLayout() || !mAdapter.isSelectedItem(mPosition)) {
                        // Shift the label so it stays inside the whole chart: the left test puts
                        // the label's left edge in chart coordinates (item left = width ×
                        // position); e.g. center 43, label width 100, position 0 gives -7, so the
                        // label moves 7 right.
                        if (mXValue - mValueTextPaint.measureText(data.getFirstPointLabel()) / 2 + mAdapter.getXItemWidthValue() * mPosition < 0) {
                            offset = -(mXValue - mValueTextPaint.measureText(data.getFirstPointLabel()) / 2 + mAdapter.getXItemWidthValue() * mPosition);
                        } else if (mAdapter.getXItemWidthValue()
                                * (mAdapter.getChartDataCount()
                                - mPosition)
                                - (mXValue + mValueTextPaint.measureText(data.getFirstPointLabel()) / 2) < 0) {
                            // The right test is the space between the label's right edge and the
                            // end of the last item; when negative, the label moves left by that
                            // amount.
                            offset = mAdapter.getXItemWidthValue()
                                    * (mAdapter.getChartDataCount()
                                    - mPosition)
                                    - (mXValue + mValueTextPaint.measureText(data.getFirstPointLabel()) / 2);
                        }
                        // The label baseline sits half a text size plus 1px above the stack top.
                        float mYValue = mYArray[count] - mValueTextPaint.getTextSize() / 2 - 1;
                        canvas.drawText(data.getFirstPointLabel(), mXValue + offset, mYValue, mValueTextPaint);
                    }
                }
            }
        }
    }
}
