/*
 * Keeps the keys and ids for three third-party SDKs as compile-time constants, each tagged with
 * @Insert naming the library helper class it is paired with; both push values name the same class.
 */
package com.garritro.gugujiang.third;

import com.garritro.lib.annotation.Insert;
import com.garritro.lib.third.mi.push.XiaomiPushUtil;
import com.garritro.lib.third.talkingdata.analytics.TalkingdataStatisticsUtil;
import com.garritro.lib.third.youzan.YouZanUtil;

public class ThirdConfig {

    @Insert(YouZanUtil.class)
    private final static String youZanAppKey = "YOUR_YOUZAN_APP_KEY";

    /**
     * Only this id is public, so app code can also read it directly.
     */
    @Insert(TalkingdataStatisticsUtil.class)
    public final static String talkingDataAppId = "YOUR_TALKINGDATA_APP_ID";

    @Insert(XiaomiPushUtil.class)
    private final static String xiaomiPushAppId = "YOUR_XIAOMI_PUSH_APP_ID";

    @Insert(XiaomiPushUtil.class)
    private final static String xiaomiPushAppKey = "YOUR_XIAOMI_PUSH_APP_KEY";
}
