/*
 * A flow-layout ViewGroup that fills rows left to right and wraps to a new row when a child no
 * longer fits. onMeasure sums row heights and takes the widest row; onLayout regroups the children
 * by the same rule, then places each row below the previous one. A child that overflows only
 * because of its right margin stays on the current row and closes it. In single-line mode both
 * passes stop after the first full row. Backgrounds go through a skin helper so skin changes can
 * re-apply them.
 */
package com.garritro.babyhealth.biz.knowledge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garritro.lib.ui.skin.SkinCompatBackgroundHelper;
import com.garritro.lib.ui.skin.SkinCompatSupportable;

import java.util.ArrayList;
import java.util.List;

public class KeywordView extends ViewGroup implements SkinCompatSupportable {

    // 每行，所有子View构成的List
    private List<List<View>> mAllChildViews = new ArrayList<>();
    // 每行的高度
    private List<Integer> mLineHeight = new ArrayList<>();

    /**
     * When true, measuring and layout stop at the first row that overflows, so only one row is
     * sized and placed.
     */
    private boolean mIsSingleLine = false;

    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public KeywordView(Context context) {
        this(context, null);
    }

    public KeywordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeywordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the background attributes so applySkin can later re-resolve them.
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    public void setIsSingleLine(boolean isSingleLine){
        mIsSingleLine = isSingleLine;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML-inflated children get margin params, which both onMeasure and onLayout cast to
        // without checking.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (mBackgroundTintHelper != null) {
            // The helper must learn of the new resource, or a skin change would restore the old
            // background.
            mBackgroundTintHelper.onSetBackgroundResource(resid);
        }
    }

    @Override
    public void applySkin(boolean neesForceUpdateSkin) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin(neesForceUpdateSkin);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 清除记录的行信息
        mAllChildViews.clear();
        mLineHeight.clear();
        // 当前ViewGroup的宽度
        int width = getWidth();
        int lineWidth = 0;

        // 记录当前行的view
        List<View> lineViews = new ArrayList<>();
        // 当前ViewGroup的子View个数
        int cCount = getChildCount();
        // 暂时保存行高
        int lineHeight = 0;

        boolean newLine = false;
        boolean biggerThanFirstChild = false;

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams cParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Example with 95 px available and chips 40 px wide with a 10 px right margin: the
            // second chip tests 50+50=100>95, so it needs a new line.
            newLine = lineWidth + childWidth + cParams.leftMargin + cParams.rightMargin > width - getPaddingLeft() - getPaddingRight();

            if(newLine){
                // For that second chip, 50+40=90 fits without the right margin, so it joins the
                // current row and the row closes. Only a real overflow, such as 140 for a third
                // chip, wraps it to a new row.
                biggerThanFirstChild = (lineWidth + childWidth + cParams.leftMargin) > width - getPaddingLeft() - getPaddingRight();
                if(biggerThanFirstChild){
                    newLine = false;
                } else {
                    // 去掉右边距后能放下，仍加入当前行
                    if (lineViews == null) {
                        lineViews = new ArrayList<View>();
                    }
                    lineViews.add(child);
                }
            }

            if(newLine || biggerThanFirstChild) {
                // A row closed with no recorded height takes the current child's height instead.
                if(lineHeight == 0){
                    lineHeight = childHeight + cParams.topMargin + cParams.bottomMargin;
                }
                mLineHeight.add(lineHeight);
                // 记录当前行的Views
                mAllChildViews.add(lineViews);
                // 重置行的Views
                lineViews = new ArrayList<View>();
            }

            // 如果已经需要换行
            if (newLine) {
                // 如果是单行模式，则结束流动布局
                if(mIsSingleLine){
                    break;
                }

                // 最后一个子View已放入当前行，不再有新行
                if(i == cCount - 1){
                    // The last child already went into the closed row, so nulling the list keeps
                    // an empty final row from being added.
                    lineViews = null;
                }

                // The next row's height starts from this child's height.
                lineHeight = childHeight + cParams.topMargin + cParams.bottomMargin;
                // 重置行宽
                lineWidth = 0;
            }

            if(biggerThanFirstChild){
                // 如果是单行模式，则结束流动布局
                if(mIsSingleLine){
                    break;
                }
                // The overflowing child opens the new row, and its full width starts the row's
                // width.
                lineViews.add(child);
                lineWidth = childWidth + cParams.leftMargin + cParams.rightMargin;
                lineHeight = Math.max(lineHeight, childHeight + cParams.topMargin + cParams.bottomMargin);
                biggerThanFirstChild = false;
                continue;
            }

            // 如果不需要换行
            if (!biggerThanFirstChild && !newLine) {
                lineWidth += childWidth + cParams.leftMargin + cParams.rightMargin;
                lineHeight = Math.max(lineHeight, childHeight + cParams.topMargin + cParams.bottomMargin);
                if (lineViews == null) {
                    lineViews = new ArrayList<>();
                }

                lineViews.add(child);
            }
        }

        // 处理最后一行
        if (null != lineViews && (!mIsSingleLine || mLineHeight.size() <= 0)) {
            mLineHeight.add(lineHeight);
            mAllChildViews.add(lineViews);
        }

        int left = getPaddingLeft();
        // Rows start at 0, without top padding, matching the measured height that excludes
        // padding.
        int top = 0;

        int lineNum = mAllChildViews.size();

        for (int i = 0; i < lineNum; i++) {
            // 当前行的views和高度
            lineViews = mAllChildViews.get(i);
            lineHeight = mLineHeight.get(i);

            // 遍历当前行所有的View
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // Gone children are not placed and do not move the next child's position.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }
            left = getPaddingLeft();
            top += lineHeight;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Available row width, with padding removed, matching the fit test in onLayout.
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;

        /**
         * 记录当前行的宽度，height不断累加； width取最大宽度
         */
        int lineWidth = 0;
        /**
         * 记录当前行的高度，width不断累加； height取最大高度
         */
        int lineHeight = 0;

        int cCount = getChildCount();

        boolean newLine = false;
        boolean biggerThanFirstChild = false;
        boolean lastLine = true;

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 测量每一个child的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 得到child的lp
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 当前子空间实际占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            // 当前子空间实际占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;

            /**
             * 如果需要换行
             */
            newLine = lineWidth + childWidth > widthSpecSize;

            if(newLine) {
                // Same right-margin rule as onLayout: a child that fits without its right margin
                // is counted in the current row, minus that margin.
                biggerThanFirstChild = lineWidth + childWidth - lp.rightMargin > widthSpecSize;
                if(biggerThanFirstChild) {
                    newLine = false;
                } else {
                    // 去掉右边距后能放下，仍计入当前行
                    childWidth -= lp.rightMargin;
                    lineWidth += childWidth;
                }
            }

            if (newLine || biggerThanFirstChild) {
                // 对比得到最大宽度
                width = Math.max(width, lineWidth);
                if(newLine){
                    if(mIsSingleLine){
                        lineWidth = 0;
                        break;
                    }

                    // When the squeezed-in child was the last one, lastLine becomes false so the
                    // final-row step adds no empty row.
                    lastLine = !(i == cCount - 1);
                    lineWidth = 0;
                }

                if(biggerThanFirstChild){
                    lineWidth = childWidth;
                }
                // 重新开启新行，开始记录
                // 叠加当前高度
                height += lineHeight == 0 ? childHeight : lineHeight;
                // 开启记录下一行的高度
                lineHeight = childHeight;
                // In single-line mode only the first row's height is counted.
                if(mIsSingleLine){
                    break;
                }
                newLine = biggerThanFirstChild = false;
            } else {
                // 否则累加值lineWidth
                lineWidth += childWidth;
                // 否则累加值lineWidth, 取最大高度
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }

        // 处理最后一行
        if (lastLine && (!mIsSingleLine || height <= 0)) {
            // 对比得到最大宽度
            width = Math.max(width, lineWidth);
            height += lineHeight;
        }


        // Width includes horizontal padding; height excludes padding; resolveSize caps them to the spec.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }


}
