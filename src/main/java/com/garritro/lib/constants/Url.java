/*
 * Holds shared link strings and builders made from API base constants, the current user id and,
 * for the snapshot link, the app channel. The builders read the user id on each call, so a result
 * reflects whoever is logged in at that time, while the static fields are fixed when the class
 * loads.
 */
package com.garritro.lib.constants;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.APIUtils;
import com.garritro.lib.util.UserInforUtil;

public class Url {

	public static String shortUrl = new String("http://t.cn/ELc03WN");

	public static String huaweiAppStoreUrl = "http://appstore.huawei.com/app/C100046949";

	public static String getSnapshotUrl(int id) {
		// Example: id 7 gives the snapshot base, then "2_", the user id, "_", the channel, and
		// "&s=7".
		return APIConfig.SNAPSHOOT_LECTURE_BASE + "2_" + UserInforUtil.getUserId() + "_" + APIUtils.getAppChannel() + "&s=" + id;
	}

	/**
	 * Shared prefix for the daily, source and press links; each adds its own channel name and the
	 * user id.
	 */
	private static final String forwardUrlPrefix = "http://m.parenting-app.example/send/forward.htm?channel=";

	public static String getDailyUrl(int dailyId) {
		return forwardUrlPrefix + "app-daily&uid=" + UserInforUtil.getUserId() + "&id=" + dailyId;
	}
	public static String getSrcUrl() {
		return forwardUrlPrefix + "app-src&uid=" + UserInforUtil.getUserId();
	}
	public static String getPressUrl() {
		return forwardUrlPrefix + "app-press&uid=" + UserInforUtil.getUserId();
	}

	static {
		if ("huawei-sp".equalsIgnoreCase(APIUtils.getAppChannel())) {
			String appStoreUrl = huaweiAppStoreUrl;
		}
	}

    public static String nbCodeUrl = APIConfig.IM_BASE + "/v41/nbCode/xy";
	public static String vipProvisionsUrl = APIConfig.VIP_BASE + "/vipUser/provisions";
	public static String mallUrl = APIConfig.MALL_URL_BASE;
}
