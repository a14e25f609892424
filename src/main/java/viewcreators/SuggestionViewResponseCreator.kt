/*
 * Lets the platform rebuild suggestion view responses from parcels; the response's own parcel
 * constructor does all the reading, and newArray gives empty typed arrays.
 */
package viewcreators

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewResponse

/** Reads a SuggestionViewResponse with its parcel constructor. */
class SuggestionViewResponseCreator : Parcelable.Creator<SuggestionViewResponse> {
    override fun createFromParcel(source: Parcel): SuggestionViewResponse = SuggestionViewResponse(source)

    override fun newArray(size: Int): Array<SuggestionViewResponse?> = arrayOfNulls(size)
}
