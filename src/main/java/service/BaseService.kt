package service

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import qs.Logger
import java.io.File

/**
 * A job service that takes intents as job work items (see `b3.WorkEnqueuer`) and, for each,
 * deletes the calendar files (.ics, .vcs) that import, export and sharing left in the app's cache
 * and files folders.
 */
open class BaseService : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        Thread {
            while (true) {
                val work = params.dequeueWork() ?: break
                deleteCalendarFiles(this)
                params.completeWork(work)
            }
            jobFinished(params, false)
        }.start()
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = true

    companion object {
        private const val TAG = "BaseService"

        @JvmStatic
        fun deleteCalendarFiles(context: Context): Int {
            var count = 0
            listOf(context.cacheDir, context.filesDir).forEach { dir ->
                dir?.listFiles()?.filter { it.isFile && it.name.lowercase().let { n -> n.endsWith(".ics") || n.endsWith(".vcs") } }
                    ?.forEach { file: File -> if (file.delete()) count++ }
            }
            Logger.info(TAG, "deleted $count calendar files")
            return count
        }
    }
}
