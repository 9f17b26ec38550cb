// Stand-in for Umeng common's AnalyticsConstants (not served): the device-check switch the code clears.
package com.umeng.commonsdk.statistics;

public class AnalyticsConstants {

    public static boolean CHECK_DEVICE = true;

    private AnalyticsConstants() {
    }
}
