package appcommon

import android.content.Context
import androidx.work.Data

/** The "closed_preferences" file (per-widget closed flags) and checks of work input. */
object AppHelper {
    private const val CLOSED = "closed_preferences"

    @JvmStatic
    fun getClosedKeys(context: Context): Set<String> =
        context.getSharedPreferences(CLOSED, Context.MODE_PRIVATE).all.keys

    @JvmStatic
    fun putClosedState(context: Context, key: String, closed: Boolean) {
        context.getSharedPreferences(CLOSED, Context.MODE_PRIVATE).edit().putBoolean(key, closed).apply()
    }

    /** Work input must fit WorkManager's limit; a larger one is refused here, before it is queued. */
    @JvmStatic
    fun validateData(data: Data) {
        val size = data.toByteArray().size
        check(size <= Data.MAX_DATA_BYTES) { "work input of $size bytes exceeds ${Data.MAX_DATA_BYTES}" }
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) = qs.Logger.info(tag, msg)
}
