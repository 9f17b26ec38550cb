/*
 * Sets a view's width, height and margins using the LayoutParams class its parent expects:
 * RelativeLayout, LinearLayout, FrameLayout or AbsListView. Each setter first gets params of that
 * class from a private helper. The helper returns the view's own params when they already match,
 * copies them into the wanted class when they do not, and creates new wrap_content params when the
 * view has none. The setter then changes the fields and calls setLayoutParams, which stores the
 * params and requests a new layout.
 */
package com.garritro.lib.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 按父布局类型设置View的宽高和边距
 */
public class UIUtil {

    private static RelativeLayout.LayoutParams getRelativeLayoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            return (RelativeLayout.LayoutParams) params;
        }
        // The argument's static type is ViewGroup.LayoutParams, so the copy constructor used keeps
        // only width and height; margins and rules from the old params are dropped.
        return params == null ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RelativeLayout.LayoutParams(params);
    }

    private static LinearLayout.LayoutParams getLinearLayoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            return (LinearLayout.LayoutParams) params;
        }
        return params == null ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(params);
    }

    private static FrameLayout.LayoutParams getFrameLayoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            return (FrameLayout.LayoutParams) params;
        }
        return params == null ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(params);
    }

    public static void setRelativeLayoutParams(View view, int width, int height) {
        RelativeLayout.LayoutParams params = getRelativeLayoutParams(view);
        params.width = width;
        params.height = height;
        // setLayoutParams is needed even when the object was changed in place, because that call
        // is what makes the view lay itself out again.
        view.setLayoutParams(params);
    }

    public static void setRelativeLayoutParams(View view, int width, int height, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams params = getRelativeLayoutParams(view);
        params.width = width;
        params.height = height;
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static void setRelativeLayoutMargin(View view, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams params = getRelativeLayoutParams(view);
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static void setLinearLayoutParams(View view, int width, int height) {
        LinearLayout.LayoutParams params = getLinearLayoutParams(view);
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * 只设置边距
     */
    public static void setLinearLayoutParams(View view, int left, int top, int right, int bottom) {
        // This overload shares its name with the width-and-height one, and Java picks it whenever
        // four ints are passed. So (w, h, 0, 0) sets margins, not size.
        LinearLayout.LayoutParams params = getLinearLayoutParams(view);
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static void setLinearLayoutParams(View view, int width, int height, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = getLinearLayoutParams(view);
        params.width = width;
        params.height = height;
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static void setFrameLayoutMargin(View view, int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = getFrameLayoutParams(view);
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    /**
     * The argument order differs from the Relative and Linear setters: margins come first, then
     * width and height.
     */
    public static void setFrameLayoutParams(View view, int left, int top, int right, int bottom, int width, int height) {
        FrameLayout.LayoutParams params = getFrameLayoutParams(view);
        params.width = width;
        params.height = height;
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static void setAbsListViewParams(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Params of any other type, or none at all, are replaced outright rather than converted,
        // so nothing set on them earlier is kept; AbsListView.LayoutParams has no margins.
        AbsListView.LayoutParams listParams = params instanceof AbsListView.LayoutParams ? (AbsListView.LayoutParams) params
                : new AbsListView.LayoutParams(width, height);
        listParams.width = width;
        listParams.height = height;
        view.setLayoutParams(listParams);
    }
}
