package appsearch

import android.app.appsearch.GenericDocument

/** The weather app's AppSearch document of its data: profile, settings and one document per place. */
class WeatherDataDocument(
    val profileDocument: GenericDocument,
    val settings: SettingsDocument,
    val weatherDocuments: List<GenericDocument>
)

class SettingsDocument(
    val cpId: String,
    val cpName: String,
    val tempUnit: Int,
    val favoriteKey: String?
) {
    companion object {
        fun from(document: GenericDocument) = SettingsDocument(
            document.getPropertyString("cpId") ?: "",
            document.getPropertyString("cpName") ?: "",
            document.getPropertyLong("tempUnit").toInt(),
            document.getPropertyString("favoriteKey")
        )
    }
}
