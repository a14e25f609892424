package tracking

import android.content.Context
import qs.Logger
import requests.ServiceRequest

/**
 * Tracks one backup-and-restore operation of a request: the first [track] of a name marks its
 * start, the next one its end, logged with the request's type, requester, progress and time taken.
 */
class OperationTracker(private val context: Context, private val request: ServiceRequest) {
    private val started = HashMap<String, Long>()

    fun track(operation: String) {
        val start = started.remove(operation)
        if (start == null) {
            started[operation] = System.currentTimeMillis()
            Logger.info(TAG, "[$operation] ${context.packageName} ${request.type} from ${request.source} started")
        } else {
            Logger.info(
                TAG, "[$operation] ${request.type} from ${request.source} ended, progress " +
                        "${request.target.progress}, took ${System.currentTimeMillis() - start}ms"
            )
        }
    }

    companion object {
        private const val TAG = "CalendarBnR"
    }
}
