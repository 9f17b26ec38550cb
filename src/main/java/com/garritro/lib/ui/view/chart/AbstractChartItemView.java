/*
 * Draws one x-axis slot of a chart as its own view: the adapter supplies sizes, labels, colors and
 * scale, while the paints are stored as given at construction. Until setAdapter is called,
 * onMeasure keeps the default size and onDraw draws nothing. With an adapter, onDraw draws the day
 * label and vertical axis line, then calls a subclass's drawValue. That method can use the
 * value-to-pixel mappings, the color helper and the clipped bar shapes below.
 */
package com.garritro.lib.ui.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.garritro.lib.R;
import com.garritro.lib.ui.skin.SkinCompatResources;
import com.garritro.lib.ui.view.BaseView;

public abstract class AbstractChartItemView extends BaseView {

    private static final String TAG = "AbstractChartItemView";

    /**
     * Index of this item's entry in the adapter; used for the label, selection, visibility, data
     * and alpha lookups.
     */
    protected int mPosition = 0;

    protected AbstractChartAdapter mAdapter = null;

    protected Paint mAxisLinePaint = null;

    protected TextPaint mAxisTextPaint = null;

    protected Paint mChartValuePaint = null;

    protected Paint mChartRegionPaint = null;

    protected Paint mValueTextPaint = null;

    /**
     * Width in pixels of the label text box in drawDay; starts from a dimension resource and is
     * replaced by the adapter's item width in preview style.
     */
    protected float mXTextWidth = 0;

