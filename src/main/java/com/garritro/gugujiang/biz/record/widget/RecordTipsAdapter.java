/*
 * List adapter that shows each feedback's long text under a 1-based sequence number. Rows reuse
 * inflated views through a ViewHolder stored as the view tag. A padding view is shown only on the
 * first row.
 */
package com.garritro.gugujiang.biz.record.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.menstruation.MenstrualFeedback;
import com.garritro.lib.ui.adapter.BaseCustomAdapter;
import com.garritro.lib.util.Util;

public class RecordTipsAdapter extends BaseCustomAdapter<MenstrualFeedback>{

	public RecordTipsAdapter(Context context) {
		super(context);
	}

	static class ViewHolder {
		View paddingView;
		TextView seqView;
		TextView contentView;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its holder cached only when there is no recycled view;
		// otherwise the cached holder is reused.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.menstrual_record_tips_item, parent, false);
			holder = new ViewHolder();
			holder.paddingView = view.findViewById(R.id.first_item_padding);
			holder.seqView = (TextView) view.findViewById(R.id.seq);
			holder.contentView = (TextView) view.findViewById(R.id.content);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Both visibility states are set because recycled rows may come from any position.
		holder.paddingView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		// The sequence number is the position plus one, formatted with R.string.number_seq, so
		// position 0 shows 1.
		holder.seqView.setText(Util.getFormatString(context.getResources().getString(R.string.number_seq), position + 1));

		MenstrualFeedback feedback = getItem(position);

		// A null item leaves the content text as it was.
		if (feedback != null) {
			holder.contentView.setText(feedback.getLongFeedback());
		}

		return view;
	}
}
