/*
 * Carries a surface's revision, hash, host token, display, size and extras across a Parcel.
 * writeToParcel fixes the field order that the separate CREATOR must read back in. Because this is
 * a data class, its equality and hash cover all eight properties.
 */
package com.samsung.android.app.sdk.deepsky.contract.suggestion.view

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import viewinfo.SurfaceViewInfoCreator

public data class SurfaceViewInfo(
    val revision: Int,
    val surfaceHash: String,
    val hostToken: IBinder?,
    val displayId: Int?,
    public var width: Int?,
    public var height: Int?,
    val minHeight: Int?,
    val extras: Bundle?,
) : Parcelable {
    public override fun describeContents(): Int = 0
    public override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(this.revision)
        dest.writeString(this.surfaceHash)
        dest.writeStrongBinder(this.hostToken)
        // writeValue tags each boxed Int, so a null survives the trip, which writeInt could not
        // carry.
        dest.writeValue(this.displayId)
        dest.writeValue(this.width)
        dest.writeValue(this.height)
        dest.writeValue(this.minHeight)
        dest.writeBundle(this.extras)
    }

    public companion object {
        @JvmField
        public val CREATOR: SurfaceViewInfoCreator = SurfaceViewInfoCreator()
    }
}
