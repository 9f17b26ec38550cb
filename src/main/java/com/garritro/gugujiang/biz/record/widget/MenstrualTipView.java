/*
 * Shows a one-line health tip chosen from a two-level map (record type, then key) and slides it in
 * or out with animations. updateTipContent looks up the feedback, writes its short text and stores
 * the feedback as the view tag. A tap later reads that tag back to open the detail. Touches reach
 * a GestureDetector through a touch listener, so tap, scroll and fling land in the callbacks
 * below. A scroll or fling beyond a 20dp threshold hides the tip. setMap must be called first, or
 * every lookup returns null and the view is left untouched.
 */
package com.garritro.gugujiang.biz.record.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.menstruation.MenstrualFeedback;
import com.garritro.gugujiang.biz.record.RecordUtil;
import com.garritro.lib.tweet.route.TweetRouteUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;

import java.util.Map;

/**
 * 健康贴士，包装TextView显示
 */
public class MenstrualTipView extends LinearLayout implements GestureDetector.OnGestureListener {
	private TextView mTipTv;
	/**
	 * Pixel threshold from Util.dpToPixel(context, 20); onScroll and onFling hide the tip only
	 * when movement exceeds it on either axis.
	 */
	private int mMinHideScrollDistance;
	/**
	 * Tips keyed first by record type, then by key; null or empty makes both lookup methods return
	 * null without touching the view.
	 */
	private Map<String, Map<String, MenstrualFeedback>> mRecordTipMap;

    public MenstrualTipView(Context context) {
        this(context, null);
    }

    public MenstrualTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenstrualTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
		mMinHideScrollDistance = Util.dpToPixel(context, 20);
		// Inflating with attachToRoot true returns this view, so findViewById searches the
		// inflated tip layout.
		mTipTv = (TextView) LayoutInflater.from(context).inflate(R.layout.menstrual_record_tip, this, true).findViewById(R.id.tip_content);
        final GestureDetector detector = new GestureDetector(context, this);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The view only gets the rest of a gesture if this returns true on ACTION_DOWN,
                // which onDown guarantees.
                return detector.onTouchEvent(event);
            }
        });
    }

	/**
	 * 更新提示内容，并获取feedback对象
	 */
	public MenstrualFeedback updateTipContent(String type, String key, boolean isShow, boolean fromScroll) {
		if (mRecordTipMap != null && !mRecordTipMap.isEmpty()) {
			Map<String, MenstrualFeedback> map = mRecordTipMap.get(type);
			// containsKey separates a key mapped to null, which returns null with no animation,
			// from an absent key, which may hide the tip.
			if (map != null && map.containsKey(key)) {
				MenstrualFeedback feedback = map.get(key);
				if (feedback == null) {
					return null;
				}
				// When isShow is false, a found tip still hides and returns null, so callers
				// cannot tell this case from a missing one.
				if (!isShow) {
					slideOut();
					return null;
				} else {
					if(null != mTipTv){
						mTipTv.setText(feedback.getShortFeedback());
					}
					// The tag carries the shown feedback to viewDetailContent when the tip is
					// tapped.
					setTag(feedback);

					StatisticsUtil.onEvent(getContext(), "oneday_record", "健康贴士弹出次数");

					// Scroll-driven updates change only text and tag; visibility and animation
					// stay as they are.
					if (!fromScroll) {
						slideIn();
					}
				}
				return feedback;
			} else if (RecordUtil.isSupportedType(type)){
				slideOut();
			}
		}
		return null;
	}

	public void setMap(Map<String, Map<String, MenstrualFeedback>> map) {
		mRecordTipMap = map;
	}

	/**
	 * 获取feedback对象
	 */
	public MenstrualFeedback getFeedback(String type, String key) {
		// A pure lookup with no UI change; a missing key and a key mapped to null both give null.
		if (mRecordTipMap != null && !mRecordTipMap.isEmpty()) {
			Map<String, MenstrualFeedback> map = mRecordTipMap.get(type);
			if (map != null) {
				return map.get(key);
			}
		}
		return null;
	}

	private void viewDetailContent() {
		MenstrualFeedback feedback = (MenstrualFeedback) getTag();
		// Nothing is opened when no feedback was stored by updateTipContent.
		if (feedback == null) {
			return;
		}
		// Only jump type 1 navigates; any other value makes a tap do nothing.
		if (feedback.getJumpType() == 1) {
			// The skip model is used only when the model code is empty and a skip model exists;
			// otherwise the tweet detail opens by id and model code.
			if (TextUtils.isEmpty(feedback.getModelCode()) && feedback.getSkipModel() != null) {
				ComponentModelUtil.handleSkipModelWithFrom(getContext(), feedback.getSkipModel());
			} else {
				TweetRouteUtil.openDetailById(feedback.getTweetId(), feedback.getModelCode());
			}
		}
	}

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) { // 点击查看详情
        viewDetailContent();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { // 滑动隐藏
		// distanceX/Y are movement since the previous onScroll call, not since the down event, so
		// one step must itself exceed the threshold to hide the tip.
		if (!(Math.abs(distanceY) > mMinHideScrollDistance) && !(Math.abs(distanceX) > mMinHideScrollDistance)) {
			return false;
		}

		slideOut();
		return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean event = false;
        // Unlike onScroll, this measures total displacement between the down event and the final
        // event.
        if (!(Math.abs(e1.getX() - e2.getX()) > mMinHideScrollDistance) && !(Math.abs(Math.abs(e1.getY() - e2.getY())) > mMinHideScrollDistance)) {

        } else {
			event = true;
		}
		if (event) {
			slideOut();
		}
        return event;
    }

	public void slideOut() {
		// Hiding an already hidden tip is a no-op, so repeated calls do not replay the out
		// animation.
		if(getVisibility() != View.VISIBLE){
			return;
		}
		animation(R.anim.tip_out_from_top, false);
	}

	public void slideIn() {
		// The view is made visible before the in animation starts; the animation replays even if
		// the tip is already shown.
		if(getVisibility() != View.VISIBLE){
			setVisibility(View.VISIBLE);
		}
		animation(R.anim.tip_in_from_top, true);
	}

	private void animation(int id, final boolean show) {
		Animation slideOut = AnimationUtils.loadAnimation(getContext(), id);
		slideOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the animation drops the fill-after transform so that the visibility set
				// next alone decides whether the tip is seen.
				clearAnimation();
				if (!show) {
					setVisibility(View.GONE);
				} else {
					setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		// Keeps the last frame in place until onAnimationEnd sets the final visibility, avoiding a
		// jump back to the start position.
		slideOut.setFillAfter(true);
		startAnimation(slideOut);

	}
}
