/*
 * Draws one item of a line chart, plus dashed reference lines that join the reference values of
 * neighbouring items. setAdapter sizes the three reference arrays and must precede setPosition.
 * setPosition finds the nearest earlier and later items that have reference values and caches
 * their X and Y in this view's coordinates; drawRef and getReferenceInfoOffsetY both read that
 * cache. drawValue draws the current item and one neighbour, and each joins its points to the
 * nearest points of adjacent items, so lines continue across items that have none.
 */
package com.garritro.lib.ui.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;

import com.garritro.lib.R;
import com.garritro.lib.ui.skin.SkinCompatResources;
import com.garritro.lib.util.ScreenUtil;

/**
 * Description : 折线图，带虚线参考线
 */
public class LinearChartItemView extends AbstractChartItemView {

	private static final String TAG = "LinearChartItemView";

	/**
	 * Reused for every reference segment in drawRef.
	 */
	private Path mPath = null;
	/**
	 * Circle radius for data points, taken from getBarWidthRatio in setAdapter.
	 */
	private float mRadius = 0f;

	/**
	 * 绘制参考线的数据
	 */
	float mLastRefX = 0f;
	/**
	 * One Y per reference line, indexed 0 to getReferenceValueCount() - 1; it is allocated in
	 * setAdapter only when that count is positive.
	 */
	float[] mLastRefY = null;
	boolean mHasLastRef = false;
	/**
	 * Index of the earlier item holding reference values, or -1 when none is found;
	 * mNextRefPosition likewise ends at getChartDataCount() when none is found.
	 */
	int mLastRefPosition = 0;
	/**
	 * These X values are in this view's coordinates: the item center is half an item width,
	 * earlier anchors lie whole widths to the left and later ones whole widths to the right.
	 */
	float mThisRefX = 0f;
	float[] mThisRefY = null;
	boolean mHasNextRef = false;
	float mNextRefX = 0f;
	float[] mNextRefY = null;
	boolean mHasThisRef = false;
	int mNextRefPosition = 0;

	/**
	 * value字体距离圆点的间距
	 */
	float mValueCircleStringGap = 0f;

	public LinearChartItemView(Context context, Paint chartPaint, TextPaint valueTextPaint, Paint yAxisPaint, Paint chartRegionPaint, Paint chartValuePaint) {
		super(context, chartPaint, valueTextPaint, yAxisPaint, chartRegionPaint, chartValuePaint);

		mPath = new Path();
		mChartValuePaint.setColor(Color.WHITE);
		mChartValuePaint.setStyle(Paint.Style.FILL);
		// Width of the connecting value lines.
		mChartValuePaint.setStrokeWidth(2f);
		mChartRegionPaint.setDither(true);
		mChartRegionPaint.setStyle(Paint.Style.STROKE);
		mChartRegionPaint.setStrokeWidth(getResources().getDimension(R.dimen.chart_view_ref_line_width));
		// Dashes are 4px drawn and 6px blank, starting 1px into the pattern.
		mChartRegionPaint.setPathEffect(new DashPathEffect(new float[]{4, 6}, 1));
		mValueCircleStringGap = ScreenUtil.dip2px(context, 3);
	}

	@Override
	public void applySkin(boolean complete) {
		super.applySkin(complete);
		if (mAdapter != null) {
			// Re-apply the adapter's reference color after the base class applies the skin.
			mChartRegionPaint.setColor(mAdapter.getReferenceColor());
		}
	}

	@Override
	public void setAdapter(AbstractChartAdapter adapter) {
		super.setAdapter(adapter);
		if (mAdapter != null) {
			mRadius = mAdapter.getBarWidthRatio();
			if (mAdapter.getReferenceValueCount() > 0) {
				// One Y per reference line for each of the three anchors; with no reference lines
				// the arrays stay null and setPosition skips all its work.
				mLastRefY = new float[mAdapter.getReferenceValueCount()];
				mThisRefY = new float[mAdapter.getReferenceValueCount()];
				mNextRefY = new float[mAdapter.getReferenceValueCount()];
			}
			mChartRegionPaint.setColor(mAdapter.getReferenceColor());
		}
	}

