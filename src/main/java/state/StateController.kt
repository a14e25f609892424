package state

import detail.ControllerCallback
import helpers.ActivityHelper

/**
 * Follows the state of a screen's content. Kind 2 is the detail screen: while started, a change
 * of the calendar data is passed on to the presenter (callback).
 */
class StateController(@JvmField val kind: Int) {
    @JvmField var contentController: Any? = null
    @JvmField var activityHelper: ActivityHelper? = null
    @JvmField var callback: ControllerCallback? = null
    @JvmField var started = false

    fun start() {
        started = true
    }

    fun onDataChanged() {
        if (started) callback?.run()
    }

    fun release() {
        started = false
        callback = null
        contentController = null
        activityHelper = null
    }
}
