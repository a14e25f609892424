/*
 * Rebuilds a SuggestionData from a parcel by reading the fields in a fixed order. That order must
 * match the one writeToParcel uses, or every field after the first mismatch is read wrongly.
 */
package datacreators

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionData
import org.json.JSONObject

/** Reads a SuggestionData in the order its writeToParcel writes the fields. */
class SuggestionDataCreator : Parcelable.Creator<SuggestionData> {
    override fun createFromParcel(source: Parcel): SuggestionData {
        // The id, title and description must be present, and a null string read here throws
        // NullPointerException.
        val id = source.readString()!!
        val title = source.readString()!!
        val description = source.readString()!!
        val icon = source.readParcelable<Uri>(Uri::class.java.classLoader)
        val background = source.readParcelable<Uri>(Uri::class.java.classLoader)
        val extras = source.readBundle(javaClass.classLoader)
        // A null string gives no structured data. Text that is not valid JSON throws
        // JSONException.
        val structuredData = source.readString()?.let { JSONObject(it) }
        val url = source.readString()
        val creationTime = source.readLong()
        return SuggestionData(id, title, description, icon, background, extras, structuredData, url, creationTime)
    }

    /**
     * The new array holds size nulls.
     */
    override fun newArray(size: Int): Array<SuggestionData?> = arrayOfNulls(size)
}