	@Override
	public void setPosition(int position) {
		super.setPosition(position); // 注意：一定要放在方法开头，position变量设置必须在offset前
		if (mAdapter != null && mAdapter.getReferenceValueCount() > 0) {
			// All three anchors start at the item center.
			float mValue = mAdapter.getXItemWidthValue()
					/ 2.0f;
			mHasLastRef = false;
			mHasNextRef = false;
			mHasThisRef = false;
			mLastRefX = mValue;
			mThisRefX = mValue;
			mNextRefX = mValue;
			mLastRefPosition = mPosition - 1;
			// Walk back to the nearest item whose values pass the refEnd check, moving X one item
			// width left per step, null items included; e.g. width 86, position 5 and a match at 3
			// gives 43 - 172 = -129.
			while (mLastRefPosition >= 0) {
				mLastRefX -= mAdapter.getXItemWidthValue();
				ChartData lastData = mAdapter.getChartData(mLastRefPosition);
				if (lastData != null) {
					float[] values = lastData.getValues();
					// Reassigned for every visited item, so it ends false when the walk runs out.
					mHasLastRef = !refEnd(values);
					if (mHasLastRef) {
						for (int i = 0; i < values.length; i++) {
							mLastRefY[i] = getOffsetY(values[i]);
						}
						break;
					}
				}
				mLastRefPosition--;
			}
			// Like the neighbours, a null item for this position has no reference values.
			ChartData thisData = mAdapter.getChartData(mPosition);
			float[] thisValues = thisData != null ? thisData.getValues() : null;
			mHasThisRef = thisValues != null && !refEnd(thisValues);
			if (mHasThisRef) {
				for (int i = 0; i < thisValues.length; i++) {
					mThisRefY[i] = getOffsetY(thisValues[i]);
				}
			}
			// The same walk forward, with X moving one width right per step.
			mNextRefPosition = mPosition + 1;
			int count = mAdapter.getChartDataCount();
			while (mNextRefPosition <= count - 1) {
				mNextRefX += mAdapter.getXItemWidthValue();
				if (mAdapter.getChartData(mNextRefPosition) != null) {
					float[] values = mAdapter.getChartData(mNextRefPosition).getValues();
					mHasNextRef = !refEnd(values);
					if (mHasNextRef) {
						for (int i = 0; i < values.length; i++) {
							mNextRefY[i] = getOffsetY(values[i]);
						}
						break;
					}
				}
				mNextRefPosition++;
			}
		}
	}

	@Override
	protected void drawValue(Canvas canvas) {
		// Half an item width, the shift given to the two items drawn.
		float mValue = mAdapter.getXItemWidthValue()
				/ 2.0f;
		// Reference lines are drawn first so the value lines paint over them.
		drawRef(canvas);
		// In touch mode this item is drawn shifted half a width left and the following item half a
		// width right; otherwise the previous item goes half left and this item half right. Only
		// the item passed center=true gets labels.
		if (mAdapter.isTouchEnabled()) {
			drawValue(canvas, -mValue, mPosition, true);
			if (mPosition < mAdapter.getChartDataCount() - 1) {
				drawValue(canvas, mValue, mPosition + 1, false);
			}
		} else {
			if (mPosition > 0) {
				drawValue(canvas, -mValue, mPosition - 1, false);
			}
			drawValue(canvas, mValue, mPosition, true);
		}
	}

