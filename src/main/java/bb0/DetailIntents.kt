package bb0

import android.os.Bundle
import xx.InstanceFilter
import xx.InstanceQuery

/**
 * Reads an instance query from the extras of the provider's "scs" call: `startMillis`, `endMillis`
 * and `filters`, a list of bundles each with its `type` (see `b70.WeatherDocumentMapper`).
 */
object DetailIntents {
    const val KEY_START = "startMillis"
    const val KEY_END = "endMillis"
    const val KEY_FILTERS = "filters"
    const val KEY_TYPE = "type"

    @JvmStatic
    fun fromBundle(extras: Bundle): InstanceQuery {
        @Suppress("DEPRECATION")
        val filters = extras.getParcelableArrayList<Bundle>(KEY_FILTERS).orEmpty()
            .map { InstanceFilter(it.getString(KEY_TYPE) ?: "", it) }
        return InstanceQuery(extras.getLong(KEY_START), extras.getLong(KEY_END), filters)
    }
}
