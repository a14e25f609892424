package hf

import android.content.Context
import android.net.Uri

/** Tells the screens and widgets that watch the app's settings that the carrier settings were applied. */
object CscSyncHelper {
    private val PREFERENCE_URI: Uri = Uri.parse("content://com.sec.android.calendar.preference")

    @JvmStatic
    fun run(context: Context) {
        context.contentResolver.notifyChange(PREFERENCE_URI, null)
    }
}
