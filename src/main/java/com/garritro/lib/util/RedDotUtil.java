/*
 * Asks the server for the red-dot state of one module and calls the listener when the dot should
 * show. The decision compares the module's last update time with the user's last click time, read
 * from ProfileUtil.
 */
package com.garritro.lib.util;

import android.content.Context;
import android.text.TextUtils;

import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.reddot.RedDotReq;

public class RedDotUtil {

    public static void getRedDot(final Context context, final String moduleKey, final String sharePreKey, final RedDotListener listener) {

        // An empty key sends no request and never calls the listener.
        if (TextUtils.isEmpty(moduleKey)) {
            return;
        }

        new RedDotReq(moduleKey).requestWithoutLoading(new APIBase.ResponseListener<RedDotReq.RedDotRsp>() {

            @Override
            public void onSuccess(RedDotReq.RedDotRsp rsp, String url, String errorCode, String errorMsg, boolean ok) {
                if (rsp != null && rsp.getModuleRedDotInfoMap() != null && rsp.getModuleRedDotInfoMap().containsKey(moduleKey)) {
                    RedDotReq.RedDotItem item = rsp.getModuleRedDotInfoMap().get(moduleKey);

                    if (item == null) {
                        return;
                    }

                    // The last click time is read under the user id joined with sharePreKey.
                    long lastTime = Util.parseLong(ProfileUtil.getKeyValue(ProfileUtil.getUserId(context) + sharePreKey));
                    boolean hasNoClick = lastTime < item.getLastUpdateTime();
                    // Example with validDays 3: a click one day after the update still shows the
                    // dot, and a click four days after hides it. A click exactly at the update
                    // time shows nothing. The L suffix keeps the day-to-millisecond product in
                    // long range.
                    boolean validDate = lastTime > item.getLastUpdateTime()
                            && lastTime < item.getLastUpdateTime() + item.getValidDays() * 86400000L;
                    if (hasNoClick || validDate) {
                        if (listener != null) {
                            listener.showRedDot(item.getLastUpdateTime());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });

    }

    public interface RedDotListener {
        void showRedDot(long time);
    }
}
