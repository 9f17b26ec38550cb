/*
 * Builds a vertical card for the profile page: a decorative grass image above a content area that
 * gets one row per entry of a string-array resource. setItemView inflates each row, tags it for
 * MineItemHelper, attaches the shared click listener, and stores each row's sub-views in parallel
 * arrays indexed by row. The getters and setItemEasyui read from those arrays. The arrays are null
 * until setItemView runs, so calling a getter or setItemEasyui earlier throws
 * NullPointerException. A second setItemView call replaces the arrays but adds its rows after the
 * existing ones.
 */
package com.garritro.gugujiang.biz.mine.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritro.gugujiang.R;
import com.garritro.gugujiang.biz.menstrual.GgjMenstrualUtil;
import com.garritro.lib.ui.view.BaseLinearLayout;
import com.garritro.lib.ui.view.CircleImageView;
import com.garritro.lib.util.ImageUtil;

import java.io.File;

/**
 * MineItemView.java
 * 我的公共样式
 */
public class MineItemView extends BaseLinearLayout {
    private LinearLayout mContentLayout;
    private ImageView mGrassView;
    /**
     * Parallel per-row arrays, all sized by initArray to the number of names, so one row index
     * addresses every one of them.
     */
    private ImageView[] mIconViews = null;
    private TextView[] mNameViews = null;
    private TextView[] mValueViews = null;
    private TextView[] mMsgViews = null;
    private ImageView[] mFeedBackViews = null;
    private CircleImageView[] mHeadViews = null;
    private ImageView[] mIndicatorViews = null;

    public MineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MineItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public MineItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * 绑定布局
     */
    private void initView() {
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);

        // Inflated with a null root, so the root's XML layout params are not applied and addView
        // gives the view default params for this LinearLayout.
        View ItemView = LayoutInflater.from(getContext()).inflate(R.layout.mine_base_view, null);
        // If inflation returned null, mGrassView and mContentLayout stay null; isShowGrassView and
        // setItemView check for that.
        if (null != ItemView) {
            mGrassView = (ImageView) ItemView.findViewById(R.id.grass_view);
            mContentLayout = (LinearLayout) ItemView.findViewById(R.id.content_layout);

            ImageUtil.displayImage(ImageUtil.getDrawableResUri(R.drawable.ggj_personalcenter_grass), mGrassView);
        }

