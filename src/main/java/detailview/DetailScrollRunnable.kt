package detailview

import com.samsung.android.app.calendar.view.detail.DetailScrollView

/**
 * Scroll work of the detail scroll view. Kind 1 ends the pause of focus scrolling after a tap into
 * a text field; kind 0 (the view got smaller, e.g. the keyboard opened) also brings the cursor
 * back into view.
 */
class DetailScrollRunnable(@JvmField val view: DetailScrollView, @JvmField val kind: Int) : Runnable {
    override fun run() {
        view.suppressScroll = false
        if (kind == 0) view.scrollCursorIntoView()
    }
}
