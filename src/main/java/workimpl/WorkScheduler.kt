/*
 * Forwards queueing and cancelling by tag to the context's WorkManager; each getInstance call
 * wraps it in a new WorkScheduler.
 */
package workimpl

import android.content.Context
import androidx.work.WorkManager
import androidx.work.WorkRequest

/** Queues and cancels the widgets' background work. */
class WorkScheduler private constructor(private val workManager: WorkManager) {
    /**
     * Cancels every queued or running work request that carries the tag.
     */
    fun cancelByTag(tag: String) {
        workManager.cancelAllWorkByTag(tag)
    }

    fun enqueue(request: WorkRequest) {
        workManager.enqueue(request)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): WorkScheduler = WorkScheduler(WorkManager.getInstance(context))
    }
}
