/*
 * Supplies the identity sent with each request and a few date helpers. getCommonHeaders collects
 * the platform, the version name, the channel and a device id. The device id is the wlan0 hardware
 * address from getMACAddress. When that address is null or empty, it is the UUID that getUUID
 * keeps in shared preferences across runs. The three date methods each format or parse with a
 * fresh SimpleDateFormat in the default time zone, and getTimeByFormat reverses
 * getFormattedTimeStamp.
 */
package com.garritro.lib.api;

import android.content.Context;
import android.text.TextUtils;

import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.util.ChannelUtil;
import com.garritro.lib.util.SharedPreferencesUtil;
import com.garritro.lib.util.Util;

import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 接口公共参数与时间格式工具
 */
public class APIUtils {

    /**
     * Preference key of the generated id. Renaming it makes getUUID create and store a new id, so
     * the server would see a new device.
     */
    private static final String UUID_KEY = "api_device_uuid";

    /**
     * 公共请求头：平台、版本、渠道、设备号
     */
    public static Header[] getCommonHeaders() {
        Context context = BaseApplication.getAppContext();
        // Read once so the empty check and the value placed in the header use the same result.
        String mac = getMACAddress();
        return new Header[]{
                new Header("platform", "android"),
                new Header("version", Util.getAppVersionName(context)),
                new Header("channel", getAppChannel()),
                new Header("deviceId", TextUtils.isEmpty(mac) ? getUUID() : mac)
        };
    }

    public static String getAppChannel() {
        return ChannelUtil.getChannel(BaseApplication.getAppContext());
    }

    /**
     * wlan0 的硬件地址（aa:bb:cc:dd:ee:ff），没有该网卡时为 null
     */
    public static String getMACAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // A device without wlan0 gives a null interface, and an interface may report a null or
            // empty address; each of these returns null.
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null || address.length == 0) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : address) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                // Each byte becomes two lowercase hex digits. %x prints a negative byte as its
                // unsigned value, so -86 gives "aa" and 10 gives "0a".
                builder.append(String.format(Locale.US, "%02x", b));
            }
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 本机的设备UUID：第一次取时生成并保存，之后一直不变
     */
    public static synchronized String getUUID() {
        Context context = BaseApplication.getAppContext();
        String uuid = SharedPreferencesUtil.getStringValue(context, UUID_KEY);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.setValue(context, UUID_KEY, uuid);
        }
        return uuid;
    }

    /**
     * 按天的目录名，例如 20190301
     */
    public static String getDaylogTimeFormat(long timestamp) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(timestamp));
    }

    /**
     * 日期文字，例如 2019-03-01
     */
    public static String getFormattedTimeStamp(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timestamp));
    }

    /**
     * getFormattedTimeStamp 的反向：yyyy-MM-dd 当天零点的毫秒数，无法解析时为 0
     */
    public static long getTimeByFormat(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            // Parsed in the default time zone, so "2019-03-01" gives the milliseconds of local
            // midnight on that day.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
