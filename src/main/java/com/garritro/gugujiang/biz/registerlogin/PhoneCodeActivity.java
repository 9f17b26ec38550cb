/*
 * Shows the country calling-code list with a lettered side index. onCreate styles the index and
 * page background, then asks ResLoginUtil to load area codes for this activity. updatePhoneCodes
 * takes a JSON array string, refills the shared phoneCodeList and refreshes or creates the
 * adapter. loadPhoneCodes returns null, so the list is filled only through updatePhoneCodes.
 */
package com.garritro.gugujiang.biz.registerlogin;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.biz.registerlogin.BasePhoneCodeActivity;
import com.garritro.biz.registerlogin.PhoneCodeAdapter;
import com.garritro.biz.registerlogin.PhoneCodeInfo;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.biz.registerlogin.util.ResLoginUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/reslogin/phone_code")
public class PhoneCodeActivity extends BasePhoneCodeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sideLetterView.setShowBg(true);
        sideLetterView.setIsChangeChoosedTextColor(false);
        // The two setters only change flags, so invalidate forces a redraw with the background
        // shown and the chosen-letter colour left unchanged.
        sideLetterView.invalidate();
        findViewById(R.id.phone_code_container).setBackgroundColor(activity.getResources().getColor(R.color.reslogin_bg));
        ResLoginUtil.loadAreaCodes(activity);
    }

    public void updatePhoneCodes(String data){
        // The list object is reused rather than replaced, because an existing adapter already
        // holds this same reference and only needs a notify.
        if (phoneCodeList == null){
            phoneCodeList = new ArrayList<>();
        }else{
            phoneCodeList.clear();
        }
        Gson gson = new Gson();
        List<PhoneCodeInfo> parsed = gson.fromJson(data,new TypeToken<List<PhoneCodeInfo>>(){}.getType());
        // A null parse result, for example from null input, leaves the list cleared rather than
        // adding nothing to a null list.
        if (parsed != null) {
            phoneCodeList.addAll(parsed);
        }
        // The first call creates the adapter over phoneCodeList; later calls only notify it, since
        // it shares the refilled list.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }else{
            adapter = new PhoneCodeAdapter(this, phoneCodeList);
            phoneListView.setAdapter(adapter);
        }
    }

    @Override
    protected List<PhoneCodeInfo> loadPhoneCodes() {
        return null;
    }
}