    public AbstractChartItemView(Context context, Paint axisLinePaint, TextPaint axisTextPaint, Paint chartValuePaint, Paint chartRegionPaint, Paint valueTextPaint) {
        super(context);
        mAxisLinePaint = axisLinePaint;
        mAxisTextPaint = axisTextPaint;
        mChartValuePaint = chartValuePaint;
        mChartRegionPaint = chartRegionPaint;
        mValueTextPaint = valueTextPaint;

        mXTextWidth = context.getResources()
                .getDimension(R.dimen.chart_view_x_asix_item_width);
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setAdapter(AbstractChartAdapter adapter) {
        mAdapter = adapter;
        // Preview style makes the label box as wide as the whole item, so drawDay's horizontal
        // centering offset becomes zero.
        if (mAdapter != null && mAdapter.isPreviewStyle()) {
            mXTextWidth = mAdapter.getXItemWidthValue();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call runs first so a measured size is always set; with an adapter that size is
        // overridden by the item width and x-axis top, truncated to int.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAdapter != null) {
            setMeasuredDimension((int) mAdapter.getXItemWidthValue(), (int) mAdapter.getXAxisTop());
        }
    }

    /**
     * Returns false only when every element is above 0.00001; any element at or below it (or NaN)
     * gives true, as do null and empty arrays. Once the flag turns false the first branch keeps it
     * false, so {1, 0, 2} gives true and {1, 2} gives false.
     */
    public static boolean refEnd(float[] array) {
        if (array != null && array.length > 0) {
            boolean allZero = true;
            for (int i = 0; i < array.length; i++) {
                if (!allZero || !(array[i] > 0.00001f)) {
                    allZero = false;
                } else {
                    allZero = true;
                }
            }
            return !allZero;
        }

        return true;
    }

    /**
     * Draws count horizontal grid lines across the full width, one column width apart and starting
     * half a column below the title; with title height 10 and column width 20 they fall at y = 20,
     * 40, 60.
     */
    protected void drawYAxisLine(Canvas canvas) {
        int count = mAdapter.getColumnCount();
        float space = mAdapter.getColumnWidth() / 2.0f;
        for (int i = 0; i < count; i++) {
            float y = mAdapter.getYAxisTitleHeight() + mAdapter.getColumnWidth() * i + space;
            canvas.drawLine(0, y, getWidth() , y , mAxisLinePaint);
        }
    }

    protected void drawXAxisLine(Canvas canvas) {
        float space = mAdapter.getColumnWidth() / 2.0f;
        // The line runs at the item's horizontal center, from the bottom of the plotting area
        // (half a column plus drawWidth below the title) up to its top.
        float start = mAdapter.getYAxisTitleHeight() + space + mAdapter.getDrawWidth();
        float x = mAdapter.getXItemWidthValue() / 2.0f;
        float end = mAdapter.getYAxisTitleHeight() + space;
        canvas.drawLine(x, start, x, end, mAxisLinePaint);

    }

    protected void drawDay(Canvas canvas) {
        // The axis text paint is stored state reused by every draw, so its color is set each time
        // rather than left from a previous draw.
        if (mAdapter.isSelectedItem(mPosition)) {
            mAxisTextPaint.setColor(mAdapter.getSelectedAxisTextColor());
        } else {
            mAxisTextPaint.setColor(mAdapter.getAxisTextColorNormal());
        }
        // The label wraps and centers inside a box mXTextWidth wide, and x centers that box in the
        // item; an item width of 100 and a text width of 60 give x = 20.
        StaticLayout layout = new StaticLayout(mAdapter.getChartDataLabel(mPosition), mAxisTextPaint,
                (int)mXTextWidth, Layout.Alignment.ALIGN_CENTER,
                1.0f, 0.0f, false);
        float x = (mAdapter.getXItemWidthValue() - mXTextWidth) / 2.0f;
        // The label sits below the plotting area; text shorter than the x item height is pushed
        // down by half the difference to center it, while taller text is not moved up.
        float y = mAdapter.getYAxisTitleHeight() + mAdapter.getDrawWidth() +  mAdapter.getColumnWidth() / 2.0f;
        float h = (mAdapter.getXItemHeight() - layout.getHeight()) / 2.0f;
        if (h > 0) {
            y += h;
        }
        // Translating inside save/restore keeps the label offset from affecting later drawing on
        // the same canvas.
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
    }

    protected float getMaxYAxis() {
        // Bottom edge of the plotting area measured from the view top: content offset, half a
        // column and the draw height.
        return (mAdapter.getContentWidth() + mAdapter.getColumnWidth() / 2.0f + mAdapter.getDrawWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (mAdapter != null) {
                // The label and axis line are skipped in preview, and in centered layout when the
                // item's first line is hidden; null data still gets them. Values are drawn
                // whenever an adapter is set.
                if (!mAdapter.isPreview() && (!mAdapter.isCenterLayout() || mAdapter.getChartData(mPosition) == null
                        || mAdapter.getChartData(mPosition).isFirstLineVisible())) {
                    drawDay(canvas);
                    if(mAdapter.isItemVisible(getPosition())) {
                        drawXAxisLine(canvas);
                    }
                }
                drawValue(canvas);
            }
        } catch (Throwable e) {
            // Any failure while drawing is printed and swallowed, so one bad item does not stop
            // the rest of the view's drawing.
            e.printStackTrace();
        }

    }

    /**
     * Fills a bar whose top is a half-oval 2 * padding tall; minValue is the lowest y the fill may
     * reach, so the bar is cut off there.
     */
    protected void drawTopRoundRect(Canvas canvas, int left, int top, int right, int bottom, int padding, Paint paint, int minValue) {
        RectF rf = new RectF(left, top, right, top + 2 * padding);
        int nTop = top;

        top += padding;
        // If the cap alone already crosses minValue, only the cap is drawn, clipped between the
        // original top and minValue; otherwise the body runs from the cap's middle down to bottom,
        // cut at minValue.
        if (top > minValue) {
            RectF srcRf = new RectF(left, nTop, right, minValue);
            canvas.save();
            canvas.clipRect(srcRf);
            // Start angle 0 with sweep -180 traces the upper half of the oval.
            canvas.drawArc(rf, 0, -180, true, paint);
            canvas.restore();
        } else {
            canvas.drawArc(rf, 0, -180, true, paint);
            rf = new RectF(left, top, right, bottom > minValue ? minValue : bottom);
            canvas.drawRect(rf, paint);
        }
    }

    /**
     * Fills a plain bar kept inside the band from minValue to maxValue, both by the clip and by
     * clamping its edges.
     */
    protected void drawRect(Canvas canvas, int left, int top, int right, int bottom, int padding, Paint paint, int minValue, int maxValue) {
        RectF srcRf = new RectF(left, minValue, right, maxValue);
        canvas.save();
        canvas.clipRect(srcRf);
        top = top < minValue ? minValue : top;
        bottom = bottom > maxValue ? maxValue : bottom;

        RectF rf = new RectF(left, top, right, bottom);
        canvas.drawRect(rf, paint);

        canvas.restore();
    }

    /**
     * Fills a bar with rounded ends inside the band from minValue to maxValue; an end that reaches
     * past the band stays square, since the band edge cuts it.
     */
    protected void drawRoundRect(Canvas canvas, int left, int top, int right, int bottom, int padding, Paint paint, int minValue, int maxValue) {

        RectF srcRf = new RectF(left, minValue, right, maxValue);
        canvas.save();
        canvas.clipRect(srcRf);

        if (top <= minValue && bottom >= maxValue) {
            RectF rf = new RectF(left, minValue, right, maxValue);
            canvas.drawRect(rf, paint);
        } else if (top <= minValue) {
            RectF rf = new RectF(left, bottom - 2 * padding, right, bottom);
            canvas.drawArc(rf, 0, 180, true, paint);

            rf = new RectF(left, top, right, bottom - padding + 1);
            canvas.drawRect(rf, paint);
        } else if (bottom >= maxValue) {
            RectF rf = new RectF(left, top, right, top + 2 * padding);
            canvas.drawArc(rf, 0, -180, true, paint);

            rf = new RectF(left, top + padding - 1, right, bottom > maxValue ? maxValue : bottom);
            canvas.drawRect(rf, paint);
        } else {
            int height = bottom - top;
            // A bar too short for two caps becomes a circle of radius padding at its center; top
            // 10, bottom 20 and padding 8 give height 10 < 16.
            if (height < 2 * padding) {
                canvas.drawCircle((left + right) / 2, (top + bottom) / 2, padding, paint);
            } else {
                // Both ends are rounded; with top 10, bottom 50 and padding 8 the caps span 34..50
                // and 10..26 and the body 17..43.
                RectF rf = new RectF(left, bottom - 2 * padding, right, bottom);
                canvas.drawArc(rf, 0, 180, true, paint);
                rf = new RectF(left, top, right, top + 2 * padding);
                canvas.drawArc(rf, 0, -180, true, paint);
                rf = new RectF(left, top + padding - 1, right,
                        bottom - padding + 1);
                canvas.drawRect(rf, paint);
            }
        }
        canvas.restore();

    }

    /**
     * Subclasses draw the item's data here; onDraw calls it on every draw once an adapter is set.
     */
    protected abstract void drawValue(Canvas canvas);

    /**
     * Maps a value linearly from the start..end range onto 0..drawWidth pixels; with start 0, end
     * 100 and drawWidth 200, a value of 25 gives 50. Equal start and end make the float division
     * give infinity or NaN.
     */
    public float getValueY(float value) {
        return (value - mAdapter.getStartIndex())
                * mAdapter.getDrawWidth()
                / (mAdapter.getEndIndex() - mAdapter.getStartIndex());
    }

    public float[] getReferenceInfoOffsetY(float endPoint){
        // Returns null unless a subclass overrides it.
        return null;
    }

    public float getOffsetY(float y) {
        // Inverted mapping, so larger values land higher: getValueY(end - (y - start)) scales end
        // - y, so start 0, end 100, drawWidth 200 and y 75 give 50 below the top offset. The top
        // offset is a full column in preview and half a column otherwise.
        return mAdapter.getYAxisTitleHeight() +  (mAdapter.isPreview() ?  mAdapter.getColumnWidth() :mAdapter.getColumnWidth() / 2.0f) + getValueY(mAdapter.getEndIndex() - (y - mAdapter.getStartIndex()));
    }

    public float getPositiveOffsetY(float y) {
        // Non-inverted mapping, so larger values land lower, with no column offset in preview.
        return mAdapter.getYAxisTitleHeight() + (mAdapter.isPreview() ? 0f : mAdapter.getColumnWidth() / 2.0f) + getValueY(y);
    }

    public int getValueColor(ChartData cd, int index) {
        int color;
        try {
            boolean preview = mAdapter.isPreview();
            // Default is translucent white.
            color = 0x33FFFFFF;
            // Preview returns opaque white for an enabled first point and the translucent default
            // otherwise, skipping the alpha step below; outside centered layout the translucent
            // default is also returned as is.
            if (preview) {
                if (cd.isFirstPointEnabled()) {
                    color = Color.WHITE;
                }
                return color;
            }
            if (!mAdapter.isCenterLayout()) {
                return color;
            }
            int[] colors = cd.getFirstPointColors();
            // Colors are looked up per index through the skin resources; a missing array or an
            // index past its end falls back to the adapter's default text color. A negative index
            // throws and, like any failure in this block, returns 0.
            color = colors != null && index < colors.length
                    ? SkinCompatResources.getInstance().getColor(colors[index]) : mAdapter.getDefaultTextColor();
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
        try {
            // Keeps the RGB of the chosen color but replaces its alpha with the item's alpha from
            // the adapter; if that fails the color is returned unchanged.
            return Color.argb(mAdapter.getItemAlpha(mPosition), Color.red(color), Color.green(color),
                    Color.blue(color));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return color;
    }
}
