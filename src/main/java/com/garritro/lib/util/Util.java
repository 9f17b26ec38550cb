/*
 * Shared static helpers for the app: configuration lookup, login-state cleanup, null-safe
 * counting, parsing and string work, JSON handling, device and package queries, keyboard and view
 * helpers, a JSON file cache, and intents that open browsers, schemes, the market and settings
 * pages. Configuration goes through the lazily created singleton, which reads the assets
 * properties once, while getPropertyValue rereads the external override file on every call so its
 * keys win. saveCache and getCache share the objectcache directory under the app cache dir. Most
 * helpers catch Throwable and return a neutral value such as null, 0, "" or false instead of
 * throwing.
 */
package com.garritro.lib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.garritro.lib.api.BaseRequestData;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.sys.BaseApplication;
import com.garritro.lib.third.youzan.YouZanUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 通用工具类
 */
public class Util {

    /**
     * Log tag used by searchClickView.
     */
    private static final String TAG = "Util";

    /**
     * 打包在assets中的配置文件，同时也是调试开关页写在外部存储上的覆盖文件的文件名
     */
    private static final String PROPERTIES_FILE_NAME = "config.properties";

    /**
     * Subdirectory of Context.getCacheDir() that saveCache writes to and getCache reads from, so
     * the two must use the same name.
     */
    private static final String CACHE_DIR_NAME = "objectcache";

    /**
     * Stays null until getInstance runs with a non-null application context; after that it is
     * reused for the life of the process.
     */
    private static Util instance;

    /**
     * assets中配置文件的内容，进程内只读一次
     */
    private final Properties properties = new Properties();

    /**
     * A null context leaves properties empty, and an error while opening or loading the asset is
     * only printed, so properties may be empty or hold just the entries read before the failure.
     */
    private Util(Context context) {
        if (context != null) {
            InputStream is = null;
            try {
                is = context.getAssets().open(PROPERTIES_FILE_NAME);
                properties.load(is);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                closeQuietly(is);
            }
        }
    }

    /**
     * Synchronized so two threads cannot both see a null instance and each load the assets. If the
     * application context is not yet available it hands back a throwaway instance with empty
     * properties, so lookups return null and the next call tries again.
     */
    public static synchronized Util getInstance() {
        if (instance == null) {
            Context context = BaseApplication.getAppContext();
            // Application 创建之前没有 Context 可读 assets，此时不缓存
            if (context == null) {
                return new Util(null);
            }
            instance = new Util(context);
        }
        return instance;
    }

