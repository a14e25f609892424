package cards

import android.content.ContentValues
import android.content.Context
import android.net.Uri

/**
 * Puts the current location at the top of the weather app's list: its location key becomes the
 * favourite (first) place in the app's settings row.
 */
object EventCardState {
    @JvmStatic
    fun moveCurrentLocationToTop(context: Context, weatherInfoUri: String, weatherSettingUri: String) {
        val resolver = context.contentResolver
        val key = resolver.query(Uri.parse(weatherInfoUri), arrayOf("location_key"), "is_current = ?", arrayOf("1"), null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: return
        val values = ContentValues().apply { put("favorite_key", key) }
        resolver.update(Uri.parse(weatherSettingUri), values, null, null)
    }
}
