/*
 * Parcelable pair of a route path and its extras Bundle, so a navigation's target can be handed to
 * another page, as LoginInterceptor does when it blocks one. writeToParcel writes the path and
 * then the bundle; the private Parcel constructor reads them back in that same order, so the two
 * must change together. Android finds the CREATOR field to rebuild instances.
 */
package com.garritro.lib.router;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class RouterJumpInfo implements Parcelable {

    private String path;

    private Bundle bundle;

    public RouterJumpInfo(String path, Bundle bundle) {
        this.path = path;
        this.bundle = bundle;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        // 0 means no contents flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeParcelable(bundle,flags);
    }

    public static final Creator<RouterJumpInfo> CREATOR = new Creator<RouterJumpInfo>() {
        public RouterJumpInfo createFromParcel(Parcel in) {
            return new RouterJumpInfo(in);
        }

        public RouterJumpInfo[] newArray(int size) {
            return new RouterJumpInfo[size];
        }
    };

    private RouterJumpInfo(Parcel in) {

        this.path = in.readString();
        // Bundle's class loader is passed to readParcelable to rebuild the Bundle written by
        // writeParcelable.
        this.bundle = in.readParcelable(Bundle.class.getClassLoader());
    }
}
