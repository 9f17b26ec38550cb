/*
 * Carries a result callback (sid, type, params) and acts on it by type when process runs.
 */
package com.garritro.lib.skipmodel.model;

import android.content.Context;
import android.net.Uri;

import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.eventbus.event.ShareByPlatformResultEvent;
import com.garritro.lib.util.LogUtil;
import com.google.gson.Gson;

public class SkipModelResultProcess143 {
    private static final String TAG = "SkipModelResultProcess143";

    private String sid;

    private int type;

    private String params;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void process(Context context, int platform) {
        LogUtil.i(TAG, "process type[" + type + "] platform[" + platform + "]" + " sid[" + sid + "] params[" + params + "] context[" + context + "]");
        // Type 1 posts a share-result event with the sid and the given platform. Type 5 treats
        // params as URL-encoded JSON for a SkipModel and hands it to ComponentModelUtil. Any other
        // type is only logged.
        switch (type) {
            case 1:
                EventBusUtil.post(new ShareByPlatformResultEvent(sid, platform));
                break;
            case 5:
                // params is URL-decoded before Gson parses it, so it must hold JSON in encoded
                // form.
                ComponentModelUtil.handleSkipModel(context, new Gson().fromJson(Uri.decode(params), SkipModel.class));
                break;
        }
    }
}
