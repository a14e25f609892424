/*
 * Carries a fence key and a changeable list of condition strings across a Parcel. Only the key is
 * in the primary constructor, so contextConditions takes no part in the data class's equals,
 * hashCode, toString or copy. writeToParcel and the Parcel constructor must use the same order:
 * the key first, then the list.
 */
package com.samsung.android.rubin.fence

import android.os.Parcel
import android.os.Parcelable

data class ContextFenceRequest(val key: String) : Parcelable {
    val contextConditions = arrayListOf<String>()

    /**
     * A null key read from the parcel becomes an empty string. The conditions are read after the
     * key, matching the write order.
     */
    constructor(parcel: Parcel) : this(parcel.readString()?: "") {
        parcel.readStringList(contextConditions)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeStringList(contextConditions)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This replaces the list rather than appending to it, so passing an empty collection removes
     * every condition.
     */
    fun setContextCondition(tpoContexts: Collection<String>) {
        contextConditions.clear()
        contextConditions.addAll(tpoContexts)
    }

    fun addContextCondition(tpoContext: String) {
        contextConditions.add(tpoContext)
    }

    companion object CREATOR : Parcelable.Creator<ContextFenceRequest> {
        override fun createFromParcel(parcel: Parcel): ContextFenceRequest {
            return ContextFenceRequest(parcel)
        }

        override fun newArray(size: Int): Array<ContextFenceRequest?> {
            return arrayOfNulls(size)
        }
    }
}
