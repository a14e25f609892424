/*
 * Describes how to lay out suggestions in RemoteViews as a Parcelable: optional view ids for the
 * title, description, icon, source and list, a required list-item id and item layout, clickable
 * ids, an optional list layout, a visible-item cap, a swipe-dismiss flag and extras. writeToParcel
 * sets a fixed wire order that the companion's CREATOR must follow. equals and hashCode cover the
 * same thirteen fields.
 */
package com.samsung.android.app.sdk.deepsky.contract.suggestion.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.RemoteViews
import viewcreators.SuggestionViewSpecCreator

class SuggestionViewSpec(
    val revision: Int,
    val titleId: Int?,
    val descriptionId: Int?,
    val iconId: Int?,
    val suggestionFromId: Int?,
    val listViewId: Int?,
    val listViewItemId: Int,
    val clickableIdList: List<Int>?,
    val listView: RemoteViews?,
    val listItemView: RemoteViews,
    val maxListItemVisibleCount: Int?,
    val enableSwipeDismiss: Boolean?,
    val extras: Bundle?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * clickableIdList is compared element by element in order. extras is compared only by
     * identity, since Bundle does not override equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuggestionViewSpec) return false

        if (revision != other.revision) return false
        if (titleId != other.titleId) return false
        if (descriptionId != other.descriptionId) return false
        if (iconId != other.iconId) return false
        if (suggestionFromId != other.suggestionFromId) return false
        if (listViewId != other.listViewId) return false
        if (listViewItemId != other.listViewItemId) return false
        if (clickableIdList != other.clickableIdList) return false
        if (listView != other.listView) return false
        if (listItemView != other.listItemView) return false
        if (maxListItemVisibleCount != other.maxListItemVisibleCount) return false
        if (enableSwipeDismiss != other.enableSwipeDismiss) return false
        if (extras != other.extras) return false

        return true
    }

    /**
     * Each step is result = 31 * result + fieldHash, and nullable fields add 0 when null.
     */
    override fun hashCode(): Int {
        var result = revision.hashCode()
        result = 31 * result + (titleId?.hashCode() ?: 0)
        result = 31 * result + (descriptionId?.hashCode() ?: 0)
        result = 31 * result + (iconId?.hashCode() ?: 0)
        result = 31 * result + (suggestionFromId?.hashCode() ?: 0)
        result = 31 * result + (listViewId?.hashCode() ?: 0)
        // An Int's hash is its own value, so the raw id is added directly. For example, an id of 7
        // adds 7 after the multiply.
        result = 31 * result + listViewItemId
        result = 31 * result + (clickableIdList?.hashCode() ?: 0)
        result = 31 * result + (listView?.hashCode() ?: 0)
        result = 31 * result + listItemView.hashCode()
        result = 31 * result + (maxListItemVisibleCount?.hashCode() ?: 0)
        result = 31 * result + (enableSwipeDismiss?.hashCode() ?: 0)
        result = 31 * result + (extras?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SuggestionViewSpec(revision=$revision, titleId=$titleId, descriptionId=$descriptionId, iconId=$iconId, suggestionFromId=$suggestionFromId, listViewId=$listViewId, listViewItemId=$listViewItemId, clickableIdList=$clickableIdList, listView=$listView, listItemView=$listItemView, maxListItemVisibleCount=$maxListItemVisibleCount, enableSwipeDismiss=$enableSwipeDismiss, extras=$extras)"
    }

    /**
     * The reader must consume these in the same order. Non-null revision and listViewItemId use
     * writeInt, while the nullable Ints go through writeValue, which tags each value and also
     * encodes null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(revision)
        dest.writeValue(titleId)
        dest.writeValue(descriptionId)
        dest.writeValue(iconId)
        dest.writeValue(suggestionFromId)
        dest.writeValue(listViewId)
        dest.writeInt(listViewItemId)
        // The list is copied into ArrayList so that writeSerializable receives a Serializable. A
        // null list stays null.
        dest.writeSerializable(clickableIdList?.toCollection(ArrayList()))
        dest.writeParcelable(listView, flags)
        // listItemView is non-null, so this slot always holds a RemoteViews, whereas the listView
        // slot above may carry a null marker.
        dest.writeParcelable(listItemView, flags)
        dest.writeValue(maxListItemVisibleCount)
        // The nullable Boolean also goes through writeValue, so true, false and null are all
        // distinct on the wire.
        dest.writeValue(enableSwipeDismiss)
        dest.writeBundle(extras)
    }

    companion object {
        @JvmField val CREATOR = SuggestionViewSpecCreator()
    }
}
