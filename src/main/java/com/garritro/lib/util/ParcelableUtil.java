/*
 * Turns a Parcelable into a byte array through a pooled Parcel. The reverse finds the class named
 * className and uses its public static CREATOR field.
 */
package com.garritro.lib.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable对象与字节数组的互转
 */
public class ParcelableUtil {

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * 用类名对应类的 CREATOR 还原对象，失败时返回null
     */
    public static Parcelable unmarshall(byte[] bytes, String className) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // Parcel.unmarshall leaves the read position at the end of the data, so it is rewound
            // before the creator reads.
            parcel.setDataPosition(0);
            Class<?> clazz = Class.forName(className);
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) clazz.getField("CREATOR").get(null);
            return (Parcelable) creator.createFromParcel(parcel);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
