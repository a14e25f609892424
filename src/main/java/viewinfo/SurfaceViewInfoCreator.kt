/*
 * Rebuilds a surface view info from a parcel, reading its eight values in the writer's order: an
 * int, a required string, a binder, four nullable boxed ints and a bundle.
 */
package viewinfo

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SurfaceViewInfo

/** Reads a SurfaceViewInfo in the order its writeToParcel writes the fields. */
class SurfaceViewInfoCreator : Parcelable.Creator<SurfaceViewInfo> {
    override fun createFromParcel(source: Parcel): SurfaceViewInfo {
        // Loader for the boxed ints and the bundle; a null string in the parcel throws at the !!.
        val loader = javaClass.classLoader
        return SurfaceViewInfo(
            source.readInt(),
            source.readString()!!,
            source.readStrongBinder(),
            source.readValue(loader) as Int?,
            source.readValue(loader) as Int?,
            source.readValue(loader) as Int?,
            source.readValue(loader) as Int?,
            source.readBundle(loader),
        )
    }

    override fun newArray(size: Int): Array<SurfaceViewInfo?> = arrayOfNulls(size)
}
