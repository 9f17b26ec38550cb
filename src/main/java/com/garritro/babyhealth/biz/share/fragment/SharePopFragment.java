/*
 * Shows a share sheet with optional title lines, a grid of the WEIXIN_CIRCLE, WEIXIN and QQ
 * platforms, and close handling, all configured through a Bundle of arguments. Callers build the
 * Bundle with buildArguments or newInstanceWithContent. onViewCreated reads the Bundle back, binds
 * the views and starts a share through ShareUtil when a grid item is tapped. The fragment never
 * removes itself: it reports closing through SharePopFragmentInteractionListener, which the host
 * activity must implement and which is held only between onAttach and onDetach. A successful share
 * also reports close, and each tap that reaches ShareUtil logs a statistics event when a key was
 * given.
 */
package com.garritro.babyhealth.biz.share.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.garritro.babyhealth.biz.share.adapter.ShareAdapter;
import com.garritro.babyhealth.biz.share.model.ShareContent;
import com.garritro.babyhealth.biz.share.model.SharePlatform;
import com.garritro.lib.R;
import com.garritro.lib.constants.EventContants;
import com.garritro.lib.ui.BaseFragment;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.ShareUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class SharePopFragment extends BaseFragment {
    /**
     * Keys shared by buildArguments and onViewCreated; both must use the same strings or the
     * arguments are read back as missing.
     */
    private static final String ARG_TITLE = "title";

    private static final String ARG_SUB_TITLE = "subtitle";

    private static final String ARG_TITLE_CONTENT = "titlecontent";

    private static final String ARG_SHARE_CONTENT = "sharecontent";

    private static final String ARG_STATISTICS_KEY = "statistickey";

    private static final String ARG_SHOW_CLOSE_KEY = "showclose";

    private ViewGroup frameLayout = null;

    private Button closeButton = null;

    private TextView titleView = null;

    private TextView subTitleView = null;

    private TextView titleContentView = null;

    private GridView gridView = null;

    private TextView otherView = null;

    private String title = null;

    private String subTitle = null;

    private String titleContent = null;

    private String statisticKey;

    private ShareContent shareContent;

    /**
     * Stays false when the fragment has no arguments.
     */
    private boolean showClose = false;

    private SharePopFragmentInteractionListener listener;

    /**
     * Takes the Bundle as it is; it should hold the keys written by buildArguments, since any
     * missing key leaves its field null or false.
     */
    public static SharePopFragment newInstance(Bundle extras) {
        SharePopFragment fragment = new SharePopFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Null or empty strings and a null shareContent are left out, so onViewCreated reads them back
     * as null; showClose is always stored.
     */
    public static Bundle buildArguments(String title, String subTitle, String titleContent, ShareContent shareContent, String statisticsStr, boolean showClose) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString(ARG_TITLE, title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            bundle.putString(ARG_SUB_TITLE, subTitle);
        }
        if (!TextUtils.isEmpty(titleContent)) {
            bundle.putString(ARG_TITLE_CONTENT, titleContent);
        }
        if (shareContent != null) {
            bundle.putParcelable(ARG_SHARE_CONTENT, shareContent);
        }
        if (!TextUtils.isEmpty(statisticsStr)) {
            bundle.putString(ARG_STATISTICS_KEY, statisticsStr);
        }
        bundle.putBoolean(ARG_SHOW_CLOSE_KEY, showClose);
        return bundle;
    }

    public static SharePopFragment newInstanceWithContent(String title, String subTitle, String titleContent, ShareContent shareContent, String statisticsStr, boolean showClose) {
        SharePopFragment fragment = new SharePopFragment();
        Bundle bundle = buildArguments(title, subTitle, titleContent, shareContent, statisticsStr, showClose);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<SharePlatform> platforms = new ArrayList<>();
        platforms.add(SharePlatform.WEIXIN_CIRCLE);
        platforms.add(SharePlatform.WEIXIN);
        platforms.add(SharePlatform.QQ);

        // Without arguments every field keeps its default, so the titles stay hidden and
        // shareContent stays null.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
            subTitle = getArguments().getString(ARG_SUB_TITLE);
            titleContent = getArguments().getString(ARG_TITLE_CONTENT);
            shareContent = getArguments().getParcelable(ARG_SHARE_CONTENT);
            statisticKey = getArguments().getString(ARG_STATISTICS_KEY);
            showClose = getArguments().getBoolean(ARG_SHOW_CLOSE_KEY);
        }

        frameLayout = (ViewGroup) view.findViewById(R.id.share_pop_layout);
        closeButton = (Button) view.findViewById(R.id.share_pop_close);
        titleView = (TextView) view.findViewById(R.id.share_pop_title);
        subTitleView = (TextView) view.findViewById(R.id.share_pop_sub_title);
        titleContentView = (TextView) view.findViewById(R.id.share_pop_title_content);
        gridView = (GridView) view.findViewById(R.id.share_pop_grid_items);
        otherView = (TextView) view.findViewById(R.id.share_pop_other);

        // With a close button the backdrop is half transparent and closes on tap; otherwise the
        // button still takes its space (INVISIBLE, not GONE) and the backdrop is clear.
        if (showClose) {
            closeButton.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.color.half_transparent);
        } else {
            closeButton.setVisibility(View.INVISIBLE);
            frameLayout.setBackgroundResource(R.color.transparent);
        }

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Backdrop taps close the sheet only when the close button is shown.
                if (showClose) {
                    notifyClose();
                }
            }
        });
        // swallow clicks on the content frame so they don't close the pop
        view.findViewById(R.id.share_pop_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                notifyClose();
            }
        });

        // Only the "knowledge" statistics key changes the text shown under the grid.
        if ("knowledge".equals(statisticKey)) {
            otherView.setText("更多分享方式点击右下角");
        }

        // Each optional text view is hidden with GONE when its string is null or empty, so it
        // takes no space.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitle);
        }
        if (TextUtils.isEmpty(titleContent)) {
            titleContentView.setVisibility(View.GONE);
        } else {
            titleContentView.setVisibility(View.VISIBLE);
            titleContentView.setText(titleContent);
        }
        // true selects colored icons; grid positions 0, 1 and 2 map to WEIXIN_CIRCLE, WEIXIN and
        // QQ in the order they were added above.
        gridView.setAdapter(new ShareAdapter(mActivity, platforms, true));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Drops a repeated tap that ButtonClickUtil judges too fast, before any share or
                // statistics work.
                if (ButtonClickUtil.isFastDoubleClick(view)) {
                    return;
                }

                SharePlatform platform = ((ShareAdapter) parent.getAdapter()).getPlatform(position);
                // When this returns true, nothing is shared or logged for this tap.
                if (ShareUtil.isShowUninstallToast(getActivity(), platform)) {
                    return;
                }
                // shareContent goes through ShareUtil.processBeforeShare first and is null when no
                // content argument was given; of the three callbacks only onSuccess acts, closing
                // the sheet.
                ShareUtil.postShare(mActivity, platform, ShareUtil.processBeforeShare(mActivity, platform, shareContent), new ShareUtil.ShareListener() {
                    @Override
                    public void onStart(SharePlatform platform) {

                    }

                    @Override
                    public void onSuccess(SharePlatform platform) {
                        notifyClose();
                    }

                    @Override
                    public void onFail(ShareUtil.ShareError error, SharePlatform platform) {

                    }
                });

                // Logged right after postShare is called, whatever the share's outcome;
                // getPlatformName yields a string resource id, resolved here to the platform's
                // display name.
                sendShareStatistics(getString(ShareUtil.getPlatformName(platform)));
            }
        });
    }

    /**
     * Does nothing without a statistics key, so sheets built without one send no events.
     */
    private void sendShareStatistics(String value) {
        if (!TextUtils.isEmpty(statisticKey)) {
            StatisticsUtil.onEvent(mActivity, statisticKey, EventContants.getShareStat(value));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; any other activity fails attachment
            // with a ClassCastException that names it.
            listener = (SharePopFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement SharePopFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that close notifications arriving after detach do nothing.
        listener = null;
    }

    /**
     * Does nothing while detached; otherwise asks the host to close this fragment.
     */
    private void notifyClose() {
        if (listener != null) {
            listener.onPopClosed(SharePopFragment.this);
        }
    }

    public interface SharePopFragmentInteractionListener {
        public void onPopClosed(Fragment fragment);
    }

    /**
     * Returns the layout resource id of the sheet, not a height.
     */
    @Override
    public int getBarHeight() {
        return R.layout.fragment_share_pop;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to ShareUtil with the host activity, after the base
        // handling.
        ShareUtil.onActivityResult(getActivity(), requestCode, resultCode, data);
    }
}
