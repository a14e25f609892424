/*
 * Holds a parcelable tree node made of a string and a list of nested BundlerType values. Both are
 * read and written in the same order, and equality and hashing are taken over both fields.
 */
package com.google.android.enterprise.connectedapps.internal;

import android.os.Parcel;
import android.os.Parcelable;

import creators.BundlerTypeCreator;

import java.util.ArrayList;
import java.util.Objects;

public final class BundlerType implements Parcelable {
    public static final Parcelable.Creator<BundlerType> CREATOR = new BundlerTypeCreator(10);
    public final String n;
    /**
     * Elements are created through CREATOR, so each element is itself a BundlerType.
     */
    public final ArrayList o;

    public BundlerType(Parcel parcel) {
        this.n = parcel.readString();
        this.o = parcel.createTypedArrayList(CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        BundlerType bundlerType = (BundlerType) other;
        return this.n.equals(bundlerType.n) && this.o.equals(bundlerType.o);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.n, this.o});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.n);
        // The string must be written before the list to match the read order in the Parcel
        // constructor.
        parcel.writeTypedList(this.o);
    }
}
