/*
 * Describes a request to render suggestions for one surface as a Parcelable: a revision, a surface
 * hash, the suggestion item id, optional view info and view spec, an optional count cap, extras,
 * and optional id lists to include or exclude. writeToParcel fixes the wire order that the
 * companion's CREATOR must read back. equals and hashCode use the same nine fields.
 */
package com.samsung.android.app.sdk.deepsky.contract.suggestion.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import viewcreators.SuggestionViewRequestCreator

class SuggestionViewRequest(
    val revision: Int,
    val surfaceHash: String,
    val suggestionItemId: String,
    val surfaceViewInfo: SurfaceViewInfo?,
    val viewSpec: SuggestionViewSpec?,
    val maxSuggestionCount: Int?,
    val extras: Bundle?,
    val includedDataIdList: List<String>?,
    val excludedDataIdList: List<String>?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The nested surfaceViewInfo and viewSpec are compared with their own equals. The id lists are
     * compared element by element, and extras only by identity, since Bundle does not override
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuggestionViewRequest) return false

        if (revision != other.revision) return false
        if (surfaceHash != other.surfaceHash) return false
        if (suggestionItemId != other.suggestionItemId) return false
        if (surfaceViewInfo != other.surfaceViewInfo) return false
        if (viewSpec != other.viewSpec) return false
        if (maxSuggestionCount != other.maxSuggestionCount) return false
        if (extras != other.extras) return false
        if (includedDataIdList != other.includedDataIdList) return false
        if (excludedDataIdList != other.excludedDataIdList) return false

        return true
    }

    /**
     * Uses result = 31 * result + fieldHash for each field, and any null field adds 0.
     */
    override fun hashCode(): Int {
        var result = revision.hashCode()
        result = 31 * result + surfaceHash.hashCode()
        result = 31 * result + suggestionItemId.hashCode()
        result = 31 * result + (surfaceViewInfo?.hashCode() ?: 0)
        result = 31 * result + (viewSpec?.hashCode() ?: 0)
        result = 31 * result + (maxSuggestionCount?.hashCode() ?: 0)
        result = 31 * result + (extras?.hashCode() ?: 0)
        result = 31 * result + (includedDataIdList?.hashCode() ?: 0)
        result = 31 * result + (excludedDataIdList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SuggestionViewRequest(revision=$revision, surfaceHash=$surfaceHash, suggestionItemId=$suggestionItemId, surfaceViewInfo=$surfaceViewInfo, viewSpec=$viewSpec, maxSuggestionCount=$maxSuggestionCount, extras=$extras, includedDataIdList=$includedDataIdList, excludedDataIdList=$excludedDataIdList)"
    }

    /**
     * revision goes first, and every later field follows in this fixed order, which the reader
     * must repeat.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(revision)
        dest.writeString(surfaceHash)
        dest.writeString(suggestionItemId)
        dest.writeParcelable(surfaceViewInfo, flags)
        dest.writeParcelable(viewSpec, flags)
        // writeValue writes a type tag before the number, and for null it writes a null tag. That
        // lets an absent count travel distinct from any real Int.
        dest.writeValue(maxSuggestionCount)
        dest.writeBundle(extras)
        // The lists are copied into ArrayList because writeSerializable takes a Serializable. A
        // null list is written as null rather than as an empty list.
        dest.writeSerializable(includedDataIdList?.toCollection(ArrayList()))
        dest.writeSerializable(excludedDataIdList?.toCollection(ArrayList()))
    }

    companion object {
        @JvmField val CREATOR = SuggestionViewRequestCreator()
    }

}
