/*
 * Rebuilds a SuggestionItem from a Parcel by reading its eleven fields one after another, and
 * makes the typed arrays that Parcelable containers need.
 */
package datacreators

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionData
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionItem

/** Reads a SuggestionItem in the order its writeToParcel writes the fields; its items are suggestions (SuggestionData). */
class SuggestionItemCreator : Parcelable.Creator<SuggestionItem> {
    override fun createFromParcel(source: Parcel): SuggestionItem {
        // The first three strings are asserted non-null, so a null in any of them throws a
        // NullPointerException instead of yielding an item.
        val id = source.readString()!!
        val title = source.readString()!!
        val description = source.readString()!!
        val icon = source.readParcelable<Uri>(Uri::class.java.classLoader)
        val background = source.readParcelable<Uri>(Uri::class.java.classLoader)
        // A null list reads as empty, and each element is built by SuggestionData.CREATOR.
        val items: List<Parcelable> = source.createTypedArrayList(SuggestionData.CREATOR) ?: emptyList()
        val score = source.readDouble()
        // The flag travels as one byte: 0 reads as false, and any other value reads as true.
        val valid = source.readByte().toInt() != 0
        val validTime = source.readLong()
        val extras = source.readBundle(javaClass.classLoader)
        val url = source.readString()
        return SuggestionItem(id, title, description, icon, background, items, score, valid, validTime, extras, url)
    }

    override fun newArray(size: Int): Array<SuggestionItem?> = arrayOfNulls(size)
}
