/*
 * Shows a wheel picker over a fixed list of string labels inside a full-screen popup anchored to
 * the bottom, and reports the chosen item when the user confirms. The constructor copies the
 * labels and setListener stores the callback, returning this so calls can be chained. show
 * inflates and styles the wheel, then passes it to showPopupWindow, which wraps it in a layout
 * with OK and cancel buttons. The wheel's callback writes the current position into selectedIndex,
 * and the OK handler reads that field back together with its label.
 */
package com.garritro.lib.ui.view.selector;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.lib.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SelectorViewUtil {

    public interface SelectorViewUpdateListener {

        public void onItemSelected(int position, String message);
    }

    /**
     * Used by the OK handler without a null check, so it must be set before the user taps OK.
     */
    private SelectorViewUpdateListener listener;

    private PopupWindow popupWindow;
    private SelectorView wheelView;

    private List<String> labels = new ArrayList<>();
    /**
     * Only the wheel's selection callback assigns this. Before that callback runs it keeps its
     * start value of 0, or whatever was stored during an earlier show.
     */
    private int selectedIndex;

    public SelectorViewUtil(String[] datas) {
        // A null or empty array leaves labels empty rather than failing here.
        if (datas != null && datas.length > 0) {
            final int n = datas.length;
            for (int i = 0; i < n; i++) {
                labels.add(datas[i]);
            }
        }
    }

    public SelectorViewUtil setListener(SelectorViewUpdateListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * showIndex is the wheel position shown at first, and isRecycle turns on cyclic scrolling. The
     * popup opens at once.
     */
    public void show(Activity content, View parent, int showIndex, boolean isRecycle) {
        View popupView = LayoutInflater.from(content).inflate(R.layout.selectorview, null);
        wheelView = (SelectorView) popupView.findViewById(R.id.cycleWheelView2);

        wheelView.setLabels(labels);
        try {
            // setWheelSize can throw a checked exception. It is caught and printed, so the popup
            // still opens.
            wheelView.setWheelSize(7);
        } catch (SelectorView.CycleWheelViewException e) {
            e.printStackTrace();
        }

        wheelView.setCycleEnable(isRecycle);
        wheelView.setSelection(showIndex);

        wheelView.setAlphaGradual(0.8f);
        wheelView.setDivider(Color.parseColor("#E5E5E5"), 2);
        wheelView.setSolid(Color.WHITE, Color.WHITE);

        wheelView.setLabelColor(Color.parseColor("#646464"));
        wheelView.setLabelSelectColor(Color.parseColor("#000000"));

        wheelView.setOnWheelItemSelectedListener(new SelectorView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                // Only the position is kept; the label is looked up again from labels when OK is
                // pressed.
                selectedIndex = position;
            }
        });

        showPopupWindow(content, parent, popupView);
    }

    private void showPopupWindow(Context context, View parent, View content) {
        RelativeLayout popupView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_window, null);
        LinearLayout layoutSelect = (LinearLayout) popupView.findViewById(R.id.ll_pop);
        TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) popupView.findViewById(R.id.tv_ok);

        // Puts the wheel view into the ll_pop container of the outer layout.
        layoutSelect.addView(content);

        // MATCH_PARENT in both directions makes the popup cover the whole window, with
        // sign_dialog_color as the backdrop.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.sign_dialog_color));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        PopupWindow window = popupWindow;
        // Gravity.BOTTOM with offsets of 0 and 0 places the popup at the bottom of the parent's
        // window.
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // GrowingIO tracking of the shown popup
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAtLocation(window, parent, Gravity.BOTTOM, 0, 0);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the stored index and the label at that index, then closes the popup.
                listener.onItemSelected(selectedIndex, "" + labels.get(selectedIndex).toString());
                popupWindow.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel closes the popup without notifying the listener.
                popupWindow.dismiss();
            }
        });

    }
}