        addView(ItemView);
    }

    /**
     * 控制草的显示隐藏
     *
     * @param visible 是否可见
     */
    private void isShowGrassView(boolean visible) {
        if (null != mGrassView) {
            mGrassView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 生成子控件
     */
    private void initArray(int count) {
        mIconViews = new ImageView[count];
        mNameViews = new TextView[count];
        mValueViews = new TextView[count];
        mMsgViews = new TextView[count];
        mFeedBackViews = new ImageView[count];
        mHeadViews = new CircleImageView[count];
        mIndicatorViews = new ImageView[count];
    }

    /**
     * 获取Icon
     *
     * @param index 数组下标
     */
    public ImageView getIconView(int index) {
        // Throws if setItemView has not run yet or if index is outside 0 to row count minus one;
        // the same holds for the getters below.
        return mIconViews[index];
    }

    /**
     * 获取标题名称
     *
     * @param index 数组下标
     */
    public TextView getNameView(int index) {
        return mNameViews[index];
    }

    /**
     * 获取内容
     *
     * @param index 数组下标
     */
    public TextView getValueView(int index) {
        return mValueViews[index];
    }

    /**
     * 获取消息提示
     *
     * @param index 数组下标
     */
    public TextView getMsgView(int index) {
        return mMsgViews[index];
    }

    /**
     * 获取新功能提示
     *
     * @param index 数组下标
     */
    public ImageView getFeedBackView(int index) {
        return mFeedBackViews[index];
    }

    /**
     * 获取头像
     *
     * @param index 数组下标
     */
    public CircleImageView getHeadView(int index) {
        return mHeadViews[index];
    }

    /**
     * 获取指示
     *
     * @param index 数组下标
     */
    public ImageView getIndicatorView(int index) {
        return mIndicatorViews[index];
    }

    /**
     * 设置指定项的图标、文字颜色和指示图
     */
    public void setItemEasyui(int index, int iconRes, int textColor, int indicatorRes) {
        if (null != mNameViews && mNameViews.length > 0) {
            if (index < mNameViews.length) {
                // textColor is a colour resource id resolved through getColor, not a packed colour
                // value.
                mNameViews[index].setTextColor(getContext().getResources().getColor(textColor));
            }
        }
        // iconRes and indicatorRes are drawable resource ids, turned into URIs for ImageUtil.
        ImageUtil.displayImage(ImageUtil.getDrawableResUri(iconRes), mIconViews[index]);
        ImageUtil.displayImage(ImageUtil.getDrawableResUri(indicatorRes), mIndicatorViews[index]);
    }

    /**
     * 添加子布局
     *
     * @param showGrass      草能否显示
     * @param iconRes        Icon资源
     * @param nameRes        标题资源
     * @param values         右侧内容
     * @param isHaveFeedBack 新消息数
     * @param noIconValue    显示新消息提示的第几个
     * @param index          需要显示账户信息的item
     * @param clickListener  点击监听
     */
    public void setItemView(boolean showGrass, int[] iconRes, int nameRes, String[] values,
                            int isHaveFeedBack, int noIconValue, int index, OnClickListener clickListener) {
        // Grass visibility is applied even when the content layout is missing and no rows are
        // built.
        isShowGrassView(showGrass);
        // nameRes is a string-array id; the number of strings decides how many rows are built.
        String[] resStrings = getResources().getStringArray(nameRes);
        if (null != mContentLayout) {
            initArray(resStrings.length);
            for (int i = 0; i < resStrings.length; i++) {
                View contentItemView = LayoutInflater.from(getContext()).inflate(R.layout.mine_item_view, null);
                if (null != contentItemView) {
                    contentItemView.setClickable(true);
                    contentItemView.setOnClickListener(clickListener);
                    // The tag is the array id and the row position joined by File.separator, the
                    // format MineItemHelper.resolveItemIndex splits; the second row gets
                    // "<nameRes>/1".
                    contentItemView.setTag(String.valueOf(nameRes) + File.separator + i);

                    View lineBottom = contentItemView.findViewById(R.id.line_bottom);
                    mIconViews[i] = (ImageView) contentItemView.findViewById(R.id.icon_view);
                    mNameViews[i] = (TextView) contentItemView.findViewById(R.id.item_name);
                    mValueViews[i] = (TextView) contentItemView.findViewById(R.id.item_bt);
                    mMsgViews[i] = (TextView) contentItemView.findViewById(R.id.msg_view);
                    mFeedBackViews[i] = (ImageView) contentItemView.findViewById(R.id.feedback_view);
                    mHeadViews[i] = contentItemView.findViewById(R.id.account_icon);
                    mIndicatorViews[i] = (ImageView) contentItemView.findViewById(R.id.item_indicator);

                    mNameViews[i].setText(GgjMenstrualUtil.applyCustomName(resStrings[i]));

                    // iconRes may be null. When it is given, it needs an entry for every row, and
                    // a 0 entry leaves that row's icon at its layout default.
                    if (null != iconRes && iconRes[i] != 0) {
                        mIconViews[i].setVisibility(VISIBLE);
                        ImageUtil.displayImage(ImageUtil.getDrawableResUri(iconRes[i]), mIconViews[i]);
                    }

                    // Only the row at noIconValue gets a badge. A positive count shows the number,
                    // so 3 shows "3"; a count of 0 or less shows the feedback image instead. A
                    // noIconValue outside the rows, such as -1, means no badge at all.
                    if (noIconValue == i) {
                        if (isHaveFeedBack > 0) {
                            mMsgViews[i].setVisibility(View.VISIBLE);
                            mMsgViews[i].setText(isHaveFeedBack + "");
                        } else {
                            mFeedBackViews[i].setVisibility(View.VISIBLE);
                        }
                    }

                    // values may be null or hold empty entries. At the row given by index, the
                    // value is loaded as an image into the avatar instead of being set as text.
                    if (null != values && !TextUtils.isEmpty(values[i])) {
                        if (index == i) {
                            mHeadViews[i].setVisibility(View.VISIBLE);
                            ImageUtil.displayImage(values[i], mHeadViews[i]);
                        } else {
                            mValueViews[i].setText(values[i]);
                        }
                    }

                    // The last row hides its bottom divider.
                    if (i == resStrings.length - 1) {
                        lineBottom.setVisibility(View.GONE);
                    }
                    mContentLayout.addView(contentItemView);
                }
            }
        }
    }
}
