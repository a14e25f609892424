package mr

import android.view.View
import com.samsung.android.app.calendar.view.detail.viewholder.AttendeesView
import xx.AttendeeTag

/** A tap in a detail part. Kind 28: an attendee's remove button takes the attendee out of the list. */
class LocationClickAction(@JvmField val owner: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 28) {
            val tag = v.tag as AttendeeTag? ?: return
            (owner as AttendeesView).removeAttendeeView(tag.view)
        }
    }
}
