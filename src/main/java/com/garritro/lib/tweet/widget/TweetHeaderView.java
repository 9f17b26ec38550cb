/*
 * Header view for the tweet home page; the constructors inflate nothing, so callers must call init
 * with a layout id before any update method has views to change. init inflates either the guest or
 * the regular header layout, looks up its children (many may be absent, hence the null checks),
 * scales the background image and routes clicks and switch toggles back into this class.
 * updateViewByData fills the header from MenstrualTipData, while updateSwitchName, updateTip,
 * updateUserIcon and showLoadFailView each refresh one part. mMenstrualName and mRemindStr are
 * shared by updateViewByData and updateSwitchName, so whichever runs later rebuilds the remind
 * text. mIsLoadSuccess, set by a data load, stops showLoadFailView from covering data already
 * shown.
 */
package com.garritro.lib.tweet.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.tweet.R;
import com.garritro.lib.tweet.fragment.TweetMainFragment;
import com.garritro.lib.tweet.model.homepage.MenstrualTipData;
import com.garritro.lib.tweet.util.TweetUtil;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.ui.view.CircleImageView;
import com.garritro.lib.ui.view.SwitchViewWithText;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.ResourceUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;

public class TweetHeaderView extends BaseLinearLayout implements SwitchViewWithText.SwitchListener, WithoutDoubleClickCheckListener.OnClickListener {

    private TextView mCycleTv;

    private TextView mDateTv;

    private TextView mTipContentTv;

    private View mRateView;

    /**
     * Original background of mRateView, captured in init so a later load with a low chance can
     * restore it after a high chance replaced it.
     */
    private Drawable mRateDefaultBg;

    private TextView mRateTv;

    private TextView mMenstrualRemindTv;

    private View mSwitchView;

    private View mBtnView;

    private SwitchViewWithText mSwitchBtnView;

    private View mLoginView;

    private View mRecordView;

    private TextView mTipCountTv;

    private CircleImageView mUserIv;

    private ImageView mHeaderBgIv;

    private TweetMainFragment.OperationListener mOperationListener;

    private View mCalendarView;

    /**
     * Name substituted into the switch label and the remind text; it starts empty and changes only
     * through updateSwitchName with a non-null name.
     */
    private String mMenstrualName = "";

    /**
     * Raw remind text from the last tip, kept so updateSwitchName can redo the name substitution
     * without new data.
     */
    private String mRemindStr;

    private boolean mIsGuest = false;

    private View mNoCycleTvView;

    /**
     * Becomes true on the first updateViewByData call and is never reset, which permanently
     * suppresses the load-fail view.
     */
    private boolean mIsLoadSuccess = false;

    private View mLoadFailView;

    public TweetHeaderView(Context context) {
        this(context, null);
    }

