/*
 * Reads token instructions from JSON. parseTokenSkipModel unwraps a SkipModel of type 149 and
 * passes its toUrl field, itself parsed as JSON, to parseToken. parseToken stores or acts on the
 * token according to its operate code. Both methods return true only for operate code 1, after the
 * forced logout call.
 */
package com.garritro.lib.util;

import android.text.TextUtils;

import com.garritro.lib.api.BaseRequestData;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.model.TokenInfo;

/**
 * Token处理相关
 *
 */
public class TokenUtil {
    /**
     * 解析token跳转模型
     */
    public static boolean parseTokenSkipModel(String json) {
        if (!TextUtils.isEmpty(json)) {
            SkipModel skipModel = Util.parseJson(json, SkipModel.class);
            if (skipModel != null) {
                if (skipModel.getType() == 149) {
                    // The toUrl value is not used as a URL here; it is parsed as TokenInfo JSON.
                    return parseToken(skipModel.getToUrl());
                }
            }
        }
        return false;
    }

    /**
     * 解析token
     */
    public static boolean parseToken(String json) {
        TokenInfo tokenInfo = Util.parseJson(json, TokenInfo.class);
        if (tokenInfo != null) {
            String token = tokenInfo.getToken();
            // Codes 0 and 2 store a non-empty token in both the request data singleton and
            // UserInforUtil. Any other code falls through and returns false.
            switch (tokenInfo.getOperate()) {
                case 0:
                case 2:
                    if (!TextUtils.isEmpty(token)) {
                        BaseRequestData.getInstance().setToken(token);
                        UserInforUtil.updateToken(token);
                    }
                    break;
                case 1:
                    Util.forceLogOut(null);
                    return true;
            }
        }
        return false;
    }
}
