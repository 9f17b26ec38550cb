/*
 * Stores two UI flags in shared preferences: whether the home month-calendar popup has been shown,
 * under one key for the whole app, and the time the app-start popup was last recorded, under a key
 * per user id. isAppStartPopupShownOnDay reads what recordAppStartPopupDate writes.
 */
package com.garritro.gugujiang.util;

import android.content.Context;

import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.SharedPreferencesUtil;

public class GugujiangUtil {

    private static final String HOME_MONTH_CALENDAR_POP_KEY = "ggj_home_month_calendar_pop";
    private static final String APP_START_POPUP_DATE_KEY = "ggj_app_start_popup_date";

    public static boolean isHomeMonthCalendarPopShown() {
        return SharedPreferencesUtil.getBooleanValue(BaseApplication.getAppContext(), HOME_MONTH_CALENDAR_POP_KEY, false);
    }

    public static void setHomeMonthCalendarPopShown(boolean isShown) {
        SharedPreferencesUtil.setValue(BaseApplication.getAppContext(), HOME_MONTH_CALENDAR_POP_KEY, isShown);
    }

    public static boolean isAppStartPopupShownOnDay(Context context, long currentTimestamp) {
        // Appending the user id gives each account its own record, so switching users does not
        // carry over another user's popup date.
        long renewTimestamp = SharedPreferencesUtil.getLongValue(context, APP_START_POPUP_DATE_KEY + ProfileUtil.getUserId(context));
        // A stored value of 0 or below counts as never recorded and yields false; otherwise the
        // answer is what DateTimeUtil.isSameDay gives for the two timestamps.
        if (renewTimestamp > 0) {
            return DateTimeUtil.isSameDay(renewTimestamp, currentTimestamp);
        }
        return false;
    }

    public static void recordAppStartPopupDate(Context context) {
        SharedPreferencesUtil.setValue(context, APP_START_POPUP_DATE_KEY + ProfileUtil.getUserId(context), DateTimeUtil.getCurrentTimestamp());
    }
}
