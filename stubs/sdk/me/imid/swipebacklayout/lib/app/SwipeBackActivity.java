// Stand-in for SwipeBackLayout's SwipeBackActivity (not served): a FragmentActivity that, while swipe-back is on, finishes when a swipe from the left edge crosses a third of the screen.
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

public class SwipeBackActivity extends FragmentActivity {

    private static final int EDGE_SIZE_DP = 20;

    private boolean swipeBackEnable = true;
    private boolean tracking;
    private float downX;
    private float downY;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        tracking = false;
    }

    /**
     * The same switch as setSwipeBackEnable.
     */
    public void setSwipeBackEnabled(boolean enable) {
        setSwipeBackEnable(enable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (!swipeBackEnable) {
            return handled;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = downX <= EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = Math.abs(ev.getY() - downY);
                if (tracking && dx > getWindow().getDecorView().getWidth() / 3f && dx > dy) {
                    finish();
                }
                tracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
        return handled;
    }
}
