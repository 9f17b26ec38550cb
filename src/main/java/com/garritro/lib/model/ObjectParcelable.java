package com.garritro.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the app's Parcelable models. It has no fields of its own, so it writes and reads
 * nothing; subclasses call super first and then handle their own fields, and supply CREATOR.
 */
public abstract class ObjectParcelable implements Parcelable {

    public ObjectParcelable() {
    }

    protected ObjectParcelable(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
