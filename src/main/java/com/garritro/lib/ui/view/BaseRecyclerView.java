/*
 * A RecyclerView that can sit inside a PullToRefreshViewPager. Once setParentPager supplies the
 * pager, touch handling asks the pager not to intercept, so this list keeps horizontal and
 * vertical gestures. Exceptions from RecyclerView's own touch handling are printed, and the event
 * is then reported as unhandled. applySkin does nothing.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garritro.lib.ui.skin.SkinCompatSupportable;
import com.handmark.pulltorefresh.library.extras.PullToRefreshViewPager;

public class BaseRecyclerView extends RecyclerView implements SkinCompatSupportable {
    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private PullToRefreshViewPager mParentPager;

    public void setParentPager(PullToRefreshViewPager mParentPager) {
        this.mParentPager = mParentPager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mParentPager != null) {
            // The pager may intercept again only on ACTION_UP; DOWN, MOVE and CANCEL all keep it
            // blocked.
            mParentPager.requestDisallowInterceptTouchEvent(e.getAction() != MotionEvent.ACTION_UP);
        }
        try {
            return super.onTouchEvent(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only when the superclass threw, so the event counts as not consumed.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mParentPager != null) {
            // Blocks the pager as soon as this view sees the gesture, before deciding whether to
            // intercept it.
            mParentPager.requestDisallowInterceptTouchEvent(true);
        }
        try {
            return super.onInterceptTouchEvent(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }



    @Override
    public void applySkin(boolean isFollowIgnore) {

    }
}
