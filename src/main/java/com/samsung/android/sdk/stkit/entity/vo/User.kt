/*
 * Holds a user's account name and account flags, and can be built from a Bundle or sent through a
 * Parcel. The Parcel constructor and writeToParcel use the same field order, and CREATOR is what
 * Android calls to rebuild a User from a Parcel.
 */
package com.samsung.android.sdk.stkit.entity.vo

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 *  User entity that will be returned by KIT
 * Accounts related information.
 */
data class User(
    val userAccountName: String,
    val isPpAgreed: Boolean,
    val isChnAccount: Boolean,
    val isSTAppSignedIn: Boolean,
    val isBlockedUser: Boolean = false
) : Parcelable {
    /**
     * Reads the name and then four booleans, in the order writeToParcel writes them. A null name
     * becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readBoolean(),
        parcel.readBoolean(),
        parcel.readBoolean(),
        parcel.readBoolean()
    ) {
    }

    /**
     * A missing boolean key reads as false, except isSTAppSignedIn, which reads as true.
     */
    constructor(bundle: Bundle) : this(
        bundle.getString("accountName") ?: "",
        bundle.getBoolean("agreePP"),
        bundle.getBoolean("isChnUser"),
        bundle.getBoolean("isSTAppSignedIn", true),
        bundle.getBoolean("isChildBlocked", false)
    ) {
    }

    /**
     * This order must match the Parcel constructor. A field added or moved in only one place
     * shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userAccountName)
        parcel.writeBoolean(isPpAgreed)
        parcel.writeBoolean(isChnAccount)
        parcel.writeBoolean(isSTAppSignedIn)
        parcel.writeBoolean(isBlockedUser)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        @JvmStatic
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        @JvmStatic
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
