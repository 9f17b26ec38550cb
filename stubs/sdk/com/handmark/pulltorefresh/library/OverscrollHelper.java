// Stand-in for the pull-to-refresh library's OverscrollHelper (not served): the overscroll hook of refreshable scroll views.
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    /**
     * The container itself takes over a drag past the start or end (PullToRefreshBase's touch
     * handling), so an overscroll of the inner view has nothing more to start.
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, boolean isTouchEvent) {
    }
}
