/*
 * Carries one ranked suggestion across processes as a Parcelable: its text, optional image URIs, a
 * list of nested Parcelable entries, a score, a validity flag with a time, extras and a link.
 * writeToParcel lays the fields out in a fixed order that the companion's CREATOR must read back
 * identically. equals and hashCode use the same eleven fields, so equal items hash alike.
 */
package com.samsung.android.app.sdk.deepsky.contract.suggestion

import datacreators.SuggestionItemCreator
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class SuggestionItem(
    val id: String,
    val title: String,
    val description: String,
    val icon: Uri?,
    val background: Uri?,
    val items: List<Parcelable>,
    val score: Double,
    val valid: Boolean,
    val validTime: Long,
    val extras: Bundle?,
    val url: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Bundle does not override equals, so extras match only by identity or when both are null.
     * items uses List equality, which compares elements pairwise in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuggestionItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (icon != other.icon) return false
        if (background != other.background) return false
        if (items != other.items) return false
        // Double.compareTo treats NaN as equal to NaN and ranks -0.0 below 0.0, which matches
        // Double.hashCode. With ==, two NaN scores would never be equal.
        if (score.compareTo(other.score) != 0) return false
        if (valid != other.valid) return false
        if (validTime != other.validTime) return false
        if (extras != other.extras) return false
        if (url != other.url) return false

        return true
    }

    /**
     * Each step is result = 31 * result + fieldHash, and null fields add 0. For example, valid
     * adds 1 when true and 0 when false.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + items.hashCode()
        result = 31 * result + score.hashCode()
        result = 31 * result + (if (valid) 1 else 0)
        result = 31 * result + validTime.hashCode()
        result = 31 * result + (extras?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SuggestionItem(idParam=$id, titleParam=$title, descriptionParam=$description," +
                " iconParam=$icon, backgroundParam=$background, itemsParam=$items, " +
                "scoreParam=$score, validParam=$valid, validTimeParam=$validTime, " +
                "extrasParam=$extras, urlParam=$url)"
    }

    /**
     * The order here is the wire format, so the reader must match it field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeParcelable(icon, flags)
        dest.writeParcelable(background, flags)
        // writeTypedList writes the size and then each element's own fields without its class
        // name. The reader therefore needs a creator for the element type to rebuild the list.
        dest.writeTypedList(items)
        dest.writeDouble(score)
        // Booleans travel as one byte, 1 or 0.
        dest.writeByte(if(valid) 1 else 0)
        dest.writeLong(validTime)
        dest.writeBundle(extras)
        dest.writeString(url)
    }

    companion object {
        @JvmField val CREATOR = SuggestionItemCreator()
    }
}
