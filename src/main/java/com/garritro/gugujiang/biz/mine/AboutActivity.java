/*
 * Shows the app's about screen. It fills in the installed version name, and makes the underlined
 * protocol line open the registration protocol in a web page. The page title is a single space.
 */
package com.garritro.gugujiang.biz.mine;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.gugujiang.R;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * @Package com.garritro.gugujiang.biz.mine
 * @Description: 关于界面
 */

@Route(path = "/setting/about")
public class AboutActivity extends BaseActivity {

    @Override
    public int getBarHeight() {
        // The value is this screen's layout resource id.
        return R.layout.activity_about;
    }

    @Override
    public Object getPageTitle() {
        return " ";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView versionView = findViewById(R.id.about_version);
        // The version text comes from the running app, not from the layout, so it always matches
        // the installed build.
        versionView.setText(Util.getAppVersionName(activity));

        findViewById(R.id.about_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Rapid repeat taps are ignored, so only one web page opens per burst of clicks.
                if (ButtonClickUtil.isFastDoubleClick(v)) {
                    return;
                }

                RouterUtil.openWeb(getString(R.string.about_protocol), APIConfig.GUGUJIANG_REGISTER_PROTOCOL);
            }
        });

        // This is the same view that got the click listener above; the underline marks it as a
        // link.
        TextView textView = findViewById(R.id.about_rule);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
}
