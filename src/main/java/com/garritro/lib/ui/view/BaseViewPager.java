/*
 * A ViewPager whose paging by touch can be switched off: while the flag is false, both touch entry
 * points report events as unhandled, so the pager neither intercepts nor scrolls.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 功 能：可设置是否允许滑动的ViewPager
 */
public class BaseViewPager extends ViewPager {

    private boolean mIsScrollable = true;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any exception thrown by the pager's own handling is printed, and the event is reported
        // as not handled.
        try {
            if (this.mIsScrollable) {
                return super.onTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (this.mIsScrollable) {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * The flag is read on every touch event, so a change applies from the next one.
     */
    public void setScrollable(boolean enabled) {
        this.mIsScrollable = enabled;
    }
}
