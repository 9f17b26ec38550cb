/*
 * Wraps each subclass view in a layout holding an action bar. onCreateView inflates the base body,
 * adds the superclass view into it, restyles the bar when useNewStyle is true and sets the title
 * from getTitle. Each bar button's clicks go to an overridable handler, and after the listeners
 * are set the buttons are handed to the Ready hooks so subclasses can restyle them. By default the
 * back click calls the activity's onBackPressed, and two buttons get the shared title-button
 * style.
 */
package com.garritro.lib.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.garritro.lib.R;
import com.garritro.lib.ui.BaseFragment;
import com.garritro.lib.ui.view.BabyHealthActionBar;

public abstract class TitleFragment extends BaseFragment implements BabyHealthActionBar.ActionBarListener {
    
    private static final String TAG = "TitleFragment";

    protected BabyHealthActionBar actionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        
        ViewGroup bodyView = (ViewGroup) inflater.inflate(R.layout.fragment_base, container, false);
        RelativeLayout body = (RelativeLayout) bodyView.findViewById(R.id.body);

        // The superclass may return no view; the body is still returned, so only the action bar
        // shows.
        if (view != null) {
            body.addView(view);
        }
        
        this.actionBar = (BabyHealthActionBar) bodyView.findViewById(R.id.actionbar_title);
        if (useNewStyle()) {
            actionBar.getLeftButton().setTextAppearance(R.style.text_color_c21);
            actionBar.getLeftButton2().setTextAppearance(R.style.text_color_c21);
            actionBar.getRightButton().setTextAppearance(R.style.text_color_c21);
            actionBar.getShareButton().setTextAppearance(R.style.text_color_c21);
            actionBar.getTitleView().setTextAppearance(R.style.text_color_c5);
            actionBar.getLeftButton().setBackgroundResource(R.drawable.actionbar_back_black);
            actionBar.setBackgroundResource(R.color.actionbar_bg_new);
        }
        actionBar.setTitle(getTitle());

        actionBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onLeftButtonClick(v);
            }
        });

        actionBar.getLeftButton2().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onLeftButton2Click(v);
            }
        });
        // The left view area and the left button both route to onLeftButtonClick, so a tap
        // anywhere on the left side goes back by default.
        actionBar.getLeftView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onLeftButtonClick(v);
            }
        });

        actionBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onRightButtonClick(v);
            }
        });

        actionBar.getShareButton().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onShareButtonClick(v);
            }
        });

        // These hooks run after the click listeners are set, so a subclass can replace a listener
        // here. Overrides get exactly the button passed in each call: onRightButtonReady receives
        // getLeftButton2 and onLeftButton2Ready receives getRightButton.
        onLeftButtonReady(actionBar.getLeftButton());
        onRightButtonReady(actionBar.getLeftButton2());
        onShareButtonReady(actionBar.getShareButton());
        onLeftButton2Ready(actionBar.getRightButton());

        return bodyView;
    }

    @Override
    public void onLeftButtonClick(View view) {
        mActivity.onBackPressed();
    }

    @Override
    public void onLeftButtonReady(Button leftButton) {
        // Do nothing
    }

    @Override
    public void onLeftButton2Ready(Button leftButton2) {
        applyButtonStyle(leftButton2);
    }

    @Override
    public void onLeftButton2Click(View button) {
    }

    @Override
    public void onRightButtonReady(Button rightButton) {
    }

    @Override
    public void onShareButtonReady(Button shareButton) {
        applyButtonStyle(shareButton);
    }

    @Override
    public void onRightButtonClick(View button) {
    }

    @Override
    public void onShareButtonClick(View button) {
    }

    public void applyButtonStyle(Button right) {
        BabyHealthActionBar.initTitleButton(mActivity, right);
    }

    /**
     * Valid only after onCreateView, since actionBar is null before it runs.
     */
    public void setTitleText(Object title) {
        actionBar.setTitle(title);
    }

    public BabyHealthActionBar getActionBar() {
        return actionBar;
    }

    /**
     * Subclasses return true to get the new text colours, black back arrow and bar background set
     * in onCreateView.
     */
    public boolean useNewStyle() {
        return false;
    }
}
