/*
 * Looks up drawables by resource name at run time through Util.getResourceIdByName, so a caller
 * gets ids only for the names the packaged app defines. A positive id counts as found.
 */
package com.garritro.lib.util;

import android.content.Context;
import android.widget.Button;

public class ResourceUtil {

    private static final String TITLE_BAR_MORE = "title_bar_more";

    private static final String ICON_SHARE_IMAGE = "ic_preview_share";

    private static final String ICON_DOWNLOAD_IMAGE = "ic_preview_download";

    private static final String DEFAULT_USER_ICON = "default_user_icon";

    private static final String DRAWABLE = "drawable";
    private static final String COLOR = "color";

    /**
     *  设置Right_button icon更换
     * @param context
     * @param topRightBtn
     */
    public static void setTitleBarMoreResId(Context context, Button topRightBtn){
        int resId = Util.getResourceIdByName(context, TITLE_BAR_MORE, DRAWABLE);
        // A lookup result of zero or below leaves the button's background unchanged.
        if (resId > 0) {
            topRightBtn.setBackgroundResource(resId);
        }
    }

    public static int getDefaultUserIcon (Context context) {
        return Util.getResourceIdByName(context, DEFAULT_USER_ICON, DRAWABLE);
    }

    public static int getPreviewDownloadRes(Context context) {
        return Util.getResourceIdByName(context, ICON_DOWNLOAD_IMAGE, DRAWABLE);
    }

    public static int getPreviewShareRes(Context context) {
        return Util.getResourceIdByName(context, ICON_SHARE_IMAGE, DRAWABLE);
    }

    /**
     * Callers check the getters' results with this, since any id of zero or below counts as not
     * found.
     */
    public static boolean isResourceAvailable(int pResId) {
        return pResId > 0;
    }
}
