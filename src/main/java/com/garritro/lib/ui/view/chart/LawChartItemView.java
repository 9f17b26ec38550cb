/*
 * Draws one item of a chart that shows spans as rounded blocks: the first value array is read as
 * consecutive (start, end) pairs. Each pair becomes a block centered in the item and colored by
 * its pair index. The constructor fixes a white filled value paint and a half-transparent white
 * filled region paint, and no X axis line is drawn.
 */
package com.garritro.lib.ui.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Description : 规律图，按成对的数值绘制方块
 */
public class LawChartItemView extends AbstractChartItemView {

    private static final String TAG = "LawChartItemView";

    public LawChartItemView(Context context, Paint chartPaint, TextPaint valueTextPaint, Paint yAxisPaint, Paint chartRegionPaint, Paint chartValuePaint) {
        super(context, chartPaint, valueTextPaint, yAxisPaint, chartRegionPaint, chartValuePaint);
        mChartValuePaint.setColor(Color.WHITE);
        mChartValuePaint.setStyle(Paint.Style.FILL);
        mChartRegionPaint.setColor(Color.argb(127, 255, 255, 255));
        mChartRegionPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void drawXAxisLine(Canvas canvas) {
        // 不绘制X轴线
    }

    @Override
    protected void drawValue(Canvas canvas) {
        float offsetX = mAdapter.getXItemWidthValue() / 2.0f;
        // The block half-width is 48/86 of half the item width: an 86px item gives offsetX 43 and
        // radius 24.
        float radius = offsetX * 48 / 86;
        float baseOffsetY = mAdapter.getYAxisTitleHeight() + mAdapter.getColumnWidth() / 2.0f;

        ChartData data = mAdapter.getChartData(mPosition);
        float maxYValue = getMaxYAxis();
        int size = data.getValueCount(0);
        if (data.isFirstLineVisible() && size > 0) {
            // i < size - 1 keeps i + 1 in range, so an odd trailing value is ignored; e.g. size 5
            // draws pairs (0,1) and (2,3), colored by pair index 0 and 1.
            for (int i = 0; i < size - 1; i += 2) {
                mChartValuePaint.setColor(getValueColor(data, i / 2));
                // Both ends of a pair go through getPositiveOffsetY; drawRect also receives the
                // radius, the baseline and the axis maximum.
                drawRect(canvas, (int) (offsetX - radius), (int) getPositiveOffsetY(data.getFirstPointValues()[i]),
                        (int) (offsetX + radius), (int) getPositiveOffsetY(data.getFirstPointValues()[i + 1]), (int) radius, mChartValuePaint,
                        (int) baseOffsetY, (int) maxYValue);
            }
        }

    }
}
