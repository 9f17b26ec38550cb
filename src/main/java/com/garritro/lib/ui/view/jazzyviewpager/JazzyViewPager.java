package com.garritro.lib.ui.view.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager that animates its pages while they scroll by a transition effect. Each page is
 * put in an OutlineContainer; the adapter registers its page objects with setObjectForPosition,
 * so that the effect and destroyItem can find a position's view.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        /**
         * Pages slide as in a plain ViewPager.
         */
        Standard,
        /**
         * The leaving page folds towards its outer edge while the coming page unfolds from it.
         */
        Accordion
    }

    private TransitionEffect mEffect = TransitionEffect.Standard;

    private final SparseArray<Object> mObjects = new SparseArray<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect;
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjects.put(position, obj);
    }

    /**
     * @return the child holding the page registered for the position, or null
     */
    public View findViewFromObject(int position) {
        Object obj = mObjects.get(position);
        PagerAdapter adapter = getAdapter();
        if (obj == null || adapter == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, obj)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(child instanceof OutlineContainer)) {
            OutlineContainer container = new OutlineContainer(getContext());
            container.addView(child);
            child = container;
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (mEffect == TransitionEffect.Accordion) {
            animateAccordion(findViewFromObject(position), findViewFromObject(position + 1), offset);
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    private void animateAccordion(View left, View right, float offset) {
        if (left != null) {
            left.setPivotX(left.getMeasuredWidth());
            left.setPivotY(0);
            left.setScaleX(1 - offset);
        }
        if (right != null) {
            right.setPivotX(0);
            right.setPivotY(0);
            // At rest (offset 0) the next page is off screen and keeps its full width.
            right.setScaleX(offset == 0 ? 1 : offset);
        }
    }
}
