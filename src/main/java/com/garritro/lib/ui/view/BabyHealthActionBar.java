package com.garritro.lib.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.util.UIUtil;

/**
 * 默认的ActionBar.其主要起到Title和左右两边的按钮作用.
 *
 * 下面对部分视图进行命名说明:
 * <pre>
 *  ActionBar右侧两个按钮: R和R2
 *  ActionBar左侧两个按钮: L和L2
 * </pre>
 */
public class BabyHealthActionBar extends BaseRelativeLayout {

    private static final String TAG = "BabyHealthActionBar";

    /**
     * These values select the title side in setTitleCompoundDrawables. Any other value leaves the
     * drawables unchanged but still applies bounds and padding.
     */
    public static final int SITE_LEFT = 1;
    public static final int SITE_TOP = 2;
    public static final int SITE_RIGHT = 3;
    public static final int SITE_BOTTOM = 4;

    private BaseButton mBtnLeft, mBtnRight,mBntLeft2,mBtnShare;

    private BaseTextView mTvTitle;

    private RelativeLayout mRlMiddle;

    private View mTitleLayout, mLeft,mActionBarLayout;

    private BaseButton ivUnreadLeft, ivUnreadRight;

    // Actionbar 点击回调（一般由实现了该接口的Activity来处理）
    public interface ActionBarListener {

        Object getTitle();

        void onLeftButtonClick(View view);
        void onLeftButton2Click(View view);
        void onShareButtonClick(View view);

        /**
         * 右面第一个按钮的点击事件处理
         */
        void onRightButtonClick(View view);

        void onLeftButtonReady(Button leftButton);
        void onLeftButton2Ready(Button leftButton2);
        void onShareButtonReady(Button shareButton);

        /**
         * 获取Actionbar的高度
         */
        int getBarHeight();

        /**
         * 当右边按钮已经准备好时，该方法被调用
         */
        void onRightButtonReady(Button rightButton1);

    }

