/*
 * Carries one suggestion (id, text, optional image URIs, extras, a JSON payload, a link and a
 * creation timestamp) across processes as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, and the companion's CREATOR rebuilds the object, so the two must stay in step.
 * equals and hashCode cover the same nine fields, so equal objects hash alike.
 */
package com.samsung.android.app.sdk.deepsky.contract.suggestion

import datacreators.SuggestionDataCreator
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class SuggestionData(
    val id: String,
    val title: String,
    val description: String,
    val icon: Uri?,
    val background: Uri?,
    val extras: Bundle?,
    val structuredData: JSONObject?,
    val url: String?,
    val creationTime: Long
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Checks every field. Bundle and JSONObject do not override equals, so extras and
     * structuredData match only when both sides hold the same instance or both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuggestionData) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (icon != other.icon) return false
        if (background != other.background) return false
        if (extras != other.extras) return false
        if (structuredData != other.structuredData) return false
        if (url != other.url) return false
        if (creationTime != other.creationTime) return false

        return true
    }

    /**
     * Folds each field in as result = 31 * result + fieldHash, in the same order equals checks
     * them, and a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (extras?.hashCode() ?: 0)
        result = 31 * result + (structuredData?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + creationTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "SuggestionData(idParam=$id, titleParam=$title, descriptionParam=$description," +
                " iconParam=$icon, backgroundParam=$background, extrasParam=$extras, " +
                "structuredDataParam=$structuredData, urlParam=$url, creationTimeParam=$creationTime)"
    }

    /**
     * The reader must consume the fields in exactly this order. A null URI or Bundle still writes
     * a null marker in its slot rather than being skipped, which keeps the later fields aligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeParcelable(icon, flags)
        dest.writeParcelable(background, flags)
        dest.writeBundle(extras)
        // The JSON is sent as text. A null object writes a null string, so the reading side must
        // map that back to null instead of parsing it.
        val jsonString = structuredData?.toString()
        dest.writeString(jsonString)
        dest.writeString(url)
        dest.writeLong(creationTime)
    }

    companion object {
        @JvmField val CREATOR = SuggestionDataCreator()
    }
}
