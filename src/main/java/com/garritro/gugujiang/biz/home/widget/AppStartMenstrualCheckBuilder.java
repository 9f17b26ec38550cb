/*
 * Builds the launch-time period prompt dialog from popup data the server sends. setPopupData
 * stores the data, and createContentView inflates the layout, finds the title, content and three
 * buttons, and fills them through bindData only if data was already set. Title, tip and button
 * labels have the R.string.tweet_menstrual_name placeholder replaced by the name from
 * GgjMenstrualUtil. Link buttons dismiss and then route through ComponentModelUtil. The optional
 * third button sends the forbid-ask request and dismisses, and popupType, which the listeners
 * share, records whether that button was shown.
 */
package com.garritro.gugujiang.biz.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.GGJRetrofit;
import com.garritro.gugujiang.api.menstruation.AppStartPopupRspData;
import com.garritro.gugujiang.biz.menstrual.GgjMenstrualUtil;
import com.garritro.lib.api.base.APIBaseBody;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.ui.dialog.BaseDialogBuilder;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.WithoutDoubleClickCheckListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 应用启动时的经期提示弹窗
 */
public class AppStartMenstrualCheckBuilder extends BaseDialogBuilder {

    private static final int TYPE_ONE = 1;

    private static final int TYPE_TWO = 2;

    private TextView titleView;

    private TextView contentView;

    private TextView firstButton;

    private TextView secondButton;

    private TextView thirdButton;

    private AppStartPopupRspData.AppStartPopupData popupData;

    /**
     * Starts as TYPE_ONE and becomes TYPE_TWO once the do-not-ask-again button is shown; it only
     * chooses which statistics label a link click sends.
     */
    private int popupType = TYPE_ONE;

    public AppStartMenstrualCheckBuilder(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Dialog dialog) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_start_menstrual, null);
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.content);
        firstButton = view.findViewById(R.id.button1);
        secondButton = view.findViewById(R.id.button2);
        thirdButton = view.findViewById(R.id.button3);
        // Data must be set through setPopupData before the view is created; otherwise nothing is
        // bound and the views keep what the layout defines.
        if (null != popupData) {
            bindData(popupData);
        }
        return view;
    }


    private void bindData(AppStartPopupRspData.AppStartPopupData popupData) {
        if (null != popupData) {
            String menstrualNameKey = context.getResources().getString(R.string.tweet_menstrual_name);
            String menstrualName = GgjMenstrualUtil.getMenstrualName();
            if (!TextUtils.isEmpty(popupData.getTitle())) {
                titleView.setText(popupData.getTitle().replace(menstrualNameKey, menstrualName));
            }
            if (!TextUtils.isEmpty(popupData.getMenstrualTip())) {
                contentView.setText(popupData.getMenstrualTip().replace(menstrualNameKey, menstrualName));
            }
            // Links map onto buttons by index, so the first link fills button1 and the second
            // fills button2.
            TextView[] views = {firstButton, secondButton};
            if (Util.getCount(popupData.getLinks()) > 0) {
                List<AppStartPopupRspData.Link> links = popupData.getLinks();
                for (int i = 0; i < links.size(); i++) {
                    AppStartPopupRspData.Link link = links.get(i);
                    views[i].setText(link.getTitle().replace(menstrualNameKey, menstrualName));
                    views[i].setVisibility(View.VISIBLE);
                    views[i].setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
                        @Override
                        public void onClickWithoutDoubleCheck(View v) {
                            // Dismissing before the skip model is handled closes this dialog
                            // before any navigation it starts.
                            dismiss();
                            ComponentModelUtil.handleSkipModel(context, link.getSkipModel());
                            // The skip model's toUrl is parsed as JSON only to read its path; a
                            // parse failure or a missing path is caught and printed, and
                            // navigation has already happened by then.
                            try {
                                JSONObject object = new JSONObject(link.getSkipModel().getToUrl());
                                String path = object.getString("path");
                                if (path.equals("/home/main")) {
                                    // popupType is read when the button is clicked, not when the
                                    // listener is made, so a dialog that later shows the third
                                    // button reports the popup 2 label.
                                    StatisticsUtil.onEvent(context, "home", popupType == TYPE_TWO ? "弹窗2姨妈开关-on" : "弹窗1姨妈开关-on");
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }));
                }
            }
            if (!TextUtils.isEmpty(popupData.getDoNotAskAgainTip())) {
                // This runs after the link listeners are attached, which works because they read
                // the field only when clicked.
                popupType = TYPE_TWO;
                thirdButton.setVisibility(View.VISIBLE);
                thirdButton.setText(popupData.getDoNotAskAgainTip().replace(menstrualNameKey, menstrualName));
                thirdButton.setOnClickListener(new WithoutDoubleClickCheckListener(new WithoutDoubleClickCheckListener.OnClickListener() {
                    @Override
                    public void onClickWithoutDoubleCheck(View v) {
                        // The request is fired with no response listener and the dialog closes at
                        // once, whatever the outcome.
                        RetrofitAPIRequest.request(GGJRetrofit.getAPIService().forbidAskStatus(new APIBaseBody()));
                        dismiss();
                    }
                }));
            }
        }
    }

    /**
     * Returns this so calls can be chained; call it before the dialog view is created.
     */
    public AppStartMenstrualCheckBuilder setPopupData(AppStartPopupRspData.AppStartPopupData popupData) {
        this.popupData = popupData;
        return this;
    }

}
