/*
 * Holds the result of rendering a suggestion view: a revision, an optional SurfacePackage to
 * embed, ids for the item, data, view and action, size, a cause, a validity flag, an error
 * message, extras and an action URL. Its only constructor reads these fields from a Parcel, so in
 * this code an instance comes into being only by unparceling. writeToParcel emits the same fields
 * in the same order, so the constructor and writeToParcel must change together. equals and
 * hashCode cover all thirteen fields.
 */
package com.samsung.android.app.sdk.deepsky.contract.suggestion.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.SurfaceControlViewHost.SurfacePackage
import viewcreators.SuggestionViewResponseCreator

class SuggestionViewResponse : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them, and one misplaced read shifts
     * every later field. Each val is assigned exactly once here.
     */
    constructor(parcel: Parcel) {
        revision = parcel.readInt()
        surfacePackage = parcel.readParcelable<SurfacePackage>(SurfacePackage::class.java.classLoader)
        itemId = parcel.readString()
        dataId = parcel.readString()
        // readValue returns an untyped object. The safe cast yields null when a null was written,
        // or when the slot holds something other than an Int.
        viewId = parcel.readValue(Int::class.java.classLoader) as? Int
        width = parcel.readValue(Int::class.java.classLoader) as? Int
        height = parcel.readValue(Int::class.java.classLoader) as? Int
        actionId = parcel.readValue(Int::class.java.classLoader) as? Int
        cause = parcel.readString()
        // Any nonzero byte reads as true, and writeToParcel writes 1 or 0.
        isValid = parcel.readByte().toInt() != 0
        errorMessage = parcel.readString()
        extras = parcel.readBundle(Bundle::class.java.classLoader)
        actionUrl = parcel.readString()
    }

    /**
     * The fields are declared below the constructor, but Kotlin requires the constructor to assign
     * every one of them before it returns.
     */
    val revision: Int
    val surfacePackage: SurfacePackage?
    val itemId: String?
    val dataId: String?
    val viewId: Int?
    val width: Int?
    val height: Int?
    val actionId: Int?
    val cause: String?
    val isValid: Boolean
    val errorMessage: String?
    val extras: Bundle?
    val actionUrl: String?

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all thirteen fields in the same order that hashCode folds them. Bundle does not
     * override equals, so extras match only by identity or when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuggestionViewResponse) return false

        if (revision != other.revision) return false
        if (surfacePackage != other.surfacePackage) return false
        if (itemId != other.itemId) return false
        if (dataId != other.dataId) return false
        if (viewId != other.viewId) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (actionId != other.actionId) return false
        if (cause != other.cause) return false
        if (isValid != other.isValid) return false
        if (errorMessage != other.errorMessage) return false
        if (extras != other.extras) return false
        if (actionUrl != other.actionUrl) return false

        return true
    }

    /**
     * Chains result = 31 * result + fieldHash, and null fields add 0. isValid adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = revision.hashCode()
        result = 31 * result + (surfacePackage?.hashCode() ?: 0)
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + (dataId?.hashCode() ?: 0)
        result = 31 * result + (viewId?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (actionId?.hashCode() ?: 0)
        result = 31 * result + (cause?.hashCode() ?: 0)
        result = 31 * result + (if (isValid) 1 else 0)
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (extras?.hashCode() ?: 0)
        result = 31 * result + (actionUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SuggestionViewResponse(revision=$revision, surfacePackage=$surfacePackage, itemId=$itemId, dataId=$dataId, viewId=$viewId, width=$width, height=$height, actionId=$actionId, cause=$cause, isValid=$isValid, errorMessage=$errorMessage, extras=$extras, actionUrl=$actionUrl)"
    }

    /**
     * Nullable Ints use writeValue so that null survives the round trip. The constructor reads
     * them with readValue in the same positions.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(revision)
        dest.writeParcelable(surfacePackage, flags)
        dest.writeString(itemId)
        dest.writeString(dataId)
        dest.writeValue(viewId)
        dest.writeValue(width)
        dest.writeValue(height)
        dest.writeValue(actionId)
        dest.writeString(cause)
        dest.writeByte(if(isValid) 1 else 0)
        dest.writeString(errorMessage)
        dest.writeBundle(extras)
        dest.writeString(actionUrl)
    }

    companion object {
        @JvmField val CREATOR = SuggestionViewResponseCreator()
    }
}
