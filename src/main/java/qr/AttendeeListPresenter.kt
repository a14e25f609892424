package qr

import android.widget.TextView
import uj.AttendeeListChangedListener

/** Shows how many attendees the list holds (in its header), hidden when none. */
class AttendeeListPresenter(@JvmField val header: TextView?) : AttendeeListChangedListener {
    @JvmField
    var count = 0

    fun onCountChanged(count: Int) {
        this.count = count
        header?.let {
            it.visibility = if (count == 0) android.view.View.GONE else android.view.View.VISIBLE
            it.text = it.resources.getQuantityString(com.samsung.android.calendar.R.plurals.detail_attendee_count, count, count)
        }
    }
}