	/**
	 * With zoom enabled, linearly interpolates each reference line's Y at offsetX between the
	 * cached anchors on either side. Left of center it pairs the previous anchor with this or the
	 * next one; otherwise it pairs this one (or the previous) with the next. E.g. left (-43, 100),
	 * right (43, 60), offsetX 0 gives 100 - 40 × 43/86 = 80. With one side only, that cached array
	 * itself is returned; with neither, null.
	 */
	@Override
	public float[] getReferenceInfoOffsetY(float offsetX) {
		if (mAdapter == null || !mAdapter.isZoomSupported()) {
			return super.getReferenceInfoOffsetY(offsetX);
		}
		float[] result = new float[mAdapter.getReferenceValueCount()];
		float mValue = mAdapter.getXItemWidthValue() / 2.0f;
		// 左侧参考点
		float[] mindleRefY;
		float mindleRefX;
		boolean hasRef;
		// 右侧参考点
		float[] rightRefY;
		float rightRefX;
		boolean hasRightRef;
		if (offsetX < mValue) {
			mindleRefY = mLastRefY;
			mindleRefX = mLastRefX;
			hasRef = mHasLastRef;
			if (mHasThisRef) {
				rightRefY = mThisRefY;
				rightRefX = mThisRefX;
				hasRightRef = mHasThisRef;
			} else if (mHasNextRef) {
				rightRefY = mNextRefY;
				rightRefX = mNextRefX;
				hasRightRef = mHasNextRef;
			} else {
				rightRefY = null;
				rightRefX = 0;
				hasRightRef = false;
			}
		} else {
			if (mHasThisRef) {
				mindleRefY = mThisRefY;
				mindleRefX = mThisRefX;
				hasRef = mHasThisRef;
			} else {
				mindleRefY = mLastRefY;
				mindleRefX = mLastRefX;
				hasRef = mHasLastRef;
			}
			rightRefY = mNextRefY;
			rightRefX = mNextRefX;
			hasRightRef = mHasNextRef;
		}
		if (hasRef && hasRightRef) {
			for (int i = 0; i < mAdapter.getReferenceValueCount(); i++) {
				result[i] = mindleRefY[i] + (rightRefY[i] - mindleRefY[i]) * (offsetX - mindleRefX) / (rightRefX - mindleRefX);
			}
		} else if (hasRef) {
			result = mindleRefY;
		} else if (hasRightRef) {
			result = rightRefY;
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Draws dashed segments from the previous anchor to this center and from this center to the
	 * next anchor, only when this item has reference values; in preview only the first and last
	 * reference lines are drawn.
	 */
	private void drawRef(Canvas canvas) {
		float mValue = mAdapter.getXItemWidthValue() / 2.0f;
		if (mHasThisRef) {
			if (mHasLastRef) {
				for (int i = 0; i < mAdapter.getReferenceValueCount(); i++) {
					if (!mAdapter.isPreview() || (i == 0) || (mAdapter.getReferenceValueCount() - 1 == i)) {// 预览只显示第一条和最后一条
						mPath.reset();
						mPath.moveTo(mLastRefX, mLastRefY[i]);
						mPath.lineTo(mValue, mThisRefY[i]);
						mPath.close();
						canvas.drawPath(mPath, mChartRegionPaint);
					}
				}
			}
			if (mHasNextRef) {
				for (int i = 0; i < mAdapter.getReferenceValueCount(); i++) {
					if (!mAdapter.isPreview() || (i == 0) || (mAdapter.getReferenceValueCount() - 1 == i)) {// 预览只显示第一条和最后一条
						mPath.reset();
						mPath.moveTo(mValue, mThisRefY[i]);
						mPath.lineTo(mNextRefX, mNextRefY[i]);
						mPath.close();
						canvas.drawPath(mPath, mChartRegionPaint);
					}
				}
			}
		}
	}

	/**
	 * Draws every enabled line of the item at position with its left edge at offsetX; a point's X
	 * is offsetX plus item width × its value, and points whose first value is not above zero count
	 * as missing. Per line it finds the last valid point of the nearest earlier item, this item's
	 * first and last valid points, and the first valid point of the nearest later item.
	 */
	private void drawValue(Canvas canvas, float offsetX, int position, boolean center) {
		ChartData data = mAdapter.getChartData(position);
		if (data == null)
			return;
		int dataSize = mAdapter.getChartDataCount();
		int lineCount = data.getLineCount();
		for (int i = 0; i < lineCount; i++) {
			if (!mAdapter.isItemEnabled(i)) {
				continue;
			}
			boolean hasLastLine = false;
			float lastLineStartX = 0;
			float lastLineStartY = 0;
			if (position > 0) {
				// Scan back past items that are null, hidden, or lacking a valid point; the shift
				// j - position places the point whole widths to the left, e.g. j = position - 2
				// with value 0.5 gives offsetX - 1.5 widths.
				for (int j = position - 1; j >= 0; j--) {
					ChartData lastData = mAdapter.getChartData(j);
					if (lastData != null && lastData.getPointCount(i) > 0 && lastData.isLineVisible(i)) {// 需要判断绘制开关
						int count = lastData.getPointCount(i);
						if (count > 0) {
							for (int k = count - 1; k >= 0; k--) {
								ChartData.ChartDataPointInfo info = lastData.getPointInfo(i, k);
								if (info != null && info.getFirstValue() > 0f) {
									hasLastLine = true;
									lastLineStartX = offsetX + mAdapter.getXItemWidthValue() * (j - position + info.getValue());
									lastLineStartY = getOffsetY(info.getFirstValue());
									break;
								}
							}
						}
						if (hasLastLine) {
							break;
						}
					}
				}
			}
			boolean hasLine = false;
			float lineStartX = 0;
			float lineStartY = 0;
			float lineEndX = 0;
			float lineEndY = 0;
			if (data.isLineVisible(i)) {// 需要判断绘制开关
				int count = data.getPointCount(i);
				if (count > 0) {
					for (int j = 0; j < count; j++) {
						ChartData.ChartDataPointInfo info = data.getPointInfo(i, j);
						if (info != null && info.getFirstValue() > 0f) {
							hasLine = true;
							lineStartX = offsetX + mAdapter.getXItemWidthValue() * info.getValue();
							lineStartY = getOffsetY(info.getFirstValue());
							if (count - 1 == j) {
								lineEndX = offsetX + mAdapter.getXItemWidthValue() * info.getValue();
								lineEndY = getOffsetY(info.getFirstValue());
							}
							break;
						}
					}
					// Search from the end for the last valid point.
					for (int j = count - 1; j >= 0; j--) {
						ChartData.ChartDataPointInfo info = data.getPointInfo(i, j);
						if (info != null && info.getFirstValue() > 0f) {
							hasLine = true;
							lineEndX = offsetX + mAdapter.getXItemWidthValue() * info.getValue();
							lineEndY = getOffsetY(info.getFirstValue());
							break;
						}
					}
				}
			}
			boolean hasNextLine = false;
			float nextLineEndX = 0;
			float nextLineEndY = 0;
			if (position < dataSize - 1) {
				// Mirror scan forward for the first valid point of a later item.
				for (int j = position + 1; j < dataSize; j++) {
					ChartData nextData = mAdapter.getChartData(j);
					if (nextData != null && nextData.getPointCount(i) > 0 && nextData.isLineVisible(i)) {// 需要判断绘制开关
						int count = nextData.getPointCount(i);
						if (count > 0) {
							for (int k = 0; k < count; k++) {
								ChartData.ChartDataPointInfo info = nextData.getPointInfo(i, k);
								if (info != null && info.getFirstValue() > 0f) {
									hasNextLine = true;
									nextLineEndX = offsetX + mAdapter.getXItemWidthValue() * (j - position + info.getValue());
									nextLineEndY = getOffsetY(info.getFirstValue());
									break;
								}
							}
						}
						if (hasNextLine) {
							break;
						}
					}
				}
			}
			// The cast requires getLines() to hold ChartDataLineInfo entries.
			int color = SkinCompatResources.getInstance().getColor(((ChartData.ChartDataLineInfo) data.getLines().get(i)).getColorIndex());
			// Connectors join the neighbours to this item's first and last valid points; then
			// valid points inside the item are joined in order and each gets a circle.
			if (hasLine) {
				if (hasLastLine) {
					mChartValuePaint.setColor(color);
					canvas.drawLine(lastLineStartX, lastLineStartY, lineStartX, lineStartY, mChartValuePaint);
				}
				if (hasNextLine) {
					mChartValuePaint.setColor(color);
					canvas.drawLine(lineEndX, lineEndY, nextLineEndX, nextLineEndY, mChartValuePaint);
				}
				float offsetY = 0;
				if (data.isLineVisible(i)) {
					mChartValuePaint.setColor(color);
					int count = data.getPointCount(i);
					if (count > 0) {
						boolean hasLastPoint = false;
						float lastPointOffsetX = 0;
						float lastPointOffsetY = 0;
						for (int j = 0; j < count; j++) {
							ChartData.ChartDataPointInfo info = data.getPointInfo(i, j);
							if (info != null && info.getFirstValue() > 0f) {
								float pointOffsetX = offsetX + mAdapter.getXItemWidthValue() * info.getValue();
								float pointOffsetY = getOffsetY(info.getFirstValue());
								if (hasLastPoint) {
									canvas.drawLine(lastPointOffsetX, lastPointOffsetY, pointOffsetX, pointOffsetY, mChartValuePaint);
								}
								canvas.drawCircle(pointOffsetX, pointOffsetY, mRadius, mChartValuePaint);
								// Labels only for the centered item and for points whose enabled
								// flag is set.
								if (info.getEnabled() && center) {// 需要判断绘制开关
									String pointLabel = info.getLabel();
									if (!TextUtils.isEmpty(pointLabel)) {
										float labelOffsetX = 0;
										// Edge clamping uses the same left and right tests as the
										// histogram label, with the chart end at width × count;
										// with more than one line a label is never shifted.
										if (pointOffsetX - mValueTextPaint.measureText(pointLabel) / 2 + mAdapter.getXItemWidthValue() * position < 0 && 1 == lineCount) {
											labelOffsetX = -(pointOffsetX - mValueTextPaint.measureText(pointLabel) / 2 + mAdapter.getXItemWidthValue() * position);
										} else if (mAdapter.getXItemWidthValue()
												* (mAdapter.getChartDataCount()
												- position)
												- (pointOffsetX + mValueTextPaint.measureText(pointLabel) / 2) < 0 && 1 == lineCount) {
											labelOffsetX = mAdapter.getXItemWidthValue()
													* (mAdapter.getChartDataCount()
													- position)
													- (pointOffsetX + mValueTextPaint.measureText(pointLabel) / 2);
										}
										// The label baseline sits half a text size plus
										// mValueCircleStringGap above the point.
										offsetY = pointOffsetY - mValueTextPaint.getTextSize() / 2 - mValueCircleStringGap;
										mValueTextPaint.setColor(mAdapter.getValueTextColor());
										canvas.drawText(pointLabel, pointOffsetX + labelOffsetX, offsetY, mValueTextPaint);
									}
								}
								lastPointOffsetX = pointOffsetX;
								lastPointOffsetY = pointOffsetY;
								hasLastPoint = true;
							}
						}
					}
				}
			} else if (hasLastLine && hasNextLine) {
				// This item has no valid point, so the neighbours' points are bridged directly
				// across it.
				mChartValuePaint.setColor(color);
				canvas.drawLine(lastLineStartX, lastLineStartY, nextLineEndX, nextLineEndY, mChartValuePaint);
			}
		}
	}
}
