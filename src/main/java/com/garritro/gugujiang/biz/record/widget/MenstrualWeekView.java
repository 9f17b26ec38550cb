/*
 * Builds a weekday header row. A container is inflated from calendar_week_view, and its weight sum
 * is set to seven. Seven child cells are added, each with weight 1 and labelled in order from the
 * R.array.weeks strings, so they share the width equally.
 */
package com.garritro.gugujiang.biz.record.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritro.gugujiang.R;
import com.garritro.lib.ui.view.BaseLinearLayout;

public class MenstrualWeekView extends BaseLinearLayout {
	private static final int WEEKDAYS = 7;

	public MenstrualWeekView(Context context) {
		this(context, null);
	}

	public MenstrualWeekView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MenstrualWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	private void init(Context context) {
		// Inflating with attachToRoot false returns the layout root itself, which is then added
		// and cast to LinearLayout.
		View root = LayoutInflater.from(context).inflate(R.layout.calendar_week_view, this, false);
		if (null == root) {
			return;
		}
		addView(root);

		LinearLayout linearLayout = (LinearLayout) root;
		linearLayout.setWeightSum(WEEKDAYS);
		// The weeks array needs at least seven entries, or indexing weeks[i] throws.
		String[] weeks = context.getResources().getStringArray(R.array.weeks);
		for (int i = 0; i < WEEKDAYS; i++) {
			// Inflating against linearLayout gives the child LinearLayout.LayoutParams, which
			// makes the weight cast below valid.
			View child = LayoutInflater.from(context).inflate(R.layout.calendar_week_view_child, linearLayout, false);
			if (null == child) {
				continue;
			}
			((TextView) child.findViewById(R.id.week)).setText(weeks[i]);
			linearLayout.addView(child);
			((LinearLayout.LayoutParams)child.getLayoutParams()).weight = 1;
		}
	}
}
