/*
 * Shows a list of menstrual record feedback tips that arrive through the "/menstrual/record_tips"
 * route as the "content" extra. In onCreate, the injected list is sorted in place by category and
 * option, then handed to a RecordTipsAdapter. Tapping an item with jump type 1 opens either a skip
 * model or a tweet detail. mData and its list must already be injected when onCreate runs, because
 * the sort dereferences both.
 */
package com.garritro.gugujiang.biz.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.menstruation.MenstrualFeedback;
import com.garritro.gugujiang.api.menstruation.MenstrualRecordTips;
import com.garritro.gugujiang.biz.record.widget.RecordTipsAdapter;
import com.garritro.lib.tweet.route.TweetRouteUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/menstrual/record_tips")
public class RecordTipsActivity extends BaseActivity {

	/**
	 * Filled from the "content" extra by the injector before onCreate uses it; this page never
	 * assigns it itself.
	 */
	@Autowired(name = "content")
	MenstrualRecordTips mData;

	private static final int requestCode = 100;

	// sort order of feedback items by item id
	private Map<String, Integer> itemOrder = new HashMap<String, Integer>() {{
		put("blood_volume", 0);
		put("dysmenorrhea", 1);
		put("mood", 2);
		put("behavior", 3);
		put("love", 4);
		put("symptom", 5);
		put("breast", 6);
		put("leukorrhea", 7);
		put("secret", 8);
	}};

	@Override
	public int getBarHeight() {
		return R.layout.menstrual_record_tips;
	}

	@Override
	public Object getPageTitle() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ListView listView = findViewById(R.id.list);
		RecordTipsAdapter adapter = new RecordTipsAdapter(activity);
        // The sort reorders the injected object's own list, so the adapter and mData share the
        // sorted order.
        Collections.sort(mData.getList(), new Comparator<MenstrualFeedback>() {

            @Override
            public int compare(MenstrualFeedback o1, MenstrualFeedback o2) {
                return compareFeedback((MenstrualFeedback) o1, (MenstrualFeedback) o2);
            }

			public int compareFeedback(MenstrualFeedback s1, MenstrualFeedback s2) {

				// Every item id must be a key of itemOrder: an unknown id makes get return null,
				// and unboxing that null into int throws.
				int order1 = itemOrder.get(s1.getItemId());
				int order2 = itemOrder.get(s2.getItemId());

				int option1 = Util.parseInt(s1.getOptionId());
				int option2 = Util.parseInt(s2.getOptionId());

				// Category weighs 100 per step, so categories group first and options order within
				// them. For example, mood (2) with option 3 gives 203, dysmenorrhea (1) with
				// option 15 gives 115, so the dysmenorrhea item comes first. An option of 100 or
				// more would overlap the next category's keys.
				Integer key1 = order1 * 100 + option1;
				Integer key2 = order2 * 100 + option2;
				return key1.compareTo(key2);
			}
        });
		adapter.appendAll(mData.getList());
		listView.setAdapter(adapter);
		// A transparent selector suppresses the list's default pressed highlight.
		listView.setSelector(getResources().getDrawable(R.color.transparent));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// Repeated taps in quick succession on the same view are ignored, so a detail page
				// is not opened twice.
				if(ButtonClickUtil.isFastDoubleClick(view)){
					return;
				}
				MenstrualFeedback feedback = (MenstrualFeedback) adapter.getItem(position);
				if (feedback != null) {
					// Only jump type 1 navigates. An empty model code with a skip model present
					// goes through ComponentModelUtil; every other case opens the tweet detail by
					// id and model code.
					if (feedback.getJumpType() == 1) {
						if (TextUtils.isEmpty(feedback.getModelCode()) && feedback.getSkipModel()!=null){
							ComponentModelUtil.handleSkipModelWithFrom(activity,feedback.getSkipModel());
						}else {
                            TweetRouteUtil.openDetailById(feedback.getTweetId(), feedback.getModelCode());
                        }
					}
				}
			}
		});
	}

	/**
	 * Takes a View so it can serve as a click handler; it simply closes the page.
	 */
	public void onCloseClick(View view) {
		finish();
	}
}
