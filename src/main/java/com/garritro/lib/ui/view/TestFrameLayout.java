/*
 * Frame layout that routes touch events between a CustomViewPager and its first child.
 * dispatchTouchEvent runs the normal dispatch first. That result stands only when the event was
 * consumed and the pager reports isBeginDragged; otherwise the same event is dispatched again
 * directly to child 0.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.garritro.babyhealth.biz.record.widget.CustomViewPager;

public class TestFrameLayout extends FrameLayout {

    public TestFrameLayout(@NonNull Context context) {
        super(context);
    }

    public TestFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TestFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Null until setPager is called; while it is null, every event ends in child 0's direct
     * dispatch.
     */
    private CustomViewPager mPager;

    public void setPager(CustomViewPager pager) {
        mPager = pager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = super.dispatchTouchEvent(ev);
        if (ret && mPager != null && mPager.isBeginDragged()) {
            //上面返回true，且ViewPager已经开始滚动
            return ret;
        } else {
            //否则直接交给第一个子View处理
            return getChildAt(0).dispatchTouchEvent(ev);
        }
    }
}
