/*
 * Checks, requests and explains Android runtime permissions. isPermissionGranted is the single
 * check the list helpers build on, and it picks its method by permission, device SDK and the app's
 * target SDK. The overlay permission is handled separately through Settings. Rationale checks
 * drive both getPermissionsNeedingRationale and hasAlwaysDeniedPermission, and
 * getPermissionGroupNames turns permission names into localized group labels to show the user.
 * Requests go through ActivityCompat or, for overlays, the system settings screen, and results
 * return to the calling Activity under the given request code.
 */
package com.garritro.lib.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import com.garritro.lib.R;
import com.garritro.lib.permission.checker.StrictChecker;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.Util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    private static final String TAG = "PermissionUtil";

    /**
     * Starts from true, so a case that sets nothing counts as granted.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        boolean result = true;

        do {
            int targetSdkVersion = Util.getTargetSdkVersion(context);

            // Overlay access is not a runtime permission: from M it is read with
            // Settings.canDrawOverlays, and below M the result stays true.
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    result = Settings.canDrawOverlays(context);
                }
            } else if (targetSdkVersion >= Build.VERSION_CODES.M) {
                result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                // Older targets are granted at install time, so PermissionChecker is used because
                // it also reflects app-op state. StrictChecker is asked only when that check
                // passes, so either one can deny.
                result = PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                if (result) {
                    result = new StrictChecker().hasPermission(context, permission);
                }
            }
        } while (false);

        LogUtil.i(TAG, "isPermissionGranted permission[" + permission + "] result[" + result + "]");

        return result;
    }

    /**
     * Keeps input order and repeated names; an empty argument list yields an empty list.
     */
    public static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>(1);
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * The outcome is delivered to the Activity's onRequestPermissionsResult with this requestCode.
     */
    public static void requestPermissions(Activity context, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }

    public static List<String> getPermissionsNeedingRationale(Context context, String... permissions) {
        List<String> needingRationale = new ArrayList<>(1);
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(context, permission)) {
                needingRationale.add(permission);
            }
        }
        return needingRationale;
    }

    /**
     * True as soon as one denied permission has no rationale to show, which after a denial usually
     * means the user chose not to be asked again. The list must hold only denied permissions,
     * because a never-requested one also has no rationale. Below M every entry qualifies, so any
     * non-empty list gives true and an empty one gives false.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        boolean result = false;

        do {
            for (String permission : deniedPermissions) {
                if (!shouldShowRequestPermissionRationale(context, permission)) {
                    result = true;
                    LogUtil.i(TAG, "hasAlwaysDeniedPermission permission[" + permission + "]");
                    break;
                }
            }
        } while (false);

        LogUtil.i(TAG, "hasAlwaysDeniedPermission permissions[" + deniedPermissions + "] result[" + result + "]");

        return result;
    }

    /**
     * Below M there is no runtime rationale to show, so the answer is false; with an Activity, the
     * support library answers.
     */
    public static boolean shouldShowRequestPermissionRationale(Context context, String permission) {
        boolean result = false;

        do {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                result = false;
            } else if (context instanceof Activity) {
                result = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
            } else {
                // no Activity available: call the PackageManager's method reflectively
                PackageManager pm = context.getPackageManager();
                Class pmClass = pm.getClass();

                try {
                    // getMethod finds only public methods; if the PackageManager lacks this one,
                    // or the call throws, the result is false.
                    Method method = pmClass.getMethod("shouldShowRequestPermissionRationale", new
                            Class[]{String.class});
                    if (!method.isAccessible()) method.setAccessible(true);
                    // Returns the reflective answer directly, skipping result.
                    return (boolean) method.invoke(pm, permission);
                } catch (Throwable throwable) {
                    result = false;
                }
            }
        } while (false);

        return result;
    }

    /**
     * Maps each permission to its localized group label, keeping first-seen order and skipping
     * duplicates and unknown names. For example, CAMERA, READ_CALENDAR, WRITE_CALENDAR gives the
     * camera label and then one calendar label.
     */
    public static List<String> getPermissionGroupNames(Context context, List<String> permissions) {
        List<String> groupsName = new ArrayList<>();
        for (String name : permissions) {
            switch (name) {
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    String calendarName = context.getString(R.string.permission_name_calendar);
                    if (!groupsName.contains(calendarName)) groupsName.add(calendarName);
                    break;
                case Manifest.permission.CAMERA:
                    String cameraName = context.getString(R.string.permission_name_camera);
                    if (!groupsName.contains(cameraName)) groupsName.add(cameraName);
                    break;
                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                // GET_ACCOUNTS is shown under the contacts label.
                case Manifest.permission.GET_ACCOUNTS:
                    String contractName = context.getString(R.string.permission_name_contacts);
                    if (!groupsName.contains(contractName)) groupsName.add(contractName);
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    String locationName = context.getString(R.string.permission_name_location);
                    if (!groupsName.contains(locationName)) groupsName.add(locationName);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    String microphoneName = context.getString(R.string.permission_name_microphone);
                    if (!groupsName.contains(microphoneName)) groupsName.add(microphoneName);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                // Call-related permissions all share the phone label.
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                    String phoneName = context.getString(R.string.permission_name_phone);
                    if (!groupsName.contains(phoneName)) groupsName.add(phoneName);
                    break;
                case Manifest.permission.BODY_SENSORS:
                    String sensorsName = context.getString(R.string.permission_name_sensors);
                    if (!groupsName.contains(sensorsName)) groupsName.add(sensorsName);
                    break;
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                    String smsName = context.getString(R.string.permission_name_sms);
                    if (!groupsName.contains(smsName)) groupsName.add(smsName);
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    String storageName = context.getString(R.string.permission_name_storage);
                    if (!groupsName.contains(storageName)) groupsName.add(storageName);
                    break;
                case Manifest.permission.SYSTEM_ALERT_WINDOW:
                    String systemAlertWindowName = context.getString(R.string.permission_name_system_alert_window);
                    if (!groupsName.contains(systemAlertWindowName)) groupsName.add(systemAlertWindowName);
                    break;
            }
        }
        return groupsName;
    }

    /**
     * Callback contract with two outcomes: onGranted carries nothing, and onDenied carries the
     * names that were refused.
     */
    public interface PermissionListener {

        /**
         * @Description 获取需要验证的权限
         */
        String[] getPermissions();

        /**
         * @Description 授权成功
         */
        void onGranted();

        /**
         * @Description 授权失败
         */
        void onDenied(List<String> deniedPermissions);

    }

    /**
     * Opens the system overlay settings page for this package. That screen returns no grant
     * result, so after onActivityResult with requestCode the caller has to recheck through
     * isPermissionGranted. Below M nothing happens, and failures such as no Activity to handle the
     * intent are only printed.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestOverlayPermission(Activity activity, int requestCode) {
        do {
            try {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
                            .parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, requestCode);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } while (false);
    }
}
