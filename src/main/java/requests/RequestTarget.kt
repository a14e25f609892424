package requests

/**
 * The place a backup-and-restore request works on (the requester's save folder) and the progress
 * its items have reported for it.
 */
class RequestTarget(val savePath: String?) {
    var progress: Int = 0
        private set

    fun setProgress(value: Int) {
        progress += value
    }
}