    /**
     * 读取配置项。调试开关页保存的覆盖文件（getBaseDir + getPathName）中有的键优先，其余取assets中的值。
     * 覆盖文件每次读取，写入或删除后即对之后的读取生效。
     */
    public static String getPropertyValue(String key) {
        // Without an application context the override file cannot be located, so only the assets
        // values are consulted.
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            // getBaseDir already ends with a separator, so this yields
            // external-storage/package-name/config.properties.
            File overrideFile = new File(getBaseDir(context) + getPathName());
            if (overrideFile.isFile()) {
                Properties override = new Properties();
                InputStream is = null;
                try {
                    is = new FileInputStream(overrideFile);
                    // A load error is printed and not rethrown; any keys read before the error
                    // still take part in the override check below.
                    override.load(is);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(is);
                }
                // containsKey rather than a null check lets an override that sets a key to an
                // empty value win over assets. For example, assets env=prod with override env=test
                // returns "test", while a key missing from the override falls through to assets.
                if (override.containsKey(key)) {
                    return override.getProperty(key);
                }
            }
        }
        // May be null when the key is absent, or when getInstance returned the empty placeholder
        // instance.
        return getInstance().properties.getProperty(key);
    }

    /**
     * 应用在外部存储上的目录，以分隔符结尾
     */
    public static String getBaseDir(Context context) {
        // The trailing separator lets callers append a file name directly, as getPropertyValue
        // does with getPathName.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName() + File.separator;
    }

    /**
     * 调试开关页覆盖文件的文件名
     */
    public static String getPathName() {
        return PROPERTIES_FILE_NAME;
    }

    /**
     * 是否已登录：本地保存了大于0的用户ID。游客登录保存的是0，不算登录
     */
    public static boolean isLogin() {
        Context context = BaseApplication.getAppContext();
        // A user id of 0, the guest value, or any negative id counts as logged out, and so does a
        // missing application context.
        return context != null && ProfileUtil.getUserId(context) > 0;
    }

    /**
     * 切换用户前清理上一个用户的本地登录数据
     */
    public static void clearAfterUserChanged(Context context) {
        // Resets the shared request data after the stored profile and user info are cleared: empty
        // token, user id 0 and guest false, so later requests carry no identity.
        ProfileUtil.logout(context);
        UserInforUtil.clear(context);
        BaseRequestData requestData = BaseRequestData.getInstance();
        requestData.setToken("");
        requestData.setUserID(0);
        requestData.setGuest(false);
    }

    /**
     * 退出登录：清除本地登录数据
     */
    public static void logout(Context context) {
        clearAfterUserChanged(context);
        // Runs the local user cleanup first, then the YouZanUtil logout.
        YouZanUtil.logout(context);
    }

    /**
     * 服务端要求强制下线：退出登录并打开登录页
     */
    public static void forceLogOut(Context context) {
        // Lets callers without a Context, for example a network callback, still force the logout
        // through the application context.
        if (context == null) {
            context = BaseApplication.getAppContext();
        }
        logout(context);
        // The expired flag is set after logout has cleared the local data and before the relogin
        // page is opened.
        ProfileUtil.setNewTokenExpired(true);
        RouterUtil.openReloginDetailWithStatus(true, true, 0, null);
    }

    /**
     * Null-safe size: a null collection counts as 0, the same as an empty one; the overloads below
     * apply the same rule to maps and arrays.
     */
    public static int getCount(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int getCount(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    public static int getCount(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static int getCount(int[] array) {
        return array == null ? 0 : array.length;
    }

    public static void clear(Collection<?> collection) {
        if (collection != null) {
            collection.clear();
        }
    }

    /**
     * 越界或列表为空时返回null
     */
    public static <T> T getItem(List<T> list, int index) {
        // Checks both bounds before get, so a negative index or one at or past size yields null
        // instead of an exception.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> T getItem(T[] array, int index) {
        return array != null && index >= 0 && index < array.length ? array[index] : null;
    }

    /**
     * 越界、列表为空或元素为null时返回0
     */
    public static int getIntItem(List<Integer> list, int index) {
        // Unboxing is done only after the null check, so a null element cannot throw
        // NullPointerException.
        Integer item = getItem(list, index);
        return item == null ? 0 : item;
    }

    /**
     * 解析失败或为空时返回0
     */
    public static int parseInt(String value) {
        try {
            // trim lets " 12 " parse as 12. A null value throws NullPointerException, which is
            // caught, and text like "1.5" or an out-of-range number also gives 0.
            return Integer.parseInt(value.trim());
        } catch (Throwable e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            // Same rule as parseInt: null, blank, malformed or overflowing input gives 0L.
            return Long.parseLong(value.trim());
        } catch (Throwable e) {
            return 0L;
        }
    }

    public static float parseFloat(String value) {
        try {
            // Float.parseFloat also accepts "NaN" and "Infinity", which are returned as those
            // values rather than 0.
            return Float.parseFloat(value.trim());
        } catch (Throwable e) {
            return 0f;
        }
    }

    public static double parseDouble(String value) {
        try {
            // Same fallback as parseFloat: any failure, including null input, gives 0d.
            return Double.parseDouble(value.trim());
        } catch (Throwable e) {
            return 0d;
        }
    }

    public static int longCompare(long lhs, long rhs) {
        // Explicit comparison instead of subtraction, so extreme values such as Long.MIN_VALUE
        // against 1 cannot overflow into the wrong sign.
        return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
    }

    /**
     * 保留scale位小数并去掉末尾的0，例如 12.50 -> "12.5"，3.0 -> "3"
     */
    public static String formatFloatStripTailingZeros(float value, int scale) {
        // Goes through Float.toString so that 2.345f is treated as 2.345 and not as its binary
        // expansion; HALF_UP at scale 2 then gives 2.35.
        BigDecimal decimal = new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP);
        // A value that rounds to zero, for example -0.001f at scale 2 becoming 0.00, is returned
        // directly as "0" rather than being run through the zero-stripping path.
        if (decimal.signum() == 0) {
            return "0";
        }
        // toPlainString prevents exponent form: 100f at scale 0 strips to 1E+2, but is printed as
        // "100".
        return decimal.stripTrailingZeros().toPlainString();
    }

    /**
     * 数值为0时（如 "0.0"、"-0"）统一返回 "0"，其余原样返回
     */
    public static String getFloatValueExceptZero(String value) {
        // Text that cannot be parsed, and null, also parse to 0 and so come back as "0".
        return parseFloat(value) == 0f ? "0" : value;
    }

    public static String getFormatString(String format, Object... args) {
        return String.format(format, args);
    }

    public static Spanned getHtml(String html) {
        // On API 24 and above the flags variant is required; FROM_HTML_MODE_LEGACY keeps the same
        // output as the older single-argument call used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static boolean stringEquals(String a, String b) {
        // Null-safe: two nulls are equal, and one null is never equal to a non-null string.
        return TextUtils.equals(a, b);
    }

    public static boolean startsWithIgnoreCase(String str, String prefix) {
        // An empty prefix always matches; a prefix longer than str makes regionMatches return
        // false.
        return str != null && prefix != null && str.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWithIgnoreCase(String str, String suffix) {
        // The length check keeps the start offset non-negative; for example "photo.JPG" with
        // ".jpg" compares from offset 5 and matches.
        return str != null && suffix != null && str.length() >= suffix.length()
                && str.regionMatches(true, str.length() - suffix.length(), suffix, 0, suffix.length());
    }

    public static boolean containsWithIgnoreCase(String str, String part) {
        // Both sides are lowercased in the default locale before contains; an empty part always
        // matches.
        return str != null && part != null && str.toLowerCase().contains(part.toLowerCase());
    }

    public static String getMD5Str(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The string is hashed as UTF-8 bytes; a null str throws inside the try and yields "".
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into 0..255, so each byte becomes
                // exactly two lowercase hex digits and the result is 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * json解析，失败返回null
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A new Gson per call; the literal "null" can also come back as null, just like a
            // parse failure.
            return new Gson().fromJson(json, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getJson(Object object) {
        // A null object serializes to the text "null".
        return new Gson().toJson(object);
    }

    /**
     * 把json文本转成js字符串字面量（加引号并转义）
     */
    public static String jsonToString(String json) {
        // Wraps the text in double quotes, so {"a":1} becomes "{\"a\":1}" including the outer
        // quotes. Backslash, both quote kinds and CR/LF are escaped, so the result also works
        // inside a single-quoted script string. A null json throws NullPointerException.
        StringBuilder builder = new StringBuilder("\"");
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                default:
                    builder.append(c);
                    break;
            }
        }
        return builder.append('"').toString();
    }

    /**
     * 多值的响应头合成单值，多个值用逗号连接
     */
    public static Map<String, String> multiMapToSingle(Map<String, List<String>> multiMap) {
        Map<String, String> map = new HashMap<>();
        if (multiMap != null) {
            for (Map.Entry<String, List<String>> entry : multiMap.entrySet()) {
                // Entries with a null key or a null value list are skipped; an empty list becomes
                // "".
                if (entry.getKey() != null && entry.getValue() != null) {
                    // For example Set-Cookie with the values a=1 and b=2 becomes the single value
                    // "a=1,b=2".
                    map.put(entry.getKey(), TextUtils.join(",", entry.getValue()));
                }
            }
        }
        return map;
    }

    /**
     * 取url中的参数值，没有时返回null
     */
    public static String getQueryParameter(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // Uri.getQueryParameter returns the decoded value and throws for opaque URIs such as
            // mailto:, which the catch turns into null.
            return Uri.parse(url).getQueryParameter(key);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getUrlParameter(String url, String key) {
        // Same lookup as getQueryParameter.
        return getQueryParameter(url, key);
    }

    /**
     * 七牛图片裁剪参数
     */
    public static String getCropImageUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }
        // Appends the crop path as a query: a.jpg at 200 by 100 becomes
        // a.jpg?imageView2/1/w/200/h/100, and a url that already has a query gets & instead. An
        // empty url or a non-positive size returns url unchanged.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/1/w/" + width + "/h/" + height;
    }

    public static int getPixelFromDimen(Context context, int dimenId) {
        // getDimensionPixelSize rounds to a whole pixel and keeps a non-zero dimension at least
        // 1px.
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static int dpToPixel(Context context, float dp) {
        // The cast truncates: 3dp at density 1.5 is 4.5 and becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getSDKINT() {
        return Build.VERSION.SDK_INT;
    }

    public static int getResourceIdByName(Context context, String name, String type) {
        // Returns 0 when no resource of that name and type exists in this package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getRawResourceUri(Context context, int rawId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + rawId;
    }

    public static String getApplicationMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // String.valueOf also turns numeric or boolean meta-data values into text; a missing
            // key or missing bundle gives null.
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppVersionName(Context context) {
        try {
            // Flags of 0 request only the basic package info, which is enough for the version
            // fields.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // No ActivityManager or no process list yields null, the same as no process with that pid.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * 本应用是否有界面处于前台
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only the process whose name equals the package name, the default main process,
                // is checked; other processes of the app are ignored.
                if (packageName.equals(info.processName)) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean hasNetwork(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // An active network that is not yet connected counts as no network.
        return info != null && info.isConnected();
    }

    public static String getLocalIpAddress(boolean useIPv4) {
        try {
            // Returns the first non-loopback address of the requested family in enumeration order,
            // or "" if none matches or enumeration throws.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        boolean isIPv4 = address instanceof Inet4Address;
                        if (useIPv4 == isIPv4) {
                            String host = address.getHostAddress();
                            int scope = host.indexOf('%');
                            // Drops an IPv6 zone suffix, so fe80::1%wlan0 becomes fe80::1.
                            return scope < 0 ? host : host.substring(0, scope);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isSystemNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static int getStatusBarHeightByDecorView(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the window's visible display frame, which is the area below the status bar.
        return frame.top;
    }

    /**
     * 关闭Context所在的Activity
     */
    public static void finish(Context context) {
        // View 的 Context 可能是包着 Activity 的 ContextWrapper
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            // Unwraps nested ContextWrappers until an Activity is found; if the chain ends at a
            // non-wrapper such as the application context, nothing is finished.
            context = ((ContextWrapper) context).getBaseContext();
        }
        // The isFinishing check keeps an Activity that is already finishing from having finish
        // called again.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }

    public static void hideSoftInputKeyboard(Activity activity) {
        // The window token comes from the focused view; with no focused view the keyboard is left
        // as it is.
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showHideSoftKeyboardAt(View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            // The view is focused first because the input method shows only for the view that
            // holds focus.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void copyToClipBoard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // A null label is allowed for ClipData; the text replaces the current primary clip.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * 找出抬手位置上最深一层可点击的View并记入日志
     */
    public static void searchClickView(Activity activity, View root, MotionEvent ev, String pageName) {
        // Raw coordinates are screen-based, matching getLocationOnScreen in findClickableView.
        View clicked = findClickableView(root, (int) ev.getRawX(), (int) ev.getRawY());
        if (clicked != null) {
            String idName = "";
            if (clicked.getId() != View.NO_ID) {
                try {
                    // Ids created in code have no resource entry and make this throw, so the
                    // numeric id is logged instead.
                    idName = activity.getResources().getResourceEntryName(clicked.getId());
                } catch (Throwable e) {
                    idName = String.valueOf(clicked.getId());
                }
            }
            LogUtil.i(TAG, "searchClickView page[" + pageName + "] view[" + clicked.getClass().getSimpleName() + "] id[" + idName + "]");
        }
    }

    /**
     * Depth-first search of the visible views under a screen point; a clickable child takes
     * precedence over a clickable parent.
     */
    private static View findClickableView(View view, int rawX, int rawY) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Bounds are half-open, so a point on the right or bottom edge belongs to the next view,
        // not this one.
        if (rawX < location[0] || rawX >= location[0] + view.getWidth() || rawY < location[1] || rawY >= location[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited from last to first because later children are drawn on top and
            // should win for overlapping areas.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = findClickableView(group.getChildAt(i), rawX, rawY);
                if (child != null) {
                    return child;
                }
            }
        }
        // Reached only when no child matched, so a clickable container is returned only for points
        // that none of its clickable descendants cover.
        return view.isClickable() ? view : null;
    }

    public static void recycle(Bitmap bitmap) {
        // The isRecycled check makes repeated calls harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 通知媒体库扫描新文件
     */
    public static void scanFileAsync(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The media scanner broadcast carries a file Uri built from the path.
        intent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(intent);
    }

    /**
     * 对象以json保存到应用缓存目录
     */
    public static void saveCache(Context context, String key, Object object) {
        // key is used directly as the file name, so it must be a valid file name; saving again
        // under the same key overwrites the earlier file.
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, key)), "UTF-8");
            // Write errors are only printed, so a failed save can leave the file missing or
            // partial, which getCache then treats as absent or unparsable.
            writer.write(new Gson().toJson(object));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * 读取saveCache保存的对象，没有或解析失败返回null
     */
    public static <T> T getCache(Context context, String key, Class<T> clazz) {
        // Same path rule as saveCache: cache dir, then objectcache, then the key.
        File file = new File(new File(context.getCacheDir(), CACHE_DIR_NAME), key);
        if (!file.isFile()) {
            return null;
        }
        Reader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            // Gson reads straight from the stream; malformed content is caught and returns null.
            return new Gson().fromJson(reader, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(reader);
        }
    }

    public static void loadContent(WebView webView, String html) {
        // No base URL and no history URL, so relative links in the html have nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Android 4.2 上开启辅助功能时 WebView 会崩溃，此时关闭 AccessibilityManager 的状态
     */
    public static void disableAccessibility(Context context) {
        // Acts only on API 17 (JELLY_BEAN_MR1); on any other version the call does nothing.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 && context != null) {
            try {
                AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (am != null && am.isEnabled()) {
                    // setState is not public API, so it is reached by reflection; any failure,
                    // such as the method not existing, is caught and ignored.
                    Method setState = am.getClass().getDeclaredMethod("setState", int.class);
                    setState.setAccessible(true);
                    setState.invoke(am, 0);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static Intent getBrowserIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the intent be started from a non-Activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void openBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // No installed browser throws ActivityNotFoundException, which is caught and only
            // printed.
            context.startActivity(getBrowserIntent(url));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开应用市场中本应用的详情页
     */
    public static void openMarket(Context context) {
        try {
            // With no app that handles market: URIs, startActivity throws and the call silently
            // does nothing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 能被某个应用处理时返回打开scheme的Intent，否则返回null
     */
    public static Intent getSchemeIntent(Context context, String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An intent that no activity can handle yields null, so callers can check before starting.
        List<?> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        return activities != null && !activities.isEmpty() ? intent : null;
    }

    /**
     * 交给系统打开scheme，没有应用能打开时返回false
     */
    public static boolean startScheme(Context context, String scheme) {
        if (context == null || TextUtils.isEmpty(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            // NEW_TASK is added only for non-Activity contexts; starting from an Activity keeps
            // the new screen in the caller's task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // true here means startActivity did not throw; ActivityNotFoundException, and also a
            // malformed scheme, fall through to false.
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 先打开scheme，打不开时用浏览器打开url
     */
    public static boolean startScheme(Context context, String scheme, String url) {
        if (startScheme(context, scheme)) {
            return true;
        }
        if (!TextUtils.isEmpty(url)) {
            // Returns true once a non-empty url has been handed to openBrowser, which does not
            // report whether a browser actually opened.
            openBrowser(context, url);
            return true;
        }
        return false;
    }

    /**
     * 打开系统的应用详情页
     */
    public static void showInstalledAppDetails(Context context, String packageName) {
        try {
            // Uri.fromParts builds package:packageName, the form the application-details settings
            // screen expects.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showInstalledAppDetails(Activity activity, int requestCode, String packageName) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
            // No NEW_TASK flag, so the result can come back to activity through onActivityResult
            // with requestCode.
            activity.startActivityForResult(intent, requestCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is ignored and close errors are only printed, so callers can use this in finally blocks
     * without nested try blocks.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
