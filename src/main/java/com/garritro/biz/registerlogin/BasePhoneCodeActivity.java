/*
 * Shows the country and region dialing codes read from the code.json asset as a list, with a side
 * letter bar for jumping between sections, and returns the tapped code to the caller. The bar's
 * letter callback scrolls the list through PhoneCodeAdapter.getPositionForLetter. A row tap puts
 * the chosen code in the phone_code extra with RESULT_OK and then finishes; this is the result
 * BaseResLoginActivity reads for REQUEST_PHONE_CODE.
 */
package com.garritro.biz.registerlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritro.lib.R;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 国家地区代码选择
 */

public class BasePhoneCodeActivity extends BaseActivity {
    public ListView phoneListView;
    public PhoneCodeAdapter adapter;
    public List<PhoneCodeInfo> phoneCodeList;
    public SideLetterView sideLetterView;
    public TextView overlayView;

    /*******
     * 初始化
     ******/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        phoneListView = (ListView) findViewById(R.id.phone_list);
        sideLetterView = (SideLetterView) findViewById(R.id.side_letter_bar);
        overlayView = (TextView) findViewById(R.id.show_view);
        // The overlay text view shows the letter under the finger while the bar is touched.
        sideLetterView.setOverlay(overlayView);
        sideLetterView.setOnLetterChangedListener(new SideLetterView.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                if (phoneListView != null && adapter != null) {
                    // The first bar entry, 热, always scrolls to the top. Other letters jump to the
                    // first row of their section, and a letter with no rows (-1) leaves the scroll
                    // where it is.
                    if (s.equals("热")) {
                        phoneListView.setSelection(0);
                    } else {
                        int position = adapter.getPositionForLetter(s);
                        if (position != -1) {
                            phoneListView.setSelection(position);
                        }
                    }
                }
            }
        });

        phoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Instrumented
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this,adapterView, view,i,l);
                // The tapped position is used directly as an index into phoneCodeList, the same
                // list the adapter shows.
                if (Util.getCount(phoneCodeList) > 0) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("phone_code", phoneCodeList.get(i).getCode());
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            }
        });

        // If reading or parsing fails or yields no entries, no adapter is set; the letter callback
        // then does nothing and there are no rows to tap.
        if (Util.getCount(loadPhoneCodes()) > 0) {
            phoneCodeList = loadPhoneCodes();
            adapter = new PhoneCodeAdapter(this, phoneCodeList);
            phoneListView.setAdapter(adapter);
        }
    }

    @Override
    public Object getPageTitle() {
        return "选择国家或者地区";
    }

    @Override
    public int getBarHeight() {
        return R.layout.activity_phone_code;
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    /**
     * Reads code.json from assets as UTF-8, joins its lines without separators and lets Gson map
     * the JSON array to PhoneCodeInfo objects. Any read or parse error is printed, and null is
     * returned.
     */
    protected List<PhoneCodeInfo> loadPhoneCodes() {
        // The anonymous TypeToken subclass keeps the generic List<PhoneCodeInfo> type that Gson
        // needs at runtime.
        Type userListType = new TypeToken<List<PhoneCodeInfo>>() {
        }.getType();
        List<PhoneCodeInfo> userInfoList = null;
        try {
            InputStreamReader r = new InputStreamReader(getAssets().open("code.json"), "UTF-8");
            BufferedReader reader = new BufferedReader(r);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            r.close();

            Gson gson = new Gson();
            String json = builder.toString();
            userInfoList = gson.fromJson(json, userListType);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return userInfoList;
    }
}
