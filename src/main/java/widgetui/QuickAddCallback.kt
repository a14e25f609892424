package widgetui

import com.samsung.android.app.calendar.widget.QuickAddEventCoverActivity

/** Runs once the cover quick add found its calendar ([kind] 0): its view shows it. */
class QuickAddCallback(private val activity: QuickAddEventCoverActivity, @JvmField val kind: Int) : Runnable {
    override fun run() {
        activity.quickAddPresenter?.refresh()
    }
}
