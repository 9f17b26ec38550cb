package com.fourmob.datetimepicker;

import android.os.Build;
import android.view.View;

public class Utils {

    /**
     * Has accessibility services read the text out for the view. Does nothing before Jelly Bean,
     * which has no announcements.
     */
    public static void tryAccessibilityAnnounce(View view, CharSequence text) {
        if (view != null && text != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.announceForAccessibility(text);
        }
    }
}
