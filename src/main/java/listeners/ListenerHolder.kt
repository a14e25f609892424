package listeners

import callbacks.ActivityCallback

/** The activity-side callback a presenter calls. */
class ListenerHolder {
    @JvmField
    var callback: ActivityCallback? = null
}
