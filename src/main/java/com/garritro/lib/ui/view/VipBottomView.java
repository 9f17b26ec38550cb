/*
 * Fills itself with one of three bottom layouts chosen by a VIP button type. It then colors,
 * labels and shows or hides the main two-line button and a sub text inside that layout.
 * initViewByType does all the work; the constructors add no children, so nothing with the ids main
 * or sub exists until it runs. The chosen layout is attached to this view on each call.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.api.vipuser.GetPayBtn;
import com.garritro.lib.api.vipuser.VipButtonInfo;

public class VipBottomView extends RelativeLayout {

    private TwoLineTextButton mTwoLineTextButton;

    private TextView mSubText;

    private final static int GREEN_BACKGROUND = 1;

    private final static int RED_BACKGROUND = 2;

    private final static int GREEN_BACKGROUND_WITH_PADDING = 3;

    private final static int RED_BACKGROUND_WITH_PADDING = 4;

    private final static int SMALL_GREEN_BACKGROUND = 5;

    private final static int SMALL_RED_BACKGROUND = 6;

    public VipBottomView(Context context) {
        super(context);
    }

    public VipBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * A null info is replaced by a green-background one built with null. Any type outside 1 to 6
     * keeps the default layout with the warning shown and no extra coloring.
     */
    public void initViewByType(VipButtonInfo vipButtonInfo) {
        GetPayBtn.GetPayBtnResponseData.VipWarnInfo noWarnInfo = null;
        if (vipButtonInfo == null) {
            vipButtonInfo = new VipButtonInfo(GREEN_BACKGROUND, null);
        }

        boolean showVipInfo = true;
        int resource = R.layout.vip_bottom_info_view;
        switch (vipButtonInfo.getVipButtonType()) {
            case GREEN_BACKGROUND:
            case RED_BACKGROUND:
                //普通背景按钮
                resource = R.layout.vip_bottom_info_view;
                showVipInfo = true;
                break;
            case GREEN_BACKGROUND_WITH_PADDING:
            case RED_BACKGROUND_WITH_PADDING:
                //带边距的背景按钮
                showVipInfo = true;
                resource = R.layout.vip_bottom_info_view_style2;
                break;
            case SMALL_GREEN_BACKGROUND:
            case SMALL_RED_BACKGROUND:
                //最小字体，数值和背景
                showVipInfo = false;
                resource = R.layout.vip_bottom_info_view_style3;
                break;

        }

        LayoutInflater.from(getContext()).inflate(resource, this, true);
        setBackgroundResource(R.color.transparent);
        mTwoLineTextButton = (TwoLineTextButton) findViewById(R.id.main);
        mSubText = (TextView) findViewById(R.id.sub);
        // Green types 1 and 3 keep the layout's own colors; only red and small types override
        // backgrounds or the sub text color. For example, type 6 gets the rounded red background
        // and red sub text.
        switch (vipButtonInfo.getVipButtonType()) {
            case RED_BACKGROUND:
                mTwoLineTextButton.setBackgroundResource(R.color.cF76260);
                break;
            case RED_BACKGROUND_WITH_PADDING:
                mTwoLineTextButton.setBackgroundResource(R.drawable.shape_corner24_with_cf76260_bg);
                break;
            case SMALL_GREEN_BACKGROUND:
                mSubText.setTextColor(getResources().getColor(R.color.c8));
                break;
            case SMALL_RED_BACKGROUND:
                mTwoLineTextButton.setBackgroundResource(R.drawable.shape_corner20_with_cf76260_bg);
                mSubText.setTextColor(getResources().getColor(R.color.cF76260));
                break;
        }

        // noWarnInfo is null, so when showVipInfo is false the button hides its second line
        // whatever warning the info carries.
        mTwoLineTextButton.setText(vipButtonInfo.getVipButtonCase(), showVipInfo ? vipButtonInfo.getVipWarnInfo() : noWarnInfo);

        // The sub text is hidden when the message is null or empty.
        if (TextUtils.isEmpty(vipButtonInfo.getShowMsg())) {
            mSubText.setVisibility(GONE);
        } else {
            mSubText.setVisibility(VISIBLE);
            mSubText.setText(vipButtonInfo.getShowMsg());
        }


    }
}
