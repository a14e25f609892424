package icon

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import com.samsung.android.calendar.R
import java.util.concurrent.CompletableFuture

/**
 * The icon of an event's video conference: the conference app's own icon, read off the main
 * thread, or the app's default icon when that app is not installed.
 */
object ConferenceIconLoader {
    const val CONFERENCE_PACKAGE = "com.google.android.apps.tachyon"

    /** The default conference icon. */
    class ConferenceIcon(@JvmField val drawable: Drawable)

    private var cached: CompletableFuture<Drawable?>? = null

    /** The icon, loaded once; [reload] reads it again (after the conference app changed). */
    @JvmStatic
    @Synchronized
    fun loadIcon(context: Context, reload: Boolean): CompletableFuture<Drawable?> {
        val current = cached
        if (current != null && !reload) return current
        val appContext = context.applicationContext
        return CompletableFuture.supplyAsync<Drawable?> {
            try {
                appContext.packageManager.getApplicationIcon(CONFERENCE_PACKAGE)
            } catch (e: PackageManager.NameNotFoundException) {
                getDefaultIcon(appContext).drawable
            }
        }.also { cached = it }
    }

    @JvmStatic
    fun getDefaultIcon(context: Context): ConferenceIcon =
        ConferenceIcon(context.getDrawable(R.drawable.ic_conference_default)!!)
}
