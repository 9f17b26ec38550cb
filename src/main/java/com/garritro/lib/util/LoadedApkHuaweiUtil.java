/*
 * Adds the app's package name to a white list on a framework object, reached through reflection:
 * the context's mPackageInfo, then its mReceiverResource, then that object's mWhiteList. Each step
 * returns quietly when a field is missing or null. Any thrown error is printed and swallowed, so
 * where these fields do not exist the call changes nothing.
 */
package com.garritro.lib.util;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Huawei ROMs count the broadcast receivers of each app in LoadedApk.mReceiverResource and kill
 * an app that registers "too many", unless its package is on that object's white list. This adds
 * the app's package to the list. On other systems the field is missing and nothing happens.
 */
public class LoadedApkHuaweiUtil {

    private static final String TAG = "LoadedApkHuaweiUtil";

    public static void hookHuaweiVerifier(Context baseContext) {
        try {
            if (baseContext == null) {
                return;
            }
            Object loadedApk = readField(baseContext, "mPackageInfo");
            if (loadedApk == null) {
                return;
            }
            Object receiverResource = readField(loadedApk, "mReceiverResource");
            if (receiverResource == null) {
                return;
            }
            Field whiteListField = findField(receiverResource.getClass(), "mWhiteList");
            if (whiteListField == null) {
                return;
            }
            whiteListField.setAccessible(true);
            Object whiteList = whiteListField.get(receiverResource);
            String packageName = baseContext.getPackageName();
            // A List is changed in place. An array cannot grow, so a copy one slot longer replaces
            // the field's value; for example, two names become three, with the package last.
            if (whiteList instanceof List) {
                @SuppressWarnings("unchecked")
                List<String> list = (List<String>) whiteList;
                if (!list.contains(packageName)) {
                    list.add(packageName);
                }
            } else if (whiteList instanceof String[]) {
                String[] array = (String[]) whiteList;
                for (String name : array) {
                    if (packageName.equals(name)) {
                        return;
                    }
                }
                String[] newArray = new String[array.length + 1];
                System.arraycopy(array, 0, newArray, 0, array.length);
                newArray[array.length] = packageName;
                whiteListField.set(receiverResource, newArray);
            }
            // This is logged whenever mWhiteList was reached. That includes when the List already
            // held the name, and when the value was neither a List nor a String[] and nothing was
            // added.
            LogUtil.i(TAG, "hookHuaweiVerifier added[" + packageName + "]");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static Object readField(Object target, String name) throws IllegalAccessException {
        Field field = findField(target.getClass(), name);
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Walks from the class up through its superclasses, so a field declared in a parent is found;
     * after Object's null superclass it gives null.
     */
    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // keep looking in the superclass
            }
        }
        return null;
    }
}
