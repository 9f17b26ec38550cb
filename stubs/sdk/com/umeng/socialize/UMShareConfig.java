// Stand-in for Umeng share's UMShareConfig (not served): keeps the options the code sets.
package com.umeng.socialize;

public class UMShareConfig {

    boolean needAuthOnGetUserInfo;
    int sinaAuthType;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }

    public UMShareConfig setSinaAuthType(int type) {
        sinaAuthType = type;
        return this;
    }
}
