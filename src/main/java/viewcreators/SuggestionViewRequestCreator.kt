/*
 * Rebuilds a suggestion view request from a parcel by reading its nine values strictly in
 * sequence, so any change to the writer's order or types must be matched here.
 */
package viewcreators

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewRequest
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewSpec
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SurfaceViewInfo

/** Reads a SuggestionViewRequest in the order its writeToParcel writes the fields. */
class SuggestionViewRequestCreator : Parcelable.Creator<SuggestionViewRequest> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): SuggestionViewRequest {
        // Used for the boxed int and the bundle; each nested parcelable is read with its own
        // class's loader.
        val loader = javaClass.classLoader
        // Both strings must be present, as a null throws at the !!, while the boxed int, the
        // bundle and the two string lists may be null; the lists are cast unchecked.
        return SuggestionViewRequest(
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readParcelable<SurfaceViewInfo>(SurfaceViewInfo::class.java.classLoader),
            source.readParcelable<SuggestionViewSpec>(SuggestionViewSpec::class.java.classLoader),
            source.readValue(loader) as Int?,
            source.readBundle(loader),
            source.readSerializable() as List<String>?,
            source.readSerializable() as List<String>?,
        )
    }

    override fun newArray(size: Int): Array<SuggestionViewRequest?> = arrayOfNulls(size)
}
