/*
 * A ViewPager whose swiping can be switched off. While scrolling is disabled it neither intercepts
 * nor handles touch events, so gestures go to other views instead. It also reports whether a drag
 * is in progress by reading ViewPager's private drag flag.
 */
package com.garritro.babyhealth.biz.record.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garritro.lib.ui.view.BaseViewPager;

import java.lang.reflect.Field;

/**
 * 可设置为不可滚动的ViewPager
 */
public class CustomViewPager extends BaseViewPager {

    private boolean mIsScrollable = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIsScrollable) {
            return super.onTouchEvent(ev);
        }
    	// Declining the event means the pager does not take part in this gesture.
    	return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIsScrollable) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void setScrollable(boolean scrollable) {
        // Checked on every touch event, so a change applies from the next event.
        mIsScrollable = scrollable;
    }

    /**
     * Any failure to look up or read the field is printed and treated as not dragging.
     */
    public boolean isBeginDragged() {
        try {
            // read ViewPager's private drag state via reflection
            Field field = ViewPager.class.getDeclaredField("mIsBeingDragged");
            field.setAccessible(true);
            Object mIsBeingDragged = field.get(this);
            if (mIsBeingDragged != null) {
                return (boolean) mIsBeingDragged;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

}