    public TweetHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TweetHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(final Context context, int resId) {
        View contentView = LayoutInflater.from(context).inflate(resId, this, false);
        if (contentView != null) {
            addView(contentView);
            mHeaderBgIv = findViewById(R.id.header_bg_image);
            ImageUtil.displayImage(ImageUtil.getDrawableResUri(R.drawable.ggj_home_bgpic), mHeaderBgIv, new ImageUtil.ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }

                @Override
                public void onProgressUpdate(String s, View view, int i, int i1) {

                }

                @Override
                public void onLoadingFailed(String s, View view, ImageUtil.LoadingFailType loadingFailType) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Sizes the background to the screen width and keeps the bitmap's aspect
                    // ratio, then scales the tip's top margin by the same factor. Example: screen
                    // 1080 px, bitmap 720x400 gives scale 1.5, so the image becomes 1080x600; at
                    // density 3.5, dimenRatio is 3/3.5 ≈ 0.857, so the margin becomes the dimen in
                    // pixels × 1.5 × 0.857.
                    if (bitmap != null && mHeaderBgIv != null && context != null) {
                        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                        float scale = 1.0f;
                        final int bitmapWidth = bitmap.getWidth();
                        float density = context.getResources().getDisplayMetrics().density;
                        float dimenRatio = 1.0f;
                        // At densities up to 3 the ratio stays 1; above 3 it shrinks the margin in
                        // proportion, so the dimen scales as if the density were 3.
                        if (density > 3.0f) {
                            dimenRatio = 3.0f / density;
                        }
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeaderBgIv.getLayoutParams();
                        // A zero bitmap width would divide by zero, so scale then stays 1.0 and
                        // the image size is left alone.
                        if (null != layoutParams && bitmapWidth > 0) {
                            scale = screenWidth * 1.0f / bitmapWidth;
                            layoutParams.width = screenWidth;
                            layoutParams.height = (int) (bitmap.getHeight() * scale);
                        }
                        if (null != mTipContentTv) {
                            LinearLayout.LayoutParams subParams = (LinearLayout.LayoutParams) mTipContentTv.getLayoutParams();
                            if (subParams != null) {
                                subParams.topMargin = (int) (Util.getPixelFromDimen(context, R.dimen.tweet_main_page_tip_top_margin) * scale * dimenRatio);
                            }
                        }
                    }
                }
            });
            // True only for the guest layout; it is passed to the calendar route and keeps the tip
            // text visible when the data has no tip.
            mIsGuest = resId == R.layout.tweet_guest_header;
            mUserIv = contentView.findViewById(R.id.user_icon);
            // Each click target is wrapped in WithoutDoubleClickCheckListener, which calls back
            // into onClickWithoutDoubleCheck below.
            mUserIv.setOnClickListener(new WithoutDoubleClickCheckListener(this));
            mTipCountTv = contentView.findViewById(R.id.tip_count);
            mCalendarView = contentView.findViewById(R.id.calendar_view);
            mCalendarView.setOnClickListener(new WithoutDoubleClickCheckListener(this));
            mDateTv = contentView.findViewById(R.id.date);
            // Shows today's date until updateViewByData replaces it with the tip's current date.
            mDateTv.setText(TweetUtil.formatDate(System.currentTimeMillis()));
            mCycleTv = contentView.findViewById(R.id.cycle_info);
            mNoCycleTvView = contentView.findViewById(R.id.no_cycle_info_view);
            mRateView = contentView.findViewById(R.id.rate_view);
            mRateDefaultBg = null != mRateView ? mRateView.getBackground() : null;
            mRateTv = contentView.findViewById(R.id.rate);
            mTipContentTv = contentView.findViewById(R.id.tip_content);
            mMenstrualRemindTv = contentView.findViewById(R.id.menstrual_remind);
            mBtnView = contentView.findViewById(R.id.btn_view);
            mSwitchView = contentView.findViewById(R.id.switch_view);
            mSwitchBtnView = contentView.findViewById(R.id.switch_btn_view);
            if (null != mSwitchBtnView) {
                mSwitchBtnView.setSwitchListener(this);
            }
            mRecordView = contentView.findViewById(R.id.record_view);
            if (null != mRecordView) {
                mRecordView.setOnClickListener(new WithoutDoubleClickCheckListener(this));
            }
            mLoginView = contentView.findViewById(R.id.login);
            if (null != mLoginView) {
                mLoginView.setOnClickListener(new WithoutDoubleClickCheckListener(this));
            }
            mLoadFailView = contentView.findViewById(R.id.load_fail);
        }
    }


    public void setOperationListener(TweetMainFragment.OperationListener mOperationListener) {
        this.mOperationListener = mOperationListener;
    }

    @Override
    public void onClickWithoutDoubleCheck(View v) {
        // Views are told apart by id. Each branch logs a "home" statistics event and then opens a
        // route; the calendar route gets the guest flag.
        int id = v.getId();
        if (id == R.id.login) {
            StatisticsUtil.onEvent(getContext(), "home", "去登录点击");
            RouterUtil.openReloginDetailWithContext(null, true);
        } else if (id == R.id.record_view) {
            StatisticsUtil.onEvent(getContext(), "home", "添加记录点击");
            RouterUtil.openMenstrualAddRecord(getContext(), false);
        } else if (id == R.id.user_icon) {
            StatisticsUtil.onEvent(getContext(), "home", "个人中心入口点击");
            RouterUtil.openMineDetail(getContext());
        } else if (id == R.id.calendar_view) {
            StatisticsUtil.onEvent(getContext(), "home", "月历入口点击");
            RouterUtil.openCalendar(mIsGuest);
        }
    }

    @Override
    public void switchOperate(boolean turnOn) {
        // Without a listener set through setOperationListener, toggling the switch does nothing
        // here.
        if (null != mOperationListener) {
            mOperationListener.onMenstrualSwitchClick(turnOn);
        }
    }

    /**
     * data must be non-null because it is dereferenced at once. The not-logged-in warm words are
     * shown first and are overwritten only when the tip has non-empty warm words of its own.
     */
    public void updateViewByData(MenstrualTipData data) {
        if (null != mTipContentTv) {
            mTipContentTv.setText(data.getNologinWarmwords());
        }
        mIsLoadSuccess = true;
        if (null != mLoadFailView) {
            mLoadFailView.setVisibility(GONE);
        }
        MenstrualTipData.MenstrualTip tip = data.getMenstrualTip();
        if (null != tip) {
            if (null != mDateTv) {
                mDateTv.setText(TweetUtil.formatDate(tip.getCurrentDate()));
            }
            if (null != mCycleTv) {
                mCycleTv.setText(tip.getPeriod());
            }
            // An empty period hides the cycle text and shows the no-cycle placeholder in its
            // place.
            if (TextUtils.isEmpty(tip.getPeriod())) {
                mCycleTv.setVisibility(GONE);
                mNoCycleTvView.setVisibility(VISIBLE);
            } else {
                mCycleTv.setVisibility(VISIBLE);
                mNoCycleTvView.setVisibility(GONE);
            }
            if (null != mRateTv) {
                mRateTv.setVisibility(VISIBLE);
                mRateTv.setText(tip.getPregnancyChance());
            }
            if (null != mTipContentTv && !TextUtils.isEmpty(tip.getWarmWords())) {
                mTipContentTv.setVisibility(VISIBLE);
                mTipContentTv.setText(tip.getWarmWords());
            }
            if (null != mMenstrualRemindTv) {
                mRemindStr = tip.getMenstrualRemid();
                if (!TextUtils.isEmpty(mRemindStr)) {
                    // Replaces the placeholder string resource inside the remind text with the
                    // current name; with the default empty name the placeholder simply disappears.
                    mMenstrualRemindTv.setText(mRemindStr.replace(getContext().getResources().getString(R.string.tweet_menstrual_name), mMenstrualName));
                    mMenstrualRemindTv.setVisibility(VISIBLE);
                } else {
                    mMenstrualRemindTv.setVisibility(INVISIBLE);
                }
            }
            if (null != mRateView) {
                // The chance text is parsed to an int: 0 hides the rate view, 20 or more (say
                // "25") uses the highlighted background, and 1 to 19 (say "10") restores the
                // original background.
                int chance = Util.parseInt(tip.getPregnancyChance());
                if (chance == 0) {
                    mRateView.setVisibility(INVISIBLE);
                } else {
                    mRateView.setVisibility(VISIBLE);
                    if (chance >= 20) {
                        mRateView.setBackgroundResource(R.drawable.shape_rate_20_bg);
                    } else {
                        mRateView.setBackground(mRateDefaultBg);
                    }
                }
            }
            if (null != mBtnView) {
                // The button row is shown if either the switch or the record entry is offered;
                // each child's own visibility is set below.
                mBtnView.setVisibility(tip.hasMenstrualSwitch() || tip.hasGoRecord() ? VISIBLE : GONE);
            }
            if (null != mSwitchView) {
                mSwitchView.setVisibility(tip.hasMenstrualSwitch() ? VISIBLE : GONE);
                if (!TextUtils.isEmpty(mMenstrualName)) {
                    ((TextView) mSwitchView).setText(Util.getFormatString(getContext().getResources().getString(R.string.tweet_switch_suffix), mMenstrualName));
                } else {
                    ((TextView) mSwitchView).setText(R.string.tweet_switch_text);
                }
            }
            // The switch state is applied even when the switch is about to be hidden, so it is
            // already correct if a later tip shows it.
            updateSwitchViews(tip.isMenstrualSwitchOn());
            if (null != mSwitchBtnView) {
                mSwitchBtnView.setVisibility(tip.hasMenstrualSwitch() ? VISIBLE : GONE);
            }
            if (null != mRecordView) {
                if (tip.hasGoRecord()) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecordView.getLayoutParams();
                    if (layoutParams != null) {
                        // In RelativeLayout rules, -1 means true and 0 clears the rule: with a
                        // switch, the record entry is aligned right; without one, it is centered.
                        layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] = tip.hasMenstrualSwitch() ? -1 : 0;
                        layoutParams.getRules()[RelativeLayout.CENTER_IN_PARENT] = tip.hasMenstrualSwitch() ? 0 : -1;
                    }
                }
                mRecordView.setVisibility(tip.hasGoRecord() ? VISIBLE : GONE);
            }
        } else {
            if (null != mCycleTv) {
                mCycleTv.setVisibility(GONE);
            }
            if (null != mNoCycleTvView) {
                mNoCycleTvView.setVisibility(VISIBLE);
            }
            if (null != mRateView) {
                mRateView.setVisibility(INVISIBLE);
            }
            if (null != mTipContentTv && !mIsGuest) {
                mTipContentTv.setVisibility(INVISIBLE);
            }
            if (null != mBtnView) {
                mBtnView.setVisibility(INVISIBLE);
            }
            if (null != mRecordView) {
                mRecordView.setVisibility(GONE);
            }
        }
    }

    /**
     * Unread reply or system messages show their count on the badge (msg_count above 99);
     * feedback-only unread shows the badge without a number; nothing unread hides it.
     */
    public void updateTip(boolean isFeedback, int count) {
        if (null != mTipCountTv) {
            // Examples: count 120 shows the msg_count string, 7 shows "7", and 0 with no feedback
            // hides the badge.
            mTipCountTv.setText(isFeedback ? "" : count > 99 ? getResources().getString(R.string.msg_count) : String.valueOf(count));
            mTipCountTv.setVisibility(isFeedback || count > 0 ? VISIBLE : GONE);
        }
    }

    public void updateUserIcon(String iconUrl) {
        if (null != mUserIv) {
            ImageUtil.displayImage(iconUrl, mUserIv, ResourceUtil.getDefaultUserIcon(getContext()));
        }
    }

    /**
     * A null name keeps the previous mMenstrualName, yet the switch label tests the argument
     * itself, so null or empty shows the default label.
     */
    public void updateSwitchName(String name) {
        if (null != name) {
            mMenstrualName = name;
        }
        if (null != mSwitchView) {
            if (!TextUtils.isEmpty(name)) {
                ((TextView) mSwitchView).setText(Util.getFormatString(getContext().getResources().getString(R.string.tweet_switch_suffix), name));
            } else {
                ((TextView) mSwitchView).setText(R.string.tweet_switch_text);
            }
        }
        if (null != mMenstrualRemindTv) {
            // Before any tip has arrived mRemindStr is null, so the remind view stays invisible.
            if (!TextUtils.isEmpty(mRemindStr)) {
                mMenstrualRemindTv.setText(mRemindStr.replace(getContext().getResources().getString(R.string.tweet_menstrual_name), mMenstrualName));
                mMenstrualRemindTv.setVisibility(VISIBLE);
            } else {
                mMenstrualRemindTv.setVisibility(INVISIBLE);
            }
        }
    }

    public void updateSwitchViews(boolean on) {
        if (null != mSwitchBtnView) {
            mSwitchBtnView.update(on);
        }
    }

    public void showLoadFailView() {
        // Appears only while no data has ever been loaded; a later failure leaves earlier data on
        // screen.
        if (null != mLoadFailView && !mIsLoadSuccess) {
            mLoadFailView.setVisibility(VISIBLE);
        }
    }
}
