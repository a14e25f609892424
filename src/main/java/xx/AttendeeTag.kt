package xx

import android.graphics.drawable.Drawable
import android.view.View

/** Kept on an attendee item's view: whom it shows, with which icon. */
class AttendeeTag {
    lateinit var attendee: Attendee
    @JvmField
    var icon: Drawable? = null
    lateinit var view: View
}
