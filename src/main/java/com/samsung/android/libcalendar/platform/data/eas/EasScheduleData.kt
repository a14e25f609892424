/*
 * Holds an email, a name, a free/busy status string and an isMe flag, and carries them across a
 * Parcel. writeToParcel writes the four values in a fixed order, and the Parcel constructor reads
 * them back in that same order, so the two must always be changed together.
 */
package com.samsung.android.libcalendar.platform.data.eas

import android.os.Parcel
import android.os.Parcelable

import parcel.EasScheduleDataCreator

class EasScheduleData : Parcelable {
    @JvmField
    val email: String?
    @JvmField
    val name: String?
    @JvmField
    val isMe: Boolean
    @JvmField
    val freeBusyStatus: String?

    constructor(isMe: Boolean, email: String?, name: String?, freeBusyStatus: String?) {
        this.email = email
        this.name = name
        this.freeBusyStatus = freeBusyStatus
        this.isMe = isMe
    }

    constructor(`in`: Parcel) {
        // If email or name was written as null, it comes back as an empty string, so a round trip
        // never restores null for these two fields.
        email = `in`.readString().orEmpty()
        name = `in`.readString().orEmpty()
        // Fallback free/busy status when none was written
        freeBusyStatus = `in`.readString() ?: "444444444444444444444444444444444444444444444444"
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        isMe = `in`.readByte().toInt() != 0
    }

    override fun toString(): String {
        return "EasScheduleData{" +
                "email ='" + email +
                " , name='" + name +
                " , freeBusyStatus='" +
                freeBusyStatus +
                " , isMe=" + isMe +
                "}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(name)
        dest.writeString(freeBusyStatus)
        dest.writeByte((if (isMe) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR = EasScheduleDataCreator()
    }
}
