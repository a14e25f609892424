package ce

import android.content.Context
import bu.ConfigCache
import com.samsung.android.libcalendar.platform.jobservice.CalendarProviderObserverJobService
import qs.Logger
import sync.SyncJobs

/**
 * Start-up work that must not slow the first screen. [mode] 0: posted by the Application after
 * onCreate; the one-argument form runs on a worker thread after boot. Both (re)schedule the
 * provider-change jobs.
 */
class StartupTask(context: Context, private val mode: Int) : Runnable {
    private val context: Context = context.applicationContext ?: context

    constructor(context: Context) : this(context, MODE_AFTER_BOOT)

    override fun run() {
        Logger.info(TAG, "run mode=$mode")
        // Builds the display settings once, off the first frame.
        ConfigCache.get()
        // The jobs that turn provider changes into the app's change broadcasts.
        CalendarProviderObserverJobService.scheduleJob(context)
        SyncJobs.schedule(context)
    }

    companion object {
        private const val TAG = "StartupTask"
        private const val MODE_AFTER_BOOT = 1
    }
}