    public BabyHealthActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Animations are built here, before onFinishInflate has looked up the child views.
        initAnimation();

    }

    private TranslateAnimation mAppearAnimation, mDisappearAnimation;

    /** 初始化ActionBar显示、隐藏动画 */
    private void initAnimation() {
        // Slides 200 px in from above over 500 ms. The disappear animation reverses this.
        mAppearAnimation = new TranslateAnimation(0, 0, -200, 0);
        mAppearAnimation.setDuration(500);
        mDisappearAnimation = new TranslateAnimation(0, 0, 0, -200);
        mDisappearAnimation.setDuration(500);

        mAppearAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start so the slide-in can be seen, and brought to front so
                // it passes over sibling views.
                setVisibility(VISIBLE);
                BabyHealthActionBar.this.bringToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {}

        });

        mDisappearAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only after the slide-out has finished.
                setVisibility(GONE);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All child views are looked up here. Until then every field below is null.
        mActionBarLayout=findViewById(R.id.actionbar_title);
        // 左右按钮初始化
        mBtnLeft = (BaseButton) findViewById(R.id.btn_left);
        mBntLeft2=(BaseButton)findViewById(R.id.action_bar_left2);
        mLeft= findViewById(R.id.fl_left);
        // A clickable container receives taps on the whole left area, not just the button.
        mLeft.setClickable(true);

        mBtnRight = (BaseButton) findViewById(R.id.btn_right);
        mBtnShare=(BaseButton) findViewById(R.id.btn_share);

        // ActionBar标题相关
        mTitleLayout = findViewById(R.id.actionbar_title_layout);
        mTvTitle = (BaseTextView) findViewById(R.id.tv_title);
        mRlMiddle = (RelativeLayout) findViewById(R.id.rl_middle);

        ivUnreadLeft = (BaseButton) findViewById(R.id.iv_unread_indicate_left);
        ivUnreadRight = (BaseButton) findViewById(R.id.iv_unread_indicate_right);
    }

    /**
     * 设置标题布局的边距
     *
     */
    public void setTitleLayoutMargin(int left, int top, int right, int bottom) {
        if (this.mTitleLayout != null) {
            UIUtil.setRelativeLayoutMargin(
                    this.mTitleLayout, left, top, right, bottom);
        }
    }

    /** 显示或者隐藏ActionBar,不具备动画效果 */
    public void show(boolean show){
        this.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 显示或者隐藏ActionBar,具备动画效果.
     */
    public void show(boolean show,boolean IsGoneWithAnimation){
        // The second flag alone picks the animation. The listeners then force VISIBLE at the start
        // of the appear animation and GONE at the end of the disappear one.
        this.setVisibility(show ? VISIBLE : GONE);
        this.startAnimation(IsGoneWithAnimation?mAppearAnimation:mDisappearAnimation);
    }

    /** 设置ActionBar中标题内容 */
    public void setTitle(Object title){
        // A null title or the integer 0 hides the bar. Types other than Integer and String change
        // nothing.
        if(title == null) {
            show(false);
            return;
        }else if(title.equals(0)){
            show(false);
            return;
        }
        if (title instanceof Integer) {
            // An Integer is treated as a string resource id.
            this.mTvTitle.setText(((Integer) title).intValue());
        } else if (title instanceof String) {
            this.mTvTitle.setText((String) title);
        }
    }

    /**
     * 更新ActionBar的背景
     */
    public void updateBackground(){
        this.setBackgroundResource(R.color.c8);
        this.mBtnLeft.setBackgroundResource(R.drawable.actionbar_back);
    }
    /**
     * 设置标题四周的图标
     */
    public void setTitleCompoundDrawables(boolean show, int siteTag, int drawableRes, int padding,int left, int top, int right, int bottom) {
        if(mTvTitle == null) {
            return;
        }
        if(show) {
            Drawable titleAccessoryIndicate = getContext().getResources().getDrawable(drawableRes);
            if(titleAccessoryIndicate == null) {
                return;
            }
            // setCompoundDrawables uses the drawable's own bounds, so the caller's bounds decide
            // its size.
            titleAccessoryIndicate.setBounds(left,top,right,bottom);
            mTvTitle.setCompoundDrawablePadding(padding);
            // This right padding is added whenever show is true and is not removed when show is
            // false.
            mTvTitle.setPadding(0, 0, (int)(getContext().getResources().getDimension(R.dimen.user_vip_title_p)), 0);

            switch (siteTag) {
                case SITE_LEFT:
                    mTvTitle.setCompoundDrawables(titleAccessoryIndicate, null, null, null);
                    break;
                case SITE_TOP:
                    mTvTitle.setCompoundDrawables(null, titleAccessoryIndicate, null, null);
                    break;
                case SITE_RIGHT:
                    mTvTitle.setCompoundDrawables(null, null, titleAccessoryIndicate, null);
                    break;
                case SITE_BOTTOM:
                    mTvTitle.setCompoundDrawables(null, null, null, titleAccessoryIndicate);
                    break;
            }
        }else {
            // Hiding clears all four sides, whatever siteTag is.
            mTvTitle.setCompoundDrawables(null, null, null, null);
        }

    }

    public void setMiddleLayout(View view) {
        // Each call adds another view to mRlMiddle. Earlier views are not removed.
        mTvTitle.setVisibility(View.GONE);
        mRlMiddle.addView(view, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.show(true);
    }

    public View getMiddleLayout() {
        return mRlMiddle;
    }

    /**
     * Same as setMiddleLayout, but the view wraps its width.
     */
    public void setMiddleLayout2(View view) {
        mTvTitle.setVisibility(View.GONE);
        mRlMiddle.addView(view, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.show(true);
    }

    public void hideRightViews() {
        if (mBtnRight != null) {
            mBtnRight.setVisibility(View.GONE);
        }
        if (mBtnShare!= null) {
            mBtnShare.setVisibility(View.GONE);
        }
    }

    public BaseButton getLeftButton() {
        return mBtnLeft;
    }

    public View getLeftView() {
        return mLeft;
    }

    public View getActionBarLayout() {
        return mActionBarLayout;
    }
    public BaseButton getLeftButton2() {
        return mBntLeft2;
    }

    public BaseButton getShareButton() {
        return mBtnShare;
    }

    public BaseButton getRightButton() {
        return mBtnRight;
    }

    public BaseTextView getTitleView() {
        return mTvTitle;
    }

    public TextView getUnreadRightView(){
        return this.ivUnreadRight;
    }

    public void setUnreadRightView( int leftMargin, int topMargin,
                                   int rightMargin, int bottomMargin ,int width ,int height){
        UIUtil.setFrameLayoutParams(this.ivUnreadRight,leftMargin,topMargin,rightMargin,bottomMargin,width,height);
    }

    public void showUnreadIndicate(boolean leftShow, boolean rightShow) {
        // INVISIBLE keeps the indicator's space, so the layout does not shift.
        ivUnreadLeft.setVisibility(leftShow ? VISIBLE : INVISIBLE);
        ivUnreadRight.setVisibility(rightShow ? VISIBLE : INVISIBLE);
    }

    /**
     * 按钮有背景时，将其宽高设置为actionbar_button_width.
     */
    public static void initTitleButton(Context context, Button button) {
        // The button must sit in a FrameLayout. Otherwise the cast throws, the exception is caught
        // and the size is unchanged.
        try {
            Drawable d = button.getBackground();
            if (d != null) {
                FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) button.getLayoutParams();
                int padding = context.getResources().getDimensionPixelSize(R.dimen.actionbar_button_width);
                // Makes the button square: both sides are set to actionbar_button_width.
                fl.width = fl.height = padding;
                button.setLayoutParams(fl);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
