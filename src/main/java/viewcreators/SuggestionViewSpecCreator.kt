/*
 * Rebuilds a suggestion view spec by reading thirteen values in the exact order the writer put
 * them, so both sides must change together.
 */
package viewcreators

import android.os.Parcel
import android.os.Parcelable
import android.widget.RemoteViews
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewSpec

/** Reads a SuggestionViewSpec in the order its writeToParcel writes the fields. */
class SuggestionViewSpecCreator : Parcelable.Creator<SuggestionViewSpec> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): SuggestionViewSpec {
        val loader = javaClass.classLoader
        // A plain int, five nullable boxed ints and another plain int come first; after the int
        // list come two RemoteViews, where only the first may be absent (a null second one
        // throws), then a nullable int, a nullable Boolean and a bundle.
        return SuggestionViewSpec(
            source.readInt(),
            source.readValue(loader) as Int?,
            source.readValue(loader) as Int?,
            source.readValue(loader) as Int?,
            source.readValue(loader) as Int?,
            source.readValue(loader) as Int?,
            source.readInt(),
            source.readSerializable() as List<Int>?,
            source.readParcelable(RemoteViews::class.java.classLoader),
            source.readParcelable<RemoteViews>(RemoteViews::class.java.classLoader)!!,
            source.readValue(loader) as Int?,
            source.readValue(loader) as Boolean?,
            source.readBundle(loader),
        )
    }

    override fun newArray(size: Int): Array<SuggestionViewSpec?> = arrayOfNulls(size)
}
