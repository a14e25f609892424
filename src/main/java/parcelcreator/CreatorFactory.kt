package parcelcreator

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult

/** The parcel creator of a type, picked by its number (11: the vision-text OCR result). */
class CreatorFactory<T>(private val kind: Int) : Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = when (kind) {
        11 -> OcrResult(source) as T
        else -> throw IllegalArgumentException("unknown parcel type $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        11 -> arrayOfNulls<OcrResult>(size) as Array<T?>
        else -> throw IllegalArgumentException("unknown parcel type $kind")
    }
}
